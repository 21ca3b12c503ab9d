/*
 * Synchronizes a connection's public activity list into the connection activity tables. The public
 * entry point shows a notification, runs the fetch with a limit of 10, recalculates summary
 * statistics if anything was new or updated, and then shows the result notification. The fetch
 * downloads one list page and skips entries with no usable start date or a start before startTime.
 * For each remaining entry it compares the stored update date with the server's, saves changed
 * activities, checks the activity's conversation through a paired conversation service, and
 * inserts all saved activities in one batch at the end. The new and updated counters are never
 * reset, so they add up over every fetch on one instance.
 */
package com.selrato.diarygarmin.garminconnect.services.connections;

import android.content.Context;
import android.content.SyncResult;
import android.os.Build;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityLengthsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityMeasureTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityPointsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.friendactivities.JSON_public_activities;
import com.selrato.diarygarmin.garminconnect.data.json.friendactivities.JSON_public_activity;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectActivity;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * Public Activities of Friends
 * https://connect.garmin.com/proxy/activitylist-service/activities/INSERT_USERNAME_HERE?start=1&limit=10
 */
public class GarminConnectConnectionActivity extends GarminConnectActivity {
    
    /**
     * One-based progress position within the current list, reset to 1 at the start of each fetch.
     * It advances for entries skipped by the startTime check and for fully processed entries, but
     * not for entries dropped for a missing date or a failed detail download.
     */
    public int counter = 1;
    /**
     * Added to by every fetch on this instance and never reset here; the public entry point uses
     * the sum of both counters to decide whether statistics need recalculating.
     */
    int counterNewItems = 0;
    int counterUpdatedItems = 0;
    /**
     * User ids whose activity list request returned null or an empty body; an id of -1 is never
     * added.
     */
    private List<Long> strangeConnections = new ArrayList<>();

    /**
     * Lower bound for downloads: entries that start before this date only move the progress bar
     * forward.
     */
    private final java.util.Date startTime;

