/*
 * Synchronizes the user's Garmin Connect connections into local tables. It downloads the
 * connection list and refreshes each connection's social profile, personal information, statistics
 * and last-used device. It then pulls each connection's activities and daily summaries through two
 * helper services. Activities of connections that activityService reports as strange are picked
 * from the subscription feed instead and stored in one batch. Afterwards, activities before a
 * start date fixed in the constructor are deleted, and summary statistics are recalculated when
 * anything changed. Counters kept on activityService carry the new and updated counts between
 * phases and into the final result notification.
 */
package com.selrato.diarygarmin.garminconnect.services.connections;

import android.content.Context;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.os.Build;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.connections.ConnectionStatisticTableHelper;
import com.selrato.diarygarmin.database.helper.connections.ConnectionTableHelper;
import com.selrato.diarygarmin.database.helper.connections.DeviceInformationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.PersonalInformationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.SocialProfileTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.exceptions.WrongGarminResponseException;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_ConnectionStatistic;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_DeviceInformation;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_PersonalInformation;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserConnection;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_connections;
import com.selrato.diarygarmin.garminconnect.data.json.friendactivities.JSON_friendActivities;
import com.selrato.diarygarmin.garminconnect.data.json.friendactivities.JSON_friendActivity;
import com.selrato.diarygarmin.garminconnect.services.BaseGarminConnect;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Runs as the friends service type with the user-groups icon. The base class supplies httpHelper,
 * the shared notification builder mBuilder, the error counters and the notification helpers used
 * throughout.
 */
public class GarminConnectConnections extends BaseGarminConnect
{
    private final ConnectionTableHelper connectionTableHelper;
    private final SocialProfileTableHelper socialProfileTableHelper;
    /**
     * Public so callers can reach the activity sync and its counters. It receives the same
     * startTime as this class, so both use the same window.
     */
    public final GarminConnectConnectionActivity activityService;
    public final GarminConnectConnectionWellness wellnessService;
    private final ConnectionActivityTableHelper activityTableHelper;
    private final ConnectionActivitySummaryTableHelper activitySummaryTableHelper;
    private final PersonalInformationTableHelper personalInformationTableHelper;
    private final DeviceInformationTableHelper deviceInformationTableHelper;
    private final ConnectionStatisticTableHelper connectionStatisticTableHelper;

    /**
     * Lower bound of the stored activity window. It is passed to activityService and later used to
     * delete older connection activities.
     */
    private final Date startTime;

    public GarminConnectConnections(Context context, TrackerHelper tracker, SyncResult syncResult, boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper)
    {
        super(context, tracker, ServiceType.friends, syncResult, useProgressNotification, useResultNotification, useErrorNotification, R.drawable.ic_user_groups, httpHelper);

        connectionTableHelper = new ConnectionTableHelper(context);
        socialProfileTableHelper = new SocialProfileTableHelper(context);
        // first day of the month two months ago
        Calendar cal = Calendar.getInstance();
        // Subtracting two months before setting day 1 avoids any day-of-month trouble: on the 31st
        // the add clamps the day, and the set then moves to the 1st. A run anywhere in month 5
        // therefore yields midnight of day 1 of month 3.
        cal.add(Calendar.MONTH, -2);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        startTime = cal.getTime();

        activityTableHelper = new ConnectionActivityTableHelper(context);
        activitySummaryTableHelper = new ConnectionActivitySummaryTableHelper(context);
        personalInformationTableHelper = new PersonalInformationTableHelper(context);
        deviceInformationTableHelper = new DeviceInformationTableHelper(context);
        connectionStatisticTableHelper = new ConnectionStatisticTableHelper(context);

        // Both helper services receive the same SyncResult object and notification flags as this
        // service; only the activity service gets startTime.
        this.activityService = new GarminConnectConnectionActivity(context, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, startTime, httpHelper);
        this.wellnessService = new GarminConnectConnectionWellness(context, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);
    }

    private void getConnectionStatistic(String displayName) throws Exception
    {
        // Null or empty names are skipped silently because the name forms the last path segment of
        // the request.
        if(displayName == null || displayName.isEmpty())
        {
            return;
        }

        // The display name is URL-encoded with UTF-8 so spaces and reserved characters stay inside
        // one path segment.
        String link = "https://connect.garmin.com/proxy/userstats-service/statistics/previousDays/" + URLEncoder.encode(displayName, "UTF-8");
        JSON_ConnectionStatistic connectionStatistic = httpHelper.getObject(link, JSON_ConnectionStatistic.class);

        // Unlike the personal and device inserts, this insert takes no user id argument.
        connectionStatisticTableHelper.insert(connectionStatistic);
    }

