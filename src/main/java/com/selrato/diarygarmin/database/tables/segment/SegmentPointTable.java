/*
 * Defines the table of points along a segment and an index on its segment column. Each row holds
 * latitude, longitude, elevation, distance and a timestamp, and the index serves lookups of the
 * points that share one segment value.
 */
package com.selrato.diarygarmin.database.tables.segment;

import android.provider.BaseColumns;

/**
 * Implements BaseColumns for _ID, the "_id" primary-key column.
 */
public class SegmentPointTable implements BaseColumns {
    public static final String TABLE_NAME = "segment_point";

    /**
     * Type strings start with a space so that name plus type gives "latitude DOUBLE".
     */
    public static final String INT_TYPE = " INTEGER";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";

    public static final String COMMA_SEP = ",";

    /**
     * The only column covered by SQL_CREATE_ENTRIES_SEGMENT_INDEX.
     */
    public static final String COLUMN_NAME_SEGMENT = "segment";
    public static final String COLUMN_NAME_LATITUTE = "latitude";
    public static final String COLUMN_NAME_LONGITUDE = "longitude";
    public static final String COLUMN_NAME_ELEVATION = "elevation";
    public static final String COLUMN_NAME_DISTANCE = "distance";
    /**
     * Created as INTEGER, while the four positional columns before it are DOUBLE.
     */
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

    /**
     * Produces "CREATE TABLE segment_point (_id INTEGER PRIMARY KEY,segment INTEGER,latitude
     * DOUBLE,longitude DOUBLE,elevation DOUBLE,distance DOUBLE,timestamp INTEGER )", which has
     * seven columns.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_SEGMENT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LATITUTE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LONGITUDE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ELEVATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_TIMESTAMP + INT_TYPE +
                    " )";
    public static final String INDEX_NAME_SEGMENT = TABLE_NAME + "_" + COLUMN_NAME_SEGMENT + "_idx";
    /**
     * Gives "CREATE INDEX segment_point_segment_idx ON segment_point(segment);". It needs the
     * table from SQL_CREATE_ENTRIES to exist first and fails if run twice.
     */
    public static final String SQL_CREATE_ENTRIES_SEGMENT_INDEX = "CREATE INDEX " + INDEX_NAME_SEGMENT + " ON " + TABLE_NAME + "(" + COLUMN_NAME_SEGMENT + ");";
}