    /**
     * Each inherited helper field gets the connection-specific table helper, so the calls in this
     * class that use those fields read and write the connection tables.
     */
    GarminConnectConnectionActivity(Context context, TrackerHelper tracker, SyncResult syncResult,
                                    boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification,
                                    java.util.Date startTime, HttpHelper httpHelper) {

        super(context, tracker, ServiceType.connection_activity, syncResult, useProgressNotification,
                useResultNotification, useErrorNotification, httpHelper);

        this.startTime = startTime;
        activityTableHelper = new ConnectionActivityTableHelper(context);

        pointsTableHelper = new ConnectionActivityPointsTableHelper(context);
        measureTableHelper = new ConnectionActivityMeasureTableHelper(context);
        activitySummaryTableHelper = new ConnectionActivitySummaryTableHelper(context);
        labsTableHelper = new ConnectionActivityLabsTableHelper(context);
        lengthsTableHelper = new ConnectionActivityLengthsTableHelper(context);

        // Paired conversation service with the same sync result, notification flags and HTTP
        // helper; it is called once for each activity that gets past the detail download.
        connectConversation = new GarminConnectConnectionConversation(context, tracker, syncResult,
                useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

        pref_resolution_activity = "sync_resolution_connection_activities";
    }

    /**
     * Always asks for the 10 most recent entries, or 100 when nothing is stored for userId. The
     * boolean result of the fetch is ignored, and the result notification is shown either way.
     */
    public void findFriendsActivities(String username, long userId) {
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, username));
            mBuilder.setContentText(context.getString(R.string.synchronizing, username));
            notifyNotification();
        }

        findFriendsActivities(username, userId, 10);

        // Recalculation runs only if at least one item was inserted or updated, counting earlier
        // fetches on this instance. Its duration is logged when a tracker is present.
        if ((counterNewItems + counterUpdatedItems) > 0) {
            long startActivity = System.currentTimeMillis();
            if (useProgressNotification) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBuilder.setSmallIcon(R.drawable.ic_user_groups);
                }

                mBuilder.setContentText(context.getString(R.string.recalculating_statistic));
                mBuilder.setProgress(0, 0, true);
                notifyNotification();
            }

            activitySummaryTableHelper.recalculateStatistics();
            long durationActivityCalculation = System.currentTimeMillis() - startActivity;
            if (tracker != null) {
                tracker.logTimer("Database",
                        durationActivityCalculation,
                        "Calculated connection statistics");
            }
        }
        // The icon is set again here because the branch above sets it only when progress
        // notifications are on and something changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_user_groups);
        }
        setUpdatedNotification(counterNewItems, counterUpdatedItems);
    }

    /**
     * Returns the field itself, not a copy, so the caller sees later additions and can change the
     * list.
     */
    List<Long> getStrangeConnections() {
        return strangeConnections;
    }

    /**
     * Returns true on success and also when the server sends an empty list body; returns false
     * after any exception, once the failure notification has been sent.
     */
    boolean findFriendsActivities(String username, long userId, int limit) {
        // No stored rows for this user forces limit 0, which means a first sync. For example, a
        // call with limit 10 for such a user requests start=1&limit=100.
        if (activityTableHelper.getCountByUser(userId)==0) {
            limit = 0;
        }

        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, username));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.activities)));
            notifyNotification();
        }

        JSON_public_activities json_public_activities;
        try {
            // The username is URL-encoded as UTF-8 so that names with spaces or reserved
            // characters still form a valid path segment.
            String urlString = "https://connect.garmin.com/proxy/activitylist-service/activities/" + URLEncoder.encode(username, "UTF-8");
            //If Limit is 0 than do a first sync
            if (limit == 0)
                urlString += "?start=1&limit=100";
            else
                urlString += "?start=1&limit=" + limit;

            String json = httpHelper.get(urlString);
            // An empty response is not treated as a failure: the user is only recorded as a
            // strange connection, and the counters and tables are left untouched.
            if (json == null || json.isEmpty()) {
                if (userId != -1)
                    strangeConnections.add(userId);
                return true;
            }

            json_public_activities = gson.fromJson(json, JSON_public_activities.class);
        } catch (JsonParseException e) {
            incrementParseException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.activities)), context.getString(R.string.no_internet_connect));
            return false;
        } catch (IOException e1) {
            incrementIoException();
            sendFailedNotification(e1, context.getString(R.string.download_failed, context.getString(R.string.activities)), context.getString(R.string.no_internet_connect));
            return false;
        } catch (Exception e2) {
            sendFailedNotification(e2, context.getString(R.string.download_failed, context.getString(R.string.activities)), e2.getLocalizedMessage());
            return false;
        }

        try {
            // countAll includes entries that are skipped later, so it is the maximum of the
            // progress bar, not the number actually downloaded.
            int countAll = json_public_activities.getActivityList().size();

            counter = 1;
            List<JSON_Activity2> list = new ArrayList<>();
            for (JSON_public_activity activity : json_public_activities.getActivityList()) {

                // Download all Activities since the StartTime parameter
                java.util.Date activityDate = DateConverter.getDateUtc(activity.getStartTimeLocal());
                // The local start time is tried first and GMT is the fallback. An entry with
                // neither date is skipped without advancing counter.
                if (activityDate == null)
                    activityDate = DateConverter.getDateUtc(activity.getStartTimeGMT());
                if (activityDate == null)
                    continue;
                // Entries older than startTime are not downloaded and get no conversation check;
                // only the progress bar moves.
                if (activityDate.before(startTime)) {
                    if (useProgressNotification) {
                        mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.activities)));
                        mBuilder.setProgress(countAll, counter, false);
                        notifyNotification();
                    }

                    counter++;
                    continue;
                }

                if (useProgressNotification) {
                    mBuilder.setContentText(context.getString(R.string.downloading, counter, countAll));
                    mBuilder.setProgress(countAll, counter, false);
                    notifyNotification();
                }

                // Read before the detail download. A value of "not_found" marks the item as new
                // below; null or any other stored value that differs marks it as updated.
                String updateDateOld = activityTableHelper.getUpdatedDate(activity.getActivityId());
                // The detail is fetched for every entry that passes the date check, even an
                // unchanged one, because its metadata holds the last update date used in the
                // comparison. A null result or an id of 0 skips the entry entirely.
                JSON_Activity2 newActivity = getActivity(activity.getActivityId());
                if (newActivity == null || newActivity.getActivityId() == 0) {
                    continue;
                }
                String updateDateNew = newActivity.getMetadataDTO().getLastUpdateDate();
                // Replacing the T separator lets the server timestamp compare equal to a stored
                // value that has a space between date and time.
                if (updateDateNew != null)
                    updateDateNew = updateDateNew.replace("T", " ");

                // Download the Activity only if it was updated
                if ((updateDateOld == null) || (!updateDateOld.equalsIgnoreCase(updateDateNew))) {
                    // This point is reached when nothing is stored yet or the dates differ. Each
                    // change is counted once, and it is mirrored in the sync statistics when a
                    // SyncResult was given.
                    if ((updateDateOld != null) && (updateDateOld.equals("not_found"))) { //Item is new
                        counterNewItems++;
                        if (syncResult != null)
                            syncResult.stats.numInserts++;
                    } else {
                        counterUpdatedItems++;
                        if (syncResult != null)
                            syncResult.stats.numUpdates++;
                    }

                    if (useProgressNotification) {
                        mBuilder.setContentText(context.getString(R.string.downloading, counter, countAll));
                        mBuilder.setProgress(countAll, counter, false);
                        notifyNotification();
                    }

                    // Only a saved activity with a nonzero id is kept for the batch insert.
                    JSON_Activity2 act = saveSingleActivity(activity.getActivityId());
                    if (act != null && act.getActivityId() != 0) {
                        list.add(act);
                    }
                }

                // The conversation check also runs for unchanged activities, so comments and likes
                // are refreshed even when the activity itself is not downloaded again.
                connectConversation.checkActivityConversation(activity.getActivityId());
                connectConversation.cancelNotification();

                counter++;
            }
            // The batch is written only after the loop finishes, in a single insert call.
            if (list.size() > 0) {
                activityTableHelper.insert(list);
            }

            return true;
        } catch (JsonParseException e) {
            incrementParseException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.connections)), context.getString(R.string.no_internet_connect));
            return false;
        } catch (IOException e1) {
            incrementIoException();
            sendFailedNotification(e1, context.getString(R.string.download_failed, context.getString(R.string.connections)), context.getString(R.string.no_internet_connect));
            return false;
        } catch (Exception e2) {
            sendFailedNotification(e2, context.getString(R.string.download_failed, context.getString(R.string.connections)), e2.getLocalizedMessage());
            return false;
        }
    }
}
