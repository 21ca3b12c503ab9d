/*
 * Defines the workoutSegment table, whose rows each carry a workoutId, a segmentOrder and a sport
 * type key. It also defines an index on workoutId, so finding the segments of one workout does not
 * scan the whole table.
 */
package com.selrato.diarygarmin.database.tables.workout;

import android.provider.BaseColumns;

public final class WorkoutSegmentTable implements BaseColumns {
    public final static String TABLE_NAME = "workoutSegment";

    public final static String INDEX_NAME_WORKOUT = "workoutSegment_workoutId_idx";

    public final static String COLUMN_NAME_SPORT_TYPE = "stportTypeKey";
    public final static String COLUMN_NAME_WORKOUT_ID = "workoutId";
    public final static String COLUMN_NAME_SEGMENT_ORDER = "segmentOrder";

    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DATE_TYPE = " DATE";

    public static final String COMMA_SEP = ",";

    /**
     * _id is INTEGER PRIMARY KEY, an alias of the SQLite rowid, so a value is assigned
     * automatically when an insert leaves it out. No comma follows the last column.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    WorkoutSegmentTable._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_WORKOUT_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SEGMENT_ORDER + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SPORT_TYPE + TEXT_TYPE +
                    " )";

    /**
     * Run this after SQL_CREATE_ENTRIES, because CREATE INDEX fails on a table that does not exist
     * yet.
     */
    public static final String SQL_CREATE_ENTRIES_WORKOUT_INDEX =
            "CREATE INDEX " + INDEX_NAME_WORKOUT + " ON " + WorkoutSegmentTable.TABLE_NAME + "(" + COLUMN_NAME_WORKOUT_ID + ");";
}
