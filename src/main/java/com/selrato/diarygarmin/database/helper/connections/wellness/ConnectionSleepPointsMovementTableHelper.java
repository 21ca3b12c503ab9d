/*
 * Points the inherited sleep movement points table logic at the connection content provider by
 * overriding only the URI the parent helper works against.
 */
package com.selrato.diarygarmin.database.helper.connections.wellness;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.SleepPointsMovementTableHelper;

public class ConnectionSleepPointsMovementTableHelper extends SleepPointsMovementTableHelper {
    public ConnectionSleepPointsMovementTableHelper(Context context) {
        super(context);
    }

    public ConnectionSleepPointsMovementTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Returns the connection provider's sleep movement points URI, so parent operations that
     * resolve their target through getUri use this table.
     */
    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_SLEEP_POINTS_MOVEMENT_URI;
    }
}
