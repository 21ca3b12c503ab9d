/*
 * Builds and reads week and month activity totals for connections. calculateStatistics sums
 * activity rows in SQL per profile, period and grouping column through the connection content
 * provider. It merges the rows into a map keyed "id:period-year:type" and passes that map to
 * addMonthSummary or addWeekSummary, which split each key back into columns and bulk-insert one
 * row per entry. getMonthSummary and getWeekSummary turn activity and event type filters into a
 * selection, query the stored rows, and readResult sums them per connection and period, per year
 * and overall. isStatisticEmpty counts both summary tables through the URIs set in the
 * constructor.
 */
package com.selrato.diarygarmin.database.helper.connections.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.data.mapping.ActivityTypeMapping;
import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConnectionActivitySummaryTableHelper extends ActivitySummaryTableHelper {
    /**
     * Points the inherited week and month summary URIs at the connection provider;
     * isStatisticEmpty reads through these fields, while the add and get methods use the provider
     * constants directly.
     */
    public ConnectionActivitySummaryTableHelper(final Context context) {
        super(context);
        this.providerWeekSummary = ConnectionContentProvider.CONTENT_ACTIVITY_WEEK_SUMMARIES_URI;
        this.providerMonthSummary = ConnectionContentProvider.CONTENT_ACTIVITY_MONTH_SUMMARIES_URI;
    }

    /**
     * Turns each map entry into one month-summary row and writes all rows in a single bulkInsert.
     * A key must look like "connectionId:MM-YYYY:type". If split[0] is not a long, Long.parseLong
     * throws and nothing at all is inserted. An entry whose period has no two parts, holds "null"
     * or is not numeric is logged and skipped, and the other entries are still written.
     * synchronized serializes concurrent calls on the same helper instance.
     */
    private synchronized void addMonthSummary(final HashMap<String, SummaryGroupedActivities> monthSummary,
                                              final String keygroupType) {
        List<ContentValues> contentValues = new ArrayList<>();

        long start = System.currentTimeMillis();

        for (Map.Entry<String, SummaryGroupedActivities> entry : monthSummary.entrySet()) {
            ContentValues values = new ContentValues();
            String[] split = entry.getKey().split(":");
            // split[0] is the user profile id that calculateStatistics put in the key; it is
            // stored as connection_id.
            long connectionId = Long.parseLong(split[0]);

            // split[2] is the converted type text from the key and is stored under activity_type
            // or event_type to match the grouping column; any other grouping stores neither
            // column.
            if (keygroupType.equalsIgnoreCase("activityTypeKey")) {
                values.put("activity_type", TypeStringConverter
                        .getActivityType(split[2]).toString());
            } else if (keygroupType.equalsIgnoreCase("eventTypeKey")) {
                values.put("event_type",
                        TypeStringConverter.getEventType(split[2]).toString());
            }

            String[] monthyear = split[1].split("-");
            // A NULL period from the query is read as null, and string concatenation turns it into
            // the text "null", giving a key like "5:null-null:T"; such keys are rejected here
            // instead of being parsed.
            if (monthyear.length != 2 || monthyear[0] == null || monthyear[1] == null || monthyear[0].equalsIgnoreCase(
                    "null") || monthyear[1].equalsIgnoreCase("null")) {
                tracker.logEvent("Strange",
                        "Key '" + entry.getKey() + "'for connection month summary is not valid");

                continue;
            }

            int month;
            int year;

            try {
                // Example: key "5:03-2023:T" gives connectionId 5, month 3 and year 2023; parseInt
                // drops the leading zero that strftime adds.
                month = Integer.parseInt(monthyear[0]);
                year = Integer.parseInt(monthyear[1]);
            } catch (Exception e) {
                tracker.logEvent("Strange",
                        "Key '" + entry.getKey() + "'for connection month summary is not valid");

                continue;
            }

            SummaryGroupedActivities monthSum = entry.getValue();

            values.put("connection_id", connectionId);
            values.put("month", month);
            values.put("year", year);
            values.put("count", monthSum.getTotalActivities());

            // Each measure is written twice: a display string with unit taken from the summary
            // object, and the raw number in the _value column, which readResult later sums.
            values.put("sumCalories", monthSum.getTotalCaloriesWithUnit());
            values.put("sumCalories_value", monthSum.getTotalCalories());

            values.put("sumDistance", monthSum.getTotalDistanceWithUnit());
            values.put("sumDistance_value", monthSum.getTotalDistance());

            values.put("sumDuration", monthSum.getTotalDurationWithUnit());
            values.put("sumDuration_value", monthSum.getTotalDuration());

            values.put("sumDurationMoving",
                    monthSum.getTotalMovingDurationWithUnit());
            values.put("sumDurationMoving_value",
                    monthSum.getTotalMovingDuration());

            values.put("sumUpward_altitude",
                    monthSum.getTotalUpdwardAltitudeWithUnit());
            values.put("sumUpward_altitude_value",
                    monthSum.getTotalUpdwardAltitude());

            values.put("sumDownward_altitude",
                    monthSum.getTotalDownwardAltitudeWithUnit());
            values.put("sumDownward_altitude_value",
                    monthSum.getTotalDownwardAltitude());

            contentValues.add(values);
        }

        // An empty map still reaches bulkInsert, with an empty list.
        bulkInsert(ConnectionContentProvider.CONTENT_ACTIVITY_MONTH_SUMMARIES_URI, contentValues);
        Log.i("add month summaries", (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * Same flow as addMonthSummary but for week-of-year rows, whose key period is "week-year". For
     * example, "5:9-2023:T" stores week_of_year 9 and year 2023. Here the two numbers are parsed
     * without a try block, so a non-numeric part makes parseInt throw, which ends the method
     * before bulkInsert.
     */
    private synchronized void addWeekSummary(final HashMap<String, SummaryGroupedActivities> weeksSummary,
                                             final String keygroupType) {
        List<ContentValues> contentValues = new ArrayList<>();

        long start = System.currentTimeMillis();

        for (Map.Entry<String, SummaryGroupedActivities> entry : weeksSummary.entrySet()) {
            ContentValues values = new ContentValues();
            String[] split = entry.getKey().split(":");
            long connectionId = Long.parseLong(split[0]);

            if (keygroupType.equalsIgnoreCase("activityTypeKey")) {
                values.put("activity_type", TypeStringConverter
                        .getActivityType(split[2]).toString());
            } else if (keygroupType.equalsIgnoreCase("eventTypeKey")) {
                values.put("event_type",
                        TypeStringConverter.getEventType(split[2]).toString());
            }

            String[] weekyear = split[1].split("-");
            if (weekyear.length != 2 || weekyear[0] == null || weekyear[1] == null || weekyear[0].equalsIgnoreCase(
                    "null") || weekyear[1].equalsIgnoreCase("null")) {
                tracker.logEvent("Strange",
                        "Key '" + entry.getKey() + "'for connection week summary is not valid");

                continue;
            }

            int week = Integer.parseInt(weekyear[0]);
            int year = Integer.parseInt(weekyear[1]);

            SummaryGroupedActivities weekSum = entry.getValue();

            values.put("connection_id", connectionId);
            values.put("week_of_year", week);
            values.put("year", year);
            values.put("count", weekSum.getTotalActivities());

            values.put("sumCalories", weekSum.getTotalCaloriesWithUnit());
            values.put("sumCalories_value", weekSum.getTotalCalories());

            values.put("sumDistance", weekSum.getTotalDistanceWithUnit());
            values.put("sumDistance_value", weekSum.getTotalDistance());

            values.put("sumDuration", weekSum.getTotalDurationWithUnit());
            values.put("sumDuration_value", weekSum.getTotalDuration());

            values.put("sumDurationMoving",
                    weekSum.getTotalMovingDurationWithUnit());
            values.put("sumDurationMoving_value",
                    weekSum.getTotalMovingDuration());

            values.put("sumUpward_altitude",
                    weekSum.getTotalUpdwardAltitudeWithUnit());
            values.put("sumUpward_altitude_value",
                    weekSum.getTotalUpdwardAltitude());

            values.put("sumDownward_altitude",
                    weekSum.getTotalDownwardAltitudeWithUnit());
            values.put("sumDownward_altitude_value",
                    weekSum.getTotalDownwardAltitude());

            contentValues.add(values);
        }

        bulkInsert(ConnectionContentProvider.CONTENT_ACTIVITY_WEEK_SUMMARIES_URI, contentValues);
        Log.i("add week summaries", (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * Sums the raw _value columns of summary rows in three ways: per connection and period, per
     * year, and into the overall summary. periodCol and yearCol name the period columns of the
     * table that was queried. Rows for different activity or event types with the same connection
     * and period land in the same entry, because the key has no type. A null cursor gives an empty
     * result; a non-null cursor is always closed here.
     */
    private SummaryActivities readResult(Cursor cursor, final String periodCol, final String yearCol) {
        SummaryActivities summaryActivities = new SummaryActivities();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idCol = cursor.getColumnIndex("connection_id");
                int periodIndex = cursor.getColumnIndex(periodCol);
                int yearIndex = cursor.getColumnIndex(yearCol);

                int caloriesValue = cursor.getColumnIndex("sumCalories_value");
                int distanceValue = cursor.getColumnIndex("sumDistance_value");
                int durationValue = cursor.getColumnIndex("sumDuration_value");
                int movingDurationValue = cursor.getColumnIndex("sumDurationMoving_value");
                int countColumn = cursor.getColumnIndex("count");
                int elevationUpward = cursor.getColumnIndex("sumUpward_altitude_value");
                int elevationDownward = cursor.getColumnIndex("sumDownward_altitude_value");

                do {
                    int month = cursor.getInt(periodIndex);
                    int year = cursor.getInt(yearIndex);
                    // Example: connection 5, period 3 and year 2023 give "5:03-2023". %02d only
                    // pads to two digits, so week 12 stays "12" and the year keeps all four
                    // digits.
                    String key = cursor.getLong(idCol) + ":" + String.format(Locale.ENGLISH, "%02d-%02d", month,
                            year);

                    SummaryGroupedActivities summarytype = new SummaryGroupedActivities();
                    SummaryGroupedActivities summaryyear = new SummaryGroupedActivities();
                    // An existing entry is fetched and added to, so repeated keys and years build
                    // up totals instead of replacing earlier rows.
                    if (summaryActivities.getSummaryActivitiesGrouped().containsKey(key)) {
                        summarytype = summaryActivities.getSummaryActivitiesGrouped().get(key);
                    }
                    if (summaryActivities.getSummaryActivitiesGroupedYear().get(year) != null) {
                        summaryyear = summaryActivities.getSummaryActivitiesGroupedYear().get(year);
                    }

                    // Only the raw numeric columns are read; the unit strings stored beside them
                    // are ignored.
                    int count = cursor.getInt(countColumn);
                    double calories = cursor.getDouble(caloriesValue);
                    double distance = cursor.getDouble(distanceValue);
                    double duration = cursor.getDouble(durationValue);
                    double durationmoving = cursor.getDouble(movingDurationValue);
                    double upward = cursor.getDouble(elevationUpward);
                    double downward = cursor.getDouble(elevationDownward);

                    // A key that maps to null would otherwise fail on the first setter below.
                    if (summarytype == null)
                        summarytype = new SummaryGroupedActivities();
                    summarytype.setTotalActivities(summarytype.getTotalActivities() + count);
                    summarytype.setTotalCalories(summarytype.getTotalCalories() + calories);
                    summarytype.setTotalDistance(summarytype.getTotalDistance() + distance);
                    summarytype.setTotalDuration(summarytype.getTotalDuration() + duration);
                    summarytype.setTotalMovingDuration(summarytype.getTotalMovingDuration() + durationmoving);
                    summarytype.setTotalDownwardAltitude(summarytype.getTotalDownwardAltitude() + downward);
                    summarytype.setTotalUpdwardAltitude(summarytype.getTotalUpdwardAltitude() + upward);

                    summaryyear.setTotalActivities(summaryyear.getTotalActivities() + count);
                    summaryyear.setTotalCalories(summaryyear.getTotalCalories() + calories);
                    summaryyear.setTotalDistance(summaryyear.getTotalDistance() + distance);
                    summaryyear.setTotalDuration(summaryyear.getTotalDuration() + duration);
                    summaryyear.setTotalMovingDuration(summaryyear.getTotalMovingDuration() + durationmoving);
                    summaryyear.setTotalDownwardAltitude(summaryyear.getTotalDownwardAltitude() + downward);
                    summaryyear.setTotalUpdwardAltitude(summaryyear.getTotalUpdwardAltitude() + upward);

                    // The overall summary gets every row exactly once, so it equals both the sum
                    // of the per-key entries and the sum of the per-year entries.
                    summaryActivities.getSummary()
                            .setTotalActivities(summaryActivities.getSummary().getTotalActivities() + count);
                    summaryActivities.getSummary()
                            .setTotalCalories(summaryActivities.getSummary().getTotalCalories() + calories);
                    summaryActivities.getSummary()
                            .setTotalDistance(summaryActivities.getSummary().getTotalDistance() + distance);
                    summaryActivities.getSummary()
                            .setTotalDuration(summaryActivities.getSummary().getTotalDuration() + duration);
                    summaryActivities.getSummary()
                            .setTotalMovingDuration(summaryActivities.getSummary().getTotalMovingDuration() +
                                    durationmoving);
                    summaryActivities.getSummary()
                            .setTotalDownwardAltitude(summaryActivities.getSummary().getTotalDownwardAltitude() +
                                    downward);
                    summaryActivities.getSummary()
                            .setTotalUpdwardAltitude(summaryActivities.getSummary().getTotalUpdwardAltitude() +
                                    upward);

                    // Putting the object back stores new objects; for fetched ones it puts the
                    // same object again.
                    summaryActivities.getSummaryActivitiesGrouped().put(key, summarytype);
                    summaryActivities.getSummaryActivitiesGroupedYear().put(year, summaryyear);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return summaryActivities;
    }

    /**
     * Sums activities that have no multiSportParentId in SQL, per user profile, period and
     * grouping column. Rows that convert to the same type are then merged in a map and stored as
     * month or week summaries. groupColumnName must be activityTypeKey or eventTypeKey; for any
     * other name the method closes the cursor at the first row and returns without storing
     * anything. The switch at the end writes only the month and week views.
     */
    @Override
    protected void calculateStatistics(final GroupedView groupedView, final String groupColumnName) {
        long start = System.currentTimeMillis();
        List<String> columns = new ArrayList<>();
        // all columns that are present in the view
        columns.add("count (_id) as _id");
        columns.add("userProfileId");
        // The grouping column is aliased so the loop below finds it under one name, whichever
        // column is grouped.
        columns.add(groupColumnName + " as groupTypeColumn");
        columns.add("sum (calories_value) as calories_value");
        columns.add("sum (distance) as distance");
        columns.add("sum (duration) as duration");
        columns.add("sum (movingDuration) as movingDuration");
        columns.add("sum (elevationGain) as elevationGain");
        columns.add("sum (elevationLoss) as elevationLoss");

        // month_week and year are the aliases defined by the period columns added in the switch;
        // the grouping column is appended after them in the selection.
        String groupby = "userProfileId, month_week, year";

        switch (groupedView) {
            case Grouped_by_month:
                // find the month
                columns.add("strftime('%m', datetime(startTimeLocal, 'localtime')) as month_week");

                // find the year
                columns.add("strftime('%Y', datetime(startTimeLocal, 'localtime')) as year");
                break;
            // ISO 8601 week numbering: '-3 days' followed by 'weekday 4' moves any date to the
            // Thursday of its Monday-to-Sunday week. That Thursday's day of year gives the week
            // number. Example: a Friday shifts back to the Tuesday, then forward to the Thursday
            // just before it; if that Thursday is day 10, (10 - 1) / 7 + 1 = 2. Days near the turn
            // of the year can therefore count toward the neighbouring year.
            case Grouped_by_week:
                // get the week of year
                columns.add(
                        "((strftime('%j', date(datetime(startTimeLocal, 'localtime'), '-3 days', 'weekday 4')) - 1) / 7 + 1) as month_week");

                // The year comes from the same shifted Thursday, so the week number and year
                // always belong together.
                columns.add("strftime('%Y', date(datetime(startTimeLocal, 'localtime'), '-3 days', 'weekday 4')) as year");
                break;
            // With no period, rows are grouped only by profile and the grouping column.
            default:
                groupby = "userProfileId";
                break;
        }

        String[] constcolumns = new String[columns.size()];
        columns.toArray(constcolumns);

        // the closing bracket ends the provider's selection so a GROUP BY can be appended
        Cursor cursor =
                contentResolver.query(ConnectionContentProvider.CONTENT_ACTIVITY_URI,
                        constcolumns,
                        "multiSportParentId IS NULL ) GROUP BY " + groupby + ",(" + groupColumnName, null, null);

        // Keys have the form "profileId:period-year:type", the form that addMonthSummary and
        // addWeekSummary split apart.
        HashMap<String, SummaryGroupedActivities> summaries = new HashMap<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int userIdCol = cursor.getColumnIndex("userProfileId");
                int countcolumn = cursor.getColumnIndex("_id");
                int typeColumn = cursor.getColumnIndex("groupTypeColumn");
                int monthCol = cursor.getColumnIndex("month_week");
                int yearCol = cursor.getColumnIndex("year");
                int caloriesCol = cursor.getColumnIndex("calories_value");
                int distanceCol = cursor.getColumnIndex("distance");
                int durationCol = cursor.getColumnIndex("duration");
                int durationMovingCol = cursor.getColumnIndex("movingDuration");
                int upwardCol = cursor.getColumnIndex("elevationGain");
                int downwardCol = cursor.getColumnIndex("elevationLoss");

                do {
                    String groupType = cursor.getString(typeColumn);

                    // The raw column text is converted to its type name, so different raw values
                    // that convert to the same type share one key and are summed here rather than
                    // in SQL.
                    if (groupColumnName.equalsIgnoreCase("activityTypeKey")) {
                        groupType = TypeStringConverter.getActivityType(groupType).toString();
                    } else if (groupColumnName.equalsIgnoreCase("eventTypeKey")) {
                        groupType = TypeStringConverter.getEventType(groupType).toString();
                    } else {
                        // if the grouped type does not match any groups
                        cursor.close();
                        return;
                    }

                    long userprofileId = cursor.getLong(userIdCol);
                    // getString keeps strftime's zero-padded month, such as "03"; a NULL period
                    // reads as null and becomes "null" in the key, which the add methods then
                    // skip.
                    String year = cursor.getString(yearCol);
                    String month = cursor.getString(monthCol);
                    String key = userprofileId + ":" + month + "-" + year + ":" + groupType;

                    SummaryGroupedActivities summarytype = new SummaryGroupedActivities();
                    if (summaries.containsKey(key)) {
                        summarytype = summaries.get(key);
                    }

                    if (summarytype == null)
                        summarytype = new SummaryGroupedActivities();
                    summarytype.setTotalActivities(summarytype.getTotalActivities() + cursor.getInt(countcolumn));
                    summarytype.setTotalCalories(summarytype.getTotalCalories() + cursor.getDouble(caloriesCol));
                    summarytype.setTotalDistance(summarytype.getTotalDistance() + cursor.getDouble(distanceCol));
                    summarytype.setTotalDuration(summarytype.getTotalDuration() + cursor.getDouble(durationCol));
                    summarytype.setTotalMovingDuration(
                            summarytype.getTotalMovingDuration() + cursor.getDouble(durationMovingCol));
                    summarytype.setTotalUpdwardAltitude(
                            summarytype.getTotalUpdwardAltitude() + cursor.getDouble(upwardCol));
                    summarytype.setTotalDownwardAltitude(
                            summarytype.getTotalDownwardAltitude() + cursor.getDouble(downwardCol));

                    summaries.put(key, summarytype);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        Log.i("calculating summary", (System.currentTimeMillis() - start) + " ms for " +
                groupedView);

        // For any other view the map is dropped without being stored.
        switch (groupedView) {
            case Grouped_by_month:
                addMonthSummary(summaries, groupColumnName);
                break;
            case Grouped_by_week:
                addWeekSummary(summaries, groupColumnName);
                break;
        }

    }

    /**
     * Filters the stored month summaries by type and passes the cursor to readResult with the
     * month columns. With groupActivity, type stands for a group and is expanded into an IN list
     * of its member types, such as activity_type in ('A','B'); otherwise it becomes an equality
     * test. An event type is joined with AND, or stands alone when no type is given. Values are
     * quoted straight into the selection, with no selection arguments.
     */
    @Override
    protected SummaryActivities getMonthSummary(ActivityType type, EventType eventType, boolean groupActivity) {
        StringBuilder search = new StringBuilder();

        if (type != null) {
            if (groupActivity) {
                search = new StringBuilder("activity_type in (");

                List<ActivityType> types = ActivityTypeMapping.getTypesFromGroup(type, this.context);
                for (int i = 0; i < types.size(); i++) {
                    ActivityType activityType = types.get(i);
                    search.append("'").append(activityType.toString()).append("'");
                    // A comma goes between elements only, never after the last one, so the IN list
                    // stays valid SQL.
                    if (i != types.size() - 1)
                        search.append(",");
                }
                search.append(") ");
            } else
                search = new StringBuilder("activity_type = '" + type + "'");
        }

        if (eventType != null) {
            if (search.length() > 0)
                search.append(" AND ");
            search.append("event_type").append(" = '").append(eventType)
                    .append("'");
        }

        // all
        if (type == null && eventType == null)
            search = new StringBuilder("activity_type is not null");

        // With both filters null, the selection is "activity_type is not null"; addMonthSummary
        // writes no activity_type for rows grouped by eventTypeKey.
        Cursor cursor = this.contentResolver.query(ConnectionContentProvider.CONTENT_ACTIVITY_MONTH_SUMMARIES_URI,
                null, search.toString(), null, null);

        return readResult(cursor, "month", "year");
    }

    /**
     * Builds the same filter as getMonthSummary but queries the week table, so readResult keys the
     * rows by week_of_year instead of month.
     */
    @Override
    protected SummaryActivities getWeekSummary(final ActivityType type,
                                               EventType eventtype,
                                               final boolean groupActivity) {
        StringBuilder search = new StringBuilder();

        if (type != null) {
            if (groupActivity) {
                search = new StringBuilder("activity_type in (");

                List<ActivityType> types = ActivityTypeMapping.getTypesFromGroup(type, this.context);
                for (int i = 0; i < types.size(); i++) {
                    ActivityType activityType = types.get(i);
                    search.append("'").append(activityType.toString()).append("'");
                    if (i != types.size() - 1)
                        search.append(",");
                }
                search.append(") ");
            } else
                search = new StringBuilder("activity_type = '" + type + "'");
        }

        if (eventtype != null) {
            if (search.length() > 0)
                search.append(" AND ");
            search.append("event_type").append(" = '").append(eventtype)
                    .append("'");
        }

        // all
        if (type == null && eventtype == null)
            search = new StringBuilder("activity_type is not null");


        Cursor cursor = this.contentResolver.query(ConnectionContentProvider.CONTENT_ACTIVITY_WEEK_SUMMARIES_URI,
                null, search.toString(), null, null);

        return readResult(cursor, "week_of_year", "year");
    }

    /**
     * Adds the row counts of the week and month summary tables and returns true only when both are
     * zero. A null cursor, or one with no row, adds nothing, so a table that cannot be queried
     * counts as empty.
     */
    @Override
    public boolean isStatisticEmpty() {
        int count = 0;
        Cursor cursor = this.contentResolver.query(this.providerWeekSummary, new String[] {"COUNT(_id) as count"},
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int countcol = cursor.getColumnIndex("count");
                count = cursor.getInt(countcol);
            }
            cursor.close();
        }
        cursor = this.contentResolver.query(this.providerMonthSummary, new String[] {"COUNT(_id) as count"}, null
                , null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int countcol = cursor.getColumnIndex("count");
                count += cursor.getInt(countcol);
            }
            cursor.close();
        }
        if (count == 0)
            return true;
        return false;
    }
}