    private void getDeviceInformation(long userId, String displayName) throws Exception
    {
        if(displayName == null || displayName.isEmpty())
        {
            return;
        }

        String link = "https://connect.garmin.com/proxy/device-service/deviceservice/userlastused/" + URLEncoder.encode(displayName, "UTF-8");

        // Only WrongGarminResponseException is swallowed, so a connection without device data does
        // not stop the profile sync. Other failures still propagate to the caller.
        try
        {
            JSON_DeviceInformation deviceInformation = httpHelper.getObject(link, JSON_DeviceInformation.class);
            // The image URL is replaced by the value saveWebFile returns before insertion, so the
            // stored row holds that value rather than the remote address.
            deviceInformation.setImageUrl(LocalImageLoader.saveWebFile(deviceInformation.getImageUrl(), context));

            deviceInformationTableHelper.insert(userId, deviceInformation);
        }
        catch(WrongGarminResponseException e)
        {
            //no device information is stored in this case
        }
    }

    private void getPersonalInformation(long userId, String displayName) throws Exception
    {
        if(displayName == null || displayName.isEmpty())
        {
            return;
        }

        String link = "https://connect.garmin.com/proxy/userprofile-service/userprofile/personal-information/" + URLEncoder.encode(displayName, "UTF-8");
        JSON_PersonalInformation personalInformation = httpHelper.getObject(link, JSON_PersonalInformation.class);

        personalInformationTableHelper.insert(userId, personalInformation);
    }

    private JSON_friendActivities getSubscriptionFeed() throws Exception
    {
        // limit=100 caps the request, so at most that many feed entries can reach the
        // strange-connection pass.
        String link = "https://connect.garmin.com/proxy/activitylist-service/activities/subscriptionFeed?limit=100";
        return httpHelper.getObject(link, JSON_friendActivities.class);
    }

    /**
     * Mutates the given connections in place, swapping the small and medium image URLs for the
     * values saveWebFile returns. The medium value is later passed to loadLocalImage for
     * notification icons.
     */
    private void saveProfileImages(JSON_connections connections)
    {
        for(JSON_UserConnection userConnection : connections.getUserConnections())
        {
            userConnection.setProfileImageUrlSmall(LocalImageLoader.saveWebFile(userConnection.getProfileImageUrlSmall(), context));
            userConnection.setProfileImageUrlMedium(LocalImageLoader.saveWebFile(userConnection.getProfileImageUrlMedium(), context));
        }
    }

