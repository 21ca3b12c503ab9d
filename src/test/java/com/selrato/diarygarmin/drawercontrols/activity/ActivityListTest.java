package com.selrato.diarygarmin.drawercontrols.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonPrimitive;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeOverviewFragment;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.start.Installed;
import com.selrato.diarygarmin.testing.Host;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

/** The activity list, of all activities and filtered by type, type group and event type. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void data() throws Exception {
        // Seven activities named type plus index, such as "cycling 2" and "cycling 5", whose
        // indexes the search and filter checks rely on.
        ActivityData.uploadDays(server.server().getBaseUrl(), "running", "running", "cycling", "running", "walking", "cycling", "running");
        ActivityData.synced();
    }

    /**
     * Requires the last page to be the list tab, shows it, and waits until its adapter has a
     * cursor.
     */
    private static ActivityTypeListFragment listTab(AppCompatActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        int last = pager.getAdapter().getCount() - 1;
        assertEquals(activity.getString(R.string.list), pager.getAdapter().getPageTitle(last).toString());
        pager.setCurrentItem(last, false);
        ActivityTypeListFragment list = (ActivityTypeListFragment) pager.getAdapter().instantiateItem(pager, last);
        ScreenTesting.settle(() -> list.getAdapter() != null && list.getAdapter().getCursor() != null, 3000);
        return list;
    }

    /** Titles of the activity rows (not the section rows) and how many of them can be used. */
    private static List<String> rows(ActivityTypeListFragment list, int[] enabled) {
        ActivityCursorAdapter adapter = list.getAdapter();
        ListView listView = list.getView().findViewById(R.id.listview);
        List<String> titles = new ArrayList<>();
        // enabled is an out-parameter holding one count, reset on each call.
        enabled[0] = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = adapter.getView(i, null, listView).findViewById(R.id.row_title);
            // Section rows have no row_title, so they are skipped and only activity rows are
            // counted.
            if (title == null)
                continue;
            titles.add(title.getText().toString());
            if (adapter.isEnabled(i))
                enabled[0]++;
        }
        return titles;
    }

    /**
     * The cursor count covers activity rows only, which is why it can be compared with the number
     * of activities.
     */
    private static void settleRows(ActivityTypeListFragment list, int count) {
        ScreenTesting.settle(() -> list.getAdapter().getCursor() != null && list.getAdapter().getCursor().getCount() == count, 3000);
    }

    /** One method, so the seven activities are uploaded and synced once. */
    @Test
    public void allActivities_rowsHeaderSearchAndEverySort_thenFiltered() {
        // Hosts the drawer fragment without filter arguments, so all seven activities are listed.
        AppCompatActivity activity = ScreenTesting.host(new ActivityListDrawerFragment());
        ActivityTypeListFragment list = listTab(activity);
        settleRows(list, 7);

        int[] enabled = new int[1];
        List<String> titles = rows(list, enabled);
        // All seven activities appear as rows even though not all of them are usable.
        assertEquals(7, titles.size());
        // unpaid: only the 5 newest rows can be used
        assertEquals(5, enabled[0]);
        assertEquals("running 0", titles.get(0));

        // summary header over all activities
        assertTrue(ScreenTesting.texts(list.getView()).contains("7"));

        // The search keeps only the two cycling rows, at indexes 2 and 5.
        list.onQueryTextChange("cycling");
        settleRows(list, 2);
        assertEquals(List.of("cycling 2", "cycling 5"), rows(list, enabled));
        list.onQueryTextChange("");
        settleRows(list, 7);

        // Each of the 13 sort ids must still show all seven rows.
        for (int sort = 0; sort < 13; sort++) {
            list.onOptionsItemSelected(new RoboMenuItem(sort));
            settleRows(list, 7);
            assertEquals(7, rows(list, enabled).size());
        }
        list.onOptionsItemSelected(new RoboMenuItem(0)); // activity_name
        settleRows(list, 7);
        List<String> byName = rows(list, enabled);
        List<String> sorted = new ArrayList<>(byName);
        sorted.sort(null);
        // The name sort is accepted in either direction, so the check does not depend on which way
        // it runs.
        assertTrue(byName.equals(sorted) || byName.equals(reversed(sorted)));

        // filtered by type, by type group and by event type
        assertEquals(List.of("cycling 2", "cycling 5"), filtered(ActivityType.cycling, false));
        // Running as a type group gives 4 rows, the running activities at indexes 0, 1, 3 and 6.
        assertEquals(4, filtered(ActivityType.running, true).size());
        // Filtering by the uncategorized event type keeps all 7 activities.
        assertEquals(7, filtered(EventType.uncategorized, null).size());
    }

    /** A multisport activity of 3 parts makes 8 rows; the header sums those 8, not the parts again. */
    @Test
    public void summaryHeader_countsTheRowsShown_notTheMultisportParts() throws Exception {
        Store store = server.store();
        // Activity 901 is marked as a multisport parent, and its metadata lists parts 902 to 904
        // as childIds.
        TestActivities.put(store, 901, "Triathlon", "2024-05-01T07:00:00.0", 16).add("isMultiSportParent", new JsonPrimitive(true));
        store.find("activities", "activityId", 901L).getAsJsonObject("metadataDTO").add("childIds", TestActivities.json("{c:[902,903,904]}").get("c"));
        for (int part = 902; part <= 904; part++)
            TestActivities.put(store, part, "Part " + part, "2024-05-01T0" + (part - 894) + ":00:00.0", 6).addProperty("parentId", 901);
        ActivityData.synced();

        ActivityTypeListFragment list = listTab(ScreenTesting.host(new ActivityListDrawerFragment()));
        // The seven uploaded activities plus the parent make 8 rows, so the parts do not get rows
        // of their own.
        settleRows(list, 8);
        double distance = 0;
        Cursor rows = list.getAdapter().getCursor();
        for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext())
            distance += rows.getDouble(rows.getColumnIndex("distance"));
        // The header row is found as the parent of its title view.
        View header = (View) list.getView().findViewById(R.id.textView_detailHeader).getParent();
        assertEquals("8", ((TextView) header.findViewById(R.id.count)).getText().toString());
        assertEquals(UnitConverter.formatConvertDistanceValue(distance), ((TextView) header.findViewById(R.id.distance)).getText().toString());
    }

    /** Grouping by week from the main menu regroups the first tab, the type overview, at once. */
    @Test
    @Config(qualifiers = "h2000dp") // the chart cards on screen
    public void groupingFromTheMenu_regroupsTheOverviewTabAtOnce() {
        // Signs in before building MainActivity, so the main screen with its drawer opens.
        Installed.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        RecyclerView drawer = main.findViewById(R.id.RecyclerView);
        // Laying out at 480 × 1600 gives the drawer rows view holders that can be found and
        // clicked.
        Host.layout(main, 480, 1600);
        for (int position = 0; position < drawer.getAdapter().getItemCount(); position++) {
            View row = drawer.findViewHolderForAdapterPosition(position).itemView;
            // Opens the drawer entry labelled with the "all" string.
            if (Host.visibleTexts(row).contains(main.getString(R.string.all))) {
                row.performClick();
                break;
            }
        }
        Host.settle();
        ActivityTypeOverviewFragment overview = ScreenTesting.page(main, ActivityTypeOverviewFragment.class);
        // The expected label is item_last_weeks formatted with the count string, and it must be
        // absent before grouping.
        String weeks = String.format(main.getString(R.string.item_last_weeks), main.getString(R.string.count));
        assertFalse(ScreenTesting.texts(overview.getView()).contains(weeks));

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.grouped_view_week, 0);
        // Regrouping is asynchronous, so the test waits up to 3000 ms for the weeks label.
        ScreenTesting.settle(() -> ScreenTesting.texts(overview.getView()).contains(weeks), 3000);
        assertTrue(ScreenTesting.texts(overview.getView()).toString(), ScreenTesting.texts(overview.getView()).contains(weeks));
    }

    /**
     * Returns a reversed copy and leaves the given list unchanged.
     */
    private static List<String> reversed(List<String> l) {
        List<String> r = new ArrayList<>(l);
        java.util.Collections.reverse(r);
        return r;
    }

    /**
     * Hosts a new drawer fragment with the filter enum as its argument; a null group leaves
     * GROUP_VIEW_TYPE unset. It returns the titles of the rows on the filtered list tab.
     */
    private static List<String> filtered(Enum filter, Boolean group) {
        ActivityListDrawerFragment fragment = new ActivityListDrawerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ActivityListDrawerFragment.FILTER_VIEW_TYPE, filter);
        if (group != null)
            args.putBoolean(ActivityListDrawerFragment.GROUP_VIEW_TYPE, group);
        fragment.setArguments(args);
        ActivityTypeListFragment list = listTab(ScreenTesting.host(fragment));
        return rows(list, new int[1]);
    }
}
