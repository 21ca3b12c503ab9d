/*
 * Holds the schema for a per-day heart-rate summary table: column names, a projection array, a
 * CREATE TABLE statement, a calendar-date index and two helpers that prefix a column with the
 * table name. The type constants start with a space, so maxHeartRate + INT_TYPE + COMMA_SEP yields
 * "maxHeartRate INTEGER,". Execute SQL_CREATE_ENTRIES before the index statement; CREATE TABLE has
 * no IF NOT EXISTS, so running it on a database that already has the table fails.
 */
package com.selrato.diarygarmin.database.tables.wellness;

import android.provider.BaseColumns;

public class DailyHeartRateSummaryTable implements BaseColumns {
    public static final String TABLE_NAME = "daily_heart_rate_summary";
    public static final String DATE_TYPE = " DATE";
    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String COMMA_SEP = ",";
    public static final String ALIAS_JOINER = "_";
    public static final String COLUMN_NAME_CALENDAR_DATE = "calendarDate";
    public static final String COLUMN_NAME_END_TIMESTAMP_GMT = "endTimestampGMT";
    public static final String COLUMN_NAME_END_TIMESTAMP_LOCAL = "endTimestampLocal";
    public static final String COLUMN_NAME_LAST_SEVEN_DAYS_AVG_RESTING_HEART_RATE = "lastSevenDaysAvgRestingHeartRate";
    public static final String COLUMN_NAME_MAX_HEART_RATE = "maxHeartRate";
    public static final String COLUMN_NAME_MIN_HEART_RATE = "minHeartRate";
    public static final String COLUMN_NAME_START_TIMESTAMP_GMT = "startTimestampGMT";
    public static final String COLUMN_NAME_START_TIMESTAMP_LOCAL = "startTimestampLocal";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePK";
    /**
     * Lists all ten columns in the same order as the CREATE statement, so a query with this
     * projection returns them at the positions shown here.
     */
    public static final String[] TABLE_COLUMNS = new String[]{
            _ID,
            COLUMN_NAME_USER_PROFILE_PK,
            COLUMN_NAME_CALENDAR_DATE,
            COLUMN_NAME_START_TIMESTAMP_GMT,
            COLUMN_NAME_END_TIMESTAMP_GMT,
            COLUMN_NAME_START_TIMESTAMP_LOCAL,
            COLUMN_NAME_END_TIMESTAMP_LOCAL,
            COLUMN_NAME_MAX_HEART_RATE,
            COLUMN_NAME_MIN_HEART_RATE,
            COLUMN_NAME_LAST_SEVEN_DAYS_AVG_RESTING_HEART_RATE
    };
    public static final String INDEX_NAME_CALENDAR_DATE = "daily_heart_rate_summary_calendarDate_idx";
    /**
     * INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so an insert without _id gets a
     * new key. The four timestamp columns are declared DATE, which SQLite maps to NUMERIC
     * affinity.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CALENDAR_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_TIMESTAMP_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_TIMESTAMP_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_TIMESTAMP_LOCAL + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_TIMESTAMP_LOCAL + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_HEART_RATE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_HEART_RATE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LAST_SEVEN_DAYS_AVG_RESTING_HEART_RATE + INT_TYPE + " )";
    public static final String SQL_CREATE_ENTRIES_CALENDAR_DATE_INDEX =
            "CREATE INDEX " + INDEX_NAME_CALENDAR_DATE +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_CALENDAR_DATE + ");";

    /**
     * Returns "daily_heart_rate_summary_" plus the column, e.g.
     * "daily_heart_rate_summary_calendarDate".
     */
    public static String addAliasPrefix(String columnName) {
        return TABLE_NAME + ALIAS_JOINER + columnName;
    }

    /**
     * e.g. "daily_heart_rate_summary.minHeartRate", a qualified reference for queries that join
     * tables sharing column names.
     */
    public static String addPrefix(String columnName) {
        return TABLE_NAME + "." + columnName;
    }
}
