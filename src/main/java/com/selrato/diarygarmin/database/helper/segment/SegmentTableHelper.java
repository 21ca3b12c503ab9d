/*
 * Saves segment records and their point lists through the segment content provider, passing point
 * storage to the SegmentPointsTableHelper held in pointsHelper. Writes replace rather than update.
 * Each insert path rewrites the points for the segment key, deletes any existing segment row with
 * that key as _id, and inserts freshly built values. Date fields arrive as text in the "MMM dd,
 * yyyy h:mm:ss a" pattern and are parsed and re-serialised with DateConverter before storage,
 * while select returns the stored text unchanged. select rebuilds a segment from its row and then
 * attaches its points; the other queries give the row count, the last-modified date and the most
 * recently created ids.
 */
package com.selrato.diarygarmin.database.helper.segment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SegmentTableHelper extends BaseTableHelper {
    /**
     * Used by every insert and by select to keep a segment's points in step with its row; both
     * constructors create it from the context alone.
     */
    protected SegmentPointsTableHelper pointsHelper;

    public SegmentTableHelper(Context context) {
        super(context);
        pointsHelper = new SegmentPointsTableHelper(context);
    }

    public SegmentTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
        pointsHelper = new SegmentPointsTableHelper(context);
    }

    /**
     * The segment key is stored as _id, so the row key matches the segment column that the points
     * table uses for the same segment.
     */
    private ContentValues generateValues(JSON_segment segment) {
        ContentValues values = new ContentValues();

        values.put("_id", segment.getSegmentPk());
        values.put("uuid", segment.getUuid());
        values.put("name", segment.getName());
        values.put("ownerPk", segment.getOwnerPk());
        values.put("activityId", segment.getActivityId());
        values.put("activityTypePk", segment.getActivityTypePk());
        values.put("surfaceTypePk", segment.getSurfaceTypePk());
        values.put("classificationPk", segment.getClassificationPk());
        values.put("uniqueActivitiesForSegment", segment.getUniqueActivitiesForSegment());
        values.put("uniqueUsersForSegment", segment.getUniqueUsersForSegment());
        values.put("ascent", segment.getAscent());
        values.put("descent", segment.getDescent());
        values.put("distance", segment.getDistance());
        values.put("grade", segment.getGrade());
        values.put("favorite", segment.isFavorite());
        values.put("description", segment.getDescription());
        // Each date is parsed with the input pattern and Locale.US, then written back through
        // DateConverter.getString, so the column holds getString's format, which getUpdatedDate
        // reads with the one-argument getDate.
        values.put("updateDate", DateConverter.getString(
                DateConverter.getDate(segment.getUpdateDate(), "MMM dd, yyyy h:mm:ss a", Locale.US)));
        values.put("createDate", DateConverter.getString(
                DateConverter.getDate(segment.getCreateDate(), "MMM dd, yyyy h:mm:ss a", Locale.US)));
        values.put("searchHistDate", DateConverter.getString(
                DateConverter.getDate(segment.getSearchHistDate(), "MMM dd, yyyy h:mm:ss a", Locale.US)));
        values.put("lastModifiedDate", DateConverter.getString(
                DateConverter.getDate(segment.getLastModifiedDate(), "MMM dd, yyyy h:mm:ss a", Locale.US)));
        values.put("segmentMatchStatus", segment.getSegmentMatchStatus());

        return values;
    }

    /**
     * Removes only the segment row and returns true if one was deleted; its points are left to
     * pointsHelper.
     */
    public boolean delete(long segmentPk) {
        return contentResolver.delete(getUri(), "_id" + " = " +
                segmentPk, null) > 0;
    }

    public int getCount() {
        // The aggregate projection yields a single row with the alias count; a null cursor or no
        // row leaves the result at 0.
        Cursor data = contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"},
                null, null, null);

        int count = 0;
        if (data != null) {
            if (data.moveToFirst()) {
                count = data.getInt(data.getColumnIndex("count"));
            }
            data.close();
        }

        return count;
    }

    /**
     * Returns null when no row exists for the key or its lastModifiedDate is null; otherwise it
     * parses the stored text back into a Date.
     */
    public Date getUpdatedDate(long segmentPk) {
        Cursor data = contentResolver.query(getUri(), new String[]{
                "lastModifiedDate"}, "_id" + " = " +
                segmentPk, null, null);

        String dateString = null;

        if (data != null) {
            if (data.moveToFirst()) {
                dateString = data.getString(data.getColumnIndex("lastModifiedDate"));
            }
            data.close();
        }

        if (dateString != null) {
            return DateConverter.getDate(dateString);
        } else {
            return null;
        }
    }

    @Override
    protected Uri getUri() {
        return SegmentContentProvider.CONTENT_SEGMENT_URI;
    }

    /**
     * A key of -1 marks a segment with no usable id; such a segment is skipped completely, with
     * neither points nor a row written.
     */
    public void insert(JSON_segment segment) {
        if (segment.getSegmentPk() == -1) {
            return;
        }

        // insert the points
        pointsHelper.insert(segment.getGeoPoints(), segment.getSegmentPk());

        // delete old entry
        this.delete(segment.getSegmentPk());

        // create content provider values
        ContentValues values = generateValues(segment);

        // insert the data
        contentResolver.insert(getUri(), values);
    }

    /**
     * Batch form: for each segment the points are rewritten and the old row deleted as the loop
     * runs, but the new segment rows are only written together by bulkInsert after the loop.
     */
    public void insert(List<JSON_segment> segmentList) {
        List<ContentValues> valuesList = new ArrayList<>();
        for (JSON_segment segment : segmentList) {

            // insert the points
            pointsHelper.insert(segment.getGeoPoints(), segment.getSegmentPk());

            // delete the segment
            this.delete(segment.getSegmentPk());

            // generate the values
            ContentValues values = generateValues(segment);
            valuesList.add(values);
        }

        bulkInsert(valuesList);
    }

    /**
     * Returns null when no row has this key; otherwise it fills a new segment from the single
     * matching row and then loads its points.
     */
    public JSON_segment select(long segmentPk) {
        Cursor data = contentResolver.query(getUri(), null, "_id" + " = " +
                segmentPk, null, null);

        JSON_segment segment = null;

        if (data != null) {
            if (data.moveToFirst()) {
                segment = new JSON_segment();
                int segmentPkIndex = data.getColumnIndex("_id");
                int uuidIndex = data.getColumnIndex("uuid");
                int nameIndex = data.getColumnIndex("name");
                int ownerPkIndex = data.getColumnIndex("ownerPk");
                int activityIdIndex = data.getColumnIndex("activityId");
                int activityTypePkIndex = data.getColumnIndex("activityTypePk");
                int surfaceTypePkIndex = data.getColumnIndex("surfaceTypePk");
                int classificationPkIndex = data.getColumnIndex("classificationPk");
                int uniqueActivitiesForSegmentIndex = data.getColumnIndex("uniqueActivitiesForSegment");
                int uniqueUsersForSegmentIndex = data.getColumnIndex("uniqueUsersForSegment");
                int ascentIndex = data.getColumnIndex("ascent");
                int descentIndex = data.getColumnIndex("descent");
                int distanceIndex = data.getColumnIndex("distance");
                int gradeIndex = data.getColumnIndex("grade");
                int favoriteIndex = data.getColumnIndex("favorite");
                int descriptionIndex = data.getColumnIndex("description");
                int updateDateIndex = data.getColumnIndex("updateDate");
                int createDateIndex = data.getColumnIndex("createDate");
                int searchHistDateIndex = data.getColumnIndex("searchHistDate");
                int lastModifiedDateIndex = data.getColumnIndex("lastModifiedDate");
                int segmentMatchStatusIndex = data.getColumnIndex("segmentMatchStatus");

                // Keys, ids and type keys are read directly, while counters, measurements and
                // match status go through the inherited checkLongValue and checkDoubleValue
                // helpers.
                segment.setSegmentPk(data.getLong(segmentPkIndex));
                segment.setUuid(data.getString(uuidIndex));
                segment.setName(data.getString(nameIndex));
                segment.setOwnerPk(data.getLong(ownerPkIndex));
                segment.setActivityId(data.getLong(activityIdIndex));
                segment.setActivityTypePk(data.getInt(activityTypePkIndex));
                segment.setSurfaceTypePk(data.getInt(surfaceTypePkIndex));
                segment.setClassificationPk(data.getInt(classificationPkIndex));
                segment.setUniqueActivitiesForSegment(checkLongValue(data, uniqueActivitiesForSegmentIndex));
                segment.setUniqueUsersForSegment(checkLongValue(data, uniqueUsersForSegmentIndex));
                segment.setAscent(checkDoubleValue(data, ascentIndex));
                segment.setDescent(checkDoubleValue(data, descentIndex));
                segment.setDistance(checkDoubleValue(data, distanceIndex));
                segment.setGrade(checkDoubleValue(data, gradeIndex));
                // The flag is read back as an integer; 1 means true and any other value false.
                segment.setFavorite(data.getInt(favoriteIndex) == 1);
                segment.setDescription(data.getString(descriptionIndex));
                // Dates come back as the stored text in DateConverter's format, not converted back
                // to the pattern that insert parsed them from.
                segment.setUpdateDate(data.getString(updateDateIndex));
                segment.setCreateDate(data.getString(createDateIndex));
                segment.setSearchHistDate(data.getString(searchHistDateIndex));
                segment.setLastModifiedDate(data.getString(lastModifiedDateIndex));
                segment.setSegmentMatchStatus(checkLongValue(data, segmentMatchStatusIndex));
            }
            data.close();
        }

        // Points are fetched only after the cursor is closed and only when a row was found, so a
        // missing segment costs no second query.
        if (segment != null) {
            segment.setGeoPoints(pointsHelper.select(segmentPk));
        }

        return segment;
    }

    /**
     * The limit is appended to the sort clause; number 5 gives "createDate DESC LIMIT 5", the five
     * newest ids first. The ordering follows the stored createDate text.
     */
    public List<Long> selectLastId(int number) {
        String order = "createDate" + " DESC LIMIT " + number;

        Cursor data = contentResolver.query(getUri(), new String[]{"_id"},
                null, null, order);

        List<Long> segmentIdList = new ArrayList<>();

        if (data != null) {
            if (data.moveToFirst()) {
                int segmentPkIndex = data.getColumnIndex("_id");

                // The do-while reads the first row that moveToFirst positioned before advancing,
                // so no row is skipped.
                do {
                    segmentIdList.add(data.getLong(segmentPkIndex));
                } while (data.moveToNext());
            }
            data.close();
        }

        return segmentIdList;
    }
}
