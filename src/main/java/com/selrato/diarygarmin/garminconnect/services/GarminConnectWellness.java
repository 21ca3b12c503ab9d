/*
 * Pulls wellness data for one user from the service's summary and wellness endpoints, writes it
 * into local tables and then recalculates the stored statistics. A sync first fetches the list of
 * daily summaries for a date range. For each day it then stores the summary and makes three more
 * requests: step points, the night's sleep and heart rate. The table helpers are protected fields
 * created in the constructor, and every write goes through them. Progress, results and failures go
 * through the base class's notification builder and tracker. During a sync, I/O errors are counted
 * and only cancel the notification, while other exceptions raise a failure notification.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.wellness.DailyHeartRateSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryPointsTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepPointsLevelTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepPointsMovementTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.WellnessSummaryTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_hearRate_summary;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep_details;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary_point;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_modify_daily_sleep;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Downloads wellness days: the daily summary, its step points, the night's sleep with movement and
 * levels, and the heart rate of the day. Everything goes through the table helpers below, which
 * the connection variant replaces with its own.
 */
public class GarminConnectWellness extends BaseGarminConnect {

    /**
     * Without any stored day, a full sync reaches this many days back.
     */
    private static final int FULL_SYNC_DAYS = 365;

    /**
     * Base of the daily summary list request; the encoded display name and the fromDate/untilDate
     * query follow it.
     */
    private static final String URL_SUMMARY = "https://connect.garmin.com/proxy/usersummary-service/usersummary/daily/";
    /**
     * Base of the per-day requests; saveDay and getDailySleepSummary append the endpoint name, the
     * encoded display name and a date query.
     */
    private static final String URL_WELLNESS = "https://connect.garmin.com/proxy/wellness-service/wellness/";

    /**
     * Set by the constructor and read by every sync step; assigning another helper to one of these
     * changes where its rows are written.
     */
    protected DailySummaryTableHelper dailySummaryTableHelper;
    protected DailySummaryPointsTableHelper dailySummaryPointsTableHelper;
    protected SleepTableHelper sleepTableHelper;
    protected SleepPointsMovementTableHelper sleepPointsMovementTableHelper;
    protected SleepPointsLevelTableHelper sleepPointsLevelTableHelper;
    protected DailyHeartRateSummaryTableHelper heartRateSummaryTable;
    protected WellnessSummaryTableHelper summaryTableHelper;
    protected SleepSummaryTableHelper sleepSummaryTableHelper;

    public GarminConnectWellness(Context context, TrackerHelper tracker, SyncResult syncResult,
                                 boolean useProgressNotification, boolean useResultNotification,
                                 boolean useErrorNotification, HttpHelper httpHelper) {
        // Fixes the service type to wellness; everything else is done by the protected
        // constructor.
        this(context, tracker, ServiceType.wellness, syncResult, useProgressNotification,
                useResultNotification, useErrorNotification, httpHelper);
    }

    /**
     * Lets a subclass pass its own service type, which is handed to the base class and used for
     * tracker events.
     */
    protected GarminConnectWellness(Context context, TrackerHelper tracker, ServiceType serviceType,
                                    SyncResult syncResult, boolean useProgressNotification,
                                    boolean useResultNotification, boolean useErrorNotification,
                                    HttpHelper httpHelper) {
        super(context, tracker, serviceType, syncResult, useProgressNotification, useResultNotification,
                useErrorNotification, R.drawable.ic_walking, httpHelper);

        // All helpers are built here from the same context, before any sync method can use them.
        dailySummaryTableHelper = new DailySummaryTableHelper(context);
        dailySummaryPointsTableHelper = new DailySummaryPointsTableHelper(context);
        sleepTableHelper = new SleepTableHelper(context);
        sleepPointsMovementTableHelper = new SleepPointsMovementTableHelper(context);
        sleepPointsLevelTableHelper = new SleepPointsLevelTableHelper(context);
        heartRateSummaryTable = new DailyHeartRateSummaryTableHelper(context);
        summaryTableHelper = new WellnessSummaryTableHelper(context);
        sleepSummaryTableHelper = new SleepSummaryTableHelper(context);
    }

    /**
     * Syncs from the last stored day (again, as it may have been incomplete) up to today, or the
     * last FULL_SYNC_DAYS days when nothing is stored yet.
     */
    public void synchronizeDailySummaries(String displayName, long userId, BaseGarminSyncAdapter syncAdapter) {
        // A null result, as when nothing is stored for this user, selects the full range below.
        Date from = DateConverter.getDateDate(dailySummaryTableHelper.getLastDay(userId));
        if (from == null) {
            Calendar calendar = Calendar.getInstance();
            // Example: run on any day, this moves from back by 365 days, and the request then
            // spans from that day to today.
            calendar.add(Calendar.DAY_OF_MONTH, -FULL_SYNC_DAYS);
            from = calendar.getTime();
        }
        // The end of the range is the current moment.
        synchronizeDays(displayName, userId, from, new Date(), syncAdapter);
    }

