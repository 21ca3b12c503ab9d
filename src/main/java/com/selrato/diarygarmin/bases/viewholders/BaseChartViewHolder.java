/*
 * Binds a bar chart card. The holder looks up the graph and title views once, when it is
 * constructed. SetValues hands the ready-made bars to the graph, picks a title pattern from the
 * grouping and passes it to the subclass's SetCustomTexts, which fills in the metric's name.
 */
package com.selrato.diarygarmin.bases.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.data.GroupedView;

import java.util.ArrayList;

/**
 * A bar chart card (layout general_summary_chart) of the last weeks, months or years.
 */
public abstract class BaseChartViewHolder<VT extends Enum> extends BaseViewHolder<VT> {
    public BarGraph graph;
    protected TextView title;

    public BaseChartViewHolder(View view, VT viewType) {
        super(view, viewType);
        graph = view.findViewById(R.id.graph);
        title = view.findViewById(R.id.title);
    }

    /**
     * @param title_pattern a pattern with one %s for the metric's name
     */
    protected abstract void SetCustomTexts(Context context, String title_pattern);

    /**
     * The bars must be built by the caller before this call. For example, Grouped_by_week picks
     * item_last_weeks, which the subclass formats with its metric name; any other grouping falls
     * to the default case.
     */
    public void SetValues(Context context, GroupedView groupedView, ArrayList<Bar> bars) {
        graph.setBars(bars);

        String pattern;
        switch (groupedView) {
            case Grouped_by_week:
                pattern = context.getString(R.string.item_last_weeks);
                break;
            case Grouped_by_month:
                pattern = context.getString(R.string.item_last_months);
                break;
            case Grouped_by_year:
                pattern = context.getString(R.string.item_last_years);
                break;
            default:
                // All time: the metric's name alone.
                pattern = "%s";
        }
        SetCustomTexts(context, pattern);
    }
}
