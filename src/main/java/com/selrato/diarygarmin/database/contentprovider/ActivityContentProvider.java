/*
 * Exposes thirteen SQLite tables of the activity database through one content provider authority,
 * relying on BaseContentProvider for the actual query, insert, update and delete logic. Each table
 * gets a public content URI, a collection code and an item code one higher, and the static block
 * registers both paths in the matcher shared with the base class. For every incoming URI the base
 * class asks the matcher for a code. It then calls isTable, isValue, getTableName and getTableId
 * here to learn whether the URI names a whole table or one row, which table it is and which key
 * column to filter on.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.ActivityOpenHelper;

public class ActivityContentProvider extends BaseContentProvider {

    /**
     * Authority part of every content URI below and of every matcher registration; the matcher
     * tells this provider's paths apart from other providers' paths by it.
     */
    public static final String AUTHORITY = "com.selrato.diarygarmin.ActivityContentProvider";
    /**
     * Table names double as URI path segments, so changing one changes both the SQL table touched
     * and the public URI; ACTIVITY_LABS_TABLE's path is activity_splits.
     */
    private static final String ACTIVITY_TABLE = "activity_new";
    private static final String ACTIVITY_GPS_POINTS_TABLE = "activity_gps_point";
    private static final String ACTIVITY_MEASURES_TABLE = "activity_measures";
    private static final String ACTIVITY_WEEK_SUMMARIES_TABLE = "activity_week_summary";
    private static final String ACTIVITY_MONTH_SUMMARIES_TABLE = "activity_month_summary";
    private static final String ACTIVITY_LABS_TABLE = "activity_splits";
    private static final String ZONE_TABLE = "zones";
    private static final String ACTIVITY_LENGTHS_TABLE = "activity_lengths_new";
    private static final String ACTIVITY_COMMENTS_TABLE = "activity_comments";
    private static final String ACTIVITY_LIKES_TABLE = "activity_likes";
    private static final String ACTIVITY_CONVERSATION_TABLE = "activity_conversation";
    private static final String ACTIVITY_COMMENT_LIKES_TABLE = "activity_comment_likes";
    private static final String ACTIVITY_TYPES_TABLE = "activity_types";

    public static final Uri CONTENT_ACTIVITY_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_TABLE);
    public static final Uri CONTENT_ACTIVITY_GPS_POINTS_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_GPS_POINTS_TABLE);
    public static final Uri CONTENT_ACTIVITY_MEASURES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_MEASURES_TABLE);
    public static final Uri CONTENT_ACTIVITY_WEEK_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_WEEK_SUMMARIES_TABLE);
    public static final Uri CONTENT_ACTIVITY_MONTH_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_MONTH_SUMMARIES_TABLE);
    public static final Uri CONTENT_ACTIVITY_LABS_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_LABS_TABLE);
    public static final Uri CONTENT_ZONE_URI = Uri.parse("content://" + AUTHORITY + "/" + ZONE_TABLE);
    public static final Uri CONTENT_ACTIVITY_LENGTHS_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_LENGTHS_TABLE);
    public static final Uri CONTENT_ACTIVITY_COMMENTS_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_COMMENTS_TABLE);
    public static final Uri CONTENT_ACTIVITY_LIKES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_LIKES_TABLE);
    public static final Uri CONTENT_ACTIVITY_CONVERSATION_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_CONVERSATION_TABLE);
    public static final Uri CONTENT_ACTIVITY_COMMENT_LIKES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_COMMENT_LIKES_TABLE);
    public static final Uri CONTENT_ACTIVITY_TYPES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_TYPES_TABLE);
    /**
     * Match codes come in pairs: a multiple of ten for a whole table and that value plus one for a
     * single row. They only need to be unique within this authority, since CalendarContentProvider
     * reuses 10 and 11 in the same shared matcher under its own authority.
     */
    private static final int ACTIVITY = 10;
    private static final int ACTIVITY_ID = 11;
    private static final int ACTIVITY_GPS_POINTS = 20;
    private static final int ACTIVITY_GPS_POINTS_ID = 21;
    private static final int ACTIVITY_MEASURES = 30;
    private static final int ACTIVITY_MEASURES_ID = 31;
    private static final int ACTIVITY_WEEK_SUMMARIES = 40;
    private static final int ACTIVITY_WEEK_SUMMARIES_ID = 41;
    private static final int ACTIVITY_MONTH_SUMMARIES = 50;
    private static final int ACTIVITY_MONTH_SUMMARIES_ID = 51;
    private static final int ACTIVITY_LABS = 60;
    private static final int ACTIVITY_LABS_ID = 61;
    private static final int ZONE = 70;
    private static final int ZONE_ID = 71;
    private static final int ACTIVITY_LENGTHS = 80;
    private static final int ACTIVITY_LENGTHS_ID = 81;
    private static final int ACTIVITY_COMMENTS = 90;
    private static final int ACTIVITY_COMMENTS_ID = 91;
    private static final int ACTIVITY_LIKES = 100;
    private static final int ACTIVITY_LIKES_ID = 101;
    private static final int ACTIVITY_CONVERSATION = 110;
    private static final int ACTIVITY_CONVERSATION_ID = 111;
    private static final int ACTIVITY_COMMENT_LIKES = 120;
    private static final int ACTIVITY_COMMENT_LIKES_ID = 121;
    private static final int ACTIVITY_TYPES = 130;
    private static final int ACTIVITY_TYPES_ID = 131;

    static {
        // Each table is registered twice: the bare path maps to its collection code, and path/#
        // maps to its item code. The # accepts only a numeric segment, so activity_new/abc matches
        // nothing. These registrations go into the static matcher inherited from
        // BaseContentProvider and take effect when this class is loaded.
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TABLE, ACTIVITY);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TABLE + "/#", ACTIVITY_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_GPS_POINTS_TABLE, ACTIVITY_GPS_POINTS);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_GPS_POINTS_TABLE + "/#", ACTIVITY_GPS_POINTS_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_MEASURES_TABLE, ACTIVITY_MEASURES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_MEASURES_TABLE + "/#", ACTIVITY_MEASURES_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_WEEK_SUMMARIES_TABLE, ACTIVITY_WEEK_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_WEEK_SUMMARIES_TABLE + "/#", ACTIVITY_WEEK_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_MONTH_SUMMARIES_TABLE, ACTIVITY_MONTH_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_MONTH_SUMMARIES_TABLE + "/#", ACTIVITY_MONTH_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LABS_TABLE, ACTIVITY_LABS);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LABS_TABLE + "/#", ACTIVITY_LABS_ID);
        sURIMatcher.addURI(AUTHORITY, ZONE_TABLE, ZONE);
        sURIMatcher.addURI(AUTHORITY, ZONE_TABLE + "/#", ZONE_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LENGTHS_TABLE, ACTIVITY_LENGTHS);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LENGTHS_TABLE + "/#", ACTIVITY_LENGTHS_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_COMMENTS_TABLE, ACTIVITY_COMMENTS);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_COMMENTS_TABLE + "/#", ACTIVITY_COMMENTS_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LIKES_TABLE, ACTIVITY_LIKES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LIKES_TABLE + "/#", ACTIVITY_LIKES_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_CONVERSATION_TABLE, ACTIVITY_CONVERSATION);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_CONVERSATION_TABLE + "/#", ACTIVITY_CONVERSATION_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_COMMENT_LIKES_TABLE, ACTIVITY_COMMENT_LIKES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_COMMENT_LIKES_TABLE + "/#", ACTIVITY_COMMENT_LIKES_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TYPES_TABLE, ACTIVITY_TYPES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TYPES_TABLE + "/#", ACTIVITY_TYPES_ID);
    }

    /**
     * Collection codes, for which the base class inserts or bulk-inserts, and updates, deletes or
     * queries without an added id filter. Any other code, including UriMatcher.NO_MATCH, gives
     * false.
     */
    @Override
    protected Boolean isTable(int match) {
        switch (match) {
            case ACTIVITY:
            case ACTIVITY_GPS_POINTS:
            case ACTIVITY_MEASURES:
            case ACTIVITY_WEEK_SUMMARIES:
            case ACTIVITY_MONTH_SUMMARIES:
            case ACTIVITY_LABS:
            case ZONE:
            case ACTIVITY_LENGTHS:
            case ACTIVITY_COMMENTS:
            case ACTIVITY_LIKES:
            case ACTIVITY_CONVERSATION:
            case ACTIVITY_COMMENT_LIKES:
            case ACTIVITY_TYPES:
                return true;
        }
        return false;
    }

    /**
     * Item codes, for which the base class reads the row id from the URI's last path segment and
     * adds _id=<id> to the where clause. A table's collection and item codes must land in
     * different ones of isTable and isValue, or the base class would treat one form as the other.
     */
    @Override
    protected Boolean isValue(int match) {
        switch (match) {
            case ACTIVITY_ID:
            case ACTIVITY_GPS_POINTS_ID:
            case ACTIVITY_MEASURES_ID:
            case ACTIVITY_WEEK_SUMMARIES_ID:
            case ACTIVITY_MONTH_SUMMARIES_ID:
            case ACTIVITY_LABS_ID:
            case ZONE_ID:
            case ACTIVITY_LENGTHS_ID:
            case ACTIVITY_COMMENTS_ID:
            case ACTIVITY_LIKES_ID:
            case ACTIVITY_CONVERSATION_ID:
            case ACTIVITY_COMMENT_LIKES_ID:
            case ACTIVITY_TYPES_ID:
                return true;
        }

        return false;
    }

    /**
     * Both codes of a pair resolve to the same table. An unregistered code, such as the -1 the
     * matcher returns for an unknown URI, throws IllegalArgumentException, which is how
     * BaseContentProvider.query rejects an unknown URI before its own check. Example:
     * .../activity_gps_point/7 matches 21 and resolves to activity_gps_point.
     */
    protected String getTableName(int match) {
        switch (match) {
            case ACTIVITY:
            case ACTIVITY_ID:
                return ACTIVITY_TABLE;
            case ACTIVITY_GPS_POINTS:
            case ACTIVITY_GPS_POINTS_ID:
                return ACTIVITY_GPS_POINTS_TABLE;
            case ACTIVITY_MEASURES:
            case ACTIVITY_MEASURES_ID:
                return ACTIVITY_MEASURES_TABLE;
            case ACTIVITY_WEEK_SUMMARIES:
            case ACTIVITY_WEEK_SUMMARIES_ID:
                return ACTIVITY_WEEK_SUMMARIES_TABLE;
            case ACTIVITY_MONTH_SUMMARIES:
            case ACTIVITY_MONTH_SUMMARIES_ID:
                return ACTIVITY_MONTH_SUMMARIES_TABLE;
            case ACTIVITY_LABS:
            case ACTIVITY_LABS_ID:
                return ACTIVITY_LABS_TABLE;
            case ZONE:
            case ZONE_ID:
                return ZONE_TABLE;
            case ACTIVITY_LENGTHS:
            case ACTIVITY_LENGTHS_ID:
                return ACTIVITY_LENGTHS_TABLE;
            case ACTIVITY_COMMENTS:
            case ACTIVITY_COMMENTS_ID:
                return ACTIVITY_COMMENTS_TABLE;
            case ACTIVITY_LIKES:
            case ACTIVITY_LIKES_ID:
                return ACTIVITY_LIKES_TABLE;
            case ACTIVITY_CONVERSATION:
            case ACTIVITY_CONVERSATION_ID:
                return ACTIVITY_CONVERSATION_TABLE;
            case ACTIVITY_COMMENT_LIKES:
            case ACTIVITY_COMMENT_LIKES_ID:
                return ACTIVITY_COMMENT_LIKES_TABLE;
            case ACTIVITY_TYPES:
            case ACTIVITY_TYPES_ID:
                return ACTIVITY_TYPES_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: " + match);
        }
    }

    /**
     * Every table here is keyed by _id, so all 26 codes return the same column; a table added
     * above must also be listed here or its URIs throw.
     */
    protected String getTableId(int match) {
        switch (match) {
            case ACTIVITY:
            case ACTIVITY_ID:
            case ACTIVITY_CONVERSATION:
            case ACTIVITY_CONVERSATION_ID:
            case ACTIVITY_COMMENT_LIKES:
            case ACTIVITY_COMMENT_LIKES_ID:
            case ACTIVITY_TYPES:
            case ACTIVITY_TYPES_ID:
            case ACTIVITY_GPS_POINTS:
            case ACTIVITY_GPS_POINTS_ID:
            case ACTIVITY_MEASURES:
            case ACTIVITY_MEASURES_ID:
            case ACTIVITY_WEEK_SUMMARIES:
            case ACTIVITY_WEEK_SUMMARIES_ID:
            case ACTIVITY_MONTH_SUMMARIES:
            case ACTIVITY_MONTH_SUMMARIES_ID:
            case ACTIVITY_LABS:
            case ACTIVITY_LABS_ID:
            case ZONE:
            case ZONE_ID:
            case ACTIVITY_LENGTHS:
            case ACTIVITY_LENGTHS_ID:
            case ACTIVITY_COMMENTS:
            case ACTIVITY_COMMENTS_ID:
            case ACTIVITY_LIKES:
            case ACTIVITY_LIKES_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: " + match);
        }
    }

    /**
     * Only constructs the helper; the database is opened later by the base class's
     * getReadableDatabase and getWritableDatabase calls.
     */
    @Override
    public boolean onCreate() {
        database = new ActivityOpenHelper(getContext());
        return false;
    }
}
