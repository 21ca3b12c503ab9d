/*
 * Names the columns of an activity summary table, which holds per-activity-type and event-type
 * counts and sums of duration, distance, calories, moving time and altitude change. Each summed
 * measure has two names: a base name and the same name with "_value" appended.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

/**
 * Declaring the class abstract stops it from being instantiated. It is used only for its constants
 * and the _ID inherited from BaseColumns.
 */
public abstract class ActivitySummaryTable implements BaseColumns {

    public static final String COMMA_SEP = ",", TEXT_TYPE = " TEXT", DOUBLE_TYPE = " DOUBLE", INT_TYPE = " INTEGER";
    public static final String COLUMN_NAME_ACTIVITY_TYPE = "activity_type", COLUMN_NAME_EVENT_TYPE = "event_type", COLUMN_NAME_COUNT = "count";
    public static final String COLUMN_NAME_SUM_DURATION = "sumDuration", COLUMN_NAME_SUM_DURATION_VALUE = "sumDuration_value";
    public static final String COLUMN_NAME_SUM_DISTANCE = "sumDistance", COLUMN_NAME_SUM_DISTANCE_VALUE = "sumDistance_value";
    public static final String COLUMN_NAME_SUM_CALORIES = "sumCalories", COLUMN_NAME_SUM_CALORIES_VALUE = "sumCalories_value";
    public static final String COLUMN_NAME_SUM_DURATION_MOVING = "sumDurationMoving", COLUMN_NAME_SUM_DURATION_MOVING_VALUE = "sumDurationMoving_value";
    public static final String COLUMN_NAME_SUM_UPWARD_ALTITUDE = "sumUpward_altitude", COLUMN_NAME_SUM_UPWARD_ALTITUDE_VALUE = "sumUpward_altitude_value";
    public static final String COLUMN_NAME_SUM_DOWNWARD_ALTITUDE = "sumDownward_altitude", COLUMN_NAME_SUM_DOWNWARD_ALTITUDE_VALUE = "sumDownward_altitude_value";

}
