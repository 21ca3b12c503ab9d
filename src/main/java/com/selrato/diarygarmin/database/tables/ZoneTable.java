/*
 * SQLite schema for the zones table: column-name constants and one CREATE TABLE string assembled
 * from them. Nothing here runs a query or holds state.
 */
package com.selrato.diarygarmin.database.tables;

import android.provider.BaseColumns;

public class ZoneTable implements BaseColumns {
    public static final String TABLE_NAME = "zones";

    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_ACTIVITY_TYPE = "activity_type";
    public static final String COLUMN_NAME_NUMBER = "name";
    /**
     * SQL names differ from constant names here: NUMBER is the INTEGER column "name", and FROM and
     * TO are the DOUBLE columns "min" and "max". Queries must use these constants, not guessed
     * literals.
     */
    public static final String COLUMN_NAME_FROM = "min";
    public static final String COLUMN_NAME_TO = "max";

    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String TEXT_TYPE = " TEXT";

    public static final String COMMA_SEP = ",";

    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NUMBER + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_FROM + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_TO + DOUBLE_TYPE +
                    " )";
}
