/*
 * Downloads training plans and workouts from Garmin Connect and mirrors them into local tables
 * through WorkoutTableHelper and TrainingPlanTableHelper. Progress goes to a notification builder,
 * and counts go to the optional SyncResult. The bulk methods fetch a summary list, download each
 * new or changed item in detail, then delete local rows that the list no longer holds. Fetching a
 * plan also fetches each workout its tasks reference. Both list loops call canRunWifi before each
 * item and break as soon as it returns false, while the refresh methods fetch one item on demand.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import androidx.core.app.NotificationCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.trainingplan.TrainingPlanTableHelper;
import com.selrato.diarygarmin.database.helper.workout.WorkoutTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_searchTrainingPlan;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingPlan;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingTask;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GarminConnectWorkout extends BaseGarminConnect {

    private final TrainingPlanTableHelper trainingPlanTableHelper;
    private final WorkoutTableHelper workoutTableHelper;

    public GarminConnectWorkout(Context context,
                                TrackerHelper tracker,
                                SyncResult syncResult,
                                boolean useProgressNotification,
                                boolean useResultNotification,
                                boolean useErrorNotification,
                                HttpHelper httpHelper) {
        // Registers this service with the base class as ServiceType.workout, with the stopwatch
        // icon and the HTTP helper that every request below goes through.
        super(context,
                tracker,
                ServiceType.workout,
                syncResult,
                useProgressNotification,
                useResultNotification,
                useErrorNotification,
                R.drawable.ic_stopwatch,
                httpHelper
                );
        this.workoutTableHelper = new WorkoutTableHelper(context);
        this.trainingPlanTableHelper = new TrainingPlanTableHelper(context);
    }

    /**
     * A null id or -1 means no plan and does nothing. Otherwise the plan is stored, then each
     * task's workout is downloaded, so a plan with 10 tasks where 7 carry a workout costs 8
     * requests.
     */
    private void getTrainingPlan(Long trainingPlanId) throws Exception {
        if (trainingPlanId != null && trainingPlanId != -1) {
            String url = "https://connect.garmin.com/proxy/trainingplan-service/trainingplan/" + trainingPlanId;
            JSON_trainingPlan trainingPlan = httpHelper.getObject(url, JSON_trainingPlan.class);
            trainingPlanTableHelper.insert(trainingPlan);

            if (trainingPlan != null && trainingPlan.getTaskList() != null) {
                for (JSON_trainingTask trainingTask : trainingPlan.getTaskList()) {
                    // Tasks without a workout object are skipped rather than failing the whole
                    // plan.
                    if (trainingTask.getTaskWorkout() != null)
                        getWorkout(trainingTask.getTaskWorkout().getWorkoutId());
                }
            }
        }
    }

    /**
     * Uses the same null or -1 guard as getTrainingPlan. Exceptions from the HTTP helper or the
     * insert are not caught here, so each caller decides how an IO error or other failure is
     * reported.
     */
    private void getWorkout(Long workoutId) throws Exception {
        if (workoutId != null && workoutId != -1) {
            String url = "https://connect.garmin.com/proxy/workout-service/workout/" + workoutId;
            JSON_workout workout = httpHelper.getObject(url, JSON_workout.class);
            workoutTableHelper.insert(workout);
        }
    }

    /**
     * A plan id not yet in the database triggers a full getTrainingPlan download, while a known id
     * only advances the progress bar. Known plans are therefore never re-downloaded here;
     * refreshTrainingPlan does that.
     */
    public void getTrainingPlans(BaseGarminSyncAdapter adapter) {
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.training_plans)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.training_plans)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.training_plans)));
            notifyNotification();
        }

        try {
            // The search requests at most 100 plans (start=1, limit=100), and the deletion pass
            // below compares local ids only against what this single page returns.
            String urlSearchTrainingPlan = "https://connect.garmin.com/proxy/trainingplan-service/trainingplan/plans?start=1&limit=100";
            JSON_searchTrainingPlan searchTrainingPlan = httpHelper.getObject(urlSearchTrainingPlan, JSON_searchTrainingPlan.class);

            // On a null response the notification is cancelled and nothing is counted or deleted.
            if (searchTrainingPlan == null) {
                cancelNotification();
                return;
            }

            int countAll = searchTrainingPlan.getTrainingPlanList().size();
            int countNew = 0;
            int i = 0;

            // The ids already stored decide new versus known. List.contains is a linear scan, so
            // this check costs old-list size per plan.
            List<Long> oldTrainingPlanIdList = trainingPlanTableHelper.selectIds();
            List<Long> newTrainingPlanIdList = new ArrayList<>();

            for (JSON_trainingPlan trainingPlan : searchTrainingPlan.getTrainingPlanList()) {
                if (canRunWifi(adapter)) {

                    if (oldTrainingPlanIdList.contains(trainingPlan.getTrainingPlanId())) {
                        if (useProgressNotification) {
                            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.training_plans)));
                            mBuilder.setProgress(countAll, i, false);
                            notifyNotification();
                        }
                    } else {
                        countNew++;
                        if (syncResult != null) {
                            syncResult.stats.numInserts++;
                        }

                        getTrainingPlan(trainingPlan.getTrainingPlanId());

                        if (useProgressNotification) {
                            // The message uses i before it is incremented, so the first downloaded
                            // plan shows as 0 of countAll.
                            mBuilder.setContentText(context.getString(R.string.downloading, i, countAll));
                            mBuilder.setProgress(countAll, i, false);
                            notifyNotification();
                        }
                    }
                    // Every visited id, new or known, is recorded here so the deletion pass keeps
                    // it.
                    newTrainingPlanIdList.add(trainingPlan.getTrainingPlanId());
                    i++;
                } else {
                    break;
                }
            }

            //Loop all training plans in old list. If dont' find in new list then remove from database
            for (Long oldTrainingPlanId : oldTrainingPlanIdList) {
                if (canRunWifi(adapter)) {
                    if (!newTrainingPlanIdList.contains(oldTrainingPlanId)) {
                        trainingPlanTableHelper.delete(oldTrainingPlanId);
                        if (syncResult != null) {
                            syncResult.stats.numDeletes++;
                        }
                    }
                } else {
                    break;
                }
            }

            // Only new plans are reported, and the changed count is passed as 0 because known
            // plans are never compared.
            setUpdatedNotification(countNew, 0);
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.training_plans)), e.getLocalizedMessage());
        }
    }

    /**
     * gets all workouts from Gariminconnect and stores them in the database
     */
    public void getWorkouts(BaseGarminSyncAdapter adapter) {
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.workouts)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.workouts)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.workouts)));
            notifyNotification();
        }

        try {
            // Requests up to 9999 of the user's own workouts in one call. Each summary carries the
            // updatedDate used below for change detection.
            String urlWorkouts = "https://connect.garmin.com/proxy/workout-service/workouts?start=1&limit=9999&myWorkoutsOnly=true&sharedWorkoutsOnly=false";
            // The anonymous TypeToken subclass keeps the generic List<JSON_workout> type at
            // runtime so the helper can deserialize a list rather than a single object.
            List<JSON_workout> workouts = httpHelper.getObject(urlWorkouts, new TypeToken<List<JSON_workout>>() {
            }.getType());

            if (workouts == null) {
                cancelNotification();
                return;
            }

            int countAll = workouts.size();
            int countNew = 0;
            int countChanged = 0;
            int i = 0;
            List<Long> workoutIdList = new ArrayList<>();
            for (JSON_workout workout : workouts) {
                if (canRunWifi(adapter)) {
                    // The id is recorded before the date check, so unchanged workouts are also
                    // protected from the deletion pass.
                    workoutIdList.add(workout.getWorkoutId());

                    // The stored date is compared case-insensitively with the server's. A value of
                    // "not_found" never matches a server date, so it is counted as an insert. A
                    // null value or a different date is counted as an update, and an equal date
                    // skips the download.
                    String updateDate = workoutTableHelper.getUpdatedDate(workout.getWorkoutId());

                    if (updateDate == null || !updateDate.equalsIgnoreCase(workout.getUpdatedDate())) {
                        if (updateDate != null && updateDate.equals("not_found")) {
                            countNew++;
                            if (syncResult != null) {
                                syncResult.stats.numInserts++;
                            }
                        } else {
                            countChanged++;
                            if (syncResult != null) {
                                syncResult.stats.numUpdates++;
                            }
                        }

                        getWorkout(workout.getWorkoutId());

                        if (useProgressNotification) {
                            mBuilder.setContentText(context.getString(R.string.downloading, i, countAll));
                            mBuilder.setProgress(countAll, i, false);
                            notifyNotification();
                        }
                    } else {
                        if (useProgressNotification) {
                            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.workouts)));
                            mBuilder.setProgress(countAll, i, false);
                            notifyNotification();
                        }
                    }
                    i++;
                } else {
                    break;
                }
            }

            //delete workouts which could not be found
            for (JSON_workout oldWorkout : workoutTableHelper.select()) {
                if (canRunWifi(adapter)) {
                    //Only delete workouts, which are not in a training plan
                    if (oldWorkout.getTrainingPlanId() == null && !workoutIdList.contains(oldWorkout.getWorkoutId())) {
                        workoutTableHelper.delete(oldWorkout.getWorkoutId());
                        if (syncResult != null) {
                            syncResult.stats.numDeletes++;
                        }
                    }
                } else {
                    break;
                }
            }

            // New and changed workouts are reported separately.
            setUpdatedNotification(countNew, countChanged);
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.workouts)), e.getLocalizedMessage());
        }
    }

    /**
     * Re-downloads one plan and all its task workouts whether or not it changed. On success a
     * tracker event is logged and the progress notification is cancelled. Both catch blocks return
     * first, so the failure notification they raise is not cancelled, and an IO error shows the
     * no-connection text instead of the exception message.
     */
    public void refreshTrainingPlan(Long trainingPlanId) {
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.training_plans)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.training_plans)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.training_plans)));
            notifyNotification();
        }

        try {
            getTrainingPlan(trainingPlanId);
            tracker.logSyncEvent(serviceType, "Downloaded training plan");
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.workouts)), context.getString(R.string.no_internet_connect));
            return;
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.workouts)), e.getLocalizedMessage());
            return;
        }

        cancelNotification();
    }

    /**
     * Same flow as refreshTrainingPlan for a single workout. A null or -1 id downloads nothing but
     * still logs the tracker event and cancels the notification.
     */
    public void refreshWorkout(Long workoutId) {
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.workouts)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.workouts)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.workouts)));
            notifyNotification();
        }

        try {
            getWorkout(workoutId);
            tracker.logSyncEvent(serviceType, "Downloaded workout");
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.workouts)), context.getString(R.string.no_internet_connect));
            return;
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.workouts)), e.getLocalizedMessage());
            return;
        }

        cancelNotification();
    }
}
