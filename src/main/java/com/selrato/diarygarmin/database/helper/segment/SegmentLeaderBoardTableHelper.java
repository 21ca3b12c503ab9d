/*
 * Persists the ranked leader-board rows of a segment, tagging each row with the segment id in the
 * segment column, and reads them back as JSON_segment_leader_board objects. insert replaces a
 * segment's rows by deleting them and bulk inserting the new list; select rebuilds the list in the
 * order the cursor returns. The other queries give a row count, the ids of the first rows by
 * ascending rank, and the maximum or minimum of a named column, each limited to one segment. Every
 * call goes through getUri, which subclasses override to switch storage, and the summary helper
 * drives insert and select.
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
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_leader_board;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SegmentLeaderBoardTableHelper extends BaseTableHelper {

    public SegmentLeaderBoardTableHelper(Context context) {
        super(context);
    }

    public SegmentLeaderBoardTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    @Override
    protected Uri getUri() {
        return SegmentContentProvider.CONTENT_LEADER_BOARD_URI;
    }

    /**
     * Turns one row into ContentValues; the segment column is the link that every delete and query
     * here filters on.
     */
    private ContentValues generateValues(JSON_segment_leader_board obj, long id_segment) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("segment", id_segment);
        contentValues.put("geoActivityPk", obj.getGeoActivityPk());
        contentValues.put("uuid", obj.getUuid());
        contentValues.put("matchSequence", obj.getMatchSequence());
        // timeEntered and timeExited are stored as they come and read back with getString, with no
        // date conversion.
        contentValues.put("timeEntered", obj.getTimeEntered());
        contentValues.put("timeExited", obj.getTimeExited());
        contentValues.put("averageHeartRate", obj.getAverageHeartRate());
        contentValues.put("averageCadence", obj.getAverageCadence());
        contentValues.put("averagePower", obj.getAveragePower());
        contentValues.put("windDirection", obj.getWindDirection());
        contentValues.put("windDirectionCompassPoint", obj.getWindDirectionCompassPoint());
        contentValues.put("windSpeed", obj.getWindSpeed());
        contentValues.put("activityPrivacy", obj.getActivityPrivacy());
        contentValues.put("activityID", obj.getActivityID());
        // The creation time is a number on the object but a string in the table: it goes through
        // DateConverter.getDate(long) and getString on the way in, and select reverses it with
        // getDate(String) and Date.getTime. A null value is stored as NULL without calling the
        // converter.
        contentValues.put("activityCreatedDate", obj.getActivityCreatedDate() == null ? null : DateConverter.getString(DateConverter.getDate(obj.getActivityCreatedDate().longValue())));
        contentValues.put("segmentUUID", obj.getSegmentUUID());
        contentValues.put("favorite", obj.isFavorite());
        contentValues.put("rank", obj.getRank());
        contentValues.put("imageUrl", obj.getImageUrl());
        contentValues.put("fullName", obj.getFullName());
        contentValues.put("displayName", obj.getDisplayName());
        contentValues.put("userPro", obj.isUserPro());
        contentValues.put("socialProfilePk", obj.getSocialProfilePk());
        contentValues.put("elapsedMilliseconds", obj.getElapsedMilliseconds());

        return contentValues;
    }

    /**
     * Removes all rows of the segment and returns true if at least one was deleted, false for a
     * segment with no rows.
     */
    public boolean delete(long id_segment) {
        return contentResolver.delete(getUri(), "segment" + " = " + id_segment, null) > 0;
    }

    /**
     * Full replacement of a segment's rows: the old ones are deleted first, so an empty list
     * clears the segment.
     */
    public void insert(List<JSON_segment_leader_board> l_obj, long id_segment) {
        delete(id_segment);

        List<ContentValues> contentValues = new ArrayList<>();
        // Values are gathered first and written in one bulkInsert call from the base class rather
        // than one insert per row.
        for (JSON_segment_leader_board obj : l_obj) {
            contentValues.add(generateValues(obj, id_segment));
        }
        bulkInsert(contentValues);
    }

    /**
     * Returns an empty list, never null, when the provider gives no cursor or the segment has no
     * rows.
     */
    public List<JSON_segment_leader_board> select(long i_id_segment) {
        Cursor cursor = contentResolver.query(getUri(), null, "segment" + " = " + i_id_segment, null, null);

        List<JSON_segment_leader_board> l_obj = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column indexes are resolved once before the loop and reused for every row.
                int col_geoActivityPk = cursor.getColumnIndex("geoActivityPk");
                int col_uuid = cursor.getColumnIndex("uuid");
                int col_matchSequence = cursor.getColumnIndex("matchSequence");
                int col_timeEntered = cursor.getColumnIndex("timeEntered");
                int col_timeExited = cursor.getColumnIndex("timeExited");
                int col_averageHeartRate = cursor.getColumnIndex("averageHeartRate");
                int col_averageCadence = cursor.getColumnIndex("averageCadence");
                int col_averagePower = cursor.getColumnIndex("averagePower");
                int col_windDirection = cursor.getColumnIndex("windDirection");
                int col_windDirectionCompassPoint = cursor.getColumnIndex("windDirectionCompassPoint");
                int col_windSpeed = cursor.getColumnIndex("windSpeed");
                int col_activityPrivacy = cursor.getColumnIndex("activityPrivacy");
                int col_activityID = cursor.getColumnIndex("activityID");
                int col_activityCreatedDate = cursor.getColumnIndex("activityCreatedDate");
                int col_segmentUUID = cursor.getColumnIndex("segmentUUID");
                int col_favorite = cursor.getColumnIndex("favorite");
                int col_rank = cursor.getColumnIndex("rank");
                int col_imageUrl = cursor.getColumnIndex("imageUrl");
                int col_fullName = cursor.getColumnIndex("fullName");
                int col_displayName = cursor.getColumnIndex("displayName");
                int col_userPro = cursor.getColumnIndex("userPro");
                int col_socialProfilePk = cursor.getColumnIndex("socialProfilePk");
                int col_elapsedMilliseconds = cursor.getColumnIndex("elapsedMilliseconds");

                // A do-while fits because moveToFirst already placed the cursor on a row;
                // moveToNext ends the loop after the last one.
                do {
                    JSON_segment_leader_board obj = new JSON_segment_leader_board();

                    obj.setGeoActivityPk(checkLongValue(cursor, col_geoActivityPk));
                    obj.setUuid(cursor.getString(col_uuid));
                    obj.setMatchSequence(checkLongValue(cursor, col_matchSequence));
                    obj.setTimeEntered(cursor.getString(col_timeEntered));
                    obj.setTimeExited(cursor.getString(col_timeExited));
                    // Decimal measures use checkDoubleValue and whole-number fields use
                    // checkLongValue, both from the base class.
                    obj.setAverageHeartRate(checkDoubleValue(cursor, col_averageHeartRate));
                    obj.setAverageCadence(checkDoubleValue(cursor, col_averageCadence));
                    obj.setAveragePower(checkDoubleValue(cursor, col_averagePower));
                    obj.setWindDirection(checkDoubleValue(cursor, col_windDirection));
                    obj.setWindDirectionCompassPoint(cursor.getString(col_windDirectionCompassPoint));
                    obj.setWindSpeed(checkDoubleValue(cursor, col_windSpeed));
                    obj.setActivityPrivacy(cursor.getString(col_activityPrivacy));
                    obj.setActivityID(checkLongValue(cursor, col_activityID));

                    Date date = DateConverter.getDate(cursor.getString(col_activityCreatedDate));
                    if (date != null) {
                        obj.setActivityCreatedDate(date.getTime());
                    } else {
                        obj.setActivityCreatedDate(null);
                    }
                    obj.setSegmentUUID(cursor.getString(col_segmentUUID));
                    // favorite and userPro were stored as booleans; only an integer 1 reads back
                    // as true.
                    obj.setFavorite(cursor.getInt(col_favorite) == 1);
                    obj.setRank(checkLongValue(cursor, col_rank));
                    obj.setImageUrl(cursor.getString(col_imageUrl));
                    obj.setFullName(cursor.getString(col_fullName));
                    obj.setDisplayName(cursor.getString(col_displayName));
                    obj.setUserPro(cursor.getInt(col_userPro) == 1);
                    obj.setSocialProfilePk(checkLongValue(cursor, col_socialProfilePk));
                    obj.setElapsedMilliseconds(checkLongValue(cursor, col_elapsedMilliseconds));

                    l_obj.add(obj);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return l_obj;
    }

    /**
     * Counts the rows of one segment with a COUNT(_id) projection aliased as count; for example,
     * three rows for the segment give 3. Returns 0 if no cursor or no row comes back.
     */
    public int selectCount(long id_segment) {
        int count = 0;

        Cursor cursor = contentResolver.query(getUri(), new String[]{"COUNT(" + BaseColumns._ID + ") as count"}, "segment" + " = " + id_segment, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col_count = cursor.getColumnIndex("count");

                count = cursor.getInt(col_count);
            }

            cursor.close();
        }

        return count;
    }

    /**
     * The projection holds only _id, so each row yields one id; the list is empty if nothing
     * matches.
     */
    public List<Long> selectLastId(int i_limit, long id_segment) {
        // The limit travels inside the sort-order text, since query has no limit argument: i_limit
        // 5 gives "rank ASC LIMIT 5", the ids of the five lowest ranks.
        String sort = "rank ASC LIMIT " + i_limit;
        Cursor cursor = contentResolver.query(getUri(), new String[]{BaseColumns._ID}, "segment" + " = " + id_segment, null, sort);

        List<Long> l_id = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col__id = cursor.getColumnIndex(BaseColumns._ID);

                do {
                    l_id.add(cursor.getLong(col__id));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return l_id;
    }

    /**
     * Returns the largest value of the named column among the segment's rows, e.g. 61000.0 for
     * elapsedMilliseconds values 59000 and 61000; returns 0 when no cursor or no row comes back.
     */
    public double selectMax(String Column, long id_segment) {
        double max = 0;

        // Column is concatenated into the SQL unquoted, so it must be the bare name of a numeric
        // column of this table.
        Cursor cursor = contentResolver.query(getUri(), new String[]{"MAX(" + Column + ") as max"}, "segment" + " = " + id_segment, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col_max = cursor.getColumnIndex("max");

                max = cursor.getDouble(col_max);
            }

            cursor.close();
        }

        return max;
    }

    /**
     * Mirror of selectMax using MIN: 59000.0 for the same two values, and 0 when no cursor or row
     * comes back.
     */
    public double selectMin(String Column, long id_segment) {
        double min = 0;

        Cursor cursor = contentResolver.query(getUri(), new String[]{"MIN(" + Column + ") as min"}, "segment" + " = " + id_segment, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col_min = cursor.getColumnIndex("min");

                min = cursor.getDouble(col_min);
            }

            cursor.close();
        }

        return min;
    }
}
