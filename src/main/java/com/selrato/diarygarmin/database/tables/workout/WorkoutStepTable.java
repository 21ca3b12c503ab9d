/*
 * Defines the workoutStep table as string constants: the column names, the CREATE TABLE statement
 * assembled from them, and an index on workoutId. Each row is tied to a workout through workoutId.
 * stepId, parentStepId, childStepId, parentSegmentOrder and numberOfIterations are declared
 * INTEGER, while the key, description, zone, order, target and end-condition fields are TEXT. The
 * table must be created before its index.
 */
package com.selrato.diarygarmin.database.tables.workout;

import android.provider.BaseColumns;

/**
 * BaseColumns supplies _ID, whose value is "_id"; it serves as the primary key in
 * SQL_CREATE_ENTRIES.
 */
public final class WorkoutStepTable implements BaseColumns {
    public final static String TABLE_NAME = "workoutStep";

    /**
     * Index names share one namespace across an SQLite database, so this name starts with the
     * table name to keep it distinct from workoutSegment_workoutId_idx on the segment table.
     */
    public final static String INDEX_NAME_WORKOUT = "workoutStep_workoutId_idx";

    /**
     * Same column name as in the workoutSegment table, so a query that joins the two tables must
     * qualify it with a table name.
     */
    public final static String COLUMN_NAME_WORKOUT_ID = "workoutId";
    public final static String COLUMN_NAME_STEP_ID = "stepId";
    public final static String COLUMN_NAME_PARENT_STEP_ID = "parentStepId";
    public final static String COLUMN_NAME_PARENT_SEGMENT_ORDER = "parentSegmentOrder";
    public final static String COLUMN_NAME_EQUIPMENT_TYPE_KEY = "equipmentTypeKey";
    public final static String COLUMN_NAME_STROKE_TYPE_KEY = "strokeTypeKey";
    public final static String COLUMN_NAME_TYPE = "type";
    public final static String COLUMN_NAME_TARGET_VALUE_TWO = "targetValueTwo";
    public final static String COLUMN_NAME_CHILD_STEP_ID = "childStepId";
    public final static String COLUMN_NAME_NUMBER_OF_ITERATIONS = "numberOfIterations";
    public final static String COLUMN_NAME_END_CONDITION_TYPE_KEY = "endConditionTypeKey";
    public final static String COLUMN_NAME_DESCRIPTION = "description";
    public final static String COLUMN_NAME_STEP_TYPE_KEY = "stepTypeKey";
    public final static String COLUMN_NAME_ZONE_NUMBER = "zoneNumber";
    public final static String COLUMN_NAME_STEP_ORDER = "stepOrder";
    public final static String COLUMN_NAME_TARGET_TYPE_KEY = "targetTypeKey";
    public final static String COLUMN_NAME_TARGET_VALUE_ONE = "targetValueOne";
    public final static String COLUMN_NAME_PREFERRED_END_CONDITION_UNIT = "preferredEndConditionUnit";
    public final static String COLUMN_NAME_END_CONDITION_ZONE = "endConditionZone";
    public final static String COLUMN_NAME_END_CONDITION_COMPARE = "endConditionCompare";
    public final static String COLUMN_NAME_END_CONDITION_VALUE = "endConditionValue";

    /**
     * Each suffix has a leading space so it separates from the column name when the two are
     * concatenated.
     */
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DATE_TYPE = " DATE";

    public static final String COMMA_SEP = ",";

    /**
     * _id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out. zoneNumber,
     * stepOrder, both target values and endConditionValue are TEXT, and a TEXT column stores
     * numbers written to it as text, so they read back as strings. No comma follows the last
     * column, so appending one means adding a comma to the line before it.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    WorkoutStepTable._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_WORKOUT_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_STEP_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PARENT_STEP_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PARENT_SEGMENT_ORDER + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_EQUIPMENT_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_STROKE_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TARGET_VALUE_TWO + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CHILD_STEP_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NUMBER_OF_ITERATIONS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_CONDITION_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_STEP_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ZONE_NUMBER + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_STEP_ORDER + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TARGET_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TARGET_VALUE_ONE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PREFERRED_END_CONDITION_UNIT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_CONDITION_ZONE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_CONDITION_COMPARE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_CONDITION_VALUE + TEXT_TYPE +
                    " )";

    /**
     * Indexes workoutId so fetching the steps of one workout is a lookup, not a full scan. Run it
     * only after SQL_CREATE_ENTRIES has created the table.
     */
    public static final String SQL_CREATE_ENTRIES_WORKOUT_INDEX =
            "CREATE INDEX " + INDEX_NAME_WORKOUT + " ON " + WorkoutStepTable.TABLE_NAME + "(" + COLUMN_NAME_WORKOUT_ID + ");";
}
