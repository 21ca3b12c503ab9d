/*
 * Fills the breakdown card from one daily summary. Up to four pie slices go into the PieGraph:
 * highly active, active, sedentary and sleeping seconds. The same slices are then read back from
 * the graph to build one BreakdownValue row each for the ListView, so the slice order in the graph
 * also sets the row order in the list. Each row shows the slice's duration as hh:mm:ss and its
 * share of the summed seconds as a whole percent.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessDetailListAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.BreakdownAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.BreakdownValue;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * This is the viewholder for the breakdown card.
 */
public class WellnessBreakdownViewHolder extends BaseViewHolder<WellnessDetailListAdapter.ViewType> {
    private final PieGraph graph;
    private final ListView listItems;

    public WellnessBreakdownViewHolder(View itemView) {
        super(itemView, WellnessDetailListAdapter.ViewType.breakdown);

        TextView title = itemView.findViewById(R.id.title);

        graph = itemView.findViewById(R.id.pieGraph);
        listItems = itemView.findViewById(R.id.listItems);

        title.setText(R.string.breakdown);

    }

    /**
     * Old slices are removed first so that binding another summary does not stack slices on top of
     * the previous ones. A null duration simply leaves out both its slice and its row, and with no
     * durations at all the list gets an adapter over an empty list.
     */
    public void SetValues(JSON_daily_summary item, Context context) {
        graph.removeSlices();

        List<BreakdownValue> selectedItems = new ArrayList<>();

        // Add all slices.

        //highly active
        if (item.getHighlyActiveSeconds() != null) {
            // The raw seconds become the slice value, so the graph sizes each slice by time spent
            // in that category.
            PieSlice highlyActive = new PieSlice();
            highlyActive.setColor(ContextCompat.getColor(context, R.color.daily_summary_highly_active));
            highlyActive.setTitle(context.getResources().getString(R.string.breakdown_highly_active));
            highlyActive.setValue((float) item.getHighlyActiveSeconds().doubleValue());

            graph.addSlice(highlyActive);
        }

        //active
        if (item.getActiveSeconds() != null) {
            PieSlice active = new PieSlice();
            active.setColor(ContextCompat.getColor(context, R.color.daily_summary_active));
            active.setTitle(context.getResources().getString(R.string.breakdown_active));
            active.setValue((float) item.getActiveSeconds().doubleValue());

            graph.addSlice(active);
        }

        //sedendary
        if (item.getSedentarySeconds() != null) {
            PieSlice sedentary = new PieSlice();
            sedentary.setColor(ContextCompat.getColor(context, R.color.daily_summary_sedentary));
            sedentary.setTitle(context.getResources().getString(R.string.breakdown_sedentary));
            sedentary.setValue((float) item.getSedentarySeconds().doubleValue());

            graph.addSlice(sedentary);
        }

        //sleepingSeconds
        if (item.getSleepingSeconds() != null) {
            PieSlice sleeping = new PieSlice();
            sleeping.setColor(ContextCompat.getColor(context, R.color.daily_summary_sleeping));
            sleeping.setTitle(context.getResources().getString(R.string.breakdown_sleeping));
            sleeping.setValue((float) item.getSleepingSeconds().doubleValue());

            graph.addSlice(sleeping);
        }

        // Set ratio (summary of all slices = 100%).
        float summarySlices = 0;
        // The sum is taken only over the slices actually added, so the percentages are shares
        // among the categories present in this summary.
        for (PieSlice slice : graph.getSlices()) {
            summarySlices += slice.getValue();
        }

        // Add all items to list.
        for (PieSlice slice : graph.getSlices()) {
            // Example: 3600 active and 10800 sleeping seconds sum to 14400, giving 25 and 75. The
            // "0" pattern then rounds the percent to a whole number.
            float ratio = (slice.getValue() / summarySlices) * 100f;
            DecimalFormat decimalFormat = new DecimalFormat("0");

            Date date = new Date();
            // The seconds are turned into an instant after the epoch so that a UTC calendar can
            // split out minutes and seconds with no time zone offset shifting them. The cast to
            // long drops any fraction of a second.
            date.setTime((long) slice.getValue() * 1000L);

            DecimalFormat twoDigits = new DecimalFormat("00");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(date);           // assigns calendar to given date
            // Hours come from dividing by 3600, not from the calendar, so durations longer than a
            // day do not wrap. For example, 3725 seconds gives 01:02:05 and 90000 seconds gives
            // 25:00:00.
            String time = twoDigits.format(Math.floor(slice.getValue() / 3600)) + ":" + twoDigits.format(cal.get(Calendar.MINUTE)) + ":" + twoDigits.format(cal.get(Calendar.SECOND));

            selectedItems.add(new BreakdownValue(slice.getTitle(), time, decimalFormat.format(ratio) + " %", slice.getColor()));
        }

        BreakdownAdapter adapter = new BreakdownAdapter(context, selectedItems);
        // A new adapter is built on each call, which replaces the rows from any earlier bind.
        listItems.setAdapter(adapter);
    }
}
