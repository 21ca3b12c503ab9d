/*
 * Talks to Garmin Connect's personal-record and badge services and mirrors what they return into
 * local tables. A change to an activity's records first removes the chosen records with
 * DELETE-override POSTs, then adds new ones with PUT-override POSTs. The value of each added
 * record is read from the locally stored activity summary, and afterwards the whole record list is
 * downloaded again. Each download method fetches a JSON list through httpHelper using a Gson
 * TypeToken and hands it to a table helper. Progress state lives in the base class's mBuilder. The
 * private add and remove methods throw, and their public callers catch and report the failures.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import androidx.core.app.NotificationCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.records.BadgeTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordTypeTableHelper;
import com.selrato.diarygarmin.exceptions.WrongGarminResponseException;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_add_record_to_activity;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_badge;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_activity;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_type;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads the personal records and badges.
 */
public class GarminConnectPersonalRecords extends BaseGarminConnect {
    /**
     * Stores the downloaded record types; created once in the constructor and written by
     * getPersonalRecordTypes.
     */
    private final PersonalRecordTypeTableHelper personalRecordTypeTableHelper;
    /**
     * Stores the user's downloaded records; written by getPersonalRecords.
     */
    private final PersonalRecordActivityTableHelper personalRecordActivityTableHelper;
    /**
     * Stores the downloaded badges; written by getBadges.
     */
    private final BadgeTableHelper badgeTableHelper;

    /**
     * The base class receives the personal_records service type and the trophy icon, and holds the
     * context, tracker, builder and httpHelper used by every method here.
     */
    public GarminConnectPersonalRecords(Context context,
                                        TrackerHelper tracker, SyncResult syncResult,
                                        boolean useProgressNotification, boolean useResultNotification,
                                        boolean useErrorNotification, HttpHelper httpHelper) {
        super(context, tracker, ServiceType.personal_records, syncResult,
                useProgressNotification, useResultNotification, useErrorNotification,
                R.drawable.ic_trophy, httpHelper);

        personalRecordTypeTableHelper = new PersonalRecordTypeTableHelper(context);
        personalRecordActivityTableHelper = new PersonalRecordActivityTableHelper(context);
        badgeTableHelper = new BadgeTableHelper(context);
    }

