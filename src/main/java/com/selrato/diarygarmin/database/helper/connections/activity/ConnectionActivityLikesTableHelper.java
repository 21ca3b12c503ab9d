/*
 * Reuses ActivityLikesTableHelper unchanged for connections' activities, pointing it at the
 * connection provider's likes table.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityLikesTableHelper;

public class ConnectionActivityLikesTableHelper extends ActivityLikesTableHelper {

    public ConnectionActivityLikesTableHelper(Context context) {
        super(context);
    }

    public ConnectionActivityLikesTableHelper(Context context, ContentResolver contentResolver){
        super(context, contentResolver);
    }

    /**
     * Inherited operations that go through getUri now address ConnectionContentProvider's likes
     * URI.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_ACTIVITY_LIKES_URI;
    }
}
