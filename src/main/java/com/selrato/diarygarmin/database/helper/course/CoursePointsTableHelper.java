package com.selrato.diarygarmin.database.helper.course;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.CourseContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_coursePoint;

import java.util.ArrayList;
import java.util.List;

public class CoursePointsTableHelper extends BaseTableHelper {
    /**
     * Constructor
     *
     * @param context App context
     */
    public CoursePointsTableHelper(Context context) {
        super(context);
    }

    public CoursePointsTableHelper(Context context, ContentResolver contentProvider) {
        super(context, contentProvider);
    }

    /**
     * delete all points from a specific course
     *
     * @param courseId unique identifier of the course
     * @return true if success
     */
    public boolean delete(long courseId) {
        // The long id is concatenated into the selection. Returns false when the course had no
        // stored points, which is not a failure.
        int rowDeleted = contentResolver.delete(getUri(), "course = " + courseId, null);
        return rowDeleted > 0;
    }

    /**
     * get the uri for the course points table
     *
     * @return uri of the course points table
     */
    @Override
    protected Uri getUri() {
        return CourseContentProvider.CONTENT_COURSE_POINTS_URI;
    }

    /**
     * Insert many points into the course points table
     *
     * @param course Course
     */
    public void insert(final JSON_course course) {
        // check that all point of this course are deleted before insertion
        // could be already points in the database from the same course
        delete(course.getCourseId());

        // The timing starts after the delete, so the logged time covers only building the rows and
        // bulkInsert.
        long startTime = System.currentTimeMillis();
        List<ContentValues> pointsContentValues = new ArrayList<>();
        ContentValues pointsValues;
        // Each point row is tagged with the course id, which is what delete(long) and select(long)
        // filter on. An empty point list hands an empty list to bulkInsert.
        for (JSON_coursePoint point : course.getGeoPoints()) {
            pointsValues = new ContentValues();
            // course id
            pointsValues.put("course", course.getCourseId());
            // lat
            pointsValues.put("latitude", point.getLatitude());
            // lon
            pointsValues.put("longitude", point.getLongitude());
            // alt
            pointsValues.put("elevation", point.getElevation());
            // distance
            pointsValues.put("distance", point.getDistance());
            // timestamp
            pointsValues.put("timestamp", point.getTimestamp());
            pointsContentValues.add(pointsValues);
        }
        bulkInsert(pointsContentValues);
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;

        Log.i("insert points of course", elapsedTime + " ms");
    }

    /**
     * Get all points of a specific course
     *
     * @param id id of the course
     * @return list of all points of that course
     */
    public List<JSON_coursePoint> select(long id) {
        List<JSON_coursePoint> points = new ArrayList<>();

        String sel = "course = ?";
        // The course id is passed as a selection argument here, unlike the concatenated form in
        // delete(long).
        Cursor cursor = contentResolver.query(getUri(), null, sel, new String[]{Long.toString(id)}, null);
        // A null cursor or no matching rows yields an empty list, never null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int latIndex = cursor.getColumnIndex("latitude");
                int lonIndex = cursor.getColumnIndex("longitude");
                int elevationIndex = cursor.getColumnIndex("elevation");
                int distanceIndex = cursor.getColumnIndex("distance");
                int timestampIndex = cursor.getColumnIndex("timestamp");
                do {
                    JSON_coursePoint point = new JSON_coursePoint();
                    // Latitude and longitude are read directly. Elevation, distance and timestamp
                    // go through the base-class check helpers.
                    point.setLatitude(cursor.getDouble(latIndex));
                    point.setLongitude(cursor.getDouble(lonIndex));
                    point.setElevation(checkDoubleValue(cursor, elevationIndex));
                    point.setDistance(checkDoubleValue(cursor, distanceIndex));
                    point.setTimestamp(checkLongValue(cursor, timestampIndex));
                    points.add(point);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return points;
    }
}
