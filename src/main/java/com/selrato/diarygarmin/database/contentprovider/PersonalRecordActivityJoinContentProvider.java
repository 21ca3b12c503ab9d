/*
 * Serves read-only queries over personal_record_activities left-outer-joined to
 * personal_record_types, either for the whole table or for one row picked by a numeric id. query
 * matches the URI with sURIMatcher and builds the join in a SQLiteQueryBuilder. It renames columns
 * through the static mColumnMap, adds an _id filter when the URI ends in a number, and tags the
 * cursor for change notification. getTableName, getTableId, isTable and isValue turn a matcher
 * code into the table, its id column and the kind of request, and onCreate must have set database
 * before query runs.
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

import com.selrato.diarygarmin.database.sqlhelper.PersonalRecordOpenHelper;
import com.selrato.diarygarmin.database.tables.records.PersonalRecordActivityTable;
import com.selrato.diarygarmin.database.tables.records.PersonalRecordTypeTable;
import com.selrato.diarygarmin.helper.ApplicationFinder;

import java.util.HashMap;

public class PersonalRecordActivityJoinContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.selrato.diarygarmin.PersonalRecordActivityJoinContentProvider";
    // used for the UriMatcher
    private static final int PERSONAL_RECORD_ACTIVITY = 10;
    private static final int PERSONAL_RECORD_ACTIVITY_ID = 11;
    /**
     * This class extends ContentProvider directly, so this matcher is its own and holds only the
     * two entries registered below; codes 10 and 11 here never meet codes of other providers.
     */
    protected final static UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
    private static final String PERSONAL_RECORD_ACTIVITY_TABLE = "personal_record_activities";
    /**
     * Points at the personal_record_activities path, which is the table path this provider's query
     * accepts.
     */
    public static final Uri CONTENT_PERSONAL_RECORD_TYPE_URI = Uri
            .parse("content://"
                    + PersonalRecordActivityJoinContentProvider.AUTHORITY + "/"
                    + PERSONAL_RECORD_ACTIVITY_TABLE);
    /**
     * Built once at class load; SQLiteQueryBuilder uses it to turn each requested key into its SQL
     * column expression, so projection entries must be these prefixed keys.
     */
    private static final HashMap<String, String> mColumnMap = buildColumnMap();

    static {
        sURIMatcher.addURI(AUTHORITY, PERSONAL_RECORD_ACTIVITY_TABLE,
                PERSONAL_RECORD_ACTIVITY);
        sURIMatcher.addURI(AUTHORITY, PERSONAL_RECORD_ACTIVITY_TABLE + "/#",
                PERSONAL_RECORD_ACTIVITY_ID);
    }

    protected SQLiteOpenHelper database;

    /**
     * Activity columns keep their bare names as aliases, while type columns get the prefixed name
     * with dots turned into underscores, so a name present in both tables, such as _id, reaches
     * the cursor under two different names; if addPrefix returns "t.c", the entry is "t.c" -> "t.c
     * AS t_c".
     */
    private static HashMap<String, String> buildColumnMap() {
        HashMap<String, String> map = new HashMap<>();

        for (String column : PersonalRecordActivityTable.TABLE_COLUMNS) {
            String detailed = PersonalRecordActivityTable.addPrefix(column);
            map.put(detailed, detailed + " as " + column);
        }

        for (String column : PersonalRecordTypeTable.TABLE_COLUMNS) {
            String detailed = PersonalRecordTypeTable.addPrefix(column);
            map.put(detailed, detailed + " AS "
                    + detailed.replace(".", "_"));
        }

        return map;
    }

    /**
     * Both codes address the same table, so the id column is _id either way; any other code,
     * including UriMatcher.NO_MATCH, throws.
     */
    protected String getTableId(int uriType) {
        switch (uriType) {
            case PERSONAL_RECORD_ACTIVITY:
            case PERSONAL_RECORD_ACTIVITY_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    protected String getTableName(int uriType) {
        switch (uriType) {
            case PERSONAL_RECORD_ACTIVITY:
            case PERSONAL_RECORD_ACTIVITY_ID:
                return PERSONAL_RECORD_ACTIVITY_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    /**
     * isTable and isValue never both hold: code 10 means the whole joined table, code 11 means one
     * row, and a NO_MATCH code is neither.
     */
    protected Boolean isTable(int uriType) {
        return (uriType == PERSONAL_RECORD_ACTIVITY);
    }

    protected Boolean isValue(int uriType) {
        return (uriType == PERSONAL_RECORD_ACTIVITY_ID);
    }

    @Override
    public boolean onCreate() {
        // Only constructs the open helper; the SQLite file is opened later, on the first
        // getReadableDatabase call in query.
        database = new PersonalRecordOpenHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {

        // A URI outside the two registered patterns yields NO_MATCH and ends in the
        // IllegalArgumentException below, before the database is touched.
        int uriType = sURIMatcher.match(uri);
        Cursor cursor = null;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Every activity row is kept even without a matching type row, whose columns then come
        // back null; the ON clause pairs the activity typeId with the type _id.
        queryBuilder.setTables(PERSONAL_RECORD_ACTIVITY_TABLE
                + " LEFT OUTER JOIN  "
                + "personal_record_types"
                + " ON ("
                + PersonalRecordActivityTable
                .addPrefix("typeId")
                + " = "
                + PersonalRecordTypeTable
                .addPrefix("_id") +
                " )");

        queryBuilder.setProjectionMap(mColumnMap);

        if (isValue(uriType)) {
            // if single value is requested, requested on ID
            String tableId = getTableName(uriType) + "." + getTableId(uriType);
            // The "#" pattern only matches digits, so the last segment is a number:
            // .../personal_record_activities/42 adds personal_record_activities._id=42, ANDed with
            // any caller selection.
            queryBuilder.appendWhere(tableId + "=" + uri.getLastPathSegment());
        } else if (!isTable(uriType)) // if whole table is requested, do not
            // change query
        {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        SQLiteDatabase db = database.getReadableDatabase();

        // Any failure while building or running the SQL, for instance a projection key missing
        // from mColumnMap, is logged through the application's tracker helper, and query then
        // returns null instead of throwing.
        try {
            cursor = queryBuilder.query(db, projection, selection,
                    selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            ApplicationFinder.getRealApplication(getContext()).getTrackerHelper().logException(e);
        }

        // Registering the request URI lets observers of this cursor hear notifyChange calls on
        // that URI; this is skipped when there is no cursor or no resolver to attach to.
        if (cursor != null && getContext() != null && getContext().getContentResolver() != null)
            cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /*
     * @see android.content.ContentProvider#update()
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Writes are not applied through this provider: update and delete report 0 rows, insert
        // returns null and getType returns no MIME type.
        return 0;
    }

    /*
     * @see android.content.ContentProvider#insert()
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    /*
     * @see android.content.ContentProvider#delete()
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /*
     * @see android.content.ContentProvider#getType()
     */
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
