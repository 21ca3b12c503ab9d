/*
 * Holds the schema of the activity_month_summary table, with counts and summed TEXT/DOUBLE pairs
 * per activity type, event type, month and year. Two index statements cover activity_type and
 * event_type, and both must run after the table statement.
 */
package com.selrato.diarygarmin.database.tables.activity;

/**
 * TABLE_NAME and the SQL fields here are static, so they hide rather than override any same-named
 * fields in ActivitySummaryTable. Which value is used depends on the class named at the reference.
 */
public class ActivityMonthSummaryTable extends ActivitySummaryTable {
    public static final String TABLE_NAME = "activity_month_summary";
    public static final String INDEX_NAME_ACTIVITY_TYPE = "activity_month_summary_activity_type_idx";
    public static final String INDEX_NAME_EVENT_TYPE = "activity_month_summary_event_type_idx";

    /**
     * Only month and year have constants. The other column names are written as literals in the
     * create statement and in the index statements.
     */
    public static final String COLUMN_NAME_MONTH = "month";
    public static final String COLUMN_NAME_YEAR = "year";


    /**
     * The column names are literal strings, so renaming activity_type or event_type means editing
     * both this statement and the matching index statement. The final column has no trailing comma
     * before " )".
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "activity_type TEXT," +
                    "event_type TEXT," +
                    "count INTEGER," +
                    COLUMN_NAME_MONTH + " INTEGER," +
                    COLUMN_NAME_YEAR + " INTEGER," +
                    "sumDistance TEXT," +
                    "sumDistance_value DOUBLE," +
                    "sumDuration TEXT," +
                    "sumDuration_value DOUBLE," +
                    "sumDurationMoving TEXT," +
                    "sumDurationMoving_value DOUBLE," +
                    "sumCalories TEXT," +
                    "sumCalories_value DOUBLE," +
                    "sumDownward_altitude TEXT," +
                    "sumDownward_altitude_value DOUBLE," +
                    "sumUpward_altitude TEXT," +
                    "sumUpward_altitude_value DOUBLE" +
                    " )";
    /**
     * Creates the index on the activity type column of the month summary table.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX =
            "CREATE INDEX " + INDEX_NAME_ACTIVITY_TYPE +
                    " ON " + TABLE_NAME + "(activity_type);";

    /**
     * This indexes event_type, named by a literal that must match the column in
     * SQL_CREATE_ENTRIES. It has no IF NOT EXISTS, so a second run fails.
     */
    public static final String SQL_CREATE_ENTRIES_EVENT_TYPE_INDEX =
            "CREATE INDEX " + INDEX_NAME_EVENT_TYPE +
                    " ON " + TABLE_NAME + "(event_type);";
}
