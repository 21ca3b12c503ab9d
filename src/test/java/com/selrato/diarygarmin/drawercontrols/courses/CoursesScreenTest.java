/*
 * Robolectric test of the course list and a course's details screen. The store gets two courses
 * and two activities. Course 2 names activity 101 as its source (sourceTypeId 1, sourcePk 101),
 * and activity 102 is tied to course 2 through associatedCourseId. After the sync, clicking "Lake
 * loop" starts CourseDetailActivity. Its overview page shows the source activity and its
 * activities page lists only the tied one.
 */
package com.selrato.diarygarmin.drawercontrols.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.courses.details.CourseDetailActivity;
import com.selrato.diarygarmin.drawercontrols.courses.overview.CoursesDrawerFragment;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The course list; a course with its overview, the activity it was made from, its map tab and its activities. */
@RunWith(RobolectricTestRunner.class)
public class CoursesScreenTest {
    /**
     * Supplies the store that the courses and activities are added to.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void courseShowsOverviewSourceAndActivities() throws Exception {
        Store store = server.store();
        store.add("courses", TestActivities.json("{courseId:1,courseName:'Hill',updateDate:'2024-01-01 10:00:00',distanceInMeters:900,startPoint:{latitude:47.0,longitude:8.0},geoPoints:[]}"));
        // The second course names activity 101 as its source and has two geo points with distances
        // 0 and 1400.
        store.add("courses", TestActivities.json("{courseId:2,courseName:'Lake loop',updateDate:'2024-01-02 10:00:00',distanceInMeters:5200,"
                + "elevationGainMeter:120,elevationLossMeter:110,sourceTypeId:1,sourcePk:101,"
                + "startPoint:{latitude:47.0,longitude:8.0},geoPoints:[{latitude:47.0,longitude:8.0,elevation:400,distance:0,timestamp:1},"
                + "{latitude:47.01,longitude:8.01,elevation:420,distance:1400,timestamp:2}]}"));
        TestActivities.put(store, 101, "Scouting run", "2024-05-01T07:30:00.0", 6);
        // associatedCourseId 2 makes this run one of Lake loop's activities.
        TestActivities.put(store, 102, "Lake run", "2024-05-02T07:30:00.0", 6).getAsJsonObject("metadataDTO").addProperty("associatedCourseId", 2);
        ScreenTesting.synced("ActivityContentProvider", "CourseContentProvider");

        AppCompatActivity host = ScreenTesting.host(new CoursesDrawerFragment());
        ListView list = host.findViewById(R.id.listview);
        // Waits until both courses show, then clicks Lake loop by name.
        ScreenTesting.settle(() -> list.getChildCount() == 2, 3000);
        ScreenTesting.click(list, "Lake loop");

        CourseDetailActivity detail = ScreenTesting.start(CourseDetailActivity.class, shadowOf(host).getNextStartedActivity());
        ViewPager pager = detail.findViewById(R.id.pager);
        // Waits until the overview shows the source activity's name.
        ScreenTesting.settle(() -> ScreenTesting.texts(pager).contains("Scouting run"), 3000);
        assertEquals(3, pager.getAdapter().getCount()); // overview, map, activities
        // Page 1 is titled with the map string.
        assertEquals(detail.getString(R.string.map), pager.getAdapter().getPageTitle(1));
        List<String> overview = ScreenTesting.texts(pager);
        assertTrue(overview.toString(), overview.contains("Scouting run"));

        // The activities tab lists Lake run only; the source activity Scouting run is not among
        // them, so its row is -1.
        ListView activities = ScreenTesting.page(pager, 2).findViewById(R.id.listview);
        ScreenTesting.settle(() -> ScreenTesting.row(activities, "Lake run") >= 0, 3000);
        assertTrue(ScreenTesting.texts(activities).toString(), ScreenTesting.row(activities, "Lake run") >= 0);
        assertEquals(-1, ScreenTesting.row(activities, "Scouting run"));
    }
}
