/*
 * Stores and reads back the comments of activity conversations through the content resolver at the
 * comments URI, converting between JSON_comment objects and rows. generateValues and select must
 * agree on column names and encodings: booleans go in as SQLite integers and are read back by
 * comparing with 1, and the author roles list is flattened into one comma separated text column
 * and split again on read. The list insert replaces all comments of one conversation, while the
 * single insert replaces one comment by its UUID. Two further lookups each read a single column of
 * one comment, its liked flag and its conversation UUID.
 */
package com.selrato.diarygarmin.database.helper.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.comments.JSON_comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityCommentsTableHelper extends BaseTableHelper {

    public ActivityCommentsTableHelper(Context context) {
        super(context);
    }

    public ActivityCommentsTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Builds one row for a comment; every key here must match a column name that select reads.
     */
    private ContentValues generateValues(JSON_comment item) {
        ContentValues values = new ContentValues();
        values.put("conversationCommentUuid", item.getConversationCommentUuid());
        values.put("conversationCommentPk", item.getConversationCommentPk());
        values.put("conversationUuid", item.getConversationUuid());
        values.put("userProfilePk", item.getUserProfilePk());
        values.put("authorDisplayName", item.getAuthorDisplayName());
        values.put("authorImageUrl", item.getAuthorImageUrl());
        values.put("authorPro", item.isAuthorPro());
        values.put("body", item.getBody());
        values.put("createDate", item.getCreateDate());
        values.put("numberOfLikes", item.getNumberOfLikes());
        // Roles are stored as a comma separated string
        String roles = "";
        // Places a comma only between items, e.g. ["a", "b", "c"] becomes "a,b,c" and an empty
        // list gives an empty string; getAuthorRoles must not return null, since size is called on
        // it.
        for (int i = 0; i < item.getAuthorRoles().size(); i++) {
            String role = item.getAuthorRoles().get(i);

            if (i != 0) {
                roles += ",";
            }
            roles += role;
        }
        values.put("authorRoles", roles);
        // SQLite stores a boolean as 1 or 0, which is why the reading methods compare the integer
        // with 1.
        values.put("likedByUser", item.isLikedByUser());

        return values;
    }


    @Override
    protected Uri getUri() {
        return ActivityContentProvider.CONTENT_ACTIVITY_COMMENTS_URI;
    }


    /**
     * Deletes any row with the same comment UUID first, so storing a comment again overwrites it
     * instead of adding a second row.
     */
    public void insert(JSON_comment item) {
        this.deleteByCommentUuid(item.getConversationCommentUuid());
        ContentValues values = generateValues(item);

        contentResolver.insert(getUri(), values);

    }

    /**
     * Swaps the stored comments of one conversation for the given list in one bulk insert; a null
     * list changes nothing, and an empty list deletes nothing, leaving the earlier comments in
     * place.
     */
    public void insert(List<JSON_comment> items) {
        if (items != null) {

            long time_start = System.currentTimeMillis();
            List<ContentValues> contentValuesList = new ArrayList<>();

            // All comments of the list belong to the same conversation, so its old comments are replaced
            if (items.size() > 0) {
                this.delete(items.get(0).getConversationUuid());
            }

            for (JSON_comment item : items) {
                ContentValues values = generateValues(item);
                contentValuesList.add(values);
            }

            this.bulkInsert(contentValuesList);

            long time_end = System.currentTimeMillis();
            long time = time_end - time_start;
            // The logged time covers the delete, the conversion and the bulk insert.
            Log.i("insertComments", time + " ms");
        }
    }

    /**
     * Returns every stored comment of a conversation, or an empty list when none is stored or the
     * query gives no cursor.
     */
    public List<JSON_comment> select(String conversationUuid) {
        Cursor cursor = contentResolver.query(getUri(),
                null,
                "conversationUuid = ?",
                new String[]{conversationUuid},
                null);

        List<JSON_comment> list = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int conversationCommentUuidIndex = cursor.getColumnIndex("conversationCommentUuid");
                final int conversationCommentPkIndex = cursor.getColumnIndex("conversationCommentPk");
                final int conversationUuidIndex = cursor.getColumnIndex("conversationUuid");
                final int userProfilePkIndex = cursor.getColumnIndex("userProfilePk");
                final int authorDisplayNameIndex = cursor.getColumnIndex("authorDisplayName");
                final int authorImageUrlIndex = cursor.getColumnIndex("authorImageUrl");
                final int authorProIndex = cursor.getColumnIndex("authorPro");
                final int commentBodyIndex = cursor.getColumnIndex("body");
                final int createDateIndex = cursor.getColumnIndex("createDate");
                final int numberOfLikesIndex = cursor.getColumnIndex("numberOfLikes");
                final int authorRolesIndex = cursor.getColumnIndex("authorRoles");
                final int likedByUserIndex = cursor.getColumnIndex("likedByUser");


                do {
                    JSON_comment tmp = new JSON_comment();
                    tmp.setConversationCommentUuid(cursor.getString(conversationCommentUuidIndex));
                    tmp.setConversationCommentPk(cursor.getLong(conversationCommentPkIndex));
                    tmp.setConversationUuid(cursor.getString(conversationUuidIndex));
                    tmp.setUserProfilePk(cursor.getLong(userProfilePkIndex));
                    tmp.setAuthorDisplayName(cursor.getString(authorDisplayNameIndex));
                    tmp.setAuthorImageUrl(cursor.getString(authorImageUrlIndex));
                    // authorPro and likedByUser were written as 1 or 0, so any other stored value
                    // reads as false.
                    tmp.setAuthorPro(cursor.getInt(authorProIndex) == 1);
                    tmp.setBody(cursor.getString(commentBodyIndex));
                    tmp.setCreateDate(cursor.getLong(createDateIndex));
                    tmp.setNumberOfLikes(cursor.getLong(numberOfLikesIndex));

                    List<String> authorRoles = new ArrayList<>();
                    String storedRoles = cursor.getString(authorRolesIndex);
                    // String.split on an empty string yields one empty element, so this check
                    // keeps a comment without roles as an empty list; storedRoles must not be null
                    // here.
                    if (!storedRoles.isEmpty()) {
                        Collections.addAll(authorRoles, storedRoles.split(","));
                    }
                    tmp.setAuthorRoles(authorRoles);
                    tmp.setLikedByUser(cursor.getInt(likedByUserIndex) == 1);

                    list.add(tmp);

                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return list;
    }

    /**
     * Reads only the liked flag of one comment; a comment that is not stored reads as not liked.
     */
    public boolean selectLikedByUser(String conversationCommentUuid) {
        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"likedByUser"},
                "conversationCommentUuid = ?",
                new String[]{conversationCommentUuid},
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
     * Returns the UUID of the conversation a comment belongs to, or an empty string when the
     * comment is not stored.
     */
    public String selectConversationUuid(String conversationCommentUuid) {
        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"conversationUuid"},
                "conversationCommentUuid = ?",
                new String[]{conversationCommentUuid},
                null);

        String result = "";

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
     * Removes every comment of one conversation; true when at least one row was removed.
     */
    public boolean delete(String conversationUuid) {
        return (contentResolver.delete(getUri(), "conversationUuid = ?", new String[]{conversationUuid}) > 0);
    }

    /**
     * Removes one comment by its own UUID; the single insert calls it to replace an existing row.
     */
    public boolean deleteByCommentUuid(String conversationCommentUuid) {
        return (contentResolver.delete(getUri(), "conversationCommentUuid = ?", new String[]{conversationCommentUuid}) > 0);
    }

}
