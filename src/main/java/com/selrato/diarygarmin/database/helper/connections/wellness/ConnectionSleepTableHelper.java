/*
 * Points the inherited sleep table logic at the connection content provider by overriding only the
 * URI the parent helper works against.
 */
package com.selrato.diarygarmin.database.helper.connections.wellness;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.SleepTableHelper;

public class ConnectionSleepTableHelper extends SleepTableHelper {
    public ConnectionSleepTableHelper(Context context) {
        super(context);
    }

    public ConnectionSleepTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * This is the same URI ConnectionSleepSummaryTableHelper returns, so reads and writes from
     * either helper reach one provider table.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_SLEEP_URI;
    }
}
