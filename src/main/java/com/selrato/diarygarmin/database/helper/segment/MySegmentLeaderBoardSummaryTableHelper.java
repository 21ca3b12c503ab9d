/*
 * Aims the inherited summary insert, select and delete at the only-me summary URI and pairs them
 * with an only-me row helper, so a segment's summary and its ranked rows land in the same storage.
 */
package com.selrato.diarygarmin.database.helper.segment;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;

public class MySegmentLeaderBoardSummaryTableHelper extends SegmentLeaderBoardSummaryTableHelper {

    public MySegmentLeaderBoardSummaryTableHelper(Context context) {
        super(context);
        // Replaces the default row helper the superclass constructor created.
        itemsHelper = new MySegmentLeaderBoardTableHelper(context);
    }

    public MySegmentLeaderBoardSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
        itemsHelper = new MySegmentLeaderBoardTableHelper(context);
    }

    @Override
    protected Uri getUri() {
        return SegmentContentProvider.CONTENT_LEADER_BOARD_SUMMARY_ONLY_ME_URI;
    }
}
