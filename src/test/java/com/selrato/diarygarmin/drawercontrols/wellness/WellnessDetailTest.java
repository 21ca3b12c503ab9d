/*
 * Drives the wellness day screen against the rule's server. Each test puts a day in the server
 * store and syncs it through the named content providers. It then opens WellnessDetailActivity on
 * an id made of profile id and day, and reads the pages of its pager. Each test then changes the
 * stored summary on the server and calls onRefresh, so the new value can only appear after the
 * SyncRunner runs the sync that the refresh requested.
 */
package com.selrato.diarygarmin.drawercontrols.wellness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A wellness day in detail (cards, steps by time of day, activities) and its refresh, own and a connection's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WellnessDetailTest {
    /**
     * User id of the connection; as a long it is concatenated with the day string, so both the
     * screen's id and the server uuid are 77 followed by the day.
     */
    private static final long ANNA = 77;

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void ownDayShowsItsCardsStepsAndActivitiesAndRefreshes() throws Exception {
        String day = WellnessData.day(1);
        WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, day, 12000);
        // An activity at 08:00 on the same day, owned by the own profile, so the activities page
        // has a row to show.
        server.store().add("activities", JsonParser.parseString("{activityId:501,activityName:'Morning run',userProfileId:"
                + StandInServerRule.PROFILE_ID + ",activityTypeDTO:{typeId:1,typeKey:'running'},eventTypeDTO:{typeId:9,typeKey:'uncategorized'},"
                + "summaryDTO:{startTimeLocal:'" + day + "T08:00:00.0',startTimeGMT:'" + day + "T08:00:00.0',distance:5000,duration:1500,calories:400},"
                + "metadataDTO:{lastUpdateDate:'" + day + "T08:00:00.0'}}"));
        // runRequested on this runner is what later runs any sync the screen asks for.
        SyncRunner runner = ScreenTesting.synced("WellnessContentProvider", "ActivityContentProvider");

        WellnessDetailActivity activity = open(StandInServerRule.PROFILE_ID + day, false);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        View general = ScreenTesting.page(pager);
        // daily goal and breakdown pies, the heart-rate graph, the floors
        assertEquals(2, ScreenTesting.views(general, PieGraph.class).size());
        assertEquals(1, ScreenTesting.views(general, LineGraph.class).size());
        assertTrue(ScreenTesting.texts(general).toString(), ScreenTesting.texts(general).containsAll(List.of("12", "9", "48 bpm")));

        pager.setCurrentItem(1);
        ScreenTesting.settle(500);
        // The time-of-day page shows exactly one text, Morning, and one line graph.
        assertEquals(List.of("Morning"), ScreenTesting.texts(ScreenTesting.page(pager)));
        assertEquals(1, ScreenTesting.views(ScreenTesting.page(pager), LineGraph.class).size());
        pager.setCurrentItem(2);
        // The activities page fills asynchronously, so this polls for the run's name for up to
        // 3000 ms before asserting.
        ScreenTesting.settle(() -> ScreenTesting.texts(ScreenTesting.page(pager)).contains("Morning run"), 3000);
        assertTrue(ScreenTesting.texts(ScreenTesting.page(pager)).contains("Morning run"));

        // refresh of the day: the server now has more floors
        pager.setCurrentItem(0);
        // Checked first, so that seeing 30 after the refresh proves the refresh brought it and not
        // the first load.
        assertFalse(ScreenTesting.texts(ScreenTesting.page(pager)).contains("30"));
        // Only the server copy changes; the screen stays stale until a sync pulls the value in.
        server.store().find("dailySummaries", "uuid", StandInServerRule.PROFILE_ID + day).addProperty("floorsAscended", 30);
        activity.onRefresh();
        // onRefresh only requests the sync; running it here is what reaches the server.
        runner.runRequested();
        ScreenTesting.settle(() -> ScreenTesting.texts(ScreenTesting.page(pager)).contains("30"), 3000);
        assertTrue(ScreenTesting.texts(ScreenTesting.page(pager)).contains("30"));
    }

    @Test
    public void connectionDayRefreshesThroughTheConnectionSync() throws Exception {
        String day = WellnessData.day(1);
        server.store().add("connections", JsonParser.parseString("{userId:" + ANNA + ",displayName:'anna',fullName:'Anna A.'}"));
        WellnessData.day(server.store(), ANNA, day, 9000);
        SyncRunner runner = ScreenTesting.synced("ConnectionContentProvider");

        WellnessDetailActivity activity = open(ANNA + day, true);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertTrue(ScreenTesting.texts(ScreenTesting.page(pager)).contains("12"));

        server.store().find("dailySummaries", "uuid", ANNA + day).addProperty("floorsAscended", 30);
        activity.onRefresh();
        SwipeRefreshLayout pull = activity.findViewById(R.id.ptr_layout);
        // The indicator is on right after onRefresh, while the requested sync has not yet run.
        assertTrue(pull.isRefreshing());
        runner.runRequested();
        // the end of the connection sync reloads the open screen and ends its refresh indicator
        ScreenTesting.settle(() -> ScreenTesting.texts(ScreenTesting.page(pager)).contains("30"), 3000);
        assertTrue(ScreenTesting.texts(ScreenTesting.page(pager)).contains("30"));
        // Once the sync has reloaded the screen, the indicator is off again.
        assertFalse(pull.isRefreshing());
    }

    /**
     * Starts the detail screen for a wellness id and a flag that marks the day as another user's.
     * setup takes the activity through create, start and resume. The wait returns once the content
     * view is visible and the pager has a current page, giving up after 3000 ms.
     */
    private WellnessDetailActivity open(String id, boolean otherUser) {
        Intent intent = new Intent(ScreenTesting.app(), WellnessDetailActivity.class)
                .putExtra(WellnessDetailActivity.WELLNESS_ID_ARG, id)
                .putExtra(WellnessDetailActivity.FROM_OTHER_USER, otherUser);
        WellnessDetailActivity activity = Robolectric.buildActivity(WellnessDetailActivity.class, intent).setup().get();
        ScreenTesting.settle(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE
                && ScreenTesting.page(activity.findViewById(R.id.pager)) != null, 3000);
        return activity;
    }
}
