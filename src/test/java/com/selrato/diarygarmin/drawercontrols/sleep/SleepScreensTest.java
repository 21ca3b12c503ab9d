/*
 * Checks the sleep drawer pages and the sleep detail screen on a 400 by 3000 dp screen. The first
 * test syncs two nights of the user, walks through the overview, compare-years and list pages, and
 * opens a night from the list. The second test syncs a connection's night and opens it with
 * FROM_OTHER_USER set. Both tests use shown() to start the detail and wait for its graphs before
 * counting them.
 */
package com.selrato.diarygarmin.drawercontrols.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionSleepTableHelper;
import com.selrato.diarygarmin.drawercontrols.sleep.details.SleepDetailActivity;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.SleepDrawerFragment;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.wellness.WellnessData;
import com.selrato.diarygarmin.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The sleep drawer page (overview, compare years, list) and a night in detail, own and a connection's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SleepScreensTest {
    /**
     * User id of the connection whose night the second test shows.
     */
    private static final long ANNA = 77;

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void sleepPageShowsTheNightsAndARowOpensTheNight() throws Exception {
        // Stores today and yesterday with their nights: today's is woken great and yesterday's ok,
        // so the overview names both results and the list has two rows.
        for (int d = 0; d < 2; d++) {
            WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(d), 9000);
            WellnessData.night(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(d), d == 0 ? "great" : "ok");
        }
        ScreenTesting.synced("WellnessContentProvider");

        AppCompatActivity host = ScreenTesting.host(new SleepDrawerFragment());
        ViewPager pager = host.findViewById(R.id.pager);
        // The overview is only checked once its text shows a wake-up result, which is when the
        // synced nights have loaded.
        ScreenTesting.settle(() -> ScreenTesting.texts(ScreenTesting.page(pager)).contains("Woke feeling"), 3000);
        View overview = ScreenTesting.page(pager);
        assertTrue(ScreenTesting.texts(overview).containsAll(List.of("Wake up ok", "Wake up great", "Deep sleep")));
        // The overview must hold two pie graphs and two bar graphs.
        assertEquals(2, ScreenTesting.views(overview, PieGraph.class).size());
        assertEquals(2, ScreenTesting.views(overview, BarGraph.class).size());

        pager.setCurrentItem(1);
        ScreenTesting.settle(() -> !ScreenTesting.views(ScreenTesting.page(pager), BarGraph.class).isEmpty(), 3000);
        assertFalse(ScreenTesting.views(ScreenTesting.page(pager), BarGraph.class).isEmpty());

        pager.setCurrentItem(2);
        ScreenTesting.settle(() -> ScreenTesting.views(ScreenTesting.page(pager), ListView.class).get(0).getCount() == 2, 3000);
        ListView list = ScreenTesting.views(ScreenTesting.page(pager), ListView.class).get(0);
        // The first row's click must start SleepDetailActivity, and the started intent is then
        // reused to open that detail.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SleepDetailActivity.class.getName(), opened.getComponent().getClassName());

        View night = shown(opened);
        assertEquals(2, ScreenTesting.views(night, LineGraph.class).size());
        assertEquals(1, ScreenTesting.views(night, PieGraph.class).size());
        assertTrue(ScreenTesting.texts(night).containsAll(List.of("Deep sleep", "Light sleep", "Awake")));
    }

    @Test
    public void aConnectionsNightShowsItsPoints() throws Exception {
        // The connection, their day and their night are stored under user id 77 and synced through
        // the connection provider, and the night's id comes from the connections' sleep table.
        server.store().add("connections", JsonParser.parseString("{userId:" + ANNA + ",displayName:'anna',fullName:'Anna A.'}"));
        WellnessData.day(server.store(), ANNA, WellnessData.day(1), 9000);
        WellnessData.night(server.store(), ANNA, WellnessData.day(1), "bad");
        ScreenTesting.synced("ConnectionContentProvider");
        long id = new ConnectionSleepTableHelper(ScreenTesting.app()).select(WellnessData.day(1)).getId();

        // The id belongs to the connections' sleep table, and FROM_OTHER_USER marks it as such for
        // the detail screen.
        View night = shown(new Intent(ScreenTesting.app(), SleepDetailActivity.class)
                .putExtra(SleepDetailActivity.SLEEP_ID_ARG, id).putExtra(SleepDetailActivity.FROM_OTHER_USER, true));
        assertEquals(2, ScreenTesting.views(night, LineGraph.class).size());
        assertEquals(1, ScreenTesting.views(night, PieGraph.class).size());
    }

    /** The shown page of the sleep detail started with the intent. */
    static View shown(Intent intent) {
        // Starts the detail and fails at once if it is already finishing, then waits until the
        // shown page exists and holds a pie graph.
        Activity activity = ScreenTesting.start(SleepDetailActivity.class, intent);
        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.pager);
        // The null check comes first because there may be no shown page yet when the condition is
        // first tried.
        ScreenTesting.settle(() -> ScreenTesting.page(pager) != null && !ScreenTesting.views(ScreenTesting.page(pager), PieGraph.class).isEmpty(), 3000);
        return ScreenTesting.page(pager);
    }
}
