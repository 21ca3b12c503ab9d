package com.selrato.diarygarmin.database.helper.course;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.selrato.diarygarmin.database.contentprovider.CourseContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_coursePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the course table. Geo points live in a separate table handled by
 * CoursePointsTableHelper, and select(long) merges them back in.
 */
public class CourseTableHelper extends BaseTableHelper {

    /**
     * Constructor
     *
     * @param context App context
     */
    public CourseTableHelper(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context         App context
     * @param contentProvider content resolver
     */
    public CourseTableHelper(Context context, ContentResolver contentProvider) {
        super(context, contentProvider);
    }

    /**
     * Generate the ContentValues for a course
     *
     * @param course a course
     * @return ContentValues for the provider
     */
    private ContentValues generateValues(JSON_course course) {
        // getStartPoint() is dereferenced without a null check, so every course passed in must
        // carry a start point.
        ContentValues values = new ContentValues();
        // The course id becomes the row key. That is why insert deletes by this id first, keeping
        // one row per course.
        values.put("_id", course.getCourseId());

        // name
        values.put("name", course.getCourseName());

        // description
        values.put("description", course.getDescription());

        // updatedDate
        values.put("updatedDate", course.getUpdateDate());

        // activity type
        values.put("activity_type_pk", course.getActivityTypePk());

        // distance in meter
        values.put("distance_value", course.getDistanceMeter());

        // vertical meter climbed
        values.put("upward_altitude_value", course.getElevationGainMeter());

        // vertical meter descended
        values.put("downward_altitude_value", course.getElevationLossMeter());

        // source Id
        values.put("sourceId", course.getSourcePk());

        // source type
        values.put("sourceType", course.getSourceTypeId());

        // start point latitude
        values.put("start_point_lat", course.getStartPoint().getLatitude());

        // start point longitude
        values.put("start_point_lon", course.getStartPoint().getLongitude());

        // estimated maximal time in seconds
        values.put("elapsedSeconds", course.getElapsedSeconds());

        // estimated mean speed in meters per second
        values.put("speedMeterPerSecond", course.getSpeedMeterPerSecond());

        return values;
    }

    /**
     * Delete all courses
     *
     * @return true if success
     */
    @Override
    public boolean delete() {
        int rowDeleted = contentResolver.delete(getUri(), null, null);
        return rowDeleted > 0;
    }

    /**
     * Delete a course out of the database
     *
     * @param id course to delete
     * @return true when deleted, false when not
     */
    public boolean delete(long id) {
        // Returns false when no course has this id. The course's points are not removed here.
        int rowsDeleted = contentResolver.delete(getUri(), "_id = " + id, null);
        return rowsDeleted > 0;
    }

    /**
     * Get number of elements in the course table
     *
     * @return number of courses
     */
    public int getCount() {
        final String COUNTER = "count";
        int count = 0;
        // An aggregate query returns a single row. If the cursor is null, the method returns 0.
        Cursor cursor = contentResolver.query(getUri(), new String[]{"COUNT(_id) as " + COUNTER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex(COUNTER));
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Get the update date of a specific course.
     *
     * @param id id of the course
     * @return updated date, "not_found" if the course is not in the database
     */
    public String getUpdatedDate(long id) {
        // Returned unchanged when the cursor is null or no row matches, so a missing course can be
        // told apart from a stored date.
        String updatedDate = "not_found";
        String[] projection = {"updatedDate"};
        String sel = "_id = " + id;
        Cursor cursor = contentResolver.query(getUri(), projection, sel, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                updatedDate = cursor.getString(cursor.getColumnIndex("updatedDate"));
            }
            cursor.close();
        }
        return updatedDate;
    }

    /**
     * get the uri for the course table
     *
     * @return uri of the course table
     */
    @Override
    protected Uri getUri() {
        return CourseContentProvider.CONTENT_COURSE_URI;
    }

    /**
     * Insert many courses into the database
     *
     * @param list courses
     */
    public void insert(List<JSON_course> list) {
        List<ContentValues> coursesContentValues = new ArrayList<>();
        // This timing includes the per-course deletes as well as the bulk insert.
        long startTime = System.currentTimeMillis();
        ContentValues values;
        for (JSON_course course : list) {
            values = generateValues(course);
            // check that the course was not part of the database before
            delete(course.getCourseId());
            coursesContentValues.add(values);
        }
        bulkInsert(coursesContentValues);
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;

        Log.i("add courses", elapsedTime + " ms");
    }

    /**
     * Insert a course
     *
     * @param course course to insert into the database
     */
    public void insert(final JSON_course course) {
        ContentValues values = generateValues(course);

        // check that the course was not part of the database before
        delete(course.getCourseId());

        // Only the course row is written here. Points are stored separately through
        // CoursePointsTableHelper.insert.
        contentResolver.insert(getUri(), values);
    }

    /**
     * Select one course
     *
     * @param id id of the course
     * @return course, null if not found
     */
    public JSON_course select(long id) {
        JSON_course course = null;
        // The logged time includes the points query below.
        long startTime = System.currentTimeMillis();
        String sel = "_id = " + id;
        Cursor cursor = contentResolver.query(getUri(), null, sel, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                course = new JSON_course();

                // course id
                course.setCourseId(cursor.getLong(cursor.getColumnIndex("_id")));

                // name
                course.setCourseName(cursor.getString(cursor.getColumnIndex("name")));

                // description
                course.setDescription(cursor.getString(cursor.getColumnIndex("description")));

                // updated date
                course.setUpdateDate(cursor.getString(cursor.getColumnIndex("updatedDate")));

                // activity type
                course.setActivityTypePk(cursor.getInt(cursor.getColumnIndex("activity_type_pk")));

                // distance in meter
                course.setDistanceMeter(checkDoubleValue(cursor, cursor.getColumnIndex("distance_value")));

                // uphill meters
                course.setElevationGainMeter(checkDoubleValue(cursor, cursor.getColumnIndex("upward_altitude_value")));

                // downhill meters
                course.setElevationLossMeter(checkDoubleValue(cursor, cursor.getColumnIndex("downward_altitude_value")));

                // source pk
                course.setSourcePk(checkLongValue(cursor, cursor.getColumnIndex("sourceId")));

                // source type Id
                course.setSourceTypeId(checkLongValue(cursor, cursor.getColumnIndex("sourceType")));

                // start point
                JSON_coursePoint startPoint = new JSON_coursePoint();
                // The start point is rebuilt from the two flat columns written in generateValues.
                startPoint.setLatitude(cursor.getDouble(cursor.getColumnIndex("start_point_lat")));
                startPoint.setLongitude(cursor.getDouble(cursor.getColumnIndex("start_point_lon")));
                course.setStartPoint(startPoint);

                // estimated maximal time in seconds
                course.setElapsedSeconds(cursor.getDouble(cursor.getColumnIndex("elapsedSeconds")));

                // estimated mean speed in meters per second
                course.setSpeedMeterPerSecond(cursor.getDouble(cursor.getColumnIndex("speedMeterPerSecond")));

            }
            cursor.close();
        }
        // add points
        if (course != null) {
            // The points are queried only after the course cursor is closed and only if the course
            // row exists. A missing id returns null without a second query.
            course.setGeoPoints(new CoursePointsTableHelper(context, contentResolver).select(id));
        }
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;

        Log.i("Database", "Get full course in " + elapsedTime + " ms");
        return course;
    }

    /**
     * Select the last ID out of the database
     *
     * @param count number of id needed
     * @return list of all ID
     */
    public List<Long> selectLastId(int count) {
        // The LIMIT is appended to the sort order because ContentResolver.query has no limit
        // argument. Sorting is by sourceId, not _id, so count 3 returns the ids of the three rows
        // with the highest sourceId.
        String sortOrder = "sourceId DESC LIMIT " + count;
        Cursor cursor = contentResolver.query(getUri(), new String[]{"_id"}, null, null, sortOrder);
        List<Long> ids = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                do {
                    ids.add(cursor.getLong(idIndex));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * Get the name of all course in the database
     *
     * @return LongSparseArray of the names of the courses with course ID as key
     */
    public LongSparseArray<String> selectNames() {
        String[] projection = {"_id", "name"};
        String sortOrder = null;
        String sel = null;
        // Keyed by course id. It stays empty when there are no courses or the cursor is null.
        LongSparseArray<String> names = new LongSparseArray<>();

        Cursor cursor = contentResolver.query(getUri(), projection, sel, null, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int nameIndex = cursor.getColumnIndex("name");
                do {
                    names.put(cursor.getLong(idIndex), cursor.getString(nameIndex));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return names;
    }
}
