/*
 * Publishes five workout and training tables of the WorkoutOpenHelper database as content URIs.
 * Each table has a path for the whole table and a "/#" path for a single row. The static block
 * registers each pair with the inherited sURIMatcher. The four lookup overrides then map a matched
 * code to its table name and its _id key, and say whether it names the whole table or one row.
 * Each of the five tables appears in all four switches and in the static block, and a new table
 * must be added to every one of them.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.selrato.diarygarmin.database.sqlhelper.WorkoutOpenHelper;

/**
 * A content provider of all workout tables.
 */
public class WorkoutContentProvider extends BaseContentProvider {

    /**
     * All five CONTENT_*_URI constants and every matcher entry are built from this authority.
     */
    public static final String AUTHORITY = "com.selrato.diarygarmin.WorkoutContentProvider";

    // table workout
    private static final String WORKOUT_VALUES_TABLE = "workout";
    /**
     * As with every table here, the whole-table code is a multiple of ten and the single-row code
     * is that number plus one. These values must stay unique within this class, because the
     * switches identify tables by code alone.
     */
    private static final int WORKOUT_VALUES = 10;
    private static final int WORKOUT_VALUES_ID = 11;

    // table workoutSegment
    private static final String WORKOUT_SEGMENTS_TABLE = "workoutSegment";
    private static final int WORKOUT_SEGMENTS = 20;
    private static final int WORKOUT_SEGMENTS_ID = 21;

    // table workoutStep
    private static final String WORKOUT_STEPS_TABLE = "workoutStep";
    private static final int WORKOUT_STEPS = 30;
    private static final int WORKOUT_STEPS_ID = 31;

    // table trainingPlan
    private static final String TRAINING_PLAN_TABLE = "trainingPlan";
    private static final int TRAINING_PLAN = 40;
    private static final int TRAINING_PLAN_ID = 41;

    // table trainingTask
    private static final String TRAINING_TASK_TABLE = "trainingTask";
    private static final int TRAINING_TASK = 50;
    private static final int TRAINING_TASK_ID = 51;


    /**
     * These are whole-table URIs. Appending a numeric id, for example .../trainingPlan/3,
     * addresses one row via the TRAINING_PLAN_ID (41) registration.
     */
    public static final Uri CONTENT_WORKOUT_VALUES_URI = Uri.parse("content://" + AUTHORITY + "/" + WORKOUT_VALUES_TABLE);
    public static final Uri CONTENT_WORKOUT_SEGMENTS_URI = Uri.parse("content://" + AUTHORITY + "/" + WORKOUT_SEGMENTS_TABLE);
    public static final Uri CONTENT_WORKOUT_STEPS_URI = Uri.parse("content://" + AUTHORITY + "/" + WORKOUT_STEPS_TABLE);
    public static final Uri CONTENT_TRAINING_PLAN_URI = Uri.parse("content://" + AUTHORITY + "/" + TRAINING_PLAN_TABLE);
    public static final Uri CONTENT_TRAINING_TASK_URI = Uri.parse("content://" + AUTHORITY + "/" + TRAINING_TASK_TABLE);


    static { // register all uri values
        // '#' accepts one all-digit segment, so .../workout/12 matches WORKOUT_VALUES_ID, while a
        // non-numeric last segment gives NO_MATCH.
        sURIMatcher.addURI(AUTHORITY, WORKOUT_VALUES_TABLE, WORKOUT_VALUES);
        sURIMatcher.addURI(AUTHORITY, WORKOUT_VALUES_TABLE + "/#", WORKOUT_VALUES_ID);

        sURIMatcher.addURI(AUTHORITY, WORKOUT_SEGMENTS_TABLE, WORKOUT_SEGMENTS);
        sURIMatcher.addURI(AUTHORITY, WORKOUT_SEGMENTS_TABLE + "/#", WORKOUT_SEGMENTS_ID);

        sURIMatcher.addURI(AUTHORITY, WORKOUT_STEPS_TABLE, WORKOUT_STEPS);
        sURIMatcher.addURI(AUTHORITY, WORKOUT_STEPS_TABLE + "/#", WORKOUT_STEPS_ID);

        sURIMatcher.addURI(AUTHORITY, TRAINING_PLAN_TABLE, TRAINING_PLAN);
        sURIMatcher.addURI(AUTHORITY, TRAINING_PLAN_TABLE + "/#", TRAINING_PLAN_ID);

        sURIMatcher.addURI(AUTHORITY, TRAINING_TASK_TABLE, TRAINING_TASK);
        sURIMatcher.addURI(AUTHORITY, TRAINING_TASK_TABLE + "/#", TRAINING_TASK_ID);

    }


    /**
     * Every table is keyed on the standard _id column. For example, workoutStep/9 matches code 31,
     * which resolves to _id in workoutStep. Unregistered codes throw.
     */
    @Override
    protected String getTableId(int uriType) {
        switch (uriType) {
            case TRAINING_PLAN:
            case TRAINING_PLAN_ID:
            case TRAINING_TASK:
            case TRAINING_TASK_ID:
            case WORKOUT_SEGMENTS:
            case WORKOUT_SEGMENTS_ID:
            case WORKOUT_STEPS:
            case WORKOUT_STEPS_ID:
            case WORKOUT_VALUES:
            case WORKOUT_VALUES_ID:
                return BaseColumns._ID;
        }

        throw new IllegalArgumentException("Unknown URI type: " + uriType);
    }

    /**
     * Both codes of a pair give the same table name, which must match a table created by
     * WorkoutOpenHelper. Any other code throws IllegalArgumentException.
     */
    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case TRAINING_PLAN:
            case TRAINING_PLAN_ID:
                return TRAINING_PLAN_TABLE;
            case TRAINING_TASK:
            case TRAINING_TASK_ID:
                return TRAINING_TASK_TABLE;
            case WORKOUT_SEGMENTS:
            case WORKOUT_SEGMENTS_ID:
                return WORKOUT_SEGMENTS_TABLE;
            case WORKOUT_STEPS:
            case WORKOUT_STEPS_ID:
                return WORKOUT_STEPS_TABLE;
            case WORKOUT_VALUES:
            case WORKOUT_VALUES_ID:
                return WORKOUT_VALUES_TABLE;
        }

        throw new IllegalArgumentException("Unknown URI type: " + uriType);
    }

    /**
     * Returns true only for the five whole-table codes, the multiples of ten from 10 to 50. Any
     * other code, including NO_MATCH, gives false rather than throwing.
     */
    @Override
    protected Boolean isTable(int uriType) {
        switch (uriType) {
            case TRAINING_PLAN:
            case TRAINING_TASK:
            case WORKOUT_SEGMENTS:
            case WORKOUT_STEPS:
            case WORKOUT_VALUES:
                return true;
        }

        return false;
    }

    /**
     * Returns true only for the single-row codes 11, 21, 31, 41 and 51. It is never true for a
     * code that isTable accepts.
     */
    @Override
    protected Boolean isValue(int uriType) {
        switch (uriType) {
            case TRAINING_PLAN_ID:
            case TRAINING_TASK_ID:
            case WORKOUT_SEGMENTS_ID:
            case WORKOUT_STEPS_ID:
            case WORKOUT_VALUES_ID:
                return true;
        }

        return false;
    }

    /**
     * The helper is created once the platform has attached a context and stored in the inherited
     * database field.
     */
    @Override
    public boolean onCreate() {
        database = new WorkoutOpenHelper(getContext());
        return false;
    }
}
