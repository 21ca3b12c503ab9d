package com.selrato.diarygarmin.drawercontrols.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeListFragment;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

/** Job 1: the activity list, of all activities and filtered by type, type group and event type. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void data() throws Exception {
        ActivityData.uploadDays(server.server().getBaseUrl(), "running", "running", "cycling", "running", "walking", "cycling", "running");
        ActivityData.synced();
    }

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
        enabled[0] = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = adapter.getView(i, null, listView).findViewById(R.id.row_title);
            if (title == null)
                continue;
            titles.add(title.getText().toString());
            if (adapter.isEnabled(i))
                enabled[0]++;
        }
        return titles;
    }

    private static void settleRows(ActivityTypeListFragment list, int count) {
        ScreenTesting.settle(() -> list.getAdapter().getCursor() != null && list.getAdapter().getCursor().getCount() == count, 3000);
    }

    /** One method, so the seven activities are uploaded and synced once. */
    @Test
    public void allActivities_rowsHeaderSearchAndEverySort_thenFiltered() {
        AppCompatActivity activity = ScreenTesting.host(new ActivityListDrawerFragment());
        ActivityTypeListFragment list = listTab(activity);
        settleRows(list, 7);

        int[] enabled = new int[1];
        List<String> titles = rows(list, enabled);
        assertEquals(7, titles.size());
        // unpaid: only the 5 newest rows can be used
        assertEquals(5, enabled[0]);
        assertEquals("running 0", titles.get(0));

        // summary header over all activities
        assertTrue(ScreenTesting.texts(list.getView()).contains("7"));

        list.onQueryTextChange("cycling");
        settleRows(list, 2);
        assertEquals(List.of("cycling 2", "cycling 5"), rows(list, enabled));
        list.onQueryTextChange("");
        settleRows(list, 7);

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
        assertTrue(byName.equals(sorted) || byName.equals(reversed(sorted)));

        // filtered by type, by type group and by event type
        assertEquals(List.of("cycling 2", "cycling 5"), filtered(ActivityType.cycling, false));
        assertEquals(4, filtered(ActivityType.running, true).size());
        assertEquals(7, filtered(EventType.uncategorized, null).size());
    }

    private static List<String> reversed(List<String> l) {
        List<String> r = new ArrayList<>(l);
        java.util.Collections.reverse(r);
        return r;
    }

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
