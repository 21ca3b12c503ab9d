/*
 * Serves read-only queries over activity rows left-joined to their conversation rows, for one
 * authority with a list path and a numeric single-row path. query matches the URI against this
 * class's own static matcher, sets the join and the alias map, adds an id filter for the
 * single-row path, and reads through the helper created in onCreate. A failing SQL query is
 * reported to the app tracker and yields a null cursor, but an unmatched URI still throws.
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

import com.selrato.diarygarmin.database.sqlhelper.ConnectionOpenHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityConversationTable;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.helper.ApplicationFinder;

import java.util.HashMap;

public class ConnectionActivityConversationJoinContentProvider extends ContentProvider {

    //region Variables
    public static final String AUTHORITY = "com.selrato.diarygarmin.ConnectionActivityConversationJoinContentProvider";

    private static final String ACTIVITY_TABLE = "activity_new";

    /**
     * Created in onCreate and read by every query, so it is null until onCreate has run.
     */
    protected SQLiteOpenHelper database;

    private static final int ACTIVITY = 10;
    private static final int ACTIVITY_ID = 11;

    protected static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // A bare activity_new path gets code 10 and activity_new/42 gets 11; # matches digits
        // only, so a path like activity_new/abc gets NO_MATCH and query throws for it.
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TABLE, ACTIVITY);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_TABLE + "/#", ACTIVITY_ID);
    }

    public static final Uri CONTENT_ACTIVITY_URI = Uri.parse("content://" + AUTHORITY + "/" +
            ACTIVITY_TABLE);

    /**
     * Built once when the class loads and shared by all queries; its keys are the names a caller
     * may put in a projection.
     */
    private static final HashMap<String, String> mColumnMap = buildColumnMap();

    private static HashMap<String, String> buildColumnMap() {
        HashMap<String, String> map = new HashMap<>();

        //activity
        for (String s : ActivityTable.TABLE_COLUMNS) {
            // Activity columns are looked up by their prefixed name but come back under the bare
            // column name.
            String prefix = ActivityTable.addPrefix(s);
            map.put(prefix, prefix + " as " + s);
        }

        //activity_conversation
        for (String s : ActivityConversationTable.TABLE_COLUMNS) {
            String prefix= ActivityConversationTable.addPrefix(s);
            // Conversation columns keep their table in the alias, with the dot swapped for an
            // underscore, so a key a.b comes back as a_b and cannot clash with an activity column
            // of the same name.
            map.put(prefix, prefix + " AS " +prefix.replace(".", "_"));
        }

        return map;
    }
    //endregion

    //region Methods
    @Override
    public boolean onCreate()
    {
        database = new ConnectionOpenHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Use the SQLiteQueryBuilder to easily query tables.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int uriType = sURIMatcher.match(uri);

        // Connect the tables using a JOIN
        queryBuilder.setTables(ACTIVITY_TABLE + " LEFT OUTER JOIN "+
                "activity_conversation"  + " ON ("+
                ActivityTable.addPrefix("_id")+" = CAST("+
                ActivityConversationTable.addPrefix("resourceId")+
                " as INTEGER))");
        // The join above is LEFT OUTER, so an activity without a conversation still appears with
        // null conversation columns; resourceId is cast to INTEGER so it compares with the numeric
        // _id.
        queryBuilder.setProjectionMap(mColumnMap);

        // For activity_new/42 this appends activity_new._id=42, which the builder ANDs with the
        // caller's selection.
        if (isValue(uriType)) {
            String tableId = getTableName(uriType)+"."+getTableId(uriType);
            // Adding the ID to the original query.
            queryBuilder.appendWhere(tableId + "=" + uri.getLastPathSegment());
        }else if(!isTable(uriType)){
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Open the data base connection.
        SQLiteDatabase database = this.database.getReadableDatabase();
        // Stays null when the query throws; the error goes to the tracker and the caller gets null
        // back instead of an exception.
        Cursor cursor = null;
        try{
            // Create the SQL query.
            cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        }catch(Exception e){
            //TODO log sql error and repair database

            //tracking error
            ApplicationFinder.getRealApplication(getContext()).getTrackerHelper().logException(e);
        }

        // Make sure that potential listeners are getting notified if there is a change.
        if(cursor != null && getContext() !=null && getContext().getContentResolver() != null)
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * This provider writes nothing: insert gives null, and update and delete give 0 for any URI.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Not used.
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Not used.
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Not used.
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Not used.
        return null;
    }
    //endregion

    // region Util
    protected String getTableId(int uriType){
        switch (uriType) {
            case ACTIVITY:
            case ACTIVITY_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    protected String getTableName(int uriType){
        switch (uriType) {
            case ACTIVITY:
            case ACTIVITY_ID:
                return ACTIVITY_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    /**
     * Together with isValue this splits the two matched codes into the list path and the
     * single-row path; the result is a boxed Boolean.
     */
    protected Boolean isTable(int uriType){
        //ACTIVITY - table
        return uriType == ACTIVITY;
    }

    protected Boolean isValue(int uriType){
        //ACTIVITY - value
        return uriType == ACTIVITY_ID;
    }
    //endregion

}
