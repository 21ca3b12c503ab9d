/*
 * Defines the schema for per-connection activity totals, one row per connection and activity type.
 * TABLE_COLUMNS gives the full projection for reading rows. addPrefix and addAliasPrefix build
 * table-qualified names and result aliases for joins with other tables. The connection index
 * statement names this table and must follow SQL_CREATE_ENTRIES.
 */
package com.selrato.diarygarmin.database.tables.connections;

import android.provider.BaseColumns;

public class ConnectionStatisticTable implements BaseColumns {
    public static final String TABLE_NAME = "connection_statistic";

    public static final String ALIAS_JOINER = "_";
    public static final String COLUMN_NAME_CONNECTION_ID = "connection_id";
    public static final String COLUMN_NAME_ACTIVITY_TYPE = "activity_type";
    public static final String COLUMN_NAME_TOTAL_ACTIVITIES = "totalActivities";
    public static final String COLUMN_NAME_TOTAL_CALORIES = "totalCalories";
    public static final String COLUMN_NAME_TOTAL_DISTANCE = "totalDistance";
    public static final String COLUMN_NAME_TOTAL_DURATION = "totalDuration";
    public static final String COLUMN_NAME_TOTAL_ELEVATION_GAIN = "totalElevationGain";

    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String COMMA_SEP = ",";
    /**
     * Projection of every column in table order. It must stay in step with SQL_CREATE_ENTRIES,
     * because a query that names a column missing from the table fails.
     */
    public static final String[] TABLE_COLUMNS = {
            _ID,
            COLUMN_NAME_CONNECTION_ID,
            COLUMN_NAME_ACTIVITY_TYPE,
            COLUMN_NAME_TOTAL_ACTIVITIES,
            COLUMN_NAME_TOTAL_CALORIES,
            COLUMN_NAME_TOTAL_DISTANCE,
            COLUMN_NAME_TOTAL_DURATION,
            COLUMN_NAME_TOTAL_ELEVATION_GAIN
    };
    /**
     * All five totals, including the activity count, are declared DOUBLE, so readers get
     * floating-point values even for counts.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_CONNECTION_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TOTAL_ACTIVITIES + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_TOTAL_CALORIES + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_TOTAL_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_TOTAL_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_TOTAL_ELEVATION_GAIN + DOUBLE_TYPE +
                    " )";

    /**
     * Resolves to connection_statistic_connection_id_idx.
     */
    public static final String INDEX_NAME_CONNECTION = TABLE_NAME + "_" + ConnectionStatisticTable.COLUMN_NAME_CONNECTION_ID + "_idx";
    public static final String SQL_CREATE_ENTRIES_CONNECTION_ID_INDEX =
            "CREATE INDEX " + INDEX_NAME_CONNECTION + " ON " + TABLE_NAME + "(" + COLUMN_NAME_CONNECTION_ID + ");";

    /**
     * Builds a result alias for joined queries. For example, "totalCalories" becomes
     * "connection_statistic_totalCalories", which keeps it distinct from same-named columns of
     * other tables in the cursor.
     */
    public static String addAliasPrefix(String name) {
        return TABLE_NAME + ALIAS_JOINER + name;
    }

    /**
     * Qualifies a column with its table, e.g. "connection_id" becomes
     * "connection_statistic.connection_id". This is needed where a join would make a bare name
     * ambiguous.
     */
    public static String addPrefix(String name) {
        return TABLE_NAME + "." + name;
    }
}
