package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectSegment;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

/**
 * Synchronization adapter for Garmin Connect segments
 */
public class GarminSegmentSyncAdapter extends BaseGarminSyncAdapter {

    /**
     * Intent when synchronization finishes
     */
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminSegmentSyncAdapter.SYNC_FINISHED";

    /**
     * Limit synchronization items.
     * The limit is taken from the preference "sync_objects_segments"
     */
    public static final String LIMIT_ITEMS_SYNCHRONIZATION = "limit_segments_synchronization";

    /**
     * Segment id to synchronize a single segment
     */
    public static final String SYNC_SINGLE_SEGMENT = "single_segment";

    /**
     * Creates a new sync adapter for segments
     *
     * @param application application to get preferences and send intents
     */
    public GarminSegmentSyncAdapter(Application application) {
        super(application, ServiceType.segment, "only_wifi_sync_segment", R.drawable.ic_leaderboard);
    }

    /**
     * Sends broadcast that the synchronization finished
     */
    @Override
    protected void raiseSyncFinished() {
        Intent update = new Intent(GarminSegmentSyncAdapter.SYNC_FINISHED);
        application.sendBroadcast(update);
    }

    /**
     * Synchronize segments from the garmin connect and store them
     *
     * @param extras extra bundle for synchronization
     * @param result result object
     */
    @Override
    public void sync(Bundle extras, SyncResult result) {
        // A single segment load runs before the full list; an exception in either ends the run,
        // and the finally block still sets the refresh flag and broadcasts.
        try {
            // segments
            GarminConnectSegment connect = new GarminConnectSegment(application, tracker, result, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            // synchronize a single segment
            if (extras != null && extras.containsKey(SYNC_SINGLE_SEGMENT)) {

                // Only presence is checked here; the stored string is passed on as it is.
                connect.loadSingleSegment(extras.getString(SYNC_SINGLE_SEGMENT));
                GarminApp.MANAGER.TO_REFRESH_SINGLE_SEGMENT = true;
            }

            // synchronize all segments
            if (sync_all) {
                // Without extras the limit applies.
                boolean limit_items = true;
                if (extras != null) {
                    limit_items = extras.getBoolean(LIMIT_ITEMS_SYNCHRONIZATION, true);
                }

                // 100 is the count with limiting turned off, and also the fallback for a
                // preference of 0. Examples: preference "25" gives 25, "0" gives 100, and a
                // disabled limit gives 100.
                int count = 100;
                if (limit_items) {

                    SharedPreferences gpref = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(application);
                    // Stored as text with default "10"; a non-numeric value throws
                    // NumberFormatException, which skips the segment download.
                    count = Integer.parseInt(gpref.getString("sync_objects_segments", "10"));

                    if (count == 0) {
                        count = 100;
                    }
                }

                connect.findSegments(count, this);
            }
        } catch (Exception e) {
            tracker.logException(e);
        } finally {
            GarminApp.MANAGER.TO_REFRESH_SEGMENT = true;
            raiseSyncFinished();
        }
    }
}
