/*
 * Runs a VO2 max sync for the signed-in user through GarminConnectVo2Max, passing itself as the
 * callback target. Whatever happens, it then flags the VO2 max view for refresh and broadcasts
 * SYNC_FINISHED, even if the fetch threw.
 */
package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectVo2Max;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;

public class GarminVo2MaxSyncAdapter extends BaseGarminSyncAdapter {

    /**
     * Action of the broadcast sent at the end of every sync call; receivers must match on this
     * exact string.
     */
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminVo2MaxSyncAdapter.SYNC_FINISHED";

    public GarminVo2MaxSyncAdapter(Application application) {
        super(application, ServiceType.vo2_max, "only_wifi_sync_vo2max", R.drawable.ic_lungs);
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
            GarminConnectVo2Max vo2Max = new GarminConnectVo2Max(application, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            // Nothing is fetched unless sync_all is set, but the finally block still runs and
            // still broadcasts.
            if (sync_all) vo2Max.getVo2Max(user_name, this);
        } catch (Exception ex) {
            tracker.logException(ex);
        } finally {
            GarminApp.MANAGER.TO_REFRESH_VO2MAX = true;
            raiseSyncFinished();
        }
    }
}
