/*
 * Holds the SQLite schema for a table with one row per split of a recorded activity. The string
 * constants are column names and type fragments that SQL_CREATE_ENTRIES joins into one CREATE
 * TABLE statement, and SQL_CREATE_ENTRIES_ACTIVITY_INDEX builds an index on the activity column.
 * The index statement names the table, so it has to be run after the table is created. Other code
 * uses the same name constants to refer to the columns.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns gives the class the inherited _ID constant "_id". SQL_CREATE_ENTRIES
 * declares it INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid.
 */
public class ActivitySplitsTable implements BaseColumns {

    /**
     * Each type fragment starts with a space, so it can be appended straight after a column name.
     * Under SQLite affinity rules, " DOUBLE" gets REAL affinity, " INTEGER" gets INTEGER affinity,
     * and " DATE" matches no keyword, so it gets NUMERIC affinity.
     */
    public static final String COMMA_SEP = ",", TABLE_NAME = "activity_splits", TEXT_TYPE = " TEXT", DATE_TYPE = " DATE", DOUBLE_TYPE = " DOUBLE", INT_TYPE = " INTEGER";
    /**
     * These names go into the SQL unquoted, so each must stay a plain identifier. Renaming one
     * changes the column that SQL_CREATE_ENTRIES creates, and queries that still use the old name
     * will not find it in tables already built.
     */
    public static final String COLUMN_NAME_SPLIT_ID = "split_id", COLUMN_NAME_START_TIME_GMT = "startTimeGMT", COLUMN_NAME_START_LATITUDE = "startLatitude";
    public static final String COLUMN_NAME_START_LONGITUDE = "startLongitude", COLUMN_NAME_DISTANCE = "distance";
    public static final String COLUMN_NAME_DURATION = "duration", COLUMN_NAME_MOVING_DURATION = "movingDuration", COLUMN_NAME_ELAPSED_DURATION = "elapsedDuration";
    public static final String COLUMN_NAME_ELEVATION_GAIN = "elevationGain", COLUMN_NAME_ELEVATION_LOSS = "elevationLoss";
    public static final String COLUMN_NAME_MAX_ELEVATION = "maxElevation", COLUMN_NAME_MIN_ELEVATION = "minElevation";
    public static final String COLUMN_NAME_AVG_SPEED = "averageSpeed", COLUMN_NAME_AVG_MOVING_SPEED = "averageMovingSpeed";
    public static final String COLUMN_NAME_MAX_SPEED = "maxSpeed";
    public static final String COLUMN_NAME_CALORIES = "calories", COLUMN_NAME_AVG_HEART_RATE = "averageHR", COLUMN_NAME_MAX_HEART_RATE = "maxHR";
    public static final String COLUMN_NAME_AVG_BIKE_CADENCE = "averageBikeCadence", COLUMN_NAME_MAX_BIKE_CADENCE = "maxBikeCadence";
    public static final String COLUMN_NAME_AVG_TEMPERATURE = "averageTemperature", COLUMN_NAME_MAX_TEMPERATURE = "maxTemperature";
    public static final String COLUMN_NAME_MIN_TEMPERATURE = "minTemperature";
    public static final String COLUMN_NAME_AVG_POWER = "averagePower", COLUMN_NAME_MAX_POWER = "maxPower";
    public static final String COLUMN_NAME_MIN_POWER = "minPower", COLUMN_NAME_NORMALIZED_POWER = "normalizedPower";
    public static final String COLUMN_NAME_TOTAL_WORK = "totalWork", COLUMN_NAME_LEFT_BALANCE = "leftBalance";
    /**
     * The stroke total and, two lines down, lapIndex are created as INTEGER. averageStrokes is
     * created as DOUBLE.
     */
    public static final String COLUMN_NAME_RIGHT_BALANCE = "rightBalance", COLUMN_NAME_TOTAL_NUMBER_OF_STROKES = "totalNumberOfStrokes";
    public static final String COLUMN_NAME_AVG_STROKES = "averageStrokes", COLUMN_NAME_LAP_INDEX = "lapIndex";
    public static final String COLUMN_NAME_AVG_SWIM_CADENCE = "averageSwimCadence";
    public static final String COLUMN_NAME_MAX_SWIM_CADENCE = "maxSwimCadence";
    public static final String COLUMN_NAME_NUMBER_OF_ACTIVE_LENGTHS = "numberOfActiveLengths";
    /**
     * SWOLF and the efficiency columns below are created as INTEGER. SQLite stores 12.0 in them as
     * 12 but keeps 12.5 as a REAL, because that value cannot be converted without loss.
     */
    public static final String COLUMN_NAME_AVG_SWOLF = "averageSWOLF";
    public static final String COLUMN_NAME_MIN_SWOLF = "minSWOLF";
    public static final String COLUMN_NAME_AVG_EFFICIENCY = "averageEfficiency";
    public static final String COLUMN_NAME_MIN_EFFICIENCY = "minEfficiency";
    public static final String COLUMN_NAME_AVG_RUN_CADENCE = "averageRunCadence", COLUMN_NAME_MAX_RUN_CADENCE = "maxRunCadence";
    public static final String COLUMN_NAME_GROUND_CONTACT_TIME = "groundContactTime";
    public static final String COLUMN_NAME_STRIDE_LENGTH = "strideLength";
    public static final String COLUMN_NAME_VERTICAL_OSCILLATION = "verticalOscillation";
    public static final String COLUMN_NAME_VERTICAL_RATIO = "verticalRatio";
    public static final String COLUMN_NAME_GROUND_CONTACT_BALANCE_LEFT = "groundContactBalanceLeft";

