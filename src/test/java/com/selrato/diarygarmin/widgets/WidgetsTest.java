package com.selrato.diarygarmin.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.WellnessData;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.testing.Host;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.HealthFilterType;
import com.selrato.diarygarmin.widgets.activity.LastActivitiesWidget;
import com.selrato.diarygarmin.widgets.activity.LastActivitiesWidgetService;
import com.selrato.diarygarmin.widgets.activity.StatisticGraphWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticOverviewWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticWidget;
import com.selrato.diarygarmin.widgets.health.HealthLastMeasurementWidget;
import com.selrato.diarygarmin.widgets.wellness.LastWellnessWidget;
import com.selrato.diarygarmin.widgets.wellness.LastWellnessWidgetService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The shadow keeps each widget provider to the broadcasts aimed at it, so updating one widget does
 * not also run the other providers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowExplicitWidgetBroadcast.class)
public class WidgetsTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Formats the instant days*24 h before now in UTC with the given pattern; the long literal
     * keeps days*86400000 from overflowing int.
     */
    private static String daysAgo(int days, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** n activities on the server, the newest (id 100) today at 00:10, then one a minute earlier each. */
    private void syncedActivities(int first, int n) throws Exception {
        // Record i gets id 100+i and a start today at 00:(30-i) UTC, so lower ids start later:
        // first=0 and n=7 give id 100 at 00:30 down to id 106 at 00:24. Each activity has 3
        // points, which makes 400 m over 120 s. A first+n above 31 makes the minute negative.
        for (int i = first; i < first + n; i++)
            TestActivities.put(server.store(), 100 + i, "Run " + i, daysAgo(0, "yyyy-MM-dd") + "T00:" + String.format(Locale.ENGLISH, "%02d", 30 - i) + ":00.0", 3);
        ScreenTesting.synced("ActivityContentProvider");
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the widget.
     */
    private static String text(int widgetId, int viewId) {
        return ((TextView) WidgetHost.view(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void lastActivitiesEnablesFiveRowsForUnpaidAndATapOpensTheDetail() throws Exception {
        // Seven activities, two more than the five enabled rows, so both row layouts appear.
        syncedActivities(0, 7);
        int id = WidgetHost.create(LastActivitiesWidget.class, R.layout.widget_activities_last_items);
        List<RemoteViews> rows = WidgetHost.fillList(id, LastActivitiesWidgetService.class, R.id.days);
        assertEquals(7, rows.size());
        for (int i = 0; i < rows.size(); i++)
            assertEquals(i < 5 ? R.layout.activity_lokal_list_row : R.layout.activity_lokal_list_row_disabled, rows.get(i).getLayoutId());

        // Row 6 has the disabled layout, so tapping it starts no activity; row 0 is id 100, the
        // latest start at 00:30.
        WidgetHost.tapRow(id, R.id.days, 6);
        assertTrue(Host.started().isEmpty());
        WidgetHost.tapRow(id, R.id.days, 0);
        Intent detail = Host.started().get(0);
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(100L, detail.getLongExtra("ActivityDetailActivity.ActivityId", -1));
        // Starting an activity from outside an activity requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void statisticShowsTheCurrentPeriodsAndSwitchesGroupAndType() throws Exception {
        // Both activities start today, so each period from the current week through the total
        // counts 2.
        syncedActivities(0, 2);
        int id = WidgetHost.create(StatisticWidget.class, R.layout.widget_activities_statistic);
        assertEquals(ScreenTesting.app().getString(R.string.current_week), text(id, R.id.header));
        assertTrue(text(id, R.id.count), text(id, R.id.count).startsWith("2"));
        assertEquals(ScreenTesting.app().getString(ActivityTypeResources.getStringFromType(ActivityType.all)), text(id, R.id.activityType_text));

        // next_view_group_button steps through week, month, year and total in turn; back from
        // total returns to year.
        int[] headers = {R.string.current_month, R.string.current_year, R.string.total};
        for (int header : headers) {
            WidgetHost.tap(id, R.id.next_view_group_button);
            assertEquals(ScreenTesting.app().getString(header), text(id, R.id.header));
            assertTrue(text(id, R.id.count).startsWith("2"));
        }
        WidgetHost.tap(id, R.id.back_view_group_button);
        assertEquals(ScreenTesting.app().getString(R.string.current_year), text(id, R.id.header));

        // The type selection goes from all to running and back again.
        WidgetHost.tap(id, R.id.next_activity_type_button);
        assertEquals(ScreenTesting.app().getString(ActivityTypeResources.getStringFromType(ActivityType.running)), text(id, R.id.activityType_text));
        WidgetHost.tap(id, R.id.back_activity_type_button);
        assertEquals(ScreenTesting.app().getString(ActivityTypeResources.getStringFromType(ActivityType.all)), text(id, R.id.activityType_text));
    }

    @Test
    public void overviewAndGraphWidgetsDrawThreePeriodBarsOfTheChosenValue() throws Exception {
        // Both widgets start with the count over the last weeks, drawn into an ImageView bitmap.
        syncedActivities(0, 2);
        int overview = WidgetHost.create(StatisticOverviewWidget.class, R.layout.widget_activities_statistic_overview);
        int graph = WidgetHost.create(StatisticGraphWidget.class, R.layout.widget_activities_statistic_graph);
        for (int id : new int[]{overview, graph}) {
            ImageView bars = WidgetHost.view(id).findViewById(R.id.count_graph);
            assertNotNull(((BitmapDrawable) bars.getDrawable()).getBitmap());
            assertEquals(ScreenTesting.app().getString(R.string.item_last_weeks, ScreenTesting.app().getString(R.string.count)), text(id, R.id.header_graph));
        }
        assertTrue(text(overview, R.id.count).startsWith("2"));

        // Starting from count, next steps to distance, duration, calories and back to count; back
        // then reaches calories, and the group button keeps that value while switching from weeks
        // to months.
        int[] values = {R.string.distance, R.string.duration, R.string.calories, R.string.count};
        for (int value : values) {
            WidgetHost.tap(graph, R.id.next_view_button);
            assertEquals(ScreenTesting.app().getString(R.string.item_last_weeks, ScreenTesting.app().getString(value)), text(graph, R.id.header_graph));
        }
        WidgetHost.tap(graph, R.id.back_view_button);
        WidgetHost.tap(graph, R.id.next_view_group_button);
        assertEquals(ScreenTesting.app().getString(R.string.item_last_months, ScreenTesting.app().getString(R.string.calories)), text(graph, R.id.header_graph));
    }

    @Test
    public void lastWellnessShowsTheGoalPieWithOnlyTheFirstRowOpenForUnpaid() throws Exception {
        // Three wellness days with values 6000+day*1000, which gives 7000, 8000 and 9000.
        for (int day = 1; day <= 3; day++)
            WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(day), 6000 + day * 1000);
        ScreenTesting.synced("WellnessContentProvider");
        int id = WidgetHost.create(LastWellnessWidget.class, R.layout.widget_wellness_day_list);
        List<RemoteViews> rows = WidgetHost.fillList(id, LastWellnessWidgetService.class, R.id.days);
        assertEquals(3, rows.size());
        // Only row 0 has the enabled layout; rows 1 and 2 get the disabled one.
        assertEquals(R.layout.widget_wellness_day, rows.get(0).getLayoutId());
        assertEquals(R.layout.widget_wellness_day_disabled, rows.get(1).getLayoutId());
        assertEquals(R.layout.widget_wellness_day_disabled, rows.get(2).getLayoutId());
        // Inflating the row on its own, without the list, is enough to read its graph and title;
        // row 0 shows day 1's value of 7000.
        View first = rows.get(0).apply(ScreenTesting.app(), null);
        assertNotNull(((BitmapDrawable) ((ImageView) first.findViewById(R.id.graph)).getDrawable()).getBitmap());
        assertTrue(((TextView) first.findViewById(R.id.row_title)).getText().toString().contains("7,000"));

        // Tapping the disabled row 1 starts nothing, while row 0 opens the wellness detail with a
        // non-null id.
        WidgetHost.tapRow(id, R.id.days, 1);
        assertTrue(Host.started().isEmpty());
        WidgetHost.tapRow(id, R.id.days, 0);
        Intent detail = Host.started().get(0);
        assertEquals(WellnessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("WellnessDetailActivity.WellnessId"));
    }

    @Test
    public void healthShowsTheLatestMeasurementAndFollowsTheTimeRangeFilter() throws Exception {
        // A single sample 40 days old: 80500 shows as text starting with 80, and 36000 as text
        // starting with 36. Its age puts it outside the current month, which the filter change
        // below relies on.
        server.store().add("weights", TestActivities.json("{samplePk:1,date:'" + daysAgo(40, "yyyy-MM-dd'T'08:00:00.000")
                + "',weight:80500,muscleMass:36000,bodyFat:21.5,bodyWater:55.0}"));
        ScreenTesting.synced("HealthContentProvider");
        int id = WidgetHost.create(HealthLastMeasurementWidget.class, R.layout.widget_health_last_measurement);
        assertEquals(View.VISIBLE, WidgetHost.view(id).findViewById(R.id.groupValues).getVisibility());
        assertTrue(text(id, R.id.weight_value), text(id, R.id.weight_value).startsWith("80"));
        assertTrue(text(id, R.id.body_muscle_mass_value).startsWith("36"));
        assertTrue(text(id, R.id.body_fat_value).startsWith("21"));
        assertTrue(text(id, R.id.body_water_value).startsWith("55"));

        // the filter is a setting the widget shows: changing it updates the widget
        GarminApp.MANAGER.setUsedHealthFilter(HealthFilterType.current_month, ScreenTesting.app());
        // Lets the widget update that the setting change triggers run before the texts are read.
        Host.settle();
        // (the helper answers an empty measurement, never null, so the rows stay and are empty)
        assertEquals("", text(id, R.id.weight_value));
        assertEquals("", text(id, R.id.body_muscle_mass_value));
    }

    @Test
    public void healthLeavesAbsentFatAndWaterEmpty() throws Exception {
        // A day-old sample with weight only; fat and water are absent, so their texts stay empty.
        server.store().add("weights", TestActivities.json("{samplePk:1,date:'" + daysAgo(1, "yyyy-MM-dd'T'08:00:00.000") + "',weight:80500}"));
        ScreenTesting.synced("HealthContentProvider");
        int id = WidgetHost.create(HealthLastMeasurementWidget.class, R.layout.widget_health_last_measurement);
        assertTrue(text(id, R.id.weight_value).startsWith("80"));
        assertEquals("", text(id, R.id.body_fat_value));
        assertEquals("", text(id, R.id.body_water_value));
    }

    @Test
    public void widgetsUpdateWhenASyncFinishes() throws Exception {
        // One activity first, so the count starts with 1.
        syncedActivities(0, 1);
        int id = WidgetHost.create(StatisticWidget.class, R.layout.widget_activities_statistic);
        assertTrue(text(id, R.id.count).startsWith("1"));

        // Adds ids 101 and 102 and syncs again without recreating the widget; settle lets the
        // update this triggers run, so the same widget now counts 3.
        syncedActivities(1, 2);
        Host.settle();
        assertTrue(text(id, R.id.count), text(id, R.id.count).startsWith("3"));
    }
}
