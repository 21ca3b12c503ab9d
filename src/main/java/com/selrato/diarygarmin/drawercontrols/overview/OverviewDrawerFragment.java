package com.selrato.diarygarmin.drawercontrols.overview;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.OverviewPagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

/**
 * Overview screen. Pulling to refresh starts every kind of sync that is not deactivated.
 */
public class OverviewDrawerFragment extends BaseTabDrawerFragment<OverviewPagerAdapter> {
    @Override
    public void hideRefreshing() {
        super.hideRefreshing();

        // Runs after every hide. When all syncs are deactivated the gesture is turned off, because
        // a pull would start nothing.
        if (ServiceHandler.allSyncDeactivated(getActivity()))
            disableRefreshing();
        else
            enableRefreshing();
    }

    @Override
    protected OverviewPagerAdapter createAdapter(Activity activity) {
        return new OverviewPagerAdapter(getChildFragmentManager(), activity);
    }

    @Override
    public void onRefresh() {
        // Set once any service is started. If none starts, the spinner is hidden at once, and
        // through the hideRefreshing override the gesture is also disabled.
        boolean isSyncNeeded = false;

        // Sync activities
        if (!ServiceHandler.isActivitySyncDeactivated(getActivity())) {
            // Start service to get new activities
            ServiceHandler.startActivityServices(getActivity(), null);
            isSyncNeeded = true;
        }

        // Sync courses
        if (!ServiceHandler.isCourseSyncDeactivated(getActivity())) {
            // Start service to get new courses
            ServiceHandler.startCourseServices(getActivity(), null);
            isSyncNeeded = true;
        }

        // Sync health
        if (!ServiceHandler.isHealthSyncDeactivated(getActivity())) {
            // Start service to get new health data
            ServiceHandler.startHealthServices(getActivity(), null);
            isSyncNeeded = true;
        }

        // Sync wellness
        if (!ServiceHandler.isWellnessSyncDeactivated(getActivity())) {
            // Start service to get new wellness data
            ServiceHandler.startWellnessServices(getActivity(), null);
            isSyncNeeded = true;
        }

        // Sync connection
        if (!ServiceHandler.isConnectionSyncDeactivated(getActivity())) {
            // Start service to get new connections
            ServiceHandler.startConnectionServices(getActivity(), null);
            isSyncNeeded = true;
        }

        // Sync gear
        if (!ServiceHandler.isGearSyncDeactivated(getActivity())) {
            // Start service to get new gear
            ServiceHandler.startGearServices(getActivity(), null);
            isSyncNeeded = true;
        }

        // Sync goal
        if (!ServiceHandler.isGoalSyncDeactivated(getActivity())) {
            // Start service to get new goals
            ServiceHandler.startGoalServices(getActivity(), null);
            isSyncNeeded = true;
        }

        // Sync conversation
        if (!ServiceHandler.isConversationSyncDeactivated(getActivity())) {
            // Start service to get new conversations
            ServiceHandler.startConversationServices(getActivity(), null);
            isSyncNeeded = true;
        }

        if (isSyncNeeded)
            showRefreshing();
        else hideRefreshing();
    }

    /**
     * Keeps the spinner while any sync runs. Once none runs, a pending refresh flag triggers a
     * reload before the spinner is hidden. Only activity, wellness, VO2max and health flags are
     * checked here, not those of courses, connections, gear, goals or conversations.
     */
    @Override
    public void showRefreshingOfCurrentView(Context context) {
        // Check if any sync is active
        if (ServiceHandler.isSomeSyncActive(context))
            showRefreshing();
        else {
            // If a sync set a refresh flag run a manual refresh
            if (GarminApp.MANAGER.TO_REFRESH_ACTIVITIES || GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY || GarminApp.MANAGER.TO_REFRESH_WELLNESS || GarminApp.MANAGER.TO_REFRESH_SINGLE_WELLNESS || GarminApp.MANAGER.TO_REFRESH_VO2MAX || GarminApp.MANAGER.TO_REFRESH_SINGLE_VO2MAX || GarminApp.MANAGER.TO_REFRESH_HEALTH)
                refresh();

            // Stop refreshing
            hideRefreshing();
        }
    }
}
