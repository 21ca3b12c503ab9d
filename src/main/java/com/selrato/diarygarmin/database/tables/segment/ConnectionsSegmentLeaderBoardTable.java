/*
 * Defines a second leader-board table, named with the prefix "connections_", that reuses every
 * column name and type of SegmentLeaderBoardTable and has its own index on the segment column. The
 * table name, the create statement, the index name and the index statement are all redeclared
 * here. The inherited versions were built from the parent's table name, so using them would create
 * or index the parent table instead.
 */
package com.selrato.diarygarmin.database.tables.segment;

public class ConnectionsSegmentLeaderBoardTable extends SegmentLeaderBoardTable {
    /**
     * Evaluates to "connections_segment_leader_board". Both statements below use this name, not
     * the parent's.
     */
    public static final String TABLE_NAME = "connections_" + SegmentLeaderBoardTable.TABLE_NAME;

    /**
     * Repeats the parent's 24 columns after _id in the same order, and must be kept in step with
     * SegmentLeaderBoardTable.SQL_CREATE_ENTRIES by hand.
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
     * Evaluates to "connections_segment_leader_board_segment_idx", so it cannot clash with the
     * parent's index name in the same database.
     */
    public static final String INDEX_NAME_SEGMENT = TABLE_NAME + "_" + COLUMN_NAME_SEGMENT + "_idx";
    /**
     * Gives "CREATE INDEX connections_segment_leader_board_segment_idx ON
     * connections_segment_leader_board(segment);". It can only succeed after SQL_CREATE_ENTRIES
     * has created the table. It uses plain CREATE INDEX, so running it a second time on the same
     * database fails.
     */
    public static final String SQL_CREATE_ENTRIES_SEGMENT_INDEX = "CREATE INDEX " + INDEX_NAME_SEGMENT + " ON " + TABLE_NAME + "(" + COLUMN_NAME_SEGMENT + ");";
}
