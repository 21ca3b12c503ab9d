/*
 * Stores, looks up and removes per-day wellness summaries through the content resolver, keyed by
 * calendar date and user profile. generateValues flattens each JSON_daily_summary into column
 * values, and insert writes them. Before writing, insert deletes any row for the same date and
 * profile, so a re-sync replaces the day instead of duplicating it. The select methods read one
 * row back into a JSON_daily_summary through read, which also closes the cursor. The other queries
 * return aggregates or lists: an existence check, the first and last stored dates, recent dates as
 * epoch milliseconds, and joined summary-plus-sleep overviews.
 */
package com.selrato.diarygarmin.database.helper.wellness;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.data.WellnessOverview;
import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.database.contentprovider.WellnessDayJoinContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.database.tables.wellness.SleepTable;
import com.selrato.diarygarmin.database.tables.wellness.WellnessSummaryTable;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailySummaryTableHelper extends BaseTableHelper {
    public DailySummaryTableHelper(Context context, ContentResolver resolver) {
        super(context, resolver);
    }

    public DailySummaryTableHelper(Context context) {
        super(context);
    }

    /**
     * Removes the row for one calendar date and profile; id is matched against calendarDate, not
     * against _id. Returns true when at least one row was deleted, so false means there was
     * nothing to replace.
     */
    public boolean delete(String id, long userProfileId) {
        int result = contentResolver.delete(getUri(), "calendarDate = ? AND userProfilePK = ?", new String[]{id, Long.toString(userProfileId)});
        return result > 0;
    }

    /**
     * The arguments come in the order profile then date, the reverse of delete. Counts matching
     * rows with an aggregate query; a null cursor or a missing row leaves count at 0, so the
     * answer is false.
     */
    public boolean exists(long userProfileId, String id) {
        int count = 0;
        final Cursor cursor = contentResolver.query(getUri(), new String[]{"count(_id) AS count"}, "calendarDate = ? AND userProfilePK = ?", new String[]{id, Long.toString(userProfileId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                count = cursor.getInt(cursor.getColumnIndex("count"));

            cursor.close();
        }
        return count > 0;
    }

    /**
     * Builds one WellnessOverview per day from the summary table joined with the sleep table,
     * newest date first. A positive limit caps the rows: limit 7 yields the clause "… DESC LIMIT
     * 7" and the seven latest days. Zero or a negative limit returns every day. An empty result or
     * a null cursor gives an empty list, never null.
     */
    public List<WellnessOverview> getDayOverviews(int limit) {
        // Columns carry table prefixes because the join exposes both tables, and names such as _id
        // would otherwise be ambiguous.
        String[] COLUMNS = {
                WellnessSummaryTable.addPrefix("_id"),
                WellnessSummaryTable.addPrefix("totalKiloCalories"),
                WellnessSummaryTable.addPrefix("distanceInMeters"),
                WellnessSummaryTable.addPrefix("steps"),
                WellnessSummaryTable.addPrefix("calendarDate"),
                WellnessSummaryTable.addPrefix("goalValue"),
                SleepTable.addPrefix("sleepTimeSeconds")
        };
        String sortOrder;
        // LIMIT is appended to the sort-order string because the resolver query has no separate
        // limit argument; limit is an int, so only a number is concatenated.
        if (limit > 0)
            sortOrder = WellnessSummaryTable.addPrefix("calendarDate") + " DESC LIMIT " + limit;
        else sortOrder = WellnessSummaryTable.addPrefix("calendarDate") + " DESC";
        final Cursor cursor = contentResolver.query(WellnessDayJoinContentProvider.CONTENT_SUMMARY_URI, COLUMNS, null, null, sortOrder);

        List<WellnessOverview> dayOverviews = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column indexes are looked up once, before the loop, by bare names. The sleep
                // column is looked up by its alias-prefixed name, which must match the name the
                // joined cursor reports, or the index is -1.
                final int columnId = cursor.getColumnIndex("_id");
                final int columnCalendar = cursor.getColumnIndex("calendarDate");
                final int columnDistance = cursor.getColumnIndex("distanceInMeters");
                final int columnCalories = cursor.getColumnIndex("totalKiloCalories");
                final int columnSteps = cursor.getColumnIndex("steps");
                final int columnGoal = cursor.getColumnIndex("goalValue");
                final int columnSleep = cursor.getColumnIndex(SleepTable.addAliasPrefix("sleepTimeSeconds"));

                do {
                    final WellnessOverview dayOverview = new WellnessOverview();
                    dayOverview.setId(cursor.getString(columnId));
                    dayOverview.setDate(DateConverter.getDateDate(cursor.getString(columnCalendar)));
                    dayOverview.setDistance(cursor.getDouble(columnDistance));
                    dayOverview.setCalories(cursor.getDouble(columnCalories));
                    dayOverview.setSteps(cursor.getDouble(columnSteps));
                    dayOverview.setGoal(cursor.getDouble(columnGoal));
                    dayOverview.setSleep(cursor.getDouble(columnSleep));
                    dayOverviews.add(dayOverview);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return dayOverviews;
    }

    /**
     * Returns the earliest calendarDate over the whole table, across every profile, converted to a
     * Date. Returns null when the cursor is null or yields no row.
     */
    public Date getFirstWellness() {
        Date date = null;
        final Cursor cursor = contentResolver.query(getUri(), new String[]{"MIN(calendarDate) AS min_date"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                date = DateConverter.getDateDate(cursor.getString(cursor.getColumnIndex("min_date")));
            }
            cursor.close();
        }
        return date;
    }

    /**
     * Returns the latest calendarDate stored for one profile as the raw stored string rather than
     * a Date. Returns null when the cursor is null or yields no row.
     */
    public String getLastDay(long userProfileId) {
        String lastDay = null;
        final Cursor cursor = contentResolver.query(getUri(), new String[]{"MAX(calendarDate) AS max_date"}, "userProfilePK = ?", new String[]{String.valueOf(userProfileId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                lastDay = cursor.getString(cursor.getColumnIndex("max_date"));
            }
            cursor.close();

        }
        return lastDay;
    }

    /**
     * Summary table URI, used by every query here except getDayOverviews, which reads the join
     * URI.
     */
    @Override
    protected Uri getUri() {
        return WellnessContentProvider.CONTENT_SUMMARY_URI;
    }

    /**
     * A null summary is ignored. The values are built first; then the old row for the same date
     * and profile is removed, so the day is replaced rather than duplicated.
     */
    public void insert(JSON_daily_summary daySummary) {
        if (daySummary == null)
            return;

        ContentValues values = generateValues(daySummary);
        //delete existing entities
        delete(daySummary.getCalendarDate(), daySummary.getUserProfileId());
        contentResolver.insert(getUri(), values);
    }

    /**
     * Matches on the day part of calendarDate through SQLite date(), so a stored value with a time
     * part still matches the day string from DateConverter.getDayString. id is the profile key and
     * must not be null, because toString is called on it. Returns the first matching row, or null.
     */
    public JSON_daily_summary select(Date date, Long id) {
        Cursor cursor = contentResolver.query(getUri(), null, "date(calendarDate) = ? AND userProfilePK = ?", new String[]{DateConverter.getDayString(date), id.toString()}, null);
        return read(cursor);
    }

    /**
     * Looks up by primary key, which generateValues fills from the summary's uuid.
     */
    public JSON_daily_summary select(String id) {
        Cursor cursor = contentResolver.query(getUri(), null, "_id = ?", new String[]{id}, null);
        return read(cursor);
    }

    /**
     * Despite the name, the values are the epoch-millisecond times of the most recent calendar
     * dates across all profiles, newest first. number 3 gives up to three times, or fewer if the
     * table holds fewer rows.
     */
    public List<Long> selectLastId(int number) {
        String sortOrder = "calendarDate DESC LIMIT " + number;
        Cursor dailySummaryCursor = contentResolver.query(getUri(), new String[]{"calendarDate"}, null, null, sortOrder);

        List<Long> ids = new ArrayList<>();
        if (dailySummaryCursor != null) {
            if (dailySummaryCursor.moveToFirst()) {
                int columnCalendarName = dailySummaryCursor.getColumnIndex("calendarDate");
                do {
                    Date date = DateConverter.getDateDate(dailySummaryCursor.getString(columnCalendarName));
                    ids.add(date.getTime());
                } while (dailySummaryCursor.moveToNext());
            }
            dailySummaryCursor.close();
        }
        return ids;
    }

    /**
     * The old row for each item is deleted one at a time inside the loop. All new rows then go in
     * through a single bulkInsert after the loop, so every delete precedes every insert.
     */
    public void insert(List<JSON_daily_summary> daySummaries) {
        List<ContentValues> values = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        for (JSON_daily_summary daySummary : daySummaries) {
            ContentValues value = generateValues(daySummary);
            //delete existing entities
            delete(daySummary.getCalendarDate(), daySummary.getUserProfileId());
            values.add(value);
        }
        bulkInsert(values);
        // Logs the elapsed time, which covers the deletes as well as the bulk insert.
        Log.i("add daily summaries", (System.currentTimeMillis() - startTime) + " ms");
    }

    /**
     * Flattens a summary into ContentValues under the column names that read expects back; _id
     * takes the uuid and goalValue takes the daily step goal. Key names here and in read must stay
     * in step, or fields are lost on a round trip.
     */
    private ContentValues generateValues(JSON_daily_summary daySummary) {
        ContentValues values = new ContentValues();
        values.put("_id", daySummary.getUuid());
        values.put("userProfilePK", daySummary.getUserProfileId());
        values.put("ownerDisplayName", daySummary.getDisplayName());

        values.put("calendarDate", daySummary.getCalendarDate());
        values.put("startTimestampGMT", daySummary.getWellnessStartTimeGmt());
        values.put("endTimestampGMT", daySummary.getWellnessEndTimeGmt());
        values.put("startTimestampLocal", daySummary.getWellnessStartTimeLocal());
        values.put("endTimestampLocal", daySummary.getWellnessEndTimeLocal());
        values.put("description", daySummary.getWellnessDescription());
        values.put("steps", daySummary.getTotalSteps());
        values.put("totalKiloCalories", daySummary.getTotalKilocalories());
        values.put("activeKiloCalories", daySummary.getActiveKilocalories());
        values.put("bmrKiloCalories", daySummary.getBmrKilocalories());
        values.put("distanceInMeters", daySummary.getTotalDistanceMeters());
        values.put("highlyActiveSeconds", daySummary.getHighlyActiveSeconds());
        values.put("activeSeconds", daySummary.getActiveSeconds());
        values.put("sedentarySeconds", daySummary.getSedentarySeconds());
        values.put("sleepingSeconds", daySummary.getSleepingSeconds());
        // The boolean is written through ContentValues and read back in read as an int compared
        // with 1.
        values.put("privacyProtected", daySummary.isPrivacyProtected());
        values.put("goalValue", daySummary.getDailyStepGoal());
        values.put("lastSyncTimestampGMT", daySummary.getLastSyncTimestampGMT());
        // The JSON's userDailySummaryId is stored under wellnessDailySummaryPk, separate from the
        // uuid used as _id.
        values.put("wellnessDailySummaryPk", daySummary.getUserDailySummaryId());
        values.put("durationInMilliseconds", daySummary.getDurationInMilliseconds());
        values.put("floorsAscendedInMeters", daySummary.getFloorsAscendedInMeters());
        values.put("floorsAscended", daySummary.getFloorsAscended());
        values.put("floorsDescendedInMeters", daySummary.getFloorsDescendedInMeters());
        values.put("floorsDescended", daySummary.getFloorsDescended());
        values.put("userFloorsAscendedGoal", daySummary.getUserFloorsAscendedGoal());
        values.put("moderateIntensityMinutes", daySummary.getModerateIntensityMinutes());
        values.put("vigorousIntensityMinutes", daySummary.getVigorousIntensityMinutes());
        values.put("intensityMinutesGoal", daySummary.getIntensityMinutesGoal());
        values.put("minHeartRate", daySummary.getMinHeartRate());
        values.put("maxHeartRate", daySummary.getMaxHeartRate());

        return values;
    }

    /**
     * Maps only the first row of the cursor to a JSON_daily_summary and closes the cursor itself,
     * so callers must not use it afterwards. Returns null when the cursor is null or empty.
     */
    private JSON_daily_summary read(Cursor cursor) {
        JSON_daily_summary daySummary = null;
        long startTime = System.currentTimeMillis();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                daySummary = new JSON_daily_summary();

                daySummary.setUuid(cursor.getString(cursor.getColumnIndex("_id")));
                daySummary.setUserProfileId(cursor.getLong(cursor.getColumnIndex("userProfilePK")));
                daySummary.setDisplayName(cursor.getString(cursor.getColumnIndex("ownerDisplayName")));

                daySummary.setCalendarDate(cursor.getString(cursor.getColumnIndex("calendarDate")));
                daySummary.setWellnessStartTimeGmt(cursor.getString(cursor.getColumnIndex("startTimestampGMT")));
                daySummary.setWellnessEndTimeGmt(cursor.getString(cursor.getColumnIndex("endTimestampGMT")));

                daySummary.setWellnessStartTimeLocal(cursor.getString(cursor.getColumnIndex("startTimestampLocal")));
                daySummary.setWellnessEndTimeLocal(cursor.getString(cursor.getColumnIndex("endTimestampLocal")));

                daySummary.setWellnessDescription(cursor.getString(cursor.getColumnIndex("description")));
                daySummary.setTotalSteps(cursor.getLong(cursor.getColumnIndex("steps")));
                daySummary.setTotalKilocalories(cursor.getDouble(cursor.getColumnIndex("totalKiloCalories")));
                daySummary.setActiveKilocalories(cursor.getDouble(cursor.getColumnIndex("activeKiloCalories")));
                daySummary.setBmrKilocalories(cursor.getDouble(cursor.getColumnIndex("bmrKiloCalories")));
                daySummary.setTotalDistanceMeters(cursor.getDouble(cursor.getColumnIndex("distanceInMeters")));
                daySummary.setHighlyActiveSeconds(cursor.getDouble(cursor.getColumnIndex("highlyActiveSeconds")));
                daySummary.setActiveSeconds(cursor.getDouble(cursor.getColumnIndex("activeSeconds")));
                daySummary.setSedentarySeconds(cursor.getDouble(cursor.getColumnIndex("sedentarySeconds")));
                daySummary.setSleepingSeconds(cursor.getDouble(cursor.getColumnIndex("sleepingSeconds")));
                // Only a stored 1 becomes true; any other value, 0 included, becomes false.
                daySummary.setPrivacyProtected(cursor.getInt(cursor.getColumnIndex("privacyProtected")) == 1);
                daySummary.setDailyStepGoal(cursor.getDouble(cursor.getColumnIndex("goalValue")));
                daySummary.setLastSyncTimestampGMT(cursor.getString(cursor.getColumnIndex("lastSyncTimestampGMT")));

                // From here on, each value passes through one of the inherited check helpers
                // instead of a direct cursor getter, and each column index is resolved in the
                // call.
                daySummary.setUserDailySummaryId(checkLongValue(cursor, cursor.getColumnIndex("wellnessDailySummaryPk")));
                daySummary.setDurationInMilliseconds(checkLongValue(cursor, cursor.getColumnIndex("durationInMilliseconds")));
                daySummary.setFloorsAscendedInMeters(checkDoubleValue(cursor, cursor.getColumnIndex("floorsAscendedInMeters")));
                daySummary.setFloorsAscended(checkDoubleValue(cursor, cursor.getColumnIndex("floorsAscended")));
                daySummary.setFloorsDescendedInMeters(checkDoubleValue(cursor, cursor.getColumnIndex("floorsDescendedInMeters")));
                daySummary.setFloorsDescended(checkDoubleValue(cursor, cursor.getColumnIndex("floorsDescended")));
                daySummary.setUserFloorsAscendedGoal(checkIntValue(cursor, cursor.getColumnIndex("userFloorsAscendedGoal")));
                daySummary.setModerateIntensityMinutes(checkDoubleValue(cursor, cursor.getColumnIndex("moderateIntensityMinutes")));
                daySummary.setVigorousIntensityMinutes(checkDoubleValue(cursor, cursor.getColumnIndex("vigorousIntensityMinutes")));
                daySummary.setIntensityMinutesGoal(checkIntValue(cursor, cursor.getColumnIndex("intensityMinutesGoal")));
                daySummary.setMinHeartRate(checkDoubleValue(cursor, cursor.getColumnIndex("minHeartRate")));
                daySummary.setMaxHeartRate(checkDoubleValue(cursor, cursor.getColumnIndex("maxHeartRate")));
            }
            cursor.close();
        }
        // The logged time covers only the mapping, because the query already ran in the caller
        // before read was invoked.
        Log.i("Database", "Get full wellness summary in " + (System.currentTimeMillis() - startTime) + " ms");
        return daySummary;
    }
}
