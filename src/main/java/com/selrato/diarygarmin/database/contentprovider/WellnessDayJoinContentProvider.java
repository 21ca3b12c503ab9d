/*
 * Offers a read-only view in which each wellness row is joined with the sleep row that has the
 * same calendarDate. Wellness rows with no matching sleep row still appear, with empty sleep
 * columns. query resolves the URI to either the whole table or one wellness row by _id and builds
 * a LEFT OUTER JOIN through SQLiteQueryBuilder. It uses a fixed projection map built once from
 * both tables' column lists. Failures inside the query itself are logged and produce a null
 * cursor, while an unknown URI throws. insert, update, delete and getType do nothing.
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
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

import com.selrato.diarygarmin.database.sqlhelper.WellnessOpenHelper;
import com.selrato.diarygarmin.database.tables.wellness.SleepTable;
import com.selrato.diarygarmin.database.tables.wellness.WellnessSummaryTable;
import com.selrato.diarygarmin.helper.ApplicationFinder;

import java.util.HashMap;

/**
 * A content provider of the wellness table joined with the sleep table by calendar date.
 */
public class WellnessDayJoinContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.selrato.diarygarmin.WellnessDayJoinContentProvider";

    /**
     * This matcher is this class's own static field, filled by the static block below. It starts
     * as NO_MATCH, so unregistered URIs match as -1.
     */
    protected static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // table wellness
    private static final String SUMMARY_TABLE = "wellness";
    private static final int SUMMARY = 10;
    private static final int SUMMARY_ID = 11;


    public static final Uri CONTENT_SUMMARY_URI = Uri.parse("content://" + AUTHORITY + "/" + SUMMARY_TABLE);


    static { // register all uri values
        sURIMatcher.addURI(AUTHORITY, SUMMARY_TABLE, SUMMARY);
        sURIMatcher.addURI(AUTHORITY, SUMMARY_TABLE + "/#", SUMMARY_ID);
    }

    /**
     * Wellness columns are keyed by their prefixed name and returned under their bare name. Sleep
     * columns are returned under their prefixed name with every '.' replaced by '_'. Both tables
     * have a calendarDate column, and the different aliases keep the two apart in the result.
     * Callers must ask for columns by the prefixed keys.
     */
    private static HashMap<String, String> buildColumnMap()
    {
        HashMap<String, String> map = new HashMap<>();

        for( String column : WellnessSummaryTable.TABLE_COLUMNS){
            String tableWithColumn = WellnessSummaryTable.addPrefix(column);

            map.put(tableWithColumn, tableWithColumn + " as " + column);
        }

        for( String column : SleepTable.TABLE_COLUMNS){
            String tableWithColumn = SleepTable.addPrefix(column);

            map.put(tableWithColumn, tableWithColumn + " AS " + tableWithColumn.replace(".", "_"));
        }

        return map;
    }

    /**
     * This field is built once when the class loads. Callers can rely on it because query uses it
     * only to read.
     */
    private static final HashMap<String, String> mColumnMap = buildColumnMap();

    protected SQLiteOpenHelper database;



    protected String getTableId(int uriType) {
        switch (uriType) {
            case SUMMARY:
            case SUMMARY_ID:
                return BaseColumns._ID;
        }

        throw new IllegalArgumentException("Unknown URI type: " + uriType);
    }

    protected String getTableName(int uriType) {
        switch (uriType) {
            case SUMMARY:
            case SUMMARY_ID:
                return SUMMARY_TABLE;
        }

        throw new IllegalArgumentException("Unknown URI type: " + uriType);
    }

    protected Boolean isTable(int uriType) {
        switch (uriType) {
            case SUMMARY:
                return true;
        }

        return false;
    }

    protected Boolean isValue(int uriType) {
        switch (uriType) {
            case SUMMARY_ID:
                return true;
        }

        return false;
    }


    @Override
    public boolean onCreate() {
        database = new WellnessOpenHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Codes 10 and 11 are the only ones registered here. Any other URI gives NO_MATCH, which
        // fails both isValue and isTable below.
        int uriType = sURIMatcher.match(uri);

        // Using SQLiteQueryBuilder instead of query() method
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // Set the table
        // Join tables
        queryBuilder.setTables(SUMMARY_TABLE + " LEFT OUTER JOIN sleep"
                + " ON (" + WellnessSummaryTable.addPrefix("calendarDate") + " = " + SleepTable.addPrefix("calendarDate") + ")");

        // When a projection map is set, the builder turns each requested column into the
        // expression stored in the map. A null projection selects every mapped column. An unmapped
        // name makes the builder throw inside query, and that is caught and logged below.
        queryBuilder.setProjectionMap(mColumnMap);


        // For .../wellness/42 this adds the condition wellness._id=42, which the builder ANDs with
        // any caller selection. The '#' pattern ensures the segment is all digits.
        if (isValue(uriType)) { // append the id to search just for one entry
            String column = getTableName(uriType) + "." + getTableId(uriType);
            queryBuilder.appendWhere(column
                    + "=" + uri.getLastPathSegment());
        } else if (isTable(uriType)) { // no change of the uri
        } else { // throw an exception
            // This throw happens before the try block, so an unknown URI reaches the caller
            // instead of being logged and returned as null.
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Query the database

        SQLiteDatabase dataBase = database.getReadableDatabase();

        Cursor cursor = null;
        // Any exception raised by the builder or SQLite, such as a bad column or bad selection, is
        // logged through the application's tracker helper, and cursor stays null.
        try{
            cursor = queryBuilder.query(dataBase, projection, selection, selectionArgs, null, null, sortOrder);
        }catch (Exception ex){
            ApplicationFinder.getRealApplication(this.getContext()).getTrackerHelper().logException(ex);
        }

        // make sure that potential listeners are getting notified
        if (cursor != null && this.getContext() != null && this.getContext().getContentResolver() != null)
            cursor.setNotificationUri(this.getContext().getContentResolver(), uri);

        // The cursor may be null, and callers must handle that.
        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Writes are not supported. getType returns null, insert returns null, and delete and
        // update report zero rows without opening the database.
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
