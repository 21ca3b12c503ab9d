/*
 * Defines the monthly sleep summary table: the shared sleep summary columns plus month and year,
 * each row keyed by a TEXT _id.
 */
package com.selrato.diarygarmin.database.tables.wellness;

public class SleepMonthSummaryTable   extends SleepSummaryTable {
    public static final String TABLE_NAME = "month_sleepSummary";
    /**
     * month and year are declared here because the shared base has no period columns; both are
     * stored as INTEGER.
     */
    public static final String COLUMN_NAME_MONTH = "month";
    public static final String COLUMN_NAME_YEAR = "year";
    /**
     * _id is TEXT PRIMARY KEY, not a rowid alias, so SQLite generates no key; column order is
     * count, month, year, then the shared averages, total duration and result counts.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + TEXT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MONTH + INT_TYPE + COMMA_SEP +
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
