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
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_hearRate_summary;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_heartRateValue;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_heartRateValueDescriptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class to manipulate the DailyHeartRatePoints table in the database
 */
public class DailyHeartRatePointsTableHelper extends BaseTableHelper {

    public DailyHeartRatePointsTableHelper(Context context) {
        super(context);
    }

    public DailyHeartRatePointsTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Generate the values for a data point
     *
     * @param date              date of the point
     * @param timeStamp         the timestamp
     * @param heartRateValue    the heart rate value
     * @param userProfilePK     the id from the user
     * @return                  the values for the database
     */
    private ContentValues generateValues(String date, Long timeStamp, Long heartRateValue, long userProfilePK) {
        ContentValues values = new ContentValues();
        values.put("userProfilePK", Long.valueOf(userProfilePK));
        values.put("calendarDate", date);
        values.put("timestamp", timeStamp);
        values.put("heartrate", heartRateValue);
        return values;
    }

    /**
     * Delete all heart rate day points for the given day
     *
     * @param date          the date for the deletion from the DB
     * @param userProfilePK the id of the user
     * @return              true if delete was successful
     */
    public boolean delete(String date, long userProfilePK) {
        // Delete old data
        Uri uriDelete = getUri();
        // This matches the raw calendarDate text, while select compares date(calendarDate), so the
        // argument must be written exactly as stored.
        String where = "calendarDate = ? AND userProfilePK = ?";
        String[] selectionArguments = {date,Long.toString(userProfilePK)};
        int rowsDeleted = contentResolver.delete(uriDelete, where, selectionArguments);

        return rowsDeleted > 0;
    }

    /**
     * Insert heart rate day points to the database.
     *
     * @param heartRateSummary  Data to insert to database
     */
    public void insert(JSON_daily_hearRate_summary heartRateSummary) {
        if (heartRateSummary == null) {
            return;
        }
        // Delete old data
        delete(heartRateSummary.getCalendarDate(), heartRateSummary.getUserProfilePK());

        // set column id's of the heart rate values
        int timeStampColumnIndex = -1;
        int heartRateColumnIndex = -1;
        if (heartRateSummary.getHeartRateValueDescriptors() != null) {
            for (JSON_daily_heartRateValueDescriptor descriptor : heartRateSummary.getHeartRateValueDescriptors()) {
                if ("timestamp".equalsIgnoreCase(descriptor.getKey())) {
                    timeStampColumnIndex = descriptor.getIndex();
                } else if ("heartrate".equalsIgnoreCase(descriptor.getKey())) {
                    heartRateColumnIndex = descriptor.getIndex();
                }
            }
        } else {
            return;
        }

        // Generate the insert values
        if (timeStampColumnIndex == -1 || heartRateColumnIndex == -1 || heartRateSummary.getHeartRateValues() == null) {
            return;
        }

        List<ContentValues> allValues = new ArrayList<>();
        // A row shorter than either index makes List.get throw IndexOutOfBoundsException. That
        // aborts the whole insert after the old points are already gone.
        for (List<Long> values : heartRateSummary.getHeartRateValues()) {
            allValues.add(generateValues(heartRateSummary.getCalendarDate(),
                    values.get(timeStampColumnIndex),
                    values.get(heartRateColumnIndex),
                    heartRateSummary.getUserProfilePK()));
        }
        bulkInsert(getUri(), allValues);

    }

    /**
     * Returns one user's points for one day in query order. The list is empty when nothing matches
     * or no cursor is returned.
     */
    public List<JSON_daily_heartRateValue> select(Date date, long userProfilePK) {
        long currentTime = System.currentTimeMillis();

        // Select all heart rate day points of a given day
        Cursor cursor = contentResolver.query(getUri(), null,
                "date(calendarDate) = ? AND userProfilePK = ?",
                new String[]{DateConverter.getDayString(date),Long.toString(userProfilePK)}, null);

        List<JSON_daily_heartRateValue> points = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int timestampIndex = cursor.getColumnIndex("timestamp");
                int heartRateIndex = cursor.getColumnIndex("heartrate");
                do {
                    JSON_daily_heartRateValue point = new JSON_daily_heartRateValue();
                    point.setTimestamp(checkLongValue(cursor, timestampIndex));
                    point.setHeartRate(checkLongValue(cursor, heartRateIndex));
                    points.add(point);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        Log.i("Database", "Get full wellness summary in " + (System.currentTimeMillis() - currentTime) + " ms");
        return points;
    }

    @Override
    protected Uri getUri() {
        return WellnessContentProvider.CONTENT_DAILY_HEART_RATE_POINTS_URI;
    }
}
