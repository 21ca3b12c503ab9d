/*
 * Builds and reads precomputed activity totals per week and per month. recalculateStatistics
 * clears both summary tables and then runs calculateStatistics four times, for month and week and
 * for the activityTypeKey and eventTypeKey columns. Each pass aggregates the activity table with a
 * GROUP BY, collects one total per period and type in a map, and bulk-inserts it through
 * addWeekSummary or addMonthSummary. The readers build a WHERE text with getTypeFilter, query the
 * week or month table, and let readResult fold the rows into per-period, per-year and overall
 * totals. The getSummary overloads instead sum the activity table directly, or sum the month table
 * grouped by type.
 */
package com.selrato.diarygarmin.database.helper.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.data.mapping.ActivityTypeMapping;
import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActivitySummaryTableHelper extends BaseTableHelper {

    /**
     * Week summary table used by getWeekSummary, deleteStatistics and isStatisticEmpty.
     * addWeekSummary inserts through the ActivityContentProvider constant instead, so pointing
     * this field at another table in a subclass does not redirect the inserts.
     */
    protected Uri providerWeekSummary = ActivityContentProvider.CONTENT_ACTIVITY_WEEK_SUMMARIES_URI;

    /**
     * Month summary table read by getMonthSummary and getYearSummary and cleared by
     * deleteStatistics. addMonthSummary and the private getSummary use the ActivityContentProvider
     * constant directly rather than this field.
     */
    protected Uri providerMonthSummary = ActivityContentProvider.CONTENT_ACTIVITY_MONTH_SUMMARIES_URI;

    public ActivitySummaryTableHelper(final Context context) {
        super(context);
    }

    public ActivitySummaryTableHelper(final Context context, final ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Turns the month totals built by calculateStatistics into one ContentValues row per map entry
     * and writes them all in a single bulkInsert. groupType decides which type column is filled:
     * activity_type for activityTypeKey, event_type for eventTypeKey, and neither for any other
     * value. Each measure is stored twice, as display text with its unit and as a bare number in
     * the _value column, which is what readResult and the private getSummary add up.
     */
    private void addMonthSummary(final HashMap<String, SummaryGroupedActivities> summaries, final String groupType) {

        final List<ContentValues> list = new ArrayList<>();

        final long t = System.currentTimeMillis();

        for (final Map.Entry<String, SummaryGroupedActivities> entry : summaries.entrySet()) {
            final ContentValues values = new ContentValues();

            // key format: "<month>-<year>:<type>"
            final String[] keyType = entry.getKey().split(":");

            // keyType[1] is the enum text that calculateStatistics put into the key. It goes
            // through TypeStringConverter once more, and toString of the result gives the stored
            // column value.
            if (groupType.equalsIgnoreCase("activityTypeKey")) {
                values.put("activity_type", TypeStringConverter.getActivityType(keyType[1]).toString());
            } else if (groupType.equalsIgnoreCase("eventTypeKey")) {
                values.put("event_type", TypeStringConverter.getEventType(keyType[1]).toString());
            }

            // For a key such as "07-<year>:<type>", key[0] is "07" and parseInt gives 7. The
            // leading zero that strftime adds to months is dropped here.
            final String[] key = keyType[0].split("-");

            final int month = Integer.parseInt(key[0]);
            final int year = Integer.parseInt(key[1]);

            final SummaryGroupedActivities summary = entry.getValue();

            values.put("month", month);
            values.put("year", year);

            values.put("count", summary.getTotalActivities());
            values.put("sumCalories", summary.getTotalCaloriesWithUnit());
            values.put("sumCalories_value", summary.getTotalCalories());
            values.put("sumDistance", summary.getTotalDistanceWithUnit());
            values.put("sumDistance_value", summary.getTotalDistance());
            values.put("sumDuration", summary.getTotalDurationWithUnit());
            values.put("sumDuration_value", summary.getTotalDuration());
            values.put("sumDurationMoving", summary.getTotalMovingDurationWithUnit());
            values.put("sumDurationMoving_value", summary.getTotalMovingDuration());
            values.put("sumUpward_altitude", summary.getTotalUpdwardAltitudeWithUnit());
            values.put("sumUpward_altitude_value", summary.getTotalUpdwardAltitude());
            values.put("sumDownward_altitude", summary.getTotalDownwardAltitudeWithUnit());
            values.put("sumDownward_altitude_value", summary.getTotalDownwardAltitude());

            list.add(values);

        }

        // All rows go to the provider in one call after the loop, rather than one insert per
        // entry.
        bulkInsert(ActivityContentProvider.CONTENT_ACTIVITY_MONTH_SUMMARIES_URI, list);

        // Logs the time spent building and inserting the month rows, in milliseconds.
        Log.i("add month summaries", (System.currentTimeMillis() - t) + " ms");
    }

    /**
     * Same as addMonthSummary but for week keys. The period goes into week_of_year, the column
     * that getWeekSummary later reads back through readResult.
     */
    private void addWeekSummary(final HashMap<String, SummaryGroupedActivities> summaries, final String groupType) {

        final List<ContentValues> list = new ArrayList<>();

        final long t = System.currentTimeMillis();

        for (Map.Entry<String, SummaryGroupedActivities> entry : summaries.entrySet()) {
            final ContentValues values = new ContentValues();

            // key format: "<week>-<year>:<type>"
            final String[] keyType = entry.getKey().split(":");

            if (groupType.equalsIgnoreCase("activityTypeKey")) {
                values.put("activity_type", TypeStringConverter.getActivityType(keyType[1]).toString());
            } else if (groupType.equalsIgnoreCase("eventTypeKey")) {
                values.put("event_type", TypeStringConverter.getEventType(keyType[1]).toString());
            }

            // Week numbers come from an integer SQL expression, so their text is not padded:
            // "7-<year>" splits into 7 and the year.
            final String[] key = keyType[0].split("-");

            final int week = Integer.parseInt(key[0]);
            final int year = Integer.parseInt(key[1]);

            final SummaryGroupedActivities summary = entry.getValue();

            values.put("week_of_year", week);
            values.put("year", year);

            values.put("count", summary.getTotalActivities());
            values.put("sumCalories", summary.getTotalCaloriesWithUnit());
            values.put("sumCalories_value", summary.getTotalCalories());
            values.put("sumDistance", summary.getTotalDistanceWithUnit());
            values.put("sumDistance_value", summary.getTotalDistance());
            values.put("sumDuration", summary.getTotalDurationWithUnit());
            values.put("sumDuration_value", summary.getTotalDuration());
            values.put("sumDurationMoving", summary.getTotalMovingDurationWithUnit());
            values.put("sumDurationMoving_value", summary.getTotalMovingDuration());
            values.put("sumUpward_altitude", summary.getTotalUpdwardAltitudeWithUnit());
            values.put("sumUpward_altitude_value", summary.getTotalUpdwardAltitude());
            values.put("sumDownward_altitude", summary.getTotalDownwardAltitudeWithUnit());
            values.put("sumDownward_altitude_value", summary.getTotalDownwardAltitude());

            list.add(values);

        }

        bulkInsert(ActivityContentProvider.CONTENT_ACTIVITY_WEEK_SUMMARIES_URI, list);

        Log.i("add week summaries", (System.currentTimeMillis() - t) + " ms");
    }

    /**
     * Month totals for one activity type, or for its whole group when groupedActivitiyType is set.
     * A null type reads every row that has an activity_type.
     */
    private SummaryActivities getMonthActivityTypeSummary(final ActivityType activityType, final boolean groupedActivitiyType) {
        return getMonthSummary(activityType, null, groupedActivitiyType);
    }

    /**
     * Month totals for one event type. The activity part of the filter stays empty.
     */
    private SummaryActivities getMonthEventTypeSummary(final EventType eventType) {
        return getMonthSummary(null, eventType, false);
    }

    /**
     * Builds the WHERE text for the summary tables by joining enum toString values into SQL. A
     * single type X gives "activity_type = 'X'". A group of A and B gives "activity_type in
     * ('A','B') ". An event type E appends "event_type = 'E'", preceded by " AND " when an
     * activity part exists. With both types null it falls back to "activity_type is not null",
     * which keeps only rows from the activityTypeKey passes, since the eventTypeKey passes put no
     * activity_type value.
     */
    private String getTypeFilter(final ActivityType activityType, final EventType eventType, final boolean groupedActivitiyType) {
        String filter = "";

        if (activityType != null) {
            if (groupedActivitiyType) {
                final List<ActivityType> list = ActivityTypeMapping.getTypesFromGroup(activityType, context);

                filter = filter + "activity_type in (";

                // A comma follows every element except the last. For three types, i = 0 and i = 1
                // append a comma and i = 2 does not.
                for (int i = 0; i < list.size(); i++) {
                    filter = filter + "'" + list.get(i).toString() + "'";

                    if (i != list.size() - 1) {
                        filter = filter + ",";
                    }
                }

                filter = filter + ") ";
            } else {
                filter = filter + "activity_type = '" + activityType + "'";
            }
        }

        if (eventType != null) {
            if (!filter.isEmpty()) {
                filter = filter + " AND ";
            }
            filter = filter + "event_type = '" + eventType + "'";
        }

        if (activityType == null && eventType == null) {
            filter = "activity_type is not null";
        }

        return filter;
    }

    private SummaryActivities getWeekActivityTypeSummary(final ActivityType activityType, final boolean groupedActivitiyType) {
        return getWeekSummary(activityType, null, groupedActivitiyType);
    }

    private SummaryActivities getWeekEventTypeSummary(final EventType eventType) {
        return getWeekSummary(null, eventType, false);
    }

    /**
     * Year totals are read from the month table; see getYearSummary.
     */
    private SummaryActivities getYearActivityTypeSummary(final ActivityType activityType, final boolean groupedActivitiyType) {
        return getYearSummary(activityType, null, groupedActivitiyType);
    }

    private SummaryActivities getYearEventTypeSummary(final EventType eventType) {
        return getYearSummary(null, eventType, false);
    }

    /**
     * Folds summary-table rows into one SummaryActivities with three parts: a map keyed by period
     * and year, a map keyed by year, and overall totals. Rows that share a key add into one entry,
     * for example several activity types of one group in the same week. The cursor is closed here,
     * and a null or empty cursor yields an empty summary.
     */
    private SummaryActivities readResult(final Cursor cursor, final String fieldnameWeek, final String fieldnameYear) {
        final SummaryActivities summary = new SummaryActivities();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column indexes are looked up once on the first row, because every row has the
                // same columns.
                final int weekIndex = cursor.getColumnIndex(fieldnameWeek);
                final int yearIndex = cursor.getColumnIndex(fieldnameYear);
                final int caloriesIndex = cursor.getColumnIndex("sumCalories_value");
                final int distanceIndex = cursor.getColumnIndex("sumDistance_value");
                final int durationMovingIndex = cursor.getColumnIndex("sumDurationMoving_value");
                final int durationIndex = cursor.getColumnIndex("sumDuration_value");
                final int countIndex = cursor.getColumnIndex("count");
                final int upwardIndex = cursor.getColumnIndex("sumUpward_altitude_value");
                final int downwardIndex = cursor.getColumnIndex("sumDownward_altitude_value");

                do {

                    final int week = cursor.getInt(weekIndex);
                    final int year = cursor.getInt(yearIndex);

                    // %02d pads the period, so week 5 of year Y gives "05-Y" and week 12 gives
                    // "12-Y". getYearSummary passes "year" for both names, so its keys repeat the
                    // year as "Y-Y".
                    final String key = String.format(Locale.ENGLISH, "%02d-%02d", week, year);

                    SummaryGroupedActivities summaryWeek = new SummaryGroupedActivities();
                    SummaryGroupedActivities summaryYear = new SummaryGroupedActivities();

                    // Reuses the existing accumulator for this key or starts from a fresh one. The
                    // put calls at the end of the loop store it either way.
                    if (summary.getSummaryActivitiesGrouped().containsKey(key)) {
                        summaryWeek = summary.getSummaryActivitiesGrouped().get(key);
                    }

                    // Years are keyed by the int year, so all weeks or months of one year add into
                    // the same year entry.
                    if (summary.getSummaryActivitiesGroupedYear().get(year) != null) {
                        summaryYear = summary.getSummaryActivitiesGroupedYear().get(year);
                    }

                    final int count = cursor.getInt(countIndex);
                    final double calories = cursor.getDouble(caloriesIndex);
                    final double distance = cursor.getDouble(distanceIndex);
                    final double duration = cursor.getDouble(durationIndex);
                    final double durationMoving = cursor.getDouble(durationMovingIndex);
                    final double upward = cursor.getDouble(upwardIndex);
                    final double downward = cursor.getDouble(downwardIndex);

                    // week or month
                    summaryWeek.setTotalActivities(summaryWeek.getTotalActivities() + count);
                    summaryWeek.setTotalCalories(summaryWeek.getTotalCalories() + calories);
                    summaryWeek.setTotalDistance(summaryWeek.getTotalDistance() + distance);
                    summaryWeek.setTotalDuration(summaryWeek.getTotalDuration() + duration);
                    summaryWeek.setTotalMovingDuration(summaryWeek.getTotalMovingDuration() + durationMoving);
                    summaryWeek.setTotalDownwardAltitude(summaryWeek.getTotalDownwardAltitude() + downward);
                    summaryWeek.setTotalUpdwardAltitude(summaryWeek.getTotalUpdwardAltitude() + upward);

                    //year
                    summaryYear.setTotalActivities(summaryYear.getTotalActivities() + count);
                    summaryYear.setTotalCalories(summaryYear.getTotalCalories() + calories);
                    summaryYear.setTotalDistance(summaryYear.getTotalDistance() + distance);
                    summaryYear.setTotalDuration(summaryYear.getTotalDuration() + duration);
                    summaryYear.setTotalMovingDuration(summaryYear.getTotalMovingDuration() + durationMoving);
                    summaryYear.setTotalDownwardAltitude(summaryYear.getTotalDownwardAltitude() + downward);
                    summaryYear.setTotalUpdwardAltitude(summaryYear.getTotalUpdwardAltitude() + upward);

                    // over all
                    summary.getSummary().setTotalActivities(summary.getSummary().getTotalActivities() + count);
                    summary.getSummary().setTotalCalories(summary.getSummary().getTotalCalories() + calories);
                    summary.getSummary().setTotalDistance(summary.getSummary().getTotalDistance() + distance);
                    summary.getSummary().setTotalDuration(summary.getSummary().getTotalDuration() + duration);
                    summary.getSummary().setTotalMovingDuration(summary.getSummary().getTotalMovingDuration() + durationMoving);
                    summary.getSummary().setTotalDownwardAltitude(summary.getSummary().getTotalDownwardAltitude() + downward);
                    summary.getSummary().setTotalUpdwardAltitude(summary.getSummary().getTotalUpdwardAltitude() + upward);

                    // Put back after adding so that a newly created accumulator enters the map.
                    // For one taken from the map, this stores the same object again.
                    summary.getSummaryActivitiesGrouped().put(key, summaryWeek);
                    summary.getSummaryActivitiesGroupedYear().put(year, summaryYear);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return summary;
    }

    /**
     * Aggregates the activity table into totals per period and type for one scope and one type
     * column, then hands the map to addWeekSummary or addMonthSummary. basicGroupType is pasted
     * into the SQL as a column name and must be activityTypeKey or eventTypeKey. Any other value
     * makes the loop return on the first row, so nothing is inserted. Only Grouped_by_week and
     * Grouped_by_month add the period columns and lead to an insert.
     */
    protected void calculateStatistics(GroupedView scope, final String basicGroupType) {
        long time = System.currentTimeMillis();

        final List<String> what = new ArrayList<>();

        // count(_id) is given the alias _id, so each group's row count is read back through the
        // _id column index.
        what.add("count (_id) as _id");

        // The type column is read back under a fixed alias, so one index lookup serves both
        // activityTypeKey and eventTypeKey.
        what.add(basicGroupType + " as groupTypeColumn");

        what.add("sum (calories_value) as calories_value");
        what.add("sum (distance) as distance");
        what.add("sum (duration) as duration");
        what.add("sum (movingDuration) as movingDuration");
        what.add("sum (elevationGain) as elevationGain");
        what.add("sum (elevationLoss) as elevationLoss");

        String groupby = " ";

        switch (scope) {
            case Grouped_by_week:
                // ISO week number: shift to the Thursday of the week before counting days
                what.add("((strftime('%j', date(datetime(startTimeLocal, 'localtime'), '-3 days', 'weekday 4')) - 1) / 7 + 1) as month_week");
                // The year is taken from the same shifted Thursday as the week. Days near a year
                // boundary therefore fall into the year their week belongs to, not their calendar
                // year.
                what.add("strftime('%Y', date(datetime(startTimeLocal, 'localtime'), '-3 days', 'weekday 4')) as year");
                groupby = " month_week, year";
                break;
            case Grouped_by_month:
                // Month scope uses the local calendar month and year as text, for example "03",
                // with no shift.
                what.add("strftime('%m', datetime(startTimeLocal, 'localtime')) as month_week");
                what.add("strftime('%Y', datetime(startTimeLocal, 'localtime')) as year");
                groupby = " month_week, year";
                break;
        }

        final String[] projection = new String[what.size()];

        what.toArray(projection);

        // Keyed by "<period>-<year>:<type name>". addMonthSummary and addWeekSummary split this
        // exact format back apart.
        final HashMap<String, SummaryGroupedActivities> summaries = new HashMap<>();

        // the selection closes the WHERE clause itself to append a GROUP BY
        final Cursor cursor = contentResolver.query(ActivityContentProvider.CONTENT_ACTIVITY_URI, projection, "multiSportParentId IS NULL) GROUP BY" + groupby + ",(" + basicGroupType, null, null);

        // The query above only parses when the provider places the selection inside parentheses.
        // It then reads "(multiSportParentId IS NULL) GROUP BY month_week,
        // year,(activityTypeKey)", which also leaves out the parts of multisport activities.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex("_id");
                final int groupTypeIndex = cursor.getColumnIndex("groupTypeColumn");
                final int weekIndex = cursor.getColumnIndex("month_week");
                final int yearIndex = cursor.getColumnIndex("year");
                final int caloriesIndex = cursor.getColumnIndex("calories_value");
                final int distanceIndex = cursor.getColumnIndex("distance");
                final int durationIndex = cursor.getColumnIndex("duration");
                final int movingDurationIndex = cursor.getColumnIndex("movingDuration");
                final int upwardAltitudeIndex = cursor.getColumnIndex("elevationGain");
                final int downwardAltitudeIndex = cursor.getColumnIndex("elevationLoss");

                do {
                    // Raw type key from the activity row, converted below to the enum's text.
                    final String actTypeId = cursor.getString(groupTypeIndex);

                    final String typeName;
                    if (basicGroupType.equalsIgnoreCase("activityTypeKey")) {
                        typeName = TypeStringConverter.getActivityType(actTypeId).toString();
                    } else if (basicGroupType.equalsIgnoreCase("eventTypeKey")) {
                        typeName = TypeStringConverter.getEventType(actTypeId).toString();
                    } else {
                        // Returning here also skips the insert step at the end of the method.
                        return;
                    }

                    final String week = cursor.getString(weekIndex);
                    final String year = cursor.getString(yearIndex);

                    // Rows that yield no period or year are dropped instead of being stored under
                    // a broken key. SQLite date functions give null for a null startTimeLocal, for
                    // example.
                    if (week != null && !week.isEmpty() && year != null && !year.isEmpty()) {
                        final String key = week + "-" + year + ":" + typeName;

                        SummaryGroupedActivities summary = new SummaryGroupedActivities();

                        // The SQL groups by the raw type key. If two raw keys convert to the same
                        // type name, their rows add into one entry here.
                        if (summaries.containsKey(key)) {
                            summary = summaries.get(key);
                        }

                        // Adds the group's row count, read through the _id alias.
                        summary.setTotalActivities(summary.getTotalActivities() + cursor.getInt(idIndex));
                        summary.setTotalCalories(summary.getTotalCalories() + cursor.getDouble(caloriesIndex));
                        summary.setTotalDistance(summary.getTotalDistance() + cursor.getDouble(distanceIndex));
                        summary.setTotalDuration(summary.getTotalDuration() + cursor.getDouble(durationIndex));
                        summary.setTotalMovingDuration(summary.getTotalMovingDuration() + cursor.getDouble(movingDurationIndex));
                        summary.setTotalUpdwardAltitude(summary.getTotalUpdwardAltitude() + cursor.getDouble(upwardAltitudeIndex));
                        summary.setTotalDownwardAltitude(summary.getTotalDownwardAltitude() + cursor.getDouble(downwardAltitudeIndex));

                        summaries.put(key, summary);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        Log.i("calculating summary", (System.currentTimeMillis() - time) + " ms for " + scope);

        // Only week and month scopes write rows. Year figures are later derived from the month
        // table.
        switch (scope) {
            case Grouped_by_week:
                addWeekSummary(summaries, basicGroupType);
                break;
            case Grouped_by_month:
                addMonthSummary(summaries, basicGroupType);
                break;
        }
    }

    /**
     * Passes a null selection to both summary tables. Returns true when the combined count of
     * deleted rows is above zero, so false means neither delete reported a row.
     */
    public boolean deleteStatistics() {
        int count = contentResolver.delete(providerWeekSummary, null, null);

        count = count + contentResolver.delete(providerMonthSummary, null, null);

        return count > 0;
    }

    /**
     * Shortcut for a single, ungrouped activity type.
     */
    public SummaryActivities getActivityTypeSummary(final ActivityType activityType, final GroupedView scope) {
        return getActivityTypeSummary(activityType, scope, false);
    }

    /**
     * Dispatches on scope. Grouped_by_all has no case here, so it, like any other unlisted scope,
     * returns null.
     */
    public SummaryActivities getEventTypeSummary(final EventType eventType, final GroupedView scope) {
        switch (scope) {
            case Grouped_by_week:
                return getWeekEventTypeSummary(eventType);
            case Grouped_by_year:
                return getYearEventTypeSummary(eventType);
            case Grouped_by_month:
                return getMonthEventTypeSummary(eventType);
            default:
                return null;
        }
    }

    /**
     * This helper has no single table of its own. Each method names the summary or activity URI it
     * queries or writes.
     */
    @Override
    protected Uri getUri() {
        return null;
    }

    /**
     * Reads the month table through getTypeFilter. readResult keys the per-period map by the
     * zero-padded month and the year.
     */
    protected SummaryActivities getMonthSummary(final ActivityType activityType, final EventType eventType, final boolean groupedActivitiyType) {
        final String selection = getTypeFilter(activityType, eventType, groupedActivitiyType);

        final Cursor cursor = contentResolver.query(providerMonthSummary, null, selection, null, null);

        return readResult(cursor, "month", "year");
    }

    /**
     * Totals computed straight from the activity table rather than the summary tables, so they
     * reflect the current rows without a recalculation. The filter from
     * ActivityTableHelper.getEnumFilter and the caller's filter are joined with "and". When
     * getEnumFilter gives null, the caller's filter is used alone; when both are null, every row
     * is summed. args fills the ? placeholders of the caller's filter.
     */
    public SummaryActivities getSummary(final Enum sortType, final boolean groupedActivityType, final String filter, final String[] args) {

        final String baseFilter = ActivityTableHelper.getEnumFilter(sortType, groupedActivityType, context);
        String allFilter = filter;

        if (baseFilter != null) {
            allFilter = baseFilter;
            if (filter != null && !filter.isEmpty()) {
                allFilter += " and " + filter;
            }
        }

        // Aggregates without a GROUP BY give a single row, so only summary.getSummary() is filled
        // and the grouped maps stay empty.
        final String[] what = {"count (_id) as _id",
                "sum (calories_value) as calories_value",
                "sum (distance) as distance",
                "sum (duration) as duration",
                "sum (movingDuration) as movingDuration",
                "sum (elevationGain) as elevationGain",
                "sum (elevationLoss) as elevationLoss"};

        final Cursor cursor = contentResolver.query(ActivityContentProvider.CONTENT_ACTIVITY_URI, what, allFilter, args, null);
        final SummaryActivities summary = new SummaryActivities();

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                final int idIndex = cursor.getColumnIndex("_id");
                final int caloriesIndex = cursor.getColumnIndex("calories_value");
                final int distanceIndex = cursor.getColumnIndex("distance");
                final int durationIndex = cursor.getColumnIndex("duration");
                final int movingDurationIndex = cursor.getColumnIndex("movingDuration");
                final int upwardAltitudeIndex = cursor.getColumnIndex("elevationGain");
                final int downwardAltitudeIndex = cursor.getColumnIndex("elevationLoss");

                do {

                    final int count = cursor.getInt(idIndex);
                    final double calories = cursor.getDouble(caloriesIndex);
                    final double distance = cursor.getDouble(distanceIndex);
                    final double duration = cursor.getDouble(durationIndex);
                    final double durationMoving = cursor.getDouble(movingDurationIndex);
                    final double upward = cursor.getDouble(upwardAltitudeIndex);
                    final double downward = cursor.getDouble(downwardAltitudeIndex);

                    summary.getSummary().setTotalActivities(summary.getSummary().getTotalActivities() + count);
                    summary.getSummary().setTotalCalories(summary.getSummary().getTotalCalories() + calories);
                    summary.getSummary().setTotalDistance(summary.getSummary().getTotalDistance() + distance);
                    summary.getSummary().setTotalDuration(summary.getSummary().getTotalDuration() + duration);
                    summary.getSummary().setTotalMovingDuration(summary.getSummary().getTotalMovingDuration() + durationMoving);
                    summary.getSummary().setTotalDownwardAltitude(summary.getSummary().getTotalDownwardAltitude() + downward);
                    summary.getSummary().setTotalUpdwardAltitude(summary.getSummary().getTotalUpdwardAltitude() + upward);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return summary;
    }

    /**
     * Picks the reader by the runtime class of sportType. An ActivityType or EventType reads that
     * type. Anything else, including null, reads the totals over all rows that have an
     * activity_type.
     */
    public SummaryActivities getTypeSummary(final Enum sportType, final GroupedView scope, final boolean groupedActivitiyType) {
        if (sportType instanceof ActivityType) {
            return getActivityTypeSummary((ActivityType) sportType, scope, groupedActivitiyType);
        } else if (sportType instanceof EventType) {
            return getEventTypeSummary((EventType) sportType, scope);
        } else {
            return getActivityTypeSummary(null, scope, groupedActivitiyType);
        }
    }

    /**
     * Same as getMonthSummary but for the week table, whose period column is week_of_year.
     */
    protected SummaryActivities getWeekSummary(final ActivityType activityType, final EventType eventType, final boolean groupedActivitiyType) {
        final String selection = getTypeFilter(activityType, eventType, groupedActivitiyType);

        final Cursor cursor = contentResolver.query(providerWeekSummary, null, selection, null, null);

        return readResult(cursor, "week_of_year", "year");
    }

    /**
     * Year totals are the month table's rows added up by year. Passing "year" as both field names
     * makes readResult take its period key and its year key from the same column, so all month
     * rows of one year land in a single entry.
     */
    protected SummaryActivities getYearSummary(final ActivityType activityType, final EventType eventType, final boolean groupedActivitiyType) {
        final String selection = getTypeFilter(activityType, eventType, groupedActivitiyType);

        final Cursor cursor = contentResolver.query(providerMonthSummary, null, selection, null, null);

        return readResult(cursor, "year", "year");
    }

    /**
     * True only when both the week and the month tables count zero rows. A null cursor or an empty
     * result counts as zero.
     */
    public boolean isStatisticEmpty() {
        int weekCount = 0;
        int monthCount = 0;

        Cursor cursor = contentResolver.query(providerWeekSummary, new String[]{"COUNT(_id) as count"}, null, null, null);
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                weekCount = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }

        cursor = contentResolver.query(providerMonthSummary, new String[]{"COUNT(_id) as count"}, null, null, null);
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                monthCount = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }

        // Equivalent to weekCount == 0 && monthCount == 0.
        return !(weekCount != 0 || monthCount != 0);
    }

    /**
     * Rebuilds all precomputed totals. calculateStatistics only inserts, so the old rows are
     * removed first. The activityTypeKey and eventTypeKey passes write separate rows, one set
     * carrying activity_type and the other event_type.
     */
    public void recalculateStatistics() {
        deleteStatistics();

        calculateStatistics(GroupedView.Grouped_by_month, "activityTypeKey");
        calculateStatistics(GroupedView.Grouped_by_month, "eventTypeKey");
        calculateStatistics(GroupedView.Grouped_by_week, "activityTypeKey");
        calculateStatistics(GroupedView.Grouped_by_week, "eventTypeKey");
    }

    /**
     * Grouped_by_all shares the month path, so its per-period map is keyed by month.
     * Grouped_by_year also reads the month table but keys by year.
     */
    public SummaryActivities getActivityTypeSummary(final ActivityType activityType, final GroupedView scope, final boolean groupedActivitiyType) {
        switch (scope) {
            case Grouped_by_week:
                return getWeekActivityTypeSummary(activityType, groupedActivitiyType);
            case Grouped_by_year:
                return getYearActivityTypeSummary(activityType, groupedActivitiyType);
            case Grouped_by_all:
            case Grouped_by_month:
                return getMonthActivityTypeSummary(activityType, groupedActivitiyType);
            default:
                return null;
        }
    }

    /**
     * Totals per event type, summed over every stored month row with no split by period.
     */
    public SummaryActivities getEventTypeSummary() {
        return getSummary("event_type", false);
    }

    /**
     * Totals per activity type over all months. With groupedActivitiyType, the types of one group
     * are merged under the group's type.
     */
    public SummaryActivities getActivityTypeSummary(final boolean groupedActivitiyType) {
        return getSummary("activity_type", groupedActivitiyType);
    }

    /**
     * Adds an optional name search to the base selection. partNameFilter is bound as a parameter,
     * not pasted into the SQL: "park" becomes the argument "%park%" for name LIKE ?, which matches
     * any name containing it.
     */
    public SummaryActivities getSummary(final Enum sortType, final boolean groupedActivityType, final String partNameFilter) {
        // The parts of a multisport activity are left out, as in the activity list.
        String selection = "multiSportParentId is null";
        String[] selectionArgs = null;

        if (partNameFilter != null && !partNameFilter.isEmpty()) {
            selectionArgs = new String[]{"%" + partNameFilter + "%"};
            selection += " and name LIKE ?";
        }
        return getSummary(sortType, groupedActivityType, selection, selectionArgs);
    }

    /**
     * Sums the month summary table grouped by the column named in sortType, which must be
     * activity_type or event_type; for other names, every row is skipped through continue.
     * sortType is pasted into both the projection and the GROUP BY. This relies on the provider
     * wrapping the selection in parentheses, so the final text reads "(_id IS NOT NULL) GROUP BY
     * (activity_type)". Results go into a map keyed by the type's toString and into the overall
     * totals.
     */
    private SummaryActivities getSummary(final String sortType, final boolean groupedActivitiyType) {
        final String[] what = {sortType,
                "SUM (count) as count",
                "sum (sumCalories_value) as sumCalories_value",
                "sum (sumDistance_value) as sumDistance_value",
                "sum (sumDurationMoving_value) as sumDurationMoving_value",
                "sum (sumDuration_value) as sumDuration_value",
                "sum (sumUpward_altitude_value) as sumUpward_altitude_value",
                "sum (sumDownward_altitude_value) as sumDownward_altitude_value"};

        final String selection = "_id IS NOT NULL";

        // closes the WHERE clause to append a GROUP BY
        final String selectionGroup = ") GROUP BY (" + sortType;

        final Cursor cursor = contentResolver.query(ActivityContentProvider.CONTENT_ACTIVITY_MONTH_SUMMARIES_URI, what, selection + selectionGroup, null, null);
        final SummaryActivities summary = new SummaryActivities();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int sortTypeIndex = cursor.getColumnIndex(sortType);
                final int caloriesIndex = cursor.getColumnIndex("sumCalories_value");
                final int distanceIndex = cursor.getColumnIndex("sumDistance_value");
                final int durationIndex = cursor.getColumnIndex("sumDuration_value");
                final int movingDurationIndex = cursor.getColumnIndex("sumDurationMoving_value");
                final int countIndex = cursor.getColumnIndex("count");
                final int upwardAltitudeIndex = cursor.getColumnIndex("sumUpward_altitude_value");
                final int dowmwardAltitudeIndex = cursor.getColumnIndex("sumDownward_altitude_value");

                do {

                    final String sportTypeString = cursor.getString(sortTypeIndex);

                    // Rows whose type value is null or empty are skipped and add to neither the
                    // per-type map nor the overall totals.
                    if (sportTypeString != null && !sportTypeString.isEmpty()) {
                        SummaryGroupedActivities activities;

                        final String name;
                        if (sortType.equalsIgnoreCase("activity_type")) {
                            ActivityType thisType = TypeStringConverter.getActivityType(sportTypeString);

                            if (groupedActivitiyType) {
                                // Grouping maps the type to its group's type, so several GROUP BY
                                // rows can share one name and add into the same entry below. For
                                // example, two types of one group with 3 and 4 activities give a
                                // single entry with 7.
                                thisType = ActivityTypeMapping.groupActivityType(thisType, context);
                            }
                            name = thisType.toString();

                            activities = new SummaryGroupedActivities(thisType);
                        } else if (sortType.equalsIgnoreCase("event_type")) {
                            EventType thisType = TypeStringConverter.getEventType(sportTypeString);

                            name = thisType.toString();

                            activities = new SummaryGroupedActivities(thisType);
                        } else {
                            // In a do-while, continue jumps to the moveToNext condition, so the
                            // loop still advances to the next row.
                            continue;
                        }

                        // Reuses the entry already built for this name, and the freshly built one
                        // is dropped.
                        if (summary.getSummaryActivitiesGrouped().containsKey(name)) {
                            activities = summary.getSummaryActivitiesGrouped().get(name);
                        }

                        final int count = cursor.getInt(countIndex);
                        final double calories = cursor.getDouble(caloriesIndex);
                        final double distance = cursor.getDouble(distanceIndex);
                        final double duration = cursor.getDouble(durationIndex);
                        final double durationMoving = cursor.getDouble(movingDurationIndex);
                        final double upwardAltitude = cursor.getDouble(upwardAltitudeIndex);
                        final double downwardAltitude = cursor.getDouble(dowmwardAltitudeIndex);

                        activities.setTotalActivities(activities.getTotalActivities() + count);
                        activities.setTotalCalories(activities.getTotalCalories() + calories);
                        activities.setTotalDistance(activities.getTotalDistance() + distance);
                        activities.setTotalDuration(activities.getTotalDuration() + duration);
                        activities.setTotalMovingDuration(activities.getTotalMovingDuration() + durationMoving);
                        activities.setTotalDownwardAltitude(activities.getTotalDownwardAltitude() + downwardAltitude);
                        activities.setTotalUpdwardAltitude(activities.getTotalUpdwardAltitude() + upwardAltitude);

                        summary.getSummary().setTotalActivities(summary.getSummary().getTotalActivities() + count);
                        summary.getSummary().setTotalCalories(summary.getSummary().getTotalCalories() + calories);
                        summary.getSummary().setTotalDistance(summary.getSummary().getTotalDistance() + distance);
                        summary.getSummary().setTotalDuration(summary.getSummary().getTotalDuration() + duration);
                        summary.getSummary().setTotalMovingDuration(summary.getSummary().getTotalMovingDuration() + durationMoving);
                        summary.getSummary().setTotalDownwardAltitude(summary.getSummary().getTotalDownwardAltitude() + downwardAltitude);
                        summary.getSummary().setTotalUpdwardAltitude(summary.getSummary().getTotalUpdwardAltitude() + upwardAltitude);

                        // Stores the entry under its name after adding, so both new and reused
                        // entries end up in the map.
                        summary.getSummaryActivitiesGrouped().put(name, activities);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return summary;
    }
}
