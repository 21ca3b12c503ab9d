/*
 * Defines the all-time sleep summary table by reusing the column constants of the shared sleep
 * summary base, adding only a table name and a CREATE statement with no period column such as year
 * or month.
 */
package com.selrato.diarygarmin.database.tables.wellness;

public class SleepAllSummaryTable extends SleepSummaryTable {
    public static final String TABLE_NAME = "all_sleepSummary";
    /**
     * _id is TEXT PRIMARY KEY, which is not a rowid alias, so SQLite generates no key for it.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + TEXT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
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
