/*
 * Checks three controls in one hosted activity. RangeBar snaps its pins to ticks and keeps them
 * ordered, and reports a drag as change events, then a single changed event on release.
 * CheckableRecordTypeCursorAdapter rows take their checked state from a multiple-choice ListView,
 * also when recycled. WellnessListViewHolder shows either a no-values text or one row per cursor
 * entry, and opens a detail screen only for a paid install. The @Before method gives each test a
 * fresh activity, and the @After method restores the billing state.
 */
package com.selrato.diarygarmin.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingSwitch;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.rangebar.RangeBar;
import com.selrato.diarygarmin.drawercontrols.activity.modify.adapter.CheckableRecordTypeCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessOverviewListAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders.WellnessListViewHolder;
import com.selrato.diarygarmin.start.Installed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the range bar, the checkable list row and the list card that the app's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {
    /**
     * The host activity is rebuilt before every test, so no view or listener carries over between
     * tests.
     */
    private AppCompatActivity activity;

    @Before
    public void host() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void resetBilling() {
        BillingSwitch.reset();
    }

    /**
     * The event goes to onTouchEvent directly, skipping dispatch, and y is fixed at 10, inside the
     * 48 px height used below.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Ticks of 60 s from 100 to 400 as the search screen's duration bar; pins snap and stay ordered; a drag reports while moving and once at release. */
    @Test
    public void rangeBar_pinsSnapToTicks_thumbsStayOrdered_dragReportsThenRelease() {
        RangeBar bar = new RangeBar(activity);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(bar);
        List<String> events = new ArrayList<>();
        // The formatter turns a tick value into the text reported as lt and rt, so 160.0 becomes
        // "160s".
        bar.setFormatValueListener((b, value) -> (int) value + "s");
        // l and r are tick indices, lv and rv are tick values, and lt and rt are the formatted
        // texts.
        bar.setOnRangeBarChangeListener((b, l, r, lv, rv, lt, rt) -> events.add("change " + l + "-" + r + " " + lv + "-" + rv + " " + lt + "-" + rt));
        bar.setOnRangeBarChangedListener((b, l, r, lv, rv, lt, rt) -> events.add("changed " + l + "-" + r + " " + lt + "-" + rt));
        bar.setTickStart(100);
        bar.setTickEnd(400);
        // Ticks run 100, 160, 220, 280, 340 and 400, which gives six ticks with indices 0 to 5.
        bar.setTickInterval(60);
        bar.init();

        // 170 is 10 from 160 and 50 from 220, so it snaps to index 1; 290 is 10 from 280, so it
        // snaps to index 3.
        bar.setRangePinsByValue(170, 290); // nearest ticks 160 and 280
        // The start 290 snaps to index 3, and the end, which would snap to 160 at index 1, is held
        // on the start, giving 3-3.
        bar.setRangePinsByValue(290, 170); // a start past the end: the end stays on the start
        assertEquals(Arrays.asList("change 1-3 160.0-280.0 160s-280s", "change 3-3 280.0-280.0 280s-280s"), events);

        // ticks at x = 16 + 100 * index (thumb margin 16 px at density 1, width 532)
        bar.setRangePinsByValue(170, 290);
        // 532 − 2·16 leaves 500 px for five gaps of 100 px, so index 1 sits at x = 116 and index 3
        // at x = 316.
        bar.measure(View.MeasureSpec.makeMeasureSpec(532, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 532, 48);
        events.clear();
        // The pins were reset to 1-3 above, so the end thumb is already at x = 316, and pressing
        // it reports no change.
        touch(bar, MotionEvent.ACTION_DOWN, 316); // takes the end thumb, already there
        // x = 16 is tick 0, but the end thumb cannot pass the start at index 1, so exactly one
        // change, to 1-1, is recorded.
        touch(bar, MotionEvent.ACTION_MOVE, 16);  // dragged below the start: stops on it
        assertEquals(Arrays.asList("change 1-1 160.0-160.0 160s-160s"), events);
        // Release adds the changed event, which carries indices and texts but no values, making
        // two events in all.
        touch(bar, MotionEvent.ACTION_UP, 16);
        assertEquals("changed 1-1 160s-160s", events.get(events.size() - 1));
        assertEquals(2, events.size());
    }

    /** Rows of a multiple-choice list (ModifyActivityRecordFragment's adapter) show the list's check state, also on recycled rows and in a Checkable child. */
    @Test
    public void checkableRows_followTheListsCheckState() {
        ListView list = new ListView(activity);
        // Check state lives in the ListView, and multiple choice lets each tap toggle one
        // position.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        CheckableRecordTypeCursorAdapter adapter = new CheckableRecordTypeCursorAdapter(activity);
        // Each row is an id and a label key in the adapter's own column layout; position 1 has id
        // 2.
        MatrixCursor cursor = new MatrixCursor(CheckableRecordTypeCursorAdapter.COLUMNS);
        cursor.addRow(new Object[]{1, "pr.label.1k.run"});
        cursor.addRow(new Object[]{2, "pr.label.5k.run"});
        adapter.swapCursor(cursor);
        list.setAdapter(adapter);

        View row = adapter.getView(1, null, list);
        // performItemClick toggles position 1 in the list's check state; the row then has to be
        // rebound to show it.
        list.performItemClick(row, 1, 2); // a tap checks the row
        row = adapter.getView(1, row, list);
        CheckableRelativeLayout layout = row.findViewById(R.id.layout);
        assertTrue(layout.isChecked());
        // The checked layout must also add state_checked to its drawable state, so that
        // state-based backgrounds react to it.
        assertTrue(Arrays.stream(layout.getDrawableState()).anyMatch(s -> s == android.R.attr.state_checked));

        // The CheckBox sits one level down inside a FrameLayout, so the check state has to reach
        // Checkable descendants and not only direct children.
        CheckBox box = new CheckBox(activity);
        FrameLayout inner = new FrameLayout(activity);
        inner.addView(box);
        layout.addView(inner);
        // Binding the same view to position 0, which is unchecked, must clear both the layout and
        // the nested box.
        row = adapter.getView(0, row, list); // recycled for the unchecked row
        assertFalse(layout.isChecked());
        assertFalse(box.isChecked());
        assertFalse(Arrays.stream(layout.getDrawableState()).anyMatch(s -> s == android.R.attr.state_checked));
        // Rebinding the recycled view to position 1 restores the box's check from the list's
        // state.
        row = adapter.getView(1, row, list);
        assertTrue(box.isChecked());

        list.performItemClick(row, 1, 2); // a second tap unchecks it
        adapter.getView(1, row, list);
        assertFalse(layout.isChecked());
        assertFalse(box.isChecked());
    }

    /**
     * Each row's id is "77" followed by its date, which lets the test tell from the opened intent
     * which row was tapped.
     */
    private static MatrixCursor days(String... dates) {
        MatrixCursor cursor = new MatrixCursor(WellnessCursorAdapter.COLUMNS);
        for (String date : dates)
            cursor.addRow(new Object[]{"77" + date, date, 2400, 8000, 10000, 10000});
        return cursor;
    }

    /** The most-steps card: no_values without rows; an unpaid user's rows do nothing; a paid user's tap opens the tapped day. */
    @Test
    public void listCard_noValuesOrRows_aTapOpensThatRowsDay() throws Exception {
        View card = LayoutInflater.from(activity).inflate(R.layout.general_list_items, new FrameLayout(activity), false);
        WellnessListViewHolder holder = new WellnessListViewHolder(activity, card, WellnessOverviewListAdapter.ViewType.most_steps);
        TextView noValues = card.findViewById(R.id.no_values);
        LinearLayout rows = card.findViewById(R.id.listItems);

        // A null cursor shows the no-values text and hides the row container.
        holder.SetValues(activity, null);
        assertEquals(View.VISIBLE, noValues.getVisibility());
        assertEquals(activity.getString(R.string.no_values), noValues.getText().toString());
        assertEquals(View.GONE, rows.getVisibility());

        holder.SetValues(activity, days("2024-05-03"));
        assertEquals(1, rows.getChildCount());
        // Without a paid install a row is still built, but tapping it starts no activity.
        rows.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        Installed.paid();
        holder.SetValues(activity, days("2024-05-03", "2024-05-02", "2024-05-01"));
        assertEquals(View.GONE, noValues.getVisibility());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(3, rows.getChildCount());
        // Tapping the second child must open the second cursor row, whose id is "77" plus the
        // second date.
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WellnessDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("772024-05-02", opened.getStringExtra(WellnessDetailActivity.WELLNESS_ID_ARG));

        // An empty cursor is treated like a null one: the no-values text comes back and the
        // earlier rows are removed.
        holder.SetValues(activity, days());
        assertEquals(View.VISIBLE, noValues.getVisibility());
        assertEquals(0, rows.getChildCount());
    }
}
