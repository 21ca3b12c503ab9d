/*
 * Drives the pull-to-refresh state of the VO2 max drawer screen from the VO2 max sync service, and
 * hands page creation to Vo2MaxPageAdapter. The refresh gesture stays enabled only while sync is
 * not deactivated. When the current view is shown again, an active sync keeps the spinner visible.
 * Otherwise, pending refresh flags in GarminApp.MANAGER trigger refresh() before the spinner is
 * hidden.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.ViewManager;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxPageAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class Vo2MaxDrawerFragment extends BaseTabDrawerFragment<Vo2MaxPageAdapter> {

    @Override
    public void hideRefreshing() {
        // The base hide runs first, and then the gesture itself is re-enabled or disabled from the
        // same deactivation setting that onRefresh checks.
        super.hideRefreshing();

        boolean isSyncDeactivated = ServiceHandler.isVo2MaxSyncDeactivated(getActivity());
        if (!isSyncDeactivated) {
            enableRefreshing();
        } else {
            disableRefreshing();
        }

    }

    @Override
    public void onRefresh() {
        boolean isSyncDeactivated = ServiceHandler.isVo2MaxSyncDeactivated(getActivity());

        // The && short-circuits, so services are never started while sync is deactivated. The
        // spinner shows only if the start reports success; otherwise hideRefreshing also resets
        // whether the gesture stays enabled.
        if (!isSyncDeactivated && ServiceHandler.startVo2MaxServices(getActivity(), null)) {
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {
        boolean isServiceActive = ServiceHandler.isVo2MaxSyncActive(context);
        if (isServiceActive) {
            showRefreshing();
        } else {
            ViewManager manager = GarminApp.MANAGER;
            // Either flag is enough to reload the view once before the spinner is hidden.
            if (manager.TO_REFRESH_VO2MAX || manager.TO_REFRESH_SINGLE_VO2MAX) {
                refresh();
            }
            hideRefreshing();
        }
    }

    @Override
    protected Vo2MaxPageAdapter createAdapter(Activity runningActivity) {
        return new Vo2MaxPageAdapter(getChildFragmentManager(), runningActivity);
    }
}
