package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectHealth;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.upload.data.HealthToUpload;
import com.selrato.diarygarmin.widgets.health.HealthLastMeasurementWidget;
import com.google.gson.Gson;

/**
 * Synchronization adapter for Garmin Connect health
 */
public class GarminHealthSyncAdapter extends BaseGarminSyncAdapter {

    /**
     * Intent when synchronization finishes
     */
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminHealthSyncAdapter.SYNC_FINISHED";

    /**
     * Health data to upload
     */
    public static final String PARAM_UPLOADS = "healthToUpload";

    /**
     * Creates a new sync adapter for health
     *
     * @param application application to get preferences and send intents
     */
    public GarminHealthSyncAdapter(Application application) {
        super(application, ServiceType.health, "only_wifi_sync_health", R.drawable.ic_scale);
    }

    /**
     * Sends broadcast that the synchronization finished
     */
    @Override
    protected void raiseSyncFinished() {

        Intent update = new Intent(GarminHealthSyncAdapter.SYNC_FINISHED);
        application.sendBroadcast(update);
    }

    /**
     * Synchronize health from the garmin connect and store them
     *
     * @param extras extra bundle for synchronization
     * @param result result object
     */
    @Override
    public void sync(Bundle extras, SyncResult result) {
        // Only the upload is under the if; the history download runs on every call, independent of
        // sync_all, and after the upload so it can include the new values. Malformed JSON makes
        // Gson throw, which skips the download too.
        try {

            // health
            GarminConnectHealth connect = new GarminConnectHealth(application, tracker, result, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            //upload data
            if (extras != null && extras.containsKey(PARAM_UPLOADS))
                connect.UploadHealth(new Gson().fromJson(extras.getString(PARAM_UPLOADS), HealthToUpload.class));

            //download newest values
            connect.FindHealthHistory();
        } catch (Exception e) {
            tracker.logException(e);
        } finally {
            // Set even when the upload or download failed.
            GarminApp.MANAGER.TO_REFRESH_HEALTH = true;
            raiseSyncFinished();
            // The widget update is sent after the broadcast, also after a failed run.
            sendBroadCastUpdateWidget(HealthLastMeasurementWidget.class);
        }
    }
}
