/*
 * Rebuilds and reads per-user wellness statistics stored in week and month summary tables behind a
 * content provider. recalculateStatistics empties both tables, then calculateStatistics runs one
 * grouped SQLite aggregate over the raw wellness rows per grouping, keys each result row as
 * "user:period-year" and hands the map to addMonthSummary or addWeekSummary, which parse the key
 * back apart and bulk insert the rows. The read side (getSummary with a GroupedView, or without)
 * only queries the stored summary tables, so it reflects the raw data as of the last
 * recalculation. readResult turns any summary cursor into a SummaryWellness holding one grouped
 * item per key plus running totals.
 */
package com.selrato.diarygarmin.database.helper.wellness;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryGroupedWellness;
import com.selrato.diarygarmin.data.SummaryWellness;
import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helper class to generate summaries from wellness items.
 */
public class WellnessSummaryTableHelper extends BaseTableHelper {

    /**
     * Target of week rows; addWeekSummary writes here, getWeekSummary reads here, deleteStatistics
     * clears it.
     */
    protected Uri providerWeekSummary = WellnessContentProvider.CONTENT_WELLNESS_WEEK_SUMMARIES_URI;
    /**
     * Target of month rows; besides the month view, the year view and the overall totals are both
     * computed from this table alone.
     */
    protected Uri providerMonthSummary = WellnessContentProvider.CONTENT_WELLNESS_MONTH_SUMMARIES_URI;
    /**
     * Source of the raw wellness rows that calculateStatistics aggregates.
     */
    protected Uri providerWellness = WellnessContentProvider.CONTENT_SUMMARY_URI;

    /**
     * The contentResolver used throughout comes from BaseTableHelper, set by whichever constructor
     * is called.
     */
    public WellnessSummaryTableHelper(Context context) {
        super(context);
    }

    /**
     * This helper addresses its three URIs directly, so it supplies no single table URI to the
     * base class.
     */
    @Override
    protected Uri getUri() {
        return null;
    }

    /**
     * Lets the caller pass the ContentResolver that all queries, deletes and inserts in this
     * helper go through.
     */
    public WellnessSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Expects keys of the form "userId:week-year" as built by calculateStatistics, e.g. "5:2-2021"
     * becomes connection_id 5, week_of_year 2, year 2021. A key without ":" or "-" makes the index
     * or parse step throw.
     */
    private void addWeekSummary(HashMap<String, SummaryGroupedWellness> summary) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        long timestampStart = System.currentTimeMillis();
        for (Map.Entry<String, SummaryGroupedWellness> entry : summary.entrySet()) {
            ContentValues value = new ContentValues();
            // Splitting on ":" first keeps the "-" split limited to the period part.
            String[] keys = entry.getKey().split(":");
            long connectionId = Long.parseLong(keys[0]);
            String[] splitWeek = keys[1].split("-");
            int week_of_year = Integer.parseInt(splitWeek[0]);
            int year = Integer.parseInt(splitWeek[1]);
            SummaryGroupedWellness item = entry.getValue();
            value.put("connection_id", connectionId);
            value.put("week_of_year", week_of_year);
            value.put("year", year);
            // Sums and averages are copied as the getters return them; the averages were already
            // truncated to whole numbers when read from the cursor.
            value.put("count", item.getTotalCount());
            value.put("sumCalories_value", item.getTotalCalories());
            value.put("avgCalories_value", item.getAvgCalories());
            value.put("sumActiveCalories_value", item.getTotalActiveCalories());
            value.put("avgActiveCalories_value", item.getAvgActiveCalories());
            value.put("sumBmrCalories_value", item.getTotalBmrCalories());
            value.put("avgBmrCalories_value", item.getAvgBmrCalories());
            value.put("sumSteps_value", item.getTotalSteps());
            value.put("avgSteps_value", item.getAvgSteps());
            value.put("sumSleep_value", item.getTotalSleep());
            value.put("avgSleep_value", item.getAvgSleep());
            value.put("sumDistance_value", item.getTotalDistance());
            value.put("avgDistance_value", item.getAvgDistance());
            values.add(value);
        }
        // One bulk insert for every group; an empty map still makes the call with an empty list.
        bulkInsert(providerWeekSummary, values);