    /**
     * Links each split row to its activity as a plain INTEGER. No foreign-key constraint is
     * declared in SQL_CREATE_ENTRIES.
     */
    public static final String COLUMN_NAME_ACTIVITY = "activity";
    /**
     * Index names share one namespace across the whole database, so this name must not clash with
     * any other index.
     */
    public static final String INDEX_NAME_ACTIVITY = "activity_splits_activity_idx";

    /**
     * Expands to "CREATE INDEX activity_splits_activity_idx ON activity_splits(activity);".
     * Without IF NOT EXISTS, running it a second time fails because the index already exists.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_INDEX = "CREATE INDEX " + INDEX_NAME_ACTIVITY + " ON " + TABLE_NAME + "(" + COLUMN_NAME_ACTIVITY + ");";

    /**
     * Every column except the last is followed by COMMA_SEP, and the last one closes the list with
     * " )". To add a column after groundContactBalanceLeft, the previous line needs a COMMA_SEP
     * and the new line ends with " )". The result begins "CREATE TABLE activity_splits (_id
     * INTEGER PRIMARY KEY,activity INTEGER,split_id INTEGER,startTimeGMT DATE," and has no
     * trailing semicolon, unlike the index statement. All operands are constants, so the whole
     * string is a compile-time constant.
     */
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + TABLE_NAME + " (" +
            ActivitySplitsTable._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_ACTIVITY + INT_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_SPLIT_ID + INT_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_START_TIME_GMT + DATE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_START_LATITUDE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_START_LONGITUDE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_DURATION + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MOVING_DURATION + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_ELAPSED_DURATION + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_ELEVATION_GAIN + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_ELEVATION_LOSS + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MAX_ELEVATION + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MIN_ELEVATION + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_SPEED + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_MOVING_SPEED + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MAX_SPEED + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_CALORIES + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_HEART_RATE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MAX_HEART_RATE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_BIKE_CADENCE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MAX_BIKE_CADENCE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_TEMPERATURE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MAX_TEMPERATURE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MIN_TEMPERATURE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_POWER + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MAX_POWER + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MIN_POWER + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_NORMALIZED_POWER + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_TOTAL_WORK + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_LEFT_BALANCE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_RIGHT_BALANCE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_TOTAL_NUMBER_OF_STROKES + INT_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_STROKES + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_LAP_INDEX + INT_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_SWIM_CADENCE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MAX_SWIM_CADENCE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_NUMBER_OF_ACTIVE_LENGTHS + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_SWOLF + INT_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MIN_SWOLF + INT_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_EFFICIENCY + INT_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MIN_EFFICIENCY + INT_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_AVG_RUN_CADENCE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_MAX_RUN_CADENCE + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_GROUND_CONTACT_TIME + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_STRIDE_LENGTH + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_VERTICAL_OSCILLATION + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_VERTICAL_RATIO + DOUBLE_TYPE + COMMA_SEP +
            ActivitySplitsTable.COLUMN_NAME_GROUND_CONTACT_BALANCE_LEFT + DOUBLE_TYPE + " )";

}
