/*
 * Lists workouts that are not attached to a training plan, optionally filtered by a name search
 * and ordered by the adapter's current sort. onCreateLoader takes the projection and ORDER BY from
 * WorkoutCursorAdapter. Picking a row opens WorkoutDetailActivity for that row's id.
 */
package com.selrato.diarygarmin.drawercontrols.workout.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.drawercontrols.workout.details.WorkoutDetailActivity;
import com.selrato.diarygarmin.drawercontrols.workout.overview.adapter.WorkoutCursorAdapter;

public class WorkoutListFragment extends BaseSortableCursorListFragment<WorkoutCursorAdapter> {
    public WorkoutListFragment() {
        super(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle loaderArgs) {
        String[] columls = WorkoutCursorAdapter.COLUMNS;
        String sorting = getAdapter().getSortingColumn();

        // Rows carrying a trainingPlanId are excluded.
        String whereClause =  "trainingPlanId" + " is null ";
        String[] selectionArgs = null;

        if (currentStringFilter != null && !currentStringFilter.isEmpty()) {
            // The filter is bound as a parameter wrapped in wildcards. For example, "run" becomes
            // "%run%" and matches "Morning run", giving "trainingPlanId is null  and workoutName
            // LIKE ?".
            selectionArgs = new String[]{"%" + currentStringFilter + "%"};
            if (!whereClause.isEmpty())
                whereClause = whereClause + " and ";
            whereClause = whereClause + "workoutName" + " LIKE ?";
        }

        return new CursorLoader(getActivity(), WorkoutContentProvider.CONTENT_WORKOUT_VALUES_URI, columls, whereClause, selectionArgs, sorting);
    }

    @Override
    protected void onItemSelected(long id) {
        // The open-details event is logged before navigating.
        tracker.logOpenDetailsEvent(WorkoutDetailActivity.class,WorkoutListFragment.class);

        Intent in = new Intent(getActivity(), WorkoutDetailActivity.class);
        Bundle bundle = new Bundle();
        // The row's _id is passed to the detail screen under this extras key.
        bundle.putLong("WorkoutDetailActivity.WorkoutId", id);
        in.putExtras(bundle);

        startActivity(in);
    }

    @Override
    protected WorkoutCursorAdapter createAdapter(Activity activity) {
        return new WorkoutCursorAdapter(activity);
    }
}
