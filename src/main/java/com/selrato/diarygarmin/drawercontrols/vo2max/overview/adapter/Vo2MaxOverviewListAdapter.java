/*
 * Presents a fixed six-row VO2 max overview: latest and highest values in a plain and a cycling
 * variant as cursor-backed lists, plus two average-value bar charts. Callers push data in through
 * refresh and the four cursor setters. Each of them stores its data and notifies only the rows it
 * affects. Every row's view type equals its position, so onCreateViewHolder picks the holder class
 * from the ViewType at that index, and onBindViewHolder dispatches on the ViewType the holder was
 * created with.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.viewholders.Vo2MaxChartViewHolder;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.viewholders.Vo2MaxListViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Vo2MaxOverviewListAdapter extends RecyclerView.Adapter<BaseViewHolder<Vo2MaxOverviewListAdapter.ViewType>> {

    /**
     * Holds every ViewType in declaration order, so a row's position equals its enum ordinal, and
     * reordering the enum reorders the rows.
     */
    private final List<ViewType> availableViews = new ArrayList<>();
    private final Activity runningActivity;
    private GroupedView groupedView;
    /**
     * Bar data for the two chart rows; null until refresh is first called, and the holders are
     * bound with whatever is stored.
     */
    private ArrayList<Bar> pointsBarAvgValues;
    private ArrayList<Bar> pointsBarAvgCyclingValues;
    /**
     * Cursors for the four list rows. Each stays null until its setter runs, so a bind before that
     * passes null to Vo2MaxListViewHolder.
     */
    private Cursor lastCursor;
    private Cursor lastCyclingCursor;
    private Cursor highestValueCursor;
    private Cursor highestValueCyclingCursor;


    public Vo2MaxOverviewListAdapter(Activity runningActivity) {
        super();

        Collections.addAll(availableViews, ViewType.values());

        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    /**
     * Both chart rows share groupedView, so one call updates the two series together and redraws
     * both rows.
     */
    public void refresh(
            GroupedView groupedView,
            ArrayList<Bar> pointsBarAvgValues,
            ArrayList<Bar> pointsBarAvgCyclingValues) {
        this.groupedView = groupedView;
        this.pointsBarAvgValues = pointsBarAvgValues;
        this.pointsBarAvgCyclingValues = pointsBarAvgCyclingValues;
        // availableViews holds every enum value, so indexOf always finds a valid row position
        // here.
        notifyItemChanged(availableViews.indexOf(ViewType.graph_avg_values));
        notifyItemChanged(availableViews.indexOf(ViewType.graph_avg_values_cycling));
    }

    /**
     * Each cursor setter replaces only its own field and redraws only its own row.
     */
    public void setHighestValueCursor(Cursor highestValueCursor) {
        this.highestValueCursor = highestValueCursor;
        notifyItemChanged(availableViews.indexOf(ViewType.highest_value));
    }

    public void setHighestValueCyclingCursor(Cursor highestValueCyclingCursor) {
        this.highestValueCyclingCursor = highestValueCyclingCursor;
        notifyItemChanged(availableViews.indexOf(ViewType.highest_value_cycling));
    }

    public void setLastCursor(Cursor lastCursor) {
        this.lastCursor = lastCursor;
        notifyItemChanged(availableViews.indexOf(ViewType.last));
    }

    public void setLastCyclingCursor(Cursor lastCyclingCursor) {
        this.lastCyclingCursor = lastCyclingCursor;
        notifyItemChanged(availableViews.indexOf(ViewType.last_cycling));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so a chart holder is never
        // recycled into a list row; onCreateViewHolder receives this value as i.
        return position;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ViewType> viewHolder, int position) {
        // The cast matches the class that onCreateViewHolder chose for the same ViewType: chart
        // holders for the two graph rows, list holders for the other four.
        switch (viewHolder.getViewType()) {
            case graph_avg_values:
                ((Vo2MaxChartViewHolder) viewHolder).SetValues(runningActivity, groupedView, pointsBarAvgValues);
                break;
            case graph_avg_values_cycling:
                ((Vo2MaxChartViewHolder) viewHolder).SetValues(runningActivity, groupedView, pointsBarAvgCyclingValues);
                break;
            case last:
                ((Vo2MaxListViewHolder) viewHolder).SetValues(runningActivity, lastCursor);
                break;
            case last_cycling:
                ((Vo2MaxListViewHolder) viewHolder).SetValues(runningActivity, lastCyclingCursor);
                break;
            case highest_value:
                ((Vo2MaxListViewHolder) viewHolder).SetValues(runningActivity, highestValueCursor);
                break;
            case highest_value_cycling:
                ((Vo2MaxListViewHolder) viewHolder).SetValues(runningActivity, highestValueCyclingCursor);
                break;
        }
    }

    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the view type from getItemViewType, which is the position, so it indexes
        // availableViews directly.
        ViewType viewType = availableViews.get(i);
        switch (viewType) {
            case graph_avg_values:
            case graph_avg_values_cycling:
                return new Vo2MaxChartViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.general_summary_chart, viewGroup, false), viewType);
            case last:
            case last_cycling:
            case highest_value:
            case highest_value_cycling:
                return new Vo2MaxListViewHolder(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.general_list_items, viewGroup, false), viewType);
            default:
                return null;
        }
    }

    public enum ViewType {
        last,
        last_cycling,
        highest_value,
        highest_value_cycling,
        graph_avg_values,
        graph_avg_values_cycling,
    }
}
