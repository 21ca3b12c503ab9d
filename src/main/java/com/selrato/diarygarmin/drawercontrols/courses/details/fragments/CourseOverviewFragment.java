/*
 * Shows the course's overview cards in a recycler, with the adapter built from the host
 * CourseDetailActivity's current course. One cursor loader, with id 1, loads the course's parent
 * activity rows and hands them to the adapter, and the adapter is cleared when the loader resets.
 * refresh restarts that loader only for courses with source type 1 and a source key, then passes
 * the current course to the adapter.
 */
package com.selrato.diarygarmin.drawercontrols.courses.details.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.drawercontrols.courses.details.CourseDetailActivity;
import com.selrato.diarygarmin.drawercontrols.courses.details.adapter.CourseOverviewAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;

public class CourseOverviewFragment extends BaseRecycleFragment<CourseOverviewAdapter> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * This is the only loader id the callbacks handle. Any other id creates no loader and is
     * ignored on finish and reset.
     */
    protected final int LOADER_PARENT_ACTIVITY_ID = 1;

    public CourseOverviewFragment() {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_PARENT_ACTIVITY_ID:
                // The adapter builds the query for the parent activity from the course it was
                // created with.
                return getAdapter().createCursorParentActivity();
            default:
                break;
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        try {
            CourseOverviewAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }

            switch (loader.getId()) {
                case LOADER_PARENT_ACTIVITY_ID:
                    // Passing null releases the old cursor from the adapter before the loader
                    // drops it.
                    adapter.setAdapterParents(null);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Any exception while clearing the adapter is logged and does not escape the callback.
            tracker.logException(e);
        }
    }

    @Override
    public void refresh() {
        // The base refresh runs first, even if the guards below then return early.
        super.refresh();

        CourseDetailActivity activity = (CourseDetailActivity) getActivity();
        if (activity == null || !isAdded() || isDetached()) {
            return;
        }

        JSON_course course = activity.getCurrentCourse();
        if (course == null) {
            return;
        }

        //update course source loader
        if (course.getSourceTypeId() != null
                && course.getSourceTypeId() == 1
                && course.getSourcePk() != null
                && getAdapter() != null) {
            // Runs only for source type 1 with a source key and an adapter; the null checks come before the
            // comparison, which unboxes the Integer. Destroying and restarting makes the loader
            // query again for the current course.
            getLoaderManager().destroyLoader(LOADER_PARENT_ACTIVITY_ID);
            getLoaderManager().restartLoader(LOADER_PARENT_ACTIVITY_ID, null, this);
        }

        // The adapter is refreshed even when the loader was not restarted, for example when the
        // course has no source key.
        CourseOverviewAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.refresh(course);
        }
    }

    @Override
    protected CourseOverviewAdapter createAdapter(Activity activity, boolean isTablet) {
        // A null course gives a null adapter, which is why the other methods check getAdapter()
        // for null.
        CourseDetailActivity a = (CourseDetailActivity) activity;
        JSON_course course = a.getCurrentCourse();
        if (course == null) {
            return null;
        }
        return new CourseOverviewAdapter(course, activity);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor newCursor) {
        try {
            CourseOverviewAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }

            switch (loader.getId()) {
                case LOADER_PARENT_ACTIVITY_ID:
                    // The new parent activity cursor replaces the adapter's previous one.
                    adapter.setAdapterParents(newCursor);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            tracker.logException(e);
        }
    }
}
