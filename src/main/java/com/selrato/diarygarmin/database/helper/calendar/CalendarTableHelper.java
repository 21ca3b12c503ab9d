/*
 * Keeps calendar entries in the calendar content provider and reads them back by month or by ISO
 * week. insert skips entries without an id and deletes any row that already has each remaining id.
 * It then adds the whole batch in one bulkInsert, so reloading a period replaces rows instead of
 * piling them up. Both selections and delete(year, month) filter calendarDate after converting it
 * with SQLite's 'localtime' modifier. readResult maps every column back onto a JSON_CalendarItem
 * and closes the cursor.
 */
package com.selrato.diarygarmin.database.helper.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.CalendarContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarTableHelper extends BaseTableHelper {

    public CalendarTableHelper(Context context) {
        super(context);
    }

    public CalendarTableHelper(Context context, ContentResolver resolver) {
        super(context, resolver);
    }

    public boolean delete(long id) {
        // Returns true only when a row with that id existed and was removed.
        int count = contentResolver.delete(getUri(), "_id = " + id, null);

        return count > 0;
    }

    /**
     * The argument order here is year then month, unlike selectByMonth, which takes month then
     * year.
     */
    public boolean delete(int year, int month) {

        // For month 3 and year 2024 the pattern is "03-2024", which equals strftime('%m-%Y') of
        // any local date in March 2024.
        String where = " strftime('%m-%Y', datetime(calendarDate, 'localtime')) = '" + String.format(Locale.ENGLISH, "%02d-%02d", month, year) + "'";

        int count = contentResolver.delete(getUri(), where, null);

        return count > 0;
    }

    /**
     * Builds one row with a column per item field; the item id becomes the row id so a later
     * delete(id) can find it.
     */
    private ContentValues generateValues(JSON_CalendarItem calendarItem) {
        ContentValues values = new ContentValues();
        values.put("_id", calendarItem.getId());
        values.put("groupId", calendarItem.getGroupId());
        values.put("trainingPlanId", calendarItem.getTrainingPlanId());
        values.put("itemType", calendarItem.getItemType());
        values.put("activityTypeId", calendarItem.getActivityTypeId());
        values.put("title", calendarItem.getTitle());
        values.put("calendarDate", calendarItem.getDate());
        values.put("duration", calendarItem.getDuration());
        values.put("distance", calendarItem.getDistance());
        values.put("calories", calendarItem.getCalories());
        values.put("weight", calendarItem.getWeight());
        values.put("difference", calendarItem.getDifference());
        values.put("courseId", calendarItem.getCourseId());
        values.put("courseName", calendarItem.getCourseName());
        values.put("sportTypeKey", calendarItem.getSportTypeKey());
        values.put("url", calendarItem.getUrl());
        values.put("isStart", calendarItem.getIsStart());
        values.put("isRace", calendarItem.getIsRace());
        values.put("recurrenceId", calendarItem.getRecurrenceId());
        values.put("isParent", calendarItem.getIsParent());
        values.put("parentId", calendarItem.getParentId());
        values.put("userBadgeId", calendarItem.getUserBadgeId());
        values.put("badgeCategoryTypeId", calendarItem.getBadgeCategoryTypeId());
        values.put("badgeCategoryTypeDesc", calendarItem.getBadgeCategoryTypeDesc());
        values.put("badgeAwardedDate", calendarItem.getBadgeAwardedDate());
        values.put("badgeViewed", calendarItem.getBadgeViewed());
        values.put("hideBadge", calendarItem.getHideBadge());
        values.put("autoCalcCalories", calendarItem.getAutoCalcCalories());
        return values;
    }

    public int getCount() {
        // The aggregate is aliased "count" so its column can be read by name; a null cursor or
        // empty result leaves 0.
        Cursor cursor = contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, null, null, null);
        int count = 0;

        if (cursor != null) {
            if (cursor.moveToFirst())
                count = cursor.getInt(cursor.getColumnIndex("count"));

            cursor.close();
        }
        return count;
    }

    @Override
    protected Uri getUri() {
        return CalendarContentProvider.CONTENT_CALENDAR_URI;
    }

    public void insert(List<JSON_CalendarItem> calendarItems) {
        // A null list is ignored; an empty list still reaches bulkInsert with no rows.
        if (calendarItems == null)
            return;

        List<ContentValues> contentValues = new ArrayList<>();

        long startTime = System.currentTimeMillis();

        for (JSON_CalendarItem calendarItem : calendarItems) {
            // Items with a null or zero id are left out entirely, neither deleted nor inserted.
            if (calendarItem.getId() == null || calendarItem.getId() == 0)
                continue;

            // Deleting each id first turns the bulk insert into a replace: an item already stored
            // from an earlier load is rewritten, not duplicated. Each id costs its own provider
            // call.
            delete(calendarItem.getId().longValue());

            contentValues.add(generateValues(calendarItem));
        }

        // All surviving rows go to the provider in one bulkInsert after every delete has finished.
        bulkInsert(contentValues);

        long stopTime = System.currentTimeMillis();

        Log.i("add calendar items", (stopTime - startTime) + " ms");
    }

    /**
     * Returns an empty list for a null cursor or one with no rows, and closes any non-null cursor
     * before returning.
     */
    private List<JSON_CalendarItem> readResult(Cursor cursor) {

        List<JSON_CalendarItem> calendarItems = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column indexes are resolved once before the loop rather than on every row.
                int idxId = cursor.getColumnIndex("_id");
                int idxGroupId = cursor.getColumnIndex("groupId");
                int idxTrainingPlanId = cursor.getColumnIndex("trainingPlanId");
                int idxItemType = cursor.getColumnIndex("itemType");
                int idxActivityTypeId = cursor.getColumnIndex("activityTypeId");
                int idxTitle = cursor.getColumnIndex("title");
                int idxCalendarDate = cursor.getColumnIndex("calendarDate");
                int idxDuration = cursor.getColumnIndex("duration");
                int idxDistance = cursor.getColumnIndex("distance");
                int idxCalories = cursor.getColumnIndex("calories");
                int idxWeight = cursor.getColumnIndex("weight");
                int idxDifference = cursor.getColumnIndex("difference");
                int idxCourseId = cursor.getColumnIndex("courseId");
                int idxCourseName = cursor.getColumnIndex("courseName");
                int idxSportTypeKey = cursor.getColumnIndex("sportTypeKey");
                int idxUrl = cursor.getColumnIndex("url");
                int idxIsStart = cursor.getColumnIndex("isStart");
                int idxIsRace = cursor.getColumnIndex("isRace");
                int idxRecurrenceId = cursor.getColumnIndex("recurrenceId");
                int idxIsParent = cursor.getColumnIndex("isParent");
                int idxParentId = cursor.getColumnIndex("parentId");
                int idxUserBadgeId = cursor.getColumnIndex("userBadgeId");
                int idxBadgeCategoryTypeId = cursor.getColumnIndex("badgeCategoryTypeId");
                int idxBadgeCategoryTypeDesc = cursor.getColumnIndex("badgeCategoryTypeDesc");
                int idxBadgeAwardedDate = cursor.getColumnIndex("badgeAwardedDate");
                int idxBadgeViewed = cursor.getColumnIndex("badgeViewed");
                int idxHideBadge = cursor.getColumnIndex("hideBadge");
                int idxAutoCalcCalories = cursor.getColumnIndex("autoCalcCalories");


                do {
                    JSON_CalendarItem calendarItem = new JSON_CalendarItem();
                    // Numeric and boolean columns go through the inherited check helpers, while
                    // text columns are read with getString directly.
                    calendarItem.setId(cursor.getLong(idxId));
                    calendarItem.setGroupId(checkLongValue(cursor, idxGroupId));
                    calendarItem.setTrainingPlanId(checkLongValue(cursor, idxTrainingPlanId));
                    calendarItem.setItemType(cursor.getString(idxItemType));
                    calendarItem.setActivityTypeId(checkLongValue(cursor, idxActivityTypeId));
                    calendarItem.setTitle(cursor.getString(idxTitle));
                    calendarItem.setDate(cursor.getString(idxCalendarDate));
                    calendarItem.setDuration(checkIntValue(cursor, idxDuration));
                    calendarItem.setDistance(checkIntValue(cursor, idxDistance));
                    calendarItem.setCalories(checkIntValue(cursor, idxCalories));
                    calendarItem.setWeight(checkDoubleValue(cursor, idxWeight));
                    calendarItem.setDifference(checkDoubleValue(cursor, idxDifference));
                    calendarItem.setCourseId(checkLongValue(cursor, idxCourseId));
                    calendarItem.setCourseName(cursor.getString(idxCourseName));
                    calendarItem.setSportTypeKey(cursor.getString(idxSportTypeKey));
                    calendarItem.setUrl(cursor.getString(idxUrl));
                    calendarItem.setIsStart(checkBooleanValue(cursor, idxIsStart));
                    calendarItem.setIsRace(checkBooleanValue(cursor, idxIsRace));
                    calendarItem.setRecurrenceId(checkLongValue(cursor, idxRecurrenceId));
                    calendarItem.setIsParent(checkBooleanValue(cursor, idxIsParent));
                    calendarItem.setParentId(checkLongValue(cursor, idxParentId));
                    calendarItem.setUserBadgeId(checkLongValue(cursor, idxUserBadgeId));
                    calendarItem.setBadgeCategoryTypeId(cursor.getString(idxBadgeCategoryTypeId));
                    calendarItem.setBadgeCategoryTypeDesc(cursor.getString(idxBadgeCategoryTypeDesc));
                    calendarItem.setBadgeAwardedDate(cursor.getString(idxBadgeAwardedDate));
                    calendarItem.setBadgeViewed(cursor.getString(idxBadgeViewed));
                    calendarItem.setHideBadge(checkBooleanValue(cursor, idxHideBadge));
                    calendarItem.setAutoCalcCalories(checkBooleanValue(cursor, idxAutoCalcCalories));

                    calendarItems.add(calendarItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return calendarItems;
    }

    /**
     * Takes month before year and matches rows whose local calendarDate falls in that month, e.g.
     * (3, 2024) selects March 2024.
     */
    public List<JSON_CalendarItem> selectByMonth(int month, int year) {

        String where = " strftime('%m-%Y', datetime(calendarDate, 'localtime')) = '" + String.format(Locale.ENGLISH, "%02d-%02d", month, year) + "'";

        return readResult(contentResolver.query(getUri(), null, where, null, null));
    }

    /**
     * Worked example: a local date of Friday 2021-01-01 minus three days is Tuesday 2020-12-29,
     * and 'weekday 4' moves it to Thursday 2020-12-31. That Thursday is day 366, and (366 - 1) / 7
     * + 1 gives 53 in integer division, so the row belongs to week 53 of 2020.
     */
    public List<JSON_CalendarItem> selectByWeek(int week, int year) {
        // ISO week: shift to the Thursday of the week, then derive week number and year from it
        String where = "((strftime('%j', date(datetime(calendarDate, 'localtime'), '-3 days', 'weekday 4')) - 1) / 7 + 1) = " + String.format(Locale.ENGLISH, "%02d", week) + " and strftime('%Y', date(datetime(calendarDate, 'localtime'), '-3 days', 'weekday 4')) = '" + String.format(Locale.ENGLISH, "%02d", year) + "'";

        // The result is empty when no row falls in that week.
        return readResult(contentResolver.query(getUri(), null, where, null, null));
    }
}
