/*
 * Schema constants for personal-record types, plus the same dotted and underscore prefix helpers
 * as the other record tables.
 */
package com.selrato.diarygarmin.database.tables.records;

import android.provider.BaseColumns;

public class PersonalRecordTypeTable implements BaseColumns {
    public static final String ALIAS_JOINER = "_";

    public static final String TABLE_NAME = "personal_record_types";

    public static final String COLUMN_NAME_KEY = "key";
    public static final String COLUMN_NAME_VISIBLE = "visible";
    public static final String COLUMN_NAME_SPORT = "sport";
    public static final String COLUMN_NAME_MIN_VALUE = "minValue";
    public static final String COLUMN_NAME_MAX_VALUE = "maxValue";

    /**
     * Matches SQL_CREATE_ENTRIES column for column: six entries with _ID first.
     */
    public static final String[] TABLE_COLUMNS = {
            _ID,
            COLUMN_NAME_KEY,
            COLUMN_NAME_VISIBLE,
            COLUMN_NAME_SPORT,
            COLUMN_NAME_MIN_VALUE,
            COLUMN_NAME_MAX_VALUE
    };

    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";
    public static final String INT_TYPE = " INTEGER";

    public static final String COMMA_SEP = ",";
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    PersonalRecordTypeTable._ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_VISIBLE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SPORT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_VALUE + DOUBLE_TYPE +
                    " )";

    /**
     * Example: "sport" gives "personal_record_types_sport".
     */
    public static String addAliasPrefix(String columnName) {
        return TABLE_NAME + ALIAS_JOINER + columnName;
    }

    /**
     * Example: "_id" gives "personal_record_types._id", so it does not clash with another table's
     * _id in a join.
     */
    public static String addPrefix(String columnName) {
        return TABLE_NAME + "." + columnName;
    }
}
