/*
 * Names the columns of the segment table and builds its CREATE TABLE statement. A row holds text
 * fields for uuid, name and description, and integer keys for owner, activity, activity type,
 * surface type and classification. It also holds counts of unique activities and users, ascent,
 * descent, distance and grade as DOUBLE, a favorite value, four date columns and a match status.
 * Unlike the point and leader-board tables, this class declares no index statement.
 */
package com.selrato.diarygarmin.database.tables.segment;

import android.provider.BaseColumns;

/**
 * Implements BaseColumns for _ID, the "_id" primary-key column.
 */
public class SegmentTable implements BaseColumns {
    public static final String TABLE_NAME = "segment";

    /**
     * Each type string begins with a space so that name plus type reads "uuid TEXT".
     */
    public static final String INT_TYPE = " INTEGER";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";

    public static final String COMMA_SEP = ",";

    /**
     * A TEXT column, separate from the INTEGER _id primary key.
     */
    public static final String COLUMN_NAME_UUID = "uuid";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_OWNER_PK = "ownerPk";
    /**
     * Spelled "activityId" here and "activityID" in SegmentLeaderBoardTable.
     */
    public static final String COLUMN_NAME_ACTIVITY_ID = "activityId";
    public static final String COLUMN_NAME_ACTIVITY_TYPE_PK = "activityTypePk";
    public static final String COLUMN_NAME_SURFACE_TYPE_PK = "surfaceTypePk";
    public static final String COLUMN_NAME_CLASSIFICATION_PK = "classificationPk";
    /**
     * Both unique-count columns are created as INTEGER.
     */
    public static final String COLUMN_NAME_UNIQUE_ACTIVITIES_FOR_SEGMENT = "uniqueActivitiesForSegment";
    public static final String COLUMN_NAME_UNIQUE_USERS_FOR_SEGMENT = "uniqueUsersForSegment";
    /**
     * Ascent, descent, distance and grade are all created as DOUBLE.
     */
    public static final String COLUMN_NAME_ASCENT = "ascent";
    public static final String COLUMN_NAME_DESCENT = "descent";
    public static final String COLUMN_NAME_DISTANCE = "distance";
    public static final String COLUMN_NAME_GRADE = "grade";
    /**
     * Holds the same name as the favorite columns of the leader-board and summary tables, and,
     * like them, is INTEGER.
     */
    public static final String COLUMN_NAME_FAVORITE = "favorite";
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    /**
     * updateDate, createDate, searchHistDate and lastModifiedDate all take the DATE type string.
     */
    public static final String COLUMN_NAME_UPDATE_DATE = "updateDate";
    public static final String COLUMN_NAME_CREATE_DATE = "createDate";
    public static final String COLUMN_NAME_SEARCH_HIST_DATE = "searchHistDate";
    public static final String COLUMN_NAME_LAST_MODIFIED_DATE = "lastModifiedDate";
    /**
     * The last column of the statement, so it is followed by " )" instead of COMMA_SEP.
     */
    public static final String COLUMN_NAME_SEGMENT_MATCH_STATUS = "segmentMatchStatus";

    /**
     * Builds "CREATE TABLE segment (_id INTEGER PRIMARY KEY,uuid TEXT,name TEXT,ownerPk INTEGER,",
     * with the 20 named columns in declaration order. It ends "segmentMatchStatus INTEGER )". A
     * column added to the constants above exists in the table only once it is also appended here.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_UUID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OWNER_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_TYPE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SURFACE_TYPE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CLASSIFICATION_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UNIQUE_ACTIVITIES_FOR_SEGMENT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UNIQUE_USERS_FOR_SEGMENT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ASCENT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DESCENT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_GRADE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_FAVORITE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UPDATE_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_CREATE_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SEARCH_HIST_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LAST_MODIFIED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SEGMENT_MATCH_STATUS + INT_TYPE +
                    " )";
}
