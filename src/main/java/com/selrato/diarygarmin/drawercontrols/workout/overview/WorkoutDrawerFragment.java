/*
 * Hosts the tabbed workout pages and ties pull-to-refresh to the workout sync service. onRefresh
 * starts the workout services unless that sync is turned off, and shows the spinner only if the
 * start succeeded. hideRefreshing then switches the refresh gesture on or off from the same
 * setting.
 */
package com.selrato.diarygarmin.drawercontrols.workout.overview;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.workout.overview.adapter.WorkoutPagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class WorkoutDrawerFragment extends BaseTabDrawerFragment<WorkoutPagerAdapter> {
    @Override
    public void hideRefreshing() {
        super.hideRefreshing();

        // After the spinner is hidden, the gesture stays disabled for as long as workout sync is
        // deactivated.
        if(ServiceHandler.isWorkoutSyncDeactivated(getActivity()))
            disableRefreshing();
        else
            enableRefreshing();
    }

    @Override
    public void onRefresh() {
        boolean started = false;
        if(!ServiceHandler.isWorkoutSyncDeactivated(getActivity()))
            started = ServiceHandler.startWorkoutServices(getActivity(), null);

        if(started)
            showRefreshing();
        else
            hideRefreshing();
    }

    @Override
    public void showRefreshingOfCurrentView(Context context){
        // The spinner stays up while wellness sync runs. Otherwise, pending workout refresh flags
        // trigger a page rebuild before the spinner is hidden.
        if(ServiceHandler.isWellnessSyncActive(context))
            showRefreshing();
        else {
            if (GarminApp.MANAGER.TO_REFRESH_WORKOUT || GarminApp.MANAGER.TO_REFRESH_SINGLE_WORKOUT)
                refresh();

            hideRefreshing();
        }
    }

    @Override
    protected WorkoutPagerAdapter createAdapter(Activity activity) {
        return new WorkoutPagerAdapter(getChildFragmentManager(), activity);
    }
}
