/*
 * Keeps every row operation of SegmentLeaderBoardTableHelper but points it at the connections
 * leader-board URI via getUri; the connections summary helper uses it for the rows under each
 * summary.
 */
package com.selrato.diarygarmin.database.helper.segment;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;

public class ConnectionsSegmentLeaderBoardTableHelper extends SegmentLeaderBoardTableHelper {

    public ConnectionsSegmentLeaderBoardTableHelper(Context context) {
        super(context);
    }

    public ConnectionsSegmentLeaderBoardTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    @Override
    protected Uri getUri() {
        return SegmentContentProvider.CONTENT_LEADER_BOARD_CONNECTIONS_URI;
    }
}
