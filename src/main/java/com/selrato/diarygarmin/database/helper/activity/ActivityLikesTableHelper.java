/*
 * Keeps the likes of a conversation in the activity content provider's likes table, mapping
 * JSON_likes objects to rows and back. generateValues is the single mapping that both insert
 * methods use, and the two select methods read the same five columns back. Both inserts delete
 * before writing: the list form clears one conversation, and the single form clears one like by
 * its key.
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
import com.selrato.diarygarmin.garminconnect.data.json.likes.JSON_likes;

import java.util.ArrayList;
import java.util.List;

public class ActivityLikesTableHelper extends BaseTableHelper {

	public ActivityLikesTableHelper(final Context context) {
		super(context);
	}

	public ActivityLikesTableHelper(final Context context, final ContentResolver mockResolver) {
		super(context, mockResolver);
	}

	/**
	 * Generate the ContentValues from a {@link JSON_likes} object
	 *
	 * @param like              the entry
	 * @return the ContentValues
	 */
	private ContentValues generateValues(final JSON_likes like) {
		final ContentValues values = new ContentValues();
		values.put("conversationLikePk", like.getConversationLikePk());
		values.put("conversationUuid", like.getConversationUuid());
		values.put("userProfilePk", like.getUserProfilePk());
		values.put("displayName", like.getDisplayName());
		// The getter is getCreatedDate, but the column is named createDate, and both select
		// methods read it back from that same column name.
		values.put("createDate", like.getCreatedDate());
		return values;
	}

	public boolean delete(final String conversationUuid) {
		// conversationUuid is bound as a selection argument rather than pasted into the SQL text.
		final int count = this.contentResolver.delete(getUri(), "conversationUuid = ?", new String[] { conversationUuid });

		return count > 0;
	}

	/**
	 * Deletes one like by its own key; the single insert calls this to replace an existing like.
	 */
	public boolean deleteByKey(final long conversationLikePk) {
		final int count = this.contentResolver.delete(getUri(), "conversationLikePk = " + conversationLikePk, null);

		return count > 0;
	}

	@Override
	protected Uri getUri() {
		return ActivityContentProvider.CONTENT_ACTIVITY_LIKES_URI;
	}

	/**
	 * Replaces the likes of one conversation with the given list. Only the first element's
	 * conversationUuid is used for the delete, so the list should hold likes of a single
	 * conversation. A null list does nothing, and an empty list skips the delete.
	 */
	public void insert(final List<JSON_likes> likes) {
		if (likes != null) {
			final long start = System.currentTimeMillis();

			final List<ContentValues> lstCV = new ArrayList<>();

			if (likes.size() > 0) {
				// delete all old likes from this activity
				final String conversationUuid = likes.get(0).getConversationUuid();
				delete(conversationUuid);
			}

			for (final JSON_likes like : likes) {
				lstCV.add(generateValues(like));
			}

			bulkInsert(lstCV);

			final long end = System.currentTimeMillis();

			Log.i("insertLikes", (end - start) + " ms");
		}
	}

	public void insert(final JSON_likes like) {
		// Deleting by conversationLikePk first means that inserting a like already stored replaces
		// it instead of adding a second row.
		deleteByKey(like.getConversationLikePk());
		final ContentValues values = generateValues(like);

		this.contentResolver.insert(getUri(), values);
	}

	/**
	 * Returns every like of the conversation in the order the provider returns rows, or an empty
	 * list when there are none or the cursor is null.
	 */
	public List<JSON_likes> select(final String conversationUuid) {
		final Cursor c = this.contentResolver.query(getUri(), null, "conversationUuid = ?", new String[] { conversationUuid }, null);

		final List<JSON_likes> likeList = new ArrayList<>();

		if (c != null) {
			if (c.moveToFirst()) {
				// We find the column index
				final int conversationLikePkIndex = c.getColumnIndex("conversationLikePk");
				final int conversationUuidIndex = c.getColumnIndex("conversationUuid");
				final int userProfilePkIndex = c.getColumnIndex("userProfilePk");
				final int displayNameIndex = c.getColumnIndex("displayName");
				final int createDateIndex = c.getColumnIndex("createDate");

				do {
					final JSON_likes like = new JSON_likes();

					like.setConversationLikePk(c.getLong(conversationLikePkIndex));
					like.setConversationUuid(c.getString(conversationUuidIndex));
					like.setUserProfilePk(c.getLong(userProfilePkIndex));
					like.setDisplayName(c.getString(displayNameIndex));
					like.setCreatedDate(c.getLong(createDateIndex));

					likeList.add(like);
				} while (c.moveToNext());
			}

			c.close();
		}

		return likeList;
	}

	/**
	 * Finds one user's like in a conversation: the uuid is bound as an argument, while
	 * userProfilePk is appended as a number. It returns null when nothing matches, and reads only
	 * the first row if several match.
	 */
	public JSON_likes select(final String conversationUuid, final long userProfilePk) {
		final Cursor c = this.contentResolver.query(getUri(), null, "conversationUuid = ? and userProfilePk = " + userProfilePk, new String[] { conversationUuid }, null);

		JSON_likes result = null;

		if (c != null) {
			if (c.moveToFirst()) {
				// We find the column index
				final int conversationLikePkIndex = c.getColumnIndex("conversationLikePk");
				final int conversationUuidIndex = c.getColumnIndex("conversationUuid");
				final int userProfilePkIndex = c.getColumnIndex("userProfilePk");
				final int displayNameIndex = c.getColumnIndex("displayName");
				final int createDateIndex = c.getColumnIndex("createDate");

				result = new JSON_likes();

				result.setConversationLikePk(c.getLong(conversationLikePkIndex));
				result.setConversationUuid(c.getString(conversationUuidIndex));
				result.setUserProfilePk(c.getLong(userProfilePkIndex));
				result.setDisplayName(c.getString(displayNameIndex));
				result.setCreatedDate(c.getLong(createDateIndex));
			}

			c.close();
		}

		return result;
	}
}
