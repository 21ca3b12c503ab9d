/*
 * Reuses ActivityConversationTableHelper unchanged for connections' activities, pointing it at the
 * connection provider's conversation table.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityConversationTableHelper;

public class ConnectionActivityConversationTableHelper extends ActivityConversationTableHelper {

    public ConnectionActivityConversationTableHelper(Context context) {
        super(context);
    }

    public ConnectionActivityConversationTableHelper(Context context, ContentResolver contentResolver){
        super(context, contentResolver);
    }

    /**
     * Inherited operations that go through getUri now address ConnectionContentProvider's
     * conversation URI.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_ACTIVITY_CONVERSATION_URI;
    }
}
