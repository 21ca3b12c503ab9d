/*
 * Wellness drawer page that holds tabs from WellnessPagerAdapter and drives the pull-to-refresh
 * indicator from the wellness sync state in ServiceHandler. A refresh gesture starts the wellness
 * services unless sync is deactivated. The indicator shows while sync is active and hides
 * afterwards. The pages are reloaded when the app manager has flagged wellness data for refresh.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessPagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class WellnessDrawerFragment extends BaseTabDrawerFragment<WellnessPagerAdapter> {

    @Override
    protected WellnessPagerAdapter createAdapter(Activity activity) {
        return new WellnessPagerAdapter(getChildFragmentManager(), activity);
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        // After hiding, the gesture stays available only while wellness sync is not deactivated.
        if (ServiceHandler.isWellnessSyncDeactivated(getActivity())) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner shows only when sync is allowed and the services report that they started.
        // Otherwise hideRefreshing also re-checks whether the gesture stays enabled.
        if (!ServiceHandler.isWellnessSyncDeactivated(getActivity()) && ServiceHandler.startWellnessServices(getActivity(), null)) {
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    public void refresh() {
        // The adapter may not exist yet, so the pages are updated only when it does, before the
        // base refresh.
        if (pagerAdapter != null)
            pagerAdapter.setCurrentPages();
        super.refresh();
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {
        if (ServiceHandler.isWellnessSyncActive(context)) {
            showRefreshing();
        } else {
            // Once sync has stopped, either refresh flag from the manager makes the pages reload
            // before the spinner is hidden.
            if (GarminApp.MANAGER.TO_REFRESH_WELLNESS || GarminApp.MANAGER.TO_REFRESH_SINGLE_WELLNESS) {
                this.refresh();
            }
            hideRefreshing();
        }
    }

}