    /**
     * Downloads one day again.
     */
    public void synchronizeDailySummaries(String displayName, long userId, Date day, BaseGarminSyncAdapter syncAdapter) {
        // from and until are the same day, so the list request covers that single day.
        synchronizeDays(displayName, userId, day, day, syncAdapter);
    }

    private void synchronizeDays(String displayName, long userId, Date from, Date until, BaseGarminSyncAdapter syncAdapter) {
        // Without a display name no URL can be built, so nothing is requested and no notification
        // is shown.
        if (displayName == null || displayName.isEmpty()) {
            return;
        }

        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.movement)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.movement)));
            mBuilder.setContentText(displayName);
            // An indeterminate bar while the list of days is being fetched, since its length is
            // not known yet.
            mBuilder.setProgress(0, 0, true);
            notifyNotification();
        }

        int newItems = 0;
        int updatedItems = 0;
        try {
            // The display name is a path segment, so it is URL-encoded; spaces or slashes in it
            // would otherwise change the path.
            String url = URL_SUMMARY + URLEncoder.encode(displayName, "UTF-8")
                    + "?fromDate=" + DateConverter.getDayString(from)
                    + "&untilDate=" + DateConverter.getDayString(until);
            // The TypeToken carries the generic List type that Gson needs. A null answer skips the
            // loop and leads straight to setUpdatedNotification with zero counts.
            List<JSON_daily_summary> days = httpHelper.getObject(url, new TypeToken<List<JSON_daily_summary>>() {
            }.getType());

            if (days != null) {
                for (int i = 0; i < days.size(); i++) {
                    // Days stored so far are kept when the network rule stops the sync.
                    if (!canRunWifi(syncAdapter)) {
                        break;
                    }
                    JSON_daily_summary daySummary = days.get(i);
                    if (useProgressNotification) {
                        // Example: for the third of ten days the text gets 3 and 10 as arguments,
                        // while the bar stands at 2 of 10, because i is zero-based.
                        mBuilder.setContentText(context.getString(R.string.downloading, i + 1, days.size()));
                        mBuilder.setProgress(days.size(), i, false);
                        notifyNotification();
                    }

                    // Checked before saveDay inserts, or every day would count as updated; the
                    // counts only feed the result notification.
                    if (dailySummaryTableHelper.exists(userId, daySummary.getCalendarDate())) {
                        updatedItems++;
                    } else {
                        newItems++;
                    }
                    // An exception here, including one from the three follow-up requests, ends the
                    // whole loop. Days already saved stay, and the statistics are not
                    // recalculated.
                    saveDay(displayName, userId, daySummary);
                }
            }

            // Statistics are rebuilt only when at least one day was written, and once for the
            // whole batch rather than per day.
            if (newItems + updatedItems > 0) {
                if (useProgressNotification) {
                    mBuilder.setContentText(context.getString(R.string.recalculating_statistic));
                    mBuilder.setProgress(0, 0, true);
                    notifyNotification();
                }
                summaryTableHelper.recalculateStatistics();
                sleepSummaryTableHelper.recalculateStatistics();
            }

            // Also reached when the loop stopped early under the network rule, with the counts of
            // the days saved up to then.
            setUpdatedNotification(newItems, updatedItems);
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.movement)),
                    e.getLocalizedMessage());
        }
    }

    /**
     * Stores the summary of one day with its step points, sleep and heart rate. The rows are keyed
     * by the given user, whatever the answer says.
     */
    private void saveDay(String displayName, long userId, JSON_daily_summary daySummary) throws Exception {
        // The answer's calendar date keys every follow-up request and every row for this day.
        String day = daySummary.getCalendarDate();
        daySummary.setUserProfileId(userId);
        // Only fills in a missing display name; one sent by the server is kept.
        if (daySummary.getDisplayName() == null) {
            daySummary.setDisplayName(displayName);
        }
        // The summary is stored first, so it stays even if a later request for this day fails.
        dailySummaryTableHelper.insert(daySummary);

        String user = URLEncoder.encode(displayName, "UTF-8");
        List<JSON_daily_summary_point> points = httpHelper.getObject(URL_WELLNESS + "dailySummaryChart/" + user + "?date=" + day,
                new TypeToken<List<JSON_daily_summary_point>>() {
                }.getType());
        dailySummaryPointsTableHelper.insert(points, day, userId);

        // Uses the same day string, so each summary's night is fetched along with it.
        getDailySleepSummary(displayName, day, userId);

        JSON_daily_hearRate_summary heartRate = httpHelper.getObject(URL_WELLNESS + "dailyHeartRate/" + user + "?date=" + day,
                JSON_daily_hearRate_summary.class);
        // A missing answer, or one without a calendar date, is skipped, so no heart rate row is
        // written for that day.
        if (heartRate != null && heartRate.getCalendarDate() != null) {
            heartRate.setUserProfilePK(userId);
            heartRateSummaryTable.insert(heartRate);
        }
    }

    /**
     * Stores the night that ends on the given day (yyyy-MM-dd) with its movement and level points.
     * A day without sleep keeps what is stored.
     */
    private void getDailySleepSummary(String displayName, String day, long userId) throws Exception {
        String url = URL_WELLNESS + "dailySleepData/" + URLEncoder.encode(displayName, "UTF-8") + "?date=" + day;
        JSON_daily_sleep_details sleepDetails = httpHelper.getObject(url, JSON_daily_sleep_details.class);

        if (sleepDetails == null || sleepDetails.getDailySleepDTO() == null) {
            return;
        }
        JSON_daily_sleep dailySleep = sleepDetails.getDailySleepDTO();
        // The user and the day are overwritten with the requested ones, so the row lands under the
        // day that was asked for.
        dailySleep.setUserProfilePK(userId);
        dailySleep.setCalendarDate(day);

        // The night first, then its movement and level points, all keyed by the same day and user.
        sleepTableHelper.insert(dailySleep, day);
        sleepPointsMovementTableHelper.insert(sleepDetails.getSleepMovement(), day, userId);
        sleepPointsLevelTableHelper.insert(sleepDetails.getSleepLevels(), day, userId);
    }

    /**
     * Downloads one night again and recalculates the sleep statistics.
     */
    public void getDailySleepSummaryWithCatch(String displayName, String day, long userId) {
        // The same fetch as in a sync, but with its own error handling, because
        // getDailySleepSummary throws.
        try {
            getDailySleepSummary(displayName, day, userId);
            // Runs even when no night came back and nothing was written, since
            // getDailySleepSummary gives no sign of that.
            sleepSummaryTableHelper.recalculateStatistics();
            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.sleep)),
                    e.getLocalizedMessage());
        }
    }

    /**
     * Sends a changed night (Gson of JSON_daily_sleep) and stores the night as the server then
     * answers it.
     */
    public void changeSleep(String displayName, long userId, String jsonDailySleep) {
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.title_changing, context.getString(R.string.sleep)));
            mBuilder.setTicker(context.getString(R.string.title_changing, context.getString(R.string.sleep)));
            mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.sleep)));
            notifyNotification();
        }

        try {
            // The whole night is parsed back, but only the fields copied below are sent.
            JSON_daily_sleep dailySleep = gson.fromJson(jsonDailySleep, JSON_daily_sleep.class);

            JSON_modify_daily_sleep modifySleep = new JSON_modify_daily_sleep();
            modifySleep.setUserProfilePK(userId);
            modifySleep.setCalendarDate(dailySleep.getCalendarDate());
            modifySleep.setSleepStartTimestampGMT(dailySleep.getSleepStartTimestampGMT());
            modifySleep.setSleepEndTimestampGMT(dailySleep.getSleepEndTimestampGMT());
            modifySleep.setSleepTimeSeconds(dailySleep.getSleepTimeSeconds());
            // A negative nap time is sent as 0; for example, -1 becomes 0, while 1200 stays 1200.
            modifySleep.setNapTimeSeconds(Math.max(0, dailySleep.getNapTimeSeconds()));
            modifySleep.setSleepQualityTypePK(dailySleep.getSleepQualityTypePK());
            modifySleep.setSleepResultTypePK(dailySleep.getSleepResultTypePK());
            modifySleep.setSleepWindowConfirmed(dailySleep.getSleepWindowConfirmed());

            // A copy of the default headers, so the extra headers added here don't change
            // httpHelper.defaultHeaders for later requests.
            HashMap<String, String> headers = new HashMap<>(httpHelper.defaultHeaders);
            headers.put("Content-Type", "application/json; charset=UTF-8");
            headers.put("Accept", "application/json");
            // The request goes out through postJson, and this header asks the server to handle it
            // as a PUT.
            headers.put("x-http-method-override", "PUT");
            httpHelper.postJson(URL_WELLNESS + "dailySleep/" + URLEncoder.encode(displayName, "UTF-8"), headers,
                    gson.toJson(modifySleep));
            tracker.logSyncEvent(serviceType, "Changed the sleep of " + dailySleep.getCalendarDate());

            // Reloads the night the server now holds, so the stored row matches its answer rather
            // than the values that were sent.
            getDailySleepSummary(displayName, dailySleep.getCalendarDate(), userId);
            sleepSummaryTableHelper.recalculateStatistics();
            cancelNotification();
        } catch (IOException e) {
            // Unlike during a sync, an I/O error here shows a failure notification, with the
            // no-connection text.
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.sleep)),
                    context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.sleep)),
                    e.getLocalizedMessage());
        }
    }
}
