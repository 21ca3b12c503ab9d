/*
 * Exposes the health_values table under its own authority as a list path and a numeric single-row
 * path, using HealthOpenHelper for the database and the overridden hooks to tell
 * BaseContentProvider which table and key each code means.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.HealthOpenHelper;

public class HealthContentProvider extends BaseContentProvider {

    public static final String AUTHORITY = "com.selrato.diarygarmin.HealthContentProvider";


    private static final String HEALTH_VALUES_TABLE = "health_values";

    public static final Uri CONTENT_HEALTH_VALUES_URI = Uri.parse("content://" + AUTHORITY + "/" +
            HEALTH_VALUES_TABLE);

    private static final int HEALTH_VALUES = 10;
    private static final int HEALTH_VALUES_ID = 11;

    static {
        // health_values maps to 10 and health_values/12 to 11; the matcher is the static one
        // inherited from BaseContentProvider, so these entries share it with the other subclasses.
        sURIMatcher.addURI(AUTHORITY, HEALTH_VALUES_TABLE, HEALTH_VALUES);
        sURIMatcher.addURI(AUTHORITY, HEALTH_VALUES_TABLE + "/#", HEALTH_VALUES_ID);
    }


    @Override
    public boolean onCreate() {
        database = new HealthOpenHelper(getContext());
        return false;
    }

    @Override
    protected String getTableId(int uriType) {
        // Both codes use _id as the row key.
        switch (uriType) {
            case HEALTH_VALUES:
            case HEALTH_VALUES_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case HEALTH_VALUES:
            case HEALTH_VALUES_ID:
                return HEALTH_VALUES_TABLE;
            default:
                // Any other code, such as NO_MATCH, throws here.
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected Boolean isTable(int uriType) {
        return uriType == HEALTH_VALUES;
    }

    @Override
    protected Boolean isValue(int uriType) {
        // True only for the digits path, code 11.
        return uriType == HEALTH_VALUES_ID;
    }

}
