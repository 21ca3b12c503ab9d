/*
 * Stores and reads back activity conversations through the content resolver at the conversation
 * URI, with one row per conversation keyed by its numeric key in the _ID column. A conversation is
 * found either by its UUID or by the resourceId it belongs to, and the lookups return null when no
 * row matches. generateValues and the two full selects must agree on column names, and the
 * resource type is not stored but set to "ACTIVITY" on every read. insert replaces a row by
 * deleting its key first, while delete() without arguments clears every row at this URI.
 */
package com.selrato.diarygarmin.database.helper.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.conversation.JSON_conversation;

public class ActivityConversationTableHelper extends BaseTableHelper {

    public ActivityConversationTableHelper(Context context) {
        super(context);
    }

    public ActivityConversationTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * The conversation key goes into the BaseColumns._ID column, which both full selects read back
     * as conversationPk.
     */
    private ContentValues generateValues(JSON_conversation item) {
        ContentValues values = new ContentValues();
        values.put(BaseColumns._ID, item.getConversationPk());
        values.put("conversationUuid", item.getConversationUuid());
        values.put("resourceId", item.getResourceId());
        values.put("userGroupPk", item.getUserGroupPk());
        values.put("ownerProfilePk", item.getOwnerProfilePk());
        values.put("ownerDisplayName", item.getOwnerDisplayName());
        values.put("createdDate", item.getCreatedDate());
        values.put("lastUpdatedDate", item.getLastUpdatedDate());
        values.put("numberOfLikes", item.getNumberOfLikes());
        values.put("numberOfComments", item.getNumberOfComments());
        values.put("likedByUser", item.isLikedByUser());

        return values;
    }


    @Override
    protected Uri getUri() {
        return ActivityContentProvider.CONTENT_ACTIVITY_CONVERSATION_URI;
    }


    /**
     * Skips a null conversation, one without a UUID and one whose key is 0, so a partly filled
     * object writes nothing; otherwise the row with the same key is removed before inserting.
     */
    public void insert(JSON_conversation item) {
        if(item != null && item.getConversationUuid() != null && item.getConversationPk() != 0) {
            this.delete(item.getConversationPk());
            ContentValues values = generateValues(item);

            contentResolver.insert(getUri(), values);
        }
    }

    /**
     * Returns the conversation with the given UUID, or null when none is stored; with several
     * matches only the first row is used.
     */
    public JSON_conversation select(String conversationUuid) {
        String selection = "conversationUuid = ?";

        Cursor cursor = contentResolver.query(getUri(),
                null,
                selection,
                new String[]{conversationUuid},
                null);

        JSON_conversation result = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex(BaseColumns._ID);
                final int conversationUuidIndex = cursor.getColumnIndex("conversationUuid");
                final int resourceIdIndex = cursor.getColumnIndex("resourceId");
                final int userGroupPkIndex = cursor.getColumnIndex("userGroupPk");
                final int ownerProfilePkIndex = cursor.getColumnIndex("ownerProfilePk");
                final int ownerDisplayNameIndex = cursor.getColumnIndex("ownerDisplayName");
                final int createdDateIndex = cursor.getColumnIndex("createdDate");
                final int lastUpdatedDateIndex = cursor.getColumnIndex("lastUpdatedDate");
                final int numberOfLikesIndex = cursor.getColumnIndex("numberOfLikes");
                final int numberOfCommentsIndex = cursor.getColumnIndex("numberOfComments");
                final int likedByUserIndex = cursor.getColumnIndex("likedByUser");

                result = new JSON_conversation();
                result.setConversationUuid(cursor.getString(conversationUuidIndex));
                result.setConversationPk(cursor.getLong(idIndex));
                result.setResourceId(cursor.getString(resourceIdIndex));
                // The type has no column in the row, so every conversation read here is given the
                // same fixed type.
                result.setResourceType("ACTIVITY");
                result.setUserGroupPk(cursor.getLong(userGroupPkIndex));
                result.setOwnerProfilePk(cursor.getLong(ownerProfilePkIndex));
                result.setOwnerDisplayName(cursor.getString(ownerDisplayNameIndex));
                result.setCreatedDate(cursor.getString(createdDateIndex));
                result.setLastUpdatedDate(cursor.getString(lastUpdatedDateIndex));
                result.setNumberOfLikes(cursor.getLong(numberOfLikesIndex));
                result.setNumberOfComments(cursor.getLong(numberOfCommentsIndex));
                // likedByUser was stored as 1 or 0, so reading it with getLong gives the same
                // result as getInt.
                result.setLikedByUser(cursor.getLong(likedByUserIndex) == 1);
            }

