/*
 * Stores the geographic points of a segment in their own table through the segment content
 * provider, keyed by the owning segment's primary key. insert replaces a segment's whole point
 * set. It first deletes every row for that segment, then turns each point into a row tagged with
 * the segment key and hands the batch to the inherited bulkInsert. select reads one segment's rows
 * back in ascending timestamp order and rebuilds point objects from them. The inherited
 * contentResolver and the getUri override tie the base-class helpers to this table.
 */
package com.selrato.diarygarmin.database.helper.segment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_point;

import java.util.ArrayList;
import java.util.List;

public class SegmentPointsTableHelper extends BaseTableHelper {
    public SegmentPointsTableHelper(Context context) {
        super(context);
    }

    public SegmentPointsTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Builds one row per point; the segment column links the point to its parent and is the column
     * that delete and select filter on.
     */
    private ContentValues generateValues(JSON_segment_point geoPoint, long segmentPk) {
        ContentValues values = new ContentValues();

        values.put("segment", segmentPk);
        values.put("latitude", geoPoint.getLatitude());
        values.put("longitude", geoPoint.getLongitude());
        values.put("elevation", geoPoint.getElevation());
        values.put("distance", geoPoint.getDistance());
        values.put("timestamp", geoPoint.getTimestamp());

        return values;
    }

    /**
     * Removes every point of the segment and returns true only if at least one row went, so a
     * segment with no stored points gives false.
     */
    public boolean delete(long segmentPk) {
        return contentResolver.delete(getUri(), "segment" +
                " = " + segmentPk, null) > 0;
    }

    @Override
    protected Uri getUri() {
        return SegmentContentProvider.CONTENT_SEGMENT_POINTS_URI;
    }

    /**
     * Deleting first makes this a replace, so calling it twice for the same segment does not
     * duplicate points; an empty list leaves the segment with none.
     */
    public void insert(List<JSON_segment_point> geoPointList, long segmentPk) {
        this.delete(segmentPk);

        List<ContentValues> valuesList = new ArrayList<>();
        for (JSON_segment_point geoPoint : geoPointList) {
            ContentValues values = generateValues(geoPoint, segmentPk);
            valuesList.add(values);
        }

        bulkInsert(valuesList);
    }

    public List<JSON_segment_point> select(long segmentPk) {
        // Sorting by ascending timestamp restores the order in which the points were recorded,
        // since the query would not otherwise guarantee any order.
        Cursor data = contentResolver.query(getUri(), null, "segment" +
                        " = ?", new String[]{Long.toString(segmentPk)},
                "timestamp" + " ASC");

        List<JSON_segment_point> list = new ArrayList<>();

        // A null or empty cursor leaves the result as an empty list, never null, and a non-null
        // cursor is closed either way.
        if (data != null) {
            if (data.moveToFirst()) {
                // Column indexes are resolved once before the loop instead of on every row.
                int latitudeIndex = data.getColumnIndex("latitude");
                int longitudeIndex = data.getColumnIndex("longitude");
                int distanceIndex = data.getColumnIndex("distance");
                int elevationIndex = data.getColumnIndex("elevation");
                int timestampIndex = data.getColumnIndex("timestamp");

                do {
                    JSON_segment_point geoPoint = new JSON_segment_point();
                    geoPoint.setDistance(checkDoubleValue(data, distanceIndex));
                    geoPoint.setElevation(checkDoubleValue(data, elevationIndex));
                    geoPoint.setLatitude(checkDoubleValue(data, latitudeIndex));
                    geoPoint.setLongitude(checkDoubleValue(data, longitudeIndex));
                    geoPoint.setTimestamp(checkLongValue(data, timestampIndex));

                    list.add(geoPoint);
                } while (data.moveToNext());
            }
            data.close();
        }

        return list;
    }
}
