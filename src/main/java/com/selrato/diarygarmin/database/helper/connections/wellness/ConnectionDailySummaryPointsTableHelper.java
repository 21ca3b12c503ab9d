/*
 * Points the inherited daily summary points table logic at the connection content provider by
 * overriding only the URI the parent helper works against.
 */
package com.selrato.diarygarmin.database.helper.connections.wellness;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryPointsTableHelper;

public class ConnectionDailySummaryPointsTableHelper extends DailySummaryPointsTableHelper {
    public ConnectionDailySummaryPointsTableHelper(Context context) {
        super(context);
    }

    public ConnectionDailySummaryPointsTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Returns the connection provider's summary points URI, so parent operations that resolve
     * their target through getUri use this table.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_SUMMARY_POINTS_URI;
    }
}
