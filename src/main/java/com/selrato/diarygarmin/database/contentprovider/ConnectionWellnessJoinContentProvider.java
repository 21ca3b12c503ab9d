/*
 * Serves read-only queries over wellness summary rows, each left-joined to the connection whose
 * _id equals the row's userProfilePK. It registers its paths in the static sURIMatcher it inherits
 * from BaseContentProvider, and overrides query with its own join and alias map, while its
 * overrides of BaseContentProvider's hooks give the wellness table and the _id column. The list
 * path returns all joined rows and the numeric path one wellness row; a failed SQL query is
 * reported to the app tracker and returns null.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.ConnectionOpenHelper;
import com.selrato.diarygarmin.database.tables.connections.ConnectionTable;
import com.selrato.diarygarmin.database.tables.wellness.WellnessSummaryTable;
import com.selrato.diarygarmin.helper.ApplicationFinder;

import java.util.HashMap;

public class ConnectionWellnessJoinContentProvider extends BaseContentProvider {

    //region Variables
    public static final String AUTHORITY = "com.selrato.diarygarmin.ConnectionWellnessJoinContentProvider";

    private static final String SUMMARY_TABLE = "wellness";

    /**
     * The codes 10 and 11 also appear in other providers, but each registration sits under its own
     * authority, so matches stay distinct.
     */
    private static final int SUMMARY = 10;
    private static final int SUMMARY_ID = 11;

    public static final Uri CONTENT_SUMMARY_URI = Uri.parse("content://" + AUTHORITY + "/" +
            SUMMARY_TABLE);

    private static final HashMap<String, String> mColumnMap = buildColumnMap();

    /**
     * Set in onCreate and used by query in this class.
     */
    protected SQLiteOpenHelper database;

    static {
        // sURIMatcher is static in BaseContentProvider, so these two entries go into the one
        // matcher that every subclass adds to; the authority keeps them separate.
        sURIMatcher.addURI(AUTHORITY, SUMMARY_TABLE, SUMMARY);
        sURIMatcher.addURI(AUTHORITY, SUMMARY_TABLE + "/#", SUMMARY_ID);
    }

    private static HashMap<String, String> buildColumnMap() {
        HashMap<String, String> map = new HashMap<>();

        for (String s : WellnessSummaryTable.TABLE_COLUMNS) {
            String prefix = WellnessSummaryTable.addPrefix(s);
            // Wellness columns come back under their bare names, so a prefixed key returns as the
            // plain column name.
            map.put(prefix, prefix + " as " + s);
        }

        for (String s : ConnectionTable.TABLE_COLUMNS) {
            String prefix = ConnectionTable.addPrefix(s);
            // Connection columns come back as table_column, with the dot replaced by an
            // underscore, so same-named columns of the two tables stay apart.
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
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Use the SQLiteQueryBuilder to easily query tables.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int uriType = sURIMatcher.match(uri);

        // Connect the tables using a JOIN
        queryBuilder.setTables(SUMMARY_TABLE + " LEFT OUTER JOIN "+"connections" + " ON ("+ WellnessSummaryTable.addPrefix("userProfilePK")+" = "+ConnectionTable.addPrefix("_id")+")");
        // Because the join is LEFT OUTER, wellness rows with no matching connection still come
        // back, with their connection columns null.
        queryBuilder.setProjectionMap(mColumnMap);

        if (isValue(uriType)) {
            // For wellness/5 this gives wellness._id=5, which the builder ANDs with any caller
            // selection.
            String tableId = getTableName(uriType)+"."+getTableId(uriType);
            // Adding the ID to the original query.
            queryBuilder.appendWhere(tableId + "=" + uri.getLastPathSegment());
        }else if(!isTable(uriType)){
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Open the data base connection.
        SQLiteDatabase database = this.database.getReadableDatabase();
        // Left null if the query throws; the exception is only reported, so callers must expect
        // null.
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
     * The write methods store nothing and report null or 0 rows for every URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Not used.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Not used.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Not used.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Not used.
        return null;
    }
    //endregion

    // region Util
    @Override
    protected String getTableId(int uriType){
        switch (uriType) {
            case SUMMARY:
            case SUMMARY_ID:
                return "_id";
            default:
                // Reached only for codes this class did not register; query calls it only for code
                // 11.
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected String getTableName(int uriType){
        switch (uriType) {
            case SUMMARY:
            case SUMMARY_ID:
                return SUMMARY_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected Boolean isTable(int uriType){
        //SUMMARY - table
        return uriType == SUMMARY;
    }

    @Override
    protected Boolean isValue(int uriType){
        //SUMMARY - value
        return uriType == SUMMARY_ID;
    }
    //endregion

}
