/*
 * Defines the SQLite table of weather types as a single CREATE TABLE string, with the BaseColumns
 * _id as INTEGER PRIMARY KEY and text description and image columns.
 */
package com.selrato.diarygarmin.database.tables.weather;

import android.provider.BaseColumns;

/**
 * Database table for list of weather types
 */
public final class WeatherTypeTable implements BaseColumns {
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    public static final String COLUMN_NAME_IMAGE = "image";

    public static final String TABLE_NAME = "weather_type";

    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String COMMA_SEP = ",";

    /**
     * Because _id is declared INTEGER PRIMARY KEY, SQLite makes it an alias of the rowid and
     * assigns the next value when an insert leaves it null.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_IMAGE + TEXT_TYPE +

                    " )";
}
