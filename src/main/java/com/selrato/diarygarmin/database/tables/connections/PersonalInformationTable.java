/*
 * Defines the personal information table, holding profile attributes such as locale, time zone,
 * gender, birth date, height, weight and VO2 max. TABLE_COLUMNS lists all fourteen columns for
 * full-row queries, and SQL_CREATE_ENTRIES creates the table. It defines no index and no prefix
 * helpers. Readers should use the declared column types when choosing cursor getters.
 */
package com.selrato.diarygarmin.database.tables.connections;

import android.provider.BaseColumns;

public class PersonalInformationTable implements BaseColumns {
    public static final String TABLE_NAME = "personal_information";

    public static final String ALIAS_JOINER = "_";
    public static final String COLUMN_NAME_LOCALE = "locale";
    public static final String COLUMN_NAME_TIME_ZONE = "timeZone";
    public static final String COLUMN_NAME_GENDER = "gender";
    public static final String COLUMN_NAME_BIRTH_DATE = "birthDate";
    /**
     * The userInfo_ columns sit alongside the unprefixed locale, time zone, gender and birth date
     * columns in the same row, so each of those attributes has two separate columns.
     */
    public static final String COLUMN_NAME_USER_INFO_LOCALE = "userInfo_locale";
    public static final String COLUMN_NAME_USER_INFO_TIME_ZONE = "userInfo_timeZone";
    public static final String COLUMN_NAME_USER_INFO_GENDER = "userInfo_gender";
    public static final String COLUMN_NAME_USER_INFO_BIRTH_DATE = "userInfo_birthDate";
    public static final String COLUMN_NAME_USER_INFO_EMAIL = "userInfo_email";
    public static final String COLUMN_NAME_HEIGHT = "height";
    public static final String COLUMN_NAME_WEIGHT = "weight";
    public static final String COLUMN_NAME_VO2_MAX = "vo2Max";
    public static final String COLUMN_NAME_ACTIVITY_CLASS = "activityClass";

    /**
     * Full projection in table order, _ID plus thirteen columns; it must name exactly the columns
     * created below.
     */
    public static final String[] TABLE_COLUMNS = {
            _ID,
            COLUMN_NAME_LOCALE,
            COLUMN_NAME_TIME_ZONE,
            COLUMN_NAME_GENDER,
            COLUMN_NAME_BIRTH_DATE,
            COLUMN_NAME_USER_INFO_LOCALE,
            COLUMN_NAME_USER_INFO_TIME_ZONE,
            COLUMN_NAME_USER_INFO_GENDER,
            COLUMN_NAME_USER_INFO_BIRTH_DATE,
            COLUMN_NAME_USER_INFO_EMAIL,
            COLUMN_NAME_HEIGHT,
            COLUMN_NAME_WEIGHT,
            COLUMN_NAME_VO2_MAX,
            COLUMN_NAME_ACTIVITY_CLASS
    };

    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String COMMA_SEP = ",";
    /**
     * Apart from the two birth dates (DATE) and height, weight and vo2Max (DOUBLE), every column
     * is declared INTEGER. With SQLite's INTEGER affinity, a value that cannot be read as a number
     * is still kept as the text it was given.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_LOCALE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TIME_ZONE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_GENDER + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BIRTH_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_INFO_LOCALE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_INFO_TIME_ZONE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_INFO_GENDER + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_INFO_BIRTH_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_INFO_EMAIL + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HEIGHT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEIGHT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_VO2_MAX + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_CLASS + INT_TYPE +
                    " )";
}
