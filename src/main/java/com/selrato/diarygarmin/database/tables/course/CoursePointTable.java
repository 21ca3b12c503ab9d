/*
 * Holds the schema for course track points: a course_point table whose rows each carry a course
 * number, a GPS position, elevation, distance and timestamp, plus a separate statement that
 * indexes the course column.
 */
package com.selrato.diarygarmin.database.tables.course;

import android.provider.BaseColumns;

public class CoursePointTable implements BaseColumns {
    public static final String TABLE_NAME = "course_point";

    public static final String COLUMN_NAME_COURSE = "course";
    public static final String COLUMN_NAME_GPS_LAT = "latitude";
    public static final String COLUMN_NAME_GPS_LON = "longitude";
    public static final String COLUMN_NAME_ELEVATION = "elevation";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_DISTANCE = "distance";

    public static final String INDEX_NAME_COURSE = "course_point_course_idx";

    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";

    public static final String COMMA_SEP = ",";
    /**
     * Every value column is DOUBLE, timestamp included, and the statement places distance before
     * timestamp although the constants are declared the other way round; the order here alone sets
     * the table layout.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + CoursePointTable.TABLE_NAME + " (" +
                    CoursePointTable._ID + " INTEGER PRIMARY KEY," +
                    CoursePointTable.COLUMN_NAME_COURSE + INT_TYPE + COMMA_SEP +
                    CoursePointTable.COLUMN_NAME_GPS_LAT + DOUBLE_TYPE + COMMA_SEP +
                    CoursePointTable.COLUMN_NAME_GPS_LON + DOUBLE_TYPE + COMMA_SEP +
                    CoursePointTable.COLUMN_NAME_ELEVATION + DOUBLE_TYPE + COMMA_SEP +
                    CoursePointTable.COLUMN_NAME_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    CoursePointTable.COLUMN_NAME_TIMESTAMP + DOUBLE_TYPE +
                    " )";

    /**
     * Indexes course so that selecting all points of one course, e.g. WHERE course = 5, can use
     * the index instead of scanning every row; it has to run after SQL_CREATE_ENTRIES because the
     * table must exist first.
     */
    public static final String SQL_CREATE_ENTRIES_COURSE_INDEX = "CREATE INDEX " +
            INDEX_NAME_COURSE + " ON " + CoursePointTable.TABLE_NAME + "(" +
            CoursePointTable.COLUMN_NAME_COURSE + ");";
}
