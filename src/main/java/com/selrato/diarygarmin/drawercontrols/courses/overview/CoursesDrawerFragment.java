/*
 * Ties the course tab's swipe-to-refresh indicator to the course sync state reported by
 * ServiceHandler. A refresh gesture starts the course services, and the spinner shows only if they
 * started. Because hideRefreshing also enables or disables the gesture, each path that hides the
 * spinner updates that setting too.
 */
package com.selrato.diarygarmin.drawercontrols.courses.overview;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.courses.overview.adapter.CoursesPageAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

/**
 * The Fragment for the course tab on the drawer.
 */
public class CoursesDrawerFragment extends BaseTabDrawerFragment<CoursesPageAdapter> {

    @Override
    protected CoursesPageAdapter createAdapter(@NonNull final Activity callingActivity) {
        // The child fragment manager is used so that the pager's pages are nested under this
        // fragment.
        return new CoursesPageAdapter(this.getChildFragmentManager(), callingActivity);
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();

        final FragmentActivity activity = this.getActivity();
        // A detached fragment has no activity to query the sync settings with, so the base hide is
        // all that happens.
        if (activity == null) return;

        if (ServiceHandler.isCourseSyncDeactivated(activity)) {
            this.disableRefreshing();
        } else {
            this.enableRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) return;

        // Services start only when sync is not deactivated, and the spinner shows only when that
        // start returns true; every other case hides it.
        if (!ServiceHandler.isCourseSyncDeactivated(activity) && ServiceHandler.startCourseServices(activity, null)) {
            this.showRefreshing();
        } else {
            this.hideRefreshing();
        }
    }

    @Override
    public void showRefreshingOfCurrentView(@NonNull final Context context) {
        if (ServiceHandler.isCourseSyncActive(context)) {
            this.showRefreshing();
        } else {
            // When no sync is running but the shared manager flags say courses changed, the view
            // is reloaded before the spinner is hidden.
            if (GarminApp.MANAGER.TO_REFRESH_COURSES || GarminApp.MANAGER.TO_REFRESH_SINGLE_COURSE) {
                this.refresh();
            }

            this.hideRefreshing();
        }
    }
}
