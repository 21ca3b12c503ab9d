/*
 * Downloads VO2 max readings from Garmin Connect's user statistics service into the local VO2 max
 * table, then rebuilds the summary statistics. A sync first asks for a year of monthly data, only
 * as a check that the account has any running or cycling VO2 max values at all. It then walks day
 * by day from a start date derived from the last stored day, making one daily request per date.
 * The optional progress notification runs through the inherited builder and is cancelled on finish
 * or on I/O errors; other errors go out as a failure notification.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.vo2max.JSON_vo2max_container;
import com.selrato.diarygarmin.garminconnect.data.json.vo2max.JSON_vo2max_metric;
import com.selrato.diarygarmin.garminconnect.data.json.vo2max.JSON_vo2max_metricsMap;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class GarminConnectVo2Max extends BaseGarminConnect {
    private final Vo2MaxTableHelper vo2MaxTableHelper;
    private final Vo2MaxSummaryTableHelper vo2MaxSummaryTableHelper;
    /**
     * Supplies the substitute readings written in debug builds; nothing else in this class uses
     * it.
     */
    private Random random = new Random();

    public GarminConnectVo2Max(final Context context, final TrackerHelper trackerHelper, final SyncResult syncResult,
                               final boolean useProgressNotification, final boolean useResultNotification, final boolean useErrorNotification, final HttpHelper httpHelper) {
        super(context, trackerHelper, ServiceType.vo2_max, syncResult, useProgressNotification, useResultNotification, useErrorNotification, R.drawable.ic_lungs, httpHelper);

        vo2MaxTableHelper = new Vo2MaxTableHelper(context);
        vo2MaxSummaryTableHelper = new Vo2MaxSummaryTableHelper(context);
    }

    /**
     * Entry point for a normal incremental sync: passing a null start date makes the private
     * overload pick the range from the data already stored.
     */
    public void getVo2Max(String userName, final BaseGarminSyncAdapter mSyncAdapter)
    {
        getVo2Max(userName, null, mSyncAdapter);
    }

    /**
     * With a non-null startDate, lastDate and endDate both become that date, so exactly one day is
     * fetched; with null, the range runs from the last stored day, or a fallback, up to today.
     */
    private void getVo2Max(String userName, Date startDate, final BaseGarminSyncAdapter mSyncAdapter)
    {
        //Daten von Garmin Connect herunterladen

        //Notification builden und starten
        if (this.useProgressNotification) {
            this.mBuilder.setTicker(this.context.getString(R.string.synchronizing, context.getString(R.string.vo2_max)));
            this.mBuilder.setContentTitle(
                    this.context.getString(R.string.synchronizing, context.getString(R.string.vo2_max)));
            this.mBuilder.setContentText(this.context.getString(R.string.synchronizing, context.getString(R.string.vo2_max)));
            this.mBuilder.setProgress(0, 0, false);
            notifyNotification();
        }
        try {
            String urlTemplate = "https://connect.garmin.com/proxy/userstats-service/activities/monthly/" + URLEncoder.encode(userName, "UTF-8");

            // The monthly window starts on the first of the current month twelve months back and
            // ends today, so a run in the middle of a month reaches back to the first of that
            // month a year earlier.
            Calendar monthlyFrom = Calendar.getInstance();
            monthlyFrom.set(Calendar.DAY_OF_MONTH, 1);
            monthlyFrom.add(Calendar.MONTH, -12);


            String monthlyFromDay = DateConverter.getDayString(monthlyFrom.getTime());
            String monthlyUntil = DateConverter.getDayString(Calendar.getInstance().getTime());


            urlTemplate += String.format("?fromMonthStartDate=%1$s&untilMonthStartDate=%2$s&metricId=21&metricId=44&grpParentActType=false", URLEncoder.encode(monthlyFromDay, "UTF-8"), URLEncoder.encode(monthlyUntil, "UTF-8"));

            // This response only serves as the gate below; none of its values are stored.
            JSON_vo2max_container vo2MaxmetricsContainer = this.httpHelper.getObject(urlTemplate, JSON_vo2max_container.class);


            //keine VO2max Daten vorhanden, nichts zu synchronisieren
            if (vo2MaxmetricsContainer == null || vo2MaxmetricsContainer.getAllMetrics() == null || vo2MaxmetricsContainer.getAllMetrics().getMetricsMap() == null
            || ((vo2MaxmetricsContainer.getAllMetrics().getMetricsMap().getACTIVITY_VO2_MAX() == null || vo2MaxmetricsContainer.getAllMetrics().getMetricsMap().getACTIVITY_VO2_MAX().size() == 0)
            && (vo2MaxmetricsContainer.getAllMetrics().getMetricsMap().getACTIVITY_VO2_MAX_CYCLING() == null || vo2MaxmetricsContainer.getAllMetrics().getMetricsMap().getACTIVITY_VO2_MAX_CYCLING().size() == 0))) {
                // With no running or cycling VO2 max in the past year, no daily requests are made
                // and the summary is not recalculated.
                cancelNotification();
                return;

            }

            Date endDate;
            Date lastDate;
            if (startDate == null) {

                //wir wollen nur die neuen Daten haben
                lastDate = this.vo2MaxTableHelper.getLastDay();

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // The range ends at today's midnight, and the +1 in the day count brings today
                // itself into the range.
                endDate = calendar.getTime();

                if (lastDate == null) {
                    //wir sind zurückgesetzt worden und haben jetzt keine Activity mehr in unserer Datenbank
                    //daher machen wir den Sync der letzten 2 Jahre
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    // Empty table: the start falls back to 1 January of the year two years before
                    // the current one, so between about two and three years of days are requested.
                    calendar.set(Calendar.MONTH, Calendar.JANUARY);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    calendar.add(Calendar.YEAR, -2);
                    lastDate = calendar.getTime();
                } else {
                    // The gap is measured to the current time, not to midnight. A last day 400
                    // days back gives days = 401, which is over 365, so the start is cut to 300
                    // days before today's midnight and 301 days are fetched.
                    long diff = Calendar.getInstance().getTime().getTime() - lastDate.getTime();

                    int days = (int) (diff / (1000 * 60 * 60 * 24)) + 1;

                    if (days > 365) {
                        calendar.add(Calendar.DAY_OF_YEAR, -300);
                        lastDate = calendar.getTime();
                    }
                }
            } else {
                lastDate = startDate;
                endDate = startDate;
            }

            // The count is inclusive: a last stored day three full days before endDate gives 3 + 1
            // = 4 requests, so the stored day itself is fetched again.
            int days = (int) ((endDate.getTime() - lastDate.getTime()) / (1000 * 60 * 60 * 24)) + 1;

            // A last day later than endDate would give a count of zero or less; the clamp keeps at
            // least one day in the loop.
            if (days <= 0) days = 1;

            Calendar dateToSync = Calendar.getInstance();
            dateToSync.setTime(lastDate);
            urlTemplate = "https://connect.garmin.com/proxy/userstats-service/activities/daily/" + URLEncoder.encode(userName, "UTF-8");
            for (int idx = 1; idx <= days; idx++) {
                // Breaking here still falls through to the statistics recalculation below, so the
                // days fetched so far are summarised.
                if (!canRunWifi(mSyncAdapter)) break;

                if (this.useProgressNotification) {
                    this.mBuilder.setContentText(context.getString(R.string.downloading, idx, days));
                    this.mBuilder.setProgress(days, idx, false);
                    notifyNotification();
                }


                // From and until are the same date, so each request covers a single day.
                String dailyFrom = DateConverter.getDayString(dateToSync.getTime());
                String dailyUntil = DateConverter.getDayString(dateToSync.getTime());

                String daySpecificUrl = String.format("?fromDate=%1$s&untilDate=%2$s&metricId=21&metricId=44&grpParentActType=false", URLEncoder.encode(dailyFrom, "UTF-8"), URLEncoder.encode(dailyUntil, "UTF-8"));

                JSON_vo2max_container vo2MaxmetricsContainerDaily = this.httpHelper.getObject(urlTemplate + daySpecificUrl, JSON_vo2max_container.class);

                // The date advances before the null check, so a day with no response is skipped
                // rather than requested again.
                dateToSync.add(Calendar.DAY_OF_YEAR, 1);

                if (vo2MaxmetricsContainerDaily == null) continue;

                //in der Debug-Version werden Zufallswerte verwendet
                if (ApplicationFinder.getRealApplication(context).isDebugVersion()
                        && vo2MaxmetricsContainerDaily.getAllMetrics() != null
                        && vo2MaxmetricsContainerDaily.getAllMetrics().getMetricsMap() != null) {
                    JSON_vo2max_metricsMap vo2max_metricsMap = vo2MaxmetricsContainerDaily.getAllMetrics().getMetricsMap();
                    if (vo2max_metricsMap.getACTIVITY_VO2_MAX() != null && vo2max_metricsMap.getACTIVITY_VO2_MAX().size() > 0) {
                        for (JSON_vo2max_metric metric : vo2max_metricsMap.getACTIVITY_VO2_MAX()) {
                            metric.setValue(20 + random.nextDouble() * 20);
                        }
                    }
                    if (vo2max_metricsMap.getACTIVITY_VO2_MAX_CYCLING() != null && vo2max_metricsMap.getACTIVITY_VO2_MAX_CYCLING().size() > 0) {
                        for (JSON_vo2max_metric metric : vo2max_metricsMap.getACTIVITY_VO2_MAX_CYCLING()) {
                            metric.setValue(20 + random.nextDouble() * 20);
                        }
                    }
                }

                vo2MaxTableHelper.insert(vo2MaxmetricsContainerDaily);

            }

            if (this.useProgressNotification) {
                this.mBuilder.setContentText(context.getString(R.string.recalculating_statistic));
                this.mBuilder.setProgress(0, 0, true);
                notifyNotification();
            }
            // The summary is recalculated once, after all daily inserts, rather than after each
            // day.
            this.vo2MaxSummaryTableHelper.recalculateStatistics();
            cancelNotification();
        } catch (IOException e) {
            // I/O failures are counted and sent to the tracker, and the notification is only
            // cancelled, with no failure notification shown.
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception error) {
            // Any other exception ends in a failure notification built from the localized service
            // name and the exception's message.
            sendFailedNotification(error, context.getString(R.string.download_failed, context.getString(R.string.vo2_max)), error.getLocalizedMessage());
        }
    }


}
