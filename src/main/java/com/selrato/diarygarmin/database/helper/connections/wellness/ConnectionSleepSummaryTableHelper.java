/*
 * Points the inherited sleep summary table logic at the connection content provider by overriding
 * only the URI the parent helper works against.
 */
package com.selrato.diarygarmin.database.helper.connections.wellness;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.SleepSummaryTableHelper;

public class ConnectionSleepSummaryTableHelper extends SleepSummaryTableHelper {
    public ConnectionSleepSummaryTableHelper(Context context) {
        super(context);
    }

    public ConnectionSleepSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * CONTENT_SLEEP_URI is also what ConnectionSleepTableHelper returns, so both helpers address
     * the same provider table.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_SLEEP_URI;
    }
}
