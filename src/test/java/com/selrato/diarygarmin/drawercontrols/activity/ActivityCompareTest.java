package com.selrato.diarygarmin.drawercontrols.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.android.billingclient.api.BillingSwitch;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.controls.ProgressView;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items.ActivityFriendSummaryItem;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeCompareCalendarFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeCompareFriendsFragment;
import com.selrato.diarygarmin.start.Installed;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Compare years (metric spinner, one chart per period) and compare with connections. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCompareTest {
    /**
     * Used both as the connection's userId and as the activity's userProfileId, which ties Anna's
     * run to the connection.
     */
    private static final long ANNA = 77;

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void resetBilling() {
        BillingSwitch.reset();
    }

    @Test
    public void compareYearsAndConnections() throws Exception {
        ActivityData.uploadDays(server.server().getBaseUrl(), "running", "running");
        // The start time is today at 07:00 in the server's local time format, so Anna's run falls
        // in the current period that the connections page covers.
        String start = LocalDate.now().toString() + "T07:00:00.0";
        server.store().add("connections", JsonParser.parseString("{userId:" + ANNA + ",displayName:'anna',fullName:'Anna A.'}"));
        server.store().add("activities", JsonParser.parseString("{activityId:201,activityName:'Anna run',userProfileId:" + ANNA
                + ",activityTypeDTO:{typeId:1,typeKey:'running'},eventTypeDTO:{typeId:9,typeKey:'uncategorized'},summaryDTO:{startTimeLocal:'"
                + start + "',startTimeGMT:'" + start + "',distance:8000,duration:2400,calories:800},metadataDTO:{lastUpdateDate:'" + start + "'}}"));
        // ConnectionContentProvider is added to the activity syncs so that the connection and her
        // activity reach the app's tables.
        ActivityData.synced("ConnectionContentProvider");

        AppCompatActivity activity = ScreenTesting.host(new ActivityListDrawerFragment());
        ViewPager pager = activity.findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        // containsAll allows other tabs; the title list is the failure message, so a missing title
        // shows what was found instead.
        assertTrue(titles.toString(), titles.containsAll(List.of("Compare: Years", "Compare: Connections", "Connections")));

        // compare years: a metric spinner and one summary chart per period
        View years = ScreenTesting.page(activity, ActivityTypeCompareCalendarFragment.class).getView();
        RecyclerView charts = ScreenTesting.views(years, RecyclerView.class).get(0);
        // The charts load in the background, so the test waits up to 3000 ms for the adapter to
        // hold at least one period.
        ScreenTesting.settle(() -> charts.getAdapter() != null && charts.getAdapter().getItemCount() > 0, 3000);
        Spinner metric = years.findViewById(R.id.viewSpinner);
        assertEquals(6, metric.getAdapter().getCount());
        int periods = charts.getAdapter().getItemCount();
        assertTrue(ScreenTesting.views(charts, BarGraph.class).size() > 0);
        // Choosing the second of the six metrics redraws the values but must keep the same number
        // of period charts.
        metric.setSelection(1);
        ScreenTesting.settle(500);
        assertEquals(periods, charts.getAdapter().getItemCount());
        assertTrue(ScreenTesting.views(charts, BarGraph.class).size() > 0);

        // compare connections: a progress row per person of the period; the unpaid user gets the faded card
        View friends = ScreenTesting.page(activity, ActivityTypeCompareFriendsFragment.class).getView();
        ScreenTesting.settle(() -> ScreenTesting.views(friends, ListView.class).size() > 0, 3000);
        ListView rows = ScreenTesting.views(friends, ListView.class).get(0);
        List<String> people = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            people.add(((ActivityFriendSummaryItem) rows.getAdapter().getItem(i)).getTitle());
        // The signed-in user comes first under the display name, then Anna under her full name.
        assertEquals(List.of(StandInServerRule.DISPLAY_NAME, "Anna A."), people);
        assertEquals(rows.getAdapter().getCount(), ScreenTesting.views(rows, ProgressView.class).size());
        // The faded card is the list's parent at alpha 0.4; after Installed.paid and a refresh it
        // returns to 1.
        assertEquals(0.4f, ((View) rows.getParent()).getAlpha(), 0.01f);
        Installed.paid();
        ScreenTesting.page(activity, ActivityTypeCompareFriendsFragment.class).refresh();
        ScreenTesting.settle(500);
        // The list is looked up again after the refresh, so the check reads the list now shown.
        ListView paid = ScreenTesting.views(friends, ListView.class).get(0);
        assertEquals(1f, ((View) paid.getParent()).getAlpha(), 0.01f);
    }
}
