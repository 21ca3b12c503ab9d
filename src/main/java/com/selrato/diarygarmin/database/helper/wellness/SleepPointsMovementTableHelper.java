/*
 * Keeps sleep movement points for each profile and day in the sleep points movement table. insert
 * first removes the day's existing points, then writes the new list in one bulkInsert, with each
 * row tagged with the given date string and profile key. select rebuilds that day's points as
 * JSON_daily_sleep_point objects with start, end and activity level.
 */
package com.selrato.diarygarmin.database.helper.wellness;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep_point;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepPointsMovementTableHelper extends BaseTableHelper {

    public SleepPointsMovementTableHelper(Context context, ContentResolver resolver) {
        super(context, resolver);
    }

    public SleepPointsMovementTableHelper(Context context) {
        super(context);
    }

    /**
     * Compares the day part of the stored date, taken through SQLite date(), with
     * DateConverter.getDayString of the given day. Returns true if at least one row was deleted.
     */
    public boolean delete(Date day, long userProfileId) {
        int result = contentResolver.delete(getUri(), "date(date) = ? AND userProfilePK = ?", new String[]{DateConverter.getDayString(day), Long.toString(userProfileId)});
        return result > 0;
    }

    @Override
    protected Uri getUri() {
        return WellnessContentProvider.CONTENT_SLEEP_POINTS_MOVEMENT_URI;
    }

    /**
     * Clearing happens before the null check, so a null list wipes the day's movement points and
     * inserts nothing. The date string is converted to a Date only for the delete and is stored
     * unchanged in each row.
     */
    public void insert(List<JSON_daily_sleep_point> sleepPoints, String date, long userProfileId) {
        List<ContentValues> entries = new ArrayList<>();
        long startTime = System.currentTimeMillis();

        //delete existing entities
        delete(DateConverter.getDateDate(date), userProfileId);

        if (sleepPoints == null)
            return;

        for (JSON_daily_sleep_point sleepPoint : sleepPoints) {
            ContentValues values = generateValues(sleepPoint, date, userProfileId);
            entries.add(values);
        }
        bulkInsert(entries);
        Log.i("add daily sleep points", (System.currentTimeMillis() - startTime) + " ms");

    }

    /**
     * The date and profile columns are the same for every point of one call; the start, end and
     * level columns come from the point.
     */
    private ContentValues generateValues(JSON_daily_sleep_point sleepPoint, String date, long userProfileId) {
        ContentValues values = new ContentValues();
        values.put("userProfilePK", userProfileId);
        values.put("date", date);

        values.put("startGMT", sleepPoint.getStartGMT());
        values.put("endGMT", sleepPoint.getEndGMT());
        values.put("activityLevel", sleepPoint.getActivityLevel());

        return values;
    }

    /**
     * Rows come back in the provider's order, since no sort order is given. An empty list, never
     * null, is returned for a null cursor or no matching rows.
     */
    public List<JSON_daily_sleep_point> select(Date date, long userProfileId) {
        List<JSON_daily_sleep_point> sleepPoints = new ArrayList<>();
        Cursor cursor = contentResolver.query(getUri(), null, "date(date) = ? AND userProfilePK = ?", new String[]{DateConverter.getDayString(date), Long.toString(userProfileId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnStartGMT = cursor.getColumnIndex("startGMT");
                int columnEndGMT = cursor.getColumnIndex("endGMT");
                int columnActivityLevel = cursor.getColumnIndex("activityLevel");

                do {
                    JSON_daily_sleep_point sleepPoint = new JSON_daily_sleep_point();
                    sleepPoint.setStartGMT(cursor.getString(columnStartGMT));
                    sleepPoint.setEndGMT(cursor.getString(columnEndGMT));
                    sleepPoint.setActivityLevel(cursor.getDouble(columnActivityLevel));
                    sleepPoints.add(sleepPoint);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return sleepPoints;
    }


}
