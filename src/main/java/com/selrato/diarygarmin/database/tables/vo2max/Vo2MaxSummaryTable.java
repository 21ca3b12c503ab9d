package com.selrato.diarygarmin.database.tables.vo2max;

import android.provider.BaseColumns;

/**
 * Base for the summary tables of the max VO2 values in {@link Vo2MaxTable}: count and average value per activity type and time interval
 */
public abstract class Vo2MaxSummaryTable implements BaseColumns {
    /**
     * Subclasses build their statements from these names and type strings. The base class defines
     * no table of its own.
     */
    public static final String COLUMN_NAME_ACTIVITY_TYPE= "activity_type";
    public static final String COLUMN_NAME_COUNT = "count";
    public static final String COLUMN_NAME_AVG_VALUE = "avgValue";

    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String COMMA_SEP = ",";
}
