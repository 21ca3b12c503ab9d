/*
 * Shows one stored workout in a tabbed detail screen, looked up by the long id passed in the
 * intent extras under WORKOUT_ID_ARG. loadValues reads that workout from the local database into
 * the workout field, and refreshGui then hands it to the pager adapter and sets the title, up
 * button and sport icon, or closes the screen when nothing was loaded. Pull-to-refresh starts the
 * workout sync services for this single id, and the refresh indicator follows whether workout sync
 * is running or switched off. The shared flag GarminApp.MANAGER.TO_REFRESH_SINGLE_WORKOUT asks for
 * a reload; it is cleared whenever it is acted on.
 */
package com.selrato.diarygarmin.drawercontrols.workout.details;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.workout.WorkoutTableHelper;
import com.selrato.diarygarmin.drawercontrols.workout.details.adapter.WorkoutDetailsPagerAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class WorkoutDetailActivity extends BaseAsyncTabDetailActivity<WorkoutDetailsPagerAdapter> {
    /**
     * Extra key holding the workout's long database id; read by loadValues and onRefresh, and a
     * missing key reads as 0 through Bundle.getLong.
     */
    public static final String WORKOUT_ID_ARG = "WorkoutDetailActivity.WorkoutId";

    private JSON_workout workout;

    public JSON_workout getWorkout() {
        return workout;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        if (ServiceHandler.isWorkoutSyncDeactivated(this)) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    protected void loadValues() {
        final Bundle arguments = getIntent().getExtras();
        // Without extras there is no id, so workout keeps its old value (null on a first load) and
        // refreshGui then finishes the screen.
        if(arguments == null) {
            return;
        }

        // Times only the database select, and logs it when a tracker exists.
        final long start = System.currentTimeMillis();

        workout = new WorkoutTableHelper(this).select(arguments.getLong(WORKOUT_ID_ARG));

        final long time = System.currentTimeMillis() - start;
        if(tracker != null) {
            tracker.logTimer("Database", time, "Loaded single workout");
        }
    }

    @Override
    public void onRefresh() {
        Bundle params = getIntent().getExtras();
        // No extras or sync switched off: nothing can be fetched, so only the spinner state is
        // reset.
        if (params == null || ServiceHandler.isWorkoutSyncDeactivated(this)) {
            hideRefreshing();
        } else {
            Bundle args = new Bundle();
            // The "single_workout" key carries this workout's id to the sync services.
            args.putLong("single_workout", params.getLong(WORKOUT_ID_ARG));
            // The spinner is shown only when the services report that they actually started.
            if (ServiceHandler.startWorkoutServices(this, args)) {
                showRefreshing();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (GarminApp.MANAGER.TO_REFRESH_SINGLE_WORKOUT) {
            // Cleared before refresh so one request triggers exactly one reload.
            GarminApp.MANAGER.TO_REFRESH_SINGLE_WORKOUT = false;
            refresh();
        }

        // On return to the screen, the spinner mirrors whether workout sync is running right now.
        if (ServiceHandler.isWorkoutSyncActive(this)) {
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    protected void onWorkoutRefresh() {
        // Clears the flag so a later onResume does not reload a second time for the same change.
        GarminApp.MANAGER.TO_REFRESH_SINGLE_WORKOUT = false;
        refresh();
        hideRefreshing();
    }

    @Override
    protected void refreshGui() {
        // A null workout, for example from missing extras or an id with no row, closes the screen.
        if (workout == null) {
            finish();
        } else {
            getPagerAdapter().setCurrentValues(workout);

            setTitle(workout.getWorkoutName());

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
            // The sport type is optional; the icon is set only when it is present.
            if (workout.getSportType() != null) {
                setIcon(ActivityTypeResources.getIconFromType(
                        TypeStringConverter.getActivityType(
                                workout.getSportType().getSportTypeKey())));
            }
        }
    }

    @Override
    protected WorkoutDetailsPagerAdapter createAdapter(Activity activity) {
        return new WorkoutDetailsPagerAdapter(getSupportFragmentManager(), this);
    }
}
