/*
 * Maps URIs of this authority onto three tables of the VO2max database, the values table vo2max
 * and its week and month summary tables, each reachable whole or as one row by numeric id. The
 * static block registers both forms of each path in the sURIMatcher inherited from
 * BaseContentProvider. The overrides turn a matched code into its table name, its _id column and
 * the request kind, and onCreate sets the inherited database field to a Vo2MaxOpenHelper.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.Vo2MaxOpenHelper;

public class Vo2MaxContentProvider extends BaseContentProvider {
    public static final String AUTHORITY = "com.selrato.diarygarmin.Vo2MaxContentProvider";

    /**
     * Table names are also the URI path segments, so a rename changes the public URIs and the
     * matcher entries together.
     */
    private static final String VO2MAX_VALUES_TABLE = "vo2max";

    private static final String WEEK_SUMMARIES_TABLE = "vo2max_week_summary";

    private static final String MONTH_SUMMARIES_TABLE = "vo2max_month_summary";

    public static final Uri CONTENT_VO2MAX_VALUES_URI = Uri.parse("content://"
            + AUTHORITY + "/" + VO2MAX_VALUES_TABLE);

    public static final Uri CONTENT_WEEK_SUMMARIES_URI = Uri.parse("content://"
            + AUTHORITY + "/" + WEEK_SUMMARIES_TABLE);

    public static final Uri CONTENT_MONTH_SUMMARIES_URI = Uri.parse("content://"
            + AUTHORITY + "/" + MONTH_SUMMARIES_TABLE);
    // used for the UriMatcher
    private static final int VO2MAX_VALUES = 10;
    private static final int VO2MAX_VALUES_ID = 11;
    private static final int VO2MAX_WEEK_SUMMARIES = 20;
    private static final int VO2MAX_WEEK_SUMMARIES_ID = 21;
    private static final int VO2MAX_MONTH_SUMMARIES = 30;
    private static final int VO2MAX_MONTH_SUMMARIES_ID = 31;

    static {
        // Codes pair up by table, 10/11 vo2max, 20/21 week summaries and 30/31 month summaries,
        // with x0 for the bare path and x1 for path/#, whose "#" accepts only a numeric segment.
        sURIMatcher.addURI(AUTHORITY, VO2MAX_VALUES_TABLE, VO2MAX_VALUES);
        sURIMatcher.addURI(AUTHORITY, VO2MAX_VALUES_TABLE + "/#",
                VO2MAX_VALUES_ID);
        sURIMatcher.addURI(AUTHORITY, WEEK_SUMMARIES_TABLE,
                VO2MAX_WEEK_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, WEEK_SUMMARIES_TABLE + "/#",
                VO2MAX_WEEK_SUMMARIES_ID);
        sURIMatcher.addURI(AUTHORITY, MONTH_SUMMARIES_TABLE,
                VO2MAX_MONTH_SUMMARIES);
        sURIMatcher.addURI(AUTHORITY, MONTH_SUMMARIES_TABLE + "/#",
                VO2MAX_MONTH_SUMMARIES_ID);
    }

    /**
     * All three tables key on _id; an unregistered code, including NO_MATCH, throws
     * IllegalArgumentException.
     */
    @Override
    protected String getTableId(int uriType) {
        switch (uriType) {
            case VO2MAX_VALUES:
            case VO2MAX_VALUES_ID:
            case VO2MAX_WEEK_SUMMARIES:
            case VO2MAX_WEEK_SUMMARIES_ID:
            case VO2MAX_MONTH_SUMMARIES:
            case VO2MAX_MONTH_SUMMARIES_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case VO2MAX_VALUES:
            case VO2MAX_VALUES_ID:
                return VO2MAX_VALUES_TABLE;
            case VO2MAX_WEEK_SUMMARIES:
            case VO2MAX_WEEK_SUMMARIES_ID:
                return WEEK_SUMMARIES_TABLE;
            case VO2MAX_MONTH_SUMMARIES:
            case VO2MAX_MONTH_SUMMARIES_ID:
                return MONTH_SUMMARIES_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    /**
     * isTable takes the x0 codes and isValue the x1 codes, so the two never both hold for one
     * code.
     */
    @Override
    protected Boolean isTable(int uriType) {
        return (uriType == VO2MAX_VALUES || uriType == VO2MAX_WEEK_SUMMARIES || uriType == VO2MAX_MONTH_SUMMARIES);
    }

    @Override
    protected Boolean isValue(int uriType) {
        return (uriType == VO2MAX_VALUES_ID || uriType == VO2MAX_WEEK_SUMMARIES_ID || uriType == VO2MAX_MONTH_SUMMARIES_ID);
    }

    /**
     * Only constructs the helper; the database file is opened when first requested.
     */
    @Override
    public boolean onCreate() {
        database = new Vo2MaxOpenHelper(getContext());
        return false;
    }
}
