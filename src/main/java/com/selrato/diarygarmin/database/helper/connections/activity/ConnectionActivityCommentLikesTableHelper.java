/*
 * Reuses ActivityCommentLikesTableHelper unchanged for connections' activities, pointing it at the
 * connection provider's comment likes table.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityCommentLikesTableHelper;

public class ConnectionActivityCommentLikesTableHelper extends ActivityCommentLikesTableHelper {

    public ConnectionActivityCommentLikesTableHelper(Context context) {
        super(context);
    }

    public ConnectionActivityCommentLikesTableHelper(Context context, ContentResolver contentResolver){
        super(context, contentResolver);
    }

    /**
     * Inherited operations that go through getUri now address ConnectionContentProvider's comment
     * likes URI.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_ACTIVITY_COMMENT_LIKES_URI;
    }
}
