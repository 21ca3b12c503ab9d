/*
 * Synchronizes Garmin wellness and sleep data, driven by optional keys in the sync Bundle. One
 * call can refresh one day's daily summary, refresh one night's sleep and send a sleep change, in
 * that order and each independently. If sync_all is set, it then syncs all daily summaries.
 * Whatever happens, the finally block flags the wellness and sleep views for refresh, broadcasts
 * SYNC_FINISHED and asks LastWellnessWidget to update; exceptions are only logged.
 */
package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectWellness;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.widgets.wellness.LastWellnessWidget;

import java.util.Date;

public class GarminWellnessSyncAdapter extends BaseGarminSyncAdapter {

    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminWellnessSyncAdapter.SYNC_FINISHED";
    /**
     * The two long keys hold a date in epoch milliseconds, and a value of -1 marks them as unset.
     */
    public static final String SYNC_SINGLE_WELLNESS = "single_wellness";
    public static final String SYNC_SINGLE_SLEEP = "single_sleep";
    public static final String CHANGE_SLEEP = "change_sleep";

    public GarminWellnessSyncAdapter(Application application) {
        super(application, ServiceType.wellness, "only_wifi_sync_wellness", R.drawable.ic_walking);
    }

    @Override
    protected void raiseSyncFinished() {
        Intent broadcast = new Intent(SYNC_FINISHED);
        application.sendBroadcast(broadcast);
    }

    @Override
    public void sync(Bundle bundle, SyncResult syncResult) {
        try {
            String user_name = connectSignIn.getUser_name();
            long userId = connectSignIn.getUserId();

            // Debug builds replace the signed-in user with a fixed name and id, so every later
            // call in this method uses those values.
            if (ApplicationFinder.getRealApplication(application).isDebugVersion()) {
                user_name = "sample_user";
                userId = 3707096;
            }

            GarminConnectWellness wellness = new GarminConnectWellness(application, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            if (bundle != null && bundle.containsKey(SYNC_SINGLE_WELLNESS) && bundle.getLong(SYNC_SINGLE_WELLNESS) != -1) {
                Date singleDay = new Date(bundle.getLong(SYNC_SINGLE_WELLNESS));
                wellness.synchronizeDailySummaries(user_name, userId, singleDay, this);

                GarminApp.MANAGER.TO_REFRESH_SINGLE_WELLNESS = true;
                GarminApp.MANAGER.TO_REFRESH_SINGLE_SLEEP = true;
            }

            if (bundle != null && bundle.containsKey(SYNC_SINGLE_SLEEP) && bundle.getLong(SYNC_SINGLE_SLEEP) != -1) {
                Date singleSleep = new Date(bundle.getLong(SYNC_SINGLE_SLEEP));
                // The sleep request takes the day as a string built by DateConverter, not the Date
                // itself.
                String singleDay = DateConverter.getDayString(singleSleep);
                wellness.getDailySleepSummaryWithCatch(user_name, singleDay, userId);

                GarminApp.MANAGER.TO_REFRESH_SINGLE_WELLNESS = true;
                GarminApp.MANAGER.TO_REFRESH_SINGLE_SLEEP = true;
            }

            // When the CHANGE_SLEEP key is present, its string is handed to changeSleep, and only
            // the single sleep view is flagged afterwards.
            if (bundle != null && bundle.containsKey(CHANGE_SLEEP) && bundle.getString(CHANGE_SLEEP, "") != null) {
                wellness.changeSleep(user_name, userId, bundle.getString(CHANGE_SLEEP));

                GarminApp.MANAGER.TO_REFRESH_SINGLE_SLEEP = true;
            }


            // The full sync runs after any single-item steps in the same call, so a Bundle can
            // request both.
            if (sync_all) {
                wellness.synchronizeDailySummaries(user_name, userId, this);
            }
        } catch (Exception ex) {
            tracker.logException(ex);
        } finally {
            // These flags and the broadcast are set on success and failure alike, so listeners
            // always get a finish signal.
            GarminApp.MANAGER.TO_REFRESH_WELLNESS = true;
            GarminApp.MANAGER.TO_REFRESH_SLEEP = true;
            raiseSyncFinished();

            sendBroadCastUpdateWidget(LastWellnessWidget.class);
        }
    }
}
