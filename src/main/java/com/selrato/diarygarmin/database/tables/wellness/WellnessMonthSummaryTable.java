/*
 * Defines the monthly wellness summary table by combining the sum and average columns inherited
 * from the movement summary base with year, month and a connection id, and adds an index on that
 * connection id. The index statement must run after SQL_CREATE_ENTRIES.
 */
package com.selrato.diarygarmin.database.tables.wellness;

public class WellnessMonthSummaryTable   extends MovementSummaryTable {
    public static final String TABLE_NAME = "wellness_month_summary";
    /**
     * Hides the identical year constant of MovementSummaryTable; both resolve to "year".
     */
    public static final String COLUMN_NAME_YEAR = "year";
    public static final String COLUMN_NAME_MONTH = "month";
    /**
     * _id INTEGER PRIMARY KEY is the rowid alias and gets a key when omitted. Every measure,
     * including distance and sleep, is declared INTEGER, so SQLite turns a value like 1500.0 into
     * the integer 1500, while 1500.5 stays a real.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MONTH + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_YEAR + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_STEPS_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_STEPS_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_CALORIES_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_CALORIES_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_ACTIVE_CALORIES_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_ACTIVE_CALORIES_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_BMR_CALORIES_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_BMR_CALORIES_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DISTANCE_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_DISTANCE_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_SLEEP_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SLEEP_VALUE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CONNECTION_ID + INT_TYPE + " )";
    /**
     * Builds the index name from table and column, giving
     * "wellness_month_summary_connection_id_idx".
     */
    public static final String SQL_CREATE_ENTRIES_FRIEND_ID_INDEX =
            "CREATE INDEX " + TABLE_NAME + "_" + COLUMN_NAME_CONNECTION_ID + "_idx" +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_CONNECTION_ID + ");";
}
