/*
 * Synchronises the user's activities between Garmin Connect and the local database, and sends
 * uploads, edits and deletions back to the service. findAllActivities pages through the online
 * list. For each entry, findActivities compares the stored update date with the online one to
 * decide whether to download it again. saveSingleActivity fetches details, splits and track points
 * and writes them through the table helpers, recursing into multisport children. The upload and
 * edit paths post to the service, then call loadSingleActivity so the local copy matches the
 * server, and only then link gear and personal records. Progress and results go through the
 * notification builder shared with the base class, and summary statistics are recalculated once
 * stored activities change.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.database.helper.activity.ActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityLengthsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityMeasureTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityPointsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTypeTableHelper;
import com.selrato.diarygarmin.database.helper.gear.ActivityGearsTableHelper;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.exceptions.WrongGarminResponseException;
import com.selrato.diarygarmin.garminconnect.ExportType;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_ActivityTypeDTO;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity_new;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_CountActivities;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Result_ManualActivity;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_ActivitySplits;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LapDTO;
import com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew.JSON_ActivityPoints;
import com.selrato.diarygarmin.garminconnect.data.json.upload.JSON_DetailedImportResult;
import com.selrato.diarygarmin.garminconnect.data.json.upload.JSON_Uploadresult;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_ManualActivity;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_MetadataManUpload;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.upload.data.ActivityToUpload;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GarminConnectActivity extends BaseGarminConnect {
    /**
     * Preference flag that makes findAllActivities recalculate statistics once when the online
     * count is zero; it defaults to true and is set to false after that first recalculation.
     */
    private static final String KEY_PREF_RECALCULATE_STATISTIC = "recalculate_statistic";
    /**
     * Preference key for the track point chart resolution; saveSingleActivity passes it to
     * getActivityPoints, where a stored 0 selects the largest size.
     */
    protected String pref_resolution_activity = "sync_resolution_activities";
    /**
     * Totals of new and re-downloaded activities that feed setUpdatedNotification; nothing in this
     * class resets them, so they add up across calls on one instance.
     */
    private int counterNewItems = 0;
    private int counterUpdatedItems = 0;
    /**
     * Running position in the online list. findActivities raises it once per listed entry and
     * findAllActivities resets it to 0; it drives the progress bar and the maxActivities stop
     * test.
     */
    private int counter = 1;
    protected ActivityTableHelper activityTableHelper;
    protected ActivityTypeTableHelper activityTypeTableHelper;
    protected ActivityPointsTableHelper pointsTableHelper;
    protected ActivityMeasureTableHelper measureTableHelper;
    protected ActivitySummaryTableHelper activitySummaryTableHelper;
    protected ActivityLabsTableHelper labsTableHelper;
    protected ActivityLengthsTableHelper lengthsTableHelper;
    /**
     * Used by findActivities to check the conversation of each newly found activity.
     */
    protected GarminConnectConversation connectConversation;
    /**
     * Used by saveSingleActivity to fetch weather for every activity it stores.
     */
    private final GarminConnectWeather connectWeather;

    public GarminConnectActivity(Context context, TrackerHelper tracker, SyncResult syncResult, boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper) {
        // Shortcut that fixes the service type to activity and passes everything else through
        // unchanged.
        this(context, tracker, ServiceType.activity, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);
    }

    /**
     * Instantiates a new garmin connect activity.
     *
     * @param context                 the context
     * @param tracker                 the tracker
     * @param garminServiceType       the service type
     * @param syncResult              the current sync result
     * @param useProgressNotification true, if progress notifications should shown
     * @param useResultNotification   true, if results should be displayed for an action
     * @param useErrorNotification    true, if error messages should be pushed
     * @param httpHelper              the http helper to access garmin connect
     */
    public GarminConnectActivity(
            Context context,
            TrackerHelper tracker,
            ServiceType garminServiceType,
            SyncResult syncResult,
            boolean useProgressNotification,
            boolean useResultNotification,
            boolean useErrorNotification,
            HttpHelper httpHelper) {
        super(
                context,
                tracker,
                garminServiceType,
                syncResult,
                useProgressNotification,
                useResultNotification,
                useErrorNotification,
                R.drawable.ic_any_sport,
                httpHelper);

        // One helper per activity table; the same instances are reused for every read, insert and
        // delete in this class.
        activityTableHelper = new ActivityTableHelper(context);
        activityTypeTableHelper = new ActivityTypeTableHelper(context);
        pointsTableHelper = new ActivityPointsTableHelper(context);
        measureTableHelper = new ActivityMeasureTableHelper(context);
        activitySummaryTableHelper = new ActivitySummaryTableHelper(context);
        labsTableHelper = new ActivityLabsTableHelper(context);
        lengthsTableHelper = new ActivityLengthsTableHelper(context);
        // Both clients share the HTTP helper and sync result but are built with every notification
        // flag off, so they post no notifications of their own during a sync.
        connectConversation = new GarminConnectConversation(context, tracker, syncResult, false, false, false, httpHelper);
        connectWeather = new GarminConnectWeather(context, tracker, syncResult, false, false, false, httpHelper);
    }

    /**
     * Recalculates the summary statistics and, when a tracker is set, logs the elapsed
     * milliseconds under the Database category.
     */
    private void calculateDatebase() {
        long start = System.currentTimeMillis();
        activitySummaryTableHelper.recalculateStatistics();
        long diff = System.currentTimeMillis() - start;
        if (tracker != null) {
            tracker.logTimer("Database", diff, "Calculated activity statistics");
        }
    }

    /**
     * Fetches one page of the online list and brings each entry up to date. An entry is downloaded
     * when the table has no update date for it (null or the "not_found" marker) or when the stored
     * date differs from the online lastUpdateDate; otherwise the stored copy is only rewritten.
     * Downloaded details are inserted together after the loop. Returns the raw page, or null when
     * the service returned nothing, so the caller can collect ids and stop paging.
     */
    private List<JSON_Activity_new> findActivities(int limit, int start, int count, BaseGarminSyncAdapter baseGarminSyncAdapter) throws Exception {
        String url = "https://connect.garmin.com/proxy/activitylist-service/activities/search/activities?limit=" + limit + "&start=" + start;
        List<JSON_Activity_new> listActivities = httpHelper.getObject(url, new TypeToken<List<JSON_Activity_new>>() {
        }.getType());

        if (listActivities == null) {
            return null;
        }

        // Details downloaded on this page are written in one batch insert after the loop, so an
        // exception thrown mid-page leaves them unsaved.
        List<JSON_Activity2> activities = new ArrayList<>();

        for (JSON_Activity_new activity : listActivities) {
            // Raised before any check, so it counts every entry seen, including ones that need no
            // download.
            counter++;

            String updatedDate = activityTableHelper.getUpdatedDate(activity.getActivityId());
            String updatedDateOnline = null;

            // Only an activity already stored with a real date is looked up online. For new ones
            // updatedDateOnline stays null, and the test below then always downloads them.
            if (updatedDate != null && !updatedDate.equals("not_found")) {
                JSON_Activity2 resultDetail = getActivity(activity.getActivityId());

                if (resultDetail != null &&
                        resultDetail.getMetadataDTO() != null) {
                    updatedDateOnline = resultDetail.getMetadataDTO().getLastUpdateDate();
                }

                if (updatedDateOnline != null) {
                    // The service separates date and time with a 'T' while the stored value uses a
                    // space; converting it lets the two strings compare equal when nothing
                    // changed. If the detail call gave no metadata, the online date stays null and
                    // the activity is downloaded again.
                    updatedDateOnline = updatedDateOnline.replace("T", " ");
                }
            }
            if (updatedDate == null || !updatedDate.equalsIgnoreCase(updatedDateOnline)) {

                // Stops the page as soon as the sync adapter disallows further work; activities
                // already collected are still inserted below and the page is returned.
                if (!canRunWifi(baseGarminSyncAdapter)) {
                    break;
                }

                // Counters are raised here and taken back below if the download yields nothing
                // usable.
                if (updatedDate == null || updatedDate.equals("not_found")) {
                    counterNewItems++;
                    if (syncResult != null) {
                        syncResult.stats.numInserts++;
                    }
                    // Only new activities get a conversation check, and the notification that
                    // check may raise is cancelled right away.
                    connectConversation.checkActivityConversation(activity.getActivityId());
                    connectConversation.cancelNotification();
                } else {
                    counterUpdatedItems++;
                    if (syncResult != null) {
                        syncResult.stats.numUpdates++;
                    }
                }

                if (useProgressNotification) {
                    // Shows the running position against the online total, for example entry 13 of
                    // 40.
                    mBuilder.setContentText(context.getString(R.string.downloading, counter, count));
                    mBuilder.setProgress(count, counter, false);
                    notifyNotification();
                }

                // Downloads details, splits and points. Network and parse errors are thrown from
                // here, ending the whole page and reaching findAllActivities.
                JSON_Activity2 resultDetail = saveSingleActivity(activity.getActivityId());

                if (resultDetail != null && resultDetail.getActivityId() != 0) {
                    activities.add(resultDetail);
                } else {
                    // When no detail could be loaded, the list entry is converted and stored so
                    // the activity still appears, and the counter raised above is reversed.
                    activityTableHelper.insert(activity.convert());
                    if (updatedDate == null || updatedDate.equals("not_found")) {
                        counterNewItems--;
                        if (syncResult != null) {
                            syncResult.stats.numInserts--;
                        }
                    } else {
                        counterUpdatedItems--;
                        if (syncResult != null) {
                            syncResult.stats.numUpdates--;
                        }
                    }
                }
                // Skips the generic synchronising text below, because the downloading progress was
                // already shown for this entry.
                continue;
            } else {
                // Unchanged online: the stored details are read back and written again only when
                // checkValidStartPosition, given the points and measure helpers, returns true.
                JSON_Activity2 resultDetail = activityTableHelper.getActivityDetails(activity.getActivityId(), false);

                if(resultDetail != null && resultDetail.checkValidStartPosition(pointsTableHelper, measureTableHelper)) {
                    activityTableHelper.insert(resultDetail);
                }
            }


            if (useProgressNotification) {
                mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.activities)));
                mBuilder.setProgress(count, counter, false);
                notifyNotification();
            }
        }

        // One batch insert for all activities downloaded on this page.
        if (activities.size() > 0) {
            activityTableHelper.insert(activities);
        }

        return listActivities;
    }


    /**
     * Builds the points URL from the resolution preference, which defaults to "500". A stored "0"
     * becomes "100000" before any URL is built, so a preference of 0 yields ?maxChartSize=100000.
     * Pool swims use the swimDetails endpoint with a maxSize parameter instead of details.
     */
    private JSON_ActivityPoints getActivityPoints(long id, boolean isPool, String resolutionPreferenceKey) throws Exception {
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPref = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        String resolution = sharedPref.getString(resolutionPreferenceKey, "500");

        if(resolution.equalsIgnoreCase("0")){
            resolution = "100000";
        }

        String optionalParameters = "?maxChartSize=" + resolution;

        String url = "https://connect.garmin.com/proxy/activity-service/activity/" + id + "/details" + optionalParameters;

        if(isPool){
            url = "https://connect.garmin.com/proxy/activity-service/activity/" + id + "/swimDetails";
            if(!resolution.equalsIgnoreCase("0"))
            {
                url += "?maxSize=" + resolution;
            } else {
                url += optionalParameters;
            }
        }

        return httpHelper.getObject(url, JSON_ActivityPoints.class);
    }

    /**
     * The splits response carries the laps and, inside each lap, its swim lengths;
     * saveSingleActivity stores both.
     */
    private JSON_ActivitySplits getActivitySplits(long id) throws Exception {
        String url = "https://connect.garmin.com/proxy/activity-service/activity/" + id + "/splits";
        return httpHelper.getObject(url, JSON_ActivitySplits.class);
    }

    /**
     * Uploads an activity garmin connect.
     *
     * @param fileName the file name to upload
     * @return the newly activity id
     */
    private long uploadFile(String fileName) {
        // -1 means no activity was created; every early exit and caught exception returns it.
        long result = -1;

        String extension;
        if (!fileName.isEmpty() && fileName.contains(".")) {
            // The extension keeps its dot, so "/data/ride.FIT" gives ".FIT". That passes the
            // case-insensitive check below, and the upload URL then ends in "/upload/.FIT".
            extension = fileName.substring(fileName.lastIndexOf("."));
        } else {
            return result;
        }

        // Only GPX, TCX and FIT files are sent; any other extension returns -1 without a request.
        if(extension.equalsIgnoreCase(".gpx")
                || extension.equalsIgnoreCase(".tcx")
                || extension.equalsIgnoreCase(".fit")){

        }else{
            return result;
        }

        try {
            File file = new File(fileName);

            String url = "https://connect.garmin.com/proxy/upload-service/upload/" + extension;

            JSON_Uploadresult uploadresult = httpHelper.postFileObject(url, file, JSON_Uploadresult.class);
            JSON_DetailedImportResult importResult = uploadresult.getDetailedImportResult();

            // On success the internal id of the first successful import is returned.
            if (importResult != null
                    && importResult.getSuccesses() != null
                    && importResult.getSuccesses().size() > 0) {

                tracker.logSyncEvent(serviceType, "Activity successfully uploaded");
                result = importResult.getSuccesses().get(0).getInternalId();
            } else {
                if (importResult != null
                        && importResult.getFailures() != null
                        && importResult.getFailures().size() > 0) {
                    // A failure entry may still carry a positive internal id, which is returned as
                    // is. Only an id of zero or less counts as a failure, reported with the first
                    // message of the first failure entry.
                    result = importResult.getFailures().get(0).getInternalId();

                    if(result <= 0){
                        String message = importResult.getFailures().get(0).getMessages().get(0).getContent();
                        tracker.logSyncEvent(serviceType, "Activity upload failed with " + message);
                        result = -1;

                        if (useErrorNotification) {
                            mBuilder.setTicker(context.getString(R.string.upload_failed, context.getString(R.string.activity)));
                            mBuilder.setContentTitle(context.getString(R.string.upload_failed, context.getString(R.string.activity)));
                            mBuilder.setContentText(message);
                            mBuilder.setProgress(0, 0, false);
                            notifyNotification();
                        } else {
                            cancelNotification();
                        }
                    }
                }else{
                    // Neither successes nor failures reported: logged as an unknown error and
                    // shown with a placeholder text.
                    tracker.logSyncEvent(serviceType, "Unknown error while uploading file");
                    result = -1;

                    if (useErrorNotification) {
                        mBuilder.setTicker(context.getString(R.string.upload_failed, context.getString(R.string.activity)));
                        mBuilder.setContentTitle(context.getString(R.string.upload_failed, context.getString(R.string.activity)));
                        mBuilder.setContentText("??");
                        mBuilder.setProgress(0, 0, false);
                        notifyNotification();
                    } else {
                        cancelNotification();
                    }
                }
            }
        } catch (IOException e) {
            // Network errors are counted separately from other exceptions; both post the failure
            // notification and leave the result at -1.
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.upload_failed, context.getString(R.string.activity)), context.getString(R.string.no_internet_connect));
        } catch (Exception e){
            sendFailedNotification(e, context.getString(R.string.upload_failed, context.getString(R.string.activity)), e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * Change an activity.
     * @param gears list of all gears to link this activity
     * @param personalRecords list of all personal records to link this activity
     * @param json the new activity details as json
     * @param id the id of the activity to change
     * @return false when the change or the reload of the activity failed (the failure is already notified)
     */
    public boolean changeActivity(String displayName, Long id, String json, List<String> gears, List<Long> personalRecords) {
        // Sends the edited activity as a POST with x-http-method-override PUT, then reloads it
        // through loadSingleActivity so the database holds the server's version; gear and personal
        // records are linked only after that. Each failing step returns false after its own
        // failure notification. The json is parsed here only to read the name for notification
        // texts; the original string is what gets sent.
        JSON_ManualActivity jsonActivity = gson.fromJson(json, JSON_ManualActivity.class);

        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.uploading, jsonActivity.getActivityName()));
            mBuilder.setTicker(context.getString(R.string.uploading, jsonActivity.getActivityName()));
            mBuilder.setContentText(jsonActivity.getActivityName());
            notifyNotification();
        }

        String url = "https://connect.garmin.com/proxy/activity-service/activity/" + id;
        try{
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept-Encoding", "gzip, deflate");
            headers.put("Content-Type", "application/json; charset=UTF-8");
            headers.put("Accept", "application/json");
            headers.put("x-http-method-override", "PUT");

            httpHelper.postJson(url, headers, json);
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.upload_failed, jsonActivity.getActivityName()), context.getString(R.string.no_internet_connect));
            return false;
        } catch (Exception e){
            sendFailedNotification(e, context.getString(R.string.upload_failed, jsonActivity.getActivityName()), e.getLocalizedMessage());
            return false;
        }

        // loadSingleActivity stores the activity, recalculates statistics and cancels the progress
        // notification; if it fails, nothing is linked.
        if(!loadSingleActivity(id)){
            return false;
        }

        // Gear is linked and the activity's gear list then read again, only when at least one gear
        // id is given.
        if(gears != null && gears.size() > 0){
            GarminConnectGear connectGear = new GarminConnectGear(context, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);
            connectGear.linkActivitiesToGear(id, gears, true);
            connectGear.getActivityGears(id);
        }

        // The outcome of linking personal records is not checked, so the method still returns true
        // after this step.
        if(personalRecords != null && personalRecords.size() > 0){
            GarminConnectPersonalRecords connectPersonalRecords = new GarminConnectPersonalRecords(context, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);
            connectPersonalRecords.addPersonalRecordToActivitiesWithCatch(displayName, id, personalRecords);
        }

        Crashlytics.log(Log.INFO, "Garmin Connect", "Manual activity uploaded");
        tracker.logSyncEvent(serviceType, "Upload manual activity");

        if (useResultNotification) {
            String result = context.getString(R.string.uploading_finished, jsonActivity.getActivityName());
            mBuilder.setContentText(result);
            mBuilder.setTicker(result);
            mBuilder.setProgress(0, 0, false);
            notifyNotification();
        } else {
            cancelNotification();
        }
        return true;
    }

    /**
     * Delete activity.
     *
     * @param garminActivityId the garmin activity id to delete
     */
    public void deleteActivity(long garminActivityId) {
        // The overview is read only for the notification text, yet when progress notifications are
        // on, a missing local record ends the method before the online delete.
        if (useProgressNotification) {
            ActivityOverview activityOverview = activityTableHelper.getActivityOverview(garminActivityId);

            if (activityOverview == null) {
                return;
            }

            mBuilder.setContentText(context.getString(R.string.deleting, activityOverview.getActivityName()));
            mBuilder.setContentTitle(context.getString(R.string.deleting, context.getString(R.string.activity)));
            mBuilder.setTicker(context.getString(R.string.deleting, context.getString(R.string.activity)));
            mBuilder.setProgress(0, 2, false);
            notifyNotification();
        }

        String url = "https://connect.garmin.com/proxy/activity-service/activity/" + garminActivityId;

        // Starts from a copy of the helper's default headers, so the override and Accept entries
        // do not leak into other requests; the delete travels as a POST whose override names
        // DELETE.
        HashMap<String, String> params = new HashMap<>(httpHelper.defaultHeaders);
        params.put("x-http-method-override", "DELETE");
        params.put("Accept", "*/*");

        try {
            httpHelper.post(url, params);
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.deleted_failed), context.getString(R.string.no_internet_connect));
            return;
        } catch (Exception e){
            sendFailedNotification(e, context.getString(R.string.deleted_failed), e.getLocalizedMessage());
            return;
        }

        // Runs only after the remote delete succeeded; each gear linked to the activity is passed
        // to refreshGear by its uuid.
        List<Long> gears = new ActivityGearsTableHelper(context).selectGear(garminActivityId);
        GearTableHelper gearTableHelper = new GearTableHelper(context);
        GarminConnectGear connectGear = new GarminConnectGear(context, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);
        for(long gear : gears){
            connectGear.refreshGear(gearTableHelper.selectUuid(gear));
        }

        // Stored details are read before the parent row is deleted, because the child ids of a
        // multisport activity come from them; children are removed from the activity table only.
        JSON_Activity2 activity = activityTableHelper.getActivityDetails(garminActivityId, false);
        if(activity != null) {
            if (activity.getMetadataDTO() != null && activity.getMetadataDTO().getChildIds() != null) {
                for (long id : activity.getMetadataDTO().getChildIds()) {
                    activityTableHelper.delete(id);
                }
            }
        }

        // Rows for the activity itself are removed from all five per-activity tables.
        activityTableHelper.delete(garminActivityId);
        pointsTableHelper.delete(garminActivityId);
        measureTableHelper.delete(garminActivityId);
        labsTableHelper.delete(garminActivityId);
        lengthsTableHelper.delete(garminActivityId);

        if (useProgressNotification) {
            mBuilder.setContentText(context.getString(R.string.recalculating_statistic));
            mBuilder.setProgress(1, 2, false);
            notifyNotification();
        }

        // Recalculated directly, without the timing log that calculateDatebase adds.
        activitySummaryTableHelper.recalculateStatistics();

        if (useProgressNotification) {
            mBuilder.setContentText(context.getString(R.string.recalculating_statistic));
            mBuilder.setProgress(2, 2, false);
            notifyNotification();
        }

        tracker.logSyncEvent(serviceType, "Activity successfully deleted");

        if (useResultNotification) {
            mBuilder.setTicker(context.getString(R.string.deleting_finished, context.getString(R.string.activity)));
            notifyNotification();
        }

        // Cancelled even right after the result ticker is posted.
        cancelNotification();
    }

    /**
     * This method will find all activities, included their exercise data.
     *
     * @param maxActivities maximum count of activities to sync
     * @param baseGarminSyncAdapter the running syncAdapter
     */
    public void findAllActivities(int maxActivities, BaseGarminSyncAdapter baseGarminSyncAdapter) {
        // Runs a full sync: activity types first, then the total count, then pages of 10 through
        // findActivities. Paging ends when the count is reached, when the adapter stops, or when
        // the maxActivities limit applies. Ids from every page are gathered so that local
        // activities no longer listed online can be deleted, and statistics are recalculated at
        // the end.
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.activity_type)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.activity_type)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.activity_type)));
            notifyNotification();
        }

        // A failure loading activity types is only logged and tracked; the activity sync still
        // runs.
        try {
            List<JSON_ActivityTypeDTO> activityTypes = httpHelper.getObject("https://connect.garmin.com/proxy/activity-service/activity/activityTypes", new TypeToken<List<JSON_ActivityTypeDTO>>() {
            }.getType());
            activityTypeTableHelper.insert(activityTypes);
        } catch (Exception e) {
            e.printStackTrace();
            sendExceptionTracker(e);
        }

        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.activities)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.activities)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.activities)));
            notifyNotification();
        }

        // Reset so progress and the maxActivities test count from the start of this sync.
        counter = 0;
        List<Long> activityIds = new ArrayList<>();
        int count = 0;

        try {
            // If the count call returns null, count stays 0. The do-while then still runs one page
            // and stops, because the next start of 10 is not below 0.
            JSON_CountActivities activities = httpHelper.getObject("https://connect.garmin.com/proxy/activitylist-service/activities/count", JSON_CountActivities.class);

            if (activities != null) {
                count = activities.getTotalCount();
            }

            int limit = 10;
            int start = 0;

            do {
                // With count 25, pages start at 0, 10 and 20, and a start of 30 ends the loop.
                List<JSON_Activity_new> listActivities = findActivities(limit, start, count, baseGarminSyncAdapter);

                // A null page ends the method at once, with no recalculation, deletion or
                // notification.
                if (listActivities == null) {
                    return;
                }

                if(!canRunWifi(baseGarminSyncAdapter)){
                    break;
                }

                // Paging stops early only when all three hold: the table already holds count
                // activities, maxActivities is positive, and counter has reached it. For example,
                // with maxActivities 20 and 100 activities both online and stored, it stops after
                // the second full page at counter 20. A limit of zero or less never stops paging.
                if(activityTableHelper.getCount() != count || maxActivities <= 0 || counter < maxActivities){
                    //continue
                }else{
                    break;
                }

                // Ids are collected after the stop test, so a page that triggers a stop adds none.
                // That keeps activityIds below count and blocks the deletion step further down.
                for (JSON_Activity_new activity : listActivities) {
                    if (activity == null) {
                        continue;
                    }

                    long id = activity.getActivityId();

                    // Duplicates across pages are kept out so the size can be compared with count.
                    if (!activityIds.contains(id)) {
                        activityIds.add(id);
                    }
                }

                start += limit;
            } while (start < count);
        }  catch (JsonParseException e) {
            // Parse and network errors are counted and tracked, then end the sync after a timed
            // recalculation with the notification cancelled; other errors post a failure
            // notification instead.
            incrementParseException();
            e.printStackTrace();
            sendExceptionTracker(e);
            calculateDatebase();

            cancelNotification();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            sendExceptionTracker(e);
            incrementIoException();
            calculateDatebase();

            cancelNotification();
            return;
        } catch (Exception e){
            calculateDatebase();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.activities)), e.getLocalizedMessage());
            return;
        }

        int countDetails = activityTableHelper.getCount();

        // delete local activities which are no longer listed online
        if (activityIds.size() == count && countDetails >= activityIds.size()) {
            // Deletion runs only when every online id was collected and the table holds at least
            // that many rows. For example, with 25 online, 25 ids collected and 27 stored, the ids
            // from selectActivityId(0) that are not in the list are removed from all five tables.
            List<Long> deleteIds = activityTableHelper.selectActivityId(0);

            for (long id : deleteIds) {
                if (!activityIds.contains(id)) {
                    activityTableHelper.delete(id);
                    pointsTableHelper.delete(id);
                    measureTableHelper.delete(id);
                    labsTableHelper.delete(id);
                    lengthsTableHelper.delete(id);
                }
            }
        }

        // A positive count always gets a timed recalculation and the new/updated summary
        // notification, even when nothing changed on this run.
        if (count > 0) {
            calculateDatebase();

            setUpdatedNotification(counterNewItems, counterUpdatedItems);
        } else {
            // recalculate the statistics once if requested
            MultiprocessPreferences.MultiProcessSharedPreferences sharedPref = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
            // The flag defaults to true, so the first sync with no online activities recalculates
            // once and then stores false.
            boolean calcStatistic = sharedPref.getBoolean(KEY_PREF_RECALCULATE_STATISTIC, true);
            if(calcStatistic) {

                activitySummaryTableHelper.recalculateStatistics();

                MultiprocessPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean(KEY_PREF_RECALCULATE_STATISTIC, false);
                editor.apply();
            }

            // if no items was found
            if (useResultNotification) {
                // Shown only as a ticker, and cancelled right after.
                mBuilder.setTicker(context.getString(R.string.no_new_items_found));
                notifyNotification();
            }

            cancelNotification();
        }
    }

    /**
     * Loads an activity.
     *
     * @param id load the activity with the passed id
     * @return the loaded activity
     */
    public JSON_Activity2 getActivity(long id) throws Exception {
        // Returns the detail object as parsed by the HTTP helper; findActivities uses it for the
        // update date, saveSingleActivity for the full download.
        String url = "https://connect.garmin.com/proxy/activity-service/activity/" + id;
        return httpHelper.getObject(url, JSON_Activity2.class);
    }

    /**
     * Loads current origin activity file to local storage
     *
     * @param id the garmin activity id to download
     * @param exportType the export format
     * @param file the target file
     * @return the downloaded file
     */
    public File getActivityFile(long id, ExportType exportType, File file) throws IOException, WrongGarminResponseException {
        // Builds the export URL from the export type's string form and always asks for the full
        // file.
        String url = "https://connect.garmin.com/proxy/download-service/export/" + exportType.toString() + "/activity/" + id + "?full=true";

        // The target is deleted and recreated, so the download starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();

        return httpHelper.downloadFile(url, file);
    }

    /**
     * loads one activity from garmin connect and save into database
     *
     * @param activityId the id to load
     * @return true if download was successful
     */
    public boolean loadSingleActivity(long activityId) {
        // Stores the activity from saveSingleActivity, recalculates statistics and cancels the
        // progress notification. Every exception becomes a failure notification and a false
        // result.
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.activity)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.activity)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.activity)));
            notifyNotification();
        }

        try {
            JSON_Activity2 activity = saveSingleActivity(activityId);
            // saveSingleActivity writes laps, lengths, points, measures and child rows but not the
            // parent row, so the parent is inserted here.
            activityTableHelper.insert(activity);
            tracker.logSyncEvent(serviceType, "Loaded single activity");
        }catch (JsonParseException e) {
            incrementParseException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.activity)), context.getString(R.string.no_internet_connect));
            return false;
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.activity)), context.getString(R.string.no_internet_connect));
            return false;
        } catch (Exception e){
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.activity)), e.getLocalizedMessage());
            return false;
        }

        activitySummaryTableHelper.recalculateStatistics();

        cancelNotification();

        return true;
    }

    /**
     * Downloads an activity with its splits and points and stores everything except the activity
     * row itself, which callers insert. Multisport parents recurse into each child id and insert
     * the children in one batch. When the service returns nothing or an id of 0, stored activity,
     * lengths, laps and points rows for that id are removed and null is returned. Network and
     * parse errors are thrown to the caller.
     */
    public JSON_Activity2 saveSingleActivity(long activityId) throws Exception {
        JSON_Activity2 activity = getActivity(activityId);

        if (activity != null && activity.getActivityId() != 0) {
            JSON_ActivitySplits splits = getActivitySplits(activityId);

            // Lengths are cleared first because they are inserted lap by lap below, while the laps
            // go to their helper as a whole.
            lengthsTableHelper.delete(activity.getActivityId());

            labsTableHelper.insert(activity.getActivityId(), splits);

            // Laps are numbered from 1 in the order the service lists them, so the third lap's
            // lengths are stored with number 3.
            int lengthNo = 1;
            for(JSON_LapDTO lap : splits.getLapDTOs()){
                lengthsTableHelper.insert(activity.getActivityId(), lap.getLengthDTOs(), lengthNo++);
            }

            // A positive active length count marks a pool swim, which selects the swimDetails
            // endpoint.
            boolean isPool = (activity.getSummaryDTO().getNumberOfActiveLengths() != null && activity.getSummaryDTO().getNumberOfActiveLengths() > 0);
            JSON_ActivityPoints resultActivityPoints = getActivityPoints(activityId, isPool, pref_resolution_activity);

            // The same points response fills both the points and the measure tables.
            pointsTableHelper.insert(resultActivityPoints);
            measureTableHelper.insert(resultActivityPoints);
            connectWeather.getActivityWeather(activity.getActivityId());

            // Runs after both inserts because it is given the points and measure helpers; its
            // return value is not used here.
            activity.checkValidStartPosition(pointsTableHelper, measureTableHelper);

            // save all children
            if (activity.isMultiSportParent() && activity.getMetadataDTO() != null && activity.getMetadataDTO().getChildIds() != null) {
                List<JSON_Activity2> childActivities = new ArrayList<>();

                for (Long childId : activity.getMetadataDTO().getChildIds()) {
                    if(childId == null){
                        continue;
                    }

                    // Each child goes through this same method, so its own splits, points and
                    // nested children are stored. Null child ids and children that fail to load
                    // are skipped.
                    JSON_Activity2 child = saveSingleActivity(childId);

                    if(child != null){
                        childActivities.add(child);
                    }
                }

                activityTableHelper.insert(childActivities);
            }

            return activity;
        }

        activityTableHelper.delete(activityId);
        lengthsTableHelper.delete(activityId);
        labsTableHelper.delete(activityId);
        pointsTableHelper.delete(activityId);

        return null;
    }

    /**
     * Uploads an activity to garmin.
     *
     * @param gears list of all gears to link this activity
     * @param personalRecords list of all personal records to link this activity
     * @param upload the activity to upload.
     */
    public void uploadActivities(String displayName, ActivityToUpload upload, List<String> gears, List<Long> personalRecords) {
        // Uploads the file, then sets name, type, event, note, course and privacy on the created
        // activity through changeActivity. It finally posts a notification that opens the
        // activity's detail screen. Returns without further notice on an empty file name, a
        // missing file or a directory, and when uploadFile gives no id.
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.uploading, upload.Name));
            mBuilder.setTicker(context.getString(R.string.uploading, upload.Name));
            mBuilder.setContentText(upload.Name);
            notifyNotification();
        }

        if(upload.FileName.isEmpty()){
            return;
        }

        File file = new File(upload.FileName);

        if(!file.exists() || file.isDirectory()){
            return;
        }

        if (useProgressNotification) {
            // Two-step progress: 0 of 2 before the file upload, 1 of 2 before the details are
            // changed.
            mBuilder.setProgress(2, 0, false);
            notifyNotification();
        }

        long activityId = uploadFile(upload.FileName);

        // Only a positive id continues; uploadFile returns -1 on every failure.
        if(activityId <= 0){
            return;
        }

        JSON_ManualActivity newActivity = new JSON_ManualActivity();

        newActivity.setActivityId(activityId);
        // Summary and metadata are nulled, so the update sends explicit nulls for them; metadata
        // is rebuilt below only when a course is given.
        newActivity.setSummaryDTO(null);

        if(upload.Name != null && !upload.Name.isEmpty()) {
            newActivity.setActivityName(upload.Name);
        }

        if(upload.ActivityType != null) {
            // Type keys are the enum constant names in lower case; a missing type or event nulls
            // the whole DTO instead.
            newActivity.getActivityTypeDTO().setTypeKey(upload.ActivityType.toString().toLowerCase());
        }else{
            newActivity.setActivityTypeDTO(null);
        }

        if (upload.EventType != null) {
            newActivity.getEventTypeDTO().setTypeKey(upload.EventType.toString().toLowerCase());
        } else {
            newActivity.setEventTypeDTO(null);
        }

        newActivity.setMetadataDTO(null);

        if(upload.Note != null && !upload.Note.isEmpty()) {
            newActivity.setDescription(upload.Note);
        }

        if(upload.CourseId > 0) {
            if(newActivity.getMetadataDTO() == null){
                newActivity.setMetadataDTO(new JSON_MetadataManUpload());
            }
            newActivity.getMetadataDTO().setAssociatedCourseId(upload.CourseId);
        }

        if (upload.PrivacyType != null) {
            // Private maps to access type id 2 and groups to 4. Other values keep the default id
            // but still send their lower-cased name as key.
            switch (upload.PrivacyType) {
                case Private:
                    newActivity.getAccessControlRuleDTO().setTypeId(2);
                    break;
                case groups:
                    newActivity.getAccessControlRuleDTO().setTypeId(4);
                    break;
                default:
                    break;
            }

            newActivity.getAccessControlRuleDTO().setTypeKey(upload.PrivacyType.toString().toLowerCase());
        } else {
            newActivity.setAccessControlRuleDTO(null);
        }

        if (useProgressNotification) {
            mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.activity)));
            mBuilder.setProgress(2, 1, false);
            notifyNotification();
        }

        // serializeNulls makes the fields set to null above appear in the JSON as explicit nulls
        // instead of being dropped.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String jsonString = gson.toJson(newActivity);

        // changeActivity shows its own result notification. On success the one below then replaces
        // it with a tap target; on failure its failure notification stays.
        if (!changeActivity(displayName, activityId, jsonString, gears, personalRecords)) {
            return;
        }

        tracker.logSyncEvent(serviceType, "Uploaded activity");

        if (useResultNotification) {
            String result = context.getString(R.string.uploading_finished, upload.Name);
            mBuilder.setContentText(result);
            mBuilder.setTicker(result);
            mBuilder.setProgress(0, 0, false);

            // Tapping the notification opens ActivityDetailActivity with the new activity id in
            // its extras.
            Intent notificationIntent = new Intent(context, ActivityDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("ActivityDetailActivity.ActivityId", activityId);
            notificationIntent.putExtras(bundle);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request
            // code 0; FLAG_IMMUTABLE is added from API 23, where the constant exists.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
                            | (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            mBuilder.setContentIntent(contentIntent);
            notifyNotification();
        } else {
            cancelNotification();
        }
    }

    /**
     * Upload manual activities to garmin.
     *
     * @param displayName the display name used to link personal records
     * @param json the activities as json to upload
     * @param gears list of all gears to link this activity
     * @param personalRecords list of all personal records to link this activity
     */
    public void uploadManualActivities(String displayName, String json, List<String> gears, List<Long> personalRecords) {

        // Creates a new manual activity from the given JSON, takes the id from the service reply
        // and loads it through loadSingleActivity before linking gear and personal records. The
        // JSON is parsed locally only for the name shown in notifications.
        JSON_ManualActivity jsonActivity = gson.fromJson(json, JSON_ManualActivity.class);

        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.uploading, jsonActivity.getActivityName()));
            mBuilder.setTicker(context.getString(R.string.uploading, jsonActivity.getActivityName()));
            mBuilder.setContentText(jsonActivity.getActivityName());
            notifyNotification();
        }

        String url = "https://connect.garmin.com/proxy/activity-service/activity";
        long id;

        try {
            JSON_Result_ManualActivity result = httpHelper.postJsonObject(url, json, JSON_Result_ManualActivity.class);
            // The id comes from the service reply; any exception here, including one from a
            // missing reply, ends the upload with a failure notification.
            id = result.getActivityId();
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.upload_failed, jsonActivity.getActivityName()), context.getString(R.string.no_internet_connect));
            return;
        } catch (Exception e){
            sendFailedNotification(e, context.getString(R.string.upload_failed, jsonActivity.getActivityName()), e.getLocalizedMessage());
            return;
        }

        // If the new activity cannot be loaded, gear and records are not linked;
        // loadSingleActivity has already posted the failure.
        if(!loadSingleActivity(id)){
            return;
        }

        if(gears != null && gears.size() > 0){
            GarminConnectGear connectGear = new GarminConnectGear(context, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);
            connectGear.linkActivitiesToGear(id, gears, true);
            connectGear.getActivityGears(id);
        }

        if(personalRecords != null && personalRecords.size() > 0){
            GarminConnectPersonalRecords connectPersonalRecords = new GarminConnectPersonalRecords(context, tracker, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);
            connectPersonalRecords.addPersonalRecordToActivitiesWithCatch(displayName, id, personalRecords);
        }

        tracker.logSyncEvent(serviceType, "anual activity successfully deleted");

        // The result notification replaces whatever loadSingleActivity and the gear and record
        // steps left; without result notifications it is cancelled.
        if (useResultNotification) {
            String result = context.getString(R.string.uploading_finished, jsonActivity.getActivityName());
            mBuilder.setContentText(result);
            mBuilder.setTicker(result);
            mBuilder.setProgress(0, 0, false);
            notifyNotification();
        } else {
            cancelNotification();
        }
    }
}
