/*
 * Keeps precomputed VO2 max summaries and reads them back grouped by week, month or year.
 * recalculateStatistics empties the week and month summary tables, then for each of the two
 * groupings aggregates the raw VO2 max values by activity type and period. It collects the results
 * in a map keyed "period-year:activityType" and bulk-inserts them into that grouping's summary
 * table. getSummary reads a grouping back into a SummaryVo2Max, keeping cycling apart from all
 * other activity types and merging the rest per period with a count-weighted average. The year
 * view has no table of its own and is computed from the month table on each call, so it is only as
 * current as the last recalculation.
 */
package com.selrato.diarygarmin.database.helper.vo2max;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryGroupedVo2Max;
import com.selrato.diarygarmin.data.SummaryVo2Max;
import com.selrato.diarygarmin.database.contentprovider.Vo2MaxContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Vo2MaxSummaryTableHelper extends BaseTableHelper {
    public Vo2MaxSummaryTableHelper(Context context) {
        super(context);
    }

    public Vo2MaxSummaryTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * getUri is not used for any query here: every query, insert and delete in this class names
     * its own provider URI.
     */
    @Override
    protected Uri getUri() {
        return null;
    }

    /**
     * Turns the map built by calculateStatistics into month summary rows. Keys have the form
     * "month-year:activity". For example "03-2020:cycling" splits on ":" into "03-2020" and
     * "cycling", and then on "-" into month 3 and year 2020. The activity part is turned back into
     * an ActivityType with TypeStringConverter before it is stored.
     */
    private void addMonthSummary(HashMap<String, SummaryGroupedVo2Max> summaries) {
        List<ContentValues> values = new ArrayList<>();
        long time = System.currentTimeMillis();

        // HashMap iteration order is unspecified, so the rows are inserted in no particular order.
        // Readers rebuild their own keys and do not depend on insert order.
        for (Map.Entry<String, SummaryGroupedVo2Max> item : summaries.entrySet()) {
            ContentValues value = new ContentValues();

            String[] keys = item.getKey().split(":");
            ActivityType activityType = TypeStringConverter.getActivityType(keys[1]);
            String[] key2 = keys[0].split("-");
            String monthString = key2[0];
            String yearString = key2[1];
            int month = Integer.parseInt(monthString);
            int year = Integer.parseInt(yearString);

            SummaryGroupedVo2Max summary = item.getValue();

            value.put("month", month);
            value.put("year", year);
            value.put("count", summary.getTotalCount());
            value.put("activity_type", activityType.toString());
            value.put("avgValue", summary.getAvgValue());

            values.add(value);
        }

        // All rows go in with one bulkInsert. The log line records only how long building and
        // inserting took.
        bulkInsert(Vo2MaxContentProvider.CONTENT_MONTH_SUMMARIES_URI, values);
        Log.i("add month summaries", System.currentTimeMillis() - time + " ms");
    }

    /**
     * Same layout as addMonthSummary with the first key part read as a week number. A key
     * "7-2020:cycling" gives week_of_year 7 and year 2020, because the week expression in
     * calculateStatistics yields an unpadded number.
     */
    private void addWeekSummary(HashMap<String, SummaryGroupedVo2Max> summaries) {
        List<ContentValues> values = new ArrayList<>();
        long time = System.currentTimeMillis();

        for (Map.Entry<String, SummaryGroupedVo2Max> item : summaries.entrySet()) {
            ContentValues value = new ContentValues();

            String[] keys = item.getKey().split(":");
            ActivityType activityType = TypeStringConverter.getActivityType(keys[1]);
            String[] key2 = keys[0].split("-");
            String week = key2[0];
            String yearString = key2[1];
            int weekOfYear = Integer.parseInt(week);
            int year = Integer.parseInt(yearString);

            SummaryGroupedVo2Max summary = item.getValue();

            value.put("week_of_year", weekOfYear);
            value.put("year", year);
            value.put("activity_type", activityType.toString());
            value.put("count", summary.getTotalCount());
            value.put("avgValue", summary.getAvgValue());

            values.add(value);
        }

        bulkInsert(Vo2MaxContentProvider.CONTENT_WEEK_SUMMARIES_URI, values);
        Log.i("add week summaries", System.currentTimeMillis() - time + " ms");
    }

    /**
     * Runs one grouped aggregate query over the raw VO2 max values and stores the result through
     * addWeekSummary or addMonthSummary. Each result row carries the number of values, shown as
     * _id, the activity type key, the average value, and the period and year columns added by the
     * switch. Only the week and month groupings add those columns and store anything.
     */
    private void calculateStatistics(GroupedView groupedView) {
        long time = System.currentTimeMillis();
        List<String> queryColumn = new ArrayList<>();
        // The count is aliased as _id and read back under that name further down.
        queryColumn.add("count (_id) as _id");
        queryColumn.add("activityTypeKey");
        queryColumn.add("avg (value) as value_avg");

        String queryFilterBegin = "activityTypeKey, ";
        String queryStrGroupBy = "";
        switch (groupedView) {
            case Grouped_by_week:
                // prepare SQL statement special for week
                queryColumn.add("((strftime('%j', date(datetime(calendarDate, 'localtime'), '-3 days', 'weekday 4')) - 1) / 7 + 1) as month_week");
                // The year is taken from that same Thursday and not from the value's own date, so
                // days at the turn of a year are counted with the week they belong to.
                queryColumn.add("strftime('%Y', date(datetime(calendarDate, 'localtime'), '-3 days', 'weekday 4')) as year");

                // The unmatched "(" before year is closed by the parenthesis the provider appends
                // after the selection, so GROUP BY ends as "(year)".
                queryStrGroupBy = " month_week, (year";
                break;

            case Grouped_by_month:
                // prepare SQL statement special for month
                queryColumn.add("strftime('%m', datetime(calendarDate, 'localtime')) as month_week");
                queryColumn.add("strftime('%Y', datetime(calendarDate, 'localtime')) as year");

                queryStrGroupBy = " month_week, (year";
                break;

            default:
                break;
        }

        String[] columns = new String[queryColumn.size()];
        queryColumn.toArray(columns);

        HashMap<String, SummaryGroupedVo2Max> summaries = new HashMap<>();

        // the provider wraps the selection in parentheses, so the filter closes it before GROUP BY
        String queryFilter = "_id IS NOT NULL ) GROUP BY " + queryFilterBegin + queryStrGroupBy;
        Cursor cursor = contentResolver.query(Vo2MaxContentProvider.CONTENT_VO2MAX_VALUES_URI, columns, queryFilter, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_count_id_index = cursor.getColumnIndex("_id");
                int column_activity_type_key_index = cursor.getColumnIndex("activityTypeKey");
                int column_month_week_index = cursor.getColumnIndex("month_week");
                int column_year_index = cursor.getColumnIndex("year");
                int column_avg_value_index = cursor.getColumnIndex("value_avg");

                do {
                    ActivityType activityType = TypeStringConverter.getActivityType(cursor.getString(column_activity_type_key_index));
                    String month = cursor.getString(column_month_week_index);
                    String year = cursor.getString(column_year_index);
                    // The key joins period, year and converted activity type in the
                    // "period-year:activity" form that addWeekSummary and addMonthSummary split
                    // apart again.
                    String summaryKey = month + "-" + year;
                    summaryKey += ":" + activityType.toString();

                    SummaryGroupedVo2Max summary = new SummaryGroupedVo2Max(activityType);
                    summary.setTotalCount(cursor.getInt(column_count_id_index));
                    summary.setAvgValue(cursor.getDouble(column_avg_value_index));

                    // put replaces any entry already under the key. If two activityTypeKey values
                    // convert to the same ActivityType in the same period, only the last row read
                    // is kept.
                    summaries.put(summaryKey, summary);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        Log.i("calculating summary", System.currentTimeMillis() - time + " ms for " + groupedView);

        // The same groupedView value picks the writer. Any value other than week or month writes
        // nothing.
        switch (groupedView) {
            case Grouped_by_week:
                addWeekSummary(summaries);
                break;

            case Grouped_by_month:
                addMonthSummary(summaries);
                break;
        }
    }

    /**
     * Rebuilds month summaries from the stored table under keys like "03-2020" for month 3 of
     * 2020. Cycling rows go into getSummaryGroupedCycling. Rows of every other type share
     * getSummaryGrouped, so rows with the same key are merged there.
     */
    private SummaryVo2Max getMonthSummary() {
        Cursor cursor = contentResolver.query(Vo2MaxContentProvider.CONTENT_MONTH_SUMMARIES_URI, null, null, null, null);
        SummaryVo2Max summary = new SummaryVo2Max();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_month_index = cursor.getColumnIndex("month");
                int column_year_index = cursor.getColumnIndex("year");
                int column_count_index = cursor.getColumnIndex("count");
                int column_avg_value_index = cursor.getColumnIndex("avgValue");
                int column_activity_type_index = cursor.getColumnIndex("activity_type");
                do {
                    int month = cursor.getInt(column_month_index);
                    int year = cursor.getInt(column_year_index);
                    ActivityType activityType = TypeStringConverter.getActivityType(cursor.getString(column_activity_type_index));

                    String key = String.format(Locale.ENGLISH, "%02d-%02d", month, year);
                    // A fresh summary with a count of zero is used unless an entry for this key
                    // and side already exists, in which case that entry is updated in place.
                    SummaryGroupedVo2Max summaryGrouped = new SummaryGroupedVo2Max();
                    if (activityType == ActivityType.cycling) {
                        if (summary.getSummaryGroupedCycling().containsKey(key)) {
                            summaryGrouped = summary.getSummaryGroupedCycling().get(key);
                        }
                    } else {
                        if (summary.getSummaryGrouped().containsKey(key)) {
                            summaryGrouped = summary.getSummaryGrouped().get(key);
                        }
                    }

                    int count = cursor.getInt(column_count_index);
                    double avg_value = cursor.getDouble(column_avg_value_index);

                    // Combines averages weighted by count. For example, an existing average of 40
                    // over 2 values merged with a row of average 46 over 1 value gives (40*2 +
                    // 46*1) / 3 = 42. When both counts are zero, the division is skipped and the
                    // row's average is taken as it is.
                    summaryGrouped.setAvgValue(summaryGrouped.getTotalCount() + count > 0 ? (summaryGrouped.getAvgValue() * summaryGrouped.getTotalCount() + avg_value * count) / (summaryGrouped.getTotalCount() + count) : avg_value);
                    // The count is updated only after the average, because the line above still
                    // needs the old total.
                    summaryGrouped.setTotalCount(summaryGrouped.getTotalCount() + count);

                    if (activityType == ActivityType.cycling) {
                        summary.getSummaryGroupedCycling().put(key, summaryGrouped);
                    } else {
                        summary.getSummaryGrouped().put(key, summaryGrouped);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return summary;
    }

    /**
     * Same merge as getMonthSummary, read from the week table. Week 7 of 2020 becomes the key
     * "07-2020", while single-digit weeks are zero-padded by the format.
     */
    private SummaryVo2Max getWeekSummary() {
        Cursor cursor = contentResolver.query(Vo2MaxContentProvider.CONTENT_WEEK_SUMMARIES_URI, null, null, null, null);
        SummaryVo2Max summary = new SummaryVo2Max();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_week_of_year_index = cursor.getColumnIndex("week_of_year");
                int column_year_index = cursor.getColumnIndex("year");
                int column_count_index = cursor.getColumnIndex("count");
                int column_avg_value_index = cursor.getColumnIndex("avgValue");
                int column_activity_type_index = cursor.getColumnIndex("activity_type");
                do {
                    int week = cursor.getInt(column_week_of_year_index);
                    int year = cursor.getInt(column_year_index);

                    String key = String.format(Locale.ENGLISH, "%02d-%02d", week, year);
                    ActivityType activityType = TypeStringConverter.getActivityType(cursor.getString(column_activity_type_index));
                    SummaryGroupedVo2Max summaryGrouped = new SummaryGroupedVo2Max();
                    if (activityType == ActivityType.cycling) {
                        if (summary.getSummaryGroupedCycling().containsKey(key)) {
                            summaryGrouped = summary.getSummaryGroupedCycling().get(key);
                        }
                    } else {
                        if (summary.getSummaryGrouped().containsKey(key)) {
                            summaryGrouped = summary.getSummaryGrouped().get(key);
                        }
                    }

                    int count = cursor.getInt(column_count_index);
                    double avg_value = cursor.getDouble(column_avg_value_index);

                    summaryGrouped.setAvgValue(summaryGrouped.getTotalCount() + count > 0 ? (summaryGrouped.getAvgValue() * summaryGrouped.getTotalCount() + avg_value * count) / (summaryGrouped.getTotalCount() + count) : avg_value);
                    summaryGrouped.setTotalCount(summaryGrouped.getTotalCount() + count);

                    if (activityType == ActivityType.cycling) {
                        summary.getSummaryGroupedCycling().put(key, summaryGrouped);
                    } else {
                        summary.getSummaryGrouped().put(key, summaryGrouped);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return summary;
    }

    /**
     * Builds year summaries from the month table rather than the raw values. SQL sums the monthly
     * counts and takes a plain average of the monthly averages per year and activity type. Because
     * of that plain average, each month weighs the same whatever its count.
     */
    private SummaryVo2Max getYearSummary() {
        List<String> queryColumn = new ArrayList<>();
        queryColumn.add("year as year");
        queryColumn.add("activity_type as activity_type");
        queryColumn.add("sum (count) as count");
        queryColumn.add("avg (avgValue) as avgValue");

        String[] columns = new String[queryColumn.size()];
        queryColumn.toArray(columns);

        // Uses the same parenthesis trick as calculateStatistics, giving GROUP BY year,
        // (activity_type) after the provider's wrapping.
        String queryFilter = "_id IS NOT NULL ) GROUP BY year, (activity_type";
        Cursor cursor = contentResolver.query(Vo2MaxContentProvider.CONTENT_MONTH_SUMMARIES_URI, columns, queryFilter, null, null);

        SummaryVo2Max summary = new SummaryVo2Max();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_year_index = cursor.getColumnIndex("year");
                int column_count_index = cursor.getColumnIndex("count");
                int column_avg_value_index = cursor.getColumnIndex("avgValue");
                int column_activity_type_index = cursor.getColumnIndex("activity_type");
                do {
                    ActivityType activityType = TypeStringConverter.getActivityType(cursor.getString(column_activity_type_index));

                    int year = cursor.getInt(column_year_index);
                    // The year fills both halves of the key, so 2020 becomes "2020-2020".
                    String key = String.format(Locale.ENGLISH,"%02d-%02d", year, year);
                    SummaryGroupedVo2Max summaryGrouped = new SummaryGroupedVo2Max();
                    if (activityType == ActivityType.cycling) {
                        if (summary.getSummaryGroupedCycling().containsKey(key)) {
                            summaryGrouped = summary.getSummaryGroupedCycling().get(key);
                        }
                    } else {
                        if (summary.getSummaryGrouped().containsKey(key)) {
                            summaryGrouped = summary.getSummaryGrouped().get(key);
                        }
                    }

                    int count = cursor.getInt(column_count_index);
                    double avg_value = cursor.getDouble(column_avg_value_index);

                    // Non-cycling types of the same year are merged here with the count-weighted
                    // formula used for weeks and months.
                    summaryGrouped.setAvgValue(summaryGrouped.getTotalCount() + count > 0 ? (summaryGrouped.getAvgValue() * summaryGrouped.getTotalCount() + avg_value * count) / (summaryGrouped.getTotalCount() + count) : avg_value);
                    summaryGrouped.setTotalCount(summaryGrouped.getTotalCount() + count);

                    if (activityType == ActivityType.cycling) {
                        summary.getSummaryGroupedCycling().put(key, summaryGrouped);
                    } else {
                        summary.getSummaryGrouped().put(key, summaryGrouped);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return summary;
    }

    /**
     * Empties both summary tables by passing no selection, and returns true when at least one row
     * was removed from either table.
     */
    public boolean deleteStatistics() {
        int count_week = contentResolver.delete(Vo2MaxContentProvider.CONTENT_WEEK_SUMMARIES_URI, null, null);
        int count_month = contentResolver.delete(Vo2MaxContentProvider.CONTENT_MONTH_SUMMARIES_URI, null, null);

        return (count_week + count_month) > 0;
    }

    /**
     * Returns the stored summaries for the requested grouping. Week and month come from their
     * tables and year is derived from the month table. Any other value returns null.
     */
    public SummaryVo2Max getSummary(GroupedView groupedView) {
        switch (groupedView) {
            case Grouped_by_week:
                return getWeekSummary();
            case Grouped_by_month:
                return getMonthSummary();
            case Grouped_by_year:
                return getYearSummary();
            default:
                return null;
        }
    }

    /**
     * Deleting first matters because the calculations only insert. Without it, each run would add
     * a second set of rows that the readers would merge into the old ones. The month table is
     * filled before the week table, and the year view needs no step of its own since it reads the
     * month table.
     */
    public void recalculateStatistics() {
        deleteStatistics();

        calculateStatistics(GroupedView.Grouped_by_month);
        calculateStatistics(GroupedView.Grouped_by_week);
    }
}
