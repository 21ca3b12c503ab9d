/*
 * Defines the table of timed wellness points, each with a date, a GMT start and end, a step count,
 * a textual primary activity level, an integer activity level constant and a profile key, plus an
 * index on date. Run the table statement before the index statement, which refers to it.
 */
package com.selrato.diarygarmin.database.tables.wellness;

import android.provider.BaseColumns;

public class WellnessSummaryPointsTable implements BaseColumns {
    public static final String TABLE_NAME = "wellness_points";
    public static final String DATE_TYPE = " DATE";
    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String COMMA_SEP = ",";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_START_GMT = "startGMT";
    public static final String COLUMN_NAME_END_GMT = "endGMT";
    public static final String COLUMN_NAME_STEPS = "steps";
    public static final String COLUMN_NAME_PRIMARY_ACTIVITY_LEVEL = "primaryActivityLevel";
    public static final String COLUMN_NAME_ACTIVITY_LEVEL_CONSTANT = "activityLevelConstant";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePK";
    public static final String INDEX_NAME_DATE = "wellness_points_date_idx";
    /**
     * steps is declared DOUBLE, which SQLite maps to REAL affinity, so an inserted integer 120 is
     * stored as the real 120.0; the GMT columns are DATE and get NUMERIC affinity.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_STEPS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_PRIMARY_ACTIVITY_LEVEL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_LEVEL_CONSTANT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + " )";

    /**
     * Speeds lookups and range queries on date; the index name must be unique within the database.
     */
    public static final String SQL_CREATE_ENTRIES_DATE_INDEX =
            "CREATE INDEX " + INDEX_NAME_DATE +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_DATE + ");";
}
