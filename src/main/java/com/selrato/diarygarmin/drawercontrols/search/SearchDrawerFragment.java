/*
 * Hosts the search tab and ties its pull-to-refresh to activity synchronisation. The gesture stays
 * enabled only while activity sync is not deactivated. A refresh starts the activity services and
 * shows the spinner only if they start. showRefreshingOfCurrentView mirrors any running sync; when
 * none runs, it reloads the view if an activity, course or gear refresh flag is set.
 */
package com.selrato.diarygarmin.drawercontrols.search;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.ViewManager;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.search.adapter.SearchPagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class SearchDrawerFragment extends BaseTabDrawerFragment<SearchPagerAdapter> {
    @Override
    protected SearchPagerAdapter createAdapter(Activity activity) {
        return new SearchPagerAdapter(getChildFragmentManager(), activity);
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        if (ServiceHandler.isActivitySyncDeactivated(getActivity()))
            disableRefreshing();
        else
            enableRefreshing();
    }

    @Override
    public void onRefresh() {

        if (ServiceHandler.isActivitySyncDeactivated(getActivity())) {
            hideRefreshing();
            return;
        }

        // The services get null arguments, and a failed start hides the spinner again.
        if (!ServiceHandler.startActivityServices(getActivity(), null)) {
            hideRefreshing();
            return;
        }

        showRefreshing();
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {
        if (ServiceHandler.isSomeSyncActive(context)) {
            showRefreshing();
        } else {
            ViewManager manager = GarminApp.MANAGER;
            // The flags are only read here, never cleared.
            if (    manager.TO_REFRESH_ACTIVITIES ||
                    manager.TO_REFRESH_SINGLE_ACTIVITY ||
                    manager.TO_REFRESH_COURSES ||
                    manager.TO_REFRESH_SINGLE_COURSE ||
                    manager.TO_REFRESH_GEAR ||
                    manager.TO_REFRESH_SINGLE_GEAR) {
                refresh();
            }
            hideRefreshing();
        }
    }

}
