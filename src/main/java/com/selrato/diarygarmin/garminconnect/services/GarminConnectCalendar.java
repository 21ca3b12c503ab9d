/*
 * Synchronizes the Garmin Connect calendar into the local calendar table, one month at a time.
 * syncCalendar starts at the first day of the month monthsBack months ago and steps forward into
 * future months, calling downloadMonth for each. downloadMonth fetches the month as JSON through
 * httpHelper, deletes the stored items for that month and inserts the fetched ones. Progress uses
 * the base class's shared notification builder, and the loop stops early once the sync adapter no
 * longer allows running.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.calendar.CalendarTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarMonth;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;

import java.io.IOException;
import java.util.Calendar;

public class GarminConnectCalendar extends BaseGarminConnect {
    /**
     * Created in the constructor and used only by downloadMonth.
     */
    private final CalendarTableHelper calendarTableHelper;

    public GarminConnectCalendar(Context context,
                                 TrackerHelper tracker,
                                 SyncResult syncResult,
                                 boolean useProgressNotification,
                                 boolean useResultNotification,
                                 boolean useErrorNotification,
                                 HttpHelper httpHelper) {
        super(context,
                tracker,
                ServiceType.calendar,
                syncResult,
                useProgressNotification,
                useResultNotification,
                useErrorNotification,
                R.drawable.ic_calendar,
                httpHelper);

        calendarTableHelper = new CalendarTableHelper(context);
    }

    /**
     * month is Calendar's zero-based month. The URL takes it unchanged while the delete takes
     * month + 1, so March requests /month/2 and deletes (year, 3). A failed fetch throws before
     * the delete and leaves stored items in place. A null response still clears the month, with
     * nothing inserted.
     */
    private void downloadMonth(int year, int month) throws Exception {
        String url = GARMIN_URL +
                "/calendar-service/year/" + year +
                "/month/" + month;

        JSON_CalendarMonth calendarMonth = httpHelper.getObject(url, JSON_CalendarMonth.class);

        // delete calendar items of the month
        calendarTableHelper.delete(year, month + 1);

        if (calendarMonth != null) {
            calendarTableHelper.insert(calendarMonth.getCalendarItems());
        }
    }

    public void syncCalendar(int monthsBack, BaseGarminSyncAdapter garminSyncAdapter) {

        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.calendar)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.calendar)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.calendar)));
            notifyNotification();
        }

        // For example, monthsBack 12 gives 17 downloads, from 12 months before the current month
        // to 4 months after it.
        int totalMonths = monthsBack + 5; // sync 5 month ahead

        final Calendar today = Calendar.getInstance();

        // Pinning the day to 1 keeps the month arithmetic from clamping days such as the 31st.
        today.set(Calendar.DAY_OF_MONTH, 1);
        today.add(Calendar.MONTH, -1 * monthsBack);

        try {

            // The adapter is checked before each month, so a sync can stop between downloads; a
            // null adapter never stops it.
            for (int progress = 0; progress < totalMonths && canRunWifi(garminSyncAdapter); progress++) {
                if (useProgressNotification) {
                    mBuilder.setContentText(context.getString(R.string.downloading, progress + 1, totalMonths));
                    // The bar value counts completed months, while the text shows the month now
                    // being fetched.
                    mBuilder.setProgress(totalMonths, progress, false);
                    notifyNotification();
                }
                downloadMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));

                today.add(Calendar.MONTH, 1);
            }

            cancelNotification();
        } catch (IOException e) {
            // An IO failure ends the loop, so later months are not fetched; it is counted and
            // logged, and the progress notification is removed without an error message.
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            // Any other failure goes through sendFailedNotification, which may show an error or
            // authentication notification.
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.calendar)), e.getLocalizedMessage());
        }
    }
}
