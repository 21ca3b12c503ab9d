/*
 * SQLite schema for comments on activity conversations: column constants plus one CREATE TABLE
 * string. The conversationUuid and conversationCommentUuid columns use the same SQL names as
 * columns in the conversation and like tables, so rows can be matched across those tables by
 * value. No foreign key is declared.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

public class ActivityCommentTable implements BaseColumns {
    public static final String TABLE_NAME = "activity_comments";

    public static final String COLUMN_NAME_CONVERSATION_COMMENT_UUID = "conversationCommentUuid";
    public static final String COLUMN_NAME_CONVERSATION_COMMENT_PK = "conversationCommentPk";
    public static final String COLUMN_NAME_CONVERSATION_UUID = "conversationUuid";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePk";
    public static final String COLUMN_NAME_AUTHOR_DISPLAY_NAME = "authorDisplayName";
    public static final String COLUMN_NAME_AUTHOR_IMAGE_URL = "authorImageUrl";
    /**
     * SQLite has no boolean type, so authorPro and likedByUser are kept in INTEGER columns and
     * read back as numbers.
     */
    public static final String COLUMN_NAME_AUTHOR_PRO = "authorPro";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_CREATE_DATE = "createDate";
    public static final String COLUMN_NAME_NUMBER_OF_LIKES = "numberOfLikes";
    /**
     * authorRoles is a single TEXT column, so any set of roles has to be flattened into one string
     * before it is stored.
     */
    public static final String COLUMN_NAME_AUTHOR_ROLES = "authorRoles";
    public static final String COLUMN_NAME_LIKED_BY_USER = "likedByUser";

    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String TEXT_TYPE = " TEXT";

    public static final String COMMA_SEP = ",";

    /**
     * Columns appear in the same order as their constants. Because _id is declared INTEGER PRIMARY
     * KEY, it becomes SQLite's rowid alias, and an insert that omits it is given a fresh id.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_CONVERSATION_COMMENT_UUID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CONVERSATION_COMMENT_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CONVERSATION_UUID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_PRO + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CREATE_DATE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NUMBER_OF_LIKES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTHOR_ROLES + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LIKED_BY_USER + INT_TYPE +
                    " )";
}