    /**
     * Adds the list of personal record types as personal records to an activity.
     *
     * @param activityId the activity id where the personal records will be added to
     * @param prTypeIds  the list of personal record types that should be added to that activity
     */
    private void addPersonalRecordToActivities(long activityId, List<Long> prTypeIds) throws Exception {
        // An id of -1 means there is no activity, so nothing is sent, shown or logged.
        if (activityId == -1)
            return;

        // Returning early on a null or empty list means no notification is shown and the activity
        // details are never loaded.
        if (prTypeIds == null || prTypeIds.size() == 0)
            return;

        // Title, ticker and text all show the same "changing personal records" string.
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.title_changing, context.getString(R.string.personal_records)));
            mBuilder.setTicker(context.getString(R.string.title_changing, context.getString(R.string.personal_records)));
            mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.personal_records)));
            notifyNotification();
        }

        final PersonalRecordTypeTableHelper recordTypeTableHelper = new PersonalRecordTypeTableHelper(context);

        // get the distance, time, etc., to add the record
        JSON_Activity2 activity = new ActivityTableHelper(context).getActivityDetails(activityId, false);

        // Each type id is handled on its own, and one that is skipped does not stop the rest of
        // the loop.
        for (int i = 0; i < prTypeIds.size(); i++) {
            final Long prTypeId = prTypeIds.get(i);
            // The type comes from the local table, so types that getPersonalRecordTypes has not
            // stored are skipped without any request.
            final JSON_personal_record_type type = recordTypeTableHelper.select(prTypeId.longValue());

            if (type == null)
                continue;

            // The activity and type ids are sent as strings.
            final JSON_add_record_to_activity record = new JSON_add_record_to_activity();
            record.setActivityId(String.valueOf(activityId));
            record.setTypeId(String.valueOf(prTypeId));

            final Double value;
            // The type key picks a summary field: max elevation uses elevation gain, max power
            // uses the twenty-minute max power, the farthest keys use distance, and the
            // fixed-distance efforts use duration. Step keys set null so they are skipped further
            // down, and the default branch's continue moves on to the next id.
            switch (type.getKey()) {
                case "pr.label.max.elev":
                    value = activity.getSummaryDTO().getElevationGain();
                    break;
                case "pr.label.max.power":
                    value = activity.getSummaryDTO().getMaxPowerTwentyMinutes();
                    break;
                case "pr.label.farthest.cycle":
                case "pr.label.farthest.run":
                    value = activity.getSummaryDTO().getDistance();
                    break;
                case "pr.label.1k.run":
                case "pr.label.1mile.run":
                case "pr.label.half.marathon":
                case "pr.label.5k.run":
                case "pr.label.40k.cycle":
                case "pr.label.10k.run":
                case "pr.label.full.marathon":
                    value = activity.getSummaryDTO().getDuration();
                    break;
                case "pr.label.steps.longest.streak":
                case "pr.label.steps.current.streak":
                case "pr.label.steps.best.day":
                case "pr.label.steps.best.week":
                case "pr.label.steps.best.month":
                    value = null;
                    break;
                default:
                    continue;
            }

            // A null here covers the step keys as well as any summary field this activity lacks.
            if (value == null)
                continue;

            // String.valueOf on the Double gives text such as "1234.5" for a duration of 1234.5.
            record.setValue(String.valueOf(value));
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept-Encoding", "gzip, deflate, sdch");
            headers.put("Content-Type", "application/json; charset=UTF-8");
            headers.put("Accept", "application/json");
            // The request goes out as a POST that carries a PUT override header.
            headers.put("X-HTTP-Method-Override", "PUT");

            // serializeNulls keeps unset fields of the record in the JSON as explicit nulls
            // instead of dropping them.
            Gson gson = new GsonBuilder().serializeNulls().create();
            final String payload = gson.toJson(record);
            //noinspection unused
            httpHelper.postJsonObject("https://connect.garmin.com/proxy/personalrecord-service/personalrecord/",
                    payload, headers, JSON_personal_record_activity.class);
        }
        // The count is the size of the input list, including skipped types; for example, three ids
        // with one unknown key log 3 although only two requests were sent.
        tracker.logSyncEvent(serviceType, "Assigned " + prTypeIds.size() + " records to an activity");
    }

    /**
     * Removes the list of personal records from an activity.
     *
     * @param activityId the activity id
     * @param prTypeIds  the list of personal record types that should be removed
     */
    private void removePersonalRecordFromActivities(long activityId, List<Long> prTypeIds) throws IOException, WrongGarminResponseException {
        // As with adding, an activity id of -1 means there is nothing to remove.
        if (activityId == -1)
            return;

        // A null or empty list returns before any notification or table read.
        if (prTypeIds == null || prTypeIds.size() == 0)
            return;

        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.title_changing, context.getString(R.string.personal_records)));
            mBuilder.setTicker(context.getString(R.string.title_changing, context.getString(R.string.personal_records)));
            mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.personal_records)));
            notifyNotification();
        }

        // Records come from the local table, so only records already stored by getPersonalRecords
        // can be removed, since their server ids build the URL.
        PersonalRecordActivityTableHelper activityTableHelper = new PersonalRecordActivityTableHelper(context);
        List<JSON_personal_record_activity> allRecords = activityTableHelper.selectActivity(activityId);
        for (JSON_personal_record_activity record : allRecords) {
            // A record is skipped unless its type id appears in the removal list.
            if (!prTypeIds.contains(record.getTypeId()))
                continue;

            // The record's server id is appended to the record endpoint.
            final String url = "https://connect.garmin.com/proxy/personalrecord-service/personalrecord/" + record.getId();
            // Copying defaultHeaders lets the override headers be added without changing the
            // helper's shared map.
            final HashMap<String, String> headers = new HashMap<>(httpHelper.defaultHeaders);
            // The POST is turned into a DELETE by this override header.
            headers.put("x-http-method-override", "DELETE");
            headers.put("Accept", "*/*");
            //noinspection unused
            httpHelper.post(url, headers);
        }
        // As with adding, the logged count is the size of the requested list, not the number of
        // deletions sent.
        tracker.logSyncEvent(serviceType, "Removed " + prTypeIds.size() + " records of an activity");
    }

    /**
     * Adds the records and then refreshes the list. If adding throws, the refresh is skipped. An
     * IOException raises the IO counter and shows the no-internet message, and any other exception
     * shows its own localized message.
     */
    void addPersonalRecordToActivitiesWithCatch(String username, long activityId, List<Long> recordTypeIds) {
        try {
            addPersonalRecordToActivities(activityId, recordTypeIds);
            getPersonalRecords(username);

        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing, context.getString(R.string.personal_records)), context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing, context.getString(R.string.personal_records)), e.getLocalizedMessage());
        }
    }

    /**
     * Changes the personal records for the given activity.
     *
     * @param username        the user name
     * @param activityId      the activity id
     * @param prTypeAddIds    the list of personal record types that should be created
     * @param prTypeRemoveIds the list of personal records that should be removed
     */
    public void changePersonalRecordsOnActivity(String username, long activityId, List<Long> prTypeAddIds, List<Long> prTypeRemoveIds) {
        try {
            // Each non-empty list counts as one step, plus one final step for the refresh. With
            // both lists filled, max is 3 and progress goes 0/3 before removal, 1/3 before adding
            // and 2/3 before the refresh; with only additions it goes 0/2, then 1/2.
            final int removeStepCount = (prTypeRemoveIds == null || prTypeRemoveIds.size() <= 0) ? 0 : 1;
            final int addStepCount = (prTypeAddIds == null || prTypeAddIds.size() <= 0) ? 0 : 1;
            final int maxStepCount = 1 + removeStepCount + addStepCount;

            int stepCount = 0;
            // Removal runs before adding, so a type found in both lists is first deleted and then
            // recreated.
            if (prTypeRemoveIds != null && prTypeRemoveIds.size() > 0) {
                if (useProgressNotification) {
                    mBuilder.setProgress(maxStepCount, stepCount, false);
                    notifyNotification();
                }

                removePersonalRecordFromActivities(activityId, prTypeRemoveIds);
                stepCount++;
            }

            if (prTypeAddIds != null && prTypeAddIds.size() > 0) {
                if (useProgressNotification) {
                    mBuilder.setProgress(maxStepCount, stepCount, false);
                    notifyNotification();
                }

                addPersonalRecordToActivities(activityId, prTypeAddIds);
                stepCount++;
            }

            if (useProgressNotification) {
                mBuilder.setProgress(maxStepCount, stepCount, false);
                notifyNotification();
            }

            // The refresh catches exceptions from its download inside getPersonalRecords, so the
            // catches below mostly see failures from removing or adding.
            getPersonalRecords(username);
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing, context.getString(R.string.personal_records)), context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing, context.getString(R.string.personal_records)), e.getLocalizedMessage());
        }

    }

    /**
     * Downloads the badges for the given username.
     *
     * @param username the user name
     */
    public void getBadges(String username) {
        // In NotificationCompat, setProgress(0, 0, false) hides the progress bar left over from an
        // earlier step.
        if (useProgressNotification) {
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.badges)));
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.badges)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.badges)));
            mBuilder.setProgress(0, 0, false);
            notifyNotification();
        }

        try {
            // The username is URL-encoded as UTF-8 before it becomes a path segment.
            String url = "https://connect.garmin.com/proxy/badge-service/badge/userBadges/" + URLEncoder.encode(username, "UTF-8");
            // The anonymous TypeToken subclass keeps the generic list type available at runtime
            // for deserializing.
            Type myType = new TypeToken<ArrayList<JSON_badge>>() {
            }.getType();

            // The result can be null; the image loop guards against that, but insert still
            // receives whatever came back.
            List<JSON_badge> allBadges = httpHelper.getObject(url, myType);

            // save all images
            if (allBadges != null) {
                for (JSON_badge badge : allBadges) {
                    // Each remote image URL is replaced by the value saveWebFile returns, so the
                    // stored badges refer to that value.
                    badge.setBadgeImageSmallUrl(LocalImageLoader.saveWebFile(badge.getBadgeImageSmallUrl(), context));
                    badge.setBadgeImageUrl(LocalImageLoader.saveWebFile(badge.getBadgeImageUrl(), context));
                }
            }

            // The badge list is written to the local table, and the progress notification is
            // cancelled only after this succeeds.
            badgeTableHelper.insert(allBadges);
            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.badges)), e.getLocalizedMessage());
        }
    }

    /**
     * Downloads the record types available to the user and stores them;
     * addPersonalRecordToActivities looks these stored types up by id.
     */
    public void getPersonalRecordTypes(String username) {
        if (useProgressNotification) {
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.personal_records)));
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.personal_records)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.personal_records)));
            notifyNotification();
        }

        try {
            // The username is encoded as UTF-8 before being appended to the record-type endpoint.
            final String url = "https://connect.garmin.com/proxy/personalrecord-service/personalrecordtype/prtypes/" + URLEncoder.encode(username, "UTF-8");
            final Type myType = new TypeToken<ArrayList<JSON_personal_record_type>>() {
            }.getType();
            final List<JSON_personal_record_type> allPersonalRecordTypes = httpHelper.getObject(url, myType);

            // The list is inserted exactly as returned, null included.
            personalRecordTypeTableHelper.insert(allPersonalRecordTypes);
            cancelNotification();
        } catch (IOException e) {
            // Network failures are counted and reported to the tracker, and the notification is
            // removed without showing an error.
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.personal_records)), e.getLocalizedMessage());
        }
    }

    /**
     * Downloads every personal record of the user and stores it. This runs after each add or
     * remove so the local table matches the server, which removePersonalRecordFromActivities
     * depends on.
     */
    public void getPersonalRecords(String username) {
        if (useProgressNotification) {
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.personal_records)));
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.personal_records)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.personal_records)));
            notifyNotification();
        }

        try {
            final String url = "https://connect.garmin.com/proxy/personalrecord-service/personalrecord/prs/" + URLEncoder.encode(username, "UTF-8");
            final Type myType = new TypeToken<ArrayList<JSON_personal_record_activity>>() {
            }.getType();
            final List<JSON_personal_record_activity> allPersonalRecords = httpHelper.getObject(url, myType);

            // Stored records carry the server ids that removal later uses to build its DELETE
            // URLs.
            personalRecordActivityTableHelper.insert(allPersonalRecords);
            cancelNotification();
        } catch (IOException e) {
            // As with record types, a network failure is counted, sent to the tracker and ends
            // with the notification cancelled.
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.personal_records)), e.getLocalizedMessage());
        }
    }
}
