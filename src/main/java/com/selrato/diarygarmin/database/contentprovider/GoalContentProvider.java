/*
 * Registers a list path and a numeric row path for the table named by GOAL_TABLE under this
 * provider's authority, and answers BaseContentProvider's hooks for those two codes, with
 * GoalOpenHelper supplying the database.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.GoalOpenHelper;

public class GoalContentProvider extends BaseContentProvider {

    public static final String AUTHORITY = "com.selrato.diarygarmin.GoalContentProvider";


    private static final String GOAL_TABLE = "gear";

    public static final Uri CONTENT_GOAL_URI = Uri.parse("content://" + AUTHORITY + "/" +
            GOAL_TABLE);

    private static final int GOAL = 10;
    private static final int GOAL_ID = 11;

    static {
        // Code 10 is for the bare path and 11 for a path ending in digits; both resolve to the
        // same table.
        sURIMatcher.addURI(AUTHORITY, GOAL_TABLE, GOAL);
        sURIMatcher.addURI(AUTHORITY, GOAL_TABLE + "/#", GOAL_ID);
    }


    @Override
    public boolean onCreate() {
        database = new GoalOpenHelper(getContext());
        return false;
    }

    @Override
    protected String getTableId(int uriType) {
        switch (uriType) {
            case GOAL:
            case GOAL_ID:
                return "_id";
            default:
                // Codes other than 10 and 11 throw IllegalArgumentException.
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case GOAL:
            case GOAL_ID:
                return GOAL_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected Boolean isTable(int uriType) {
        // Only the bare path counts as a table; isValue below covers the row path.
        return uriType == GOAL;
    }

    @Override
    protected Boolean isValue(int uriType) {
        return uriType == GOAL_ID;
    }

}
