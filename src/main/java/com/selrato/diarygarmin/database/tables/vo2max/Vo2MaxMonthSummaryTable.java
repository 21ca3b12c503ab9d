/*
 * Holds the SQLite statements for per-month VO2 max summaries: a CREATE TABLE built from the base
 * class's columns and type suffixes plus month and year, and a CREATE INDEX that can only run
 * after the table exists.
 */
package com.selrato.diarygarmin.database.tables.vo2max;

public class Vo2MaxMonthSummaryTable extends Vo2MaxSummaryTable{
    public static final String TABLE_NAME = "vo2max_month_summary";

    public static final String COLUMN_NAME_MONTH = "month";
    public static final String COLUMN_NAME_YEAR = "year";

    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_ACTIVITY_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MONTH + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_YEAR + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_VALUE + DOUBLE_TYPE +
                    " )";

    /**
     * The table-name prefix yields "vo2max_month_summary_activity_type_idx", which differs from
     * the week table's index on the same column, as SQLite needs index names to be unique within a
     * database.
     */
    public static final String INDEX_NAME_ACTIVITY_TYPE = TABLE_NAME+"_"+COLUMN_NAME_ACTIVITY_TYPE+"_idx";

    public static final String SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX=
            "CREATE INDEX " + INDEX_NAME_ACTIVITY_TYPE +" ON "+TABLE_NAME+"("+COLUMN_NAME_ACTIVITY_TYPE+");";
}
