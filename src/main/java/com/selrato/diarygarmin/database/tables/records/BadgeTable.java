/*
 * Describes the SQLite table for awarded badges. It holds the column names, a projection array, a
 * CREATE TABLE statement built from the same constants, and two helpers that attach the table name
 * to a column name for queries that read several tables. All members are static, so nothing needs
 * to be instantiated.
 */
package com.selrato.diarygarmin.database.tables.records;

import android.provider.BaseColumns;

public class BadgeTable implements BaseColumns {
    public static final String ALIAS_JOINER = "_";

    public static final String TABLE_NAME = "badge";

    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePk";
    public static final String COLUMN_NAME_BADGE_CATEGORY_TYPE = "badgeCategoryType";
    public static final String COLUMN_NAME_BADGE_CATEGORY_TYPE_PK = "badgeCategoryTypePk";
    public static final String COLUMN_NAME_BADGE_AWARDED_DATE = "badgeAwardedDate";
    public static final String COLUMN_NAME_CREATE_DATE = "createDate";
    public static final String COLUMN_NAME_UPDATE_DATE = "updateDate";
    /**
     * Flag-named fields are declared INTEGER, since SQLite has no separate boolean storage class.
     */
    public static final String COLUMN_NAME_BADGE_VIEWED = "badgeViewed";
    public static final String COLUMN_NAME_HIDE_BADGE = "hideBadge";
    public static final String COLUMN_NAME_BADGE_CATEGORY = "badgeCategory";
    public static final String COLUMN_NAME_BADGE_CATEGORY_ID = "badgeCategoryId";
    public static final String COLUMN_NAME_BADGE_IMAGE_URL = "badgeImageUrl";
    public static final String COLUMN_NAME_BADGE_IMAGE_SMALL_URL = "badgeImageSmallUrl";

    /**
     * Lists the same thirteen columns as SQL_CREATE_ENTRIES, in the same order, with _ID first.
     * Neither list is derived from the other, so a new column has to be added to both.
     */
    public static final String[] TABLE_COLUMNS = {
            _ID,
            COLUMN_NAME_USER_PROFILE_PK,
            COLUMN_NAME_BADGE_CATEGORY_TYPE,
            COLUMN_NAME_BADGE_CATEGORY_TYPE_PK,
            COLUMN_NAME_BADGE_AWARDED_DATE,
            COLUMN_NAME_CREATE_DATE,
            COLUMN_NAME_UPDATE_DATE,
            COLUMN_NAME_BADGE_VIEWED,
            COLUMN_NAME_HIDE_BADGE,
            COLUMN_NAME_BADGE_CATEGORY,
            COLUMN_NAME_BADGE_CATEGORY_ID,
            COLUMN_NAME_BADGE_IMAGE_URL,
            COLUMN_NAME_BADGE_IMAGE_SMALL_URL
    };

    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";
    public static final String INT_TYPE = " INTEGER";

    public static final String COMMA_SEP = ",";
    /**
     * _ID as INTEGER PRIMARY KEY is SQLite's rowid alias; image URLs are TEXT, and every column
     * except the last is followed by COMMA_SEP.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    BadgeTable._ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_CATEGORY_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_CATEGORY_TYPE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_AWARDED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_CREATE_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_UPDATE_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_VIEWED + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HIDE_BADGE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_CATEGORY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_CATEGORY_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_IMAGE_SMALL_URL + TEXT_TYPE +
                    " )";

    /**
     * Builds an alias by joining the table name and the column with an underscore, for example
     * "badgeViewed" gives "badge_badgeViewed"; a null argument gives "badge_null" through string
     * concatenation.
     */
    public static String addAliasPrefix(String columnName) {
        return TABLE_NAME + ALIAS_JOINER + columnName;
    }

    /**
     * Qualifies a column with its table, for example "_id" gives "badge._id". The argument is not
     * checked against this table's columns.
     */
    public static String addPrefix(String columnName) {
        return TABLE_NAME + "." + columnName;
    }
}
