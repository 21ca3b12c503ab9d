/*
 * Defines the course table schema: name and description text, an activity type key, distance and
 * altitude totals, a source id and type, a start point, elapsed seconds and speed.
 * SQL_CREATE_ENTRIES is assembled once from the name and type constants, and the inherited _ID is
 * the integer primary key.
 */
package com.selrato.diarygarmin.database.tables.course;

import android.provider.BaseColumns;

public class CourseTable implements BaseColumns {
    public static final String TABLE_NAME = "course";

    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    /**
     * Stored as a plain INTEGER with no FOREIGN KEY clause, so the schema does not check that a
     * matching activity type row exists.
     */
    public static final String COLUMN_NAME_ACTIVITY_TYPE_PK = "activity_type_pk";
    /**
     * Declared TEXT rather than DATE, so the date is kept as whatever string is written.
     */
    public static final String COLUMN_NAME_UPDATED_DATE = "updatedDate";

    public static final String COLUMN_NAME_DISTANCE_VALUE = "distance_value";
    public static final String COLUMN_NAME_DOWNWARD_ALTITUDE_VALUE = "downward_altitude_value";
    public static final String COLUMN_NAME_UPWARD_ALTITUDE_VALUE = "upward_altitude_value";

    public static final String COLUMN_NAME_SOURCE_ID = "sourceId";
    public static final String COLUMN_NAME_SOURCE_TYPE = "sourceType";

    public static final String COLUMN_NAME_START_POINT_LAT = "start_point_lat";
    public static final String COLUMN_NAME_START_POINT_LON = "start_point_lon";
    public static final String COLUMN_NAME_ELAPSED_SECONDS = "elapsedSeconds";
    public static final String COLUMN_NAME_SPEED = "speedMeterPerSecond";


    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";

    public static final String COMMA_SEP = ",";
    /**
     * The last column, speedMeterPerSecond, carries no COMMA_SEP so the list ends cleanly before
     * ')'; as in the other tables, each line is name + spaced type + comma, e.g. distance_value
     * DOUBLE, .
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + CourseTable.TABLE_NAME + " (" +
                    CourseTable._ID + " INTEGER PRIMARY KEY," +
                    CourseTable.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    CourseTable.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    CourseTable.COLUMN_NAME_ACTIVITY_TYPE_PK + INT_TYPE + COMMA_SEP +
                    CourseTable.COLUMN_NAME_UPDATED_DATE + TEXT_TYPE + COMMA_SEP +

                    CourseTable.COLUMN_NAME_DISTANCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    CourseTable.COLUMN_NAME_DOWNWARD_ALTITUDE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    CourseTable.COLUMN_NAME_UPWARD_ALTITUDE_VALUE + DOUBLE_TYPE + COMMA_SEP +

                    CourseTable.COLUMN_NAME_SOURCE_ID + INT_TYPE +COMMA_SEP +
                    CourseTable.COLUMN_NAME_SOURCE_TYPE + TEXT_TYPE + COMMA_SEP +

                    CourseTable.COLUMN_NAME_START_POINT_LAT + DOUBLE_TYPE + COMMA_SEP +
                    CourseTable.COLUMN_NAME_START_POINT_LON + DOUBLE_TYPE + COMMA_SEP +

                    CourseTable.COLUMN_NAME_ELAPSED_SECONDS + DOUBLE_TYPE + COMMA_SEP +
                    CourseTable.COLUMN_NAME_SPEED + DOUBLE_TYPE +
                    ")";

}
