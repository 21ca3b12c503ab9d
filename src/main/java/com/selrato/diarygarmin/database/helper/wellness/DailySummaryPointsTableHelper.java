package com.selrato.diarygarmin.database.helper.wellness;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary_point;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class to manipulate the DailySummaryPoints table in the database
 */
public class DailySummaryPointsTableHelper extends BaseTableHelper {

    public DailySummaryPointsTableHelper(Context context) {
        super(context);
    }

    public DailySummaryPointsTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Generate the values for one data point of the summary
     * @param point             the point
     * @param date              the date of the point
     * @param userProfilePK     the id of the user
     * @return                  all values for the db
     */
    private ContentValues generateValues(JSON_daily_summary_point point, String date, long userProfilePK) {
        ContentValues values = new ContentValues();
        values.put("userProfilePK", Long.valueOf(userProfilePK));
        // Every point of one call gets the date passed to insert, not a value taken from the
        // point.
        values.put("date", date);
        values.put("startGMT", point.getStartGMT());
        values.put("endGMT", point.getEndGMT());
        values.put("steps", point.getSteps());
        values.put("primaryActivityLevel", point.getPrimaryActivityLevel());
        values.put("activityLevelConstant", point.getActivityLevelConstant());
        return values;
    }

    /**
     * Delete all existing steps and points for the given day
     *
     * @param date          the day for the deletion of data
     * @param userProfilePK the id of the user
     * @return   true if rows were deleted
     */
    public boolean delete(String date, long userProfilePK) {
        // Delete old data
        Uri uriDelete = getUri();
        // date(date) compares only the day part of the stored value, so rows whose date carries a
        // time still match a plain day string.
        String where = "date(date) = ? AND userProfilePK = ?";
        String[] whereValues = {date, Long.toString(userProfilePK)};

        int rowsDeleted = contentResolver.delete(uriDelete, where, whereValues);

        return rowsDeleted > 0;
    }

    /**
     * Insert a list of points to the database.
     *
     * @param points        a list of data points
     * @param date          date of the points
     * @param userProfilePK the id of the user
     */
    public void insert(List<JSON_daily_summary_point> points, String date, long userProfilePK) {
        List<ContentValues> stepsValues = new ArrayList<>();
        long currentTime = System.currentTimeMillis();

        // Delete old data
        delete(date, userProfilePK);

        // Prepare insert values
        if (points != null) {
            for (JSON_daily_summary_point point : points) {
                ContentValues pointValues = generateValues(point, date, userProfilePK);
                stepsValues.add(pointValues);
            }
        }

        // Insert points
        bulkInsert(stepsValues);
        // The logged time covers the delete and the insert together.
        Log.i("add daily points", System.currentTimeMillis() - currentTime + " ms");
    }

    /**
     * Select all points of a given day
     *
     * @param date          the date of the points
     * @param userProfilePK the id of the user
     * @return          a list of all points of the given date
     */
    public List<JSON_daily_summary_point> select(Date date, long userProfilePK) {
        List<JSON_daily_summary_point> points = new ArrayList<>();
        Cursor cursor = contentResolver.query(getUri(), null,
                "date(date) = ? AND userProfilePK = ?",
                new String[]{DateConverter.getDayString(date), Long.toString(userProfilePK)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column positions are taken once from the first row and reused for every row.
                int startGMTIndex = cursor.getColumnIndex("startGMT");
                int endGMTIndex = cursor.getColumnIndex("endGMT");
                int stepsIndex = cursor.getColumnIndex("steps");
                int activityLevelIndex = cursor.getColumnIndex("primaryActivityLevel");
                int activityLevelConstantIndex = cursor.getColumnIndex("activityLevelConstant");
                do {
                    JSON_daily_summary_point point = new JSON_daily_summary_point();
                    point.setStartGMT(cursor.getString(startGMTIndex));
                    point.setEndGMT(cursor.getString(endGMTIndex));
                    point.setSteps(cursor.getLong(stepsIndex));
                    point.setPrimaryActivityLevel(cursor.getString(activityLevelIndex));
                    // The flag reads back as true only when the column holds 1. A 0 or any other
                    // number gives false.
                    point.setActivityLevelConstant(cursor.getInt(activityLevelConstantIndex) == 1);
                    points.add(point);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return points;
    }

    @Override
    protected Uri getUri() {
        return WellnessContentProvider.CONTENT_SUMMARY_POINTS_URI;
    }
}
