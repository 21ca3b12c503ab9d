/*
 * Supplies the CREATE TABLE statement for a copy of the segment leader-board summary schema,
 * stored under a table name with the prefix "connections_". The column names and SQL type strings
 * are inherited from SegmentLeaderBoardSummaryTable. Only the table name and the statement are
 * redeclared here. Both hide the parent's constants of the same name, so code must name this class
 * to reach this table rather than the parent one.
 */
package com.selrato.diarygarmin.database.tables.segment;

/**
 * Adds no columns of its own. The column list in SQL_CREATE_ENTRIES is a separate copy of the
 * parent's, so a column added to the parent reaches this table only if it is also added to the
 * statement below.
 */
public class ConnectionsSegmentLeaderBoardSummaryTable extends SegmentLeaderBoardSummaryTable {
    /**
     * Evaluates to "connections_segment_leader_board_summary". It is a constant expression built
     * from another constant, so it is inlined at compile time and picks up a changed parent name
     * only when this class is recompiled.
     */
    public static final String TABLE_NAME = "connections_" + SegmentLeaderBoardSummaryTable.TABLE_NAME;

    /**
     * Built by plain concatenation: each type string starts with a space and COMMA_SEP adds none.
     * The result begins "CREATE TABLE connections_segment_leader_board_summary (_id INTEGER
     * PRIMARY KEY,bestUserRank INTEGER,". The last column has no comma and is followed by " )".
     * The qualified COLUMN_NAME references resolve to the constants inherited from the parent.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_BEST_USER_RANK + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_BEST_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_BEST_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_FAVORITE + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_USER_RANK + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    ConnectionsSegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_USER_PROFILE_PK + INT_TYPE +
                    " )";
}
