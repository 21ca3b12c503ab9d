/*
 * Reuses ActivityPointsTableHelper unchanged for connections' activities, pointing it at the
 * connection provider's GPS points table.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityPointsTableHelper;

public class ConnectionActivityPointsTableHelper extends ActivityPointsTableHelper {

    public ConnectionActivityPointsTableHelper(Context context) {
        super(context);
    }

    public ConnectionActivityPointsTableHelper(Context context, ContentResolver contentResolver){
        super(context, contentResolver);
    }

    /**
     * Inherited operations that go through getUri now address ConnectionContentProvider's GPS
     * points URI.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_ACTIVITY_GPS_POINTS_URI;
    }
}
