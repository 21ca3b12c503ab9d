/*
 * Feeds a fixed set of overview cards, one per ViewType constant in declaration order, to a
 * RecyclerView. Position and view type are the same number, so onCreateViewHolder maps it back to
 * a ViewType through availableViews. Data arrives through refresh, which covers the charts and the
 * pie statistics, and through setSleepMostDurationCursor, which covers the list card. Each call
 * stores its values in fields and notifies only the positions that depend on them. Holders read
 * those fields at bind time, so a card bound before its setter has run receives null data.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter;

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
import com.selrato.diarygarmin.data.SleepSummary;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.viewholders.SleepChartViewHolder;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.viewholders.SleepListViewHolder;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.viewholders.SleepPieChartControlViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SleepOverviewListAdapter extends RecyclerView.Adapter<BaseViewHolder<SleepOverviewListAdapter.ViewType>>
{
    /**
     * The declaration order of the constants sets the card order on screen, because the
     * constructor adds them with values().
     */
    public enum ViewType
    {
        most_duration_sleep, graph_duration, graph_avg_duration, stat_sleepResultTypes, stat_activityLevels
    }

	private final List<ViewType> availableViews;

    private final Activity runningActivity;

	private GroupedView groupedView;
	private ArrayList<Bar> pointsBarDuration;
	private ArrayList<Bar> pointsBarAvgDuration;
    private Cursor sleepMostDurationCursor;
    private SleepSummary groupedItems;

	public SleepOverviewListAdapter(Activity runningActivity)
	{
        availableViews = new ArrayList<>();
        // Every constant is present, so each indexOf in the setters returns a valid position.
        Collections.addAll(availableViews, ViewType.values());

        this.runningActivity = runningActivity;
	}

	@Override
	public int getItemCount() {
	    return availableViews.size();
    }

	/**
	 * Stores the data for both bar charts and both pie cards, then redraws just those four
	 * positions; the list card is left alone.
	 */
	public void refresh(GroupedView groupedViewP,
						ArrayList<Bar> pointsBarDurationP,
			ArrayList<Bar> pointsBarAvgDurationP,
            SleepSummary groupedItemsP)
	{
        this.groupedView = groupedViewP;
        this.pointsBarDuration = pointsBarDurationP;
        this.pointsBarAvgDuration = pointsBarAvgDurationP;
        groupedItems = groupedItemsP;

		notifyItemChanged(availableViews.indexOf(ViewType.graph_duration));
		notifyItemChanged(availableViews.indexOf(ViewType.graph_avg_duration));
        notifyItemChanged(availableViews.indexOf(ViewType.stat_sleepResultTypes));
        notifyItemChanged(availableViews.indexOf(ViewType.stat_activityLevels));
	}

    /**
     * Replaces the cursor for the list card and redraws only that card; earlier cursors are not
     * closed here.
     */
    public void setSleepMostDurationCursor(Cursor cursor)
    {
        sleepMostDurationCursor = cursor;

        notifyItemChanged(availableViews.indexOf(ViewType.most_duration_sleep));
    }

    @Override
	public void onBindViewHolder(@NonNull BaseViewHolder<SleepOverviewListAdapter.ViewType> holder,
			int position) {
		// Dispatches on the type stored in the holder and casts to the holder class that
		// onCreateViewHolder creates for that type.
		switch(holder.getViewType())
		{
            // Both pie cards get the same SleepSummary; each holder was given its own ViewType
            // when created.
            case stat_sleepResultTypes:
            case stat_activityLevels:
                ((SleepPieChartControlViewHolder)holder).setValues(runningActivity, groupedItems);
                break;
            // Both chart cards share one holder class and one GroupedView and differ only in the
            // bar list they receive.
            case graph_duration:
                ((SleepChartViewHolder) holder).SetValues(runningActivity, groupedView, pointsBarDuration);
                break;
		    case graph_avg_duration:
                ((SleepChartViewHolder)holder).SetValues(runningActivity, groupedView, pointsBarAvgDuration);
                break;
            case most_duration_sleep:
                ((SleepListViewHolder)holder).SetValues(runningActivity, sleepMostDurationCursor);
                break;
		}
	}

	@NonNull
	@Override
	public BaseViewHolder<SleepOverviewListAdapter.ViewType> onCreateViewHolder(@NonNull ViewGroup parent,
			int viewType) {

		// Because getItemViewType returns the position, viewType indexes availableViews directly;
		// e.g. 2 gives graph_avg_duration.
		ViewType showType = availableViews.get(viewType);

		switch(showType)
		{
            case stat_sleepResultTypes:
            case stat_activityLevels:
                return new SleepPieChartControlViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.general_pie_chart_control, parent, false), showType);
            case most_duration_sleep:
                return new SleepListViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.general_list_items, parent, false));
            case graph_duration:
		    case graph_avg_duration:
                return new SleepChartViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.general_summary_chart, parent, false), showType);
		    default:
		        return null;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Giving each position its own type means a recycled holder is only ever reused for the
		// same card.
		return position;
	}
}
