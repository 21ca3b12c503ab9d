/*
 * A RecyclerView adapter for a fixed dashboard with one row per ViewType constant. The rows are a
 * summary, three "most" activity rows fed by cursors, and four bar charts. The position in the
 * list doubles as the view type, so each row gets a holder of its own kind. onCreateViewHolder
 * maps that integer back to the enum to pick a holder class and layout. onBindViewHolder switches
 * on the holder's reported ViewType to feed it the matching data. The three cursors arrive after
 * construction through setters, and each setter refreshes only its own row.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders.ActivityTypeChartViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders.ActivityTypeMostActivityViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders.ActivityTypeOverviewViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityTypeOverviewListAdapter extends RecyclerView.Adapter<BaseViewHolder<ActivityTypeOverviewListAdapter.ViewType>> {
    /**
     * Filled with every ViewType in declaration order, so a constant's index here equals its
     * ordinal and decides its row position.
     */
    private final List<ViewType> availableViews = new ArrayList<>();
    private final SummaryActivities summary;
    private final String durationSum;
    private final String firstActivityDate;
    private final GroupedView groupedView;
    private final Activity runningActivity;
    /**
     * The four chart data lists are kept by reference and are bound to their chart rows unchanged.
     */
    private final ArrayList<Bar> pointsBarCount;
    private final ArrayList<Bar> pointsBarDistance;
    private final ArrayList<Bar> pointsBarDuration;
    private final ArrayList<Bar> pointsBarCalories;
    private final Enum filterView;
    private final boolean groupView;
    /**
     * The cursors stay null until their setters are called, so the "most" rows are first bound
     * with null.
     */
    private Cursor activityMostDurationCursor;
    private Cursor activityMostDistanceCursor;
    private Cursor activityMostCaloriesCursor;

    public ActivityTypeOverviewListAdapter(Activity runningActivity,
                                           Enum filterView,
                                           boolean groupView,
                                           SummaryActivities summaryData,
                                           String durationSum,
                                           String firstActivityDate,
                                           GroupedView groupedView,
                                           ArrayList<Bar> pointsBarCount,
                                           ArrayList<Bar> pointsBarDistance,
                                           ArrayList<Bar> pointsBarDuration,
                                           ArrayList<Bar> pointsBarCalories) {
        this.runningActivity = runningActivity;
        this.filterView = filterView;
        this.groupView = groupView;
        this.summary = summaryData;
        this.durationSum = durationSum;
        this.firstActivityDate = firstActivityDate;
        this.groupedView = groupedView;

        this.pointsBarCalories = pointsBarCalories;
        this.pointsBarCount = pointsBarCount;
        this.pointsBarDistance = pointsBarDistance;
        this.pointsBarDuration = pointsBarDuration;
        // With the current enum this gives overview at 0, activity_most_distance at 1,
        // activity_most_duration at 2, activity_most_calories at 3, graph_count at 4,
        // graph_distance at 5, graph_duration at 6, graph_calories at 7, for a count of 8.
        Collections.addAll(this.availableViews, ViewType.values());
    }

    @Override
    public int getItemCount() {
        return _getItemCount();
    }

    private int _getItemCount() {
        return this.availableViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        return _getItemViewType(position);
    }

    private int _getItemViewType(int position) {
        // The view type is the position itself; for example, position 4 yields type 4, which
        // onCreateViewHolder maps back to graph_count. Because every position has its own type,
        // holders are only reused at the same position.
        return position;
    }

    public void setActivityMostCaloriesCursor(Cursor c) {
        this.activityMostCaloriesCursor = c;
        // The row index is looked up in availableViews, and only that row is rebound so it reads
        // the new cursor.
        this.notifyItemChanged(this.availableViews.indexOf(ViewType.activity_most_calories));
    }

    public void setActivityMostDistanceCursor(Cursor c) {
        this.activityMostDistanceCursor = c;
        this.notifyItemChanged(this.availableViews.indexOf(ViewType.activity_most_distance));
    }

    public void setActivityMostDurationCursor(Cursor c) {
        this.activityMostDurationCursor = c;
        this.notifyItemChanged(this.availableViews.indexOf(ViewType.activity_most_duration));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ViewType> vh, int position) {
        // Dispatch uses the ViewType the holder reports, and the casts below rely on it matching
        // the class that _onCreateViewHolder built for that type.
        _onBindViewHolder(vh, vh.getViewType());
    }

    private void _onBindViewHolder(BaseViewHolder<ViewType> vh, ViewType viewType) {
        switch (viewType) {
            case overview:
                ActivityTypeOverviewViewHolder overviewViewHolder = (ActivityTypeOverviewViewHolder) vh;
                overviewViewHolder.SetValues(this.summary, this.durationSum, this.firstActivityDate);
                break;
            case graph_calories:
                ActivityTypeChartViewHolder caloriesChartViewHolder = (ActivityTypeChartViewHolder) vh;
                caloriesChartViewHolder.SetValues(this.runningActivity, this.groupedView, this.pointsBarCalories);
                break;
            case graph_distance:
                ActivityTypeChartViewHolder distanceChartViewHolder = (ActivityTypeChartViewHolder) vh;
                distanceChartViewHolder.SetValues(this.runningActivity, this.groupedView, this.pointsBarDistance);
                break;
            case graph_duration:
                ActivityTypeChartViewHolder durationtChartViewHolder = (ActivityTypeChartViewHolder) vh;
                durationtChartViewHolder.SetValues(this.runningActivity, this.groupedView, this.pointsBarDuration);
                break;
            case graph_count:
                ActivityTypeChartViewHolder countChartViewHolder = (ActivityTypeChartViewHolder) vh;
                countChartViewHolder.SetValues(this.runningActivity, this.groupedView, this.pointsBarCount);
                break;
            case activity_most_calories:
                ActivityTypeMostActivityViewHolder mostCaloriesActivityViewHolder = (ActivityTypeMostActivityViewHolder) vh;
                mostCaloriesActivityViewHolder.SetValues(this.runningActivity, this.activityMostCaloriesCursor);
                break;
            case activity_most_duration:
                ActivityTypeMostActivityViewHolder mostDurationActivityViewHolder = (ActivityTypeMostActivityViewHolder) vh;
                mostDurationActivityViewHolder.SetValues(this.runningActivity, this.activityMostDurationCursor);
                break;
            case activity_most_distance:
                ActivityTypeMostActivityViewHolder mostDistanceActivityViewHolder = (ActivityTypeMostActivityViewHolder) vh;
                mostDistanceActivityViewHolder.SetValues(this.runningActivity, this.activityMostDistanceCursor);
                break;
        }
    }

    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The integer view type is an index into availableViews, which turns it back into the enum
        // constant.
        return _onCreateViewHolder(parent, this.availableViews.get(viewType));
    }

    private BaseViewHolder<ViewType> _onCreateViewHolder(ViewGroup parent, ViewType viewType) {
        switch (viewType) {
            case overview:
                return new ActivityTypeOverviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_type_overview, parent, false));
            case graph_calories:
            case graph_distance:
            case graph_duration:
            case graph_count:
                // All four charts share one holder class and layout; the ViewType passed in tells
                // them apart.
                return new ActivityTypeChartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.general_summary_chart, parent, false), viewType);
            case activity_most_calories:
            case activity_most_duration:
            case activity_most_distance:
                // The three "most" rows share one holder class and layout and also receive the
                // filter and grouping settings along with their ViewType.
                return new ActivityTypeMostActivityViewHolder(parent.getContext(), this.filterView, this.groupView, LayoutInflater.from(parent.getContext()).inflate(R.layout.general_list_items, parent, false), viewType);
        }

        return null;
    }

    /**
     * The declaration order of these constants is the on-screen row order, and each ordinal is
     * used directly as a view type.
     */
    public enum ViewType {
        overview,
        activity_most_distance,
        activity_most_duration,
        activity_most_calories,

        graph_count,
        graph_distance,
        graph_duration,
        graph_calories,
    }
}