    /**
     * Fetches one connection's social profile. When the profile has a non-zero id, it stores the
     * profile and then loads personal information, statistics and device information for the same
     * display name.
     */
    public void getSocialProfile(String displayName) throws Exception
    {
        if(displayName == null || displayName.isEmpty())
        {
            return;
        }

        String link = "https://connect.garmin.com/proxy/userprofile-service/socialProfile/" + URLEncoder.encode(displayName, "UTF-8");

        // The shared builder is only touched when progress notifications are on; the title names
        // the connection being refreshed.
        if(useProgressNotification)
        {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, displayName));
            mBuilder.setContentText(context.getString(R.string.profile));
            notifyNotification();
        }

        JSON_socialProfile socialProfile;

        // Any failure while fetching the profile ends the method without storing anything and
        // without requesting the dependent data.
        try
        {
            socialProfile = httpHelper.getObject(link, JSON_socialProfile.class);
        }
        catch(Exception e)
        {
            return;
        }

        // A profile id of 0 is treated as no usable profile, so nothing is inserted and the
        // dependent requests, which key on this id, are not made.
        if(socialProfile.getProfileId() == 0)
        {
            return;
        }
        socialProfile.setProfileImageUrlMedium(LocalImageLoader.saveWebFile(socialProfile.getProfileImageUrlMedium(), context));
        socialProfile.setProfileImageUrlLarge(LocalImageLoader.saveWebFile(socialProfile.getProfileImageUrlLarge(), context));
        socialProfile.setProfileImageUrlSmall(LocalImageLoader.saveWebFile(socialProfile.getProfileImageUrlSmall(), context));

        socialProfileTableHelper.insert(socialProfile);

        // Personal and device rows are inserted under the profile id returned here. Statistics are
        // requested by display name only.
        getPersonalInformation(socialProfile.getProfileId(), displayName);
        getConnectionStatistic(displayName);

        if(useProgressNotification)
        {
            mBuilder.setContentText(context.getString(R.string.device));
            notifyNotification();
        }

        // Device information comes last, after the notification has switched to the device step.
        getDeviceInformation(socialProfile.getProfileId(), displayName);
    }

    //region Fill friends activities

    public void synchronizeFriendsActivities(BaseGarminSyncAdapter syncAdapter)
    {
        // Entry point for the whole sync. It runs three phases in order: connections and profiles,
        // then per-connection activities and wellness, then strange connections from the
        // subscription feed. It finishes with pruning and statistics.
        if(useProgressNotification)
        {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.connections)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.connections)));
            mBuilder.setContentText(context.getString(R.string.search));
            notifyNotification();
        }

        //region get connections
        JSON_connections jsonConnections;

        // Every catch below returns, so jsonConnections is always assigned when the later loops
        // read it, and no activity work starts after a phase-one failure.
        try
        {
            String link = "https://connect.garmin.com/proxy/userprofile-service/socialProfile/connections";
            jsonConnections = httpHelper.getObject(link, JSON_connections.class);
            // Images are saved before the profile loop so the medium image value is ready for each
            // connection's notification icon.
            saveProfileImages(jsonConnections);

            // Debug builds append two fixed connections to the downloaded list. They then pass
            // through the same profile, activity and wellness steps and are written into the
            // connection table too.
            if(ApplicationFinder.getRealApplication(context).isDebugVersion())
            {
                JSON_UserConnection debugConnection = new JSON_UserConnection();
                debugConnection.setDisplayName("test-user-one");
                debugConnection.setUserId(3707096);
                jsonConnections.getUserConnections().add(debugConnection);

                JSON_UserConnection debugConnection2 = new JSON_UserConnection();
                debugConnection2.setDisplayName("test-user-two");
                debugConnection2.setUserId(1042396);
                jsonConnections.getUserConnections().add(debugConnection2);
            }

            // region Save friend's profile, statistics and personal information
            for(int i = 0; i < jsonConnections.getUserConnections().size(); i++)
            {
                // The check runs before each connection. When it fails the method returns, so the
                // connection table keeps its previous contents and no activity phase runs.
                if(!canRunWifi(syncAdapter))
                {
                    cancelNotification();
                    return;
                }

                JSON_UserConnection userConnection = jsonConnections.getUserConnections().get(i);

                if(useProgressNotification)
                {
                    mBuilder.setContentTitle(context.getString(R.string.synchronizing, userConnection.getDisplayName()));
                    mBuilder.setContentText(context.getString(R.string.profile));
                    // Progress uses the list size as maximum and the zero-based index, so with 4
                    // connections the bar shows 0, 1, 2 and 3 of 4.
                    mBuilder.setProgress(jsonConnections.getUserConnections().size(), i, false);

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        mBuilder.setSmallIcon(R.drawable.ic_user_groups);
                    }

                    Bitmap imageUser = LocalImageLoader.loadLocalImage(userConnection.getProfileImageUrlMedium());
                    mBuilder.setLargeIcon(imageUser);
                    notifyNotification();
                }

                // Old profile, personal and device rows are removed first. A connection whose new
                // profile fetch fails or returns id 0 is then left with no rows rather than
                // outdated ones.
                socialProfileTableHelper.delete(userConnection.getUserId());
                personalInformationTableHelper.delete(userConnection.getUserId());
                deviceInformationTableHelper.delete(userConnection.getUserId());

                getSocialProfile(userConnection.getDisplayName());
            }
            // endregion

            connectionTableHelper.delete();
            // Clearing and refilling the connection table happens only after every profile has
            // been processed, so an exception or cancel midway leaves the old list in place.
            connectionTableHelper.insert(jsonConnections.getUserConnections());
        }
        catch(JsonParseException je)
        {
            // A parse error is counted both as a parse error and as an I/O error and is reported
            // to the tracker. The notification is cancelled without a failure message.
            incrementParseException();
            sendExceptionTracker(je);
            incrementIoException();

            cancelNotification();
            return;
        }
        catch(IOException ex)
        {
            incrementIoException();
            sendExceptionTracker(ex);

            cancelNotification();
            return;
        }
        catch(Exception e)
        {
            // Any other exception shows a failure notification and stops the sync before the
            // activity phase.
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.connections)), e.getLocalizedMessage());
            return;
        }
        //endregion

        //region get friends' activities
        for(int j = 0; j < jsonConnections.getUserConnections().size(); j++)
        {
            JSON_UserConnection userConnection = jsonConnections.getUserConnections().get(j);

            // Unlike phase one, a cancel here only breaks out of the loop, so the
            // strange-connection pass, pruning, statistics and the result notification still run.
            if(!canRunWifi(syncAdapter))
            {
                cancelNotification();
                break;
            }

            if(useProgressNotification)
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    mBuilder.setSmallIcon(R.drawable.ic_user_groups);
                }

                Bitmap imageUser = LocalImageLoader.loadLocalImage(userConnection.getProfileImageUrlMedium());
                mBuilder.setLargeIcon(imageUser);
                mBuilder.setContentTitle(context.getString(R.string.synchronizing, userConnection.getDisplayName()));
                mBuilder.setContentText(context.getString(R.string.activities));
                mBuilder.setTicker(context.getString(R.string.synchronizing, userConnection.getDisplayName()));
                // Here the maximum is size minus one, so the last index equals the maximum: with 4
                // connections the bar shows 0 to 3 of 3.
                mBuilder.setProgress(jsonConnections.getUserConnections().size() - 1, j, false);
                notifyNotification();
            }

            //synchronize all missing activities of current connection.
            if(!activityService.findFriendsActivities(userConnection.getDisplayName(), userConnection.getUserId(), 10))
            {
                //synchronization failed
                break;
            }

            // A false result from findFriendsActivities above ends this loop for all remaining
            // connections, but the later phases still run. Otherwise the activity service's own
            // notification is cancelled before the wellness sync.
            activityService.cancelNotification();

            // Daily summaries are synchronized for each connection after its activities, with the
            // sync adapter passed along.
            wellnessService.synchronizeDailySummaries(userConnection.getDisplayName(), userConnection.getUserId(), syncAdapter);
        }
        // endregion

        //region get strange connections
        if(activityService.getStrangeConnections().size() > 0)
        {
            // The strange-connection set comes from activityService after the per-connection pass.
            // When it is non-empty, those owners' activities are taken from the shared
            // subscription feed.
            if(useProgressNotification)
            {
                mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.connections)));
                notifyNotification();
            }

            tracker.logEvent("Garmin Connect", "Synchronization connection activities of '" + activityService.getStrangeConnections().size() + "' strange connections");

            try
            {
                JSON_friendActivities jsonFriendActivities = getSubscriptionFeed();
                // max is the feed length and counter restarts at 0, so counter runs from 0 up to
                // max across the feed and gives the progress bar its position.
                int max = jsonFriendActivities.getActivityList().size();

                activityService.counter = 0;
                List<JSON_Activity2> jsonActivities = new ArrayList<>();

                for(JSON_friendActivity friendActivity : jsonFriendActivities.getActivityList())
                {
                    if(!canRunWifi(syncAdapter))
                    {
                        cancelNotification();
                        break;
                    }

                    if(useProgressNotification)
                    {
                        //region notification
                        JSON_UserConnection userConnection = null;

                        // A linear search by owner id over the connection list finds the icon and
                        // name. Owners not in the list fall back to no large icon and the generic
                        // connections label.
                        for(JSON_UserConnection c : jsonConnections.getUserConnections())
                        {
                            if(c.getUserId() == friendActivity.getOwnerId())
                            {
                                userConnection = c;
                                break;
                            }
                        }

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            mBuilder.setSmallIcon(R.drawable.ic_user_groups);
                        }

                        if(userConnection != null)
                        {
                            Bitmap b = LocalImageLoader.loadLocalImage(userConnection.getProfileImageUrlMedium());
                            mBuilder.setLargeIcon(b);
                        }
                        else
                        {
                            mBuilder.setLargeIcon(null);
                        }

                        String ownerName = context.getString(R.string.connections);

                        if(userConnection != null)
                        {
                            ownerName = userConnection.getName();
                        }

                        mBuilder.setContentText(context.getString(R.string.synchronizing, ownerName));
                        mBuilder.setProgress(max, activityService.counter, false);
                        notifyNotification();
                        // endregion
                    }

                    // Only feed entries whose owner is a strange connection are fetched; all other
                    // entries just advance the counter.
                    if(activityService.getStrangeConnections().contains(friendActivity.getOwnerId()))
                    {
                        //region check whether the activity needs to download
                        String dbActivityUpdated = activityTableHelper.getUpdatedDate(friendActivity.getActivityId());

                        // The stored update date is read before saveSingleActivity runs, so the
                        // comparison sees the state from before this pass. The activity is fetched
                        // for every matching entry, even one that turns out unchanged.
                        JSON_Activity2 newActivity = activityService.saveSingleActivity(friendActivity.getActivityId());

                        // A null result or an activity id of 0 is skipped without counting.
                        if(newActivity != null && newActivity.getActivityId() != 0)
                        {
                            String dateActivityUpdate = newActivity.getMetadataDTO().getLastUpdateDate();

                            if(dateActivityUpdate != null)
                            {
                                // Replacing T with a space gives the form that is compared against
                                // the stored value. A null response date never equals a stored
                                // value, so it counts as changed.
                                dateActivityUpdate = dateActivityUpdate.replace("T", " ");
                            }

                            if(dbActivityUpdated == null || !dbActivityUpdated.equalsIgnoreCase(dateActivityUpdate))
                            {
                                // The not_found marker counts as a new item. Any other differing
                                // stored date counts as an update, and so does a null stored date.
                                if(dbActivityUpdated != null && dbActivityUpdated.equals("not_found"))
                                {
                                    activityService.counterNewItems++;
                                }
                                else
                                {
                                    activityService.counterUpdatedItems++;
                                }

                                jsonActivities.add(newActivity);
                            }
                        }
                        // endregion
                    }

                    // Incremented for every feed entry, matched or not, so the bar can reach max.
                    activityService.counter++;
                }

                // Changed activities are written in one batch after the loop, so a cancel that
                // broke the loop still saves what was gathered.
                if(jsonActivities.size() > 0)
                {
                    activityTableHelper.insert(jsonActivities);
                }
            }
            catch(JsonParseException je)
            {
                // Unlike phase one, a parse error here counts only as a parse error and is not
                // sent to the tracker. Any failure in this phase returns before pruning,
                // statistics and the result notification, and an exception inside the loop
                // discards the gathered batch.
                incrementParseException();

                cancelNotification();
                return;
            }
            catch(IOException ex)
            {
                incrementIoException();

                cancelNotification();
                return;
            }
            catch(Exception e)
            {
                sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.connections)), e.getLocalizedMessage());
                return;
            }
        }
        //endregion

        int countDeleted = activityTableHelper.deleteBefore(startTime);

        // countDeleted comes from pruning activities before startTime, and the new and updated
        // counters on activityService are also raised by the feed pass above. With 2 new, 1
        // updated and 0 deleted, changeCount is 3 and statistics are recalculated; all zeros skip
        // the recalculation.
        int summaryCount = activityService.counterNewItems + activityService.counterUpdatedItems;


        int changeCount = summaryCount + countDeleted;

        if(changeCount > 0)
        {
            // Time is measured only around the recalculation and is logged only when a tracker
            // exists.
            long start = System.currentTimeMillis();
            if(useProgressNotification)
            {
                mBuilder.setLargeIcon(null);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    mBuilder.setSmallIcon(R.drawable.ic_user_groups);
                }
                mBuilder.setContentText(context.getString(R.string.recalculating_statistic));
                // Indeterminate progress is used, since the recalculation reports no steps.
                mBuilder.setProgress(0, 0, true);
                notifyNotification();
            }
            activitySummaryTableHelper.recalculateStatistics();

            long timeTaken = System.currentTimeMillis() - start;
            if(tracker != null)
            {
                tracker.logTimer("Database", timeTaken, "Calculated activity statistics");
            }
        }

        // The result notification is sent whenever the method gets this far, including after a
        // cancel or a failed connection in the activity phase.
        setUpdatedNotification(activityService.counterNewItems, activityService.counterUpdatedItems);
    }

//endregion
}
