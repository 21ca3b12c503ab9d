/*
 * Implements insert, bulk insert, query, update and delete once for every provider subclass.
 * Subclasses supply only the URI registrations and four lookups: whether a match code names a
 * table or a single row, the table name, and the key column. Each method matches the URI against
 * the static matcher shared by all subclasses, asks those lookups how to build the SQL and runs it
 * on the helper's database. After a write it notifies observers of the URI, so cursors returned by
 * query see the change. Writes run inside synchronized methods and between database.lock() and
 * unlock().
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selrato.diarygarmin.database.sqlhelper.BaseOpenHelper;
import com.selrato.diarygarmin.helper.ApplicationFinder;

/**
 * The basic content provider, to provide general insert, query, update and delete
 */
public abstract class BaseContentProvider extends ContentProvider {

    /**
     * One static matcher serves all subclasses. Each subclass's static block adds its own
     * authority's paths, and matching by authority keeps them apart even though codes repeat.
     */
    protected static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The actual database
     */
    protected BaseOpenHelper database;

    /**
     * Only collection URIs are accepted, and all rows go in one transaction. The return value is
     * values.length, the number of value sets passed in, not a count of rows SQLite accepted.
     */
    @Override
    public synchronized int bulkInsert(Uri uri, @NonNull ContentValues[] values) {
        int uriType = sURIMatcher.match(uri);

        if (!isTable(uriType)) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        database.lock();
        try {
            SQLiteDatabase sqlDB = database.getWritableDatabase();
            sqlDB.beginTransaction();
            for (ContentValues contentValues : values) {
                sqlDB.insert(getTableName(uriType), null, contentValues);
            }
            sqlDB.setTransactionSuccessful();
            sqlDB.endTransaction();
        } finally {
            // Unlocking in finally releases the lock even when SQLite throws.
            database.unlock();
        }

        if (getContext() != null && getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return values.length;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted;
        // A collection URI deletes by the caller's selection alone; an item URI adds the id taken
        // from the last path segment.
        int uriType = sURIMatcher.match(uri);

        database.lock();
        try {
            SQLiteDatabase sqlDB = database.getWritableDatabase();

            if (isTable(uriType)) {
                rowsDeleted = sqlDB.delete(getTableName(uriType), selection, selectionArgs);
            } else if (isValue(uriType)) {
                String id = uri.getLastPathSegment();
                // The caller's selection is put in parentheses after "and", so a selection that
                // uses OR still applies only to this row.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(getTableName(uriType), getTableId(uriType) + "=" + id, null);
                } else {
                    rowsDeleted = sqlDB.delete(getTableName(uriType), getTableId(uriType) + "=" + id + " and (" + selection + ")", selectionArgs);
                }
            } else {
                throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        } finally {
            database.unlock();
        }

        if (getContext() != null && getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsDeleted;
    }

    /**
     * Every getType call throws UnsupportedOperationException.
     */
    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long rowid;
        int uriType = sURIMatcher.match(uri);

        if (!isTable(uriType)) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        database.lock();
        try {
            SQLiteDatabase sqlDB = database.getWritableDatabase();
            // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
            // inserted.
            rowid = sqlDB.insert(getTableName(uriType), null, values);
        } finally {
            database.unlock();
        }

        if (getContext() != null && getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        String table = getTableName(uriType);

        if (table == null || table.isEmpty()) {
            return Uri.EMPTY;
        }

        // The returned URI holds only the table name and row id, such as activity_new/5, without
        // scheme or authority.
        return Uri.parse(table + "/" + rowid);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {

        int uriType = sURIMatcher.match(uri);

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // getTableName runs before the URI checks below, so an unmatched URI already throws here,
        // with the -1 code in the message.
        queryBuilder.setTables(getTableName(uriType));

        // Unlike delete and update, the id filter goes through appendWhere, which the builder
        // combines with the caller's selection using AND.
        if (isValue(uriType)) {
            queryBuilder.appendWhere(getTableId(uriType) + "=" + uri.getLastPathSegment());
        } else if (!isTable(uriType)) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Reads take neither the helper lock nor a transaction, only the method's synchronization.
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            // Query failures are logged, and a null cursor is returned instead of an exception.
            ApplicationFinder.getRealApplication(getContext()).getTrackerHelper().logException(e);
        }
        if (cursor != null && getContext() != null && getContext().getContentResolver() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
                                   String[] selectionArgs) {

        int rowsUpdated;
        int uriType = sURIMatcher.match(uri);

        database.lock();
        try {
            SQLiteDatabase sqlDB = database.getWritableDatabase();
            if (isTable(uriType)) {
                rowsUpdated = sqlDB.update(getTableName(uriType), values, selection, selectionArgs);
            } else if (isValue(uriType)) {
                String id = uri.getLastPathSegment();
                // Builds the same id-plus-selection where clause as delete, with the caller's
                // selection in parentheses.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(getTableName(uriType), values, getTableId(uriType) + "=" + id, null);
                } else {
                    rowsUpdated = sqlDB.update(getTableName(uriType), values, getTableId(uriType) + "=" + id + " and (" + selection + ")", selectionArgs);
                }
            } else {
                throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        } finally {
            database.unlock();
        }

        if (getContext() != null && getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    /**
     * Lookups each subclass provides for its own match codes.
     */
    protected abstract String getTableName(int match);

    protected abstract String getTableId(int match);

    protected abstract Boolean isTable(int match);

    protected abstract Boolean isValue(int match);
}
