/*
 * Holds the SQLite statements for per-week VO2 max summaries, built like the month table but keyed
 * by week_of_year and year; the CREATE INDEX string must run after SQL_CREATE_ENTRIES.
 */
package com.selrato.diarygarmin.database.tables.vo2max;

public class Vo2MaxWeekSummaryTable extends Vo2MaxSummaryTable {
    public static final String TABLE_NAME = "vo2max_week_summary";

    /**
     * Only the week number is stored here, so rows from different years can share the same value
     * and are told apart by the year column.
     */
    public static final String COLUMN_NAME_WEEK_OF_YEAR = "week_of_year";
    public static final String COLUMN_NAME_YEAR = "year";

    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_ACTIVITY_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEEK_OF_YEAR + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_YEAR + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_VALUE + DOUBLE_TYPE +
                    " )";

    public static final String INDEX_NAME_ACTIVITY_TYPE = TABLE_NAME+"_"+COLUMN_NAME_ACTIVITY_TYPE+"_idx";

    public static final String SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX=
            "CREATE INDEX " + INDEX_NAME_ACTIVITY_TYPE +" ON "+TABLE_NAME+"("+COLUMN_NAME_ACTIVITY_TYPE+");";
}
