/*
 * Holds the create statement for the activity_likes table, which has a _id primary key, two
 * INTEGER and two TEXT columns, and createDate. No index statement is defined, so lookups by any
 * column scan the table.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

/**
 * No column here is named activity, so the table shares no join key with the other activity tables
 * defined in this package.
 */
public class ActivityLikesTable implements BaseColumns {
    public static final String TABLE_NAME = "activity_likes";
    public static final String COLUMN_NAME_CONVERSATION_LIKE_PK = "conversationLikePk";
    public static final String COLUMN_NAME_CONVERSATION_UUID = "conversationUuid";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePk";
    public static final String COLUMN_NAME_DISPLAY_NAME = "displayName";
    /**
     * createDate is declared with INT_TYPE, so dates must be written as integers to sort and
     * compare numerically.
     */
    public static final String COLUMN_NAME_CREATE_DATE = "createDate";


    public static final String COMMA_SEP = ",";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DATE_TYPE = " DATE";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";


    /***
     * This query creates the table for the likes of Garmin activities.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_CONVERSATION_LIKE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CONVERSATION_UUID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CREATE_DATE + INT_TYPE +
                    " )";

}
