/*
 * Drives pull-to-refresh for a tab drawer that hosts the favorites pager. A refresh request starts
 * the activity sync services only when activity sync is not deactivated, and the spinner shows
 * only if a service actually started. Each time refreshing ends, the sync setting is checked again
 * and the pull gesture is enabled or disabled to match.
 */
package com.selrato.diarygarmin.drawercontrols.favorites;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.favorites.adapter.FavoritesPagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class FavoritesDrawerFragment extends BaseTabDrawerFragment<FavoritesPagerAdapter> {

    @Override
    protected FavoritesPagerAdapter createAdapter(Activity activity) {
        return new FavoritesPagerAdapter(getChildFragmentManager(), activity);
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        // While activity sync is switched off, the pull gesture stays unavailable after the
        // spinner hides.
        if (ServiceHandler.isActivitySyncDeactivated(activity)) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }
        boolean serviceStarted = false;

        // serviceStarted stays false when sync is deactivated, so the else branch hides the
        // spinner, and hideRefreshing also disables the gesture.
        if (!ServiceHandler.isActivitySyncDeactivated(activity)) {
            serviceStarted = ServiceHandler.startActivityServices(activity, null);
        }

        if (serviceStarted) {
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {

        if (ServiceHandler.isActivitySyncActive(context)) {
            showRefreshing();
        } else {

            // With no sync running, either pending refresh flag on the shared manager still forces
            // a reload before the spinner is hidden.
            if (GarminApp.MANAGER.TO_REFRESH_ACTIVITIES
                    || GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY) {
                refresh();
            }
            hideRefreshing();
        }
    }
}
