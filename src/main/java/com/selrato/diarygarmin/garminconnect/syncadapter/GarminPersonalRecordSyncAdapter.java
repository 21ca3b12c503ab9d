package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectPersonalRecords;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.ApplicationFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronization adapter for Garmin Connect personal records
 */
public class GarminPersonalRecordSyncAdapter extends BaseGarminSyncAdapter {

    /**
     * Intent when synchronization finishes
     */
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminPersonalRecordSyncAdapter.SYNC_FINISHED";

    /**
     * Activity id to link record types to the activity
     */
    public static final String LINK_ACTIVITY = "link_activities";
    /**
     * Count of unlink record types
     */
    public static final String UNLINK_RECORD_TYPES_COUNT = "unlink_record_types_count";
    /**
     * Prefix of unlink record type id
     */
    public static final String UNLINK_RECORD_TYPES = "unlink_record_type_";
    /**
     * Count of link record types
     */
    public static final String LINK_RECORD_TYPES_COUNT = "link_record_types_count";
    /**
     * Prefix of link record type id
     */
    public static final String LINK_RECORD_TYPES = "link_record_type_";

    /**
     * Creates a new sync adapter for personal records
     *
     * @param application application to get preferences and send intents
     */
    public GarminPersonalRecordSyncAdapter(Application application) {
        super(application, ServiceType.personal_records, "only_wifi_sync_personal_records", R.drawable.ic_trophy);
    }

    /**
     * Sends broadcast that the synchronization finished
     */
    @Override
    protected void raiseSyncFinished() {
        Intent update = new Intent(GarminPersonalRecordSyncAdapter.SYNC_FINISHED);
        application.sendBroadcast(update);
    }

    /**
     * Synchronize personal record from the garmin connect and store them
     *
     * @param extras extra bundle for synchronization
     * @param result result object
     */
    @Override
    public void sync(Bundle extras, SyncResult result) {
        // Link changes run before the full sync. Any exception ends the run; the finally block
        // always flags personal records for refresh and broadcasts SYNC_FINISHED.
        try {
            // personal records
            String user_name = connectSignIn.getUser_name();

            GarminConnectPersonalRecords connect = new GarminConnectPersonalRecords(application, tracker, result, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            // link and unlink activities
            if (extras != null && extras.containsKey(LINK_ACTIVITY) && extras.getLong(LINK_ACTIVITY) != -1) {

                // A value of -1 means no link change.
                long activity_id = extras.getLong(LINK_ACTIVITY);

                // Both lists are always created, so the service receives empty lists rather than
                // null when a count is absent or not positive.
                List<Long> links = new ArrayList<Long>();
                List<Long> unlinks = new ArrayList<Long>();

                // Counts name indexed keys: a count of 3 reads "unlink_record_type_0" to
                // "unlink_record_type_2". Unlinks and links are gathered separately and sent in
                // one call.
                if (extras.containsKey(UNLINK_RECORD_TYPES_COUNT) && extras.getInt(UNLINK_RECORD_TYPES_COUNT) > 0) {
                    for (int i = 0; i < extras.getInt(UNLINK_RECORD_TYPES_COUNT); i++) {
                        unlinks.add(extras.getLong(UNLINK_RECORD_TYPES + i));
                    }
                }

                if (extras.containsKey(LINK_RECORD_TYPES_COUNT) && extras.getInt(LINK_RECORD_TYPES_COUNT) > 0) {
                    for (int i = 0; i < extras.getInt(LINK_RECORD_TYPES_COUNT); i++) {
                        links.add(extras.getLong(LINK_RECORD_TYPES + i));
                    }
                }

                connect.changePersonalRecordsOnActivity(user_name, activity_id, links, unlinks);
                // Set only after the change call returned without throwing.
                GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
            }

            // synchronize all
            if (sync_all) {
                // Record types are fetched before records.
                connect.getPersonalRecordTypes(user_name);
                connect.getPersonalRecords(user_name);
                // In a debug version, badges are requested for the fixed name "demo_athlete";
                // types and records still use the signed-in user name.
                connect.getBadges(ApplicationFinder.getRealApplication(getContext()).isDebugVersion() ? "demo_athlete" : user_name);
            }
        } catch (Exception e) {
            tracker.logException(e);
        } finally {
            GarminApp.MANAGER.TO_REFRESH_PERSONAL_RECORDS = true;
            raiseSyncFinished();
        }
    }
}
