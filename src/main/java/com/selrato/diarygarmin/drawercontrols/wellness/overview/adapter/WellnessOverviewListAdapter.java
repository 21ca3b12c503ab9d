/*
 * A RecyclerView adapter that shows one row per ViewType constant, in the order the enum declares
 * them. getItemViewType returns the position, and onCreateViewHolder maps it back through
 * availableViews to pick a layout and a holder. Data reaches the rows by two routes. refresh
 * stores the summary and the six bar lists, then notifies the overview row and the six graph rows.
 * setTodayCursor and setMostStepsCursor each store a cursor and notify only their own row.
 * onBindViewHolder passes whatever is stored at bind time, so a row bound before its data arrives
 * gets nulls.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryWellness;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders.WellnessChartViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders.WellnessListViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders.WellnessOverviewViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WellnessOverviewListAdapter extends RecyclerView.Adapter<BaseViewHolder<WellnessOverviewListAdapter.ViewType>> {
    private final Activity runningActivity;
    /**
     * Filled once in the constructor, so a row's position equals its enum ordinal: today is
     * position 1 and graph_avg_calories is position 8.
     */
    private final List<ViewType> availableViews = new ArrayList<>();
    /**
     * Only stored and passed to the list holders. Nothing in this adapter closes or moves these
     * cursors.
     */
    private Cursor mostStepsCursor;
    private Cursor todayCursor;
    /**
     * Set only by refresh, so this field and the bar lists below are null until the first call.
     */
    private SummaryWellness summary;
    private String durationSum;
    private String firstActivityDate;
    private GroupedView groupedView;
    private ArrayList<Bar> pointsBarCalories;
    private ArrayList<Bar> pointsBarSteps;
    private ArrayList<Bar> pointsBarDistance;
    private ArrayList<Bar> pointsBarAvgCalories;
    private ArrayList<Bar> pointsBarAvgSteps;
    private ArrayList<Bar> pointsBarAvgDistance;

    public WellnessOverviewListAdapter(Activity runningActivity) {
        // The list must be filled before anything asks for getItemCount or indexOf, because every
        // notify call below looks positions up in it.
        Collections.addAll(availableViews, ViewType.values());
        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    /**
     * The parameter order (steps, avg steps, distance, avg distance, calories, avg calories)
     * differs from the field order, so callers must pass the lists in this order.
     */
    public void refresh(SummaryWellness summary, String durationSum, String firstActivityDate, GroupedView groupedView, ArrayList<Bar> pointsBarSteps, ArrayList<Bar> pointsBarAvgSteps, ArrayList<Bar> pointsBarDistance, ArrayList<Bar> pointsBarAvgDistance, ArrayList<Bar> pointsBarCalories, ArrayList<Bar> pointsBarAvgCalories) {
        this.summary = summary;
        this.durationSum = durationSum;
        this.firstActivityDate = firstActivityDate;
        this.groupedView = groupedView;
        this.pointsBarCalories = pointsBarCalories;
        this.pointsBarSteps = pointsBarSteps;
        this.pointsBarDistance = pointsBarDistance;
        this.pointsBarAvgCalories = pointsBarAvgCalories;
        this.pointsBarAvgSteps = pointsBarAvgSteps;
        this.pointsBarAvgDistance = pointsBarAvgDistance;


        // indexOf turns each constant into its fixed position. The today and most_steps rows are
        // not notified, so they keep their last cursor.
        notifyItemChanged(availableViews.indexOf(ViewType.overview));
        notifyItemChanged(availableViews.indexOf(ViewType.graph_steps));
        notifyItemChanged(availableViews.indexOf(ViewType.graph_avg_steps));
        notifyItemChanged(availableViews.indexOf(ViewType.graph_calories));
        notifyItemChanged(availableViews.indexOf(ViewType.graph_avg_calories));
        notifyItemChanged(availableViews.indexOf(ViewType.graph_distance));
        notifyItemChanged(availableViews.indexOf(ViewType.graph_avg_distance));
    }

    public void setMostStepsCursor(Cursor cursor) {
        mostStepsCursor = cursor;
        notifyItemChanged(availableViews.indexOf(ViewType.most_steps));
    }

    public void setTodayCursor(Cursor cursor) {
        todayCursor = cursor;
        notifyItemChanged(availableViews.indexOf(ViewType.today));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewType> holder, int position) {
        switch (holder.getViewType()) {
            case overview:
                ((WellnessOverviewViewHolder) holder).SetValues(summary, durationSum, firstActivityDate);
                break;
            case graph_calories:
                ((WellnessChartViewHolder) holder).SetValues(runningActivity, groupedView, pointsBarCalories);
                break;
            case graph_distance:
                ((WellnessChartViewHolder) holder).SetValues(runningActivity, groupedView, pointsBarDistance);
                break;
            case graph_steps:
                ((WellnessChartViewHolder) holder).SetValues(runningActivity, groupedView, pointsBarSteps);
                break;
            case graph_avg_calories:
                ((WellnessChartViewHolder) holder).SetValues(runningActivity, groupedView, pointsBarAvgCalories);
                break;
            case graph_avg_distance:
                ((WellnessChartViewHolder) holder).SetValues(runningActivity, groupedView, pointsBarAvgDistance);
                break;
            case graph_avg_steps:
                ((WellnessChartViewHolder) holder).SetValues(runningActivity, groupedView, pointsBarAvgSteps);
                break;
            case today:
                ((WellnessListViewHolder) holder).SetValues(runningActivity, todayCursor);
                break;
            case most_steps:
                ((WellnessListViewHolder) holder).SetValues(runningActivity, mostStepsCursor);
                break;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Because getItemViewType returns the position, each row has its own view type. A holder
        // is therefore never recycled into a row of another kind.
        ViewType currentView = availableViews.get(viewType);
        switch (currentView) {
            case overview:
                return new WellnessOverviewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wellness_summary, viewGroup, false));
            case graph_calories:
            case graph_distance:
            case graph_steps:
            case graph_avg_calories:
            case graph_avg_distance:
            case graph_avg_steps:
                // All six graph rows share one layout and holder class. currentView tells each
                // holder which metric it is showing.
                return new WellnessChartViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_summary_chart, viewGroup, false), currentView);
            case today:
            case most_steps:
                return new WellnessListViewHolder(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_list_items, viewGroup, false), currentView);
        }
        // Reached only if a ViewType constant has no case in the switch above.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Declaration order sets row order on screen. Reordering these constants moves the rows.
     */
    public enum ViewType {
        overview,
        today,
        most_steps,
        graph_steps,
        graph_avg_steps,
        graph_distance,
        graph_avg_distance,
        graph_calories,
        graph_avg_calories
    }
}
