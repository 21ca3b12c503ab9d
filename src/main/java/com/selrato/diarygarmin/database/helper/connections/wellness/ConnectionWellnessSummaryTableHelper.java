/*
 * Reuses the wellness summary table logic against the connection content provider. Instead of
 * overriding getUri, each constructor overwrites three inherited URI fields for the week
 * summaries, month summaries and daily wellness data after the parent constructor has run. Both
 * constructors assign identical values, so the choice between them only decides which resolver the
 * parent receives.
 */
package com.selrato.diarygarmin.database.helper.connections.wellness;

import android.content.ContentResolver;
import android.content.Context;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.WellnessSummaryTableHelper;

public class ConnectionWellnessSummaryTableHelper extends WellnessSummaryTableHelper {

    public ConnectionWellnessSummaryTableHelper(Context context) {
        super(context);
        // These assignments must follow super, since Java runs the parent constructor first and
        // any URIs it sets in these fields would otherwise stay in place.
        providerWeekSummary = ConnectionContentProvider.CONTENT_WELLNESS_WEEK_SUMMARIES_URI;
        providerMonthSummary = ConnectionContentProvider.CONTENT_WELLNESS_MONTH_SUMMARIES_URI;
        // The daily wellness source is CONTENT_SUMMARY_URI, the same table
        // ConnectionDailySummaryTableHelper uses.
        providerWellness = ConnectionContentProvider.CONTENT_SUMMARY_URI;
    }

    public ConnectionWellnessSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
        providerWeekSummary = ConnectionContentProvider.CONTENT_WELLNESS_WEEK_SUMMARIES_URI;
        providerMonthSummary = ConnectionContentProvider.CONTENT_WELLNESS_MONTH_SUMMARIES_URI;
        providerWellness = ConnectionContentProvider.CONTENT_SUMMARY_URI;
    }
}
