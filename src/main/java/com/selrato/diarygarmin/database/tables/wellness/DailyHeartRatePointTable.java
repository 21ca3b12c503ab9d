/*
 * Defines the SQLite schema of a per-point heart-rate table as string constants: column names, a
 * DDL statement that creates the table, a second that indexes it by calendar date, and helpers
 * that qualify a column name with the table name. The index statement must run after the table
 * statement, since CREATE INDEX needs the table to exist.
 */
package com.selrato.diarygarmin.database.tables.wellness;

import android.provider.BaseColumns;

public class DailyHeartRatePointTable implements BaseColumns {
    public static final String TABLE_NAME = "daily_heart_rate_points";
    public static final String DATE_TYPE = " DATE";
    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String COMMA_SEP = ",";
    public static final String ALIAS_JOINER = "_";
    public static final String COLUMN_NAME_CALENDAR_DATE = "calendarDate";
    public static final String COLUMN_NAME_HEART_RATE = "heartrate";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePK";
    /**
     * Projection of four columns, in a different order than the CREATE statement; the profile key
     * column is not among them.
     */
    public static final String[] TABLE_COLUMNS = new String[]{
            _ID,
            COLUMN_NAME_CALENDAR_DATE,
            COLUMN_NAME_TIMESTAMP,
            COLUMN_NAME_HEART_RATE
    };
    public static final String INDEX_NAME_CALENDAR_DATE = "daily_heart_rate_points_calendarDate_idx";
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_CALENDAR_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_HEART_RATE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TIMESTAMP + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + " )";
    public static final String SQL_CREATE_ENTRIES_CALENDAR_DATE_INDEX =
            "CREATE INDEX " + INDEX_NAME_CALENDAR_DATE +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_CALENDAR_DATE + ");";

    /**
     * Joins the table name and the column with an underscore, e.g. "heartrate" becomes
     * "daily_heart_rate_points_heartrate", a result alias that stays distinct from other tables'
     * columns.
     */
    public static String addAliasPrefix(String columnName) {
        return TABLE_NAME + ALIAS_JOINER + columnName;
    }

    /**
     * e.g. "calendarDate" becomes "daily_heart_rate_points.calendarDate", which picks the right
     * column when a joined table also has calendarDate.
     */
    public static String addPrefix(String columnName) {
        return TABLE_NAME + "." + columnName;
    }
}
