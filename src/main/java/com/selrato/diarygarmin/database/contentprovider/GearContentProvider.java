/*
 * Exposes the gear table and the activityGear table under its own authority through the URI hooks
 * that BaseContentProvider declares, with the database coming from GearOpenHelper. A list path and
 * a numeric row path per table give four codes, and the overrides turn each code into a table
 * name, an id column, or a list-or-row answer.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.GearOpenHelper;

public class GearContentProvider extends BaseContentProvider {

    public static final String AUTHORITY = "com.selrato.diarygarmin.GearContentProvider";


    private static final String ACTIVITY_GEARS_TABLE = "activityGear";
    private static final String GEAR_TABLE = "gear";

    public static final Uri CONTENT_GEAR_URI = Uri.parse("content://" + AUTHORITY + "/" +
            GEAR_TABLE);
    public static final Uri CONTENT_ACTIVITY_GEARS_URI = Uri.parse("content://" + AUTHORITY + "/" +
            ACTIVITY_GEARS_TABLE);

    /**
     * 10 and 11 belong to gear, 20 and 21 to activityGear; the odd codes are the single-row paths.
     */
    private static final int GEAR = 10;
    private static final int GEAR_ID = 11;
    private static final int ACTIVITY_GEARS = 20;
    private static final int ACTIVITY_GEARS_ID = 21;

    static {
        sURIMatcher.addURI(AUTHORITY, GEAR_TABLE, GEAR);
        sURIMatcher.addURI(AUTHORITY, GEAR_TABLE + "/#", GEAR_ID);
        // activityGear/3 matches 21; a non-numeric segment gets no match, since # accepts digits
        // only.
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_GEARS_TABLE, ACTIVITY_GEARS);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_GEARS_TABLE + "/#", ACTIVITY_GEARS_ID);
    }


    @Override
    public boolean onCreate() {
        database = new GearOpenHelper(getContext());
        return false;
    }

    @Override
    protected String getTableId(int uriType) {
        // Both tables use _id as their row key.
        switch (uriType) {
            case GEAR:
            case GEAR_ID:
                return "_id";
            case ACTIVITY_GEARS:
            case ACTIVITY_GEARS_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case GEAR:
            case GEAR_ID:
                return GEAR_TABLE;
            case ACTIVITY_GEARS:
            case ACTIVITY_GEARS_ID:
                return ACTIVITY_GEARS_TABLE;
            default:
                // Any code not registered here, including NO_MATCH, ends in
                // IllegalArgumentException.
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected Boolean isTable(int uriType) {
        return uriType == GEAR || uriType == ACTIVITY_GEARS;
    }

    @Override
    protected Boolean isValue(int uriType) {
        return uriType == GEAR_ID || uriType == ACTIVITY_GEARS_ID;
    }

}
