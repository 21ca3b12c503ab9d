/*
 * Keeps every row operation of SegmentLeaderBoardTableHelper but points it at the only-me
 * leader-board URI via getUri; the only-me summary helper uses it for the rows under each summary.
 */
package com.selrato.diarygarmin.database.helper.segment;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;

public class MySegmentLeaderBoardTableHelper extends SegmentLeaderBoardTableHelper {

    public MySegmentLeaderBoardTableHelper(Context context) {
        super(context);
    }

    public MySegmentLeaderBoardTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    @Override
    protected Uri getUri() {
        return SegmentContentProvider.CONTENT_LEADER_BOARD_ONLY_ME_URI;
    }
}
