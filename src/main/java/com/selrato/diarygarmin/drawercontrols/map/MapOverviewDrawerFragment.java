package com.selrato.diarygarmin.drawercontrols.map;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.map.adapter.MapPagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

/**
 * Drawer screen with a single map tab. Pulling to refresh starts only the activity sync, because
 * the map shows nothing else.
 */
public class MapOverviewDrawerFragment extends BaseTabDrawerFragment<MapPagerAdapter> {
    public MapOverviewDrawerFragment() {
    }

    @Override
    protected MapPagerAdapter createAdapter(Activity activity) {
        return new MapPagerAdapter(getChildFragmentManager(), activity);
    }

    @Override
    public void onRefresh() {
        // Sync activities
        if (!ServiceHandler.isActivitySyncDeactivated(getActivity())) {
            // Start service to get new activities
            ServiceHandler.startActivityServices(getActivity(), null);
            // The spinner stays until showRefreshingOfCurrentView finds no activity sync running.
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {
        // Check if any activity sync is active
        if (ServiceHandler.isActivitySyncActive(context)) {
            showRefreshing();
        } else {
            // If a sync set a refresh flag run a manual refresh
            if (GarminApp.MANAGER.TO_REFRESH_ACTIVITIES || GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY) {
                // Only the activity refresh flags are checked, since no other data feeds this
                // screen.
                refresh();
            }

            // Stop refreshing
            hideRefreshing();
        }
    }
}
