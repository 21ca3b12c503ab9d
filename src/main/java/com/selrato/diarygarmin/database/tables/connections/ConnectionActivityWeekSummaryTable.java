/*
 * Describes a per-connection version of the weekly activity summary table: the inherited summary
 * columns plus connection_id, keyed in time by week of year and year. Unlike the monthly variant,
 * the index names are held in their own constants, so other code can refer to an index by name.
 * Column constants and type fragments come from ActivityWeekSummaryTable, while TABLE_NAME and
 * SQL_CREATE_ENTRIES hide that class's fields of the same name. The three index statements must
 * run after the table is created.
 */
package com.selrato.diarygarmin.database.tables.connections;

import com.selrato.diarygarmin.database.tables.activity.ActivityWeekSummaryTable;

public class ConnectionActivityWeekSummaryTable extends ActivityWeekSummaryTable {
    /**
     * Hides the superclass TABLE_NAME; code must reference ConnectionActivityWeekSummaryTable
     * explicitly to reach this table.
     */
    public static final String TABLE_NAME = "connection_activity_week_summary";

    /**
     * Column tying each weekly summary row to a connection; it appears in every index below.
     */
    public static final String COLUMN_NAME_CONNECTION_ID = "connection_id";

    /**
     * Resolves to connection_activity_week_summary_connection_id_idx.
     */
    public static final String INDEX_NAME_CONNECTION = TABLE_NAME + "_" + ConnectionActivityWeekSummaryTable.COLUMN_NAME_CONNECTION_ID + "_idx";
    public static final String INDEX_NAME_ACTIVITY_TYPE = TABLE_NAME + "_" + COLUMN_NAME_ACTIVITY_TYPE + "_" + COLUMN_NAME_CONNECTION_ID + "_idx";
    /**
     * Qualifying the constants with class names resolves to the same static fields as the
     * unqualified forms on the line above, so both styles yield equivalent names.
     */
    public static final String INDEX_NAME_EVENT_TYPE = TABLE_NAME + "_" + ActivityWeekSummaryTable.COLUMN_NAME_EVENT_TYPE + "_" + ConnectionActivityWeekSummaryTable.COLUMN_NAME_CONNECTION_ID + "_idx";


    /**
     * Same layout as the monthly per-connection table except that COLUMN_NAME_WEEK_OF_YEAR
     * replaces the month column. Each total is stored both as TEXT and as a DOUBLE _VALUE column.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_CONNECTION_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_EVENT_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEEK_OF_YEAR + INT_TYPE + COMMA_SEP +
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
     * Single-column index for fetching every weekly row of one connection.
     */
    public static final String SQL_CREATE_ENTRIES_CONNECTION_ID_INDEX =
            "CREATE INDEX " + INDEX_NAME_CONNECTION + " ON " + TABLE_NAME + "(" + COLUMN_NAME_CONNECTION_ID + ");";
    /**
     * The type column leads each composite index, so these cover type-only or type-plus-connection
     * filters; connection-only filters use the index above.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX =
            "CREATE INDEX " + INDEX_NAME_ACTIVITY_TYPE + " ON " + TABLE_NAME + "(" + COLUMN_NAME_ACTIVITY_TYPE + ", " + COLUMN_NAME_CONNECTION_ID + ");";
    public static final String SQL_CREATE_ENTRIES_EVENT_TYPE_INDEX =
            "CREATE INDEX " + INDEX_NAME_EVENT_TYPE + " ON " + TABLE_NAME + "(" + COLUMN_NAME_EVENT_TYPE + ", " + COLUMN_NAME_CONNECTION_ID + ");";
}
