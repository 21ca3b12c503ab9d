/*
 * Activity table helper bound to the connection provider. The constructor replaces the measure,
 * points, labs and lengths helpers with connection versions that share this helper's content
 * resolver. The two overrides supply the connection activity URI and the connection conversation
 * join URI.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;

public class ConnectionActivityTableHelper extends ActivityTableHelper {

    /**
     * Each sub-helper is given this.contentResolver as it stands after super(context) returns.
     */
    public ConnectionActivityTableHelper(final Context context) {
        super(context);
        this.measureHelper = new ConnectionActivityMeasureTableHelper(context, this.contentResolver);
        this.pointsHelper = new ConnectionActivityPointsTableHelper(context, this.contentResolver);
        this.labsTableHelper = new ConnectionActivityLabsTableHelper(context, this.contentResolver);
        this.lengthsTableHelper = new ConnectionActivityLengthsTableHelper(context, this.contentResolver);
    }

    @Override
    protected Uri getConversationJoinUri() {
        return ConnectionActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI;
    }


    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_ACTIVITY_URI;
    }
}
