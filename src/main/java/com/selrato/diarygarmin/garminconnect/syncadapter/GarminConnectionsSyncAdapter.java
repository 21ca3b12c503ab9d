/*
 * Syncs data about the user's connections after the base class has signed in. Three targeted
 * requests may appear in the extras, each skipped for -1: reload one connection activity and its
 * conversation, refresh one day of a connection's wellness data, or refresh a whole connection's
 * profile, activities and wellness. All of them go through one GarminConnectConnections object and
 * its activityService and wellnessService members. A sync_all run then syncs all friends'
 * activities, and the finally block always sets the connections refresh flag and broadcasts
 * SYNC_FINISHED.
 */
package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.connections.ConnectionTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserConnection;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.garminconnect.services.connections.GarminConnectConnectionConversation;
import com.selrato.diarygarmin.garminconnect.services.connections.GarminConnectConnections;

import java.util.Date;

public class GarminConnectionsSyncAdapter extends BaseGarminSyncAdapter {
    /**
     * Holds the same key string as the activity adapter's constant. Each adapter reads it only
     * from its own sync extras.
     */
    public final static String SYNC_SINGLE_ACTIVITY = "single_activity_to_sync";
    public static final String SYNC_SINGLE_WELLNESS = "single_wellness";
    public static final String CONNECTION_ID = "connection_id";
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.syncadapter.GarminConnectionsSyncAdapter.SYNC_FINISHED";
    public final static String SYNC_SINGLE_CONNECTION = "single_connection_to_sync";

    public GarminConnectionsSyncAdapter(Application application) {
        super(application, ServiceType.friends, "only_wifi_sync_connections", R.drawable.ic_user_groups);
    }

    @Override
    protected void raiseSyncFinished() {
        Intent intent = new Intent(SYNC_FINISHED);
        application.sendBroadcast(intent);
    }

    @Override
    public void sync(final Bundle extras, SyncResult syncResult) {
        try {
            GarminConnectConnections connections = new GarminConnectConnections(application, tracker, syncResult,
                    useProgressNotification,
                    useResultNotification,
                    useErrorNotification, httpHelper);

            if (extras != null && extras.containsKey(SYNC_SINGLE_ACTIVITY) && extras.getLong(SYNC_SINGLE_ACTIVITY) != -1) {
                // The connections notification is cancelled before the single activity is loaded.
                // The conversation's own notification is cancelled only when its check returns
                // true.
                connections.cancelNotification();

                connections.activityService
                        .loadSingleActivity(extras
                                .getLong(SYNC_SINGLE_ACTIVITY));

                GarminConnectConnectionConversation activityConversationService = new GarminConnectConnectionConversation(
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

            if (extras != null && extras.containsKey(SYNC_SINGLE_WELLNESS) && extras.getLong(SYNC_SINGLE_WELLNESS) != -1) {
                connections.cancelNotification();

                // The value is read as milliseconds since the epoch. The connection is looked up
                // by the separate CONNECTION_ID key.
                Date date = new Date(extras.getLong(SYNC_SINGLE_WELLNESS));

                ConnectionTableHelper connectionTableHelper = new ConnectionTableHelper(application);
                JSON_UserConnection connection = connectionTableHelper.select(extras.getLong(CONNECTION_ID));

                // If no stored connection matches, no wellness is synced and the refresh flag
                // stays unset.
                if (connection != null) {
                    connections.wellnessService.synchronizeDailySummaries(connection.getDisplayName(), connection.getUserId(), date, this);

                    GarminApp.MANAGER.TO_REFRESH_SINGLE_WELLNESS =
                            true;
                }
            }

            if (extras != null && extras.containsKey(SYNC_SINGLE_CONNECTION) && extras.getLong(SYNC_SINGLE_CONNECTION) != -1) {
                //single_connection_to_sync is the id of the connection

                ConnectionTableHelper connectionTableHelper = new ConnectionTableHelper(application);
                JSON_UserConnection connection = connectionTableHelper.select(extras.getLong(SYNC_SINGLE_CONNECTION));

                if (connection != null) {
                    // Order: social profile, cancel notification, then activities and wellness.
                    // This wellness call has no date argument, unlike the single-day call above.
                    connections.getSocialProfile(connection.getDisplayName());
                    connections.cancelNotification();

                    connections.activityService.findFriendsActivities(connection.getDisplayName(), connection.getUserId());

                    connections.wellnessService.synchronizeDailySummaries(connection.getDisplayName(), connection.getUserId(), this);

                    GarminApp.MANAGER.TO_REFRESH_SINGLE_CONNECTION =
                            true;
                }
            }

            if (sync_all) {
                connections.synchronizeFriendsActivities(this);
            }
        } catch (Exception e) {
            // Logged only. The finally block still broadcasts SYNC_FINISHED, so screens waiting on
            // it are released.
            tracker.logException(e);
        } finally {

            GarminApp.MANAGER.TO_REFRESH_CONNECTIONS =
                    true;

            raiseSyncFinished();
        }
    }
}
