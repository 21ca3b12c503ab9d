/*
 * Maps content URIs under one authority to SQLite table names for the base content provider,
 * covering connection, activity, wellness and sleep tables. Each table name doubles as the URI
 * path segment: the public Uri constants are built from it, and the static block registers it
 * twice in the inherited sURIMatcher, once bare for the whole table and once with a numeric
 * segment for one row, each with its own integer code. The overridden getTableName, getTableId,
 * isTable and isValue turn such a code back into a table, a key column and the kind of URI.
 * onCreate hands the base class its database helper through the inherited database field.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.ConnectionOpenHelper;

/**
 * Holds no state of its own beyond constants; everything it adds is lookup from a matcher code to
 * table facts, so adding a table means touching the constants, the static block and all four
 * overrides together.
 */
public class ConnectionContentProvider extends BaseContentProvider {

    /**
     * Every public Uri below and every matcher registration uses this string as its authority, so
     * changing it changes which content URIs the matcher accepts and which URIs callers build from
     * the constants.
     */
    public static final String AUTHORITY = "com.selrato.diarygarmin.ConnectionContentProvider";

    /**
     * These names serve twice: as the table passed on through getTableName and as the path segment
     * of the matching content URI, so renaming one renames the public URI as well.
     */
    private static final String CONNECTION_TABLE = "connections";
    private static final String SOCIAL_PROFILE_TABLE = "social_profile";
    private static final String DEVICE_INFORMATION_TABLE = "device_information";
    private static final String PERSONAL_INFORMATION_TABLE = "personal_information";
    private static final String CONNECTION_STATISTIC_TABLE = "connection_statistic";

    /**
     * Codes come in pairs, a base value for the whole table and base plus one for a single row,
     * e.g. CONNECTION 10 and CONNECTION_ID 11; this group uses 10 to 51, the activity group 1010
     * to 1121 and the wellness group 2010 to 2131.
     */
    private static final int CONNECTION = 10;
    private static final int CONNECTION_ID = 11;
    private static final int SOCIAL_PROFILE = 20;
    private static final int SOCIAL_PROFILE_ID = 21;
    private static final int DEVICE_INFORMATION = 30;
    private static final int DEVICE_INFORMATION_ID = 31;
    private static final int PERSONAL_INFORMATION = 40;
    private static final int PERSONAL_INFORMATION_ID = 41;
    private static final int CONNECTION_STATISTIC = 50;
    private static final int CONNECTION_STATISTIC_ID = 51;

    /**
     * All codes must stay distinct, because the switches below use them as case labels and Java
     * rejects a duplicate label at compile time; the separate numeric ranges per group keep new
     * codes from colliding.
     */
    private static final int ACTIVITY = 1010;
    private static final int ACTIVITY_ID = 1011;
    private static final int ACTIVITY_GPS_POINTS = 1020;
    private static final int ACTIVITY_GPS_POINTS_ID = 1021;
    private static final int ACTIVITY_MEASURES = 1030;
    private static final int ACTIVITY_MEASURES_ID = 1031;
    private static final int ACTIVITY_LABS = 1040;
    private static final int ACTIVITY_LABS_ID = 1041;
    private static final int ACTIVITY_LENGTHS = 1050;
    private static final int ACTIVITY_LENGTHS_ID = 1051;
    private static final int ZONE = 1060;
    private static final int ZONE_ID = 1061;
    private static final int ACTIVITY_WEEK_SUMMARIES = 1070;
    private static final int ACTIVITY_WEEK_SUMMARIES_ID = 1071;
    private static final int ACTIVITY_MONTH_SUMMARIES = 1080;
    private static final int ACTIVITY_MONTH_SUMMARIES_ID = 1081;
    private static final int ACTIVITY_COMMENTS = 1090;
    private static final int ACTIVITY_COMMENTS_ID = 1091;
    private static final int ACTIVITY_LIKES = 1100;
    private static final int ACTIVITY_LIKES_ID = 1101;
    private static final int ACTIVITY_CONVERSATION = 1110;
    private static final int ACTIVITY_CONVERSATION_ID = 1111;
    private static final int ACTIVITY_COMMENT_LIKES = 1120;
    private static final int ACTIVITY_COMMENT_LIKES_ID = 1121;
    /**
     * Some table names differ from their code names (ACTIVITY_LABS maps to "activity_splits",
     * ACTIVITY to "activity_new"); the string here is what reaches the database and the URI, the
     * code name is only used inside this class.
     */
    private static final String ACTIVITY_TABLE = "activity_new";
    private static final String ACTIVITY_GPS_POINTS_TABLE = "activity_gps_point";
    private static final String ACTIVITY_MEASURES_TABLE = "activity_measures";
    private static final String ACTIVITY_LABS_TABLE = "activity_splits";
    private static final String ACTIVITY_LENGTHS_TABLE = "activity_lengths_new";
    private static final String ZONE_TABLE = "zones";
    private static final String ACTIVITY_WEEK_SUMMARIES_TABLE = "connection_activity_week_summary";
    private static final String ACTIVITY_MONTH_SUMMARIES_TABLE = "connection_activity_month_summary";
    private static final String ACTIVITY_COMMENTS_TABLE = "activity_comments";
    private static final String ACTIVITY_LIKES_TABLE = "activity_likes";
    private static final String ACTIVITY_CONVERSATION_TABLE = "activity_conversation";
    private static final String ACTIVITY_COMMENT_LIKES_TABLE = "activity_comment_likes";

