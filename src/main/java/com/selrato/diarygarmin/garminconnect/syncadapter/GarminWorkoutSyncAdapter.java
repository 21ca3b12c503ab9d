/*
 * Synchronizes Garmin workouts and training plans through GarminConnectWorkout. Optional Bundle
 * ids refresh one workout or one training plan. With sync_all set, every workout and then every
 * training plan is fetched. Errors are logged, and the finally block always flags the workout
 * views for refresh, broadcasts SYNC_FINISHED and requests a LastWellnessWidget update.
 */
package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectWorkout;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.widgets.wellness.LastWellnessWidget;

public class GarminWorkoutSyncAdapter extends BaseGarminSyncAdapter {

    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminWorkoutSyncAdapter.SYNC_FINISHED";
    /**
     * Bundle keys carrying a long id; a value of -1 means there is no single item to refresh.
     */
    public static final String SYNC_SINGLE_WORKOUT = "single_workout";
    public static final String SYNC_SINGLE_TRAINING_PLAN = "single_training_plan";

    public GarminWorkoutSyncAdapter(Application application) {
        super(application, ServiceType.workout, "only_wifi_sync_workouts", R.drawable.ic_stopwatch);
    }

    @Override
    protected void raiseSyncFinished() {
        Intent broadcast = new Intent(SYNC_FINISHED);
        application.sendBroadcast(broadcast);
    }

    @Override
    public void sync(Bundle bundle, SyncResult syncResult) {
        try {
            GarminConnectWorkout workout = new GarminConnectWorkout(application, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            if (bundle != null && bundle.containsKey(SYNC_SINGLE_WORKOUT) && bundle.getLong(SYNC_SINGLE_WORKOUT) != -1) {
                workout.refreshWorkout(bundle.getLong(SYNC_SINGLE_WORKOUT));

                GarminApp.MANAGER.TO_REFRESH_SINGLE_WORKOUT = true;
            }

            // This branch sets the same TO_REFRESH_SINGLE_WORKOUT flag as the workout branch, and
            // both branches can run in one call.
            if (bundle != null && bundle.containsKey(SYNC_SINGLE_TRAINING_PLAN) && bundle.getLong(SYNC_SINGLE_TRAINING_PLAN) != -1) {
                workout.refreshTrainingPlan(bundle.getLong(SYNC_SINGLE_TRAINING_PLAN));

                GarminApp.MANAGER.TO_REFRESH_SINGLE_WORKOUT = true;
            }

            if (sync_all) {
                // Workouts are fetched before training plans; an exception in getWorkouts skips
                // getTrainingPlans and goes straight to the catch.
                workout.getWorkouts(this);
                workout.getTrainingPlans(this);
            }
        } catch (Exception ex) {
            tracker.logException(ex);
        } finally {
            GarminApp.MANAGER.TO_REFRESH_WORKOUT = true;
            raiseSyncFinished();

            sendBroadCastUpdateWidget(LastWellnessWidget.class);
        }
    }
}
