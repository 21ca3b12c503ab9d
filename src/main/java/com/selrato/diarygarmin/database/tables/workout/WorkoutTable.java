/*
 * Defines the workout table. Each row holds a workout's name, description, created and updated
 * dates, shared flag, owner and training-plan ids, a sport type key, and the author's profile
 * fields stored inline. Unlike the segment and step tables, it has no index statement, so only
 * lookups by _id, an INTEGER PRIMARY KEY aliasing the rowid, avoid a scan.
 */
package com.selrato.diarygarmin.database.tables.workout;

import android.provider.BaseColumns;

public final class WorkoutTable implements BaseColumns {
    public final static String TABLE_NAME = "workout";
    public final static String COLUMN_NAME_TRAINING_PLAN_ID = "trainingPlanId";
    /**
     * The author constants map to column names without any author prefix. For example,
     * COLUMN_NAME_AUTHOR_DISPLAY_NAME is stored as displayName, so queries should use the
     * constants, not names derived from them.
     */
    public final static String COLUMN_NAME_AUTHOR_DISPLAY_NAME = "displayName";
    public final static String COLUMN_NAME_AUTHOR_FULL_NAME = "fullName";
    public final static String COLUMN_NAME_AUTHOR_PROFILE_IMAGE_MEDIUM = "profileImgNameMedium";
    public final static String COLUMN_NAME_AUTHOR_PROFILE_IMAGE_SMALL = "profileImgNameSmall";
    public final static String COLUMN_NAME_AUTHOR_USER_PRO = "userPro";
    public final static String COLUMN_NAME_AUTHOR_USER_PROFILE_PK = "userProfilePk";
    public final static String COLUMN_NAME_NAME = "workoutName";
    public final static String COLUMN_NAME_DESCRIPTION = "description";
    /**
     * Same column name as WorkoutSegmentTable.COLUMN_NAME_SPORT_TYPE, so a query joining the two
     * tables needs qualified names.
     */
    public final static String COLUMN_NAME_SPORT_TYPE = "stportTypeKey";
    public final static String COLUMN_NAME_OWNER_ID = "ownerId";
    public final static String COLUMN_NAME_CREATED_DATE = "createdDate";
    public final static String COLUMN_NAME_UPDATED_DATE = "updatedDate";
    /**
     * Declared INTEGER below; SQLite has no boolean type, so the flag is held as a number.
     */
    public final static String COLUMN_NAME_SHARED = "shared";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DATE_TYPE = " DATE";
    public static final String COMMA_SEP = ",";
    /**
     * The column order here differs from the constant order above. SQLite only cares about names,
     * but SELECT * returns the columns in this order. No comma follows the last column, so
     * appending a column means adding a comma to the line before it.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    WorkoutTable._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CREATED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_UPDATED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SHARED + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OWNER_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TRAINING_PLAN_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_FULL_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_PROFILE_IMAGE_MEDIUM + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_PROFILE_IMAGE_SMALL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_USER_PRO + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SPORT_TYPE + TEXT_TYPE +
                    " )";
}
