/*
 * Reuses ActivityLabsTableHelper unchanged for connections' activities, pointing it at the
 * connection provider's labs table.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityLabsTableHelper;

public class ConnectionActivityLabsTableHelper extends ActivityLabsTableHelper {

    public ConnectionActivityLabsTableHelper(Context context) {
        super(context);
    }

    public ConnectionActivityLabsTableHelper(Context context, ContentResolver contentResolver){
        super(context, contentResolver);
    }

    /**
     * Inherited operations that go through getUri now address ConnectionContentProvider's labs
     * URI.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_ACTIVITY_LABS_URI;
    }
}
