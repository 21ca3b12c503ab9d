/*
 * Lists the activities that belong to the course shown by the hosting CourseDetailActivity, with
 * the base class handling sorting and filtering. The loader builds its cursor from the current
 * text filter and the host's current course. Selecting a row opens ActivityDetailActivity with
 * that activity's id.
 */
package com.selrato.diarygarmin.drawercontrols.courses.details.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.courses.details.CourseDetailActivity;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;

public class CourseActivitiesFragment extends BaseSortableCursorListFragment<ActivityCursorAdapter> {

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        // The host must be a CourseDetailActivity. When the fragment has no activity, null is
        // returned and no cursor is made.
        CourseDetailActivity activity = (CourseDetailActivity) getActivity();
        if (activity == null) {
            return null;
        }

        JSON_course course = activity.getCurrentCourse();

        // The adapter combines the base class's currentStringFilter with the course to build the
        // activity cursor.
        return getAdapter().createCursorWithCourse(currentStringFilter, course);
    }


    @Override
    protected void onItemSelected(long id) {

        FragmentActivity activity = getActivity();

        // When the fragment is detached, the selection is dropped without logging or navigating.
        if (activity == null) {
            return;
        }

        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, CourseActivitiesFragment.class);
        Intent intent = new Intent(activity, ActivityDetailActivity.class);
        Bundle bundle = new Bundle();
        // This is the same extra key that CourseActivityCreatedViewHolder uses.
        bundle.putLong("ActivityDetailActivity.ActivityId", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected ActivityCursorAdapter createAdapter(Activity activity) {
        return new ActivityCursorAdapter(activity, true);
    }
}
