/*
 * Checks the VO2max drawer pages on a 400 by 3000 dp screen. The first test syncs three values,
 * one with a cycling metric key, and walks through the overview, compare-years and list pages. The
 * second test sets the user's gender and age and syncs a value of 30 and a value of 47. It then
 * reads the ranges of each row's ScaleView by reflection to check that the low value widens only
 * its own row's scale.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.ScaleView;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.ColorRangeDefinition;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.Vo2MaxDrawerFragment;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.wellness.WellnessData;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

/** The VO2max drawer page (overview, compare years, list with its coloured scale). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class Vo2MaxScreensTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void vo2MaxPageShowsTheSyncedValues() throws Exception {
        // Three values: 47 three days ago, 49 yesterday, and 52 two days ago marked with the
        // cycling metric key.
        server.store().add("vo2max", JsonParser.parseString("{calendarDate:'" + WellnessData.day(3) + "',value:47}"));
        server.store().add("vo2max", JsonParser.parseString("{calendarDate:'" + WellnessData.day(1) + "',value:49}"));
        server.store().add("vo2max", JsonParser.parseString("{calendarDate:'" + WellnessData.day(2) + "',value:52,metricKey:'ACTIVITY_VO2_MAX_CYCLING'}"));
        ScreenTesting.synced("Vo2MaxContentProvider");

        AppCompatActivity host = ScreenTesting.host(new Vo2MaxDrawerFragment());
        ViewPager pager = host.findViewById(R.id.pager);
        ScreenTesting.settle(() -> ScreenTesting.texts(ScreenTesting.page(pager)).contains("49"), 3000);
        View overview = ScreenTesting.page(pager);
        // The overview must show 49, the newest value without a metric key, and 52, the cycling
        // value, each with its unit.
        assertTrue(ScreenTesting.texts(overview).containsAll(List.of("49 ml/kg/min", "52 ml/kg/min")));
        assertEquals(2, ScreenTesting.views(overview, BarGraph.class).size());

        pager.setCurrentItem(1);
        ScreenTesting.settle(() -> !ScreenTesting.views(ScreenTesting.page(pager), BarGraph.class).isEmpty(), 3000);
        assertFalse(ScreenTesting.views(ScreenTesting.page(pager), BarGraph.class).isEmpty());

        pager.setCurrentItem(2);
        ScreenTesting.settle(() -> ScreenTesting.views(ScreenTesting.page(pager), ListView.class).get(0).getCount() == 3, 3000);
        ListView list = ScreenTesting.views(ScreenTesting.page(pager), ListView.class).get(0);
        assertTrue(ScreenTesting.texts(list).contains("47 ml/kg/min"));
        // All three days are rows, each with its own ScaleView.
        assertEquals(3, ScreenTesting.views(list, ScaleView.class).size());
    }

    @Test
    public void aValueBelowTheScaleStretchesOnlyItsOwnRow() throws Exception {
        server.store().add("vo2max", JsonParser.parseString("{calendarDate:'" + WellnessData.day(1) + "',value:30}"));
        server.store().add("vo2max", JsonParser.parseString("{calendarDate:'" + WellnessData.day(2) + "',value:47}"));
        ScreenTesting.synced("Vo2MaxContentProvider");
        // The gender and a birth date 30 years back are committed before the screen is hosted, so
        // the scale is built for that profile; commit writes at once, while apply would write
        // later.
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(ScreenTesting.app()).edit()
                .putString("garmin_connect_user_gender", "MALE").putString("garmin_connect_user_birth_date", LocalDate.now().minusYears(30).toString()).commit();

        AppCompatActivity host = ScreenTesting.host(new Vo2MaxDrawerFragment());
        ViewPager pager = host.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        // Two values give two rows, each with a ScaleView.
        ScreenTesting.settle(() -> ScreenTesting.views(ScreenTesting.page(pager), ScaleView.class).size() == 2, 3000);
        List<ScaleView> scales = ScreenTesting.views(ScreenTesting.page(pager), ScaleView.class);
        // The scale's ranges are kept in a private field named list, which is read through
        // reflection.
        List<ColorRangeDefinition> low = ReflectionHelpers.getField(scales.get(0), "list");
        List<ColorRangeDefinition> next = ReflectionHelpers.getField(scales.get(1), "list");
        // The first row, for the newest value 30, has its first range starting at 30, while the
        // second row's first range starts at 35, so the stretch below 35 stays in the low value's
        // row.
        assertEquals(30.0, low.get(0).getFrom(), 0.0);
        assertEquals(35.0, next.get(0).getFrom(), 0.0);
    }
}
