/*
 * Checks the health drawer page against three synced weight samples: one 200 days old with weight
 * only, and two recent ones with full body composition. A male gender and a birth date 30 years
 * back give the user an age for the healthy ranges. The test expects 12 pages and checks the
 * overview, the current values, one line graph on each metric page, the list with its sort menu,
 * and last the six-month range, which drops the old sample. The helpers read the pager and current
 * page afresh on each call, because the page set is rebuilt after the range changes.
 */
package com.selrato.diarygarmin.drawercontrols.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.wellness.WellnessData;
import com.selrato.diarygarmin.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The health drawer page (overview, current values, a graph per body metric, list) and its time range. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HealthScreensTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * The weight is given in grams, and rest is appended as is, so it must start with a comma or
     * be empty. nextId() gives each sample its own samplePk, and every sample is timed at 07:00.
     */
    private void weight(int daysAgo, long grams, String rest) {
        server.store().add("weights", JsonParser.parseString("{samplePk:" + server.store().nextId() + ",date:'" + WellnessData.day(daysAgo)
                + "T07:00:00.000',weight:" + grams + rest + "}"));
    }

    @Test
    public void healthPageShowsTheMeasurementsAndFiltersThem() throws Exception {
        // 82000 grams shows as "82.0 kg"; the newest sample, 80000, gives the "80.0 kg" on the
        // overview.
        weight(200, 82000, "");
        weight(2, 80500, ",bodyFat:18.5,bodyWater:55.2,muscleMass:35000,boneMass:3200,physiqueRating:5,visceralFat:7,metabolicAge:35,caloricIntake:2400");
        weight(1, 80000, ",bodyFat:18.0,bodyWater:55.6,muscleMass:35200,boneMass:3100,physiqueRating:6,visceralFat:6,metabolicAge:34,caloricIntake:2300");
        ScreenTesting.synced("HealthContentProvider");
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(ScreenTesting.app()).edit()
                .putString("garmin_connect_user_gender", "MALE").putString("garmin_connect_user_birth_date", LocalDate.now().minusYears(30).toString()).commit();

        HealthDrawerFragment health = new HealthDrawerFragment();
        AppCompatActivity host = ScreenTesting.host(health);
        // Until the data loads the pager can hold a single page, so this waits up to 5 seconds for
        // more.
        ScreenTesting.settle(() -> pager(host).getAdapter().getCount() > 1, 5000);
        ViewPager pager = pager(host);
        // overview, current values, nine body metrics, list
        assertEquals(12, pager.getAdapter().getCount());
        View overview = ScreenTesting.page(pager);
        assertTrue(ScreenTesting.texts(overview).contains("80.0 kg"));
        // The overview must hold exactly four bar graphs.
        assertEquals(4, ScreenTesting.views(overview, BarGraph.class).size());

        pager.setCurrentItem(1);
        ScreenTesting.settle(() -> ScreenTesting.texts(ScreenTesting.page(pager)).contains("Standard muscular"), 2000);
        // physique rating 6 is read from the array of ratings
        assertTrue(ScreenTesting.texts(ScreenTesting.page(pager)).containsAll(List.of("80.0 kg", "Standard muscular")));

        // Pages 2 to 10 are the nine metrics. The page title is the assertion message, so a
        // failure names the metric. Only a page with a healthy_value view is checked against its
        // shouldbe text.
        for (int i = 2; i < 11; i++) {
            pager.setCurrentItem(i);
            ScreenTesting.settle(() -> ScreenTesting.page(pager) != null && !ScreenTesting.views(ScreenTesting.page(pager), LineGraph.class).isEmpty(), 2000);
            assertEquals(pager.getAdapter().getPageTitle(i).toString(), 1, ScreenTesting.views(ScreenTesting.page(pager), LineGraph.class).size());
            TextView healthy = ScreenTesting.page(pager).findViewById(R.id.healthy_value);
            if (healthy != null) // body fat: the target is the healthy zone of the user's age
                assertEquals(healthy.getText().toString(), ((TextView) ScreenTesting.page(pager).findViewById(R.id.shouldbe)).getText().toString());
        }

        pager.setCurrentItem(11);
        // The list fragment is taken once and its menu handler is called directly. Default order
        // is newest first, so days 1, 2 and 200 give 80.0, 80.5 and 82.0 kg.
        RefreshFragment list = ((RefreshStatePagerAdapter) pager.getAdapter()).getCurrentItem();
        ScreenTesting.settle(() -> rows(pager) == 3, 3000);
        assertEquals(List.of("80.0 kg", "80.5 kg", "82.0 kg"), weights(pager));
        // Each id from 9 down to 0 must keep all three rows. The order is checked only after id 1,
        // where weights descend.
        for (int sort = 9; sort >= 0; sort--) {
            list.onOptionsItemSelected(new RoboMenuItem(sort));
            ScreenTesting.settle(300);
            assertEquals(3, rows(pager));
            if (sort == 1) // by weight
                assertEquals(List.of("82.0 kg", "80.5 kg", "80.0 kg"), weights(pager));
        }

        // the time range menu drops the measurement older than six months
        health.onOptionsItemSelected(new RoboMenuItem(R.id.time_range_last_6_months));
        // After the range change the pager is fetched again through the host, since the page set
        // is rebuilt.
        ScreenTesting.settle(() -> pager(host).getAdapter().getCount() == 12, 3000);
        pager(host).setCurrentItem(11);
        ScreenTesting.settle(() -> rows(pager(host)) == 2, 3000);
        assertEquals(2, rows(pager(host)));
    }

    private static ViewPager pager(AppCompatActivity host) {
        return host.findViewById(R.id.pager);
    }

    /**
     * Returns -1 while there is no page or no list yet, so a settle condition such as rows == 3
     * stays false instead of throwing. It counts adapter items, so rows scrolled off screen count
     * too.
     */
    private static int rows(ViewPager pager) {
        View page = ScreenTesting.page(pager);
        return page == null || ScreenTesting.views(page, ListView.class).isEmpty() ? -1 : ScreenTesting.views(page, ListView.class).get(0).getCount();
    }

    /**
     * Collects the weight_value texts in the order ScreenTesting.views returns them, which the
     * list assertions take as row order.
     */
    private static List<String> weights(ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (TextView v : ScreenTesting.views(ScreenTesting.page(pager), TextView.class))
            if (v.getId() == R.id.weight_value)
                out.add(v.getText().toString());
        return out;
    }
}
