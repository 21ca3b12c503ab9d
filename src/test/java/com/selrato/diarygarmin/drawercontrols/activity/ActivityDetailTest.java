package com.selrato.diarygarmin.drawercontrols.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingSwitch;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.detail.ActivityGraphsAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityGraphViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityCompareGraphFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityGraphsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityLabsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.start.Installed;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The type overview (totals, charts, "most" lists) opening the activity details. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void resetBilling() {
        BillingSwitch.reset();
    }

    @Test
    public void overviewMostListOpensTheDetailsWithTheirTabs() throws Exception {
        // uploadDays names each track by type and index ("running 0", "cycling 1", "running 2")
        // and gives track i 6 + i points, so "running 2" has the most points, eight.
        ActivityData.uploadDays(server.server().getBaseUrl(), "running", "cycling", "running");
        ActivityData.synced();

        AppCompatActivity activity = ScreenTesting.host(new ActivityListDrawerFragment());
        View overview = activity.findViewById(R.id.cardList);
        List<String> texts = ScreenTesting.texts(overview);
        // "3" is the activity count; the overview also has to list "running 2" among its "most"
        // entries.
        assertTrue(texts.containsAll(List.of("3", "2.4 km", "Most distance", "Most duration", "Most calories", "running 2")));
        LinearLayout most = ScreenTesting.views(overview, LinearLayout.class).stream()
                .filter(v -> v.getId() == R.id.listItems).findFirst().get();
        RecyclerView cards = (RecyclerView) overview;
        // Scrolling to the last card makes the lower cards bind, so the bar graph and the total of
        // eight cards can be checked.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        ScreenTesting.settle(300);
        assertEquals(8, cards.getAdapter().getItemCount());
        assertTrue(ScreenTesting.views(overview, BarGraph.class).size() > 0);
        // After scrolling back, the "most" list is looked up again, because the view found earlier
        // may have been recycled.
        cards.scrollToPosition(0);
        ScreenTesting.settle(300);
        most = ScreenTesting.views(overview, LinearLayout.class).stream()
                .filter(v -> v.getId() == R.id.listItems).findFirst().get();
        // unpaid: the "most" rows open nothing
        assertFalse(most.getChildAt(0).hasOnClickListeners());
        // Rebinding after the switch to paid gives the "most" rows their click listeners.
        Installed.paid();
        cards.getAdapter().notifyDataSetChanged();
        ScreenTesting.settle(300);
        most = ScreenTesting.views(overview, LinearLayout.class).stream()
                .filter(v -> v.getId() == R.id.listItems).findFirst().get();
        most.getChildAt(0).performClick();
        // The click only records the intent on the shadow application; the test starts the details
        // screen itself with that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), intent.getComponent().getClassName());

        ActivityDetailActivity detail = ScreenTesting.start(ActivityDetailActivity.class, intent);
        ViewPager pager = detail.findViewById(R.id.pager);
        // Tabs appear only once the activity has loaded, so the test waits up to 5000 ms for the
        // pager's adapter.
        ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 5000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        // The phone layout has exactly these six tabs, in this order.
        assertEquals(List.of("Overview", "Map", "Splits", "Speed", "Altitude", "Heart rate"), titles);
        String shown = ScreenTesting.texts(detail.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("running 2") && shown.contains("0.9 km") && shown.contains("124 bpm"));
        for (int i = 1; i < titles.size(); i++) {
            // setCurrentItem(i, false) jumps without animation, and instantiateItem returns the
            // fragment for that position, so a non-null view shows that each page was built.
            pager.setCurrentItem(i, false);
            ScreenTesting.settle(300);
            View page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            assertNotNull(titles.get(i), page);
        }
        // the heart rate tab offers its variants in the spinner
        assertTrue(ScreenTesting.texts(((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 5)).getView()).contains("Heart rate zone"));
        // the splits tab lists the track's two laps with their pace (its loader works in the background)
        ActivityLabsFragment splits = ScreenTesting.page(detail, ActivityLabsFragment.class);
        // The splits loader has finished once the adapter holds a cursor.
        ScreenTesting.settle(() -> splits.getAdapter().getCursor() != null, 3000);
        // gpx starts a new segment after point points/2 when there are more than three points, so
        // the eight-point "running 2" is split into two segments, which appear as two laps.
        assertEquals(2, splits.getAdapter().getCount());
        assertTrue(ScreenTesting.texts(splits.getView()).toString(), ScreenTesting.texts(splits.getView()).containsAll(List.of("1", "2", "0.5 km", "122 bpm", "07:28 min/km")));
    }

    /** On a tablet (its layout tags the progress bar) a one-lap activity gets the combined and the compare graphs tabs. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheGraphsTab() throws Exception {
        // Three points is not more than three, so gpx writes one segment and the activity has a
        // single lap.
        long id = ActivityData.upload(server.server().getBaseUrl(),
                ActivityData.gpx("Short", "running", java.time.Instant.parse("2024-05-01T07:00:00Z"), 3));
        ActivityData.synced();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class);
        intent.putExtra(ActivityDetailActivity.ACTIVITY_ID_ARG, id);
        ActivityDetailActivity detail = ScreenTesting.start(ActivityDetailActivity.class, intent);
        ViewPager pager = detail.findViewById(R.id.pager);
        ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 5000);
        assertTrue(detail.isTablet());
        // On a tablet, position 2 is the combined "Graphs" tab.
        assertEquals("Graphs", pager.getAdapter().getPageTitle(2).toString());
        ActivityGraphsFragment graphs = ScreenTesting.page(detail, ActivityGraphsFragment.class);
        ScreenTesting.settle(() -> ScreenTesting.views(graphs.getView(), LineGraph.class).size() > 0, 3000);
        assertTrue(ScreenTesting.views(graphs.getView(), LineGraph.class).size() > 0);
        // beside it the compare graphs tab: two of the track's values, chosen in its spinners
        assertEquals("Compare: Graphs", String.valueOf(pager.getAdapter().getPageTitle(3)));
        ActivityCompareGraphFragment compare = ScreenTesting.page(detail, ActivityCompareGraphFragment.class);
        ScreenTesting.settle(() -> ScreenTesting.views(compare.getView(), LineGraph.class).size() > 0, 3000);
        // The compare tab's two spinners start on Speed and Altitude, and these are its only
        // texts.
        assertEquals(List.of("Speed", "Altitude"), ScreenTesting.texts(compare.getView()));
        assertTrue(ScreenTesting.views(compare.getView(), LineGraph.class).size() > 0);
    }

    /** A track with vertical oscillation only gets that graph card, one with ground contact time only gets that one. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void graphsTabShowsTheRunningDynamicsTheTrackHolds() throws Exception {
        // Each metric key is paired by index with the title of the card it should produce.
        String[] keys = {"directVerticalOscillation", "directGroundContactTime"};
        String[] cards = {"Vertical oscillation", "Ground contact time"};
        long[] ids = new long[keys.length];
        for (int k = 0; k < keys.length; k++) {
            ids[k] = ActivityData.upload(server.server().getBaseUrl(),
                    ActivityData.gpx("Dynamics " + k, "running", java.time.Instant.parse("2024-05-0" + (k + 1) + "T07:00:00Z"), 3));
            // The server's stored details are edited before the sync: a descriptor for the key at
            // metricsIndex 8 and a value of 250.0 added to every point, so each track holds just
            // one of the two metrics.
            JsonObject details = server.store().find("activityDetails", "activityId", ids[k]);
            JsonObject descriptor = JsonParser.parseString("{metricsIndex:8,key:'" + keys[k] + "',unit:{factor:1.0}}").getAsJsonObject();
            details.getAsJsonArray("metricDescriptors").add(descriptor);
            for (JsonElement point : details.getAsJsonArray("activityDetailMetrics"))
                point.getAsJsonObject().getAsJsonArray("metrics").add(250.0);
        }
        ActivityData.synced();
        for (int k = 0; k < keys.length; k++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class);
            intent.putExtra(ActivityDetailActivity.ACTIVITY_ID_ARG, ids[k]);
            ActivityDetailActivity detail = ScreenTesting.start(ActivityDetailActivity.class, intent);
            ViewPager pager = detail.findViewById(R.id.pager);
            ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 5000);
            ActivityGraphsFragment graphs = ScreenTesting.page(detail, ActivityGraphsFragment.class);
            ScreenTesting.settle(() -> !ScreenTesting.views(graphs.getView(), RecyclerView.class).isEmpty(), 3000);
            RecyclerView list = ScreenTesting.views(graphs.getView(), RecyclerView.class).get(0);
            ActivityGraphsAdapter adapter = (ActivityGraphsAdapter) list.getAdapter();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each card is created and bound directly instead of by scrolling, so the texts of
                // every card are collected whatever fits on the screen.
                ActivityGraphViewHolder card = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(card, i);
                titles.addAll(ScreenTesting.texts(card.itemView));
            }
            // 1 - k picks the other key's card, which must not appear for this track.
            assertTrue(titles.toString(), titles.contains(cards[k]) && !titles.contains(cards[1 - k]));
        }
    }
}
