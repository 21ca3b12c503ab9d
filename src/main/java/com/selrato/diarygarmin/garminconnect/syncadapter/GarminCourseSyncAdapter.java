package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectCourses;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;

/**
 * Synchronization adapter for Garmin Connect courses
 */
public class GarminCourseSyncAdapter extends BaseGarminSyncAdapter {

    /**
     * Intent when synchronization finishes
     */
    public static final String SYNC_FINISHED = "com.selrato.diarygarmin.garminconnect.syncadapter.GarminCourseSyncAdapter.SYNC_FINISHED";

    /**
     * Course id to synchronize a single course
     */
    public static final String SYNC_SINGLE_COURSE = "single_course_to_sync";

    /**
     * Creates a new sync adapter for Garmin Connect courses
     *
     * @param application application to get preferences and send intents
     */
    public GarminCourseSyncAdapter(Application application) {
        super(application, ServiceType.course, "only_wifi_sync_courses", R.drawable.ic_treasure_map);
    }

    /**
     * Sends broadcast that the synchronization finished
     */
    @Override
    protected void raiseSyncFinished() {
        Intent update = new Intent(GarminCourseSyncAdapter.SYNC_FINISHED);
        application.sendBroadcast(update);
    }

    /**
     * Synchronize the courses
     *
     * @param extras extra bundle for synchronization
     * @param result result object
     */
    @Override
    public void sync(Bundle extras, SyncResult result) {
        // An exception from either step is logged and ends the run; the finally block still sets
        // the refresh flag and broadcasts SYNC_FINISHED.
        try {
            // courses
            GarminConnectCourses connect = new GarminConnectCourses(application, tracker, result, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

            // synchronize single course
            if (extras != null && extras.containsKey(SYNC_SINGLE_COURSE) && extras.getLong(SYNC_SINGLE_COURSE) != -1) {
                // A value of -1 skips the single load; any other value, including 0, is loaded.
                connect.loadSingleCourse(extras.getLong(SYNC_SINGLE_COURSE));
                // This flag is only set after the single load returned normally.
                GarminApp.MANAGER.TO_REFRESH_SINGLE_COURSE = true;
            }

            // synchronize all courses
            if (sync_all) {
                // The single course is fetched before the full list, and FindCourses always gets 0
                // here; no count preference is read for courses.
                connect.FindCourses(0, this);
            }

        } catch (Exception e) {
            tracker.logException(e);
        } finally {
            GarminApp.MANAGER.TO_REFRESH_COURSES = true;
            raiseSyncFinished();
        }
    }
}
