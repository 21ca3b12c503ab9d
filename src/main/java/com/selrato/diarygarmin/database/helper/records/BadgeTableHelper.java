/*
 * Stores and reads badges in the badge table behind the personal-record content provider. insert
 * replaces the whole table with the given list, using each badge's userBadgePk as the row id.
 * select rebuilds every stored row into a badge object using the same column names that
 * generateValues writes, and getCount reports how many rows are stored.
 */
package com.selrato.diarygarmin.database.helper.records;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.PersonalRecordContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_badge;

import java.util.ArrayList;
import java.util.List;

public class BadgeTableHelper extends BaseTableHelper {

    public BadgeTableHelper(Context context) {
        super(context);
    }


    public BadgeTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }


    /**
     * Maps one badge to 13 columns, with userBadgePk stored as _id. Column names here must match
     * those read in select.
     */
    private ContentValues generateValues(JSON_badge badge) {
        ContentValues values = new ContentValues();


        values.put("_id", badge.getUserBadgePk());
        values.put("userProfilePk", badge.getUserProfilePk());
        values.put("badgeCategoryType", badge.getBadgeCategoryType());
        values.put("badgeCategoryTypePk", badge.getBadgeCategoryTypePk());
        values.put("badgeAwardedDate", badge.getBadgeAwardedDate());
        values.put("createDate", badge.getCreateDate());
        values.put("updateDate", badge.getUpdateDate());
        // badgeViewed is written here and read back in select.
        values.put("badgeViewed", badge.getBadgeViewed());
        values.put("hideBadge", badge.getHideBadge());
        values.put("badgeCategory", badge.getBadgeCategory());
        values.put("badgeCategoryId", badge.getBadgeCategoryId());
        values.put("badgeImageUrl", badge.getBadgeImageUrl());
        values.put("badgeImageSmallUrl", badge.getBadgeImageSmallUrl());


        return values;
    }

    public int getCount() {
        int result = 0;
        // Single-row COUNT query; 0 is returned when the cursor is null or has no row.
        Cursor c = this.contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                result = c.getInt(c.getColumnIndex("count"));
            }
            c.close();
        }
        return result;
    }

    @Override
    protected Uri getUri() {
        return PersonalRecordContentProvider.CONTENT_BADGE_URI;
    }

    /**
     * A null list returns before anything is deleted, so stored badges are left untouched. An
     * empty list still clears the table and then inserts nothing.
     */
    public void insert(List<JSON_badge> badgeList) {
        if (badgeList == null) {
            return;
        }

        // delete whole table
        this.delete();

        List<ContentValues> values = new ArrayList<>();
        for (JSON_badge badge : badgeList) {
            ContentValues valueForBadge = generateValues(badge);
            values.add(valueForBadge);
        }

        bulkInsert(values);
    }

    public List<JSON_badge> select() {
        // Null projection, selection and sort order: every column of every row, in the provider's
        // default order. An empty table gives an empty list, never null.
        Cursor c = this.contentResolver.query(getUri(), null, null, null, null);

        List<JSON_badge> badgeList = new ArrayList<>();

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    JSON_badge badge = new JSON_badge();
                    badge.setUserBadgePk(c.getLong(c.getColumnIndex("_id")));
                    badge.setUserProfilePk(c.getLong(c.getColumnIndex("userProfilePk")));
                    badge.setBadgeCategoryType(c.getString(c.getColumnIndex("badgeCategoryType")));
                    badge.setBadgeCategoryTypePk(c.getLong(c.getColumnIndex("badgeCategoryTypePk")));
                    badge.setBadgeAwardedDate(c.getString(c.getColumnIndex("badgeAwardedDate")));
                    badge.setCreateDate(c.getString(c.getColumnIndex("createDate")));
                    badge.setUpdateDate(c.getString(c.getColumnIndex("updateDate")));
                    // badgeViewed and hideBadge read back as true only for a stored 1.
                    badge.setBadgeViewed(c.getInt(c.getColumnIndex("badgeViewed")) == 1);
                    badge.setHideBadge(c.getInt(c.getColumnIndex("hideBadge")) == 1);
                    badge.setBadgeCategory(c.getString(c.getColumnIndex("badgeCategory")));
                    // badgeCategoryId goes through checkLongValue, unlike the other long columns,
                    // which are read with plain getLong.
                    badge.setBadgeCategoryId(checkLongValue(c, c.getColumnIndex("badgeCategoryId")));
                    badge.setBadgeImageUrl(c.getString(c.getColumnIndex("badgeImageUrl")));
                    badge.setBadgeImageSmallUrl(c.getString(c.getColumnIndex("badgeImageSmallUrl")));

                    badgeList.add(badge);

                } while (c.moveToNext());
            }
            c.close();
        }

        return badgeList;
    }
}
