/*
 * Defines the SQLite table of weather readings attached to activities, plus three separate CREATE
 * INDEX statements on its activity, weather station and weather type columns. Each index string
 * names this table, so none of them can run before SQL_CREATE_ENTRIES. No foreign key constraints
 * are declared, so SQLite does not check the values in the activityPk, weatherStationPK and
 * weatherTypePK columns against any other table.
 */
package com.selrato.diarygarmin.database.tables.weather;

import android.provider.BaseColumns;

public class ActivityWeatherTable implements BaseColumns {

    public static final String COLUMN_NAME_ACTIVITY_ID = "activityPk";

    public static final String COLUMN_NAME_ISSUE_DATE="issueDate";
    /**
     * Declared INTEGER, as are the other reading columns below, so SQLite's integer affinity
     * stores 21.0 as 21 but keeps 21.5 as a REAL value.
     */
    public static final String COLUMN_NAME_TEMP="temp";
    public static final String COLUMN_NAME_APPARENT_TEMP="apparentTemp";
    public static final String COLUMN_NAME_DEW_POINT="dewPoint";
    public static final String COLUMN_NAME_RELATIVE_HUMIDITY ="relativeHumidity";
    public static final String COLUMN_NAME_WIND_DIRECTION="windDirection";
    /**
     * Stored as TEXT next to the INTEGER windDirection column; the schema does not tie the two
     * values together.
     */
    public static final String COLUMN_NAME_WIND_DIRECTION_COMPASS_POINT ="windDirectionCompassPoint";
    public static final String COLUMN_NAME_WIND_SPEED ="windSpeed";
    /**
     * Latitude and longitude use DOUBLE, which SQLite maps to REAL affinity, so fractional degrees
     * are kept as floating-point values.
     */
    public static final String COLUMN_NAME_LATITUDE = "latitude";
    public static final String COLUMN_NAME_LONGITUDE = "longitude";

    public static final String COLUMN_NAME_WEATHER_STATION_ID = "weatherStationPK";
    public static final String COLUMN_NAME_WEATHER_TYPE_ID = "weatherTypePK";
    public static final String TABLE_NAME = "activity_weather";

    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String COMMA_SEP = ",";

    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +

                    COLUMN_NAME_ACTIVITY_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ISSUE_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_TEMP+INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_APPARENT_TEMP+INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DEW_POINT +INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_RELATIVE_HUMIDITY +INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WIND_DIRECTION +INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WIND_DIRECTION_COMPASS_POINT +TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WIND_SPEED +INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LATITUDE+DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LONGITUDE+DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEATHER_STATION_ID+INT_TYPE+COMMA_SEP +
                    COLUMN_NAME_WEATHER_TYPE_ID+INT_TYPE +

                    " )";

    /**
     * Joins table name and column name, giving "activity_weather_activityPk_idx"; the other two
     * index names follow the same pattern.
     */
    public static final String INDEX_NAME_ACTIVITY_ID = TABLE_NAME+"_"+COLUMN_NAME_ACTIVITY_ID+"_idx";


    public static final String SQL_CREATE_ENTRIES_ACTIVITY_ID_INDEX=
            "CREATE INDEX "+INDEX_NAME_ACTIVITY_ID
                    +" ON "+TABLE_NAME+"("+COLUMN_NAME_ACTIVITY_ID+");";




    public static final String INDEX_NAME_WEATHER_STATION_ID = TABLE_NAME+"_"+COLUMN_NAME_WEATHER_STATION_ID+"_idx";

    public static final String SQL_CREATE_ENTRIES_WEATHER_STATION_ID_INDEX=
            "CREATE INDEX "+ActivityWeatherTable.INDEX_NAME_WEATHER_STATION_ID
                    +" ON "+TABLE_NAME+"("+ ActivityWeatherTable.COLUMN_NAME_WEATHER_STATION_ID+");";

    /**
     * Each index is its own statement, so an index that is never executed leaves lookups by its
     * column to scan the whole table.
     */
    public static final String INDEX_NAME_WEATHER_TYPE_ID = TABLE_NAME+"_"+COLUMN_NAME_WEATHER_TYPE_ID+"_idx";

    public static final String SQL_CREATE_ENTRIES_WEATHER_TYPE_ID_INDEX=
            "CREATE INDEX "+INDEX_NAME_WEATHER_TYPE_ID
                    +" ON "+TABLE_NAME+"("+ COLUMN_NAME_WEATHER_TYPE_ID+");";
}
