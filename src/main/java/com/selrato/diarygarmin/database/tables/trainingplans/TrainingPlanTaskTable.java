package com.selrato.diarygarmin.database.tables.trainingplans;

import android.provider.BaseColumns;

/**
 * Training plan item table class with all workouts on a specific day.
 */

public final class TrainingPlanTaskTable implements BaseColumns {

    /**
     * Id of the training plan the task belongs to
     */
    public static final String COLUMN_NAME_TRAINING_PLAN_ID = "trainingPlanId";

    //_id is already included by BaseColumns

    /**
     * Id of the week in the plan
     */
    public static final String COLUMN_NAME_WEEK_ID = "weekId";

    /**
     * Id of the day of the week
     */
    public static final String COLUMN_NAME_DAY_OF_WEEK_ID = "dayOfWeekId";

    /**
     * Sorting order within the day
     */
    public static final String COLUMN_NAME_WORKOUT_ORDER = "workoutOrder";

    //TaskInfo
    /**
     * Note of the task
     */
    public static final String COLUMN_NAME_TASK_NOTE = "taskNote";

    /**
     * Calendar date of the note
     */
    public static final String COLUMN_NAME_TASK_NOTE_CALENDAR_DATE = "taskCalendarDate";

    /**
     * Description of the note
     */
    public static final String COLUMN_NAME_TASK_NOTE_DESCRIPTION = "taskNoteDescription";

    /**
     * Id of the note
     */
    public static final String COLUMN_NAME_TASK_NOTE_ID = "taskNoteId";

    /**
     * Scheduled id of the note
     */
    public static final String COLUMN_NAME_TASK_NOTE_SCHEDULED_ID = "taskNoteScheduledID";

    /**
     * Id of the workout
     */
    public static final String COLUMN_NAME_WORKOUT_ID = "workoutId";

    /**
     * Sport type of the workout
     */
    public static final String COLUMN_NAME_SPORT_TYPE_KEY = "sportTypeKey";

    /**
     * The name of the workout
     */
    public static final String COLUMN_NAME_WORKOUT_NAME = "workoutName";

    /**
     * The description of the workout
     */
    public static final String COLUMN_NAME_WORKOUT_DESCRIPTION = "workoutDescription";

    /**
     * The date and time of the creation of the workout data
     */
    public static final String COLUMN_NAME_WORKOUT_CREATED_DATE = "workoutCreatedDate";

    /**
     * The date and time of the last update of the workout data
     */
    public static final String COLUMN_NAME_WORKOUT_UPDATED_DATE = "workoutUpdatedDate";

    /**
     * Schedule id of the workout
     */
    public static final String COLUMN_NAME_WORKOUT_SCHEDULE_ID = "workoutScheduleId";

    /**
     * Date the task is scheduled for
     */
    public static final String COLUMN_NAME_SCHEDULED_DATE = "scheduledDate";

    /**
     * Type strings carry a leading space so a name plus type forms one definition, e.g. "weekId
     * INTEGER". DATE gets NUMERIC and DOUBLE gets REAL affinity in SQLite.
     */
    public static final String DATE_TYPE = " DATE";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String TABLE_NAME = "trainingTask";
    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String COMMA_SEP = ",";
    /**
     * No foreign key is declared on trainingPlanId, so deleting a plan leaves its tasks in place
     * unless they are deleted separately. The column order here differs from the declaration order
     * above, with taskNoteId before taskNote. Cursor column indexes from SELECT * follow this
     * order. There is no IF NOT EXISTS, so it fails if the table already exists.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_TRAINING_PLAN_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEEK_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DAY_OF_WEEK_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WORKOUT_ORDER + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TASK_NOTE_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TASK_NOTE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TASK_NOTE_CALENDAR_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_TASK_NOTE_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TASK_NOTE_SCHEDULED_ID+ INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WORKOUT_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SPORT_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WORKOUT_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WORKOUT_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WORKOUT_CREATED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_WORKOUT_UPDATED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_WORKOUT_SCHEDULE_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SCHEDULED_DATE + DATE_TYPE +
                    " )";

    /**
     * Index names share one namespace per database, so the table name is prefixed. This yields
     * "trainingTask_trainingPlanId_idx".
     */
    public static final String INDEX_NAME_TRAINING_PLAN_ID= TABLE_NAME+ "_" + COLUMN_NAME_TRAINING_PLAN_ID + "_idx";

    /**
     * Must run after SQL_CREATE_ENTRIES because the table has to exist first. It lets the tasks of
     * one plan be found without scanning the whole table.
     */
    public static final String SQL_CREATE_ENTRIES_TRAINING_PLAN_ID_INDEX =
            "CREATE INDEX " + INDEX_NAME_TRAINING_PLAN_ID + " ON " + TABLE_NAME + "(" +
                    TrainingPlanTaskTable.COLUMN_NAME_TRAINING_PLAN_ID + ");";

}
