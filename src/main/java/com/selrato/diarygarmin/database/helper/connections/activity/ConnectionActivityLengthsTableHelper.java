/*
 * Reuses ActivityLengthsTableHelper unchanged for connections' activities, pointing it at the
 * connection provider's lengths table.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityLengthsTableHelper;

public class ConnectionActivityLengthsTableHelper extends ActivityLengthsTableHelper {

    public ConnectionActivityLengthsTableHelper(Context context) {
        super(context);
    }

    public ConnectionActivityLengthsTableHelper(Context context, ContentResolver contentResolver){
        super(context, contentResolver);
    }

    /**
     * Inherited operations that go through getUri now address ConnectionContentProvider's lengths
     * URI.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_ACTIVITY_LENGTHS_URI;
    }
}
