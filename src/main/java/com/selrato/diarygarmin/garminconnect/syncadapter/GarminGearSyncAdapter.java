package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectGear;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronization adapter for Garmin Connect gear of activities
 */
public class GarminGearSyncAdapter extends BaseGarminSyncAdapter {

    /**
     * Intent when synchronization finishes
     */
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminGearSyncAdapter.SYNC_FINISHED";

    /**
     * Limit synchronization items.
     */
    public static final String LIMIT_ITEMS_SYNCHRONIZATION = "limit_gears_synchronization";

    /**
     * Gear data to create
     */
    public static final String CREATE_GEAR = "create_gear";

    /**
     * Gear id to delete
     */
    public static final String DELETE_GEAR = "delete_gear";
    /**
     * Gear uuid to synchronize a single gear
     */
    public static final String SYNC_SINGLE_GEAR = "single_gear_to_sync";
    /**
     * Activity id to synchronize all gear of the activity
     */
    public static final String SYNC_SINGLE_ACTIVITY = "single_activity_to_sync";
    /**
     * Activity id to link gear to the activity
     */
    public static final String LINK_ACTIVITY = "link_activities";
    /**
     * Count of gears to link to the activity
     */
    public static final String LINK_GEARS_COUNT = "link_gears_count";
    /**
     * Gear uuid prefix to link gear to the activity
     */
    public static final String LINK_GEARS = "link_gears_";
    /**
     * Count of gears to unlink from the activity
     */
    public static final String UNLINK_GEARS_COUNT = "unlink_gears_count";
    /**
     * Gear uuid prefix to unlink gear from to the activity
     */
    public static final String UNLINK_GEARS = "unlink_gears_";

    /**
     * Creates a new sync adapter for gear
     *
     * @param application application to get preferences and send intents
     */
    public GarminGearSyncAdapter(Application application) {
        super(application, ServiceType.gear, "only_wifi_sync_gear", R.drawable.ic_trainers);
    }

    /**
     * Sends broadcast that the synchronization finished
     */
    @Override
    protected void raiseSyncFinished() {
        Intent update = new Intent(GarminGearSyncAdapter.SYNC_FINISHED);
        application.sendBroadcast(update);
    }

    /**
     * Synchronize gear from the garmin connect and store them
     *
     * @param extras extra bundle for synchronization
     * @param result result object
     */
    @Override
    public void sync(Bundle extras, SyncResult result) {

        // Steps run in fixed order: activity gear, create, delete, single gear, link changes, full
        // list. Any exception skips the remaining ones, yet the finally block always flags gear
        // for refresh and broadcasts.
        try {

            // gear
            GarminConnectGear connect = new GarminConnectGear(application, tracker, result, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            // all gears of an activity
            if (extras != null && extras.containsKey(SYNC_SINGLE_ACTIVITY) && extras.getLong(SYNC_SINGLE_ACTIVITY) != -1) {

                // Reads gear for this activity before the link changes below, so with both keys
                // set it sees the old links; the link block refetches afterwards.
                connect.getActivityGears(extras.getLong(SYNC_SINGLE_ACTIVITY));
                GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
            }

            // add new gear
            if (extras != null && extras.containsKey(CREATE_GEAR)) {
                // The string is passed on as given; this adapter does not parse it.
                connect.uploadGear(extras.getString(CREATE_GEAR));
            }

            // remove gear
            if (extras != null && extras.containsKey(DELETE_GEAR) && extras.getLong(DELETE_GEAR) != -1) {
                // A value of -1 marks no deletion.
                connect.deleteGear(extras.getLong(DELETE_GEAR));
            }

            // synchronize single gear
            if (extras != null && extras.containsKey(SYNC_SINGLE_GEAR) && extras.getString(SYNC_SINGLE_GEAR) != null) {

                // Skipped when the key is present but holds null.
                connect.refreshGear(extras.getString(SYNC_SINGLE_GEAR));
                GarminApp.MANAGER.TO_REFRESH_SINGLE_GEAR = true;
            }


            // link and unlink activities
            if (extras != null && extras.containsKey(LINK_ACTIVITY) && extras.getLong(LINK_ACTIVITY) != -1) {

                long activity_id = extras.getLong(LINK_ACTIVITY);

                List<String> links = null;

                // The count names indexed keys: a count of 2 reads "link_gears_0" and
                // "link_gears_1". A missing or non-positive count skips the call entirely.
                if (extras.containsKey(LINK_GEARS_COUNT) && extras.getInt(LINK_GEARS_COUNT) > 0) {
                    links = new ArrayList<String>();
                    for (int i = 0; i < extras.getInt(LINK_GEARS_COUNT); i++) {
                        links.add(extras.getString(LINK_GEARS + i));
                    }
                    // true links and false (below) unlinks; links are always sent before unlinks.
                    connect.linkActivitiesToGear(activity_id, links, true);
                }

                List<String> unlinks = null;
                if (extras.containsKey(UNLINK_GEARS_COUNT) && extras.getInt(UNLINK_GEARS_COUNT) > 0) {
                    unlinks = new ArrayList<String>();
                    for (int i = 0; i < extras.getInt(UNLINK_GEARS_COUNT); i++) {
                        unlinks.add(extras.getString(UNLINK_GEARS + i));
                    }
                    connect.linkActivitiesToGear(activity_id, unlinks, false);
                }

                // Refetches the activity's gear after both changes, even when neither count was
                // set.
                connect.getActivityGears(activity_id);
                GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
            }

            // find gear
            if (sync_all) {
                // Runs last, so the full gear list is loaded after creation, deletion and linking
                // in the same call.
                connect.getGears(this);
            }
        } catch (Exception e) {
            tracker.logException(e);
        } finally {
            GarminApp.MANAGER.TO_REFRESH_GEAR = true;
            raiseSyncFinished();
        }
    }
}
