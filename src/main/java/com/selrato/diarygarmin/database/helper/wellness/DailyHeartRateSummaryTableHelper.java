/*
 * Keeps one heart-rate summary row per user and calendar day behind the wellness content provider,
 * and hands the per-reading points to a companion DailyHeartRatePointsTableHelper. insert replaces
 * a day by deleting the old summary row, inserting the new one and then passing the same summary
 * to the points helper, which runs its own delete and bulk insert. select reads the summary row
 * first and loads the points only when that row exists, so callers get one object holding both.
 * selectLastId lists the newest stored days as epoch milliseconds.
 */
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
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_hearRate_summary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class to manipulate the DailyHeartRateSummary table in the database
 */
public class DailyHeartRateSummaryTableHelper extends BaseTableHelper {

    /**
     * Table helper for the data point values
     */
    protected DailyHeartRatePointsTableHelper pointsHelper;

    public DailyHeartRateSummaryTableHelper(Context context) {
        super(context);

        // Both constructors must create pointsHelper, because insert and select use it without a
        // null check.
        pointsHelper = new DailyHeartRatePointsTableHelper(context);
    }

    public DailyHeartRateSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);

        // Passing the same resolver keeps summary and point writes going through one resolver, for
        // example a test resolver.
        pointsHelper = new DailyHeartRatePointsTableHelper(context, contentResolver);
    }

    /**
     * Generate the insert values for the heart rate summary
     *
     * @param summary   the heart rate summary
     * @return          the insert values
     */
    private ContentValues generateValues(JSON_daily_hearRate_summary summary) {
        ContentValues values = new ContentValues();
        values.put("userProfilePK", Long.valueOf(summary.getUserProfilePK()));
        values.put("calendarDate", summary.getCalendarDate());
        values.put("startTimestampGMT", summary.getStartTimestampGMT());
        values.put("endTimestampGMT", summary.getEndTimestampGMT());
        values.put("startTimestampLocal", summary.getStartTimestampLocal());
        values.put("endTimestampLocal", summary.getEndTimestampLocal());
        values.put("maxHeartRate", summary.getMaxHeartRate());
        values.put("minHeartRate", summary.getMinHeartRate());
        values.put("lastSevenDaysAvgRestingHeartRate", summary.getLastSevenDaysAvgRestingHeartRate());
        return values;
    }

    /**
     * Delete the heart rate summary for the given day
     *
     * @param summaryDate   the day for the deletion of data
     * @param userProfilePK the id of the user
     * @return true if rows were deleted
     */
    public boolean delete(String summaryDate, long userProfilePK) {
        // Delete old data
        Uri uriDelete = getUri();
        // Compares the stored calendarDate text exactly with summaryDate, while select wraps the
        // column in SQLite date() before comparing.
        String where = "calendarDate = ? and userProfilePK = ?";

        int rowsDeleted = contentResolver.delete(uriDelete, where, new String[]{summaryDate, Long.toString(userProfilePK)});

        // False when nothing matched, as on the first insert for a day; insert ignores this
        // result.
        return rowsDeleted > 0;
    }


    /**
     * Insert heart rate summary and points to the database.
     *
     * @param heartRateSummary Data to insert to database
     */
    public void insert(JSON_daily_hearRate_summary heartRateSummary) {

        // A null summary leaves both the summary and the points tables unchanged.
        if (heartRateSummary == null) {
            return;
        }

        // Generate insert values
        ContentValues values = generateValues(heartRateSummary);

        // Delete old data
        delete(heartRateSummary.getCalendarDate(), heartRateSummary.getUserProfilePK());

        // Insert new data
        contentResolver.insert(getUri(), values);

        // Insert the heart rate points
        pointsHelper.insert(heartRateSummary);
    }

    public JSON_daily_hearRate_summary select(Date date, long userProfilePK) {
        long currentTime = System.currentTimeMillis();

        // SQLite date() reduces the stored calendarDate to its day part, so it can match the day
        // string built by DateConverter.getDayString.
        Cursor cursor = contentResolver.query(getUri(), null, "date(calendarDate) = ? " +
                        "AND userProfilePK = ? ",
                new String[]{DateConverter.getDayString(date), Long.toString(userProfilePK)}, null);

        JSON_daily_hearRate_summary heartRateSummary = null;
        if (cursor != null) {
            // Only the first matching row is read; any further rows for the same user and day are
            // ignored.
            if (cursor.moveToFirst()) {
                heartRateSummary = new JSON_daily_hearRate_summary();
                heartRateSummary.setUserProfilePK(cursor.getLong(cursor.getColumnIndex("userProfilePK")));
                heartRateSummary.setCalendarDate(cursor.getString(cursor.getColumnIndex("calendarDate")));
                heartRateSummary.setStartTimestampGMT(cursor.getString(cursor.getColumnIndex("startTimestampGMT")));
                heartRateSummary.setEndTimestampGMT(cursor.getString(cursor.getColumnIndex("endTimestampGMT")));
                heartRateSummary.setStartTimestampLocal(cursor.getString(cursor.getColumnIndex("startTimestampLocal")));
                heartRateSummary.setEndTimestampLocal(cursor.getString(cursor.getColumnIndex("endTimestampLocal")));
                heartRateSummary.setMinHeartRate(checkIntValue(cursor, cursor.getColumnIndex("minHeartRate")));
                heartRateSummary.setMaxHeartRate(checkIntValue(cursor, cursor.getColumnIndex("maxHeartRate")));
                heartRateSummary.setLastSevenDaysAvgRestingHeartRate(checkIntValue(cursor, cursor.getColumnIndex("lastSevenDaysAvgRestingHeartRate")));
            }
            cursor.close();
        }

        // Get all points
        if (heartRateSummary != null) {
            // When no summary row matched, select returns null and never queries the points table,
            // even if points exist for that day.
            heartRateSummary.setValues(pointsHelper.select(date, userProfilePK));
        }
        // The logged time covers both the summary query and the points query.
        Log.i("Database", "Get full wellness summary in " + (System.currentTimeMillis() - currentTime) + " ms");
        return heartRateSummary;
    }


    /**
     * Returns at most daysBackwards entries, newest calendarDate first; 0 yields an empty list,
     * and a negative value removes the cap, since SQLite treats a negative LIMIT as unbounded.
     */
    public List<Long> selectLastId(int daysBackwards) {
        // The row cap rides in the sort-order argument: daysBackwards 7 gives "calendarDate DESC
        // LIMIT 7", ordering by the calendarDate text.
        String limit = "calendarDate DESC LIMIT " + daysBackwards;
        Cursor cursor = contentResolver.query(getUri(), new String[]{"calendarDate"}, null, null, limit);

        List<Long> ids = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int calenderDateIndex = cursor.getColumnIndex("calendarDate");
                do {
                    // Each stored day string is turned into a Date, and its getTime value in
                    // milliseconds is what the list holds.
                    Date date = DateConverter.getDateDate(cursor.getString(calenderDateIndex));
                    ids.add(date.getTime());
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ids;
    }

    @Override
    protected Uri getUri() {
        // Summary rows go through this URI, while the points helper uses its own points URI.
        return WellnessContentProvider.CONTENT_DAILY_HEART_RATE_SUMMARIES_URI;
    }

}
