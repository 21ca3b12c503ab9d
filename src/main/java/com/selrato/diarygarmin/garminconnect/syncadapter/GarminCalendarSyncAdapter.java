/*
 * Syncs the calendar after the base class has signed in, but only when sync_all is set. A manual
 * request without SYNC_ALL therefore does nothing except set the goal refresh flag and broadcast
 * SYNC_FINISHED. The finally block does both even after an exception.
 */
package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectCalendar;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;

public class GarminCalendarSyncAdapter extends BaseGarminSyncAdapter {
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminCalendarSyncAdapter.SYNC_FINISHED";

    public GarminCalendarSyncAdapter(Application application) {
        super(application, ServiceType.calendar, "only_wifi_sync_calendar", R.drawable.ic_calendar);
    }

    @Override
    protected void raiseSyncFinished() {
        Intent intent = new Intent(GarminCalendarSyncAdapter.SYNC_FINISHED);
        application.sendBroadcast(intent);
    }


    @Override
    public void sync(final Bundle extras, SyncResult syncResult) {
        try {
            GarminConnectCalendar calendarTask = new GarminConnectCalendar(application, tracker, syncResult,
                    useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            if (sync_all) {
                // The value 3 and this adapter are passed unchanged to
                // GarminConnectCalendar.syncCalendar.
                calendarTask.syncCalendar(3, this);
            }
        } catch (Exception e) {
            tracker.logException(e);
        } finally {
            GarminApp.MANAGER.TO_REFRESH_GOAL =
                    true;
            raiseSyncFinished();
        }
    }
}
