/*
 * Describes a per-connection version of the monthly activity summary table: the inherited summary
 * columns plus a connection_id column, with three index statements. Column name constants and type
 * fragments come from the superclass. TABLE_NAME and SQL_CREATE_ENTRIES here hide the superclass
 * fields of the same name. Every index statement refers to this table, so SQL_CREATE_ENTRIES must
 * run first.
 */
package com.selrato.diarygarmin.database.tables.connections;

import com.selrato.diarygarmin.database.tables.activity.ActivityMonthSummaryTable;

public class ConnectionActivityMonthSummaryTable extends ActivityMonthSummaryTable {
    /**
     * Static fields are hidden, not overridden. Inside this class TABLE_NAME means this value, but
     * code that writes ActivityMonthSummaryTable.TABLE_NAME still gets the superclass table, so
     * callers must name this class explicitly.
     */
    public static final String TABLE_NAME = "connection_activity_month_summary";

    /**
     * Holds the connection a summary row belongs to; every index in this class includes it.
     */
    public static final String COLUMN_NAME_CONNECTION_ID = "connection_id";

    /**
     * Each total appears twice, once as a TEXT column and once as a DOUBLE column whose constant
     * ends in _VALUE. Month and year together place the row in time. The last column has no
     * trailing separator before " )".
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_CONNECTION_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_EVENT_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MONTH + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_YEAR + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DISTANCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DISTANCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION_MOVING + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION_MOVING_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_CALORIES + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_CALORIES_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DOWNWARD_ALTITUDE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DOWNWARD_ALTITUDE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_UPWARD_ALTITUDE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_UPWARD_ALTITUDE_VALUE + DOUBLE_TYPE +
                    " )";

    /**
     * Produces the index name connection_activity_month_summary_connection_id_idx, which serves
     * queries fetching all rows of one connection.
     */
    public static final String SQL_CREATE_ENTRIES_FRIEND_ID_INDEX =
            "CREATE INDEX " + TABLE_NAME + "_" + COLUMN_NAME_CONNECTION_ID + "_idx ON " + TABLE_NAME + "(" + COLUMN_NAME_CONNECTION_ID + ");";
    /**
     * These composite indexes put the type column first. They therefore help filters on the type
     * alone or on type plus connection, but not on connection alone, which relies on the index
     * above.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX =
            "CREATE INDEX " + TABLE_NAME + "_" + COLUMN_NAME_ACTIVITY_TYPE + "_" + COLUMN_NAME_CONNECTION_ID + "_idx ON " + TABLE_NAME + "(" + COLUMN_NAME_ACTIVITY_TYPE + ", " + COLUMN_NAME_CONNECTION_ID + ");";
    public static final String SQL_CREATE_ENTRIES_EVENT_TYPE_INDEX =
            "CREATE INDEX " + TABLE_NAME + "_" + COLUMN_NAME_EVENT_TYPE + "_" + COLUMN_NAME_CONNECTION_ID + "_idx ON " + TABLE_NAME + "(" + COLUMN_NAME_EVENT_TYPE + ", " + COLUMN_NAME_CONNECTION_ID + ");";
}
