/*
 * Defines the yearly sleep summary table: the shared sleep summary columns plus one INTEGER year
 * column, keyed by a TEXT _id.
 */
package com.selrato.diarygarmin.database.tables.wellness;

public class SleepYearSummaryTable   extends SleepSummaryTable {
    public static final String TABLE_NAME = "year_sleepSummary";
    public static final String COLUMN_NAME_YEAR = "year";
    /**
     * Same layout as the monthly and weekly statements minus their extra period column; because
     * the key is TEXT PRIMARY KEY and not a rowid alias, SQLite does not generate it. Executing
     * the statement again on an existing database fails, since it lacks IF NOT EXISTS.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + TEXT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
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
