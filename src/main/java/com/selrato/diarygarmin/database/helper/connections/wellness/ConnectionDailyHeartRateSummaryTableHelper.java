/*
 * Reuses the daily heart-rate summary table logic against the connection content provider. getUri
 * picks the provider's summaries table, and each constructor swaps the inherited pointsHelper for
 * the connection points helper, so summaries and their points come from the same provider.
 */
package com.selrato.diarygarmin.database.helper.connections.wellness;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.DailyHeartRateSummaryTableHelper;

public class ConnectionDailyHeartRateSummaryTableHelper extends DailyHeartRateSummaryTableHelper {
    public ConnectionDailyHeartRateSummaryTableHelper(Context context) {
        super(context);
        // This runs after super returns, so it replaces whatever points helper the parent
        // constructor assigned.
        pointsHelper = new ConnectionDailyHeartRatePointsTableHelper(context);
    }

    public ConnectionDailyHeartRateSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
        pointsHelper = new ConnectionDailyHeartRatePointsTableHelper(context);
    }

    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_DAILY_HEART_RATE_SUMMARIES_URI;
    }
}
