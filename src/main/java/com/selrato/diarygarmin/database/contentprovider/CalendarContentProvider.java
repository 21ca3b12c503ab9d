/*
 * Exposes the single calendar table through BaseContentProvider, registering a collection path and
 * a numeric single-row path, both keyed by _id.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.CalendarOpenHelper;

public class CalendarContentProvider extends BaseContentProvider {

    public static final String AUTHORITY = "com.selrato.diarygarmin.CalendarContentProvider";
    private static final String CALENDAR_TABLE = "calendar";
    public static final Uri CONTENT_CALENDAR_URI = Uri.parse("content://" + AUTHORITY + "/" + CALENDAR_TABLE);

    /**
     * These repeat ActivityContentProvider's codes; the shared matcher keeps them apart by
     * authority, so .../calendar/3 matches 11 only under this provider's authority.
     */
    private static final int CALENDAR = 10;
    private static final int CALENDAR_ID = 11;

    static {
        // calendar/# matches only numeric ids, and the base class takes the id's value from the
        // last path segment.
        sURIMatcher.addURI(AUTHORITY, CALENDAR_TABLE, CALENDAR);
        sURIMatcher.addURI(AUTHORITY, CALENDAR_TABLE + "/#", CALENDAR_ID);
    }

    @Override
    protected Boolean isTable(int match) {
        switch (match) {
            case CALENDAR:
                return true;
        }
        return false;
    }

    protected String getTableName(int match) {
        switch (match) {
            case CALENDAR:
            case CALENDAR_ID:
                return CALENDAR_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: " + match);
        }
    }

    protected String getTableId(int match) {
        switch (match) {
            case CALENDAR:
            case CALENDAR_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: " + match);
        }
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper; the base class opens the database when it first reads or
        // writes.
        database = new CalendarOpenHelper(getContext());
        return false;
    }

    @Override
    protected Boolean isValue(int match) {
        switch (match) {
            case CALENDAR_ID:
                return true;
        }
        return false;
    }
}
