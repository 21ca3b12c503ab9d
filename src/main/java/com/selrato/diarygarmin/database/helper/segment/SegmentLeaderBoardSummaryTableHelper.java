/*
 * Stores one leader-board summary per segment, keyed by the segment id in _id, alongside the
 * ranked rows kept by itemsHelper. insert passes the row list to itemsHelper first and then swaps
 * the summary row by deleting and re-inserting it. select reads the summary back into a
 * JSON_segment_leader_board_summary and attaches the rows from itemsHelper only if that summary
 * row exists. Subclasses override getUri and replace itemsHelper, pairing a summary URI with a
 * matching row helper so both layers use the same storage variant.
 */
package com.selrato.diarygarmin.database.helper.segment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_leader_board_summary;

public class SegmentLeaderBoardSummaryTableHelper extends BaseTableHelper {

    /**
     * Row helper for the ranked entries under each summary; set in the constructors and
     * overwritten by subclasses right after super.
     */
    protected SegmentLeaderBoardTableHelper itemsHelper;

    public SegmentLeaderBoardSummaryTableHelper(Context context) {
        super(context);
        itemsHelper = new SegmentLeaderBoardTableHelper(context);
    }

    public SegmentLeaderBoardSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
        itemsHelper = new SegmentLeaderBoardTableHelper(context);
    }

    @Override
    protected Uri getUri() {
        return SegmentContentProvider.CONTENT_LEADER_BOARD_SUMMARY_URI;
    }

    /**
     * Copies every summary field into a column of the same name, with the segment id as _id;
     * select reads back the same column names, so a rename must change both.
     */
    private ContentValues generateValues(JSON_segment_leader_board_summary obj, long id_segment) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("_id", id_segment);
        contentValues.put("bestUserRank", obj.getBestUserRank());
        contentValues.put("bestElapsedTime", obj.getBestElapsedTime());
        contentValues.put("bestActivityElapsedTime", obj.getBestActivityElapsedTime());
        // The boolean is stored through ContentValues, and select maps it back by treating only an
        // integer 1 as true.
        contentValues.put("favorite", obj.isFavorite());
        contentValues.put("leaderElapsedTime", obj.getLeaderElapsedTime());
        contentValues.put("leaderActivityElapsedTime", obj.getLeaderActivityElapsedTime());
        contentValues.put("leaderImageUrl", obj.getLeaderImageUrl());
        contentValues.put("leaderDisplayName", obj.getLeaderDisplayName());
        contentValues.put("leaderUserProfilePk", obj.getLeaderUserProfilePk());
        contentValues.put("secondPlaceElapsedTime", obj.getSecondPlaceElapsedTime());
        contentValues.put("secondPlaceActivityElapsedTime", obj.getSecondPlaceActivityElapsedTime());
        contentValues.put("secondPlaceImageUrl", obj.getSecondPlaceImageUrl());
        contentValues.put("secondPlaceDisplayName", obj.getSecondPlaceDisplayName());
        contentValues.put("secondPlaceUserProfilePk", obj.getSecondPlaceUserProfilePk());
        contentValues.put("thirdPlaceElapsedTime", obj.getThirdPlaceElapsedTime());
        contentValues.put("thirdPlaceActivityElapsedTime", obj.getThirdPlaceActivityElapsedTime());
        contentValues.put("thirdPlaceImageUrl", obj.getThirdPlaceImageUrl());
        contentValues.put("thirdPlaceDisplayName", obj.getThirdPlaceDisplayName());
        contentValues.put("thirdPlaceUserProfilePk", obj.getThirdPlaceUserProfilePk());
        contentValues.put("lastUserRank", obj.getLastUserRank());
        contentValues.put("lastElapsedTime", obj.getLastElapsedTime());
        contentValues.put("lastActivityElapsedTime", obj.getLastActivityElapsedTime());
        contentValues.put("lastImageUrl", obj.getLastImageUrl());
        contentValues.put("lastDisplayName", obj.getLastDisplayName());
        contentValues.put("lastUserProfilePk", obj.getLastUserProfilePk());

        return contentValues;
    }

    /**
     * Deletes only the summary row whose _id is the segment id and returns true if at least one
     * row went; the rows held by itemsHelper stay. The long id is written straight into the
     * selection text.
     */
    public boolean delete(long id_segment) {
        return contentResolver.delete(getUri(), BaseColumns._ID + " = " + id_segment, null) > 0;
    }

    /**
     * Replaces rows and summary for a segment, rows first. itemsHelper.insert deletes the old rows
     * before looping over the list, so a null list throws after those rows are gone and before the
     * summary is touched.
     */
    public void insert(JSON_segment_leader_board_summary obj, long id_segment) {
        itemsHelper.insert(obj.getLeaderboardRowDTOList(), id_segment);

        // Delete-then-insert acts as an upsert: calling insert twice for one segment leaves one
        // summary row, not two rows with the same _id.
        delete(id_segment);
        ContentValues contentValues = generateValues(obj, id_segment);
        contentResolver.insert(getUri(), contentValues);
    }

    /**
     * Returns null when the provider gives no cursor or no matching row; otherwise returns the
     * summary with its row list attached.
     */
    public JSON_segment_leader_board_summary select(long i_id_segment) {
        Cursor cursor = contentResolver.query(getUri(),
                null, BaseColumns._ID + " = " + i_id_segment, null, null);

        JSON_segment_leader_board_summary obj = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                obj = new JSON_segment_leader_board_summary();

                // Numbers go through the base class's checkLongValue and text through getString;
                // column indexes are looked up per field since only one row is read.
                obj.setBestUserRank(checkLongValue(cursor, cursor.getColumnIndex("bestUserRank")));
                obj.setBestElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("bestElapsedTime")));
                obj.setBestActivityElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("bestActivityElapsedTime")));
                obj.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
                obj.setLeaderElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("leaderElapsedTime")));
                obj.setLeaderActivityElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("leaderActivityElapsedTime")));
                obj.setLeaderImageUrl(cursor.getString(cursor.getColumnIndex("leaderImageUrl")));
                obj.setLeaderDisplayName(cursor.getString(cursor.getColumnIndex("leaderDisplayName")));
                obj.setLeaderUserProfilePk(checkLongValue(cursor, cursor.getColumnIndex("leaderUserProfilePk")));
                obj.setSecondPlaceElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("secondPlaceElapsedTime")));
                obj.setSecondPlaceActivityElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("secondPlaceActivityElapsedTime")));
                obj.setSecondPlaceImageUrl(cursor.getString(cursor.getColumnIndex("secondPlaceImageUrl")));
                obj.setSecondPlaceDisplayName(cursor.getString(cursor.getColumnIndex("secondPlaceDisplayName")));
                obj.setSecondPlaceUserProfilePk(checkLongValue(cursor, cursor.getColumnIndex("secondPlaceUserProfilePk")));
                obj.setThirdPlaceElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("thirdPlaceElapsedTime")));
                obj.setThirdPlaceActivityElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("thirdPlaceActivityElapsedTime")));
                obj.setThirdPlaceImageUrl(cursor.getString(cursor.getColumnIndex("thirdPlaceImageUrl")));
                obj.setThirdPlaceDisplayName(cursor.getString(cursor.getColumnIndex("thirdPlaceDisplayName")));
                obj.setThirdPlaceUserProfilePk(checkLongValue(cursor, cursor.getColumnIndex("thirdPlaceUserProfilePk")));
                obj.setLastUserRank(checkLongValue(cursor, cursor.getColumnIndex("lastUserRank")));
                obj.setLastElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("lastElapsedTime")));
                obj.setLastActivityElapsedTime(checkLongValue(cursor, cursor.getColumnIndex("lastActivityElapsedTime")));
                obj.setLastImageUrl(cursor.getString(cursor.getColumnIndex("lastImageUrl")));
                obj.setLastDisplayName(cursor.getString(cursor.getColumnIndex("lastDisplayName")));
                obj.setLastUserProfilePk(checkLongValue(cursor, cursor.getColumnIndex("lastUserProfilePk")));
            }

            // Closed before itemsHelper runs its own query, so only one cursor is open at a time.
            cursor.close();
        }

        // Rows are loaded only when a summary row was found, so a segment with stored rows but no
        // summary still returns null.
        if (obj != null) {
            obj.setLeaderboardRowDTOList(itemsHelper.select(i_id_segment));
        }

        return obj;
    }
}
