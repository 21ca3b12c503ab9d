/*
 * Maps URIs of this authority onto three tables of the personal-record database,
 * personal_record_types, personal_record_activities and badge, each reachable as a whole table or
 * as one row by numeric id. The static block registers both forms of each path in the sURIMatcher
 * inherited from BaseContentProvider. The overrides turn a matched code back into its table name,
 * its _id column and whether the request is for a table or a row. onCreate sets the inherited
 * database field to a PersonalRecordOpenHelper.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.PersonalRecordOpenHelper;

public class PersonalRecordContentProvider extends BaseContentProvider {
    public static final String AUTHORITY = "com.selrato.diarygarmin.PersonalRecordContentProvider";
    private static final String PERSONAL_RECORD_TYPE_TABLE = "personal_record_types";
    private static final String PERSONAL_RECORD_ACTIVITY_TABLE = "personal_record_activities";
    private static final String BADGE_TABLE = "badge";

    public static final Uri CONTENT_PERSONAL_RECORD_TYPE_URI = Uri
            .parse("content://" + AUTHORITY + "/" + PERSONAL_RECORD_TYPE_TABLE);

    public static final Uri CONTENT_PERSONAL_RECORD_ACTIVITY_URI = Uri
            .parse("content://" + AUTHORITY + "/" + PERSONAL_RECORD_ACTIVITY_TABLE);

    public static final Uri CONTENT_BADGE_URI = Uri
            .parse("content://" + AUTHORITY + "/" + BADGE_TABLE);

    // used for the UriMatcher
    private static final int PERSONAL_RECORD_TYPE = 10;
    private static final int PERSONAL_RECORD_TYPE_ID = 11;
    private static final int PERSONAL_RECORD_ACTIVITY = 20;
    private static final int PERSONAL_RECORD_ACTIVITY_ID = 21;
    private static final int BADGE = 30;
    private static final int BADGE_ID = 31;

    static {
        // The tens digit of each code selects the table and the units digit the form: 10, 20, 30
        // for the bare path and 11, 21, 31 for path/#. sURIMatcher is a static field of the
        // parent, so it is one object shared with the other subclasses; the AUTHORITY part of each
        // entry keeps equal codes from different providers apart.
        sURIMatcher.addURI(AUTHORITY, PERSONAL_RECORD_TYPE_TABLE,
                PERSONAL_RECORD_TYPE);
        sURIMatcher.addURI(AUTHORITY, PERSONAL_RECORD_TYPE_TABLE + "/#",
                PERSONAL_RECORD_TYPE_ID);

        sURIMatcher.addURI(AUTHORITY, PERSONAL_RECORD_ACTIVITY_TABLE,
                PERSONAL_RECORD_ACTIVITY);
        sURIMatcher.addURI(AUTHORITY, PERSONAL_RECORD_ACTIVITY_TABLE + "/#",
                PERSONAL_RECORD_ACTIVITY_ID);

        sURIMatcher.addURI(AUTHORITY, BADGE_TABLE,
                BADGE);
        sURIMatcher.addURI(AUTHORITY, BADGE_TABLE + "/#",
                BADGE_ID);
    }

    /**
     * Every table here uses _id as its key column; an unregistered code throws
     * IllegalArgumentException.
     */
    @Override
    protected String getTableId(int uriType) {
        switch (uriType) {
            case PERSONAL_RECORD_TYPE:
            case PERSONAL_RECORD_TYPE_ID:
            case PERSONAL_RECORD_ACTIVITY:
            case PERSONAL_RECORD_ACTIVITY_ID:
            case BADGE:
            case BADGE_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case PERSONAL_RECORD_TYPE:
            case PERSONAL_RECORD_TYPE_ID:
                return PERSONAL_RECORD_TYPE_TABLE;
            case PERSONAL_RECORD_ACTIVITY:
            case PERSONAL_RECORD_ACTIVITY_ID:
                return PERSONAL_RECORD_ACTIVITY_TABLE;
            case BADGE:
            case BADGE_ID:
                return BADGE_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    /**
     * isTable and isValue split the six codes with no overlap: the bare-path codes are whole-table
     * requests and the /# codes are single-row requests.
     */
    @Override
    protected Boolean isTable(int uriType) {
        return (uriType == PERSONAL_RECORD_TYPE
                || uriType == PERSONAL_RECORD_ACTIVITY
                || uriType == BADGE);
    }

    @Override
    protected Boolean isValue(int uriType) {
        return (uriType == PERSONAL_RECORD_TYPE_ID
                || uriType == PERSONAL_RECORD_ACTIVITY_ID
                || uriType == BADGE_ID);
    }

    /**
     * Only constructs the open helper; the database file is not opened until it is first
     * requested.
     */
    @Override
    public boolean onCreate() {
        database = new PersonalRecordOpenHelper(getContext());
        return false;
    }
}
