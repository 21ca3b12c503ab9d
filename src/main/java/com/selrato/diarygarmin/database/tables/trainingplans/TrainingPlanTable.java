package com.selrato.diarygarmin.database.tables.trainingplans;

import android.provider.BaseColumns;

/**
 * Database table class for the list of training plans.
 */

public final class TrainingPlanTable implements BaseColumns {

    //_id is already included by BaseColumns

    /**
     * Training type key
     */
    public static final String COLUMN_NAME_TRAINING_TYPE_KEY = "trainingTypeKey";

    /**
     * Training subtype key
     */
    public static final String COLUMN_NAME_TRAINING_SUB_TYPE_KEY = "trainingSubTypeKey";

    /**
     * Training level key
     */
    public static final String COLUMN_NAME_TRAINING_LEVEL_KEY = "trainingLevelKey";

    /**
     * Training version
     */
    public static final String COLUMN_NAME_TRAINING_VERSION = "trainingVersion";

    /**
     * Format locale
     */
    public static final String COLUMN_NAME_FORMAT_LOCALE = "formatLocale";

    /**
     * Id of the owner of the plan
     */
    public static final String COLUMN_NAME_OWNER_ID = "ownerId";

    /**
     * ownerDisplayName: Display name of the owner
     */
    public static final String COLUMN_NAME_OWNER_DISPLAY_NAME = "ownerDisplayName";

    /**
     * trainingStatusKey
     */
    public static final String COLUMN_NAME_TRAINING_STATUS_KEY = "trainingStatusKey";

    /**
     * privacyRuleKey
     */
    public static final String COLUMN_NAME_PRIVACY_RULE_KEY = "privacyRuleKey";

    /**
     * Name of the training plan
     */
    public static final String COLUMN_NAME_NAME = "name";

    /**
     * The description of the training plan
     */
    public static final String COLUMN_NAME_DESCRIPTION = "description";

    /**
     * Duration in weeks of the plan
     */
    public static final String COLUMN_NAME_DURATION_IN_WEEKS = "durationInWeeks";

    /**
     * The average workouts that are offered weekly
     */
    public static final String COLUMN_NAME_AVG_WEEKLY_WORKOUTS = "avgWeeklyWorkouts";

    /**
     * Parent plan id
     */
    public static final String COLUMN_NAME_PARENT_PLAN_ID = "parentPlanId";

    /**
     * Date the plan was created
     */
    public static final String COLUMN_NAME_CREATE_DATE = "createDate";

    /**
     * publishDate
     */
    public static final String COLUMN_NAME_PUBLISH_DATE = "publishDate";

    /**
     * expireDate
     */
    public static final String COLUMN_NAME_EXPIRED_DATE = "expireDate";

    /**
     * The start date of the plan
     */
    public static final String COLUMN_NAME_START_DATE = "startDate";

    /**
     * endDate: End date of the plan
     */
    public static final String COLUMN_NAME_END_DATE = "endDate";

    /**
     * Favorite flag of the plan
     */
    public static final String COLUMN_NAME_FAVORITE = "favorite";

    /**
     * Table name used by SQL_CREATE_ENTRIES; changing it does not rename a table that already
     * exists in a database.
     */
    public static final String TABLE_NAME = "trainingPlan";

    /**
     * Each type string starts with a space, so a column name plus its type reads as one
     * definition, for example "name TEXT".
     */
    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    /**
     * SQLite has no DATE or DOUBLE storage class. By its type affinity rules, a DATE column gets
     * NUMERIC affinity and a DOUBLE column gets REAL affinity.
     */
    public static final String DATE_TYPE = " DATE";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String COMMA_SEP = ",";
    /**
     * There is no IF NOT EXISTS, so running this on a database that already has the table fails.
     * _ID as INTEGER PRIMARY KEY is the SQLite row id and is assigned automatically when an insert
     * leaves it out. The last column has no COMMA_SEP before " )", because a trailing comma is a
     * syntax error. favorite is INTEGER since SQLite has no boolean type.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_TRAINING_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TRAINING_SUB_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TRAINING_LEVEL_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TRAINING_VERSION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_FORMAT_LOCALE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OWNER_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OWNER_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TRAINING_STATUS_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PRIVACY_RULE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DURATION_IN_WEEKS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_WEEKLY_WORKOUTS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PARENT_PLAN_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CREATE_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_PUBLISH_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_EXPIRED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_FAVORITE + INT_TYPE +
                    " )";

}
