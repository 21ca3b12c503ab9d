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
import com.selrato.diarygarmin.drawercontrols.wellness.Screens;
import com.selrato.diarygarmin.drawercontrols.wellness.WellnessData;
import com.selrato.diarygarmin.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job: the sleep drawer page (overview, compare years, list) and a night in detail, own and a connection's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SleepScreensTest {
    private static final long ANNA = 77;

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void sleepPageShowsTheNightsAndARowOpensTheNight() throws Exception {
        for (int d = 0; d < 2; d++) {
            WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(d), 9000);
            WellnessData.night(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(d), d == 0 ? "great" : "ok");
        }
        Screens.synced("WellnessContentProvider");

        AppCompatActivity host = Screens.host(new SleepDrawerFragment());
        ViewPager pager = host.findViewById(R.id.pager);
        Screens.settle(() -> Screens.texts(Screens.page(pager)).contains("Woke feeling"), 3000);
        View overview = Screens.page(pager);
        assertTrue(Screens.texts(overview).containsAll(List.of("Wake up ok", "Wake up great", "Deep sleep")));
        assertEquals(2, Screens.views(overview, PieGraph.class).size());
        assertEquals(2, Screens.views(overview, BarGraph.class).size());

        pager.setCurrentItem(1);
        Screens.settle(() -> !Screens.views(Screens.page(pager), BarGraph.class).isEmpty(), 3000);
        assertFalse(Screens.views(Screens.page(pager), BarGraph.class).isEmpty());

        pager.setCurrentItem(2);
        Screens.settle(() -> Screens.views(Screens.page(pager), ListView.class).get(0).getCount() == 2, 3000);
        ListView list = Screens.views(Screens.page(pager), ListView.class).get(0);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SleepDetailActivity.class.getName(), opened.getComponent().getClassName());

        View night = shown(opened);
        assertEquals(2, Screens.views(night, LineGraph.class).size());
        assertEquals(1, Screens.views(night, PieGraph.class).size());
        assertTrue(Screens.texts(night).containsAll(List.of("Deep sleep", "Light sleep", "Awake")));
    }

    @Test
    public void aConnectionsNightShowsItsPoints() throws Exception {
        server.store().add("connections", JsonParser.parseString("{userId:" + ANNA + ",displayName:'anna',fullName:'Anna A.'}"));
        WellnessData.day(server.store(), ANNA, WellnessData.day(1), 9000);
        WellnessData.night(server.store(), ANNA, WellnessData.day(1), "bad");
        Screens.synced("ConnectionContentProvider");
        long id = new ConnectionSleepTableHelper(Screens.app()).select(WellnessData.day(1)).getId();

        View night = shown(new Intent(Screens.app(), SleepDetailActivity.class)
                .putExtra(SleepDetailActivity.SLEEP_ID_ARG, id).putExtra(SleepDetailActivity.FROM_OTHER_USER, true));
        assertEquals(2, Screens.views(night, LineGraph.class).size());
        assertEquals(1, Screens.views(night, PieGraph.class).size());
    }

    /** The shown page of the sleep detail started with the intent. */
    static View shown(Intent intent) {
        Activity activity = Screens.start(SleepDetailActivity.class, intent);
        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.pager);
        Screens.settle(() -> Screens.page(pager) != null && !Screens.views(Screens.page(pager), PieGraph.class).isEmpty(), 3000);
        return Screens.page(pager);
    }
}
