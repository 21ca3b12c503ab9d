/*
 * Holds the schema of the activity_lengths_new table, one row per length with an index on its
 * activity column. The table statement must run before SQL_CREATE_ENTRIES_ACTIVITY_INDEX, since
 * the index refers to TABLE_NAME. Unlike the labs table, each figure here is a single typed column
 * rather than a TEXT/DOUBLE pair.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

/**
 * Through BaseColumns this class gets _ID, the INTEGER PRIMARY KEY column in the create statement.
 * That key is the only constraint: split_id and lengthIndex may repeat across rows.
 */
public class ActivityLengthsTable implements BaseColumns {
    public static final String TABLE_NAME = "activity_lengths_new";
    public static final String COLUMN_NAME_ACTIVITY = "activity";
    public static final String COLUMN_NAME_SPLIT_ID = "split_id";
    /**
     * startTimeGMT is declared with DATE_TYPE. Comparisons across rows order correctly only if
     * every row stores it in the same form.
     */
    public static final String COLUMN_NAME_START_TIME_GMT = "startTimeGMT";
    public static final String COLUMN_NAME_DISTANCE = "distance";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_AVG_SPEED = "averageSpeed";
    public static final String COLUMN_NAME_MAX_SPEED = "maxSpeed";
    /**
     * The stroke count is an INTEGER column here, whereas the stroke figures in the labs table are
     * DOUBLE.
     */
    public static final String COLUMN_NAME_TOTAL_NUMBER_OF_STROKES = "totalNumberOfStrokes";
    public static final String COLUMN_NAME_AVG_SWOLF = "averageSWOLF";
    public static final String COLUMN_NAME_LENGTH_INDEX = "lengthIndex";
    /**
     * swimStroke is TEXT and is the last column in the create statement, so it has no COMMA_SEP
     * after it. A new column appended after it must add one.
     */
    public static final String COLUMN_NAME_SWIM_STROKE = "swimStroke";

    /**
     * The index name is prefixed with the table name, keeping it distinct from the other tables'
     * activity indexes. The statement has no IF NOT EXISTS, so running it twice fails.
     */
    public static final String INDEX_NAME_ACTIVITY = "activity_lengths_new_activity_idx";

    public static final String COMMA_SEP = ",";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DATE_TYPE = " DATE";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String BOOL_TYPE = " INTEGER";

    /***
     * This query creates the table for the lengths of Garmin activities.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SPLIT_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_TIME_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_TOTAL_NUMBER_OF_STROKES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SWOLF + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LENGTH_INDEX + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SWIM_STROKE + TEXT_TYPE +
                    " )";

    /**
     * This query creates the index on the activity column of the lengths table.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_INDEX =
            "CREATE INDEX " + INDEX_NAME_ACTIVITY +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_ACTIVITY + ");";

}
