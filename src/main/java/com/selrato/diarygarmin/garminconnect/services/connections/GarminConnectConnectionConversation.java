/*
 * Configures the conversation service used for connections' activities. The conversation handling
 * is inherited, and the constructor points the inherited table helper fields at the connection
 * tables. The connection activity service creates one of these and calls it for each activity it
 * processes.
 */
package com.selrato.diarygarmin.garminconnect.services.connections;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityCommentLikesTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityCommentsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityConversationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityLikesTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectConversation;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;

public class GarminConnectConnectionConversation extends GarminConnectConversation {
    /**
     * All sync settings are passed unchanged to the parent, tagged with the
     * connection_conversation service type.
     */
    public GarminConnectConnectionConversation(Context context, TrackerHelper tracker, SyncResult syncResult, boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper ) {
        super(context, tracker, ServiceType.connection_conversation,
                syncResult, useProgressNotification,useResultNotification, useErrorNotification, httpHelper );
        // The conversation, comments, likes, comment likes and activity helpers are all replaced,
        // so every inherited write through these fields lands in the connection tables.
        conversationTableHelper = new ConnectionActivityConversationTableHelper(context);
        commentsTableHelper = new ConnectionActivityCommentsTableHelper(context);
        likesTableHelper = new ConnectionActivityLikesTableHelper(context);
        commentLikesTableHelper = new ConnectionActivityCommentLikesTableHelper(context);
        activityTableHelper = new ConnectionActivityTableHelper(context);
    }
}
