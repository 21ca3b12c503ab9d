/*
 * Reuses ActivityCommentsTableHelper unchanged for connections' activities, pointing it at the
 * connection provider's comments table.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityCommentsTableHelper;

public class ConnectionActivityCommentsTableHelper extends ActivityCommentsTableHelper {

    public ConnectionActivityCommentsTableHelper(Context context) {
        super(context);
    }

    public ConnectionActivityCommentsTableHelper(Context context, ContentResolver contentResolver){
        super(context, contentResolver);
    }

    /**
     * Inherited operations that go through getUri now address ConnectionContentProvider's comments
     * URI.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_ACTIVITY_COMMENTS_URI;
    }
}
