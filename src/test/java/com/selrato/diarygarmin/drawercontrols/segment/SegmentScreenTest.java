/*
 * Checks the segment screens. Two segments and three efforts on one of them are stored and synced,
 * and the segment list is hosted. Clicking a segment opens SegmentDetailActivity with five pages.
 * The all leaderboard is checked in time order and again after the name sort, and the connections
 * leaderboard is checked to show only connected users.
 */
package com.selrato.diarygarmin.drawercontrols.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.segment.details.SegmentDetailActivity;
import com.selrato.diarygarmin.drawercontrols.segment.overview.SegmentDrawerFragment;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The segment list; a segment's overview, map tab and the three leaderboards with their sorts. */
@RunWith(RobolectricTestRunner.class)
public class SegmentScreenTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Stores segment pk with the uuid "seg-" plus pk, so segment 11 gets the uuid that effort()
     * ties every effort to; both segments share the same distance, grade and two-point track.
     */
    private void segment(Store store, long pk, String name, String created) {
        store.add("segments", TestActivities.json("{segmentPk:" + pk + ",uuid:'seg-" + pk + "',name:'" + name + "',distance:1200,activityTypePk:1,grade:4.2,"
                + "createDate:'" + created + "',lastModifiedDate:'" + created + "',geoPoints:[{latitude:47.0,longitude:8.0,elevation:400,distance:0,timestamp:1},"
                + "{latitude:47.01,longitude:8.0,elevation:450,distance:1200,timestamp:2}]}"));
    }

    /**
     * Adds an effort on segment 11 only, whatever the profile. The activity id is 11000 plus the
     * profile id, so profile 5 gives 11005, and the elapsed milliseconds decide the time ranking.
     */
    private void effort(Store store, long profile, String name, long millis) {
        store.add("segmentEfforts", TestActivities.json("{segmentUUID:'seg-11',socialProfilePk:" + profile + ",displayName:'" + name + "',fullName:'" + name
                + "',averageHeartRate:150,averageCadence:80,averagePower:0,elapsedMilliseconds:" + millis + ",activityID:" + (11000 + profile) + ",activityCreatedDate:1709460900000}"));
    }

    @Test
    public void segmentShowsOverviewAndSortableLeaderboards() throws Exception {
        Store store = server.store();
        segment(store, 11, "Climb", "Mar 5, 2024 10:15:00 AM");
        segment(store, 12, "Sprint", "Mar 3, 2024 10:15:00 AM");
        // Only user 77 is a connection, which is why friend and not stranger is expected on the
        // connections leaderboard.
        store.add("connections", TestActivities.json("{userId:77,displayName:'friend'}"));
        effort(store, 5, "stranger", 200000);
        effort(store, 77, "friend", 300000);
        effort(store, StandInServerRule.PROFILE_ID, "me", 400000);
        ScreenTesting.synced("SegmentContentProvider");

        AppCompatActivity host = ScreenTesting.host(new SegmentDrawerFragment());
        ListView list = host.findViewById(R.id.listview);
        // Two segments give two rows; Climb is clicked because it is segment 11, the one with the
        // efforts.
        ScreenTesting.settle(() -> list.getChildCount() == 2, 3000);
        ScreenTesting.click(list, "Climb");

        SegmentDetailActivity detail = ScreenTesting.start(SegmentDetailActivity.class, shadowOf(host).getNextStartedActivity());
        ViewPager pager = detail.findViewById(R.id.pager);
        ScreenTesting.settle(() -> pager.getAdapter().getCount() == 5, 3000);
        // overview, map, your rank, connections, all
        assertEquals(detail.getString(R.string.map), pager.getAdapter().getPageTitle(1));
        assertEquals(detail.getString(R.string.all), pager.getAdapter().getPageTitle(4));
        ScreenTesting.settle(() -> ScreenTesting.texts(pager).contains("stranger"), 3000);
        assertTrue(ScreenTesting.texts(pager).toString(), ScreenTesting.texts(pager).contains("stranger")); // leader card

        ListView all = ScreenTesting.page(pager, 4).findViewById(R.id.listview);
        ScreenTesting.settle(() -> all.getChildCount() == 3, 3000);
        // Ranked by elapsed time: stranger with 200000 is row 0, friend with 300000 is row 1 and
        // me with 400000 is row 2.
        assertEquals(0, ScreenTesting.row(all, "stranger"));
        assertEquals(2, ScreenTesting.row(all, "me"));
        // sort by name
        Fragment allPage = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        allPage.onOptionsItemSelected(new RoboMenuItem(1));
        ScreenTesting.settle(() -> ScreenTesting.row(all, "friend") == 0, 3000);
        // By name the order becomes friend, me, stranger, so friend moves up to row 0 and stranger
        // down to row 2.
        assertEquals(0, ScreenTesting.row(all, "friend"));
        assertEquals(2, ScreenTesting.row(all, "stranger"));

        ListView connections = ScreenTesting.page(pager, 3).findViewById(R.id.listview);
        ScreenTesting.settle(() -> connections.getChildCount() > 0, 3000);
        assertTrue(ScreenTesting.row(connections, "friend") >= 0);
        // A result of -1 means the name is not listed, so stranger, who is not a connection, must
        // be missing here.
        assertEquals(-1, ScreenTesting.row(connections, "stranger"));
    }
}
