/*
 * Defines the weekly sleep summary table from the shared sleep summary columns plus week_of_year
 * and year, with a TEXT _id as key.
 */
package com.selrato.diarygarmin.database.tables.wellness;

public class SleepWeekSummaryTable   extends SleepSummaryTable {
    public static final String TABLE_NAME = "week_sleepSummary";
    public static final String COLUMN_NAME_YEAR = "year";
    /**
     * Stored under an underscore name, unlike the camelCase shared columns; queries must use this
     * exact string.
     */
    public static final String COLUMN_NAME_WEEK_OF_YEAR = "week_of_year";
    /**
     * Column order is count, week_of_year, year, then the shared averages, total duration and
     * result-type counts; the TEXT key is not a rowid alias, so SQLite assigns none.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + TEXT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEEK_OF_YEAR + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_YEAR + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_DURATION_ACTIVITY_LEVEL_0 + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_DURATION_ACTIVITY_LEVEL_1 + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_DURATION_ACTIVITY_LEVEL_2 + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_COUNT_RESULT_TYPE_OK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_COUNT_RESULT_TYPE_GREAT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_COUNT_RESULT_TYPE_BAD + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_COUNT_RESULT_TYPE_UNKNOWN + INT_TYPE + " )";
}
