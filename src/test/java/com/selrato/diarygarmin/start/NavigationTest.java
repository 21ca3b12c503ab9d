/*
 * Robolectric tests of MainActivity's navigation drawer, run against the server started by the
 * rule, whose store `synced()` fills before anything syncs. `synced()` puts two activities and one
 * wellness day into the store, runs the activity and wellness syncs, and only then builds
 * MainActivity, so the drawer's loaders find data on their first load. The tests read drawer rows
 * as text, click rows and check which fragment `frame_container` holds, pick groupings from the
 * toolbar menu and check the app manager and shared preferences, and call the private
 * `displayView` with an out-of-range position.
 */
package com.selrato.diarygarmin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.overview.OverviewDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.WellnessData;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;
import com.selrato.diarygarmin.testing.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test gets a fresh server from the rule, so store contents and synced data do not carry over
 * between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private MainActivity synced() throws Exception {
        // These two activities are what the drawer's "All" count later shows as 2.
        TestActivities.put(server.store(), 101, "Morning run", "2024-05-01T07:30:00.0", 4);
        TestActivities.put(server.store(), 102, "Evening run", "2024-05-02T18:00:00.0", 4);
        WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, WellnessData.day(1), 8000);
        // The short provider names get the app package prefixed inside `ScreenTesting.synced`; the
        // returned runner is not needed here.
        ScreenTesting.synced("ActivityContentProvider", "WellnessContentProvider");
        Installed.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main looper and the AsyncTask pool have stayed idle through several
        // checks, so loader results reach the drawer before any assertion.
        Host.settle();
        return main;
    }

    /**
     * Null when nothing has been added to the frame yet.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void drawerShowsTheSectionsWithDataAndEachItemOpensItsScreen() throws Exception {
        MainActivity main = synced();
        RecyclerView list = main.findViewById(R.id.RecyclerView);
        // Measuring and laying out the window makes the RecyclerView bind its rows; before this it
        // has no children to read.
        Host.layout(main, 480, 1600);

        // (the closed drawer is invisible: its rows are read one by one)
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.addAll(Host.visibleTexts(list.getChildAt(i)));
        // profile header, overview, then the sections that have data, with counts
        assertEquals(StandInServerRule.DISPLAY_NAME, texts.get(1));
        // Index 0 is whatever text precedes the display name in the header, so these indices
        // depend on the header's view order.
        assertEquals(main.getString(R.string.overview), texts.get(2));
        assertTrue(texts.contains(main.getString(R.string.movement)));
        assertTrue(texts.contains(main.getString(R.string.calendar)));
        // No gear was stored, so a section without data must not appear.
        assertFalse(texts.contains(main.getString(R.string.gear)));
        int all = texts.indexOf(main.getString(R.string.all));
        // The count text is expected to be the view right after the "All" label in layout order.
        assertEquals("2", texts.get(all + 1));

        // each item opens its screen; back returns to the overview
        int items = 0;
        // Starts after the header and overview positions, which the assertions above place at
        // indices 1 and 2.
        for (int position = 2; position < list.getAdapter().getItemCount(); position++) {
            int type = list.getAdapter().getItemViewType(position);
            // Rows of other view types are neither clicked nor counted.
            if (type < 2 || type > 4)
                continue;
            // Laid out again on each pass because the previous screen change and back press may
            // leave the list unbound; `findViewHolderForAdapterPosition` returns null for a
            // position without a bound holder.
            Host.layout(main, 480, 1600);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            row.performClick();
            Host.settle();
            Fragment opened = shown(main);
            assertFalse(row.toString(), opened instanceof OverviewDrawerFragment);
            assertTrue(opened.isAdded());
            // Back must restore the overview, so every click starts from the same screen.
            main.onBackPressed();
            Host.settle();
            assertTrue(shown(main) instanceof OverviewDrawerFragment);
            items++;
        }
        assertTrue(items >= 7);
    }

    @Test
    public void listsAreGroupedByWeekMonthOrYearFromTheMenu() throws Exception {
        MainActivity main = synced();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The grouping action is hidden on the overview and appears only once an activity list is
        // shown.
        assertFalse(toolbar.getMenu().findItem(R.id.action_grouped_view).isVisible());

        RecyclerView list = main.findViewById(R.id.RecyclerView);
        Host.layout(main, 480, 1600);
        // If no row shows "All", nothing is clicked and the next assertion fails.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (Host.visibleTexts(row).contains(main.getString(R.string.all))) {
                row.performClick();
                break;
            }
        }
        Host.settle();
        assertTrue(shown(main) instanceof ActivityListDrawerFragment);
        assertTrue(toolbar.getMenu().findItem(R.id.action_grouped_view).isVisible());

        int[] items = {R.id.grouped_view_week, R.id.grouped_view_year, R.id.grouped_view_month};
        GroupedView[] groups = {GroupedView.Grouped_by_week, GroupedView.Grouped_by_year, GroupedView.Grouped_by_month};
        for (int i = 0; i < items.length; i++) {
            toolbar.getMenu().performIdentifierAction(items[i], 0);
            Host.settle();
            assertEquals(groups[i], GarminApp.MANAGER.getGroupedView());
            // Shared preferences must hold the enum's `toString` under this key; the empty default
            // makes a missing write fail.
            assertEquals(groups[i].toString(), SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(main).getString("current_View_Group", ""));
            assertTrue(toolbar.getMenu().findItem(items[i]).isChecked());
        }
    }

    @Test
    public void aPositionPastTheLastDrawerItemChangesNothing() throws Exception {
        // Skips the sync, so the drawer is built without any data.
        Installed.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        Fragment before = shown(main);
        RecyclerView list = main.findViewById(R.id.RecyclerView);
        // Reflection is needed because `displayView` is private.
        Method displayView = MainActivity.class.getDeclaredMethod("displayView", int.class);
        displayView.setAccessible(true);
        // Valid positions run from 0 to count − 1, so this is one past the last item.
        displayView.invoke(main, list.getAdapter().getItemCount());
        Host.settle();
        // Fragment equality is identity, so the same instance must still be shown.
        assertEquals(before, shown(main));
    }
}
