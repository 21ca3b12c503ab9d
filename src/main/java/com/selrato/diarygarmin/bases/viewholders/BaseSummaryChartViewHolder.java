/*
 * Draws one value of several summary items as bars that share one axis. The subclass supplies the
 * axis for the view type through getAxis, which is called on every SetValues call. SetValues
 * builds one bar per item on that axis in the SparseArray's key order, then pins the axis's lower
 * bound to zero and hands the bars to the graph.
 */
package com.selrato.diarygarmin.bases.viewholders;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.SummaryItem;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.BaseBarAxis;

import java.util.ArrayList;

/**
 * A bar chart card (layout general_summary_chart) comparing one value of several summary items
 * (e.g. months) on one axis that starts at zero.
 */
public abstract class BaseSummaryChartViewHolder<VT extends Enum, I extends SummaryItem<VT>> extends RecyclerView.ViewHolder {
    public BarGraph barGraph;
    protected TextView title;
    protected final Context context;

    public BaseSummaryChartViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        barGraph = view.findViewById(R.id.graph);
        title = view.findViewById(R.id.title);
    }

    public abstract BaseBarAxis getAxis(VT viewType, Context context);

    public void SetValues(String title, SparseArray<I> items, VT viewType) {
        BaseBarAxis axis = getAxis(viewType, context);
        axis.setColor(ContextCompat.getColor(context, R.color.graph_line_color));

        ArrayList<Bar> bars = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            I item = items.valueAt(i);
            // A null value becomes a zero-height bar, but the item's description is still set as
            // its text above it.
            Double value = item.getValue(viewType);

            Bar bar = new Bar(axis);
            bar.setColor(ContextCompat.getColor(context, item.getProgressColorId(viewType)));
            bar.setShowBarText(true);
            bar.setShowAxisValues(true);
            bar.setValue(value == null ? 0 : value);
            bar.setValueString(item.getValueDescription(viewType));
            bar.setName(item.getTitle());
            bars.add(bar);
        }
        // Runs after the loop, once every bar has registered itself with the axis through its
        // constructor; the lower bound is forced to 0 while the upper bound keeps the axis's own
        // maximum.
        axis.setRange(0, axis.getMax());

        barGraph.setBars(bars);
        this.title.setText(title);
    }
}
