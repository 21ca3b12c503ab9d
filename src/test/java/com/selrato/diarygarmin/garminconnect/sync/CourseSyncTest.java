/*
 * Syncs two courses with their geo points from the test store into the local course table, then
 * renames one only in the store and checks that a run limited to it by SYNC_SINGLE_COURSE carries
 * the new name over.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.selrato.diarygarmin.database.helper.course.CourseTableHelper;
import com.selrato.diarygarmin.garminconnect.syncadapter.GarminCourseSyncAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sync courses; refresh one course. */
@RunWith(RobolectricTestRunner.class)
public class CourseSyncTest extends SyncTestBase {

    /**
     * The day in updateDate is formed by appending id to a fixed prefix, so ids must be 1 to 9 for
     * a valid date; every course gets the same distance and two geo points.
     */
    private void addCourse(long id, String name) {
        store.add("courses", json("{courseId:" + id + ",courseName:'" + name + "',updateDate:'2024-01-0" + id + " 10:00:00',distanceInMeters:5200,"
                + "startPoint:{latitude:47.0,longitude:8.0},geoPoints:[{latitude:47.0,longitude:8.0,elevation:400,distance:0,timestamp:1},"
                + "{latitude:47.01,longitude:8.01,elevation:420,distance:1400,timestamp:2}]}"));
    }

    @Test
    public void syncsCoursesAndRefreshesOne() throws Exception {
        addCourse(1, "Lake loop");
        addCourse(2, "Hill");

        ServiceHandler.startCourseServices(app, null);
        runner.runRequested();

        CourseTableHelper courses = new CourseTableHelper(app);
        assertEquals(2, courses.getCount());
        assertEquals("Hill", courses.select(2).getCourseName());
        // Both geo points of course 2 are stored with it.
        assertEquals(2, courses.select(2).getGeoPoints().size());

        // The rename happens in the store only; locally the course stays Hill until the
        // single-course run.
        store.find("courses", "courseId", 2).addProperty("courseName", "Big hill");
        Bundle single = new Bundle();
        single.putLong(GarminCourseSyncAdapter.SYNC_SINGLE_COURSE, 2);
        ServiceHandler.startCourseServices(app, single);
        runner.runRequested();
        assertEquals("Big hill", courses.select(2).getCourseName());
    }
}
