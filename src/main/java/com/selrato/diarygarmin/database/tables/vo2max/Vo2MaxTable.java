/*
 * Defines the SQLite table of dated VO2 max readings per activity type, plus an index on that
 * type; the index statement names this table, so SQL_CREATE_ENTRIES must be executed before it.
 */
package com.selrato.diarygarmin.database.tables.vo2max;

import android.provider.BaseColumns;

/**
 * Table for the max VO2 values.
 */
public final class Vo2MaxTable implements BaseColumns {
    public static final String TABLE_NAME = "vo2max";

    public static final String COLUMN_NAME_DATE="calendarDate";
    public static final String COLUMN_NAME_VALUE="value";
    /**
     * Named "activityTypeKey" here but "activity_type" in the summary tables, so a query that
     * spans both must use each class's own constant.
     */
    public static final String COLUMN_NAME_ACTIVITY_TYPE= "activityTypeKey";

    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String TEXT_TYPE = " TEXT";
    public static final String COMMA_SEP = ",";
    /**
     * DOUBLE and DATE are not native SQLite types: under SQLite's affinity rules, "DOUBLE" gets
     * REAL affinity and "DATE" gets NUMERIC affinity.
     */
    public static final String DOUBLE_TYPE = " DOUBLE";

    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_DATE+DATE_TYPE+COMMA_SEP +
                    COLUMN_NAME_VALUE+DOUBLE_TYPE+COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_TYPE+TEXT_TYPE +
                    " )";

    public static final String INDEX_NAME_ACTIVITY_TYPE= TABLE_NAME+"_"+COLUMN_NAME_ACTIVITY_TYPE+"_idx";

    public static final String SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX=
            "CREATE INDEX "+INDEX_NAME_ACTIVITY_TYPE +
            " ON "+TABLE_NAME+
            "("+COLUMN_NAME_ACTIVITY_TYPE+");";
}
