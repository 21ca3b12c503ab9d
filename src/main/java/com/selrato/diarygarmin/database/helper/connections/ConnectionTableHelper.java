/*
 * Caches connection profiles in the connection table, one row per user, with the user id as _id.
 * The single and list inserts both delete any existing row for an id before writing it, so a
 * second insert replaces rather than duplicates. The list form runs the per-id deletes first and
 * then writes all rows in one bulkInsert, logging the elapsed time. select rebuilds one connection
 * and turns the comma-joined roles column back into a list. selectLastId returns ids ordered by
 * display name.
 */
package com.selrato.diarygarmin.database.helper.connections;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConnectionTableHelper extends BaseTableHelper {

    public ConnectionTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    public ConnectionTableHelper(Context context) {

        super(context);
    }

    private ContentValues generateValues(JSON_UserConnection userConnection) {
        final ContentValues newValues = new ContentValues();

        newValues.put("_id", userConnection.getUserId());
        newValues.put("connectionRequestId", userConnection.getUserId());    // the same as userId
        newValues.put("displayName", userConnection.getDisplayName());
        newValues.put("name", userConnection.getName());
        newValues.put("fullName", userConnection.getFullName());
        newValues.put("location", userConnection.getLocation());
        newValues.put("profileImageUrlMedium", userConnection.getProfileImageUrlMedium());
        newValues.put("profileImageUrlSmall", userConnection.getProfileImageUrlSmall());

        // Joins the roles with commas, so ["a","b","c"] becomes "a,b,c" and an empty list becomes
        // "". select gets back the same list only when no role itself contains a comma.
        String roles = "";
        for (int index = 0; index < userConnection.getUserRoles().size(); index++) {
            String role = userConnection.getUserRoles().get(index);
            // A comma goes before every role except the first, so the string has no leading or
            // trailing separator.
            if (index != 0) {
                roles += ",";
            }
            roles += role;
        }

        newValues.put("userRoles", roles);
        newValues.put("profileVisibility", userConnection.getProfileVisibility());
        newValues.put("userConnectionStatus", userConnection.getUserConnectionStatus());
        // userPro is stored as a boolean, and select reads it back as an int compared with 1.
        newValues.put("userPro", userConnection.getUserPro());

        return newValues;
    }

    /**
     * Deletes the single row whose _id is the user id and returns true if such a row existed.
     */
    public boolean delete(long userId) {
        return contentResolver.delete(ConnectionContentProvider.CONTENT_CONNECTION_URI, "_id = " + userId, null) > 0;
    }

    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_CONNECTION_URI;
    }

    public void insert(JSON_UserConnection userConnection) {

        // Deleting first makes this a replace, so the insert does not collide with an existing row
        // on _id.
        delete(userConnection.getUserId());

        ContentValues values = generateValues(userConnection);

        contentResolver.insert(ConnectionContentProvider.CONTENT_CONNECTION_URI, values);
    }

    /**
     * Each connection's old row is deleted inside the loop, and all new rows are then written
     * together by one bulkInsert. An empty list still reaches bulkInsert with an empty list.
     */
    public void insert(List<JSON_UserConnection> userConnections) {

        final List<ContentValues> results = new ArrayList<>();

        // The timing covers both the deletes and the bulk insert, and the result is logged at info
        // level in milliseconds.
        long start = System.currentTimeMillis();
        for (JSON_UserConnection connection : userConnections) {
            ContentValues values = generateValues(connection);
            delete(connection.getUserId());
            results.add(values);
        }

        bulkInsert(results);
        long end = System.currentTimeMillis();
        Log.i("add connections", (end - start) + " ms");
    }

    /**
     * select a connection by userId
     *
     * @param userId id of connection
     * @return a connection
     */
    public JSON_UserConnection select(long userId) {
        // The filter matches on _id, so at most one row is expected. Without a match the method
        // returns null.
        final Cursor cursor = contentResolver.query(ConnectionContentProvider.CONTENT_CONNECTION_URI, null, "_id = " + userId, null, null);

        JSON_UserConnection userConnection = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                userConnection = new JSON_UserConnection();

                userConnection.setConnectionRequestId(cursor.getLong(cursor.getColumnIndex("connectionRequestId")));
                userConnection.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                userConnection.setProfileVisibility(cursor.getLong(cursor.getColumnIndex("profileVisibility")));
                userConnection.setFullName(cursor.getString(cursor.getColumnIndex("fullName")));
                userConnection.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                userConnection.setProfileImageUrlMedium(cursor.getString(cursor.getColumnIndex("profileImageUrlMedium")));
                userConnection.setProfileImageUrlSmall(cursor.getString(cursor.getColumnIndex("profileImageUrlSmall")));
                userConnection.setUserConnectionStatus(cursor.getLong(cursor.getColumnIndex("userConnectionStatus")));
                userConnection.setUserId(cursor.getLong(cursor.getColumnIndex("_id")));
                // Only a stored value of 1 reads back as true; 0 or any other value gives false.
                userConnection.setUserPro(cursor.getInt(cursor.getColumnIndex("userPro")) == 1);

                // split the comma separated string into a list
                final String userRolesString = cursor.getString(cursor.getColumnIndex("userRoles"));
                final List<String> userRoles = new ArrayList<>();

                // A null or empty roles column gives an empty list instead of null.
                if (userRolesString != null && !userRolesString.isEmpty()) {
                    // For example, "admin,user" gives two entries. String.split drops trailing
                    // empty strings, so "a," gives just [a].
                    Collections.addAll(userRoles, userRolesString.split(","));
                }

                userConnection.setUserRoles(userRoles);
            }
            cursor.close();
        }

        return userConnection;
    }

    /**
     * Returns at most limit ids, ordered alphabetically by displayName, not by insertion order or
     * by id.
     */
    public List<Long> selectLastId(int limit) {

        // The row limit rides inside the sort-order string, so limit 5 produces "displayName ASC
        // LIMIT 5" as the provider's ORDER BY text.
        String sortOrder = "displayName ASC LIMIT "+limit;
        final Cursor cursor = contentResolver.query(getUri(), new String[]{"_id"}, null, null, sortOrder);

        // The caller gets an empty list, never null, when the cursor is null or has no rows.
        List<Long> results = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_id");
                do {
                    results.add(cursor.getLong(columnIndex));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return results;
    }
}
