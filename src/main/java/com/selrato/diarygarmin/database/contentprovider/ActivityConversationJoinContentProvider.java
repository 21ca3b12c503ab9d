/*
 * Serves read-only queries over the activity table left-joined to its conversation rows, under its
 * own authority and its own URI matcher. query builds the join, applies a projection map from
 * buildColumnMap, and optionally narrows the result to one activity by id. insert, update and
 * delete do nothing and return null or 0. Unknown URIs throw IllegalArgumentException, while other
 * failures are logged and yield a null cursor.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.selrato.diarygarmin.database.sqlhelper.ActivityOpenHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityConversationTable;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.helper.ApplicationFinder;

import java.util.HashMap;

public class ActivityConversationJoinContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.selrato.diarygarmin.ActivityConversationJoinContentProvider";
    private static final String ACTIVITY_TABLE = "activity_new";
    private static final int ACTIVITY = 10;
    private static final int ACTIVITY_ID = 11;
    public static final Uri CONTENT_ACTIVITY_URI = Uri.parse("content://" + AUTHORITY + "/" + ACTIVITY_TABLE);
    /**
     * Built once at class load; SQLiteQueryBuilder uses it to translate requested column names
     * into select expressions.
     */
    private static final HashMap<String, String> mColumnMap = buildColumnMap();

    /**
     * Keys are the prefixed column names callers must put in their projection; a null projection
     * selects every value in the map.
     */
    private static HashMap<String, String> buildColumnMap() {
        HashMap<String, String> map = new HashMap<>();
        for (String column : ActivityTable.TABLE_COLUMNS) {
            String tableWithColumn = ActivityTable.addPrefix(column);
            // Activity columns are aliased back to their bare names, so cursor columns keep the
            // plain activity table's names.
            map.put(tableWithColumn, tableWithColumn + " as " + column);
        }
        for (String column : ActivityConversationTable.TABLE_COLUMNS) {
            String tableWithColumn = ActivityConversationTable.addPrefix(column);
            // Conversation columns are aliased as the prefixed name with each dot turned into an
            // underscore, keeping them distinct from the bare-named activity columns they might
            // share.
            map.put(tableWithColumn, tableWithColumn + " AS " + tableWithColumn.replace(".", "_"));
        }

        return map;
    }

    protected static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TABLE, ACTIVITY);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TABLE + "/#", ACTIVITY_ID);
    }

    /**
     * The actual database
     */
    protected SQLiteOpenHelper database;

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        try {

            final int match = sURIMatcher.match(uri);

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            // LEFT OUTER JOIN keeps activities with no conversation, whose conversation columns
            // come back null. resourceId is cast to INTEGER so it compares numerically with the
            // activity _id.
            queryBuilder.setTables(ACTIVITY_TABLE + " LEFT OUTER JOIN activity_conversation ON (" + ActivityTable.addPrefix("_id") + " = CAST(" + ActivityConversationTable.addPrefix("resourceId") + " as INTEGER))");
            queryBuilder.setProjectionMap(mColumnMap);

            if (isValue(match)) {
                // The id filter is table-qualified so it refers to the activity table's column in
                // the joined row set; for .../activity_new/42 it adds activity_new._id=42.
                queryBuilder.appendWhere(getTableName(match) + "." + getTableId(match) + "=" + uri.getLastPathSegment());
            } else if (!isTable(match)) {
                throw new IllegalArgumentException("Unknown URI: " + uri);
            }

            SQLiteDatabase db = database.getReadableDatabase();
            Cursor cursor = null;
            try {
                // A projection column missing from the map makes the builder throw; that error and
                // any SQL error are logged here, and the method then returns null.
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            } catch (Exception e) {
                ApplicationFinder.getRealApplication(getContext()).getTrackerHelper().logException(e);
            }
            if (cursor != null && getContext() != null && getContext().getContentResolver() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return cursor;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            ApplicationFinder.getRealApplication(getContext()).getTrackerHelper().logException(e);
            return null;
        }
    }

    protected String getTableName(int match) {
        switch (match) {
            case ACTIVITY:
            case ACTIVITY_ID:
                return ACTIVITY_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: " + match);
        }
    }

    protected String getTableId(int match) {
        switch (match) {
            case ACTIVITY:
            case ACTIVITY_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: " + match);
        }
    }


    protected Boolean isTable(int match) {
        switch (match) {
            case ACTIVITY:
                return true;
        }
        return false;
    }

    protected Boolean isValue(int match) {
        switch (match) {
            case ACTIVITY_ID:
                return true;
        }
        return false;
    }

    @Override
    public boolean onCreate() {
        database = new ActivityOpenHelper(getContext());
        return false;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
