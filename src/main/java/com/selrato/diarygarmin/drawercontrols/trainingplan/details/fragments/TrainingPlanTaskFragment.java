/*
 * Shows the tasks of one week of a training plan as a cursor-backed list and opens the workout
 * detail screen when a row is chosen. onCreate reads the week and plan ids from the fragment
 * arguments. createAdapter hands those ids to the task adapter, and onCreateLoader lets that
 * adapter build the loader, so the query is defined by the adapter rather than here.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.details.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter.TrainingPlanTaskCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.workout.details.WorkoutDetailActivity;

public class TrainingPlanTaskFragment extends BaseCursorListFragment<TrainingPlanTaskCursorAdapter> {

    public static final String WEEK_ID = "week_id";
    public static final String TRAINING_PLAN_ID = "trainingPlan_id";
    private int weekId;
    private long trainingPlanId;

    public TrainingPlanTaskFragment() {
        super(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle getters return 0 when a key is missing, so a fragment created without these
        // arguments queries week 0 of plan 0; a null arguments bundle throws here.
        this.weekId = getArguments().getInt(WEEK_ID);
        this.trainingPlanId = getArguments().getLong(TRAINING_PLAN_ID);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return getAdapter().createCursor();
    }

    @Override
    protected void onItemSelected(long id) {
        // The click is logged before the detail screen starts.
        tracker.logOpenDetailsEvent(WorkoutDetailActivity.class, TrainingPlanTaskFragment.class);

        Intent intent = new Intent(getActivity(), WorkoutDetailActivity.class);

        Bundle bundle = new Bundle();
        // The list row id is passed on as the workout id, so rows must be keyed by workout id.
        bundle.putLong("WorkoutDetailActivity.WorkoutId", id);

        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    protected TrainingPlanTaskCursorAdapter createAdapter(Activity activity) {
        return new TrainingPlanTaskCursorAdapter(activity, this.weekId, this.trainingPlanId);
    }
}
