/*
 * Names the columns of a leader-board entry table and builds the statements that create it and
 * index its segment column. Each row holds a segment value, activity and match fields, average
 * heart rate, cadence and power, wind data, a rank, names, an image URL, a profile key and an
 * elapsed time in milliseconds. The "connections_" and "my_" subclasses inherit the names and
 * types but redeclare the table name and every statement. This is needed because the four
 * constants here are all built from this class's TABLE_NAME.
 */
package com.selrato.diarygarmin.database.tables.segment;

import android.provider.BaseColumns;

/**
 * Implements BaseColumns for its _ID constant, the "_id" primary-key column.
 */
public class SegmentLeaderBoardTable implements BaseColumns {
    /**
     * Used unprefixed here and as the suffix of "connections_segment_leader_board" and
     * "my_segment_leader_board" in the subclasses.
     */
    public static final String TABLE_NAME = "segment_leader_board";

    /**
     * Each type string begins with a space, so name plus type reads "segment INTEGER". Here, all
     * four types are used: INTEGER, TEXT, DOUBLE and DATE.
     */
    public static final String INT_TYPE = " INTEGER";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";

    public static final String COMMA_SEP = ",";

    /**
     * Created as INTEGER and covered by SQL_CREATE_ENTRIES_SEGMENT_INDEX, so filters on this
     * column can use the index.
     */
    public static final String COLUMN_NAME_SEGMENT = "segment";
    public static final String COLUMN_NAME_GEO_ACTIVITY_PK = "geoActivityPk";
    /**
     * Both this column and COLUMN_NAME_SEGMENT_UUID are TEXT. They are separate columns, and
     * neither is the integer segment column.
     */
    public static final String COLUMN_NAME_UUID = "uuid";
    public static final String COLUMN_NAME_MATCH_SEQUENCE = "matchSequence";
    /**
     * Entry and exit times are created as TEXT, unlike the INTEGER elapsed time, so sorting on
     * them follows string order.
     */
    public static final String COLUMN_NAME_TIME_ENTERED = "timeEntered";
    public static final String COLUMN_NAME_TIME_EXITED = "timeExited";
    /**
     * The three averages and the two numeric wind columns are created as DOUBLE. The compass-point
     * column beside them is TEXT.
     */
    public static final String COLUMN_NAME_AVG_HEART_RATE = "averageHeartRate";
    public static final String COLUMN_NAME_AVG_CADENCE = "averageCadence";
    public static final String COLUMN_NAME_AVG_POWER = "averagePower";
    public static final String COLUMN_NAME_WIND_DIRECTION = "windDirection";
    public static final String COLUMN_NAME_WIND_DIRECTION_COMPASS_POINT = "windDirectionCompassPoint";
    public static final String COLUMN_NAME_WIND_SPEED = "windSpeed";
    public static final String COLUMN_NAME_ACTIVITY_PRIVACY = "activityPrivacy";
    /**
     * Spelled "activityID" here and "activityId" in SegmentTable, so code should use each class's
     * constant rather than a literal.
     */
    public static final String COLUMN_NAME_ACTIVITY_ID = "activityID";
    /**
     * The only DATE-typed column of this table.
     */
    public static final String COLUMN_NAME_ACTIVITY_CREATED_DATE = "activityCreatedDate";
    public static final String COLUMN_NAME_SEGMENT_UUID = "segmentUUID";
    public static final String COLUMN_NAME_FAVORITE = "favorite";
    /**
     * Created as INTEGER, so ordering by this column is numeric: 2 sorts before 10.
     */
    public static final String COLUMN_NAME_RANK = "rank";
    public static final String COLUMN_NAME_IMAGE_URL = "imageUrl";
    public static final String COLUMN_NAME_FULL_NAME = "fullName";
    public static final String COLUMN_NAME_DISPLAY_NAME = "displayName";
    public static final String COLUMN_NAME_USER_PRO = "userPro";
    public static final String COLUMN_NAME_SOCIAL_PROFILE_PK = "socialProfilePk";
    /**
     * Created as INTEGER. Going by the name, 1 minute 23.5 seconds would be stored as 83500.
     */
    public static final String COLUMN_NAME_ELAPSED_MILLISECONDS = "elapsedMilliseconds";

    /**
     * Builds "CREATE TABLE segment_leader_board (_id INTEGER PRIMARY KEY,segment
     * INTEGER,geoActivityPk INTEGER,", with the 24 named columns in declaration order. It ends
     * "elapsedMilliseconds INTEGER )".
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_SEGMENT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_GEO_ACTIVITY_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UUID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MATCH_SEQUENCE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TIME_ENTERED + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TIME_EXITED + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_HEART_RATE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_POWER + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_WIND_DIRECTION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_WIND_DIRECTION_COMPASS_POINT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WIND_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_PRIVACY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_CREATED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SEGMENT_UUID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_FAVORITE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_RANK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_FULL_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_PRO + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SOCIAL_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ELAPSED_MILLISECONDS + INT_TYPE +
                    " )";
    /**
     * Evaluates to "segment_leader_board_segment_idx". The table name is part of it, so the
     * parent's index and each subclass's index get different names in one database.
     */
    public static final String INDEX_NAME_SEGMENT = TABLE_NAME + "_" + COLUMN_NAME_SEGMENT + "_idx";
    /**
     * Must run after SQL_CREATE_ENTRIES, because it indexes the table that statement creates.
     */
    public static final String SQL_CREATE_ENTRIES_SEGMENT_INDEX = "CREATE INDEX " + INDEX_NAME_SEGMENT + " ON " + TABLE_NAME + "(" + COLUMN_NAME_SEGMENT + ");";
}
