package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.selrato.diarygarmin.database.sqlhelper.WellnessOpenHelper;

/**
 * A content provider of all wellness tables.
 */
public class WellnessContentProvider extends BaseContentProvider {

    /**
     * Every CONTENT_*_URI and every matcher entry is built from this string, so changing it
     * changes the URIs that all clients use.
     */
    public static final String AUTHORITY = "com.selrato.diarygarmin.WellnessContentProvider";

    // table wellness
    private static final String SUMMARY_TABLE = "wellness";
    /**
     * Codes come in pairs per table: N0 for the whole table and N1 for one row. The switches below
     * tell tables apart by code alone, so each value must be unique within this class.
     */
    private static final int SUMMARY = 10;
    private static final int SUMMARY_ID = 11;

    // table wellness_points
    private static final String SUMMARY_POINTS_TABLE = "wellness_points";
    private static final int SUMMARY_POINTS = 20;
    private static final int SUMMARY_POINTS_ID = 21;

    // table sleep
    private static final String SLEEP_TABLE = "sleep";
    private static final int SLEEP = 30;
    private static final int SLEEP_ID = 31;

    // table sleep_point
    private static final String SLEEP_POINTS_MOVEMENT_TABLE = "sleep_point";
    private static final int SLEEP_POINTS_MOVEMENT = 40;
    private static final int SLEEP_POINTS_MOVEMENT_ID = 41;

    // table sleep_point_level
    private static final String SLEEP_POINTS_LEVEL_TABLE = "sleep_point_level";
    private static final int SLEEP_POINTS_LEVEL = 50;
    private static final int SLEEP_POINTS_LEVEL_ID = 51;

    // table wellness_week_summary
    private static final String WELLNESS_WEEK_SUMMARIES_TABLE = "wellness_week_summary";
    private static final int WELLNESS_WEEK_SUMMARIES = 60;
    private static final int WELLNESS_WEEK_SUMMARIES_ID = 61;

    // table wellness_month_summary
    private static final String WELLNESS_MONTH_SUMMARIES_TABLE = "wellness_month_summary";
    private static final int WELLNESS_MONTH_SUMMARIES = 70;
    private static final int WELLNESS_MONTH_SUMMARIES_ID = 71;

    // table daily_heart_rate_summary
    private static final String DAILY_HEART_RATE_SUMMARIES_TABLE = "daily_heart_rate_summary";
    private static final int DAILY_HEART_RATE_SUMMARIES = 80;
    private static final int DAILY_HEART_RATE_SUMMARIES_ID = 81;

    // table daily_heart_rate_points
    private static final String DAILY_HEART_RATE_POINTS_TABLE = "daily_heart_rate_points";
    private static final int DAILY_HEART_RATE_POINTS = 90;
    private static final int DAILY_HEART_RATE_POINTS_ID = 91;

    // table week_sleepSummary
    private static final String SLEEP_WEEK_SUMMARIES_TABLE = "week_sleepSummary";
    private static final int SLEEP_WEEK_SUMMARIES = 100;
    private static final int SLEEP_WEEK_SUMMARIES_ID = 101;

    // table month_sleepSummary
    private static final String SLEEP_MONTH_SUMMARIES_TABLE = "month_sleepSummary";
    private static final int SLEEP_MONTH_SUMMARIES = 110;
    private static final int SLEEP_MONTH_SUMMARIES_ID = 111;

    // table year_sleepSummary
    private static final String SLEEP_YEAR_SUMMARIES_TABLE = "year_sleepSummary";
    private static final int SLEEP_YEAR_SUMMARIES = 120;
    private static final int SLEEP_YEAR_SUMMARIES_ID = 121;

    // table all_sleepSummary
    private static final String SLEEP_ALL_SUMMARIES_TABLE = "all_sleepSummary";
    private static final int SLEEP_ALL_SUMMARIES = 130;
    private static final int SLEEP_ALL_SUMMARIES_ID = 131;


    /**
     * These are whole-table URIs. Appending a slash and a numeric id, for example .../sleep/5,
     * addresses one row and matches the "/#" registrations below.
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


    static { // register all uri values
        // In a UriMatcher path, '#' matches a single segment made only of digits. So
        // .../wellness/7 yields SUMMARY_ID (11), while .../wellness/abc matches nothing and yields
        // UriMatcher.NO_MATCH.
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
     * Every registered code uses the standard _id column as its key, whichever table getTableName
     * picks for it. For example, daily_heart_rate_points/12 matches code 91, which resolves to the
     * _id column of daily_heart_rate_points.
     */
    @Override
    protected String getTableId(int uriType) {
        switch (uriType) {
            case DAILY_HEART_RATE_POINTS:
            case DAILY_HEART_RATE_POINTS_ID:
            case DAILY_HEART_RATE_SUMMARIES:
            case DAILY_HEART_RATE_SUMMARIES_ID:
            case SLEEP_POINTS_LEVEL:
            case SLEEP_POINTS_LEVEL_ID:
            case SLEEP_POINTS_MOVEMENT:
            case SLEEP_POINTS_MOVEMENT_ID:
            case SLEEP:
            case SLEEP_ID:
            case SLEEP_ALL_SUMMARIES:
            case SLEEP_ALL_SUMMARIES_ID:
            case SLEEP_MONTH_SUMMARIES:
            case SLEEP_MONTH_SUMMARIES_ID:
            case SLEEP_WEEK_SUMMARIES:
            case SLEEP_WEEK_SUMMARIES_ID:
            case SLEEP_YEAR_SUMMARIES:
            case SLEEP_YEAR_SUMMARIES_ID:
            case SUMMARY:
            case SUMMARY_ID:
            case SUMMARY_POINTS:
            case SUMMARY_POINTS_ID:
            case WELLNESS_MONTH_SUMMARIES:
            case WELLNESS_MONTH_SUMMARIES_ID:
            case WELLNESS_WEEK_SUMMARIES:
            case WELLNESS_WEEK_SUMMARIES_ID:
                return BaseColumns._ID;
        }

        // Reached for any code without a case, including UriMatcher.NO_MATCH (-1). It throws
        // rather than returning null.
        throw new IllegalArgumentException("Unknown URI type: " + uriType);
    }

