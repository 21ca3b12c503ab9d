/*
 * Shows the graphs of the current activity through an ActivityGraphsAdapter and adds an options
 * menu that switches the graph axis between time and distance. The menu appears only when the
 * activity has GPS points. The axis entry is visible only for a non-zero summary distance. A
 * chosen axis is saved in GarminApp.MANAGER, and the host activity is refreshed so the graphs are
 * rebuilt with it.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseRefreshActivity;
import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.data.UsedGraphAxis;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.detail.ActivityGraphsAdapter;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityGraphsFragment extends BaseRecycleFragment<ActivityGraphsAdapter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options callbacks below are never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();

        if (activity == null) {
            return;
        }

        Activity currentActivity = activity.getCurrentActivity();

        // With no current activity or no GPS points, only the base menu is built.
        if (currentActivity == null || currentActivity.getGpsValues().getPoints().size() == 0) {
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }

        inflater.inflate(R.menu.graph_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);

        final MenuItem itemAxis = menu.findItem(R.id.action_axis);
        // A null or zero summary distance hides the axis choice, since there is no distance to
        // plot against.
        if (currentActivity.getSummaryDTO().getDistance() != null && currentActivity.getSummaryDTO().getDistance().doubleValue() != 0) {
            itemAxis.setVisible(true);
        } else {
            itemAxis.setVisible(false);
        }

        final MenuItem itemAxisTime = menu.findItem(R.id.graph_axis_time), itemAxisDistance = menu.findItem(R.id.graph_axis_distance);
        // Any stored value other than distance checks the time item.
        if (GarminApp.MANAGER.getUsedGraphAxis() == UsedGraphAxis.distance) {
            itemAxisDistance.setChecked(true);
        } else {
            itemAxisTime.setChecked(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BaseRefreshActivity activity = (BaseRefreshActivity) getActivity();
        // The null check comes before the switch, so when detached even unhandled items return
        // false instead of reaching the base class.
        if (activity == null) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.graph_axis_distance :

                GarminApp.MANAGER.setUsedGraphAxis(UsedGraphAxis.distance, activity);
                tracker.logUserEvent("Settings", "default_graph_axis", "distance");

                // Refreshing the host makes the graphs pick up the stored axis.
                activity.refresh();
                return true;
            case R.id.graph_axis_time :

                GarminApp.MANAGER.setUsedGraphAxis(UsedGraphAxis.time, activity);
                tracker.logUserEvent("Settings", "default_graph_axis", "time");

                activity.refresh();
                return true;


            default :
                return super.onOptionsItemSelected(item);
        }
    }

    /* (non-Javadoc)
     * @see com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment#createAdapter(android.app.Activity, boolean)
     */
    @Override
    protected ActivityGraphsAdapter createAdapter(android.app.Activity activity, boolean forceNew) {
        ActivityDetailActivity detailActivity = (ActivityDetailActivity) activity;
        Activity currentActivity = detailActivity.getCurrentActivity();

        // Returns null without a current activity; forceNew is not used.
        if (currentActivity == null) {
            return null;
        }

        return new ActivityGraphsAdapter(currentActivity, detailActivity);
    }
}
