/*
 * SQLite schema for activity conversations, plus helpers that name its columns in queries. The
 * table and its resourceId index come from two separate strings, and the index string must run
 * after the table string. TABLE_COLUMNS is a ready-made projection, and the two prefix helpers
 * build qualified or aliased column names for joins.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

public class ActivityConversationTable implements BaseColumns {
    public static final String TABLE_NAME = "activity_conversation";

    public static final String COLUMN_NAME_CONVERSATION_UUID = "conversationUuid";
    public static final String COLUMN_NAME_RESOURCE_ID = "resourceId";
    public static final String COLUMN_NAME_USER_GROUP_PK = "userGroupPk";
    public static final String COLUMN_NAME_OWNER_PROFILE_PK = "ownerProfilePk";
    public static final String COLUMN_NAME_OWNER_DISPLAY_NAME = "ownerDisplayName";
    public static final String COLUMN_NAME_CREATED_DATE = "createdDate";
    public static final String COLUMN_NAME_LAST_UPDATED_DATE = "lastUpdatedDate";
    public static final String COLUMN_NAME_NUMBER_OF_LIKES = "numberOfLikes";
    public static final String COLUMN_NAME_NUMBER_OF_COMMENTS = "numberOfComments";
    public static final String COLUMN_NAME_LIKED_BY_USER = "likedByUser";

    /**
     * Evaluates to "activity_conversation_resourceId_idx", which lets lookups by resourceId avoid
     * a full table scan.
     */
    public static final String INDEX_NAME_RESOURCE = TABLE_NAME + "_resourceId_idx";

    public static final String ALIAS_JOINER = "_";

    /**
     * Holds _id plus the ten named columns, in CREATE TABLE order. A new column has to be added
     * both here and in SQL_CREATE_ENTRIES, or projections will miss it.
     */
    public static final String[] TABLE_COLUMNS = {
            _ID,
            COLUMN_NAME_CONVERSATION_UUID,
            COLUMN_NAME_RESOURCE_ID,
            COLUMN_NAME_USER_GROUP_PK,
            COLUMN_NAME_OWNER_PROFILE_PK,
            COLUMN_NAME_OWNER_DISPLAY_NAME,
            COLUMN_NAME_CREATED_DATE,
            COLUMN_NAME_LAST_UPDATED_DATE,
            COLUMN_NAME_NUMBER_OF_LIKES,
            COLUMN_NAME_NUMBER_OF_COMMENTS,
            COLUMN_NAME_LIKED_BY_USER,
    };

    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String TEXT_TYPE = " TEXT";

    public static final String COMMA_SEP = ",";

    /**
     * createdDate and lastUpdatedDate are declared DATE, which SQLite gives NUMERIC affinity.
     * likedByUser is an INTEGER flag because SQLite has no boolean type.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_CONVERSATION_UUID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_RESOURCE_ID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_GROUP_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OWNER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OWNER_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CREATED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LAST_UPDATED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_NUMBER_OF_LIKES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NUMBER_OF_COMMENTS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LIKED_BY_USER + INT_TYPE +
                    " )";

    public static final String SQL_CREATE_ENTRIES_RESOURCE_ID_INDEX =
            "CREATE INDEX " + INDEX_NAME_RESOURCE +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_RESOURCE_ID + ");";

    /**
     * For example, "resourceId" becomes "activity_conversation_resourceId". The result has no dot,
     * so it can serve as an AS alias that keeps joined columns apart in a Cursor.
     */
    public static String addAliasPrefix(String column) {
        return TABLE_NAME + ALIAS_JOINER + column;
    }

    /**
     * For example, "_id" becomes "activity_conversation._id", which stays unambiguous when a join
     * brings in another table's _id.
     */
    public static String addPrefix(String column) {
        return TABLE_NAME + "." + column;
    }
}
