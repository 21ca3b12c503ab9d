/*
 * Lists the top-level steps of the first segment of the workout shown by the hosting
 * WorkoutDetailActivity. onCreateLoader reads the workout from that activity and builds a
 * CursorLoader over the workout steps URI. WorkoutStepCursorAdapter supplies both the projection
 * and the row binding. Selecting a row does nothing.
 */
package com.selrato.diarygarmin.drawercontrols.workout.details.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.drawercontrols.workout.details.WorkoutDetailActivity;
import com.selrato.diarygarmin.drawercontrols.workout.details.adapter.WorkoutStepCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout_segment;

public class WorkoutStepsFragment extends BaseCursorListFragment<WorkoutStepCursorAdapter> {
    public WorkoutStepsFragment() {
        super(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle loaderArgs) {
        // The cast requires the host to be a WorkoutDetailActivity; any other host throws
        // ClassCastException.
        WorkoutDetailActivity activity = (WorkoutDetailActivity) getActivity();

        // While the fragment is detached, no loader is created.
        if (activity == null) {
            return null;
        }

        Loader<Cursor> loader = null;

        JSON_workout workout = activity.getWorkout();
        // With no workout, or one without segments, the loader stays null and nothing is queried.
        if (workout != null && workout.getWorkoutSegments() != null && workout.getWorkoutSegments().size() != 0) {

            // only the top-level steps of the first segment are listed
            JSON_workout_segment segment = workout.getWorkoutSegments().get(0);

            // The selection is built by concatenation. For example, workoutId 42 and segment order
            // 1 give "workoutId = 42 and parentSegmentOrder = 1 and parentStepId is null". The
            // last condition drops every step that has a parent step.
            String where = "workoutId = " + workout.getWorkoutId() + " and parentSegmentOrder = " + segment.getSegmentOrder() + " and parentStepId is null";
            loader = new CursorLoader(activity, WorkoutContentProvider.CONTENT_WORKOUT_STEPS_URI,WorkoutStepCursorAdapter.COLUMNS, where, null, null);
        }

        return loader;
    }

    @Override
    protected void onItemSelected(long id) {
        // nothing happens here
    }

    @Override
    protected WorkoutStepCursorAdapter createAdapter(Activity activity) {
        return new WorkoutStepCursorAdapter(activity);
    }
}