        Log.i("add week summaries", (System.currentTimeMillis() - timestampStart) + " ms");
    }

    /**
     * Mirrors addWeekSummary with keys of the form "userId:month-year"; the month text comes
     * zero-padded from strftime, e.g. "03", and parseInt turns it into 3.
     */
    private void addMonthSummary(HashMap<String, SummaryGroupedWellness> summary) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        long timestampStart = System.currentTimeMillis();
        for (Map.Entry<String, SummaryGroupedWellness> entry : summary.entrySet()) {
            ContentValues value = new ContentValues();
            String[] keys = entry.getKey().split(":");
            long connectionId = Long.parseLong(keys[0]);
            String[] splitMonth = keys[1].split("-");
            int month = Integer.parseInt(splitMonth[0]);
            int year = Integer.parseInt(splitMonth[1]);
            SummaryGroupedWellness item = entry.getValue();
            value.put("connection_id", connectionId);
            value.put("month", month);
            value.put("year", year);
            value.put("count", item.getTotalCount());
            value.put("sumCalories_value", item.getTotalCalories());
            value.put("avgCalories_value", item.getAvgCalories());
            value.put("sumActiveCalories_value", item.getTotalActiveCalories());
            value.put("avgActiveCalories_value", item.getAvgActiveCalories());
            value.put("sumBmrCalories_value", item.getTotalBmrCalories());
            value.put("avgBmrCalories_value", item.getAvgBmrCalories());
            value.put("sumSteps_value", item.getTotalSteps());
            value.put("avgSteps_value", item.getAvgSteps());
            value.put("sumSleep_value", item.getTotalSleep());
            value.put("avgSleep_value", item.getAvgSleep());
            value.put("sumDistance_value", item.getTotalDistance());
            value.put("avgDistance_value", item.getAvgDistance());
            values.add(value);
        }
        bulkInsert(providerMonthSummary, values);

        Log.i("add month summaries", (System.currentTimeMillis() - timestampStart) + " ms");
    }

    /**
     * Aggregates the raw wellness rows per user and per month or week in one query, then stores
     * the result through the matching add method. Grouped_by_year, or any other value, matches no
     * case, so the query groups by user only and neither add method runs.
     */
    private void calculateStatistics(GroupedView groupedView) {
        long timestampStart = System.currentTimeMillis();

        // some sqlite magic to get the week number from a date
        List<String> projection = new ArrayList<String>();
        String queryGroup = "";
        // The per-group row count is returned under the column name _id and read back from that
        // column.
        projection.add("count (_id) as _id");
        projection.add("userProfilePK");
        projection.add("sum (totalKiloCalories) as totalKiloCalories_sum");
        projection.add("avg (totalKiloCalories) as totalKiloCalories_avg");
        projection.add("sum (steps) as steps_sum");
        projection.add("avg (steps) as steps_avg");
        projection.add("sum (sleepingSeconds) as sleepingSeconds_sum");
        projection.add("avg (sleepingSeconds) as sleepingSeconds_avg");
        projection.add("sum (activeKiloCalories) as activeKiloCalories_sum");
        projection.add("avg (activeKiloCalories) as activeKiloCalories_avg");
        projection.add("sum (bmrKiloCalories) as bmrKiloCalories_sum");
        projection.add("avg (bmrKiloCalories) as bmrKiloCalories_avg");
        projection.add("sum (distanceInMeters) as distanceInMeters_sum");
        projection.add("avg (distanceInMeters) as distanceInMeters_avg");
        switch (groupedView) {
            case Grouped_by_month:
                // Both time parts are taken after converting calendarDate to local time, so a row
                // near midnight lands in the local month.
                projection.add("strftime('%m', datetime(calendarDate, 'localtime')) as month_week");
                projection.add("strftime('%Y', datetime(calendarDate, 'localtime')) as year");
                // The unbalanced "(year" is closed by the parenthesis that wraps the selection
                // text, as explained at the query below.
                queryGroup += ", month_week, (year";
                break;
            case Grouped_by_week:
                // ISO 8601 week number: stepping back 3 days and then forward to the next Thursday
                // ('weekday 4') lands on the Thursday of the Monday-to-Sunday week. A Sunday goes
                // back to that Thursday; a Monday goes back to a Friday and then forward to the
                // Thursday three days later. If that Thursday is day 10 of its year, (10-1)/7+1 =
                // 2.
                projection.add("((strftime('%j', date(datetime(calendarDate, 'localtime'), '-3 days', 'weekday 4')) - 1) / 7 + 1) as month_week");
                // The year is taken from the same Thursday, so days at the turn of the year join
                // the week-year of their ISO week rather than their calendar year.
                projection.add("strftime('%Y', date(datetime(calendarDate, 'localtime'), '-3 days', 'weekday 4')) as year");
                queryGroup += ", month_week, (year";
                break;
        }
        String[] projectionStr = new String[projection.size()];
        projection.toArray(projectionStr);

        // get the summary by using the projection defined above and group it
        HashMap<String, SummaryGroupedWellness> summary = new HashMap<String, SummaryGroupedWellness>();
        // The GROUP BY is smuggled in through the selection argument. The text relies on being
        // enclosed in parentheses by the query it is placed into: the ")" after IS NOT NULL ends
        // the WHERE clause, and the closing parenthesis from that wrapping closes the trailing
        // "(year" group column.
        Cursor cursor = contentResolver.query(providerWellness, projectionStr, "_id IS NOT NULL ) GROUP BY userProfilePK"
                + queryGroup, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index_userprofilePk = cursor.getColumnIndex("userProfilePK");
                int index_count = cursor.getColumnIndex("_id");

                int index_month_week = cursor.getColumnIndex("month_week");
                int index_year = cursor.getColumnIndex("year");

                int index_totalKiloCalories_sum = cursor.getColumnIndex("totalKiloCalories_sum");
                int index_totalKiloCalories_avg = cursor.getColumnIndex("totalKiloCalories_avg");

                int index_activeKiloCalories_sum = cursor.getColumnIndex("activeKiloCalories_sum");
                int index_activeKiloCalories_avg = cursor.getColumnIndex("activeKiloCalories_avg");

                int index_bmrKiloCalories_sum = cursor.getColumnIndex("bmrKiloCalories_sum");
                int index_bmrKiloCalories_avg = cursor.getColumnIndex("bmrKiloCalories_avg");

                int index_sleep_sum = cursor.getColumnIndex("sleepingSeconds_sum");
                int index_sleep_avg = cursor.getColumnIndex("sleepingSeconds_avg");

                int index_steps_sum = cursor.getColumnIndex("steps_sum");
                int index_steps_avg = cursor.getColumnIndex("steps_avg");

                int index_distance_sum = cursor.getColumnIndex("distanceInMeters_sum");
                int index_distance_avg = cursor.getColumnIndex("distanceInMeters_avg");

                do {
                    // Builds the "userId:period-year" key that the add methods split again. Week
                    // numbers come from arithmetic and are not padded, while months are, e.g.
                    // "5:2-2021" versus "5:03-2021".
                    String key = cursor.getLong(index_userprofilePk) + ":" + cursor.getString(index_month_week) + "-" + cursor.getString(index_year);

                    SummaryGroupedWellness item = new SummaryGroupedWellness();
                    item.setTotalCount(cursor.getInt(index_count));
                    item.setTotalCalories(cursor.getLong(index_totalKiloCalories_sum));
                    // SQLite avg yields a real value, but getLong reads it as a whole number, so
                    // fractional averages are truncated.
                    item.setAvgCalories(cursor.getLong(index_totalKiloCalories_avg));
                    item.setTotalActiveCalories(cursor.getLong(index_activeKiloCalories_sum));
                    item.setAvgActiveCalories(cursor.getLong(index_activeKiloCalories_avg));
                    item.setTotalBmrCalories(cursor.getLong(index_bmrKiloCalories_sum));
                    item.setAvgBmrCalories(cursor.getLong(index_bmrKiloCalories_avg));
                    item.setTotalSleep(cursor.getLong(index_sleep_sum));
                    item.setAvgSleep(cursor.getLong(index_sleep_avg));
                    item.setTotalDistance(cursor.getLong(index_distance_sum));
                    item.setAvgDistance(cursor.getLong(index_distance_avg));
                    item.setTotalSteps(cursor.getLong(index_steps_sum));
                    item.setAvgSteps(cursor.getLong(index_steps_avg));

                    // The GROUP BY already yields one row per user and period, so each key is put
                    // only once.
                    summary.put(key, item);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        Log.i("calculating summary", (System.currentTimeMillis() - timestampStart) + " ms for " + groupedView);

        // The map is written only after the cursor is closed, and only for the two groupings that
        // produced a period column.
        switch (groupedView) {
            case Grouped_by_month:
                addMonthSummary(summary);
                break;
            case Grouped_by_week:
                addWeekSummary(summary);
                break;
        }
    }

    /**
     * A null selection deletes every row in both summary tables, for all users.
     */
    private void deleteStatistics() {
        // clear all statistics
        contentResolver.delete(providerWeekSummary, null, null);
        contentResolver.delete(providerMonthSummary, null, null);
    }

    /**
     * Full rebuild: the tables are emptied first so the bulk inserts do not add a second copy of
     * every period. Month and week are computed independently of each other.
     */
    public void recalculateStatistics() {
        deleteStatistics();

        // calculate new statistics
        calculateStatistics(GroupedView.Grouped_by_month);
        calculateStatistics(GroupedView.Grouped_by_week);
    }

    /**
     * Returns one grouped item per stored week row, keyed by user and "week-year".
     */
    private SummaryWellness getWeekSummary() {
        Cursor cursor = contentResolver.query(providerWeekSummary, null, null, null, null);
        return readResult(cursor, "week_of_year");
    }

    /**
     * Returns one grouped item per stored month row, keyed by user and "month-year".
     */
    private SummaryWellness getMonthSummary() {
        Cursor cursor = contentResolver.query(providerMonthSummary, null, null, null, null);
        return readResult(cursor, "month");
    }

    /**
     * Builds yearly figures from the month table: totals add up the monthly sums, grouped by year
     * and user.
     */
    private SummaryWellness getYearSummary() {
        List<String> projection = new ArrayList<String>();
        projection.add("connection_id as connection_id");
        projection.add("year as year");
        projection.add("sum (count) as count");
        projection.add("sum (sumCalories_value) as sumCalories_value");
        // Yearly averages are the plain mean of the monthly averages, not weighted by day count: a
        // month averaging 100 over 30 days and one averaging 200 over 1 day give 150.
        projection.add("avg (avgCalories_value) as avgCalories_value");
        projection.add("sum (sumActiveCalories_value) as sumActiveCalories_value");
        projection.add("avg (avgActiveCalories_value) as avgActiveCalories_value");
        projection.add("sum (sumBmrCalories_value) as sumBmrCalories_value");
        projection.add("avg (avgBmrCalories_value) as avgBmrCalories_value");
        projection.add("sum (sumSleep_value) as sumSleep_value");
        projection.add("avg (avgSleep_value) as avgSleep_value");
        projection.add("sum (sumSteps_value) as sumSteps_value");
        projection.add("avg (avgSteps_value) as avgSteps_value");
        projection.add("sum (sumDistance_value) as sumDistance_value");
        projection.add("avg (avgDistance_value) as avgDistance_value");
        String[] projectionStr = new String[projection.size()];
        projection.toArray(projectionStr);

        // Uses the same selection trick as calculateStatistics, so "(connection_id" is closed by
        // the wrapping parenthesis.
        Cursor cursor = contentResolver.query(providerMonthSummary,
                projectionStr,
                "_id IS NOT NULL ) GROUP BY year, (connection_id", null, null);
        return readResult(cursor, null);
    }

    /**
     * Reads a summary cursor into grouped items keyed by user and period, and also adds every
     * row's sums into result.getSummary(). Averages are kept only on the grouped items, never in
     * the overall summary. A null or empty cursor yields an empty SummaryWellness.
     */
    private SummaryWellness readResult(Cursor cursor, String summaryType) {
        SummaryWellness result = new SummaryWellness();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // A null summaryType, or a column the cursor lacks, leaves -1 and switches to keys
                // made of user and year only.
                int index_week = -1;
                if (summaryType != null)
                    index_week = cursor.getColumnIndex(summaryType);
                int index_year = cursor.getColumnIndex("year");
                int index_connection_id = cursor.getColumnIndex("connection_id");

                int index_count = cursor.getColumnIndex("count");

                int index_sum_calories = cursor.getColumnIndex("sumCalories_value");
                int index_avg_calories = cursor.getColumnIndex("avgCalories_value");

                int index_sum_active_calories = cursor.getColumnIndex("sumActiveCalories_value");
                int index_avg_active_calories = cursor.getColumnIndex("avgActiveCalories_value");

                int index_sum_bmr_calories = cursor.getColumnIndex("sumBmrCalories_value");
                int index_avg_bmr_calories = cursor.getColumnIndex("avgBmrCalories_value");

                int index_sum_sleep = cursor.getColumnIndex("sumSleep_value");
                int index_avg_sleep = cursor.getColumnIndex("avgSleep_value");

                int index_sum_steps = cursor.getColumnIndex("sumSteps_value");
                int index_avg_steps = cursor.getColumnIndex("avgSteps_value");

                int index_sum_distance = cursor.getColumnIndex("sumDistance_value");
                int index_avg_distance = cursor.getColumnIndex("avgDistance_value");

                do {
                    int year = cursor.getInt(index_year);
                    long connectionId = cursor.getLong(index_connection_id);
                    String key;
                    if (index_week != -1) {
                        int week = cursor.getInt(index_week);
                        // Zero-pads the period to two digits, e.g. week 2 of 2021 for user 5 gives
                        // "5:02-2021"; the year has four digits and is unchanged.
                        key = connectionId + ":" + String.format(Locale.ENGLISH, "%02d-%02d", week, year);
                    } else {
                        // Year-only key, e.g. "5:2021", as produced for getYearSummary rows.
                        key = connectionId + ":" + year;
                    }

                    SummaryGroupedWellness item = new SummaryGroupedWellness();
                    // An existing item for the key is reused, but the setters below overwrite its
                    // fields. With duplicate keys the grouped item keeps the last row, while the
                    // overall totals still add up every row.
                    if (result.getSummaryGrouped().containsKey(key)) {
                        item = result.getSummaryGrouped().get(key);
                    }
                    if (item == null)
                        item = new SummaryGroupedWellness();

                    int count = cursor.getInt(index_count);
                    int sumCalorie = cursor.getInt(index_sum_calories);
                    int avgCalorie = cursor.getInt(index_avg_calories);
                    int sumActiveCalories = cursor.getInt(index_sum_active_calories);
                    int avgActiveCalories = cursor.getInt(index_avg_active_calories);
                    int sumBmrCalories = cursor.getInt(index_sum_bmr_calories);
                    int avgBmrCalories = cursor.getInt(index_avg_bmr_calories);
                    int sumSleep = cursor.getInt(index_sum_sleep);
                    int avgSleep = cursor.getInt(index_avg_sleep);
                    int sumSteps = cursor.getInt(index_sum_steps);
                    int avgSteps = cursor.getInt(index_avg_steps);
                    int sumDistance = cursor.getInt(index_sum_distance);
                    int avgDistance = cursor.getInt(index_avg_distance);

                    // Values are read with getInt, so sums beyond the int range do not survive.
                    item.setTotalCount(count);
                    item.setTotalCalories(sumCalorie);
                    item.setAvgCalories(avgCalorie);
                    item.setTotalActiveCalories(sumActiveCalories);
                    item.setAvgActiveCalories(avgActiveCalories);
                    item.setTotalBmrCalories(sumBmrCalories);
                    item.setAvgBmrCalories(avgBmrCalories);
                    item.setTotalSteps(sumSteps);
                    item.setAvgSteps(avgSteps);
                    item.setTotalSleep(sumSleep);
                    item.setAvgSleep(avgSleep);
                    item.setTotalDistance(sumDistance);
                    item.setAvgDistance(avgDistance);

                    // Running totals across all rows, which is how the caller gets a grand total
                    // alongside the per-period breakdown.
                    result.getSummary().setTotalCount(result.getSummary().getTotalCount() + count);
                    result.getSummary().setTotalCalories(result.getSummary().getTotalCalories() + sumCalorie);
                    result.getSummary().setTotalActiveCalories(result.getSummary().getTotalActiveCalories() + sumActiveCalories);
                    result.getSummary().setTotalBmrCalories(result.getSummary().getTotalBmrCalories() + sumBmrCalories);
                    result.getSummary().setTotalSteps(result.getSummary().getTotalSteps() + sumSteps);
                    result.getSummary().setTotalSleep(result.getSummary().getTotalSleep() + sumSleep);
                    result.getSummary().setTotalDistance(result.getSummary().getTotalDistance() + sumDistance);

                    result.getSummaryGrouped().put(key, item);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Dispatches on the grouping; any value without a case here returns null, so callers must
     * handle that.
     */
    public SummaryWellness getSummary(GroupedView groupedView) {
        switch (groupedView) {
            case Grouped_by_month:
                return getMonthSummary();
            case Grouped_by_week:
                return getWeekSummary();
            case Grouped_by_year:
                return getYearSummary();
        }
        // Reached only for a GroupedView other than month, week or year.
        return null;
    }

    /**
     * Grand totals over the whole month table, for all users together, without per-period items or
     * averages.
     */
    public SummaryWellness getSummary() {
        String[] summaryProjection = new String[]{
                "sum (count) as count",
                "sum (sumCalories_value) as sumCalories_value",
                "sum (sumActiveCalories_value) as sumActiveCalories_value",
                "sum (sumBmrCalories_value) as sumBmrCalories_value",
                "sum (sumSteps_value) as sumSteps_value",
                "sum (sumDistance_value) as sumDistance_value",
                "sum (sumSleep_value) as sumSleep_value"};

        // With aggregates and no GROUP BY, the query returns a single row, so the loop below runs
        // once.
        Cursor cursor = contentResolver.query(providerMonthSummary, summaryProjection, null, null, null);
        SummaryWellness result = new SummaryWellness();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index_count = cursor.getColumnIndex("count");

                int index_sum_calories = cursor.getColumnIndex("sumCalories_value");
                int index_sum_active_calories = cursor.getColumnIndex("sumActiveCalories_value");
                int index_sum_bmr_calories = cursor.getColumnIndex("sumBmrCalories_value");
                int index_sum_sleep = cursor.getColumnIndex("sumSleep_value");
                int index_sum_steps = cursor.getColumnIndex("sumSteps_value");
                int index_sum_distance = cursor.getColumnIndex("sumDistance_value");

                // Each column is read with getInt and added onto the zero-initialised totals of
                // the new SummaryWellness.
                do {
                    int count = cursor.getInt(index_count);
                    int sumCalorie = cursor.getInt(index_sum_calories);
                    int sumActiveCalories = cursor.getInt(index_sum_active_calories);
                    int sumBmrCalories = cursor.getInt(index_sum_bmr_calories);
                    int sumSleep = cursor.getInt(index_sum_sleep);
                    int sumSteps = cursor.getInt(index_sum_steps);
                    int sumDistance = cursor.getInt(index_sum_distance);

                    result.getSummary().setTotalCount(result.getSummary().getTotalCount() + count);
                    result.getSummary().setTotalCalories(result.getSummary().getTotalCalories() + sumCalorie);
                    result.getSummary().setTotalActiveCalories(result.getSummary().getTotalActiveCalories() + sumActiveCalories);
                    result.getSummary().setTotalBmrCalories(result.getSummary().getTotalBmrCalories() + sumBmrCalories);
                    result.getSummary().setTotalSteps(result.getSummary().getTotalSteps() + sumSteps);
                    result.getSummary().setTotalSleep(result.getSummary().getTotalSleep() + sumSleep);
                    result.getSummary().setTotalDistance(result.getSummary().getTotalDistance() + sumDistance);

                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }
}
