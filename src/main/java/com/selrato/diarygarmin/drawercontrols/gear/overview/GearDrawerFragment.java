/*
 * Hosts the gear overview tabs from GearPageAdapter and ties the pull-to-refresh spinner to the
 * gear sync service. Whether refreshing is possible is rechecked against the sync setting each
 * time the spinner hides.
 */
package com.selrato.diarygarmin.drawercontrols.gear.overview;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.gear.overview.adapter.GearPageAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class GearDrawerFragment extends BaseTabDrawerFragment<GearPageAdapter> {
    @Override
    protected GearPageAdapter createAdapter(Activity activity) {
        return new GearPageAdapter(getChildFragmentManager(), activity);
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        // Rechecked on every hide, so pull-to-refresh follows the current sync setting.
        if(ServiceHandler.isGearSyncDeactivated(getActivity())) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        // startGearServices is only called when sync is not deactivated; if it does not start,
        // hideRefreshing also updates whether refreshing stays enabled.
        if(!(ServiceHandler.isGearSyncDeactivated(getActivity())) && ServiceHandler.startGearServices(getActivity(), null)) {
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {
        if(ServiceHandler.isGearSyncActive(context))
            showRefreshing();
        else {
            // When no sync is running, a pending gear refresh flag triggers a reload before the
            // spinner is hidden.
            if (GarminApp.MANAGER.TO_REFRESH_GEAR || GarminApp.MANAGER.TO_REFRESH_SINGLE_GEAR) {
                refresh();
            }
            hideRefreshing();
        }
    }
}
