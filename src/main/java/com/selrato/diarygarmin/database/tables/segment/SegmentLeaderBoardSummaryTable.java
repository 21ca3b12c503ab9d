/*
 * Names the columns of a leader-board summary and builds the statement that creates its unprefixed
 * table. A "best" group holds a rank and two elapsed times. Leader, second-place and third-place
 * groups each hold two elapsed times, an image URL, a display name and a profile key, and a "last"
 * group holds all of these plus a rank. The "connections_" and "my_" subclasses inherit these
 * names and types and build their own tables from them.
 */
package com.selrato.diarygarmin.database.tables.segment;

import android.provider.BaseColumns;

/**
 * Implements BaseColumns to inherit _ID, which supplies the "_id" column used as the primary key.
 */
public class SegmentLeaderBoardSummaryTable implements BaseColumns {
    /**
     * Also serves as the suffix from which the subclasses build their prefixed table names.
     */
    public static final String TABLE_NAME = "segment_leader_board_summary";

    /**
     * Each type string starts with a space so it can be appended straight to a column name, giving
     * for example "bestUserRank INTEGER".
     */
    public static final String INT_TYPE = " INTEGER";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";

    /**
     * Has no trailing space, so the generated definitions are joined as "bestUserRank
     * INTEGER,bestElapsedTime INTEGER".
     */
    public static final String COMMA_SEP = ",";

    /**
     * In this schema, rank, elapsed-time, favorite and profile-key columns are created as INTEGER.
     * Image URLs and display names are created as TEXT.
     */
    public static final String COLUMN_NAME_BEST_USER_RANK = "bestUserRank";
    public static final String COLUMN_NAME_BEST_ELAPSED_TIME = "bestElapsedTime";
    public static final String COLUMN_NAME_BEST_ACTIVITY_ELAPSED_TIME = "bestActivityElapsedTime";
    /**
     * Holds the same value, "favorite", as the constants in SegmentLeaderBoardTable and
     * SegmentTable, so a column selected by this name exists in all three schemas.
     */
    public static final String COLUMN_NAME_FAVORITE = "favorite";
    /**
     * Each placing group has two time columns: one ending in ElapsedTime and one ending in
     * ActivityElapsedTime. Both are INTEGER, and they are distinct columns.
     */
    public static final String COLUMN_NAME_LEADER_ELAPSED_TIME = "leaderElapsedTime";
    public static final String COLUMN_NAME_LEADER_ACTIVITY_ELAPSED_TIME = "leaderActivityElapsedTime";
    public static final String COLUMN_NAME_LEADER_IMAGE_URL = "leaderImageUrl";
    public static final String COLUMN_NAME_LEADER_DISPLAY_NAME = "leaderDisplayName";
    public static final String COLUMN_NAME_LEADER_USER_PROFILE_PK = "leaderUserProfilePk";
    public static final String COLUMN_NAME_SECOND_PLACE_ELAPSED_TIME = "secondPlaceElapsedTime";
    public static final String COLUMN_NAME_SECOND_PLACE_ACTIVITY_ELAPSED_TIME = "secondPlaceActivityElapsedTime";
    public static final String COLUMN_NAME_SECOND_PLACE_IMAGE_URL = "secondPlaceImageUrl";
    public static final String COLUMN_NAME_SECOND_PLACE_DISPLAY_NAME = "secondPlaceDisplayName";
    public static final String COLUMN_NAME_SECOND_PLACE_USER_PROFILE_PK = "secondPlaceUserProfilePk";
    public static final String COLUMN_NAME_THIRD_PLACE_ELAPSED_TIME = "thirdPlaceElapsedTime";
    public static final String COLUMN_NAME_THIRD_PLACE_ACTIVITY_ELAPSED_TIME = "thirdPlaceActivityElapsedTime";
    public static final String COLUMN_NAME_THIRD_PLACE_IMAGE_URL = "thirdPlaceImageUrl";
    public static final String COLUMN_NAME_THIRD_PLACE_DISPLAY_NAME = "thirdPlaceDisplayName";
    public static final String COLUMN_NAME_THIRD_PLACE_USER_PROFILE_PK = "thirdPlaceUserProfilePk";
    /**
     * Only the best and last groups carry a rank column. Leader, second and third place have none.
     */
    public static final String COLUMN_NAME_LAST_USER_RANK = "lastUserRank";
    public static final String COLUMN_NAME_LAST_ELAPSED_TIME = "lastElapsedTime";
    public static final String COLUMN_NAME_LAST_ACTIVITY_ELAPSED_TIME = "lastActivityElapsedTime";
    public static final String COLUMN_NAME_LAST_IMAGE_URL = "lastImageUrl";
    public static final String COLUMN_NAME_LAST_DISPLAY_NAME = "lastDisplayName";
    public static final String COLUMN_NAME_LAST_USER_PROFILE_PK = "lastUserProfilePk";

    /**
     * Statement for the unprefixed "segment_leader_board_summary" table: _id INTEGER PRIMARY KEY
     * followed by the 25 named columns in declaration order, ending "lastUserProfilePk INTEGER )".
     * No other column is a key, and no index statement is declared for this schema. The subclasses
     * hide this constant with their own copies of the same list.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_BEST_USER_RANK + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_BEST_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_BEST_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_FAVORITE + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LEADER_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_SECOND_PLACE_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_THIRD_PLACE_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_USER_RANK + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_ACTIVITY_ELAPSED_TIME + INT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    SegmentLeaderBoardSummaryTable.COLUMN_NAME_LAST_USER_PROFILE_PK + INT_TYPE +
                    " )";
}
