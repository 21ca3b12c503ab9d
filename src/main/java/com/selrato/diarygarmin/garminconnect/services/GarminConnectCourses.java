/*
 * Downloads Garmin Connect courses and stores them in the local SQLite course and course-point
 * tables. FindCourses fetches the course list once, compares each summary's update date with the
 * stored one, and fetches full details only for new or changed courses. It writes each course's
 * points right away and all course rows in one batch at the end. loadSingleCourse fetches and
 * stores one course by id with no date check. Both drive the inherited notification builder and
 * add counts to the SyncResult when one is given.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.course.CoursePointsTableHelper;
import com.selrato.diarygarmin.database.helper.course.CourseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_courseList;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Search for courses.
 */
public class GarminConnectCourses extends BaseGarminConnect {

    /**
     * Receives the full course object after each download, so its points are written before the
     * batched course rows.
     */
    private final CoursePointsTableHelper coursePointsTableHelper;
    private final CourseTableHelper courseTableHelper;

    public GarminConnectCourses(Context context, TrackerHelper tracker, SyncResult syncResult, boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper) {
        // Registers with the base class as the course service type with the treasure-map icon; the
        // base class supplies the notification builder, context and HTTP helper used below.
        super(context, tracker, ServiceType.course, syncResult, useProgressNotification, useResultNotification, useErrorNotification, R.drawable.ic_treasure_map, httpHelper);

        coursePointsTableHelper = new CoursePointsTableHelper(context);
        courseTableHelper = new CourseTableHelper(context);
    }

    /**
     * Its result is passed to both table helpers, and any request or parse exception propagates to
     * the caller's catch blocks.
     */
    private JSON_course getCourse(long courseId) throws Exception {
        String url = "https://connect.garmin.com/proxy/course-service/course/" + courseId;
        return httpHelper.getObject(url, JSON_course.class);
    }

    public void FindCourses(int limit, BaseGarminSyncAdapter syncAdapter) {
        if (useProgressNotification) {
            // Change the notification text
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.courses)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.courses)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.courses)));

            // Start the progress notification
            notifyNotification();
        }

        // The request always starts at position 1, and a limit of 0 or less drops the limit
        // parameter: limit 20 gives start=1&limit=20, and limit 0 gives start=1 alone.
        String url = "https://connect.garmin.com/proxy/courselist-service/courses?start=" + 1 + (limit > 0 ? "&limit=" + limit : "");

        // Counting from 1 makes the progress bar show the summary being handled, so the first of
        // 12 shows 1 of 12.
        int current = 1;
        int totalCount = 0;
        int inserted = 0;
        int updated = 0;

        try {
            // Load the list of all courses
            JSON_courseList courses = httpHelper.getObject(url, JSON_courseList.class);
            // The server's reported total sets the progress maximum, not the size of the returned
            // list.
            totalCount = courses.getTotalCourseCount();

            // Save the loaded courses to the database
            List<JSON_course> coursesList = new ArrayList<>();
            for (JSON_course summary : courses.getCourseList()) {
                // Break the loop if the wifi connection got lost or the activity is stopped
                if (!canRunWifi(syncAdapter))
                    break;

                // Select updated date
                String updatedDate = courseTableHelper.getUpdatedDate(summary.getCourseId());

                // Don't load the course if it is up to date
                if (updatedDate != null && updatedDate.equalsIgnoreCase(summary.getUpdateDate())) {
                    // A stored date equal to the summary's date, ignoring case, means no download;
                    // only the progress display advances.
                    if (useProgressNotification) {
                        mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.courses)));
                        mBuilder.setProgress(totalCount, current, false);
                        notifyNotification();
                    }
                } else {
                    // Increment counters
                    if (updatedDate != null && updatedDate.equals("not_found")) {
                        // A stored date of "not_found" counts as a new course, and any other
                        // mismatch, including null, counts as an update. Counting happens before
                        // the download, so a course whose fetch then fails is already counted.
                        inserted++;
                        if (syncResult != null)
                            syncResult.stats.numInserts++;
                    } else {
                        updated++;
                        if (syncResult != null)
                            syncResult.stats.numUpdates++;
                    }

                    if (useProgressNotification) {
                        // Change the notification text
                        mBuilder.setContentText(context.getString(R.string.downloading, current, totalCount));
                        mBuilder.setProgress(totalCount, current, false);

                        // Start the progress notification
                        notifyNotification();
                    }

                    JSON_course course = getCourse(summary.getCourseId());

                    // A returned id of 0 is treated as no course, so it is neither kept for the
                    // batch nor given points.
                    if (course.getCourseId() == 0)
                        continue;

                    coursesList.add(course);
                    // Points are stored per course at once, while course rows wait for the batch
                    // insert below. An exception partway through the loop leaves the points
                    // already written but skips the batch.
                    coursePointsTableHelper.insert(course);
                }

                current++;
            }

            // The batch insert is skipped when every course was up to date or skipped.
            if (coursesList.size() > 0)
                courseTableHelper.insert(coursesList);

            setUpdatedNotification(inserted, updated);
        } catch (IOException e) {
            // During a batch sync a network failure is only counted and sent to the tracker, and
            // the progress notification is removed without an error message, unlike other
            // exceptions.
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(
                    e,
                    context.getString(R.string.download_failed, context.getString(R.string.courses)),
                    e.getLocalizedMessage());
        }
    }

    public void loadSingleCourse(long courseId) {
        if (useProgressNotification) {
            // Change the notification text
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.course)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.course)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.course)));

            // Start the progress notification
            notifyNotification();
        }

        try {
            // The course is fetched and rewritten in both tables even when the stored copy is
            // current.
            JSON_course course = getCourse(courseId);

            // Insert the course to the sqlite database
            courseTableHelper.insert(course);
            coursePointsTableHelper.insert(course);

            // Cancel the progress notification
            cancelNotification();

            // Send tracker
            tracker.logSyncEvent(serviceType, "Downloaded course");

            // Always counted as an update, even for a course not stored before.
            if (syncResult != null)
                syncResult.stats.numUpdates++;
        } catch (IOException e) {
            // Unlike FindCourses, a network failure here shows a failure notification with the
            // no-connection text.
            incrementIoException();
            sendFailedNotification(e,
                    context.getString(R.string.download_failed,
                            context.getString(R.string.courses)),
                    context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            // Send an error notification
            sendFailedNotification(e,
                    context.getString(R.string.download_failed,
                            context.getString(R.string.courses)),
                    e.getLocalizedMessage());
        }
    }
}
