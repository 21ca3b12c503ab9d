/*
 * Does the activity part of a sync after the base class has signed in. It first downloads the user
 * profile, then performs each action requested in the extras in a fixed order: delete, upload a
 * file activity, upload a manual activity, reload one activity with its conversation, set
 * favourite, and full edit. A single bundle may request several of these. When sync_all is set it
 * finally lists the recent activities. Any exception skips the remaining steps, but the finally
 * block always sets the activities refresh flag, broadcasts SYNC_FINISHED and asks four widget
 * types to update.
 */
package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_ManualActivity;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectActivity;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectConversation;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectUser;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.upload.data.ActivityToUpload;
import com.selrato.diarygarmin.widgets.activity.LastActivitiesWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticGraphWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticOverviewWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticWidget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class GarminActivitySyncAdapter extends BaseGarminSyncAdapter {
    /**
     * The long-valued keys in these extras use -1 to mean "no request", even when the key is
     * present.
     */
    public final static String SYNC_SINGLE_ACTIVITY = "single_activity_to_sync";
    public final static String PARAM_UPLOADS = "activitiesToUpload";
    public final static String CHANGE_ACTIVITY = "change_activity";
    public final static String CHANGE_COMPLETE_ACTIVITY = "change_complete_activity";
    public final static String CHANGE_COMPLETE_ACTIVITY_CONTENT = "change_complete_activity_content";
    public final static String CHANGE_FAVORITES = "change_favorites";
    public final static String DELETE_ACTIVITY = "delete_activity";
    public final static String MANUAL_ACTIVITY = "manual_Activity";
    /**
     * Defaults to true, so a full sync fetches only the number of activities set in the
     * "sync_objects_activities" preference.
     */
    public final static String LIMIT_ITEMS_SYNCHRONIZATION = "limit_activities_synchronization";
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminActivitySyncAdapter.SYNC_FINISHED";

    public GarminActivitySyncAdapter(Application application) {
        super(application, ServiceType.activity, "only_wifi_sync_activities", R.drawable.ic_any_sport);
    }

    @Override
    protected void raiseSyncFinished() {
        Intent intent = new Intent(SYNC_FINISHED);
        application.sendBroadcast(intent);
    }

    @Override
    public void sync(final Bundle extras, SyncResult syncResult) {
        try {
            GarminConnectUser userService = new GarminConnectUser(application, tracker, syncResult,
                    useProgressNotification, useResultNotification, useErrorNotification, httpHelper);
            // The profile is downloaded before any action. If it throws, none of the requested
            // actions run.
            userService.download(connectSignIn.getUser_name(), connectSignIn.getUserId());

            String currentUser = connectSignIn.getUser_name();
            GarminConnectActivity activityService = new GarminConnectActivity(application, tracker,
                    syncResult, useProgressNotification, useResultNotification, useErrorNotification,
                    httpHelper);

            if (extras != null && extras.containsKey(DELETE_ACTIVITY) && extras.getLong(DELETE_ACTIVITY) != -1) {
                // Delete an existing activity
                activityService.deleteActivity(extras
                        .getLong(DELETE_ACTIVITY));

                // Deleting an activity affects gear data. So the gear refresh flag is set and the
                // gear adapter's finished action is broadcast, letting gear screens reload.
                GarminApp.MANAGER.TO_REFRESH_GEAR =
                        true;

                Intent intent = new Intent(
                        "com.selrato.diarygarmin.garminconnect.syncadapter.GarminGearSyncAdapter.SYNC_FINISHED");
                application
                        .sendBroadcast(intent);
            }

            if (extras != null && extras.containsKey(PARAM_UPLOADS)) {
                // PARAM_UPLOADS holds one ActivityToUpload as JSON. The chosen gear and record
                // types come in the same indexed keys as for a manual activity.
                List<String> gearList = new ArrayList<>();
                List<Long> recordTypeIdList = new ArrayList<>();
                // getInt returns 0 when a count key is missing, which leaves the lists empty. A
                // count of 2 reads "link_gears_0" and "link_gears_1".
                for (int i = 0; i < extras.getInt("link_gears_count"); i++)
                    gearList.add(extras.getString("link_gears_" + i));
                for (int i = 0; i < extras.getInt("link_record_types_count"); i++)
                    recordTypeIdList.add(extras.getLong("link_record_type_" + i));
                // The upload JSON is parsed with a default Gson into a single ActivityToUpload.
                activityService.uploadActivities(currentUser, new Gson().fromJson(
                        extras.getString(PARAM_UPLOADS),
                        ActivityToUpload.class), gearList, recordTypeIdList);
            }

            if (extras != null && extras.containsKey(MANUAL_ACTIVITY) && extras.getString(MANUAL_ACTIVITY) != null) {
                List<String> gearList = new ArrayList<>();
                List<Long> recordTypeIdList = new ArrayList<>();
                // The containsKey and >0 checks give the same result as the bare loops above: a
                // missing or zero count adds nothing.
                if (extras.containsKey("link_gears_count")
                        && extras.getInt("link_gears_count")>0) {

                    for (int i = 0; i < extras.getInt("link_gears_count"); i++)
                        gearList.add(extras.getString("link_gears_" + i));
                }
                if (extras.containsKey("link_record_types_count")
                        && extras.getInt("link_record_types_count")>0) {
                    for (int i = 0; i < extras.getInt("link_record_types_count"); i++)
                        recordTypeIdList.add(extras.getLong("link_record_type_" + i));
                }
                activityService.uploadManualActivities(
                        currentUser,
                        extras.getString(MANUAL_ACTIVITY), gearList, recordTypeIdList);
            }

            // After the activity is reloaded, its conversation is checked. Its notification is
            // cancelled only when the check returns true.
            if (extras != null && extras.containsKey(SYNC_SINGLE_ACTIVITY) && extras.getLong(SYNC_SINGLE_ACTIVITY) != -1) {
                activityService
                        .loadSingleActivity(extras
                                .getLong(SYNC_SINGLE_ACTIVITY));

                GarminConnectConversation activityConversationService = new GarminConnectConversation(
                        application, tracker, syncResult,
                        useProgressNotification,
                        useResultNotification,
                        useErrorNotification, httpHelper);
                if (activityConversationService
                        .checkActivityConversationWithCatch(extras
                                .getLong(SYNC_SINGLE_ACTIVITY))) {
                    activityConversationService.cancelNotification();
                }

                GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY =
                        true;
            }

            if (extras != null && extras.containsKey(CHANGE_ACTIVITY) && extras.getLong(CHANGE_ACTIVITY) != -1) {
                // Change an activity

                long activityId = extras.getLong(CHANGE_ACTIVITY);

                // Only the id and the wanted favourite value are set; the other three DTOs are
                // explicitly null.
                JSON_ManualActivity activity = new JSON_ManualActivity();
                // Because Bundle.getBoolean defaults to false, a request without CHANGE_FAVORITES
                // clears the favourite mark.
                activity.setActivityId(activityId);
                activity.setActivityTypeDTO(null);
                activity.setEventTypeDTO(null);
                activity.getMetadataDTO().setFavorite(extras.getBoolean(CHANGE_FAVORITES));
                activity.setAccessControlRuleDTO(null);

                // serializeNulls makes the cleared DTOs appear as explicit JSON nulls instead of
                // being left out. No gear or record-type lists are sent for this change.
                Gson gson = new GsonBuilder().serializeNulls().create();
                activityService.changeActivity(currentUser, activityId, gson.toJson(activity), null, null);

                GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY =
                        true;
            }

            if (extras != null && extras.containsKey(CHANGE_COMPLETE_ACTIVITY) && extras.getLong(CHANGE_COMPLETE_ACTIVITY) != -1) {
                // Change an activity
                List<String> gearList = new ArrayList<>();
                List<Long> recordTypeIdList = new ArrayList<>();
                if (extras.containsKey("link_gears_count")
                        && extras.getInt("link_gears_count")>0) {

                    for (int i = 0; i < extras.getInt("link_gears_count"); i++)
                        gearList.add(extras.getString("link_gears_" + i));
                }
                if (extras.containsKey("link_record_types_count")
                        && extras.getInt("link_record_types_count")>0) {
                    for (int i = 0; i < extras.getInt("link_record_types_count"); i++)
                        recordTypeIdList.add(extras.getLong("link_record_type_" + i));
                }

                // The edited activity JSON comes ready-made from CHANGE_COMPLETE_ACTIVITY_CONTENT
                // and is passed through unchanged.
                activityService.changeActivity(currentUser, extras.getLong(CHANGE_COMPLETE_ACTIVITY),
                        extras.getString(CHANGE_COMPLETE_ACTIVITY_CONTENT), gearList,
                        recordTypeIdList);

                GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY =
                        true;
            }

            if (sync_all) {
                // Null extras keep the limit. With a preference of "10" the count is 10, and
                // LIMIT_ITEMS_SYNCHRONIZATION set to false passes 0 instead. A preference that is
                // not a number throws NumberFormatException, which the catch below logs.
                boolean limit_items = extras == null || extras.getBoolean(LIMIT_ITEMS_SYNCHRONIZATION, true);

                int count_activities = limit_items ?
                        Integer.parseInt(SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(application)
                                .getString("sync_objects_activities", "10")) : 0;

                activityService.findAllActivities(count_activities, this);
            }
        } catch (Exception e) {
            // The exception is only logged, not counted in syncResult here. The base class's
            // SYNC_FAILED check therefore sees only errors the services recorded.
            tracker.logException(e);
        } finally {
            // Runs after success or exception, so listeners waiting on SYNC_FINISHED are always
            // released.
            GarminApp.MANAGER.TO_REFRESH_ACTIVITIES =
                    true;
            raiseSyncFinished();

            sendBroadCastUpdateWidget(StatisticWidget.class);
            sendBroadCastUpdateWidget(StatisticOverviewWidget.class);
            sendBroadCastUpdateWidget(StatisticGraphWidget.class);
            sendBroadCastUpdateWidget(LastActivitiesWidget.class);
        }
    }
}
