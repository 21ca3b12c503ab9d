/*
 * Builds the rows of the health overview list: a summary row holding the latest weight, body
 * water, body fat and muscle-mass strings, followed by one chart row per measurement series that
 * has data. The constructor fixes the row list once, and nothing later adds or removes rows. Each
 * position reports its own index as its view type. onCreateViewHolder maps that index back to a
 * ViewType to choose the layout and holder. onBindViewHolder reads the ViewType stored in the
 * holder and passes either the four strings or the matching bar list.
 */
package com.selrato.diarygarmin.drawercontrols.health.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders.HealthChartViewHolder;
import com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders.HealthOverviewViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HealthOverviewListAdapter extends RecyclerView.Adapter<BaseViewHolder<HealthOverviewListAdapter.ViewType>> {

    /**
     * Row order of the list: index i holds the ViewType shown at position i, and the list size is
     * the item count.
     */
    private final List<ViewType> availableViews = new ArrayList<>();
    private final Activity runningActivity;

    private final String last_value_Weight;
    private final String last_value_BodyWater;
    private final String last_value_BodyFat;
    private final String last_value_MuscleMass;
    private final ArrayList<Bar> pointsWeight;
    private final ArrayList<Bar> pointsBodyWater;
    private final ArrayList<Bar> pointsMuscleMass;
    private final ArrayList<Bar> pointsBodyFat;
    private final GroupedView groupedView;

    public HealthOverviewListAdapter(final Activity runningActivity,
                                     final GroupedView groupedView,
                                     final String last_value_Weight,
                                     final String last_value_BodyWater,
                                     final String last_value_BodyFat,
                                     final String last_value_MuscleMass,
                                     final ArrayList<Bar> pointsWeight,
                                     final ArrayList<Bar> pointsBodyWater,
                                     final ArrayList<Bar> pointsBodyFat,
                                     final ArrayList<Bar> pointsMuscleMass) {
        this.runningActivity = runningActivity;
        this.last_value_Weight = last_value_Weight;
        this.last_value_BodyWater = last_value_BodyWater;
        this.last_value_BodyFat = last_value_BodyFat;
        this.last_value_MuscleMass = last_value_MuscleMass;
        this.groupedView = groupedView;
        this.pointsWeight = pointsWeight;
        this.pointsBodyWater = pointsBodyWater;
        this.pointsMuscleMass = pointsMuscleMass;
        this.pointsBodyFat = pointsBodyFat;

        availableViews.clear();

        // The summary row is always first, even when all four strings are null; its holder then
        // hides the group of each null string.
        availableViews.add(ViewType.overview);

        // Chart rows follow in this call order (weight, muscle mass, body fat, body water), not in
        // the order of the fields or constructor parameters. A series without data is skipped, so
        // the rows after it shift up.
        addViewGraph(pointsWeight, ViewType.graph_weight);
        addViewGraph(pointsMuscleMass, ViewType.graph_muscle_mass);
        addViewGraph(pointsBodyFat, ViewType.graph_body_fat);
        addViewGraph(pointsBodyWater, ViewType.graph_body_water);
    }

    /**
     * Adds viewType once if the series holds at least one non-null bar with a value above zero. A
     * null list, an empty list, or one with only zero or negative values adds nothing. For
     * example, values [null, 0, 72.5] add the row, stopping at 72.5, while [0, 0] add nothing.
     */
    private void addViewGraph(final ArrayList<Bar> points,
                              final ViewType viewType) {
        if (points != null) {
            Bar[] bars = new Bar[points.size()];
            points.toArray(bars);
            for (final Bar bar : bars) {
                if (bar != null && bar.getValue() > 0) {
                    this.availableViews.add(viewType);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder<ViewType> holder,
                                 final int position) {
        // The switch uses the ViewType the holder was created with, so each cast matches the
        // holder class that onCreateViewHolder built for that type.
        switch (holder.getViewType()) {
            case overview:
                ((HealthOverviewViewHolder) holder).SetValues(last_value_Weight, last_value_BodyWater, last_value_BodyFat, last_value_MuscleMass);
                break;
            case graph_weight:
                ((HealthChartViewHolder) holder).SetValues(runningActivity, groupedView, this.pointsWeight);
                break;
            case graph_body_fat:
                ((HealthChartViewHolder) holder).SetValues(runningActivity, groupedView, this.pointsBodyFat);
                break;
            case graph_body_water:
                ((HealthChartViewHolder) holder).SetValues(runningActivity, groupedView, this.pointsBodyWater);
                break;
            case graph_muscle_mass:
                ((HealthChartViewHolder) holder).SetValues(runningActivity, groupedView, this.pointsMuscleMass);
                break;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(@NonNull final ViewGroup viewGroup,
                                                       final int viewType) {
        int layout;
        // viewType here is a position, as returned by getItemViewType, so it indexes
        // availableViews directly.
        final ViewType type = availableViews.get(viewType);
        switch (type) {
            case overview:
                layout = R.layout.health_overview;
                return new HealthOverviewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false));
            case graph_weight:
            case graph_body_fat:
            case graph_body_water:
            case graph_muscle_mass:
                layout = R.layout.general_summary_chart;
                return new HealthChartViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false), type);
        }
        // All five ViewType constants return above, so this line is reached only if a constant is
        // added without a case.
        return null;
    }

    /**
     * Returning the position makes every row a distinct view type, which onCreateViewHolder relies
     * on for its lookup; as a result, holders are not shared between positions.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    public enum ViewType {overview, graph_weight, graph_body_fat, graph_body_water, graph_muscle_mass}
}
