/*
 * Defines the schema of the connections table, one row per connection with profile details and
 * connection status. TABLE_COLUMNS is the projection of all twelve columns. addPrefix and
 * addAliasPrefix produce qualified names and aliases so that these columns can be joined with the
 * per-connection statistic and summary tables. The class is final and holds only constants and
 * static helpers, so it is used without instances.
 */
package com.selrato.diarygarmin.database.tables.connections;

import android.provider.BaseColumns;

public final class ConnectionTable implements BaseColumns {
    public static final String TABLE_NAME = "connections";

    public static final String ALIAS_JOINER = "_";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_DISPLAY_NAME = "displayName";
    public static final String COLUMN_NAME_FULL_NAME = "fullName";
    public static final String COLUMN_NAME_LOCATION = "location";
    public static final String COLUMN_NAME_PROFILE_USER_ROLES = "userRoles";
    public static final String COLUMN_NAME_PROFILE_IMAGE_MEDIUM = "profileImageUrlMedium";
    public static final String COLUMN_NAME_PROFILE_IMAGE_SMALL = "profileImageUrlSmall";
    public static final String COLUMN_NAME_CONNECTION_REQUEST_ID = "connectionRequestId";
    public static final String COLUMN_NAME_USER_CONNECTION_STATUS = "userConnectionStatus";
    public static final String COLUMN_NAME_PROFILE_VISIBILITY = "profileVisibility";
    public static final String COLUMN_NAME_USER_PRO = "userPro";

    /**
     * Java allows the trailing comma in an array initializer. The list holds _ID plus eleven named
     * columns and must match SQL_CREATE_ENTRIES column for column.
     */
    public static final String[] TABLE_COLUMNS = {
            _ID,
            COLUMN_NAME_NAME,
            COLUMN_NAME_DISPLAY_NAME,
            COLUMN_NAME_FULL_NAME,
            COLUMN_NAME_LOCATION,
            COLUMN_NAME_PROFILE_USER_ROLES,
            COLUMN_NAME_PROFILE_IMAGE_MEDIUM,
            COLUMN_NAME_PROFILE_IMAGE_SMALL,
            COLUMN_NAME_CONNECTION_REQUEST_ID,
            COLUMN_NAME_USER_CONNECTION_STATUS,
            COLUMN_NAME_PROFILE_VISIBILITY,
            COLUMN_NAME_USER_PRO,
    };

    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String COMMA_SEP = ",";
    /**
     * The blank lines only group related columns inside one concatenated string. Profile and image
     * fields are TEXT, while request id, status, visibility and userPro are INTEGER. This table
     * creates no index of its own.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_FULL_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LOCATION + TEXT_TYPE + COMMA_SEP +

                    COLUMN_NAME_PROFILE_USER_ROLES + TEXT_TYPE + COMMA_SEP +

                    COLUMN_NAME_PROFILE_IMAGE_MEDIUM + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PROFILE_IMAGE_SMALL + TEXT_TYPE + COMMA_SEP +

                    COLUMN_NAME_CONNECTION_REQUEST_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_CONNECTION_STATUS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PROFILE_VISIBILITY + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_PRO + INT_TYPE +
                    " )";


    /**
     * Example: "displayName" becomes "connections_displayName", an alias that stays unique when
     * joined columns share a name.
     */
    public static String addAliasPrefix(String name) {
        return TABLE_NAME + ALIAS_JOINER + name;
    }

    /**
     * Example: "_id" becomes "connections._id", which is needed because several joined tables each
     * have an _id column.
     */
    public static String addPrefix(String name) {
        return TABLE_NAME + "." + name;
    }
}
