/*
 * Builds and reads pre-aggregated sleep statistics through WellnessContentProvider.
 * recalculateStatistics clears the four summary tables and collapses the sleep-point rows into one
 * SleepSummary per date, holding the point count and the seconds spent at activity levels 0, 1 and
 * 2. It then adds each date's sleep time and result type from the sleep table. calculateStatistics
 * groups those per-date summaries by week, month, year or into a single "all" bucket, averages and
 * counts them, and passes the results to the matching add method, which converts them with
 * generateValues and bulk-inserts them. The getters read the stored rows back and rebuild the same
 * two-part string keys that calculateStatistics produced, so both sides must keep one key format.
 */
package com.selrato.diarygarmin.database.helper.wellness;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SleepSummary;
import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on BaseTableHelper for the contentResolver field, bulkInsert and the checkDoubleValue and
 * checkIntValue readers used below.
 */
public class SleepSummaryTableHelper extends BaseTableHelper {
    public SleepSummaryTableHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return null;
    }

    /**
     * Passes an explicit ContentResolver to the base class; every query, delete and bulk insert in
     * this class goes through the inherited contentResolver field.
     */
    public SleepSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Writes the single "all" bucket; the map key is not parsed, so the row carries no week, month
     * or year column, only the generated statistic values.
     */
    private void addAllSummary(HashMap<String, SleepSummary> summaries) {
        List<ContentValues> valuesSleep = new ArrayList<>();

        long time = System.currentTimeMillis();

        for (Map.Entry<String, SleepSummary> entry : summaries.entrySet()) {
            SleepSummary summary = entry.getValue();
            ContentValues values = generateValues(summary);

            valuesSleep.add(values);
        }
        // One bulkInsert call carries every row, so an empty map still issues the call with an
        // empty list.
        bulkInsert(WellnessContentProvider.CONTENT_SLEEP_ALL_SUMMARIES_URI, valuesSleep);
        Log.i("add month summaries", (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * Expects keys shaped "MM-yyyy" as built in calculateStatistics. For example, "03-" followed
     * by a four-digit year splits into month 3 and that year, which become the month and year
     * columns of the row.
     */
    private void addMonthSummary(HashMap<String, SleepSummary> summaries) {
        List<ContentValues> valuesSleep = new ArrayList<>();

        long time = System.currentTimeMillis();

        for (Map.Entry<String, SleepSummary> entry : summaries.entrySet()) {
            String[] keys = entry.getKey().split("-");
            // Integer.parseInt accepts the zero-padded part, so "03" parses to 3; a key without a
            // "-" would fail here with an index or number exception.
            int month = Integer.parseInt(keys[0]);
            int year = Integer.parseInt(keys[1]);

            SleepSummary summary = entry.getValue();
            ContentValues values = generateValues(summary);
            values.put("month", month);
            values.put("year", year);

            valuesSleep.add(values);
        }
        bulkInsert(WellnessContentProvider.CONTENT_SLEEP_MONTH_SUMMARIES_URI, valuesSleep);
        Log.i("add month summaries", (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * Expects keys shaped "ww-yyyy", where the week and year come from CalendarHelper's
     * CalendarWeek; they are stored in the week_of_year and year columns.
     */
    private void addWeekSummary(HashMap<String, SleepSummary> summaries) {
        List<ContentValues> valuesSleep = new ArrayList<>();

        long time = System.currentTimeMillis();

        for (Map.Entry<String, SleepSummary> entry : summaries.entrySet()) {
            String[] keys = entry.getKey().split("-");
            int week = Integer.parseInt(keys[0]);
            int year = Integer.parseInt(keys[1]);

            SleepSummary summary = entry.getValue();
            ContentValues values = generateValues(summary);
            values.put("week_of_year", week);
            values.put("year", year);

            valuesSleep.add(values);
        }
        bulkInsert(WellnessContentProvider.CONTENT_SLEEP_WEEK_SUMMARIES_URI, valuesSleep);
        Log.i("add week summaries", (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * Year keys repeat the year on both sides of the "-", so only keys[1] is read and keys[0] is
     * ignored.
     */
    private void addYearSummary(HashMap<String, SleepSummary> summaries) {
        List<ContentValues> valuesSleep = new ArrayList<>();

        long time = System.currentTimeMillis();

        for (Map.Entry<String, SleepSummary> entry : summaries.entrySet()) {
            String[] keys = entry.getKey().split("-");
            int year = Integer.parseInt(keys[1]);

            SleepSummary summary = entry.getValue();
            ContentValues values = generateValues(summary);
            values.put("year", year);

            valuesSleep.add(values);
        }
        bulkInsert(WellnessContentProvider.CONTENT_SLEEP_YEAR_SUMMARIES_URI, valuesSleep);
        Log.i("add month summaries", (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * Groups per-date summaries, keyed by a date string that DateConverter can parse, into buckets
     * for the given view, aggregates each bucket into a new SleepSummary and writes the result to
     * that view's table. The input map and its SleepSummary objects are only read, so
     * recalculateStatistics can call this once per view with the same map.
     */
    private void calculateStatistics(HashMap<String, SleepSummary> summaries, GroupedView statisticsView) {

        // save values to help calculate the average values
        HashMap<String, SleepSummary> summariesCalculated = new HashMap<>();
        // Bucket key to the list of per-date summaries that fall into it; summariesCalculated then
        // receives one aggregated SleepSummary per bucket key.
        HashMap<String, List<SleepSummary>> summariesExt = new HashMap<>();

        // group values by the selected view
        for (Map.Entry<String, SleepSummary> entry : summaries.entrySet()) {
            // get calendar value for entry
            Date date = DateConverter.getDateDate(entry.getKey());
            // Entries whose key DateConverter cannot turn into a Date are skipped and reach no
            // bucket in any view.
            if (date == null) {
                continue;
            }

            // get calendar representation for date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            String key;
            switch (statisticsView) {
                case Grouped_by_week:
                    // Week and year both come from the same CalendarWeek, so a week is paired with
                    // CalendarHelper's year for that week rather than with Calendar.YEAR.
                    CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(date);
                    key = String.format(Locale.ENGLISH, "%02d-%02d", calendarWeek.getWeek(), calendarWeek.getYear());
                    break;
                case Grouped_by_month:
                    // Calendar.MONTH is zero-based, hence the +1; a March date gives 2 + 1 = 3 and
                    // formats as "03-" followed by the year.
                    key = String.format(Locale.ENGLISH, "%02d-%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
                    break;
                case Grouped_by_year:
                    // The year is written twice so year keys keep the same two-part "a-b" shape
                    // that addYearSummary splits and that getYearSummary rebuilds.
                    key = String.format(Locale.ENGLISH, "%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
                    break;
                case Grouped_by_all:
                    key = "all";
                    break;
                default:
                    // A view outside the four handled cases returns on the first entry, before any
                    // bucket is built or anything is written.
                    return;
            }

            // fill up the temp object if it does not exist
            if (!summariesExt.containsKey(key)) {
                List<SleepSummary> summaryExt = new ArrayList<>();
                summariesExt.put(key, summaryExt);
            }

            // get the temp object for the current date
            List<SleepSummary> summaryExt = summariesExt.get(key);
            summaryExt.add(entry.getValue());
        }

        // process values
        for (Map.Entry<String, List<SleepSummary>> entry : summariesExt.entrySet()) {
            // Counters are per bucket, so every field is averaged only over the dates that
            // actually carry a value for it.
            double countLevel0 = 0;
            double countLevel1 = 0;
            double countLevel2 = 0;
            double countDuration = 0;

            double sumDurationActivityLevelSum0 = 0;
            double sumDurationActivityLevelSum1 = 0;
            double sumDurationActivityLevelSum2 = 0;
            double sumDuration = 0;

            int countResultTypeBad = 0;
            int countResultTypeOk = 0;
            int countResultTypeGreat = 0;
            int countResultTypeUnknown = 0;

            // calculate temporary values
            for (SleepSummary valuesExt : entry.getValue()) {
                // Per-date level values are that date's total seconds at the level, so the bucket
                // value is the mean seconds per date. For example, 3600 and 1800 give 5400 / 2 =
                // 2700.
                if (valuesExt.getAvgDurationActivityLevel0() != null) {
                    countLevel0++;
                    sumDurationActivityLevelSum0 += valuesExt.getAvgDurationActivityLevel0();
                }
                if (valuesExt.getAvgDurationActivityLevel1() != null) {
                    countLevel1++;
                    sumDurationActivityLevelSum1 += valuesExt.getAvgDurationActivityLevel1();
                }
                if (valuesExt.getAvgDurationActivityLevel2() != null) {
                    countLevel2++;
                    sumDurationActivityLevelSum2 += valuesExt.getAvgDurationActivityLevel2();
                }
                // Dates without a sleep-table match keep a null duration and are excluded from
                // both the total and the average duration.
                if (valuesExt.getDuration() != null) {
                    countDuration++;
                    sumDuration += valuesExt.getDuration();
                }

                // These count dates whose counter is non-null rather than summing the counters.
                // Because recalculateStatistics sets at most a 1 per field, the result is the
                // number of dates of each type. For example, four dates with two ok, one great and
                // one unknown give 2, 1 and 1, with bad left at 0.
                if (valuesExt.getCountResultTypeBad() != null)
                    countResultTypeBad++;
                if (valuesExt.getCountResultTypeOk() != null)
                    countResultTypeOk++;
                if (valuesExt.getCountResultTypeGreat() != null)
                    countResultTypeGreat++;
                if (valuesExt.getCountResultTypeUnknown() != null)
                    countResultTypeUnknown++;
            }

            SleepSummary values = new SleepSummary();
            // The bucket count is the number of dates grouped here, not the sum of the per-date
            // sleep-point counts.
            values.setCount(entry.getValue().size());

            // A level with no contributing dates is left unset instead of dividing by zero.
            if (countLevel0 > 0) {
                values.setAvgDurationActivityLevel0(sumDurationActivityLevelSum0 / countLevel0);
            }
            if (countLevel1 > 0) {
                values.setAvgDurationActivityLevel1(sumDurationActivityLevelSum1 / countLevel1);
            }
            if (countLevel2 > 0) {
                values.setAvgDurationActivityLevel2(sumDurationActivityLevelSum2 / countLevel2);
            }

            if (countDuration > 0) {
                // Stores both the total and the mean. For example, durations 25200, 28800 and one
                // null give a duration of 54000 and an avgDuration of 54000 / 2 = 27000, while
                // count is 3.
                values.setDuration(sumDuration);
                values.setAvgDuration(sumDuration / countDuration);
            }

            // Zero counts are not written, so those fields keep whatever value a fresh
            // SleepSummary holds.
            if (countResultTypeBad > 0)
                values.setCountResultTypeBad(countResultTypeBad);
            if (countResultTypeGreat > 0)
                values.setCountResultTypeGreat(countResultTypeGreat);
            if (countResultTypeOk > 0)
                values.setCountResultTypeOk(countResultTypeOk);
            if (countResultTypeUnknown > 0)
                values.setCountResultTypeUnknown(countResultTypeUnknown);

            // The bucket key is kept unchanged because the add methods parse the period columns
            // back out of it.
            summariesCalculated.put(entry.getKey(), values);
        }

        // No default case is needed here: an unhandled view already returned while building the
        // buckets, or, with an empty input map, matches none of these cases.
        switch (statisticsView) {
            case Grouped_by_week:
                addWeekSummary(summariesCalculated);
                break;
            case Grouped_by_month:
                addMonthSummary(summariesCalculated);
                break;
            case Grouped_by_year:
                addYearSummary(summariesCalculated);
                break;
            case Grouped_by_all:
                addAllSummary(summariesCalculated);
        }
    }

    /**
     * Maps one SleepSummary onto the column names shared by the four summary tables; the add
     * methods append the period columns afterwards. The same column names are read back in
     * getAllSummary and the other getters.
     */
    private ContentValues generateValues(SleepSummary summary) {
        ContentValues values = new ContentValues();

        values.put("count", summary.getCount());
        values.put("avgDurationActivityLevel0", summary.getAvgDurationActivityLevel0());
        values.put("avgDurationActivityLevel1", summary.getAvgDurationActivityLevel1());
        values.put("avgDurationActivityLevel2", summary.getAvgDurationActivityLevel2());
        values.put("avgDuration", summary.getAvgDuration());
        values.put("duration", summary.getDuration());

        values.put("countResultTypeBad", summary.getCountResultTypeBad());
        values.put("countResultTypeGreat", summary.getCountResultTypeGreat());
        values.put("countResultTypeOk", summary.getCountResultTypeOk());
        values.put("countResultTypeUnknown", summary.getCountResultTypeUnknown());

        return values;
    }

    /**
     * Column indexes are resolved once by the caller and reused for every row. count is read as a
     * plain int, while the other columns go through the base class's checkDoubleValue and
     * checkIntValue helpers.
     */
    private SleepSummary readSummary(Cursor cursor, int indexCount, int indexDuration, int indexAvgDuration, int indexAvgDurationActivityLevel0, int indexAvgDurationActivityLevel1, int indexAvgDurationActivityLevel2, int indexCountResultTypeBad, int indexCountResultTypeGreat, int indexCountResultTypeOk, int indexCountResultTypeUnknown) {
        SleepSummary summary = new SleepSummary();
        summary.setCount(cursor.getInt(indexCount));
        summary.setDuration(checkDoubleValue(cursor, indexDuration));
        summary.setAvgDuration(checkDoubleValue(cursor, indexAvgDuration));
        summary.setAvgDurationActivityLevel0(checkDoubleValue(cursor, indexAvgDurationActivityLevel0));
        summary.setAvgDurationActivityLevel1(checkDoubleValue(cursor, indexAvgDurationActivityLevel1));
        summary.setAvgDurationActivityLevel2(checkDoubleValue(cursor, indexAvgDurationActivityLevel2));
        summary.setCountResultTypeBad(checkIntValue(cursor, indexCountResultTypeBad));
        summary.setCountResultTypeGreat(checkIntValue(cursor, indexCountResultTypeGreat));
        summary.setCountResultTypeOk(checkIntValue(cursor, indexCountResultTypeOk));
        summary.setCountResultTypeUnknown(checkIntValue(cursor, indexCountResultTypeUnknown));
        return summary;
    }

    /**
     * Clears all four summary tables with no selection. It returns true when at least one row was
     * deleted in any of them; recalculateStatistics ignores this result.
     */
    public boolean deleteStatistics() {
        int deleteWeek = contentResolver.delete(WellnessContentProvider.CONTENT_SLEEP_WEEK_SUMMARIES_URI, null, null);
        int deleteMonth = contentResolver.delete(WellnessContentProvider.CONTENT_SLEEP_MONTH_SUMMARIES_URI, null, null);
        int deleteYear = contentResolver.delete(WellnessContentProvider.CONTENT_SLEEP_YEAR_SUMMARIES_URI, null, null);
        int deleteAll = contentResolver.delete(WellnessContentProvider.CONTENT_SLEEP_ALL_SUMMARIES_URI, null, null);

        return (deleteWeek + deleteMonth + deleteYear + deleteAll) > 0;
    }

    /**
     * Returns null when the query yields no cursor or no rows; otherwise only the first row is
     * read.
     */
    public SleepSummary getAllSummary() {
        Cursor cursor = contentResolver.query(WellnessContentProvider.CONTENT_SLEEP_ALL_SUMMARIES_URI, null, null, null, null);
        SleepSummary summary = null;

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int indexCount = cursor.getColumnIndex("count");
                int indexDuration = cursor.getColumnIndex("duration");
                int indexAvgDuration = cursor.getColumnIndex("avgDuration");
                int indexAvgDurationActivityLevel0 = cursor.getColumnIndex("avgDurationActivityLevel0");
                int indexAvgDurationActivityLevel1 = cursor.getColumnIndex("avgDurationActivityLevel1");
                int indexAvgDurationActivityLevel2 = cursor.getColumnIndex("avgDurationActivityLevel2");
                int indexCountResultTypeBad = cursor.getColumnIndex("countResultTypeBad");
                int indexCountResultTypeGreat = cursor.getColumnIndex("countResultTypeGreat");
                int indexCountResultTypeOk = cursor.getColumnIndex("countResultTypeOk");
                int indexCountResultTypeUnknown = cursor.getColumnIndex("countResultTypeUnknown");

                summary = readSummary(cursor, indexCount, indexDuration, indexAvgDuration, indexAvgDurationActivityLevel0, indexAvgDurationActivityLevel1, indexAvgDurationActivityLevel2, indexCountResultTypeBad, indexCountResultTypeGreat, indexCountResultTypeOk, indexCountResultTypeUnknown);
            }

            // The cursor is closed whether or not it had a row.
            cursor.close();
        }

        return summary;
    }

    /**
     * Returns an empty map when there are no rows. Keys are rebuilt with the same "%02d-%02d"
     * month-year format that calculateStatistics used, so callers can look up buckets with the
     * same strings.
     */
    public HashMap<String, SleepSummary> getMonthSummary() {
        Cursor cursor = contentResolver.query(WellnessContentProvider.CONTENT_SLEEP_MONTH_SUMMARIES_URI, null, null, null, null);
        HashMap<String, SleepSummary> summaries = new HashMap<>();

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int indexMonth = cursor.getColumnIndex("month");
                int indexYear = cursor.getColumnIndex("year");
                int indexCount = cursor.getColumnIndex("count");
                int indexDuration = cursor.getColumnIndex("duration");
                int indexAvgDuration = cursor.getColumnIndex("avgDuration");
                int indexAvgDurationActivityLevel0 = cursor.getColumnIndex("avgDurationActivityLevel0");
                int indexAvgDurationActivityLevel1 = cursor.getColumnIndex("avgDurationActivityLevel1");
                int indexAvgDurationActivityLevel2 = cursor.getColumnIndex("avgDurationActivityLevel2");
                int indexCountResultTypeBad = cursor.getColumnIndex("countResultTypeBad");
                int indexCountResultTypeGreat = cursor.getColumnIndex("countResultTypeGreat");
                int indexCountResultTypeOk = cursor.getColumnIndex("countResultTypeOk");
                int indexCountResultTypeUnknown = cursor.getColumnIndex("countResultTypeUnknown");

                do {
                    int month = cursor.getInt(indexMonth);
                    int year = cursor.getInt(indexYear);

                    // Rows with the same month and year collapse to one key, and the later row
                    // replaces the earlier one.
                    String key = String.format(Locale.ENGLISH, "%02d-%02d", month, year);

                    SleepSummary summary = readSummary(cursor, indexCount, indexDuration, indexAvgDuration, indexAvgDurationActivityLevel0, indexAvgDurationActivityLevel1, indexAvgDurationActivityLevel2, indexCountResultTypeBad, indexCountResultTypeGreat, indexCountResultTypeOk, indexCountResultTypeUnknown);

                    summaries.put(key, summary);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return summaries;
    }

    /**
     * Covers only the keyed views; any other view, including Grouped_by_all, returns null, and the
     * all-time row is read with getAllSummary.
     */
    public HashMap<String, SleepSummary> getSummary(GroupedView view) {
        switch (view) {
            case Grouped_by_month:
                return getMonthSummary();
            case Grouped_by_week:
                return getWeekSummary();
            case Grouped_by_year:
                return getYearSummary();
            default:
                return null;
        }
    }

    /**
     * Rebuilds "ww-yyyy" keys from the week_of_year and year columns; the result is empty when no
     * rows exist.
     */
    public HashMap<String, SleepSummary> getWeekSummary() {
        Cursor cursor = contentResolver.query(WellnessContentProvider.CONTENT_SLEEP_WEEK_SUMMARIES_URI, null, null, null, null);
        HashMap<String, SleepSummary> summaries = new HashMap<>();

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int indexWeek = cursor.getColumnIndex("week_of_year");
                int indexYear = cursor.getColumnIndex("year");
                int indexCount = cursor.getColumnIndex("count");
                int indexDuration = cursor.getColumnIndex("duration");
                int indexAvgDuration = cursor.getColumnIndex("avgDuration");
                int indexAvgDurationActivityLevel0 = cursor.getColumnIndex("avgDurationActivityLevel0");
                int indexAvgDurationActivityLevel1 = cursor.getColumnIndex("avgDurationActivityLevel1");
                int indexAvgDurationActivityLevel2 = cursor.getColumnIndex("avgDurationActivityLevel2");
                int indexCountResultTypeBad = cursor.getColumnIndex("countResultTypeBad");
                int indexCountResultTypeGreat = cursor.getColumnIndex("countResultTypeGreat");
                int indexCountResultTypeOk = cursor.getColumnIndex("countResultTypeOk");
                int indexCountResultTypeUnknown = cursor.getColumnIndex("countResultTypeUnknown");

                do {
                    int week = cursor.getInt(indexWeek);
                    int year = cursor.getInt(indexYear);

                    String key = String.format(Locale.ENGLISH, "%02d-%02d", week, year);

                    SleepSummary summary = readSummary(cursor, indexCount, indexDuration, indexAvgDuration, indexAvgDurationActivityLevel0, indexAvgDurationActivityLevel1, indexAvgDurationActivityLevel2, indexCountResultTypeBad, indexCountResultTypeGreat, indexCountResultTypeOk, indexCountResultTypeUnknown);

                    summaries.put(key, summary);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return summaries;
    }

    /**
     * Rebuilds keys as the year on both sides, matching the "yyyy-yyyy" keys written by the year
     * pass of calculateStatistics.
     */
    public HashMap<String, SleepSummary> getYearSummary() {
        Cursor cursor = contentResolver.query(WellnessContentProvider.CONTENT_SLEEP_YEAR_SUMMARIES_URI, null, null, null, null);
        HashMap<String, SleepSummary> summaries = new HashMap<>();

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int indexYear = cursor.getColumnIndex("year");
                int indexCount = cursor.getColumnIndex("count");
                int indexDuration = cursor.getColumnIndex("duration");
                int indexAvgDuration = cursor.getColumnIndex("avgDuration");
                int indexAvgDurationActivityLevel0 = cursor.getColumnIndex("avgDurationActivityLevel0");
                int indexAvgDurationActivityLevel1 = cursor.getColumnIndex("avgDurationActivityLevel1");
                int indexAvgDurationActivityLevel2 = cursor.getColumnIndex("avgDurationActivityLevel2");
                int indexCountResultTypeBad = cursor.getColumnIndex("countResultTypeBad");
                int indexCountResultTypeGreat = cursor.getColumnIndex("countResultTypeGreat");
                int indexCountResultTypeOk = cursor.getColumnIndex("countResultTypeOk");
                int indexCountResultTypeUnknown = cursor.getColumnIndex("countResultTypeUnknown");

                do {
                    int year = cursor.getInt(indexYear);

                    String key = String.format(Locale.ENGLISH, "%02d-%02d", year, year);

                    SleepSummary summary = readSummary(cursor, indexCount, indexDuration, indexAvgDuration, indexAvgDurationActivityLevel0, indexAvgDurationActivityLevel1, indexAvgDurationActivityLevel2, indexCountResultTypeBad, indexCountResultTypeGreat, indexCountResultTypeOk, indexCountResultTypeUnknown);

                    summaries.put(key, summary);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return summaries;
    }

    /**
     * Rebuilds every summary table from scratch in a fixed order: the old rows are deleted first,
     * per-date values are collected from the sleep-point table, sleep-table values are merged into
     * those dates, and the four grouped passes run last.
     */
    public void recalculateStatistics() {
        deleteStatistics();

        long time = System.currentTimeMillis();

        // get all rows from sleep points level
        List<String> columnsToReturnSleepPointsLevel = new ArrayList<>();
        // count(_id) is aliased back to _id, so the number of level rows per date is read later
        // through the _ID column index.
        columnsToReturnSleepPointsLevel.add("count (" + BaseColumns._ID + ") as " + BaseColumns._ID);
        columnsToReturnSleepPointsLevel.add("date");
        // julianday returns days, so the difference times 86400 gives seconds. For example, a
        // 30-minute span is 0.0208333 days and becomes 1800 seconds. Rows at other levels add 0 to
        // this sum.
        columnsToReturnSleepPointsLevel.add("sum (CASE WHEN activityLevel = 0 THEN (julianday(endGMT) - julianday(startGMT)) * 24 * 60 * 60 ELSE 0 END) as duration0");
        columnsToReturnSleepPointsLevel.add("sum (CASE WHEN activityLevel = 1 THEN (julianday(endGMT) - julianday(startGMT)) * 24 * 60 * 60 ELSE 0 END) as duration1");
        columnsToReturnSleepPointsLevel.add("sum (CASE WHEN activityLevel = 2 THEN (julianday(endGMT) - julianday(startGMT)) * 24 * 60 * 60 ELSE 0 END) as duration2");

        // convert type of list to String[]
        String[] columnsToReturnAsArrayLevel = new String[columnsToReturnSleepPointsLevel.size()];
        columnsToReturnSleepPointsLevel.toArray(columnsToReturnAsArrayLevel);

        HashMap<String, SleepSummary> summaries = new HashMap<>();

        // the selection closes the WHERE clause to group the rows per date
        String condition = BaseColumns._ID + " IS NOT NULL ) GROUP BY (" + "date";
        Cursor cursorLevel = contentResolver.query(WellnessContentProvider.CONTENT_SLEEP_POINTS_LEVEL_URI, columnsToReturnAsArrayLevel, condition, null, null);
        if (null != cursorLevel) {
            if (cursorLevel.moveToFirst()) {
                int indexId = cursorLevel.getColumnIndex(BaseColumns._ID);
                int indexDuration0 = cursorLevel.getColumnIndex("duration0");
                int indexDuration1 = cursorLevel.getColumnIndex("duration1");
                int indexDuration2 = cursorLevel.getColumnIndex("duration2");
                int indexDate = cursorLevel.getColumnIndex("date");

                do {
                    String key = cursorLevel.getString(indexDate);

                    // Inside a do-while, continue jumps to the moveToNext check, so rows with no
                    // date are skipped without stalling the loop.
                    if (null == key || key.isEmpty()) {
                        continue;
                    }

                    SleepSummary summary = new SleepSummary();

                    // With the GROUP BY each date normally arrives once. If a date did repeat, the
                    // count would accumulate but the level durations would be replaced by the
                    // later row.
                    if (summaries.containsKey(key)) {
                        summary = summaries.get(key);
                    }

                    summary.setCount(summary.getCount() + cursorLevel.getInt(indexId));

                    // These fields hold the date's total seconds per level, not an average;
                    // calculateStatistics later averages them across dates.
                    summary.setAvgDurationActivityLevel0(cursorLevel.getDouble(indexDuration0));
                    summary.setAvgDurationActivityLevel1(cursorLevel.getDouble(indexDuration1));
                    summary.setAvgDurationActivityLevel2(cursorLevel.getDouble(indexDuration2));

                    summaries.put(key, summary);
                } while (cursorLevel.moveToNext());
            }

            cursorLevel.close();
        }

        // get all rows from sleep statistics
        List<String> columnsToReturnSleepStatistics = new ArrayList<>();
        columnsToReturnSleepStatistics.add("calendarDate");
        columnsToReturnSleepStatistics.add("sleepResultTypePK");
        columnsToReturnSleepStatistics.add("sleepTimeSeconds");

        // convert type of list to String[]
        String[] columnsToReturnAsArrayStatistics = new String[columnsToReturnSleepStatistics.size()];
        columnsToReturnSleepStatistics.toArray(columnsToReturnAsArrayStatistics);

        // get cursor for sleep table
        Cursor cursorStatistics = contentResolver.query(WellnessContentProvider.CONTENT_SLEEP_URI, columnsToReturnAsArrayStatistics, "calendarDate" + " IS NOT NULL", null, null);

        if (null != cursorStatistics) {
            if (cursorStatistics.moveToFirst()) {
                int indexCalendarDate = cursorStatistics.getColumnIndex("calendarDate");
                int indexSleepResultTypePK = cursorStatistics.getColumnIndex("sleepResultTypePK");
                int indexSleepTimeSeconds = cursorStatistics.getColumnIndex("sleepTimeSeconds");

                do {
                    // get calendar date
                    String calendarDate = cursorStatistics.getString(indexCalendarDate);

                    if (null == calendarDate || calendarDate.isEmpty()) {
                        continue;
                    }

                    // get summary row, if not exists continue
                    if (!summaries.containsKey(calendarDate)) {
                        continue;
                    }

                    // sleepTimeSeconds becomes the date's duration; if several sleep rows share
                    // one date, the last row read sets it.
                    summaries.get(calendarDate).setDuration(cursorStatistics.getDouble(indexSleepTimeSeconds));

                    // A NULL result type and any value other than the exact strings "ok", "great"
                    // and "bad" are counted as unknown. Each match sets the counter to 1 rather
                    // than adding to it.
                    if (cursorStatistics.isNull(indexSleepResultTypePK)) {
                        summaries.get(calendarDate).setCountResultTypeUnknown(1);
                    } else {
                        String sleepResultTypePK = cursorStatistics.getString(indexSleepResultTypePK);
                        switch (sleepResultTypePK) {
                            case "ok":
                                summaries.get(calendarDate).setCountResultTypeOk(1);
                                break;
                            case "great":
                                summaries.get(calendarDate).setCountResultTypeGreat(1);
                                break;
                            case "bad":
                                summaries.get(calendarDate).setCountResultTypeBad(1);
                                break;
                            default:
                                summaries.get(calendarDate).setCountResultTypeUnknown(1);
                                break;
                        }
                    }

                } while (cursorStatistics.moveToNext());
            }
            cursorStatistics.close();
        }

        Log.i("calculating sleep level", (System.currentTimeMillis() - time) + " ms");

        // The four passes read the same per-date map independently, and each one fills only its
        // own summary table.
        calculateStatistics(summaries, GroupedView.Grouped_by_month);
        calculateStatistics(summaries, GroupedView.Grouped_by_week);
        calculateStatistics(summaries, GroupedView.Grouped_by_year);
        calculateStatistics(summaries, GroupedView.Grouped_by_all);
    }
}
