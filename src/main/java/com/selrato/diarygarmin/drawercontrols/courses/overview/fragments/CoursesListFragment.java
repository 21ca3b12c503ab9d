/*
 * Lists synchronized courses through a CursorLoader over the course content provider, optionally
 * filtered by the current text filter on the course name. Query results are shown through a
 * CourseCursorAdapter, and selecting a row opens CourseDetailActivity for that course id.
 */
package com.selrato.diarygarmin.drawercontrols.courses.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.CourseContentProvider;
import com.selrato.diarygarmin.drawercontrols.courses.details.CourseDetailActivity;
import com.selrato.diarygarmin.drawercontrols.courses.overview.adapter.CourseCursorAdapter;

/**
 * The Fragment to show the list of synchronized courses.
 */
public class CoursesListFragment extends BaseCursorListFragment<CourseCursorAdapter> {

    @Nullable
    @Override
    public Loader<Cursor> onCreateLoader(final int id, @Nullable final Bundle args) {
        final FragmentActivity activity = getActivity();
        // Without an activity there is no context for the loader, so null is returned.
        if (activity == null) return null;

        final String[] propertyArgs;
        final String selection;
        if (this.currentStringFilter != null) {
            selection = "name LIKE ?";
            // The filter is bound as an argument, not spliced into the SQL, and wrapped in
            // wildcards. For example, "run" becomes "%run%" and matches any name containing "run".
            propertyArgs = new String[]{"%" + this.currentStringFilter + "%"};
        } else {
            selection = null;
            propertyArgs = null;
        }
        // Rows are loaded by name ascending, whatever sort type the adapter has selected.
        return new CursorLoader(activity, CourseContentProvider.CONTENT_COURSE_URI,
                CourseCursorAdapter.COLUMNS, selection, propertyArgs,
                "name ASC");
    }

    @Override
    protected void onItemSelected(final long id) {
        if (getActivity() == null) return;

        this.tracker.logOpenDetailsEvent(CourseDetailActivity.class, CoursesListFragment.class);

        final Intent intent = new Intent(this.getActivity(), CourseDetailActivity.class);

        final Bundle bundle = new Bundle();
        // The course id is passed under this key, which the detail activity must read to know
        // which course to show.
        bundle.putLong("CourseDetailActivity.CourseId", id);
        intent.putExtras(bundle);

        this.startActivity(intent);
    }

    @Override
    protected CourseCursorAdapter createAdapter(final Activity activity) {
        return new CourseCursorAdapter(activity);
    }
}