    /**
     * Wellness and sleep codes, again paired as base and base plus one, e.g. SLEEP 2030 for the
     * table and SLEEP_ID 2031 for one row of it.
     */
    private static final int SUMMARY = 2010;
    private static final int SUMMARY_ID = 2011;
    private static final int SUMMARY_POINTS = 2020;
    private static final int SUMMARY_POINTS_ID = 2021;
    private static final int SLEEP = 2030;
    private static final int SLEEP_ID = 2031;
    private static final int SLEEP_POINTS_MOVEMENT = 2040;
    private static final int SLEEP_POINTS_MOVEMENT_ID = 2041;
    private static final int SLEEP_POINTS_LEVEL = 2050;
    private static final int SLEEP_POINTS_LEVEL_ID = 2051;
    private static final int WELLNESS_WEEK_SUMMARIES = 2060;
    private static final int WELLNESS_WEEK_SUMMARIES_ID = 2061;
    private static final int WELLNESS_MONTH_SUMMARIES = 2070;
    private static final int WELLNESS_MONTH_SUMMARIES_ID = 2071;
    private static final int DAILY_HEART_RATE_SUMMARIES = 2080;
    private static final int DAILY_HEART_RATE_SUMMARIES_ID = 2081;
    private static final int DAILY_HEART_RATE_POINTS = 2090;
    private static final int DAILY_HEART_RATE_POINTS_ID = 2091;
    private static final int SLEEP_WEEK_SUMMARIES = 2100;
    private static final int SLEEP_WEEK_SUMMARIES_ID = 2101;
    private static final int SLEEP_MONTH_SUMMARIES = 2110;
    private static final int SLEEP_MONTH_SUMMARIES_ID = 2111;
    private static final int SLEEP_YEAR_SUMMARIES = 2120;
    private static final int SLEEP_YEAR_SUMMARIES_ID = 2121;
    private static final int SLEEP_ALL_SUMMARIES = 2130;
    private static final int SLEEP_ALL_SUMMARIES_ID = 2131;

    /**
     * Several of these names use mixed case, such as "week_sleepSummary"; UriMatcher compares path
     * segments exactly, so a caller must write the case as given here for the URI to match.
     */
    private static final String SUMMARY_TABLE = "wellness";
    private static final String SUMMARY_POINTS_TABLE = "wellness_points";
    private static final String SLEEP_TABLE = "sleep";
    private static final String SLEEP_POINTS_MOVEMENT_TABLE = "sleep_point";
    private static final String SLEEP_POINTS_LEVEL_TABLE = "sleep_point_level";
    private static final String WELLNESS_WEEK_SUMMARIES_TABLE = "wellness_week_summary";
    private static final String WELLNESS_MONTH_SUMMARIES_TABLE = "wellness_month_summary";
    private static final String DAILY_HEART_RATE_SUMMARIES_TABLE = "daily_heart_rate_summary";
    private static final String DAILY_HEART_RATE_POINTS_TABLE = "daily_heart_rate_points";
    private static final String SLEEP_WEEK_SUMMARIES_TABLE = "week_sleepSummary";
    private static final String SLEEP_MONTH_SUMMARIES_TABLE = "month_sleepSummary";
    private static final String SLEEP_YEAR_SUMMARIES_TABLE = "year_sleepSummary";
    private static final String SLEEP_ALL_SUMMARIES_TABLE = "all_sleepSummary";