            cursor.close();
        }

        return result;
    }


    /**
     * Looks a conversation up by the resource it belongs to and returns null when none is stored;
     * the row is built the same way as in select.
     */
    public JSON_conversation selectByResourceId(long resourceId) {
        // The number is written as a quoted literal, e.g. 12345 gives "resourceId = '12345'"; as a
        // long it contributes only digits and perhaps a minus sign.
        String selection = "resourceId = '" + resourceId + "'";

        Cursor cursor = contentResolver.query(getUri(),
                null,
                selection,
                null,
                null);

        JSON_conversation result = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex(BaseColumns._ID);
                final int conversationUuidIndex = cursor.getColumnIndex("conversationUuid");
                final int resourceIdIndex = cursor.getColumnIndex("resourceId");
                final int userGroupPkIndex = cursor.getColumnIndex("userGroupPk");
                final int ownerProfilePkIndex = cursor.getColumnIndex("ownerProfilePk");
                final int ownerDisplayNameIndex = cursor.getColumnIndex("ownerDisplayName");
                final int createdDateIndex = cursor.getColumnIndex("createdDate");
                final int lastUpdatedDateIndex = cursor.getColumnIndex("lastUpdatedDate");
                final int numberOfLikesIndex = cursor.getColumnIndex("numberOfLikes");
                final int numberOfCommentsIndex = cursor.getColumnIndex("numberOfComments");
                final int likedByUserIndex = cursor.getColumnIndex("likedByUser");


                result = new JSON_conversation();
                result.setConversationUuid(cursor.getString(conversationUuidIndex));
                result.setConversationPk(cursor.getLong(idIndex));
                result.setResourceId(cursor.getString(resourceIdIndex));
                result.setResourceType("ACTIVITY");
                result.setUserGroupPk(cursor.getLong(userGroupPkIndex));
                result.setOwnerProfilePk(cursor.getLong(ownerProfilePkIndex));
                result.setOwnerDisplayName(cursor.getString(ownerDisplayNameIndex));
                result.setCreatedDate(cursor.getString(createdDateIndex));
                result.setLastUpdatedDate(cursor.getString(lastUpdatedDateIndex));
                result.setNumberOfLikes(cursor.getLong(numberOfLikesIndex));
                result.setNumberOfComments(cursor.getLong(numberOfCommentsIndex));
                result.setLikedByUser(cursor.getLong(likedByUserIndex) == 1);
            }

            cursor.close();
        }

        return result;
    }

    /**
     * Same lookup as selectByResourceId but returns only the conversation UUID, or null when no
     * row matches.
     */
    public String selectConversationUuidByResourceId(long resourceId) {
        String selection =  "resourceId = '" + resourceId + "'";

        Cursor cursor = contentResolver.query(getUri(),
                null,
                selection,
                null,
                null);

        String result = null;

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                final int conversationUuidIndex = cursor.getColumnIndex("conversationUuid");
                result = cursor.getString(conversationUuidIndex);
            }

            cursor.close();
        }

        return result;
    }

    /**
     * Reads only the liked flag; a conversation that is not stored reads as not liked.
     */
    public boolean selectLikedByUser(String conversationUuid) {
        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"likedByUser"},
                "conversationUuid = ?",
                new String[]{conversationUuid},
                null);

        boolean result = false;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int likedByUserIndex = cursor.getColumnIndex("likedByUser");

                result = cursor.getInt(likedByUserIndex) == 1;
            }
            cursor.close();
        }

        return result;
    }


    /**
     * Removes the conversation with the given key; true when a row was removed.
     */
    public boolean delete(long conversationPk) {
        return (contentResolver.delete(getUri(), BaseColumns._ID + " = " + conversationPk, null) > 0);
    }

    /**
     * Passing no selection deletes every conversation row at this URI; true when at least one row
     * was removed.
     */
    @Override
    public boolean delete() {
        return (contentResolver.delete(getUri(), null, null) > 0);
    }

}
