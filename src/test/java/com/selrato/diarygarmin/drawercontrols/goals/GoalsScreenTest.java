/*
 * Checks the goals pager against three synced goals dated relative to today: one ended two months
 * ago, one spans today, and one starts next month. Each goal has a different kind of target. After
 * the goal provider syncs, the test expects three tabs with the active and past titles first and
 * last. On each tab it expects exactly one row, holding the matching goal name and a ring with
 * slices.
 */
package com.selrato.diarygarmin.drawercontrols.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.drawercontrols.goals.overview.GoalsDrawerFragment;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Goals, active, future and past, each row with its progress ring. */
@RunWith(RobolectricTestRunner.class)
public class GoalsScreenTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void tabsShowTheSyncedGoalsWithRings() throws Exception {
        LocalDate today = LocalDate.now();
        Store store = server.store();
        // Dates taken from LocalDate.now() keep each goal on the same tab whenever the test runs;
        // fixed dates would drift from future to active to past.
        store.add("goals", TestActivities.json("{id:1,name:'Spring',startDate:'" + today.minusMonths(3) + "',endDate:'" + today.minusMonths(2) + "',distanceInMeters:100000}"));
        store.add("goals", TestActivities.json("{id:2,name:'Now',startDate:'" + today.minusDays(3) + "',endDate:'" + today.plusDays(3) + "',numberOfActivities:5}"));
        store.add("goals", TestActivities.json("{id:3,name:'Later',startDate:'" + today.plusMonths(1) + "',endDate:'" + today.plusMonths(2) + "',durationInSeconds:36000}"));
        ScreenTesting.synced("GoalContentProvider");

        AppCompatActivity activity = ScreenTesting.host(new GoalsDrawerFragment());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.active_goals), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.past_goals), pager.getAdapter().getPageTitle(2));

        // Expected name per tab index: "Now" on the active tab 0, "Later" on tab 1 and "Spring" on
        // the past tab 2.
        String[] names = {"Now", "Later", "Spring"};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            ScreenTesting.settle(300);
            // instantiateItem hands back the fragment for that position, so its view is the page
            // just shown. The 300 ms settle before it gives the list time to fill.
            View shown = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
            ListView list = shown.findViewById(R.id.listview);
            assertEquals(1, list.getChildCount());
            assertTrue(ScreenTesting.texts(list).contains(names[page]));
            assertTrue(((PieGraph) list.getChildAt(0).findViewById(R.id.graph)).getSlices().size() > 0);
        }
    }
}
