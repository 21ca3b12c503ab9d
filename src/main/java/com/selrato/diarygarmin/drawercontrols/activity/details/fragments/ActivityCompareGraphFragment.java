/*
 * Shows two chosen metric series of the current activity side by side, with two spinners to pick
 * the pair and an options menu to switch the graph axis between time and distance. refresh() asks
 * ViewTypeHelper for the possible metrics, drops the distance and time entries, and adds derived
 * types. It fills both spinners with the same items and preselects the first two. The spinner
 * listeners store each choice in the internal view type fields and rebuild the adapter, and
 * createAdapter passes both fields to ActivityGraphCompareAdapter. The host is cast to
 * ActivityDetailActivity throughout, and an axis change is saved in GarminApp.MANAGER and applied
 * by refreshing the host activity.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseRefreshActivity;
import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.data.UsedGraphAxis;
import com.selrato.diarygarmin.drawercontrols.activity.ViewTypeHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewSpinnerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.detail.ActivityGraphCompareAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ViewSpinnerItem;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;

import java.util.ArrayList;
import java.util.List;

public class ActivityCompareGraphFragment extends BaseRecycleFragment<ActivityGraphCompareAdapter> {

    /** The view spinners. */
    private Spinner viewSpinnerFirst, viewSpinnerSecond;

    /** The select view. */
    private View selectView;

    /** The internal view types. */
    private ViewType internalViewTypeFirst, internalViewTypeSecond;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();

        if (activity == null) {
            return;
        }

        Activity currentActivity = activity.getCurrentActivity();

        // With no current activity or no GPS points, the graph menu is not inflated and only the
        // base menu is built.
        if (currentActivity == null || currentActivity.getGpsValues().getPoints().size() == 0) {
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }

        inflater.inflate(R.menu.graph_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);

        final MenuItem itemAxis = menu.findItem(R.id.action_axis);
        // The axis choice is offered only when the summary distance is set and non-zero and the
        // measurements lack directLengthIndex; a distance of 0 hides it. ActivityGraphsFragment
        // applies the same test without the directLengthIndex check.
        if (currentActivity.getSummaryDTO().getDistance() != null && currentActivity.getSummaryDTO().getDistance().doubleValue() != 0 &&
                !currentActivity.getGpsValues().getMeasurements().containsKey(ActivityPointMetricKey.directLengthIndex)) {
            itemAxis.setVisible(true);
        } else {
            itemAxis.setVisible(false);
        }

        final MenuItem itemAxisTime = menu.findItem(R.id.graph_axis_time), itemAxisDistance = menu.findItem(R.id.graph_axis_distance);
        // Any stored value other than distance checks the time item, so exactly one of the two
        // starts checked.
        if (GarminApp.MANAGER.getUsedGraphAxis() == UsedGraphAxis.distance) {
            itemAxisDistance.setChecked(true);
        } else {
            itemAxisTime.setChecked(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        viewSpinnerFirst = view.findViewById(R.id.viewSpinnerFirst);
        viewSpinnerSecond = view.findViewById(R.id.viewSpinnerSecond);
        selectView = view.findViewById(R.id.selectView);

        // Hidden until refresh finds more than one selectable type.
        selectView.setVisibility(View.GONE);

        viewSpinnerFirst
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        ViewType type = (ViewType) ((Spinner) parent
                                .findViewById(R.id.viewSpinnerFirst))
                                .getAdapter().getItem(position);

                        // refresh stores the new types before calling setSelection, so the
                        // callback it triggers sees an equal type and does not rebuild the adapter
                        // a second time; reselecting the same item is ignored the same way.
                        if (type != internalViewTypeFirst) {
                            internalViewTypeFirst = type;
                            tracker.logUserEvent("View",ActivityCompareGraphFragment.this.getClass().getName(), "Changed first view type to " + internalViewTypeFirst);
                            ActivityCompareGraphFragment.this.reCreateAdapter();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        viewSpinnerSecond
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        ViewType type = (ViewType) ((Spinner) parent
                                .findViewById(R.id.viewSpinnerSecond))
                                .getAdapter().getItem(position);
                        if (type != internalViewTypeSecond) {
                            internalViewTypeSecond = type;
                            tracker.logUserEvent("View",ActivityCompareGraphFragment.this.getClass().getName(), "Changed second view type to " + internalViewTypeSecond);
                            ActivityCompareGraphFragment.this.reCreateAdapter();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });

        // Must run after the three views are assigned, since refresh returns at once while any of
        // them is null.
        refresh();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each axis item stores the choice globally and refreshes the whole host activity so
            // its content is redrawn; it returns false if the fragment is no longer attached.
            case R.id.graph_axis_distance :
                BaseRefreshActivity activity = (BaseRefreshActivity) getActivity();
                if (activity == null) {
                    return false;
                }
                GarminApp.MANAGER.setUsedGraphAxis(UsedGraphAxis.distance, activity);
                tracker.logUserEvent("Settings", "default_graph_axis", "distance");


                activity.refresh();
                return true;
            case R.id.graph_axis_time :

                // Reuses the variable declared in the distance case, which is in scope for the
                // whole switch block.
                activity = (BaseRefreshActivity) getActivity();
                if (activity == null) {
                    return false;
                }
                GarminApp.MANAGER.setUsedGraphAxis(UsedGraphAxis.time, activity);
                tracker.logUserEvent("Settings", "default_graph_axis", "time");
                activity.refresh();
                return true;


            default :
                return super.onOptionsItemSelected(item);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment#refresh()
     */
    @Override
    public void refresh() {
        // Does nothing until onCreateView has looked up all three views.
        if (viewSpinnerFirst == null || viewSpinnerSecond == null || selectView == null) {
            return;
        }

        ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();

        List<ViewSpinnerItem> viewSpinnerItems = new ArrayList<>();

        // The returned list is edited in place: derived types are appended after the base types,
        // and axis types are removed. For an own activity with [speed, heart_rate, distance,
        // time], the result is [speed, heart_rate, speed_pace, heart_rate_percent,
        // heart_rate_zone].
        List<ViewType> viewTypes = ViewTypeHelper.getPossibleViewTypes(activity.getCurrentActivity(), activity, false);
        if (viewTypes.contains(ViewType.speed)) {
            viewTypes.add(ViewType.speed_pace);
        }
        // Distance and time (and their swim forms below) are removed, so they are never offered as
        // one of the compared series.
        if (viewTypes.contains(ViewType.distance)) {
            viewTypes.remove(ViewType.distance);
        }
        if (viewTypes.contains(ViewType.time)) {
            viewTypes.remove(ViewType.time);
        }

        if (viewTypes.contains(ViewType.swim_speed)) {
            viewTypes.add(ViewType.swim_speed_pace);
        }
        if (viewTypes.contains(ViewType.swim_distance)) {
            viewTypes.remove(ViewType.swim_distance);
        }
        if (viewTypes.contains(ViewType.swim_time)) {
            viewTypes.remove(ViewType.swim_time);
        }

        // Heart rate percent and zone, like power zone below, are only added when the activity is
        // not from another user.
        if (viewTypes.contains(ViewType.heart_rate) && !activity.isFromOtherUser()) {
            viewTypes.add(ViewType.heart_rate_percent);
            viewTypes.add(ViewType.heart_rate_zone);
        }

        if (viewTypes.contains(ViewType.ground_contact_time)) {
            viewTypes.add(ViewType.ground_contact_balance);
        }

        if (viewTypes.contains(ViewType.vertical_oscillation)) {
            viewTypes.add(ViewType.vertical_ratio);
        }

        if (viewTypes.contains(ViewType.power)) {
            if (!activity.isFromOtherUser()) {
                viewTypes.add(ViewType.power_zone);
            }
        }

        for (ViewType type : viewTypes) {
            viewSpinnerItems.add(new ViewSpinnerItem(ViewTypeHelper.getViewTypeDescription(type, activity), type));
        }

        // The selector appears only with two or more choices. With one or none, the spinners keep
        // their previous adapters and the internal types are left unchanged.
        if (viewSpinnerItems.size() > 1) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }

        if (viewSpinnerItems.size() > 1) {
            viewSpinnerFirst.setAdapter(new ViewSpinnerAdapter(activity, viewSpinnerItems));
            viewSpinnerSecond.setAdapter(new ViewSpinnerAdapter(activity, viewSpinnerItems));

            // The items were built from viewTypes in the same order, so list index and spinner
            // position match. The two series therefore start at positions 0 and 1 and are always
            // different.
            internalViewTypeFirst = viewTypes.get(0);
            internalViewTypeSecond = viewTypes.get(1);

            viewSpinnerFirst.setSelection(0);
            viewSpinnerSecond.setSelection(1);
        }

        // Runs the base refresh only after both internal types have been updated.
        super.refresh();
    }

    /* (non-Javadoc)
     * @see com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment#createAdapter(android.app.Activity, boolean)
     */
    @Override
    protected ActivityGraphCompareAdapter createAdapter(android.app.Activity activity, boolean forceNew) {
        // Returns null when the host has no current activity; forceNew is not used here.
        ActivityDetailActivity detailActivity = (ActivityDetailActivity) activity;
        Activity currentActivity = detailActivity.getCurrentActivity();

        if (currentActivity == null) {
            return null;
        }

        return new ActivityGraphCompareAdapter(currentActivity, internalViewTypeFirst, internalViewTypeSecond, detailActivity);
    }

    /**
     * Gets the view id.
     *
     * @return the view id
     */
    @Override
    protected int getViewId() {
        // This layout must contain viewSpinnerFirst, viewSpinnerSecond and selectView, which
        // onCreateView looks up by id.
        return R.layout.activity_detail_multiple_viewtypes;
    }
}
