/*
 * Points the inherited daily summary table logic at the connection content provider by overriding
 * only the URI the parent helper works against.
 */
package com.selrato.diarygarmin.database.helper.connections.wellness;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;

public class ConnectionDailySummaryTableHelper extends DailySummaryTableHelper {

    public ConnectionDailySummaryTableHelper(Context context) {
        super(context);
    }

    public ConnectionDailySummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * CONTENT_SUMMARY_URI is also the providerWellness URI set by
     * ConnectionWellnessSummaryTableHelper, so both helpers address the same provider table.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_SUMMARY_URI;
    }
}
