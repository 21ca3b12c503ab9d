/*
 * Drawer fragment for the segment section that supplies a SegmentPageAdapter for its tabs and
 * links the pull-to-refresh state to the segment sync services in ServiceHandler. A refresh
 * request starts those services only when segment sync is not deactivated. Each time the spinner
 * is hidden, the refresh gesture is re-enabled or disabled to match that setting.
 */
package com.selrato.diarygarmin.drawercontrols.segment.overview;

import android.app.Activity;
import android.content.Context;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.ViewManager;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.segment.overview.adapter.SegmentPageAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class SegmentDrawerFragment extends BaseTabDrawerFragment<SegmentPageAdapter> {

	@Override
	public void hideRefreshing() {
		super.hideRefreshing();
		if (ServiceHandler.isSegmentSyncDeactivated(getActivity())) {
			disableRefreshing();
		} else {
			enableRefreshing();
		}
	}

	@Override
	public void onRefresh() {
		if (!ServiceHandler.isSegmentSyncDeactivated(getActivity())) {
			if (ServiceHandler.startSegmentServices(getActivity(), null)) {
				// the service is running in background
				showRefreshing();
			} else {
				// refresh can not be started
				hideRefreshing();
			}
		} else {
			hideRefreshing();
		}
	}

	@Override
	public void showRefreshingOfCurrentView(final Context context) {

		// While gear sync runs, the spinner stays visible. Otherwise, pending segment refresh
		// flags in the shared ViewManager trigger a reload before the spinner is hidden.
		if (ServiceHandler.isGearSyncActive(context)) {
			showRefreshing();
		} else {
			ViewManager manager = GarminApp.MANAGER;
			if (manager.TO_REFRESH_SEGMENT
					|| manager.TO_REFRESH_SINGLE_SEGMENT) {
				refresh();
			}
			hideRefreshing();
		}
	}

	@Override
	protected SegmentPageAdapter createAdapter(Activity activity) {
		return new SegmentPageAdapter(getChildFragmentManager(), activity);
	}

}
