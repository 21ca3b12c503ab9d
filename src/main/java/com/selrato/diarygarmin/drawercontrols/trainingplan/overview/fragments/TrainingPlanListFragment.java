/*
 * Lists training plans from the workout content provider, narrowed by the current text filter and
 * ordered by the adapter's sort column, and opens the plan detail screen for a chosen row.
 * onCreateLoader builds the query from the adapter's column list, currentStringFilter and
 * getSortingColumn. createAdapter supplies the adapter whose rows the loaded cursor fills.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.TrainingPlanDetailActivity;
import com.selrato.diarygarmin.drawercontrols.trainingplan.overview.adapter.TrainingPlanCursorAdapter;

public class TrainingPlanListFragment extends BaseSortableCursorListFragment<TrainingPlanCursorAdapter> {
    public TrainingPlanListFragment() {
        super(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final String[] projection = TrainingPlanCursorAdapter.COLUMNS;
        // The order comes from the adapter's current sort type, so a changed sort applies when the
        // loader is created again.
        final String orderBy = this.getAdapter().getSortingColumn();

        final String selectionString;
        final String[] selectionArgs;
        // A filter such as "run" becomes the argument "%run%", matching names that contain it; it
        // is bound through a placeholder rather than joined into the SQL, and a null or empty
        // filter selects all rows.
        if ((currentStringFilter != null) && (!currentStringFilter.isEmpty())) {
            selectionString = "name LIKE ?";
            selectionArgs = new String[]{"%" + currentStringFilter + "%"};
        } else {
            selectionString = null;
            selectionArgs = null;
        }

        return new CursorLoader(getActivity(), WorkoutContentProvider.CONTENT_TRAINING_PLAN_URI,
                projection, selectionString, selectionArgs, orderBy);
    }

    @Override
    protected void onItemSelected(long id) {
        tracker.logOpenDetailsEvent(TrainingPlanDetailActivity.class, TrainingPlanListFragment.class);

        Intent intent = new Intent(getActivity(), TrainingPlanDetailActivity.class);

        Bundle bundle = new Bundle();
        // The id is the _ID of the clicked plan row from the loaded cursor.
        bundle.putLong("TrainingPlanDetailActivity.TrainingPlanId", id);

        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    protected TrainingPlanCursorAdapter createAdapter(Activity activity) {
        return new TrainingPlanCursorAdapter(activity);
    }

}
