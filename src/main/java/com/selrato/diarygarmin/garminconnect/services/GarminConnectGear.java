/*
 * Synchronises Garmin Connect gear with the local SQLite gear and gear-activity tables, and sends
 * gear changes back to the service. getGears fetches the user's full gear list and stores new or
 * changed gear with images saved locally. It refreshes statistics and linked activities for every
 * gear it visits, then deletes local gear that the list no longer contains. refreshGear,
 * getActivityGears, linkActivitiesToGear, deleteGear and uploadGear each make one targeted request
 * and write its result back. Each IOException catch increments the inherited counter before
 * reporting.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.gear.ActivityGearsTableHelper;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.drawercontrols.gear.details.GearDetailActivity;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity_new;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear_stat;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_newGear;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GarminConnectGear extends BaseGarminConnect {
    /**
     * Holds gear rows, including local image file names and the statistics written by getGearStat.
     */
    private final GearTableHelper gearTableHelper;
    /**
     * Holds gear-to-activity links, written per activity by getActivityGears and per gear by
     * getGearActivities.
     */
    private final ActivityGearsTableHelper activityGearsTableHelper;

    public GarminConnectGear(Context context, TrackerHelper tracker, SyncResult syncResult, boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper) {
        // Registers with the base class as the gear service type with the trainers icon; the base
        // class supplies the notification builder, gson and HTTP helper used below.
        super(context, tracker, ServiceType.gear, syncResult, useProgressNotification, useResultNotification, useErrorNotification, R.drawable.ic_trainers, httpHelper);

        gearTableHelper = new GearTableHelper(context);
        activityGearsTableHelper = new ActivityGearsTableHelper(context);
    }

    /**
     * Search all activities that use a gear and save them.
     *
     * @param gearUuid Device identifier.
     * @param gearId Primary key of the gear.
     */
    private void getGearActivities(String gearUuid, long gearId) throws Exception {

        // Without a uuid there is no URL to query, so the gear's stored activity links are left as
        // they are.
        if (gearUuid == null || gearUuid.isEmpty())
            return;

        String url = "https://connect.garmin.com/proxy/activitylist-service/activities/" + gearUuid;

        List<JSON_Activity_new> activities = new ArrayList<>();
        // Pages start at 1 and step by 100, so requests use start=1, 101, 201 and so on until the
        // service returns a null or empty page. All pages are collected in memory first.
        int start = 1;

        while (true) {
            String json_url = url + "/gear?start=" + start + "&limit=" + 100;

            List<JSON_Activity_new> page = httpHelper.getObject(json_url, new TypeToken<List<JSON_Activity_new>>() {
            }.getType());

            if (page != null && page.size() > 0) {
                activities.addAll(page);
            } else
                break;

            start += 100;
        }
        
        // The single insert runs only after the last page, so a failure on any page throws before
        // anything is written for this gear.
        activityGearsTableHelper.insert(gearId, gearUuid, activities);
    }

    /**
     * Fetches one gear's usage statistics and writes them onto the stored row matched by uuid. A
     * null or empty uuid is ignored.
     */
    private void getGearStat(String gearUuid) throws Exception {

        if (gearUuid == null || gearUuid.isEmpty())
            return;

        String url = "https://connect.garmin.com/proxy/userstats-service/gears/" + gearUuid;

        JSON_gear_stat gear_stat = httpHelper.getObject(url, JSON_gear_stat.class);
        gearTableHelper.updateStatistic(gearUuid, gear_stat);
    }

    public void deleteGear(long gearPK) {
        try {
            // Load the gear from the sqlite database
            JSON_gear gear = gearTableHelper.select(gearPK);

            // A PK not stored locally gives no uuid to delete remotely, so only the notification
            // is cleared.
            if (gear == null) {
                cancelNotification();
                return;
            }

            // Show a info message
            if (useProgressNotification) {
                mBuilder.setContentText(context.getString(R.string.deleting, gear.getShownName()));
                notifyNotification();
            }

            // Change the default headers
            String url = "https://connect.garmin.com/proxy/gear-service/gear/" + URLEncoder.encode(gear.getUuid(), "UTF-8");
            // The default headers are copied into a new map, so the DELETE override and the Accept
            // value apply to this request only. The request goes out as a POST carrying
            // x-http-method-override.
            HashMap<String, String> overrideHeader = new HashMap<>(httpHelper.defaultHeaders);
            overrideHeader.put("x-http-method-override", "DELETE");
            overrideHeader.put("Accept", "*/*");

            // Send the delete request
            httpHelper.post(url, overrideHeader);

            // Remove the gear from the sqlite database
            gearTableHelper.deleteByKey(gear.getUuid());

            // Remove the progress notification
            cancelNotification();

            // Send tracker
            tracker.logSyncEvent(serviceType, "Deleted gear");
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e,
                    context.getString(R.string.title_changing_failed, context.getString(R.string.like)),
                    context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e,
                    context.getString(R.string.title_changing_failed, context.getString(R.string.like)),
                    e.getLocalizedMessage());
        }
    }

    public void getActivityGears(long activityId) {
        try {
            // Asks the service which gear is attached to one activity and stores those links under
            // the activity id.
            String url = "https://connect.garmin.com/proxy/gear-service/gear/filterGear?activityId=" + activityId;
            List<JSON_gear> gears = httpHelper.getObject(url, new TypeToken<List<JSON_gear>>() {
            }.getType());
            activityGearsTableHelper.insert(activityId, gears);
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e,
                    context.getString(R.string.download_failed, context.getString(R.string.gear)),
                    context.getString(R.string.no_internet_connect));
            // Returning here keeps the failure notification shown, because the tracker call and
            // cancelNotification below run only on success.
            return;
        } catch (Exception e) {
            sendFailedNotification(e,
                    context.getString(R.string.download_failed, context.getString(R.string.gear)),
                    e.getLocalizedMessage());
            return;
        }

        // Send tracker
        if (tracker != null)
            tracker.logSyncEvent(serviceType, "Searched gears of an activity");

        cancelNotification();
    }

    public void getGears(BaseGarminSyncAdapter syncAdapter) {
        if (useProgressNotification) {
            // Change the notification text
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.gear)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.gear)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.gear)));

            // Start the progress notification
            notifyNotification();
        }

        // Load Shared Preferences
        SharedPreferences mPrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        // When no user id has been saved, -1 is used and sent as is in the URL.
        final long userId = mPrefs.getLong("garmin_connect_user_id", -1);

        String url = "https://connect.garmin.com/proxy/gear-service/gear/filterGear?userProfilePk=" + userId;

        // Counting from 0 makes the first gear show 0 of the total, unlike the course sync, which
        // counts from 1.
        int current = 0;
        int totalCount;
        int inserted = 0;
        int updated = 0;

        try {
            // Load the list of all gears from the garmin service
            List<JSON_gear> gears = httpHelper.getObject(url, new TypeToken<List<JSON_gear>>() {
            }.getType());

            // A null list ends the sync before the deletion pass, so no local gear is removed.
            if (gears == null) {
                cancelNotification();
                return;
            }

            // The total here is the list size, so after a full pass the last progress shown is
            // totalCount minus 1.
            totalCount = gears.size();

            // Used to search for deleted gears
            List<Long> garminGear = new ArrayList<>();

            // Save the loaded gears to the database
            for (JSON_gear gear : gears) {
                // Break the loop if the wifi connection got lost or the activity is stopped
                if (!canRunWifi(syncAdapter))
                    break;

                // Add gear id to list
                garminGear.add(gear.getGearPk());

                // Select updated date
                String updatedDate = gearTableHelper.getUpdatedDate(gear.getGearPk());

                // Even when the update date matches, statistics and activity links are fetched
                // again. Only the gear row and its images are left unchanged.
                if (updatedDate != null && updatedDate.equalsIgnoreCase(gear.getUpdateDate())) {
                    getGearStat(gear.getUuid());

                    getGearActivities(gear.getUuid(), gear.getGearPk());

                    if (useProgressNotification) {
                        // Change the notification text
                        mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.gear)));
                        mBuilder.setProgress(totalCount, current, false);

                        // Update the progress notification
                        notifyNotification();
                    }
                } else {
                    // Increment counters
                    if (updatedDate != null && updatedDate.equals("not_found")) {
                        // A stored date of "not_found" counts as a new gear, and any other
                        // mismatch, including null, counts as an update.
                        inserted++;
                        if (syncResult != null)
                            syncResult.stats.numInserts++;
                    } else {
                        updated++;
                        if (syncResult != null)
                            syncResult.stats.numUpdates++;
                    }

                    // Save the images locally and set the file names
                    gear.setImageNameSmall(LocalImageLoader.saveWebFile(gear.getImageNameSmall(), context));
                    // Each remote image reference is replaced by the file name that saveWebFile
                    // returns, so the row inserted below points at local files.
                    gear.setImageNameMedium(LocalImageLoader.saveWebFile(gear.getImageNameMedium(), context));
                    gear.setImageNameLarge(LocalImageLoader.saveWebFile(gear.getImageNameLarge(), context));

                    // Insert the gear to the sqlite database
                    this.gearTableHelper.insert(gear);

                    // These calls run after the insert, so updateStatistic finds the gear's row by
                    // uuid and the activity links follow the gear row.
                    getGearStat(gear.getUuid());

                    getGearActivities(gear.getUuid(), gear.getGearPk());

                    if (useProgressNotification) {
                        // Change the notification text
                        mBuilder.setContentText(
                                context.getString(R.string.downloading, current, totalCount));
                        mBuilder.setProgress(totalCount, current, false);

                        // Update the progress notification
                        notifyNotification();
                    }
                }

                current++;
            }

            // Search for deleted gears
            List<Long> ids = gearTableHelper.selectIds();
            // Any local gear id missing from this run's server list is deleted along with its
            // activity links. garminGear holds only the ids visited before a loop break, and this
            // pass checks canRunWifi again for each id.
            for (Long id : ids) {
                // Break the loop if the wifi connection got lost or the activity is stopped
                if (!canRunWifi(syncAdapter))
                    break;

                if (!garminGear.contains(id)) {
                    this.gearTableHelper.delete(id);
                    this.activityGearsTableHelper.deleteByGear(id);

                    if (syncResult!= null)
                        syncResult.stats.numDeletes++;
                }
            }

            setUpdatedNotification(inserted, updated);
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(
                    e,
                    context.getString(R.string.download_failed, context.getString(R.string.gear)),
                    e.getLocalizedMessage());
        }
    }

    public void linkActivitiesToGear(long activityId, List<String> gearList, boolean link) {
        // An id of -1 or a null or empty list means there is nothing to change, so no notification
        // is started.
        if (activityId == -1 || gearList == null || gearList.size() == 0)
            return;

        if (useProgressNotification) {
            // Change the notification text
            mBuilder.setContentTitle(context.getString(R.string.title_changing, context.getString(R.string.gear)));
            mBuilder.setTicker(context.getString(R.string.title_changing, context.getString(R.string.gear)));
            mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.gear)));

            // Start the progress notification
            notifyNotification();
        }

        try {
            String url;

            ActivityTableHelper activityTableHelper = new ActivityTableHelper(context);

            String serviceName;
            // One URL pattern serves both directions: linking gear abc to activity 42 calls
            // .../gear/link/abc/activity/42, and unlinking uses unlink/ in its place.
            if (link) {
                serviceName = "link/";
            } else {
                serviceName = "unlink/";
            }

            for (int i = 0; i < gearList.size(); i++) {
                String uuid = gearList.get(i);

                if (useProgressNotification) {
                    // The activity overview is read for each gear only to label the notification
                    // with the activity's name and type icon. The small icon changes only on
                    // Lollipop and later, and a missing overview falls back to the trainers icon.
                    ActivityOverview overview = activityTableHelper.getActivityOverview(activityId);

                    if (overview != null) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                            mBuilder.setSmallIcon(ActivityTypeResources.getNotificationIconFromType(overview.getActivityType()));
                        mBuilder.setContentTitle(overview.getActivityName());
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                            mBuilder.setSmallIcon(R.drawable.ic_trainers);
                        mBuilder.setContentTitle(context.getString(R.string.title_changing, context.getString(R.string.gear)));
                    }
                    // Progress shows how many gears are finished, so while the third of 3 gears is
                    // handled it shows 2 of 3.
                    mBuilder.setProgress(gearList.size(), i, false);
                    mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.gear)));

                    notifyNotification();
                }

                url = "https://connect.garmin.com/proxy/gear-service/gear/" + serviceName + uuid + "/activity/" + activityId;

                // Link or unlink the gear and the activity
                JSON_gear gear = httpHelper.putObject(url, JSON_gear.class);

                // Insert the changes to the sqlite database
                this.gearTableHelper.insert(gear);

                // The PUT response replaces the stored gear row, and statistics are then fetched
                // again using the uuid taken from the list.
                getGearStat(uuid);
            }

            // Send tracker
            tracker.logSyncEvent(serviceType, "Changed '" + gearList.size() + "' gears of an activity with " + serviceName);

            // Remove the progress notification
            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.gear)),
                    context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.gear)),
                    e.getLocalizedMessage());
        }
    }

    public void refreshGear(String uuid) {
        if (useProgressNotification) {
            // Change the notification text
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.gear)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.gear)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.gear)));

            notifyNotification();
        }

        // The uuid goes into the URL as given; deleteGear URL-encodes it.
        String url = "https://connect.garmin.com/proxy/gear-service/gear/" + uuid;

        try {
            JSON_gear gear = httpHelper.getObject(url, JSON_gear.class);
            // Images are saved locally as in getGears, then the row, statistics and activity links
            // are rewritten whatever the stored update date.
            gear.setImageNameSmall(LocalImageLoader.saveWebFile(gear.getImageNameSmall(), context));
            gear.setImageNameMedium(LocalImageLoader.saveWebFile(gear.getImageNameMedium(), context));
            gear.setImageNameLarge(LocalImageLoader.saveWebFile(gear.getImageNameLarge(), context));
            gearTableHelper.insert(gear);

            getGearStat(gear.getUuid());

            getGearActivities(gear.getUuid(), gear.getGearPk());

            // Send tracker
            tracker.logSyncEvent(serviceType, "Downloaded gear");
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.gear)),
                    context.getString(R.string.no_internet_connect));
            return;
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.gear)),
                    e.getLocalizedMessage());
            return;
        }

        // Reached only on success, because both catch branches return and leave their failure
        // notification shown.
        cancelNotification();
    }

    public void uploadGear(String jsonNewGear) {
        // The JSON is parsed only to get the display name, while the raw string is what gets
        // posted. Parsing sits outside the try, so a parse exception reaches the caller.
        JSON_newGear newGear = gson.fromJson(jsonNewGear, JSON_newGear.class);

        // Change the notification text
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.uploading, newGear.getShownName()));
            mBuilder.setTicker(context.getString(R.string.uploading, newGear.getShownName()));
            mBuilder.setContentText(newGear.getShownName());

            // Start the progress notification
            notifyNotification();
        }

        String url = "https://connect.garmin.com/proxy/gear-service/gear";

        PendingIntent contentIntent;

        try {
            // Post the new gear
            JSON_gear result = httpHelper.postJsonObject(url, jsonNewGear, JSON_gear.class);

            // Save the gear to the sqlite database
            if (result.getUuid() != null && !result.getUuid().isEmpty())
                gearTableHelper.insert(result);

            // Send tracker
            tracker.logSyncEvent(serviceType, "Uploaded gear");

            // With result notifications on, setProgress(0, 0, false) removes the bar, and tapping
            // the notification opens GearDetailActivity with the returned gear PK. Otherwise the
            // notification is removed.
            if (useResultNotification) {
                // Change notification text and remove progress bar
                mBuilder.setContentText(context.getString(R.string.uploading_finished, newGear.getShownName()));
                mBuilder.setTicker(context.getString(R.string.uploading_finished, newGear.getShownName()));
                mBuilder.setProgress(0, 0, false);

                Intent targetIntent = new Intent(context, GearDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putLong("GearDetailActivity.GearId", result.getGearPk());
                targetIntent.putExtras(extras);
                // Request code 0 is reused, so FLAG_UPDATE_CURRENT makes an existing matching
                // PendingIntent take the new extras. FLAG_IMMUTABLE is added from Android M on.
                contentIntent = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        | (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
                mBuilder.setContentIntent(contentIntent);

                notifyNotification();
            } else
                cancelNotification();
        } catch (IOException e) {
            // The failure title names the gear that was being uploaded, taken from the parsed
            // JSON.
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.upload_failed, newGear.getShownName()),
                    context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.upload_failed, newGear.getShownName()),
                    e.getLocalizedMessage());
        }
    }
}
