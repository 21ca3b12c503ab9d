/*
 * Supplies the CREATE TABLE statement for a second copy of the leader-board summary schema, under
 * a table name with the prefix "my_". The column names and type strings come from
 * SegmentLeaderBoardSummaryTable. The table name and the statement are redeclared so that they
 * hide the parent's and refer to this table. No index is declared for it, unlike
 * MySegmentLeaderBoardTable.
 */
package com.selrato.diarygarmin.database.tables.segment;

/**
 * Inherits all column constants. Its statement holds its own copy of the column list, so schema
 * changes in the parent must be repeated here.
 */
public class MySegmentLeaderBoardSummaryTable extends SegmentLeaderBoardSummaryTable {
    /**
     * Evaluates to "my_segment_leader_board_summary". It is inlined at compile time because it is
     * built only from constants.
     */
    public static final String TABLE_NAME = "my_" + SegmentLeaderBoardSummaryTable.TABLE_NAME;

    /**
     * Produces "CREATE TABLE my_segment_leader_board_summary (_id INTEGER PRIMARY KEY,bestUserRank
     * INTEGER,bestElapsedTime INTEGER,". It then lists the same 25 columns as the parent in the
     * same order, ending "lastUserProfilePk INTEGER )".
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_BEST_USER_RANK + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_BEST_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_BEST_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_FAVORITE + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_USER_RANK + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    MySegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_USER_PROFILE_PK + INT_TYPE +
                    " )";
}
