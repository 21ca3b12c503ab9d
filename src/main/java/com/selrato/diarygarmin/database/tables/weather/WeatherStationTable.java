/*
 * Defines the SQLite table of weather stations as a single CREATE TABLE string: the integer _id
 * row key from BaseColumns, plus text id, name and time zone columns.
 */
package com.selrato.diarygarmin.database.tables.weather;

import android.provider.BaseColumns;

/**
 * Table of the weather stations the weather data of activities was collected at.
 */
public final class WeatherStationTable implements BaseColumns {
    /**
     * A separate TEXT column named "id", distinct from the INTEGER PRIMARY KEY "_id"; the schema
     * declares no uniqueness for it.
     */
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_NAME="name";
    public static final String COLUMN_NAME_TIME_ZONE="timezone";
    public static final String TABLE_NAME = "weather_station";

    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String COMMA_SEP = ",";

    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TIME_ZONE + TEXT_TYPE +

                    " )";
}
