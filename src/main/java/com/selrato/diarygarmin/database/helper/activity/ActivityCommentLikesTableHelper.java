/*
 * Stores and reads back the likes on activity comments through the content resolver at the
 * comment-likes URI, converting between JSON_commentLikes objects and five-column rows.
 * generateValues and both select methods must use the same column names, so a renamed column has
 * to change in all three. Both insert methods delete before they write, so a stored like is
 * replaced rather than duplicated: the single form deletes by the like's own key and the list form
 * by the comment it belongs to. Reads return an empty list or null when nothing matches, and each
 * cursor opened here is closed before the method returns.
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
import com.selrato.diarygarmin.garminconnect.data.json.likes.JSON_commentLikes;

import java.util.ArrayList;
import java.util.List;

public class ActivityCommentLikesTableHelper extends BaseTableHelper {

    public ActivityCommentLikesTableHelper(Context context) {
        super(context);
    }

    public ActivityCommentLikesTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Maps one like onto a row whose keys are the column names that select reads back; the created
     * date getter fills the column named createDate.
     */
    private ContentValues generateValues(JSON_commentLikes item) {
        ContentValues values = new ContentValues();
        values.put("conversationCommentLikePk", item.getConversationCommentLikePk());
        values.put("conversationCommentUuid", item.getConversationCommentUuid());
        values.put("userProfilePk", item.getUserProfilePk());
        values.put("displayName", item.getDisplayName());
        values.put("createDate", item.getCreatedDate());

        return values;
    }


    /**
     * Every query, insert and delete in this class goes to the URI returned here.
     */
    @Override
    protected Uri getUri() {
        return ActivityContentProvider.CONTENT_ACTIVITY_COMMENT_LIKES_URI;
    }


    /**
     * Removes any row with the same like key before inserting, so storing one like twice leaves a
     * single row.
     */
    public void insert(JSON_commentLikes item) {
        this.deleteByKey(item.getConversationCommentLikePk());
        ContentValues values = generateValues(item);

        contentResolver.insert(getUri(), values);

    }

    /**
     * Replaces the stored likes of one comment with the given list in a single bulk insert; a null
     * list changes nothing and is not timed.
     */
    public void insert(List<JSON_commentLikes> items) {
        if (items != null) {

            // Start of the timing that is written to the log once the bulk insert has finished.
            long time_start = System.currentTimeMillis();
            List<ContentValues> contentValuesList = new ArrayList<>();

            // All likes of the list belong to the same comment, so its old likes are replaced
            if (items.size() > 0) {
                this.delete(items.get(0).getConversationCommentUuid());
            }

            for (JSON_commentLikes item : items) {
                ContentValues values = generateValues(item);
                contentValuesList.add(values);
            }

            // With an empty list nothing was deleted above, so the comment's earlier likes stay in
            // place.
            this.bulkInsert(contentValuesList);

            long time_end = System.currentTimeMillis();
            long time = time_end - time_start;
            Log.i("insertCommentLikes", time + " ms");
        }
    }

    /**
     * Returns every stored like of one comment in the order the cursor gives them, since no sort
     * order is passed; no match gives an empty list, never null.
     */
    public List<JSON_commentLikes> select(String conversationCommentUuid) {
        Cursor cursor = contentResolver.query(getUri(),
                null,
                "conversationCommentUuid = ?",
                new String[]{conversationCommentUuid},
                null);

        List<JSON_commentLikes> list = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column indices are looked up once per cursor, before the loop, rather than for
                // each row.
                final int conversationCommentLikePkIndex = cursor.getColumnIndex("conversationCommentLikePk");
                final int conversationCommentUuidIndex = cursor.getColumnIndex("conversationCommentUuid");
                final int userProfilePkIndex = cursor.getColumnIndex("userProfilePk");
                final int displayNameIndex = cursor.getColumnIndex("displayName");
                final int createDateIndex = cursor.getColumnIndex("createDate");

                do {
                    JSON_commentLikes tmp = new JSON_commentLikes();
                    tmp.setConversationCommentLikePk(cursor.getLong(conversationCommentLikePkIndex));
                    tmp.setConversationCommentUuid(cursor.getString(conversationCommentUuidIndex));
                    tmp.setUserProfilePk(cursor.getLong(userProfilePkIndex));
                    tmp.setDisplayName(cursor.getString(displayNameIndex));
                    tmp.setCreatedDate(cursor.getLong(createDateIndex));

                    list.add(tmp);

                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return list;
    }

    /**
     * Returns the like a given user left on a given comment, or null when there is none; if
     * several rows match, only the first is used.
     */
    public JSON_commentLikes select(String conversationCommentUuid, long userProfilePk) {
        String selection =
                "conversationCommentUuid = ? and "
                        + "userProfilePk = " + userProfilePk;

        Cursor cursor = contentResolver.query(getUri(),
                null,
                selection,
                new String[]{String.valueOf(conversationCommentUuid)},
                null);

        JSON_commentLikes result = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int conversationCommentLikePkIndex = cursor.getColumnIndex("conversationCommentLikePk");
                final int conversationCommentUuidIndex = cursor.getColumnIndex("conversationCommentUuid");
                final int userProfilePkIndex = cursor.getColumnIndex("userProfilePk");
                final int displayNameIndex = cursor.getColumnIndex("displayName");
                final int createDateIndex = cursor.getColumnIndex("createDate");

                result = new JSON_commentLikes();
                result.setConversationCommentLikePk(cursor.getLong(conversationCommentLikePkIndex));
                result.setConversationCommentUuid(cursor.getString(conversationCommentUuidIndex));
                result.setUserProfilePk(cursor.getLong(userProfilePkIndex));
                result.setDisplayName(cursor.getString(displayNameIndex));
                result.setCreatedDate(cursor.getLong(createDateIndex));
            }

            cursor.close();
        }

        return result;
    }

    /**
     * Removes all likes of one comment and reports whether at least one row was removed.
     */
    public boolean delete(String conversationCommentUuid) {
        return (contentResolver.delete(getUri(), "conversationCommentUuid = ?", new String[]{conversationCommentUuid}) > 0);
    }

    /**
     * Removes one like by its key; false means no row had that key.
     */
    public boolean deleteByKey(long conversationCommentLikePk) {
        return (contentResolver.delete(getUri(), "conversationCommentLikePk = " + conversationCommentLikePk, null) > 0);
    }

}
