/*
 * Training-plan tab drawer that ties its pull-to-refresh state to the workout sync setting.
 * onRefresh starts the workout services only when workout sync is not deactivated, and keeps the
 * spinner only if they actually started. hideRefreshing also enables or disables the refresh
 * gesture to match the setting. showRefreshingOfCurrentView shows the spinner while wellness sync
 * runs, and otherwise reloads on pending workout refresh flags.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.overview;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.trainingplan.overview.adapter.TrainingPlanPagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class TrainingPlanDrawerFragment extends BaseTabDrawerFragment<TrainingPlanPagerAdapter> {
    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        // Checked on every hide, so a change to the setting takes effect the next time refreshing
        // ends.
        if (ServiceHandler.isWorkoutSyncDeactivated(getActivity())) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        boolean started = false;
        if (!ServiceHandler.isWorkoutSyncDeactivated(getActivity())) {
            started = ServiceHandler.startWorkoutServices(this.getActivity(), null);
        }

        // With sync deactivated, started stays false, so the spinner is hidden and the gesture is
        // disabled in the same call.
        if (!started) {
            this.hideRefreshing();
        } else {
            this.showRefreshing();
        }
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {
        if (ServiceHandler.isWellnessSyncActive(context)) {
            this.showRefreshing();
        } else {
            // Either pending flag reloads the pages before the spinner is hidden.
            if (GarminApp.MANAGER.TO_REFRESH_WORKOUT || GarminApp.MANAGER.TO_REFRESH_SINGLE_WORKOUT) {
                refresh();
            }
            this.hideRefreshing();
        }
    }

    @Override
    protected TrainingPlanPagerAdapter createAdapter(Activity activity) {
        return new TrainingPlanPagerAdapter(this.getChildFragmentManager(), activity);
    }

}