    public static final Uri CONTENT_CONNECTION_URI = Uri.parse("content://" + AUTHORITY + "/" + CONNECTION_TABLE);
    public static final Uri CONTENT_DEVICE_INFORMATION_URI = Uri.parse("content://" + AUTHORITY + "/" + DEVICE_INFORMATION_TABLE);
    public static final Uri CONTENT_PERSONAL_INFORMATION_URI = Uri.parse("content://" + AUTHORITY + "/" + PERSONAL_INFORMATION_TABLE);
    public static final Uri CONTENT_SOCIAL_PROFILE_URI = Uri.parse("content://" + AUTHORITY + "/" + SOCIAL_PROFILE_TABLE);
    public static final Uri CONTENT_CONNECTION_STATISTIC_URI = Uri.parse("content://" + AUTHORITY + "/" + CONNECTION_STATISTIC_TABLE);

    /**
     * Activity URIs follow the same pattern; CONTENT_ACTIVITY_URI ends in "activity_new" because
     * the path comes straight from ACTIVITY_TABLE.
     */
    public static final Uri CONTENT_ACTIVITY_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_TABLE);
    public static final Uri CONTENT_ACTIVITY_GPS_POINTS_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_GPS_POINTS_TABLE);
    public static final Uri CONTENT_ACTIVITY_MEASURES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_MEASURES_TABLE);
    public static final Uri CONTENT_ACTIVITY_LABS_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_LABS_TABLE);
    public static final Uri CONTENT_ZONE_URI = Uri.parse("content://" + AUTHORITY + "/" + ZONE_TABLE);
    public static final Uri CONTENT_ACTIVITY_LENGTHS_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_LENGTHS_TABLE);
    public static final Uri CONTENT_ACTIVITY_WEEK_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_WEEK_SUMMARIES_TABLE);
    public static final Uri CONTENT_ACTIVITY_MONTH_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_MONTH_SUMMARIES_TABLE);
    public static final Uri CONTENT_ACTIVITY_COMMENTS_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_COMMENTS_TABLE);
    public static final Uri CONTENT_ACTIVITY_LIKES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_LIKES_TABLE);
    public static final Uri CONTENT_ACTIVITY_CONVERSATION_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_CONVERSATION_TABLE);
    public static final Uri CONTENT_ACTIVITY_COMMENT_LIKES_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_COMMENT_LIKES_TABLE);

    /**
     * Wellness and sleep URIs, built the same way from their table constants, so each one matches
     * the bare registration in the static block.
     */
    public static final Uri CONTENT_SUMMARY_URI = Uri.parse("content://" + AUTHORITY + "/" + SUMMARY_TABLE);
    public static final Uri CONTENT_SUMMARY_POINTS_URI = Uri.parse("content://" + AUTHORITY + "/" + SUMMARY_POINTS_TABLE);
    public static final Uri CONTENT_SLEEP_URI = Uri.parse("content://" + AUTHORITY + "/" + SLEEP_TABLE);
    public static final Uri CONTENT_SLEEP_POINTS_MOVEMENT_URI = Uri.parse("content://" + AUTHORITY + "/" + SLEEP_POINTS_MOVEMENT_TABLE);
    public static final Uri CONTENT_SLEEP_POINTS_LEVEL_URI = Uri.parse("content://" + AUTHORITY + "/" + SLEEP_POINTS_LEVEL_TABLE);
    public static final Uri CONTENT_WELLNESS_WEEK_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + WELLNESS_WEEK_SUMMARIES_TABLE);
    public static final Uri CONTENT_WELLNESS_MONTH_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + WELLNESS_MONTH_SUMMARIES_TABLE);
    public static final Uri CONTENT_DAILY_HEART_RATE_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + DAILY_HEART_RATE_SUMMARIES_TABLE);
    public static final Uri CONTENT_DAILY_HEART_RATE_POINTS_URI = Uri.parse("content://" + AUTHORITY + "/" + DAILY_HEART_RATE_POINTS_TABLE);
    public static final Uri CONTENT_SLEEP_WEEK_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + SLEEP_WEEK_SUMMARIES_TABLE);
    public static final Uri CONTENT_SLEEP_MONTH_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + SLEEP_MONTH_SUMMARIES_TABLE);
    public static final Uri CONTENT_SLEEP_YEAR_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + SLEEP_YEAR_SUMMARIES_TABLE);
    public static final Uri CONTENT_SLEEP_ALL_SUMMARIES_URI = Uri.parse("content://" + AUTHORITY + "/" + SLEEP_ALL_SUMMARIES_TABLE);


    static {
        // sURIMatcher is a static member of the base class, and Java initializes a superclass
        // before its subclass, so whatever the base class assigns to it statically is already in
        // place when this block runs; a static field there is shared, so any other subclass
        // registering into it shares the same matcher, kept apart only by authority.
        sURIMatcher.addURI(AUTHORITY, CONNECTION_TABLE, CONNECTION);
        // The "#" wildcard matches only a numeric segment, so "connections/42" gives CONNECTION_ID
        // 11 while "connections/abc" matches neither pattern and yields whatever the matcher
        // returns for no match.
        sURIMatcher.addURI(AUTHORITY, CONNECTION_TABLE + "/#", CONNECTION_ID);
        sURIMatcher.addURI(AUTHORITY, SOCIAL_PROFILE_TABLE, SOCIAL_PROFILE);
        sURIMatcher.addURI(AUTHORITY, SOCIAL_PROFILE_TABLE + "/#", SOCIAL_PROFILE_ID);
        sURIMatcher.addURI(AUTHORITY, DEVICE_INFORMATION_TABLE, DEVICE_INFORMATION);
        sURIMatcher.addURI(AUTHORITY, DEVICE_INFORMATION_TABLE + "/#", DEVICE_INFORMATION_ID);
        sURIMatcher.addURI(AUTHORITY, PERSONAL_INFORMATION_TABLE, PERSONAL_INFORMATION);
        sURIMatcher.addURI(AUTHORITY, PERSONAL_INFORMATION_TABLE + "/#", PERSONAL_INFORMATION_ID);
        sURIMatcher.addURI(AUTHORITY, CONNECTION_STATISTIC_TABLE, CONNECTION_STATISTIC);
        sURIMatcher.addURI(AUTHORITY, CONNECTION_STATISTIC_TABLE + "/#", CONNECTION_STATISTIC_ID);

        // Activity registrations follow the same bare and "/#" pairing; each pattern must use the
        // table constant, not a literal, so it stays identical to the path of the public Uri built
        // from that constant.
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TABLE, ACTIVITY);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TABLE + "/#", ACTIVITY_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_GPS_POINTS_TABLE, ACTIVITY_GPS_POINTS);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_GPS_POINTS_TABLE + "/#", ACTIVITY_GPS_POINTS_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_MEASURES_TABLE, ACTIVITY_MEASURES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_MEASURES_TABLE + "/#", ACTIVITY_MEASURES_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LABS_TABLE, ACTIVITY_LABS);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LABS_TABLE + "/#", ACTIVITY_LABS_ID);
        sURIMatcher.addURI(AUTHORITY, ZONE_TABLE, ZONE);
        sURIMatcher.addURI(AUTHORITY, ZONE_TABLE + "/#", ZONE_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LENGTHS_TABLE, ACTIVITY_LENGTHS);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LENGTHS_TABLE + "/#", ACTIVITY_LENGTHS_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_WEEK_SUMMARIES_TABLE, ACTIVITY_WEEK_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_WEEK_SUMMARIES_TABLE + "/#", ACTIVITY_WEEK_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_MONTH_SUMMARIES_TABLE, ACTIVITY_MONTH_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_MONTH_SUMMARIES_TABLE + "/#", ACTIVITY_MONTH_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_COMMENTS_TABLE, ACTIVITY_COMMENTS);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_COMMENTS_TABLE + "/#", ACTIVITY_COMMENTS_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LIKES_TABLE, ACTIVITY_LIKES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_LIKES_TABLE + "/#", ACTIVITY_LIKES_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_CONVERSATION_TABLE, ACTIVITY_CONVERSATION);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_CONVERSATION_TABLE + "/#", ACTIVITY_CONVERSATION_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_COMMENT_LIKES_TABLE, ACTIVITY_COMMENT_LIKES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_COMMENT_LIKES_TABLE + "/#", ACTIVITY_COMMENT_LIKES_ID);

        sURIMatcher.addURI(AUTHORITY, SUMMARY_TABLE, SUMMARY);
        sURIMatcher.addURI(AUTHORITY, SUMMARY_TABLE + "/#", SUMMARY_ID);
        sURIMatcher.addURI(AUTHORITY, SUMMARY_POINTS_TABLE, SUMMARY_POINTS);
        sURIMatcher.addURI(AUTHORITY, SUMMARY_POINTS_TABLE + "/#", SUMMARY_POINTS_ID);
        sURIMatcher.addURI(AUTHORITY, SLEEP_TABLE, SLEEP);
        sURIMatcher.addURI(AUTHORITY, SLEEP_TABLE + "/#", SLEEP_ID);
        sURIMatcher.addURI(AUTHORITY, SLEEP_POINTS_MOVEMENT_TABLE, SLEEP_POINTS_MOVEMENT);
        sURIMatcher.addURI(AUTHORITY, SLEEP_POINTS_MOVEMENT_TABLE + "/#", SLEEP_POINTS_MOVEMENT_ID);
        sURIMatcher.addURI(AUTHORITY, SLEEP_POINTS_LEVEL_TABLE, SLEEP_POINTS_LEVEL);
        sURIMatcher.addURI(AUTHORITY, SLEEP_POINTS_LEVEL_TABLE + "/#", SLEEP_POINTS_LEVEL_ID);
        sURIMatcher.addURI(AUTHORITY, WELLNESS_WEEK_SUMMARIES_TABLE, WELLNESS_WEEK_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, WELLNESS_WEEK_SUMMARIES_TABLE + "/#", WELLNESS_WEEK_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, WELLNESS_MONTH_SUMMARIES_TABLE, WELLNESS_MONTH_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, WELLNESS_MONTH_SUMMARIES_TABLE + "/#", WELLNESS_MONTH_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, DAILY_HEART_RATE_SUMMARIES_TABLE, DAILY_HEART_RATE_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, DAILY_HEART_RATE_SUMMARIES_TABLE + "/#", DAILY_HEART_RATE_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, DAILY_HEART_RATE_POINTS_TABLE, DAILY_HEART_RATE_POINTS);
        sURIMatcher.addURI(AUTHORITY, DAILY_HEART_RATE_POINTS_TABLE + "/#", DAILY_HEART_RATE_POINTS_ID);
        sURIMatcher.addURI(AUTHORITY, SLEEP_WEEK_SUMMARIES_TABLE, SLEEP_WEEK_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, SLEEP_WEEK_SUMMARIES_TABLE + "/#", SLEEP_WEEK_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, SLEEP_MONTH_SUMMARIES_TABLE, SLEEP_MONTH_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, SLEEP_MONTH_SUMMARIES_TABLE + "/#", SLEEP_MONTH_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, SLEEP_YEAR_SUMMARIES_TABLE, SLEEP_YEAR_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, SLEEP_YEAR_SUMMARIES_TABLE + "/#", SLEEP_YEAR_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, SLEEP_ALL_SUMMARIES_TABLE, SLEEP_ALL_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, SLEEP_ALL_SUMMARIES_TABLE + "/#", SLEEP_ALL_SUMMARIES_ID);
    }

    /**
     * Returns the key column for a code; every one of the 60 registered codes, bare or row, gives
     * "_id", so all tables here are expected to share that column name and a row URI can be turned
     * into a selection on it.
     */
    @Override
    protected String getTableId(int type) {
        // Lists all sixty codes, not just the row codes, so that a code that was never registered
        // still falls to the default branch and throws instead of silently getting "_id".
        switch (type) {
            case CONNECTION_ID:
            case CONNECTION:
            case SOCIAL_PROFILE:
            case SOCIAL_PROFILE_ID:
            case DEVICE_INFORMATION:
            case DEVICE_INFORMATION_ID:
            case PERSONAL_INFORMATION:
            case PERSONAL_INFORMATION_ID:
            case CONNECTION_STATISTIC:
            case CONNECTION_STATISTIC_ID:
            case ACTIVITY:
            case ACTIVITY_ID:
            case ACTIVITY_GPS_POINTS:
            case ACTIVITY_GPS_POINTS_ID:
            case ACTIVITY_MEASURES:
            case ACTIVITY_MEASURES_ID:
            case ACTIVITY_LABS:
            case ACTIVITY_LABS_ID:
            case ACTIVITY_LENGTHS:
            case ACTIVITY_LENGTHS_ID:
            case ZONE:
            case ZONE_ID:
            case ACTIVITY_WEEK_SUMMARIES:
            case ACTIVITY_WEEK_SUMMARIES_ID:
            case ACTIVITY_MONTH_SUMMARIES:
            case ACTIVITY_MONTH_SUMMARIES_ID:
            case ACTIVITY_COMMENTS:
            case ACTIVITY_COMMENTS_ID:
            case ACTIVITY_LIKES:
            case ACTIVITY_LIKES_ID:
            case ACTIVITY_CONVERSATION:
            case ACTIVITY_CONVERSATION_ID:
            case ACTIVITY_COMMENT_LIKES:
            case ACTIVITY_COMMENT_LIKES_ID:
            case SUMMARY:
            case SUMMARY_ID:
            case SUMMARY_POINTS:
            case SUMMARY_POINTS_ID:
            case SLEEP:
            case SLEEP_ID:
            case SLEEP_POINTS_MOVEMENT:
            case SLEEP_POINTS_MOVEMENT_ID:
            case SLEEP_POINTS_LEVEL:
            case SLEEP_POINTS_LEVEL_ID:
            case WELLNESS_WEEK_SUMMARIES:
            case WELLNESS_WEEK_SUMMARIES_ID:
            case WELLNESS_MONTH_SUMMARIES:
            case WELLNESS_MONTH_SUMMARIES_ID:
            case DAILY_HEART_RATE_SUMMARIES:
            case DAILY_HEART_RATE_SUMMARIES_ID:
            case DAILY_HEART_RATE_POINTS:
            case DAILY_HEART_RATE_POINTS_ID:
            case SLEEP_WEEK_SUMMARIES:
            case SLEEP_WEEK_SUMMARIES_ID:
            case SLEEP_MONTH_SUMMARIES:
            case SLEEP_MONTH_SUMMARIES_ID:
            case SLEEP_YEAR_SUMMARIES:
            case SLEEP_YEAR_SUMMARIES_ID:
            case SLEEP_ALL_SUMMARIES:
            case SLEEP_ALL_SUMMARIES_ID:
                return "_id";
            // Any code not listed, including whatever the matcher yields for an unmatched URI if
            // it reaches here, fails with IllegalArgumentException carrying the numeric code, e.g.
            // "Unknown URI type: 12".
            default:
                throw new IllegalArgumentException("Unknown URI type: " + type);
        }
    }

    /**
     * Turns a code into its table name by grouping each base code with its row code, so "zones"
     * and "zones/7" both give ZONE_TABLE; the row id itself is not part of the result and has to
     * be taken from the URI separately.
     */
    @Override
    protected String getTableName(int type) {
        // Each pair must list both codes; leaving out the _ID case of a pair would make row URIs
        // for that table throw here while whole-table URIs kept working.
        switch (type) {
            case CONNECTION:
            case CONNECTION_ID:
                return CONNECTION_TABLE;
            case SOCIAL_PROFILE:
            case SOCIAL_PROFILE_ID:
                return SOCIAL_PROFILE_TABLE;
            case DEVICE_INFORMATION:
            case DEVICE_INFORMATION_ID:
                return DEVICE_INFORMATION_TABLE;
            case PERSONAL_INFORMATION:
            case PERSONAL_INFORMATION_ID:
                return PERSONAL_INFORMATION_TABLE;
            case CONNECTION_STATISTIC:
            case CONNECTION_STATISTIC_ID:
                return CONNECTION_STATISTIC_TABLE;
            case ACTIVITY:
            case ACTIVITY_ID:
                return ACTIVITY_TABLE;
            case ACTIVITY_GPS_POINTS:
            case ACTIVITY_GPS_POINTS_ID:
                return ACTIVITY_GPS_POINTS_TABLE;
            case ACTIVITY_MEASURES:
            case ACTIVITY_MEASURES_ID:
                return ACTIVITY_MEASURES_TABLE;
            case ACTIVITY_LABS:
            case ACTIVITY_LABS_ID:
                return ACTIVITY_LABS_TABLE;
            case ACTIVITY_LENGTHS:
            case ACTIVITY_LENGTHS_ID:
                return ACTIVITY_LENGTHS_TABLE;
            case ZONE:
            case ZONE_ID:
                return ZONE_TABLE;
            case ACTIVITY_WEEK_SUMMARIES:
            case ACTIVITY_WEEK_SUMMARIES_ID:
                return ACTIVITY_WEEK_SUMMARIES_TABLE;
            case ACTIVITY_MONTH_SUMMARIES:
            case ACTIVITY_MONTH_SUMMARIES_ID:
                return ACTIVITY_MONTH_SUMMARIES_TABLE;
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
            case SUMMARY:
            case SUMMARY_ID:
                return SUMMARY_TABLE;
            case SUMMARY_POINTS:
            case SUMMARY_POINTS_ID:
                return SUMMARY_POINTS_TABLE;
            case SLEEP:
            case SLEEP_ID:
                return SLEEP_TABLE;
            case SLEEP_POINTS_MOVEMENT:
            case SLEEP_POINTS_MOVEMENT_ID:
                return SLEEP_POINTS_MOVEMENT_TABLE;
            case SLEEP_POINTS_LEVEL:
            case SLEEP_POINTS_LEVEL_ID:
                return SLEEP_POINTS_LEVEL_TABLE;
            case WELLNESS_WEEK_SUMMARIES:
            case WELLNESS_WEEK_SUMMARIES_ID:
                return WELLNESS_WEEK_SUMMARIES_TABLE;
            case WELLNESS_MONTH_SUMMARIES:
            case WELLNESS_MONTH_SUMMARIES_ID:
                return WELLNESS_MONTH_SUMMARIES_TABLE;
            case DAILY_HEART_RATE_SUMMARIES:
            case DAILY_HEART_RATE_SUMMARIES_ID:
                return DAILY_HEART_RATE_SUMMARIES_TABLE;
            case DAILY_HEART_RATE_POINTS:
            case DAILY_HEART_RATE_POINTS_ID:
                return DAILY_HEART_RATE_POINTS_TABLE;
            case SLEEP_WEEK_SUMMARIES:
            case SLEEP_WEEK_SUMMARIES_ID:
                return SLEEP_WEEK_SUMMARIES_TABLE;
            case SLEEP_MONTH_SUMMARIES:
            case SLEEP_MONTH_SUMMARIES_ID:
                return SLEEP_MONTH_SUMMARIES_TABLE;
            case SLEEP_YEAR_SUMMARIES:
            case SLEEP_YEAR_SUMMARIES_ID:
                return SLEEP_YEAR_SUMMARIES_TABLE;
            case SLEEP_ALL_SUMMARIES:
            case SLEEP_ALL_SUMMARIES_ID:
                return SLEEP_ALL_SUMMARIES_TABLE;
            // Unknown codes throw rather than return null, so a caller never receives a null table
            // name from this method.
            default:
                throw new IllegalArgumentException("Unknown URI type: " + type);
        }
    }

    /**
     * True only for the thirty base codes, the ones registered without a "/#" segment, i.e. URIs
     * naming a whole table; unlike getTableName it returns false instead of throwing for an
     * unknown code.
     */
    @Override
    protected Boolean isTable(int type) {
        // The switch has no default branch, so every unlisted code, row codes included, falls
        // through to the false below.
        switch (type) {
            case CONNECTION:
            case SOCIAL_PROFILE:
            case DEVICE_INFORMATION:
            case PERSONAL_INFORMATION:
            case CONNECTION_STATISTIC:
            case ACTIVITY:
            case ACTIVITY_GPS_POINTS:
            case ACTIVITY_MEASURES:
            case ACTIVITY_LABS:
            case ACTIVITY_LENGTHS:
            case ZONE:
            case ACTIVITY_WEEK_SUMMARIES:
            case ACTIVITY_MONTH_SUMMARIES:
            case ACTIVITY_COMMENTS:
            case ACTIVITY_LIKES:
            case ACTIVITY_CONVERSATION:
            case ACTIVITY_COMMENT_LIKES:
            case SUMMARY:
            case SUMMARY_POINTS:
            case SLEEP:
            case SLEEP_POINTS_MOVEMENT:
            case SLEEP_POINTS_LEVEL:
            case WELLNESS_WEEK_SUMMARIES:
            case WELLNESS_MONTH_SUMMARIES:
            case DAILY_HEART_RATE_SUMMARIES:
            case DAILY_HEART_RATE_POINTS:
            case SLEEP_WEEK_SUMMARIES:
            case SLEEP_MONTH_SUMMARIES:
            case SLEEP_YEAR_SUMMARIES:
            case SLEEP_ALL_SUMMARIES:
                return true;
        }
        // Reached for every row code and every unknown code, so false here does not by itself mean
        // the code is a row URI; isValue has to be asked separately.
        return false;
    }

    /**
     * True only for the thirty row codes registered with "/#"; for each registered code exactly
     * one of isTable and isValue is true, e.g. 1020 gives isTable true and 1021 gives isValue
     * true, while an unknown code makes both false.
     */
    @Override
    protected Boolean isValue(int type) {
        // Must mirror the _ID half of the static block; a row code registered there but left out
        // here would be treated as neither a table nor a row.
        switch (type) {
            case CONNECTION_ID:
            case SOCIAL_PROFILE_ID:
            case DEVICE_INFORMATION_ID:
            case PERSONAL_INFORMATION_ID:
            case CONNECTION_STATISTIC_ID:
            case ACTIVITY_ID:
            case ACTIVITY_GPS_POINTS_ID:
            case ACTIVITY_MEASURES_ID:
            case ACTIVITY_LABS_ID:
            case ACTIVITY_LENGTHS_ID:
            case ZONE_ID:
            case ACTIVITY_WEEK_SUMMARIES_ID:
            case ACTIVITY_MONTH_SUMMARIES_ID:
            case ACTIVITY_COMMENTS_ID:
            case ACTIVITY_LIKES_ID:
            case ACTIVITY_CONVERSATION_ID:
            case ACTIVITY_COMMENT_LIKES_ID:
            case SUMMARY_ID:
            case SUMMARY_POINTS_ID:
            case SLEEP_ID:
            case SLEEP_POINTS_MOVEMENT_ID:
            case SLEEP_POINTS_LEVEL_ID:
            case WELLNESS_WEEK_SUMMARIES_ID:
            case WELLNESS_MONTH_SUMMARIES_ID:
            case DAILY_HEART_RATE_SUMMARIES_ID:
            case DAILY_HEART_RATE_POINTS_ID:
            case SLEEP_WEEK_SUMMARIES_ID:
            case SLEEP_MONTH_SUMMARIES_ID:
            case SLEEP_YEAR_SUMMARIES_ID:
            case SLEEP_ALL_SUMMARIES_ID:
                return true;
        }
        // Every base code and every unknown code ends here with false, matching the fall-through
        // behaviour of isTable.
        return false;
    }

    /**
     * Runs on the platform's provider start-up; it only builds the helper object and stores it in
     * the inherited database field, which the base class uses for its queries.
     */
    @Override
    public boolean onCreate() {
        // The helper receives the provider's context, so it must be created here rather than in a
        // field initializer, where getContext() is not yet available.
        database = new ConnectionOpenHelper(getContext());
        return false;
    }


}
