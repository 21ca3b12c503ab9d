/*
 * Checks the wellness drawer's comparison with connections and the connections' list. The user and
 * one connection each get a day with steps, and the wellness and connection providers are synced.
 * The hosted WellnessDrawerFragment must show both step counts on the compare page, in the faded
 * layout an unpaid user gets. The last row of the connections page must open
 * WellnessDetailActivity for the connection's day.
 */
package com.selrato.diarygarmin.drawercontrols.wellness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.WellnessDrawerFragment;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Compare with connections (disabled for an unpaid user) and the connections' list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WellnessConnectionsTest {
    private static final long ANNA = 77;

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void connectionsAreComparedAndListed() throws Exception {
        server.store().add("connections", JsonParser.parseString("{userId:" + ANNA + ",displayName:'anna',fullName:'Anna A.'}"));
        // The user walks 12000 steps today and the connection 9000, and both counts must appear
        // side by side.
        WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(0), 12000);
        WellnessData.day(server.store(), ANNA, WellnessData.day(0), 9000);
        ScreenTesting.synced("WellnessContentProvider", "ConnectionContentProvider");

        AppCompatActivity activity = ScreenTesting.host(new WellnessDrawerFragment());
        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager holds five pages; the compare page is at index 2 and the connections' list at
        // index 4.
        assertEquals(5, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        ScreenTesting.settle(() -> ScreenTesting.page(pager).findViewById(R.id.summary_list) != null, 3000);
        View compare = ScreenTesting.page(pager);
        // Step counts are shown with a thousands separator, so 12000 appears as 12,000.
        assertTrue(ScreenTesting.texts(compare).containsAll(java.util.List.of("12,000", "9,000")));
        // an unpaid user gets the faded layout of the comparison
        assertEquals(0.4f, ((View) compare.findViewById(R.id.summary_list).getParent()).getAlpha(), 0.01f);

        pager.setCurrentItem(4);
        ScreenTesting.settle(() -> ScreenTesting.views(ScreenTesting.page(pager), ListView.class).size() > 0
                && ScreenTesting.views(ScreenTesting.page(pager), ListView.class).get(0).getCount() > 1, 3000);
        ListView list = ScreenTesting.views(ScreenTesting.page(pager), ListView.class).get(0);
        assertTrue(ScreenTesting.texts(list).contains("Anna A."));
        int last = list.getCount() - 1;
        // The last row is clicked, and the intent it starts must point to the connection's day.
        list.performItemClick(list.getChildAt(last), last, list.getItemIdAtPosition(last));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(opened.getBooleanExtra(WellnessDetailActivity.FROM_OTHER_USER, false));
        // The id is the connection's user id followed by the day with no separator, the same
        // string WellnessData.day stores as the summary's uuid.
        assertEquals(ANNA + WellnessData.day(0), opened.getStringExtra(WellnessDetailActivity.WELLNESS_ID_ARG));
    }
}
