/*
 * Maps daily sleep records between the JSON_daily_sleep model and rows of the table behind the
 * wellness content provider's sleep URI. insert first clears any row for the same day and user
 * through delete, then writes one row built by generateValues through the inherited bulkInsert.
 * The two select overloads each run a query and copy the first matching row into a new model field
 * by field. The column names written by generateValues must match those read in select so that a
 * round trip keeps every field.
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
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepTableHelper extends BaseTableHelper {

    /**
     * Keys are column names that both select methods read back under the same names. Renaming one
     * side without the other makes getColumnIndex return -1 on read.
     */
    private ContentValues generateValues(JSON_daily_sleep daily_sleep) {
        ContentValues values = new ContentValues();

        values.put("_id", daily_sleep.getId());
        values.put("userProfilePK", daily_sleep.getUserProfilePK());
        values.put("calendarDate", daily_sleep.getCalendarDate());
        values.put("sleepTimeSeconds", daily_sleep.getSleepTimeSeconds());
        values.put("napTimeSeconds", daily_sleep.getNapTimeSeconds());
        // A boolean is stored here. select turns it back by testing the integer column for 1, so
        // only a stored 1 reads as true.
        values.put("sleepWindowConfirmed", daily_sleep.getSleepWindowConfirmed());
        values.put("sleepWindowConfirmationType", daily_sleep.getSleepWindowConfirmationType());
        values.put("sleepStartTimestampGMT", daily_sleep.getSleepStartTimestampGMT());
        values.put("sleepEndTimestampGMT", daily_sleep.getSleepEndTimestampGMT());
        values.put("autoSleepStartTimestampGMT", daily_sleep.getAutoSleepStartTimestampGMT());
        values.put("autoSleepEndTimestampGMT", daily_sleep.getAutoSleepEndTimestampGMT());
        values.put("sleepQualityTypePK", daily_sleep.getSleepQualityTypePK());
        values.put("sleepResultTypePK", daily_sleep.getSleepResultTypePK());

        return values;
    }

    public SleepTableHelper(Context context) {
        super(context);
    }

    public SleepTableHelper(Context context, ContentResolver resolver) {
        super(context, resolver);
    }

    @Override
    protected Uri getUri() {
        return WellnessContentProvider.CONTENT_SLEEP_URI;
    }

    /**
     * date() reduces the stored calendarDate to its day part before comparing it with the
     * formatted day string, so a stored value that carries a time still matches its day. Returns
     * true when at least one row was removed and false when none matched.
     */
    public boolean delete(Date date, long userProfilePK) {
        int count = contentResolver.delete(getUri(),
                "date(calendarDate) = ? AND userProfilePK = ?",
                new String[]{DateConverter.getDayString(date), Long.toString(userProfilePK)});


        return count > 0;
    }

    /**
     * A null record returns at once, so any row already stored for that day stays. The day
     * argument, not the record's own calendarDate, picks which rows are removed, so the two should
     * name the same day. Deleting first keeps one row per day and user: calling insert again for a
     * day replaces the row instead of adding a second one.
     */
    public void insert(JSON_daily_sleep daily_sleep, String day) {
        if (daily_sleep == null)
            return;

        // Delete existing sleep
        delete(DateConverter.getDateDate(day), daily_sleep.getUserProfilePK());

        List<ContentValues> values = new ArrayList<>();

        // Timing starts after the delete, so the logged duration covers only building and
        // inserting the row.
        long start = System.currentTimeMillis();

        // Sleeps
        values.add(generateValues(daily_sleep));

        bulkInsert(values);

        Log.i("add daily sleeps", (System.currentTimeMillis() - start) + " ms");

    }

    /**
     * Matches calendarDate exactly, unlike delete, which compares date(calendarDate). There is no
     * user filter, so if several users stored the same day, only the first row the cursor returns
     * is used. Returns null when the cursor is null or empty.
     */
    public JSON_daily_sleep select(String day) {
        long start = System.currentTimeMillis();

        Cursor cursor = contentResolver.query(getUri(),
                null,
                "calendarDate = ?",
                new String[]{day}, null);

        JSON_daily_sleep daily_sleep = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                daily_sleep = new JSON_daily_sleep();
                daily_sleep.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                daily_sleep.setUserProfilePK(cursor.getLong(cursor.getColumnIndex("userProfilePK")));
                daily_sleep.setCalendarDate(cursor.getString(cursor.getColumnIndex("calendarDate")));
                daily_sleep.setSleepTimeSeconds(cursor.getLong(cursor.getColumnIndex("sleepTimeSeconds")));
                daily_sleep.setNapTimeSeconds(cursor.getLong(cursor.getColumnIndex("napTimeSeconds")));
                // Any stored value other than 1 gives false.
                daily_sleep.setSleepWindowConfirmed(cursor.getInt(cursor.getColumnIndex("sleepWindowConfirmed")) == 1);
                daily_sleep.setSleepWindowConfirmationType(cursor.getString(cursor.getColumnIndex("sleepWindowConfirmationType")));
                daily_sleep.setSleepStartTimestampGMT(cursor.getLong(cursor.getColumnIndex("sleepStartTimestampGMT")));
                daily_sleep.setSleepEndTimestampGMT(cursor.getLong(cursor.getColumnIndex("sleepEndTimestampGMT")));
                daily_sleep.setAutoSleepStartTimestampGMT(cursor.getLong(cursor.getColumnIndex("autoSleepStartTimestampGMT")));
                daily_sleep.setAutoSleepEndTimestampGMT(cursor.getLong(cursor.getColumnIndex("autoSleepEndTimestampGMT")));
                daily_sleep.setSleepQualityTypePK(cursor.getString(cursor.getColumnIndex("sleepQualityTypePK")));
                daily_sleep.setSleepResultTypePK(cursor.getString(cursor.getColumnIndex("sleepResultTypePK")));
            }
            // Closed only inside the null check, since there is nothing to close otherwise. The
            // built object no longer needs the cursor.
            cursor.close();
        }

        Log.i("Database", "Get full sleep values in " + (System.currentTimeMillis() - start) + " ms");

        return daily_sleep;
    }

    /**
     * Looks up by primary key. Because id is a long, concatenating it into the selection yields
     * only digits and an optional minus sign. Returns null when no row has that id.
     */
    public JSON_daily_sleep select(long id) {
        long start = System.currentTimeMillis();

        Cursor cursor = contentResolver.query(getUri(),
                null,
                "_id = " + id,
                null, null);

        JSON_daily_sleep daily_sleep = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                daily_sleep = new JSON_daily_sleep();
                daily_sleep.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                daily_sleep.setUserProfilePK(cursor.getLong(cursor.getColumnIndex("userProfilePK")));
                daily_sleep.setCalendarDate(cursor.getString(cursor.getColumnIndex("calendarDate")));
                daily_sleep.setSleepTimeSeconds(cursor.getLong(cursor.getColumnIndex("sleepTimeSeconds")));
                daily_sleep.setNapTimeSeconds(cursor.getLong(cursor.getColumnIndex("napTimeSeconds")));
                daily_sleep.setSleepWindowConfirmed(cursor.getInt(cursor.getColumnIndex("sleepWindowConfirmed")) == 1);
                daily_sleep.setSleepWindowConfirmationType(cursor.getString(cursor.getColumnIndex("sleepWindowConfirmationType")));
                daily_sleep.setSleepStartTimestampGMT(cursor.getLong(cursor.getColumnIndex("sleepStartTimestampGMT")));
                daily_sleep.setSleepEndTimestampGMT(cursor.getLong(cursor.getColumnIndex("sleepEndTimestampGMT")));
                daily_sleep.setAutoSleepStartTimestampGMT(cursor.getLong(cursor.getColumnIndex("autoSleepStartTimestampGMT")));
                daily_sleep.setAutoSleepEndTimestampGMT(cursor.getLong(cursor.getColumnIndex("autoSleepEndTimestampGMT")));
                daily_sleep.setSleepQualityTypePK(cursor.getString(cursor.getColumnIndex("sleepQualityTypePK")));
                daily_sleep.setSleepResultTypePK(cursor.getString(cursor.getColumnIndex("sleepResultTypePK")));
            }
            cursor.close();
        }

        Log.i("Database", "Get full sleep values in " + (System.currentTimeMillis() - start) + " ms");

        return daily_sleep;
    }

    /**
     * The sort string carries the limit. For example, a count of 3 gives "calendarDate DESC LIMIT
     * 3", which asks for up to three ids, newest calendar date first. Only the _id column is
     * requested.
     */
    public List<Long> selectLastId(int count) {

        String lastIdSorting = "calendarDate DESC LIMIT " + count;

        Cursor cursor = contentResolver.query(getUri(), new String[]{"_id"}, null, null, lastIdSorting);

        List<Long> ids = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idCol = cursor.getColumnIndex("_id");
                // The do-while reads the row moveToFirst landed on before advancing. An empty
                // cursor skips the loop and leaves the list empty.
                do {
                    ids.add(cursor.getLong(idCol));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return ids;
    }
}
