/*
 * Column names and a CREATE TABLE string for the table of likes on activity comments. Other code
 * is expected to execute the string.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

public class ActivityCommentLikesTable implements BaseColumns {
    public static final String TABLE_NAME = "activity_comment_likes";

    public static final String COLUMN_NAME_CONVERSATION_COMMENT_LIKE_PK = "conversationCommentLikePk";
    public static final String COLUMN_NAME_CONVERSATION_COMMENT_UUID = "conversationCommentUuid";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePk";
    public static final String COLUMN_NAME_DISPLAY_NAME = "displayName";
    /**
     * createDate is declared INTEGER, so SQLite gives it integer affinity and a numeric timestamp
     * is read back as a long.
     */
    public static final String COLUMN_NAME_CREATE_DATE = "createDate";

    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String TEXT_TYPE = " TEXT";

    public static final String COMMA_SEP = ",";

    /**
     * Each type string starts with a space and COMMA_SEP has none, giving "CREATE TABLE
     * activity_comment_likes (_id INTEGER PRIMARY KEY,conversationCommentLikePk
     * INTEGER,...,createDate INTEGER )". The last column omits COMMA_SEP so no trailing comma
     * reaches SQLite.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_CONVERSATION_COMMENT_LIKE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CONVERSATION_COMMENT_UUID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CREATE_DATE + INT_TYPE +
                    " )";
}
