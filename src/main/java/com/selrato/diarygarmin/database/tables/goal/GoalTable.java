/*
 * Holds the SQLite schema for goal rows as string constants: the table name, one constant per
 * column, SQL type fragments, and a CREATE TABLE statement built from them when the class loads.
 * Nothing here opens a database. Callers run SQL_CREATE_ENTRIES to create the table and use the
 * column constants so that reads and writes match the schema.
 */
package com.selrato.diarygarmin.database.tables.goal;

import android.provider.BaseColumns;

/**
 * BaseColumns supplies the _ID and _COUNT constants; only _ID is used here, as the primary key,
 * and the class has no instance state.
 */
public class GoalTable implements BaseColumns {
    public static final String ALIAS_JOINER = "_";

    public static final String TABLE_NAME = "gear";

    /**
     * Each value is the literal column name, so changing one alters the table that
     * SQL_CREATE_ENTRIES creates but not a table that already exists in a database.
     */
    public static final String COLUMN_NAME_STATE = "state";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_START_DATE = "startDate";
    public static final String COLUMN_NAME_ACTIVITY_TYPE = "activityType";
    public static final String COLUMN_NAME_PERIOD = "period";
    public static final String COLUMN_NAME_PRIVACY = "privacy";
    public static final String COLUMN_NAME_IS_ACTIVE = "isActive";
    public static final String COLUMN_NAME_IS_COMPLETED = "isCompleted";
    public static final String COLUMN_NAME_END_DATE = "endDate";
    public static final String COLUMN_NAME_DISTANCE = "distance";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_CALORIES = "calories";
    public static final String COLUMN_NAME_NUMBER_ACTIVITIES = "numberOfActivities";
    /**
     * The progress, remaining and overage groups each repeat six measures behind a prefix, for
     * example progress_ + distance gives progress_distance; percent, days and distance are DOUBLE,
     * while duration, calories and activity count are INTEGER, the same split as the target
     * columns above.
     */
    public static final String COLUMN_NAME_PROGRESS_PERCENT = "progress_percent";
    public static final String COLUMN_NAME_PROGRESS_DAYS = "progress_days";
    public static final String COLUMN_NAME_PROGRESS_DISTANCE = "progress_distance";
    public static final String COLUMN_NAME_PROGRESS_DURATION = "progress_duration";
    public static final String COLUMN_NAME_PROGRESS_CALORIES = "progress_calories";
    public static final String COLUMN_NAME_PROGRESS_NUMBER_ACTIVITIES = "progress_numberOfActivities";
    public static final String COLUMN_NAME_REMAINING_PERCENT = "remaining_percent";
    public static final String COLUMN_NAME_REMAINING_DAYS = "remaining_days";
    public static final String COLUMN_NAME_REMAINING_DISTANCE = "remaining_distance";
    public static final String COLUMN_NAME_REMAINING_DURATION = "remaining_duration";
    public static final String COLUMN_NAME_REMAINING_CALORIES = "remaining_calories";
    public static final String COLUMN_NAME_REMAINING_NUMBER_ACTIVITIES = "remaining_numberOfActivities";
    public static final String COLUMN_NAME_OVERAGE_PERCENT = "overage_percent";
    public static final String COLUMN_NAME_OVERAGE_DAYS = "overage_days";
    public static final String COLUMN_NAME_OVERAGE_DISTANCE = "overage_distance";
    public static final String COLUMN_NAME_OVERAGE_DURATION = "overage_duration";
    public static final String COLUMN_NAME_OVERAGE_CALORIES = "overage_calories";
    public static final String COLUMN_NAME_OVERAGE_NUMBER_ACTIVITIES = "overage_numberOfActivities";

    /**
     * Each fragment starts with a space so that name + type concatenates directly into a column
     * definition, for example COLUMN_NAME_STATE + TEXT_TYPE gives "state TEXT"; under SQLite's
     * affinity rules DOUBLE maps to REAL and DATE to NUMERIC.
     */
    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";
    public static final String INT_TYPE = " INTEGER";

    public static final String COMMA_SEP = ",";
    /**
     * _ID declared INTEGER PRIMARY KEY becomes SQLite's rowid alias and is filled in on insert
     * when omitted. Every column except the last is followed by COMMA_SEP, because a comma before
     * " )" would be a syntax error. Without IF NOT EXISTS, running this against a database that
     * already has the table fails.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    GoalTable._ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_STATE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TYPE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PERIOD + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PRIVACY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_IS_ACTIVE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_IS_COMPLETED + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DURATION + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CALORIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NUMBER_ACTIVITIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PROGRESS_PERCENT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_PROGRESS_DAYS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_PROGRESS_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_PROGRESS_DURATION + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PROGRESS_CALORIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PROGRESS_NUMBER_ACTIVITIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_REMAINING_PERCENT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_REMAINING_DAYS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_REMAINING_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_REMAINING_DURATION + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_REMAINING_CALORIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_REMAINING_NUMBER_ACTIVITIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OVERAGE_PERCENT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_OVERAGE_DAYS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_OVERAGE_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_OVERAGE_DURATION + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OVERAGE_CALORIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OVERAGE_NUMBER_ACTIVITIES + INT_TYPE +
                    " )";

}
