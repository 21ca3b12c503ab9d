package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectGoal;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;

/**
 * Synchronization adapter for Garmin Connect goals
 */
public class GarminGoalSyncAdapter extends BaseGarminSyncAdapter {

    /**
     * Intent when synchronization finishes
     */
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminGoalSyncAdapter.SYNC_FINISHED";

    /**
     * Creates a new sync adapter for goals
     *
     * @param application application to get preferences and send intents
     */
    public GarminGoalSyncAdapter(Application application) {
        super(application, ServiceType.goal, "only_wifi_sync_goals", R.drawable.ic_finish_flag);
    }

    /**
     * Sends broadcast that the synchronization finished
     */
    @Override
    protected void raiseSyncFinished() {
        Intent update = new Intent(GarminGoalSyncAdapter.SYNC_FINISHED);
        application.sendBroadcast(update);
    }

    /**
     * Synchronize goals from the garmin connect and store them
     *
     * @param extras extra bundle for synchronization
     * @param result result object
     */
    @Override
    public void sync(Bundle extras, SyncResult result) {
        // Goals have no bundle options; only sync_all triggers a download, and extras may be null.
        try {
            // goals
            GarminConnectGoal connect = new GarminConnectGoal(application, tracker, result, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            // synchronize all goals
            if (sync_all) {
                // An exception here is logged below; the refresh flag and SYNC_FINISHED broadcast
                // still follow in every case, even when sync_all is false and nothing was fetched.
                connect.getGoals(this);
            }
        } catch (Exception e) {
            tracker.logException(e);
        } finally {
            GarminApp.MANAGER.TO_REFRESH_GOAL = true;
            raiseSyncFinished();
        }
    }
}
