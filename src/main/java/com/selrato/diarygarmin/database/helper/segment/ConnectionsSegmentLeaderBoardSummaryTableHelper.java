/*
 * Aims the inherited summary insert, select and delete at the connections summary URI and pairs
 * them with a connections row helper, keeping summary and rows in the same storage.
 */
package com.selrato.diarygarmin.database.helper.segment;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;

public class ConnectionsSegmentLeaderBoardSummaryTableHelper extends SegmentLeaderBoardSummaryTableHelper {

    public ConnectionsSegmentLeaderBoardSummaryTableHelper(Context context) {
        super(context);
        // Overwrites the default row helper that the superclass constructor just set.
        itemsHelper = new ConnectionsSegmentLeaderBoardTableHelper(context);
    }

    public ConnectionsSegmentLeaderBoardSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
        itemsHelper = new ConnectionsSegmentLeaderBoardTableHelper(context);
    }

    @Override
    protected Uri getUri() {
        return SegmentContentProvider.CONTENT_LEADER_BOARD_SUMMARY_CONNECTIONS_URI;
    }
}
