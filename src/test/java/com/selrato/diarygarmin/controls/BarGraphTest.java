/*
 * Renders the activity overview's count chart off screen and checks its pixels. bindCountChart
 * builds three red bars through the overview adapter, binds the graph view type and lays the graph
 * out at W×H. draw paints the graph into a bitmap, and touch sends it one motion event. Each test
 * compares colours at fixed points or whole bitmaps before and after a touch, so the bar positions
 * asserted depend on the layout size set in bindCountChart.
 */
package com.selrato.diarygarmin.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingSwitch;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseChartViewHolder;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityTypeOverviewListAdapter;
import com.selrato.diarygarmin.start.Installed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * A bar chart of the activity overview shows its bars to a premium user, and to an unpaid
 * user only under the PRO veil, without selection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarGraphTest {
    /**
     * All bitmap coordinates in the tests are derived from this 600×300 layout size.
     */
    private static final int W = 600, H = 300;

    /**
     * Billing answers are kept in static state, so a test that changes them would otherwise leak
     * into the next one.
     */
    @After
    public void resetBilling() {
        BillingSwitch.reset();
    }

    /**
     * Bars have values 10, 20 and 30; the highest sets the scale, so the first bar is a third and
     * the second two thirds of the tallest.
     */
    private BaseChartViewHolder<?> bindCountChart(Activity activity) {
        ArrayList<Bar> count = new ArrayList<>();
        String[] names = {"Jan", "Feb", "Mar"};
        for (int i = 0; i < 3; i++) {
            Bar bar = new Bar();
            bar.setColor(Color.RED);
            bar.setName(names[i]);
            bar.setValue(10 * (i + 1));
            bar.setValueString((10 * (i + 1)) + " activities");
            count.add(bar);
        }
        ActivityTypeOverviewListAdapter adapter = new ActivityTypeOverviewListAdapter(activity, null, false,
                null, "", "", GroupedView.Grouped_by_month, count, new ArrayList<Bar>(), new ArrayList<Bar>(), new ArrayList<Bar>());
        // The adapter uses the ViewType ordinal as its view type, and the same number serves as
        // the bind position for the graph_count card.
        int position = ActivityTypeOverviewListAdapter.ViewType.graph_count.ordinal();
        BaseViewHolder<ActivityTypeOverviewListAdapter.ViewType> holder = adapter.onCreateViewHolder(new FrameLayout(activity), position);
        adapter.onBindViewHolder(holder, position);
        BaseChartViewHolder<?> chart = (BaseChartViewHolder<?>) holder;
        // The graph is measured and laid out here because a view with no size would draw nothing
        // into the bitmap.
        chart.graph.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        chart.graph.layout(0, 0, W, H);
        return chart;
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * dispatchTouchEvent sends the event through the normal dispatch path, including touch
     * listeners. Recycling returns the obtained event to the platform pool once it has been
     * delivered.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void premiumUserSeesBarsAndSelectsOne() throws Exception {
        Installed.paid();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseChartViewHolder<?> chart = bindCountChart(activity);

        assertTrue(((TextView) chart.itemView.findViewById(R.id.title)).getText().toString().endsWith("of the last months"));
        Bitmap before = draw(chart.graph);
        // Bars stand on the baseline 30 px above the bottom; the lowest (1/3 of the highest) is
        // about 83 px high, so 10 px above the baseline is inside every bar.
        for (int i = 0; i < 3; i++) {
            // Three bars share 600 px, one 200 px slot each, with centres at x = 100, 300 and 500;
            // y = 300 − 40 = 260 lies inside every bar.
            assertEquals(Color.RED, before.getPixel(100 + 200 * i, H - 40));
        }
        // Above the first bar (value 10 of 30) is background.
        assertNotEquals(Color.RED, before.getPixel(100, 100));

        // Selection is switched on explicitly, so the touch below can only change the picture if
        // the chart allows selecting.
        chart.graph.setSelectable(true);
        // x = 300 is the centre of the middle bar's slot, so this press lands on that bar; the
        // test only requires that the redraw differs from the first picture.
        touch(chart.graph, MotionEvent.ACTION_DOWN, 300, 200);
        assertFalse(draw(chart.graph).sameAs(before));
    }

    /** The chart is laid out anew at another size, as on rotation: the bars fill the new width. */
    @Test
    public void aResizedChartIsDrawnAtItsNewSize() throws Exception {
        Installed.paid();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseChartViewHolder<?> chart = bindCountChart(activity);
        draw(chart.graph);

        // At 1200 px each slot is 400 px wide, so the bar centres move to x = 200, 600 and 1000,
        // which is 200 + 400·i.
        int wide = 2 * W;
        chart.graph.measure(View.MeasureSpec.makeMeasureSpec(wide, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        chart.graph.layout(0, 0, wide, H);
        Bitmap after = Bitmap.createBitmap(wide, H, Bitmap.Config.ARGB_8888);
        chart.graph.draw(new Canvas(after));
        for (int i = 0; i < 3; i++) {
            assertEquals(Color.RED, after.getPixel(200 + 400 * i, H - 40));
        }
    }

    @Test
    public void unpaidUserSeesTheProVeilWithoutSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseChartViewHolder<?> chart = bindCountChart(activity);

        Bitmap before = draw(chart.graph);
        // Without Installed.paid() the chart is drawn under the veil, so the point that is solid
        // red for a paid user must come out tinted.
        int veiled = before.getPixel(100, H - 40);
        assertNotEquals(Color.RED, veiled);
        // Red seen through a white layer of alpha 225 of 255.
        assertEquals(255, Color.red(veiled));
        // White drawn over red at alpha 225 keeps red at 255 and lifts green to about 255·225/255
        // = 225, which is above 200.
        assertTrue(Color.green(veiled) > 200);
        // "PRO" is written in dark letters across the middle.
        boolean dark = false;
        // The scan covers a 40×14 box just above the centre, x from 280 to 319 and y from 136 to
        // 149, and stops at the first pixel whose red channel is below 100.
        for (int x = W / 2 - 20; x < W / 2 + 20 && !dark; x++) {
            for (int y = H / 2 - 14; y < H / 2 && !dark; y++) {
                dark = Color.red(before.getPixel(x, y)) < 100;
            }
        }
        assertTrue(dark);

        chart.graph.setSelectable(true);
        touch(chart.graph, MotionEvent.ACTION_DOWN, 300, 200);
        // An identical bitmap shows that the touch was ignored even though selection was switched
        // on.
        assertTrue(draw(chart.graph).sameAs(before));
    }
}
