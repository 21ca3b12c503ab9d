/*
 * Exposes the segment database through eight table paths: segments, segment points, and leader
 * boards with their summaries in three variants (unprefixed, connections_ and my_). Each path can
 * be requested whole or as one row by appending a numeric id. The static block registers all
 * sixteen patterns in the sURIMatcher inherited from BaseContentProvider, and getTableName,
 * getTableId, isTable and isValue translate a matched code back into a table, its _id column and
 * the request kind. onCreate points the inherited database field at a single SegmentOpenHelper
 * that backs all eight paths.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.SegmentOpenHelper;

public class SegmentContentProvider extends BaseContentProvider {
    public static final String AUTHORITY = "com.selrato.diarygarmin.SegmentContentProvider";
    private static final String SEGMENT_TABLE = "segment";
    private static final String SEGMENT_POINTS_TABLE = "segment_point";
    /**
     * Table names double as URI path segments and matcher entries, so renaming one also changes
     * the public URI built from it.
     */
    private static final String LEADER_BOARD_SUMMARY_TABLE = "segment_leader_board_summary";
    private static final String LEADER_BOARD_TABLE = "segment_leader_board";
    private static final String LEADER_BOARD_SUMMARY_CONNECTIONS_TABLE = "connections_segment_leader_board_summary";
    private static final String LEADER_BOARD_CONNECTIONS_TABLE = "connections_segment_leader_board";

    private static final String LEADER_BOARD_SUMMARY_ONLY_ME_TABLE = "my_segment_leader_board_summary";
    private static final String LEADER_BOARD_ONLY_ME_TABLE = "my_segment_leader_board";
    /**
     * Each public URI is the authority plus one table path; appending "/" and a number gives the
     * single-row form matched by the "#" patterns below.
     */
    public static final Uri CONTENT_SEGMENT_URI = Uri
            .parse("content://" + AUTHORITY + "/" + SEGMENT_TABLE);
    public static final Uri CONTENT_SEGMENT_POINTS_URI = Uri.parse("content://"
            + AUTHORITY + "/" + SEGMENT_POINTS_TABLE);
    public static final Uri CONTENT_LEADER_BOARD_SUMMARY_URI = Uri
            .parse("content://" + AUTHORITY + "/" + LEADER_BOARD_SUMMARY_TABLE);
    public static final Uri CONTENT_LEADER_BOARD_URI = Uri.parse("content://"
            + AUTHORITY + "/" + LEADER_BOARD_TABLE);
    public static final Uri CONTENT_LEADER_BOARD_SUMMARY_CONNECTIONS_URI = Uri
            .parse("content://" + AUTHORITY + "/"
                    + LEADER_BOARD_SUMMARY_CONNECTIONS_TABLE);
    public static final Uri CONTENT_LEADER_BOARD_CONNECTIONS_URI = Uri
            .parse("content://" + AUTHORITY + "/" + LEADER_BOARD_CONNECTIONS_TABLE);

    public static final Uri CONTENT_LEADER_BOARD_SUMMARY_ONLY_ME_URI = Uri
            .parse("content://" + AUTHORITY + "/" + LEADER_BOARD_SUMMARY_ONLY_ME_TABLE);
    public static final Uri CONTENT_LEADER_BOARD_ONLY_ME_URI = Uri.parse("content://"
            + AUTHORITY + "/" + LEADER_BOARD_ONLY_ME_TABLE);
    // used for the UriMatcher
    private static final int SEGMENT = 10;
    private static final int SEGMENT_ID = 11;
    private static final int SEGMENT_POINTS = 20;
    private static final int SEGMENT_POINTS_ID = 21;
    private static final int LEADER_BOARD_SUMMARY = 30;
    private static final int LEADER_BOARD_SUMMARY_ID = 31;
    private static final int LEADER_BOARD = 40;
    private static final int LEADER_BOARD_ID = 41;
    private static final int LEADER_BOARD_SUMMARY_CONNECTIONS = 50;
    private static final int LEADER_BOARD_SUMMARY_CONNECTIONS_ID = 51;
    private static final int LEADER_BOARD_CONNECTIONS = 60;
    private static final int LEADER_BOARD_CONNECTIONS_ID = 61;
    private static final int LEADER_BOARD_SUMMARY_ONLY_ME = 70;
    private static final int LEADER_BOARD_SUMMARY_ONLY_ME_ID = 71;
    private static final int LEADER_BOARD_ONLY_ME = 80;
    private static final int LEADER_BOARD_ONLY_ME_ID = 81;

    static {
        // Codes follow one scheme: the tens digit picks the table (10 segment through 80
        // my_segment_leader_board) and the units digit the form, 0 for the bare path and 1 for
        // path/#. Adding a table needs a new code pair here and matching cases in all four methods
        // below, or getTableName and getTableId throw for it.
        sURIMatcher.addURI(AUTHORITY, SEGMENT_TABLE, SEGMENT);
        sURIMatcher.addURI(AUTHORITY, SEGMENT_TABLE + "/#", SEGMENT_ID);

        sURIMatcher.addURI(AUTHORITY, SEGMENT_POINTS_TABLE, SEGMENT_POINTS);
        sURIMatcher.addURI(AUTHORITY, SEGMENT_POINTS_TABLE + "/#",
                SEGMENT_POINTS_ID);

        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_SUMMARY_TABLE,
                LEADER_BOARD_SUMMARY);
        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_SUMMARY_TABLE + "/#",
                LEADER_BOARD_SUMMARY_ID);

        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_TABLE, LEADER_BOARD);
        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_TABLE + "/#",
                LEADER_BOARD_ID);

        // The connections_ and my_ paths have their own codes and resolve to their own table
        // names, not to the unprefixed leader-board tables.
        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_SUMMARY_CONNECTIONS_TABLE,
                LEADER_BOARD_SUMMARY_CONNECTIONS);
        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_SUMMARY_CONNECTIONS_TABLE + "/#",
                LEADER_BOARD_SUMMARY_CONNECTIONS_ID);

        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_CONNECTIONS_TABLE, LEADER_BOARD_CONNECTIONS);
        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_CONNECTIONS_TABLE + "/#",
                LEADER_BOARD_CONNECTIONS_ID);

        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_SUMMARY_ONLY_ME_TABLE,
                LEADER_BOARD_SUMMARY_ONLY_ME);
        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_SUMMARY_ONLY_ME_TABLE + "/#",
                LEADER_BOARD_SUMMARY_ONLY_ME_ID);

        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_ONLY_ME_TABLE, LEADER_BOARD_ONLY_ME);
        sURIMatcher.addURI(AUTHORITY, LEADER_BOARD_ONLY_ME_TABLE + "/#",
                LEADER_BOARD_ONLY_ME_ID);
    }

    /**
     * All sixteen codes share _id as key column; the default branch rejects anything unregistered,
     * including UriMatcher.NO_MATCH.
     */
    @Override
    protected String getTableId(int uriType) {
        switch (uriType) {
            case SEGMENT:
            case SEGMENT_ID:
            case SEGMENT_POINTS:
            case SEGMENT_POINTS_ID:
            case LEADER_BOARD_SUMMARY:
            case LEADER_BOARD_SUMMARY_ID:
            case LEADER_BOARD:
            case LEADER_BOARD_ID:
            case LEADER_BOARD_SUMMARY_CONNECTIONS:
            case LEADER_BOARD_SUMMARY_CONNECTIONS_ID:
            case LEADER_BOARD_CONNECTIONS:
            case LEADER_BOARD_CONNECTIONS_ID:
            case LEADER_BOARD_SUMMARY_ONLY_ME:
            case LEADER_BOARD_SUMMARY_ONLY_ME_ID:
            case LEADER_BOARD_ONLY_ME:
            case LEADER_BOARD_ONLY_ME_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case SEGMENT:
            case SEGMENT_ID:
                return SEGMENT_TABLE;
            case SEGMENT_POINTS:
            case SEGMENT_POINTS_ID:
                return SEGMENT_POINTS_TABLE;
            case LEADER_BOARD_SUMMARY:
            case LEADER_BOARD_SUMMARY_ID:
                return LEADER_BOARD_SUMMARY_TABLE;
            case LEADER_BOARD:
            case LEADER_BOARD_ID:
                return LEADER_BOARD_TABLE;
            case LEADER_BOARD_SUMMARY_CONNECTIONS:
            case LEADER_BOARD_SUMMARY_CONNECTIONS_ID:
                return LEADER_BOARD_SUMMARY_CONNECTIONS_TABLE;
            case LEADER_BOARD_CONNECTIONS:
            case LEADER_BOARD_CONNECTIONS_ID:
                return LEADER_BOARD_CONNECTIONS_TABLE;
            case LEADER_BOARD_SUMMARY_ONLY_ME:
            case LEADER_BOARD_SUMMARY_ONLY_ME_ID:
                return LEADER_BOARD_SUMMARY_ONLY_ME_TABLE;
            case LEADER_BOARD_ONLY_ME:
            case LEADER_BOARD_ONLY_ME_ID:
                return LEADER_BOARD_ONLY_ME_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    /**
     * Only the eight bare-path codes (x0) count as whole-table requests; isValue below takes the
     * eight /# codes (x1), so no code is both.
     */
    @Override
    protected Boolean isTable(int uriType) {
        return (uriType == SEGMENT || uriType == SEGMENT_POINTS
                || uriType == LEADER_BOARD_SUMMARY || uriType == LEADER_BOARD
                || uriType == LEADER_BOARD_SUMMARY_CONNECTIONS
                || uriType == LEADER_BOARD_CONNECTIONS
                || uriType == LEADER_BOARD_SUMMARY_ONLY_ME
                || uriType == LEADER_BOARD_ONLY_ME);
    }

    @Override
    protected Boolean isValue(int uriType) {
        return (uriType == SEGMENT_ID || uriType == SEGMENT_POINTS_ID
                || uriType == LEADER_BOARD_SUMMARY_ID || uriType == LEADER_BOARD_ID
                || uriType == LEADER_BOARD_SUMMARY_CONNECTIONS_ID
                || uriType == LEADER_BOARD_CONNECTIONS_ID
                || uriType == LEADER_BOARD_SUMMARY_ONLY_ME_ID
                || uriType == LEADER_BOARD_ONLY_ME_ID);
    }

    /**
     * Only builds the helper; the database file is opened when first requested.
     */
    @Override
    public boolean onCreate() {
        database = new SegmentOpenHelper(getContext());
        return false;
    }


}