    /**
     * Both codes of a pair resolve to the same table name. For example, SLEEP (30) from .../sleep
     * and SLEEP_ID (31) from .../sleep/4 both give "sleep". The strings returned must match the
     * table names created by WellnessOpenHelper.
     */
    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case DAILY_HEART_RATE_SUMMARIES:
            case DAILY_HEART_RATE_SUMMARIES_ID:
                return DAILY_HEART_RATE_SUMMARIES_TABLE;
            case DAILY_HEART_RATE_POINTS:
            case DAILY_HEART_RATE_POINTS_ID:
                return DAILY_HEART_RATE_POINTS_TABLE;
            case SLEEP_POINTS_LEVEL:
            case SLEEP_POINTS_LEVEL_ID:
                return SLEEP_POINTS_LEVEL_TABLE;
            case SLEEP_POINTS_MOVEMENT:
            case SLEEP_POINTS_MOVEMENT_ID:
                return SLEEP_POINTS_MOVEMENT_TABLE;
            case SLEEP:
            case SLEEP_ID:
                return SLEEP_TABLE;
            case SLEEP_ALL_SUMMARIES:
            case SLEEP_ALL_SUMMARIES_ID:
                return SLEEP_ALL_SUMMARIES_TABLE;
            case SLEEP_MONTH_SUMMARIES:
            case SLEEP_MONTH_SUMMARIES_ID:
                return SLEEP_MONTH_SUMMARIES_TABLE;
            case SLEEP_WEEK_SUMMARIES:
            case SLEEP_WEEK_SUMMARIES_ID:
                return SLEEP_WEEK_SUMMARIES_TABLE;
            case SLEEP_YEAR_SUMMARIES:
            case SLEEP_YEAR_SUMMARIES_ID:
                return SLEEP_YEAR_SUMMARIES_TABLE;
            case SUMMARY:
            case SUMMARY_ID:
                return SUMMARY_TABLE;
            case SUMMARY_POINTS:
            case SUMMARY_POINTS_ID:
                return SUMMARY_POINTS_TABLE;
            case WELLNESS_MONTH_SUMMARIES:
            case WELLNESS_MONTH_SUMMARIES_ID:
                return WELLNESS_MONTH_SUMMARIES_TABLE;
            case WELLNESS_WEEK_SUMMARIES:
            case WELLNESS_WEEK_SUMMARIES_ID:
                return WELLNESS_WEEK_SUMMARIES_TABLE;
        }

        // An unregistered code throws IllegalArgumentException here, just as it does in
        // getTableId.
        throw new IllegalArgumentException("Unknown URI type: " + uriType);
    }

    /**
     * Returns true only for the whole-table code of each pair, the multiples of ten from 10 to
     * 130. For a given code, isTable and isValue are never both true.
     */
    @Override
    protected Boolean isTable(int uriType) {
        switch (uriType) {
            case DAILY_HEART_RATE_SUMMARIES:
            case DAILY_HEART_RATE_POINTS:
            case SLEEP_POINTS_LEVEL:
            case SLEEP_POINTS_MOVEMENT:
            case SLEEP:
            case SLEEP_MONTH_SUMMARIES:
            case SLEEP_WEEK_SUMMARIES:
            case SLEEP_YEAR_SUMMARIES:
            case SLEEP_ALL_SUMMARIES:
            case SUMMARY:
            case SUMMARY_POINTS:
            case WELLNESS_MONTH_SUMMARIES:
            case WELLNESS_WEEK_SUMMARIES:
                return true;
        }

        // An unknown code gives false instead of throwing, so a code that is false here and in
        // isValue is one this class does not handle.
        return false;
    }

    /**
     * Returns true only for the single-row codes, which are each table code plus one (11 to 131).
     * For these, the URI's last segment is a numeric row id.
     */
    @Override
    protected Boolean isValue(int uriType) {
        switch (uriType) {
            case DAILY_HEART_RATE_SUMMARIES_ID:
            case DAILY_HEART_RATE_POINTS_ID:
            case SLEEP_POINTS_LEVEL_ID:
            case SLEEP_POINTS_MOVEMENT_ID:
            case SLEEP_ID:
            case SLEEP_MONTH_SUMMARIES_ID:
            case SLEEP_WEEK_SUMMARIES_ID:
            case SLEEP_YEAR_SUMMARIES_ID:
            case SLEEP_ALL_SUMMARIES_ID:
            case SUMMARY_ID:
            case SUMMARY_POINTS_ID:
            case WELLNESS_MONTH_SUMMARIES_ID:
            case WELLNESS_WEEK_SUMMARIES_ID:
                return true;
        }

        // Like isTable, this returns false for an unregistered code rather than throwing.
        return false;
    }

    /**
     * The helper is built here, not in a field initializer, because getContext() only returns the
     * provider's context once the platform has attached it and called onCreate. The helper is kept
     * in the inherited database field.
     */
    @Override
    public boolean onCreate() {
        database = new WellnessOpenHelper(getContext());
        return false;
    }
}
