/*
 * Fills one pie graph and a legend list from a SleepSummary, choosing by the view type given at
 * construction. It shows either the four woke-feeling result counts or the three sleep-level
 * average durations. setValues is the entry point: it replaces a null summary with a new one,
 * clears old slices, then calls one of the two fill methods. Each fill method first sums the
 * non-null fields, then adds one slice and one list row per non-null field, with each row holding
 * that field's share of the sum. The graph is hidden when fewer than two parts exist, while the
 * list still shows them.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.data.SleepSummary;
import com.selrato.diarygarmin.data.resources.SleepResultTypeResources;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.SleepSummaryDefinition;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepOverviewListAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepSummaryAdapter;
import com.selrato.diarygarmin.types.SleepResultType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SleepPieChartControlViewHolder
        extends BaseViewHolder<SleepOverviewListAdapter.ViewType> {
    /**
     * Gets a new SleepSummaryAdapter on each fill, replacing the previous rows.
     */
    private final ListView listItems;
    /**
     * Keeps its slices across calls until setValues clears them with removeSlices.
     */
    private final PieGraph graph;

    public SleepPieChartControlViewHolder(View view, SleepOverviewListAdapter.ViewType viewType) {
        super(view, viewType);

        TextView title = view.findViewById(R.id.title);
        graph = view.findViewById(R.id.pieGraph);
        listItems = view.findViewById(R.id.listItems);

        // Only the two stat view types set a title; any other type leaves the layout's own text.
        switch (viewType) {
            case stat_sleepResultTypes:
                title.setText(R.string.woke_feeling);
                break;
            case stat_activityLevels:
                title.setText(R.string.sleep_level);
                break;
        }
    }

    /**
     * The value is cast to float for the slice, so the slice holds single precision while the list
     * shares are computed in double.
     */
    private PieSlice createSlice(int color, String title, double value) {
        PieSlice slice = new PieSlice();
        slice.setColor(color);
        slice.setTitle(title);
        slice.setValue((float) value);
        return slice;
    }

    private void setActivityLevels(Context context, SleepSummary summary) {
        List<SleepSummaryDefinition> values = new ArrayList<>();
        // This sum of the present level averages is the denominator for every share, and a null
        // field adds nothing to it.
        long overallValue = 0;

        if (summary.getAvgDurationActivityLevel0() != null) {
            overallValue += summary.getAvgDurationActivityLevel0();
        }

        if (summary.getAvgDurationActivityLevel1() != null) {
            overallValue += summary.getAvgDurationActivityLevel1();
        }

        if (summary.getAvgDurationActivityLevel2() != null) {
            overallValue += summary.getAvgDurationActivityLevel2();
        }

        // Slices get the raw average duration, while list rows get its fraction of the sum. For
        // example, levels of 3600, 1800 and 600 sum to 6000, giving shares of 0.6, 0.3 and 0.1.
        if (summary.getAvgDurationActivityLevel0() != null) {
            String name = context.getString(R.string.sleep_level_deep_sleep);
            int color = ContextCompat.getColor(context, R.color.sleep_level_deep_sleep);
            // The cast to double makes this a floating-point division, so 1800 over 6000 gives 0.3
            // rather than an integer result of 0.
            double percent = summary.getAvgDurationActivityLevel0() / (double) overallValue;
            values.add(new SleepSummaryDefinition(name, percent, color));

            graph.addSlice(createSlice(color, name, summary.getAvgDurationActivityLevel0()));
        }

        if (summary.getAvgDurationActivityLevel1() != null) {
            String name = context.getString(R.string.sleep_level_light_sleep);
            int color = ContextCompat.getColor(context, R.color.sleep_level_light_sleep);
            double percent = summary.getAvgDurationActivityLevel1() / (double) overallValue;
            values.add(new SleepSummaryDefinition(name, percent, color));

            graph.addSlice(createSlice(color, name, summary.getAvgDurationActivityLevel1()));
        }

        if (summary.getAvgDurationActivityLevel2() != null) {
            String name = context.getString(R.string.sleep_level_awake);
            int color = ContextCompat.getColor(context, R.color.sleep_level_awake);
            double percent = summary.getAvgDurationActivityLevel2() / (double) overallValue;
            values.add(new SleepSummaryDefinition(name, percent, color));

            graph.addSlice(createSlice(color, name, summary.getAvgDurationActivityLevel2()));
        }

        // With zero or one part the graph is hidden, but the list is still set and shows any
        // single entry.
        if (values.size() > 1) {
            graph.setVisibility(View.VISIBLE);
        } else {
            graph.setVisibility(View.GONE);
        }

        // The sort reorders only the list rows. Slices stay in the fixed order deep, light, awake
        // in which they were added.
        Collections.sort(values, SleepSummaryDefinition.DESCENDING_COUNT);
        SleepSummaryAdapter adapter = new SleepSummaryAdapter(context, values);

        listItems.setAdapter(adapter);
    }

    private void setResultTypes(Context context, SleepSummary summary) {
        List<SleepSummaryDefinition> values = new ArrayList<>();
        long overallValue = 0;

        // All four result counts are summed before any slice is built, so each share uses the full
        // total regardless of the order in which slices are added.
        if (summary.getCountResultTypeBad() != null) {
            overallValue += summary.getCountResultTypeBad();
        }

        if (summary.getCountResultTypeGreat() != null) {
            overallValue += summary.getCountResultTypeGreat();
        }

        if (summary.getCountResultTypeOk() != null) {
            overallValue += summary.getCountResultTypeOk();
        }

        if (summary.getCountResultTypeUnknown() != null) {
            overallValue += summary.getCountResultTypeUnknown();
        }

        // Slices and rows are added in the order ok, bad, great, unknown. Each label comes from
        // SleepResultTypeResources and each color from the matching sleep_result color resource.
        if (summary.getCountResultTypeOk() != null) {
            String name = context.getString(SleepResultTypeResources.getStringFromType(SleepResultType.ok));
            int color = ContextCompat.getColor(context, R.color.sleep_result_ok);
            double percent = summary.getCountResultTypeOk() / (double) overallValue;
            values.add(new SleepSummaryDefinition(name, percent, color));

            graph.addSlice(createSlice(color, name, summary.getCountResultTypeOk()));
        }

        if (summary.getCountResultTypeBad() != null) {
            String name = context.getString(SleepResultTypeResources.getStringFromType(SleepResultType.bad));
            int color = ContextCompat.getColor(context, R.color.sleep_result_bad);
            double percent = summary.getCountResultTypeBad() / (double) overallValue;
            values.add(new SleepSummaryDefinition(name, percent, color));

            graph.addSlice(createSlice(color, name, summary.getCountResultTypeBad()));
        }

        if (summary.getCountResultTypeGreat() != null) {
            String name = context.getString(SleepResultTypeResources.getStringFromType(SleepResultType.great));
            int color = ContextCompat.getColor(context, R.color.sleep_result_great);
            double percent = summary.getCountResultTypeGreat() / (double) overallValue;
            values.add(new SleepSummaryDefinition(name, percent, color));

            graph.addSlice(createSlice(color, name, summary.getCountResultTypeGreat()));
        }

        if (summary.getCountResultTypeUnknown() != null) {
            String name = context.getString(SleepResultTypeResources.getStringFromType(SleepResultType.unknown));
            int color = ContextCompat.getColor(context, R.color.sleep_result_unknown);
            double percent = summary.getCountResultTypeUnknown() / (double) overallValue;
            values.add(new SleepSummaryDefinition(name, percent, color));

            graph.addSlice(createSlice(color, name, summary.getCountResultTypeUnknown()));
        }

        // Applies the same visibility rule as for sleep levels: the graph is shown only when at
        // least two result types are present.
        if (values.size() > 1) {
            graph.setVisibility(View.VISIBLE);
        } else {
            graph.setVisibility(View.GONE);
        }

        Collections.sort(values, SleepSummaryDefinition.DESCENDING_COUNT);
        SleepSummaryAdapter adapter = new SleepSummaryAdapter(context, values);

        listItems.setAdapter(adapter);
    }

    public void setValues(Context context, SleepSummary summary) {
        // Replacing null with a new summary lets the fill methods call its getters without a null
        // check of their own.
        if (summary == null)
            summary = new SleepSummary();

        // Slices from the previous binding must be removed first, because both fill methods only
        // ever add slices, so each rebind would otherwise stack another set onto the graph.
        graph.removeSlices();

        // View types other than the two stat types leave the graph empty after clearing and do not
        // touch the list.
        switch (getViewType()) {
            case stat_sleepResultTypes:
                setResultTypes(context, summary);
                break;
            case stat_activityLevels:
                setActivityLevels(context, summary);
                break;
        }
    }
}
