/*
 * Reuses ActivityMeasureTableHelper unchanged for connections' activities, pointing it at the
 * connection provider's measures table.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityMeasureTableHelper;

public class ConnectionActivityMeasureTableHelper extends ActivityMeasureTableHelper {

    public ConnectionActivityMeasureTableHelper(Context context) {
        super(context);
    }

    public ConnectionActivityMeasureTableHelper(Context context, ContentResolver contentResolver){
        super(context, contentResolver);
    }

    /**
     * Inherited operations that go through getUri now address ConnectionContentProvider's measures
     * URI, which is the plural name.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_ACTIVITY_MEASURES_URI;
    }
}
