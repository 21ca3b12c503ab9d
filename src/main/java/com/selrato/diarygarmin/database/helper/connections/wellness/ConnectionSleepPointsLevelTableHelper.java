/*
 * Points the inherited sleep level points table logic at the connection content provider by
 * overriding only the URI the parent helper works against.
 */
package com.selrato.diarygarmin.database.helper.connections.wellness;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.SleepPointsLevelTableHelper;

public class ConnectionSleepPointsLevelTableHelper extends SleepPointsLevelTableHelper {
    public ConnectionSleepPointsLevelTableHelper(Context context) {
        super(context);
    }

    public ConnectionSleepPointsLevelTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Returns the connection provider's sleep level points URI, so parent operations that resolve
     * their target through getUri use this table.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_SLEEP_POINTS_LEVEL_URI;
    }
}
