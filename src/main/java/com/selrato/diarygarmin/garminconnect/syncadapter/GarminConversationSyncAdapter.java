package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectConversation;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.garminconnect.services.connections.GarminConnectConnectionConversation;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

/**
 * Synchronization adapter for Garmin Connect comments and likes of activities
 */
public class GarminConversationSyncAdapter extends BaseGarminSyncAdapter {

    /**
     * Intent when synchronization finishes
     */
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminConversationSyncAdapter.SYNC_FINISHED";

    /**
     * Activity id to add a comment to the activity
     */
    public static final String ADD_COMMENT_ACTIVITY = "add_comment_activity";
    /**
     * Activity id of a connection to add a comment to the activity
     */
    public static final String ADD_COMMENT_CONNECTION_ACTIVITY = "add_comment_connection_activity";
    /**
     * Comment content
     */
    public static final String ADD_COMMENT_CONTENT = "add_comment_content";
    /**
     * Comment id to invert the like
     */
    public static final String CHANGE_LIKE_COMMENT = "change_like_comment";
    /**
     * Comment id of a connection to invert the like
     */
    public static final String CHANGE_LIKE_CONNECTION_COMMENT = "change_like_connection_comment";
    /**
     * Activity id to invert the like
     */
    public static final String CHANGE_LIKE_ACTIVITY = "change_like_activity";
    /**
     * Activity id of a connection to invert the like
     */
    public static final String CHANGE_LIKE_CONNECTION_ACTIVITY = "change_like_connection_activity";
    /**
     * Limit synchronization items.
     * The limit is taken from the preference "sync_objects_conversations"
     */
    public static final String LIMIT_ITEMS_SYNCHRONIZATION = "limit_comments_synchronization";

    /**
     * Creates a new sync adapter for comments and likes
     *
     * @param application application to get preferences and send intents
     */
    public GarminConversationSyncAdapter(Application application) {
        super(application, ServiceType.conversation, "only_wifi_sync_conversations", R.drawable.ic_comments);
    }

    /**
     * Sends broadcast that the synchronization finished
     */
    @Override
    protected void raiseSyncFinished() {
        Intent update = new Intent(GarminConversationSyncAdapter.SYNC_FINISHED);
        application.sendBroadcast(update);
    }

    /**
     * Synchronize conversations from the garmin connect and store them
     *
     * @param extras extra bundle for synchronization
     * @param result result object
     */
    @Override
    public void sync(Bundle extras, SyncResult result) {
        // Each step below runs in order, and an exception in any of them skips all later steps.
        // The finally block still flags the activity list for refresh and broadcasts
        // SYNC_FINISHED, so listeners also hear about failed runs.
        try {
            // The connection service is always created with error notifications on, whatever
            // useErrorNotification holds; the own-activity service below follows the setting.
            GarminConnectConversation connect_connection = new GarminConnectConnectionConversation(application, tracker, result, useProgressNotification, useResultNotification, true, httpHelper);
            GarminConnectConversation connect = new GarminConnectConversation(application, tracker, result, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            // change comments
            if (extras != null &&
                    (extras.containsKey(ADD_COMMENT_ACTIVITY) ||
                            extras.containsKey(ADD_COMMENT_CONNECTION_ACTIVITY))) {
                // One text serves both targets: if the own and the connection activity keys are
                // both present, the same comment is posted to each.
                String comment_text = extras.getString(ADD_COMMENT_CONTENT, "");

                if (extras.containsKey(ADD_COMMENT_ACTIVITY)) {
                    long activity_id = extras.getLong(ADD_COMMENT_ACTIVITY);

                    connect.addActivityComment(activity_id, comment_text);
                }

                if (extras.containsKey(ADD_COMMENT_CONNECTION_ACTIVITY)) {
                    long activity_id = extras.getLong(ADD_COMMENT_CONNECTION_ACTIVITY);

                    connect_connection.addActivityComment(activity_id, comment_text);
                }

                // Set once per block rather than per call, and only after both posts returned
                // without throwing.
                GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
            }

            // change like of comments
            if (extras != null && (extras.containsKey(CHANGE_LIKE_COMMENT) || extras.containsKey(CHANGE_LIKE_CONNECTION_COMMENT))) {

                // Comment likes are changed after new comments are posted and before activity
                // likes.
                if (extras.containsKey(CHANGE_LIKE_COMMENT)) {
                    String comment_id = extras.getString(CHANGE_LIKE_COMMENT);
                    connect.invertCommentLike(comment_id);
                }

                if (extras.containsKey(CHANGE_LIKE_CONNECTION_COMMENT)) {
                    String comment_id = extras.getString(CHANGE_LIKE_CONNECTION_COMMENT);
                    connect_connection.invertCommentLike(comment_id);
                }

                GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
            }

            // change like of activities
            if (extras != null && (extras.containsKey(CHANGE_LIKE_ACTIVITY) ||
                    extras.containsKey(CHANGE_LIKE_CONNECTION_ACTIVITY))) {

                if (extras.containsKey(CHANGE_LIKE_ACTIVITY)) {
                    // The presence check has already passed, so the -1 fallback only comes back
                    // when the key holds a value of another type.
                    long activity_id = extras.getLong(CHANGE_LIKE_ACTIVITY, -1);
                    connect.invertActivityLike(activity_id);
                }

                if (extras.containsKey(CHANGE_LIKE_CONNECTION_ACTIVITY)) {
                    long activity_id = extras.getLong(CHANGE_LIKE_CONNECTION_ACTIVITY, -1);
                    connect_connection.invertActivityLike(activity_id);
                }

                GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
            }

            // synchronize all conversations
            if (sync_all) {
                // Without extras the limit applies; only an explicit false in the bundle lifts it.
                boolean limit_items = true;
                if (extras != null) {
                    limit_items = extras.getBoolean(LIMIT_ITEMS_SYNCHRONIZATION, true);
                }
                // With limiting off, count stays 0 and is passed on unchanged.
                int count = 0;
                if (limit_items) {
                    SharedPreferences gpref = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(application);
                    // The preference is stored as text with default "10". A non-numeric value
                    // throws NumberFormatException, which the catch below logs, so neither service
                    // checks any activity.
                    count = Integer.parseInt(gpref.getString("sync_objects_conversations", "10"));
                }

                // Both services get the same count separately; own activities are checked first.
                connect.checkActivities(count, this);
                connect_connection.checkActivities(count, this);
            }
        } catch (Exception e) {
            tracker.logException(e);
        } finally {
            GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
            raiseSyncFinished();
        }
    }
}
