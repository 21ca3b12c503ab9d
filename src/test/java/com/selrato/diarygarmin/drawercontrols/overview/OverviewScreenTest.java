/*
 * Checks the overview dashboard's cards against synced data and the overview settings. data()
 * seeds yesterday's activities, a connection and one activity of its own, a VO2max value plus an
 * earlier local one, and a body measurement, then syncs four providers. The first test, on a 4000
 * dp tall screen, checks card titles and contents, opens an activity from a row, then turns two
 * cards off and expects them gone after refresh(). The second test, on a phone-sized screen,
 * scrolls through all cards so their rows are kept for reuse. It then changes the same settings
 * and checks the view type at each remaining position.
 */
package com.selrato.diarygarmin.drawercontrols.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.vo2max.JSON_vo2max_container;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.overview.OverviewDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.OverviewListAdapter.ViewType;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The overview dashboard with its cards, following the overview settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // every card on one screen
public class OverviewScreenTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** Activities (two running types), a connection's activity, VO2max and a body measurement, synced. */
    private void data() throws Exception {
        Store store = server.store();
        // All seeded records are dated yesterday.
        String day = LocalDate.now().minusDays(1).toString();
        TestActivities.put(store, 401, "Morning run", day + "T07:30:00.0", 6);
        // Giving activity 402 the trail_running type with parent 1 makes two running types, which
        // the pie card shows as two legend rows.
        TestActivities.put(store, 402, "Trail run", day + "T09:30:00.0", 6)
                .add("activityTypeDTO", TestActivities.json("{typeId:6,typeKey:'trail_running',parentTypeId:1}"));
        // userProfileId 77 matches the connection's userId, so this activity belongs to the
        // connection and its full name shows on the connections card.
        TestActivities.put(store, 403, "Fred tempo", day + "T08:30:00.0", 6).addProperty("userProfileId", 77);
        store.add("connections", TestActivities.json("{userId:77,displayName:'fred',fullName:'Fred Friend'}"));
        store.add("vo2max", TestActivities.json("{calendarDate:'" + day + "',value:48.0}"));
        // a value from an earlier sync, so the first sync does not walk back through the years
        String before = LocalDate.now().minusDays(3).toString();
        new Vo2MaxTableHelper(ScreenTesting.app()).insert(new Gson().fromJson("{statisticsStartDate:'" + before + "',statisticsEndDate:'" + before
                + "',allMetrics:{metricsMap:{ACTIVITY_VO2_MAX:[{calendarDate:'" + before + "',value:47.0}]}}}", JSON_vo2max_container.class));
        store.add("weights", TestActivities.json("{samplePk:1,date:'" + day + "T07:00:00.000',weight:74000,bodyFat:18.0}"));
        // The earlier VO2max row is in the local table before this sync runs.
        ScreenTesting.synced("ActivityContentProvider", "ConnectionContentProvider", "Vo2MaxContentProvider", "HealthContentProvider");
    }

    @Test
    public void cardsShowTheSyncedDataAndFollowTheSettings() throws Exception {
        data();
        OverviewDrawerFragment overview = new OverviewDrawerFragment();
        AppCompatActivity host = ScreenTesting.host(overview);
        RecyclerView cards = host.findViewById(R.id.cardList);
        // Waits up to 5 seconds for the connection's full name.
        ScreenTesting.settle(() -> ScreenTesting.texts(cards).contains("Fred Friend"), 5000);
        List<String> texts = ScreenTesting.texts(cards);
        for (int title : new int[]{R.string.last_activities, R.string.connections, R.string.vo2_max})
            assertTrue(host.getString(title) + " in " + texts, texts.contains(host.getString(title)));
        assertTrue(texts.toString(), texts.contains("Morning run"));
        // The running group's title is the count_activities_group string filled with the running
        // type's label.
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.count_activities_group, host.getString(R.string.activity_type_running))));
        View pie = cards.findViewById(R.id.pieGraph);
        assertEquals(View.VISIBLE, pie.getVisibility()); // two running types: a pie with its legend
        // Walks up from the pie to the RecyclerView's direct child, the whole card, whose legend
        // list must have the two running types.
        View pieCard = pie;
        while (pieCard.getParent() != cards)
            pieCard = (View) pieCard.getParent();
        assertEquals(2, ((ListView) pieCard.findViewById(R.id.listItems)).getAdapter().getCount());
        assertTrue(cards.findViewById(R.id.body_fat_value) != null);

        // a row of the last activities opens the activity
        LinearLayout last = (LinearLayout) cards.getChildAt(0).findViewById(R.id.listItems);
        last.getChildAt(ScreenTesting.row(last, "Morning run")).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(401L, opened.getLongExtra("ActivityDetailActivity.ActivityId", -1));

        // the settings switch cards off
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(host).edit()
                .putBoolean("show_last_connections_overview", false).putBoolean("show_vo2max_overview", false).commit();
        // refresh() rereads the settings; the wait ends once the connection's name is gone, and
        // the activities card must remain.
        overview.refresh();
        ScreenTesting.settle(() -> !ScreenTesting.texts(cards).contains("Fred Friend"), 3000);
        texts = ScreenTesting.texts(cards);
        assertFalse(texts.toString(), texts.contains("Fred Friend"));
        assertFalse(texts.contains(host.getString(R.string.vo2_max)));
        assertTrue(texts.contains("Morning run"));
    }

    /** On a phone screen, after cards are switched off, no card of the old set comes back from the recycled rows. */
    @Test
    @Config(qualifiers = "h470dp")
    public void afterTheSettingsChangeEachPositionShowsItsNewCard() throws Exception {
        // Five cards are expected before the change, and three remain after it.
        data();
        OverviewDrawerFragment overview = new OverviewDrawerFragment();
        AppCompatActivity host = ScreenTesting.host(overview);
        RecyclerView cards = host.findViewById(R.id.cardList);
        ScreenTesting.settle(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 5, 5000);
        cardTypes(cards); // scrolled through once, so the rows off screen are kept for reuse

        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(host).edit()
                .putBoolean("show_last_connections_overview", false).putBoolean("show_vo2max_overview", false).commit();
        overview.refresh();
        ScreenTesting.settle(() -> cards.getAdapter().getItemCount() == 3, 3000);
        // Each position must show its new card in this order; a type read from a recycled row of
        // the old set would break the match.
        assertEquals(List.of(ViewType.activities, ViewType.health, ViewType.running_chart), cardTypes(cards));
    }

    /** The card shown at each position, scrolled to one after another. */
    private static List<ViewType> cardTypes(RecyclerView cards) {
        // Scrolls to each position in turn and reads the view type from its holder. If the holder
        // is not laid out after the 100 ms settle, the lookup gives null and the test fails.
        List<ViewType> types = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            ScreenTesting.settle(100);
            types.add(((BaseViewHolder<ViewType>) cards.findViewHolderForAdapterPosition(i)).getViewType());
        }
        return types;
    }
}
