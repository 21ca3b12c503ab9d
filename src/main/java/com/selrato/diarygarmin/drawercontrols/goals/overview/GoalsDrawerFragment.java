/*
 * Ties the goals drawer's pull-to-refresh to the goal sync service: a refresh gesture tries to
 * start the goal services through ServiceHandler, and the spinner and the gesture are switched by
 * the sync state. Paging is handed to a GoalsPageAdapter built on the child fragment manager.
 */
package com.selrato.diarygarmin.drawercontrols.goals.overview;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.goals.overview.adapter.GoalsPageAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class GoalsDrawerFragment extends BaseTabDrawerFragment<GoalsPageAdapter> {
    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        // After hiding, the gesture stays disabled while goal sync is deactivated and is
        // re-enabled otherwise.
        if(ServiceHandler.isGoalSyncDeactivated(getActivity())) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        // Check if goal service is deactivated or realy started
        if(ServiceHandler.isGoalSyncDeactivated(getActivity()) || !ServiceHandler.startGoalServices(getActivity(), null)) {
            // The || short-circuits, so startGoalServices is only tried when sync is not
            // deactivated; a false result from it also ends the spinner at once.
            hideRefreshing();
        } else {
            showRefreshing();
        }
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {
        if(ServiceHandler.isGoalSyncActive(context)) {
            showRefreshing();
        } else {
            // With no sync running, pending gear refresh flags reload the pages before the spinner
            // is hidden.
            if(GarminApp.MANAGER.TO_REFRESH_GEAR || GarminApp.MANAGER.TO_REFRESH_SINGLE_GEAR) {
                refresh();
            }
            hideRefreshing();
        }
    }

    @Override
    protected GoalsPageAdapter createAdapter(Activity activity) {
        return new GoalsPageAdapter(getChildFragmentManager(), activity);
    }
}
