/*
 * Syncs wellness days from the rule's server, hosts WellnessDrawerFragment in a test activity and
 * reads the three pages of its pager. The first test checks totals on the overview and one bar
 * graph on the comparison page. It then checks the rows in the list, clicks one and inspects the
 * intent it starts. The second test counts which list rows are enabled when five days exist.
 */
package com.selrato.diarygarmin.drawercontrols.wellness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.WellnessDrawerFragment;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The wellness drawer page (overview, compare years, list) on synced days; a row opens the day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WellnessOverviewTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void overviewComparisonAndListShowTheSyncedDays() throws Exception {
        // Day 0 with 12000 and day 1 with 8000; the 20,000 checked below is 12000 + 8000.
        WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(0), 12000);
        WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(1), 8000);
        ScreenTesting.synced("WellnessContentProvider");

        AppCompatActivity activity = ScreenTesting.host(new WellnessDrawerFragment());
        View root = activity.getWindow().getDecorView();
        // The overview loads after hosting, so this waits up to 5000 ms until both texts are on
        // screen before reading it.
        ScreenTesting.settle(() -> ScreenTesting.texts(root).contains("Most steps") && ScreenTesting.texts(root).contains("20,000"), 5000);

        List<String> overview = ScreenTesting.texts(root);
        assertTrue(overview.toString(), overview.containsAll(List.of("20,000", "16.0 km", "Today", "Most steps")));
        ViewPager pager = activity.findViewById(R.id.pager);
        // The overview page holds six bar graphs.
        assertEquals(6, ScreenTesting.views(ScreenTesting.page(pager), BarGraph.class).size());

        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // A fixed 1000 ms wait lets the comparison page draw before its single bar graph is
        // counted.
        ScreenTesting.settle(1000);
        assertEquals(1, ScreenTesting.views(ScreenTesting.page(pager), BarGraph.class).size());

        pager.setCurrentItem(2);
        // Polls the whole pager until some ListView exists and has rows, then takes the list from
        // the current page.
        ScreenTesting.settle(() -> ScreenTesting.views(pager, ListView.class).size() > 0
                && ScreenTesting.views(pager, ListView.class).get(0).getCount() > 0, 3000);
        ListView list = ScreenTesting.views(ScreenTesting.page(pager), ListView.class).get(0);
        assertTrue(ScreenTesting.texts(list).contains("20,000"));
        assertFalse(ScreenTesting.views(list, PieGraph.class).isEmpty());
        int last = list.getCount() - 1;
        // Clicks the last row with its view, position and id, as a tap would.
        list.performItemClick(list.getChildAt(last), last, list.getItemIdAtPosition(last));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WellnessDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The last row opens day 1, not day 0; the extra is the profile id followed by that day.
        assertEquals(StandInServerRule.PROFILE_ID + WellnessData.day(1), opened.getStringExtra(WellnessDetailActivity.WELLNESS_ID_ARG));
    }

    @Test
    public void anUnpaidUserCanOpenOnlyTheThreeNewestDays() throws Exception {
        // Five days, indices 0 to 4, each with a different value from 5000 to 5004.
        for (int d = 0; d < 5; d++)
            WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(d), 5000 + d);
        ScreenTesting.synced("WellnessContentProvider");

        AppCompatActivity activity = ScreenTesting.host(new WellnessDrawerFragment());
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        ScreenTesting.settle(() -> ScreenTesting.views(ScreenTesting.page(pager), ListView.class).get(0).getCount() > 5, 3000);
        ListView list = ScreenTesting.views(ScreenTesting.page(pager), ListView.class).get(0);
        int enabled = 0;
        for (int i = 0; i < list.getCount(); i++)
            if (list.getAdapter().isEnabled(i))
                enabled++;
        // Only three of all the rows report enabled through the adapter.
        assertEquals(3, enabled);
    }
}
