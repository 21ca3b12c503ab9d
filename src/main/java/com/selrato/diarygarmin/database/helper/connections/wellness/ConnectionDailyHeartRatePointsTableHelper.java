/*
 * Points the inherited daily heart-rate points table logic at the connection content provider by
 * overriding only the URI the parent helper works against.
 */
package com.selrato.diarygarmin.database.helper.connections.wellness;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.DailyHeartRatePointsTableHelper;

public class ConnectionDailyHeartRatePointsTableHelper extends DailyHeartRatePointsTableHelper {
    public ConnectionDailyHeartRatePointsTableHelper(Context context) {
        super(context);
    }

    public ConnectionDailyHeartRatePointsTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Returns the connection provider's daily heart-rate points URI, so parent operations that
     * resolve their target through getUri use this table.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_DAILY_HEART_RATE_POINTS_URI;
    }
}
