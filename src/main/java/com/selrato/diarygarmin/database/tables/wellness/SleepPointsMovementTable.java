/*
 * Defines the sleep_point table, whose rows each hold a date, a GMT start and end, an
 * activityLevel and a profile key, along with an index on date. The index statement depends on the
 * table and must run after SQL_CREATE_ENTRIES.
 */
package com.selrato.diarygarmin.database.tables.wellness;

import android.provider.BaseColumns;

public class SleepPointsMovementTable implements BaseColumns {
    public static final String TABLE_NAME = "sleep_point";
    public static final String DATE_TYPE = " DATE";
    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String COMMA_SEP = ",";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_START_GMT = "startGMT";
    public static final String COLUMN_NAME_END_GMT = "endGMT";
    public static final String COLUMN_NAME_ACTIVITY_LEVEL = "activityLevel";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePK";
    /**
     * Index names share one namespace per SQLite database, so this name must differ from the one
     * in SleepPointsLevelTable even though both index a column called date.
     */
    public static final String INDEX_NAME_DATE = "sleep_point_date_idx";
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_LEVEL + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + " )";
    public static final String SQL_CREATE_ENTRIES_DATE_INDEX =
            "CREATE INDEX " + INDEX_NAME_DATE +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_DATE + ");";

}
