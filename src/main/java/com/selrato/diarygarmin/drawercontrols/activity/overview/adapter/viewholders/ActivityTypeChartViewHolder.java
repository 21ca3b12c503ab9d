/*
 * Chart row holder for the activity-type overview list that writes the chart title for the four
 * graph view types. The base holder supplies the title view and viewType, and the override turns
 * the summary format string into the title by inserting the localized name of the metric the chart
 * shows.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseChartViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityTypeOverviewListAdapter;

public class ActivityTypeChartViewHolder extends BaseChartViewHolder<ActivityTypeOverviewListAdapter.ViewType> {
    public ActivityTypeChartViewHolder(final View view, final ActivityTypeOverviewListAdapter.ViewType viewType) {
        super(view, viewType);

    }

    /**
     * summary is used as a format string. For example, a summary of "Total %s" with graph_distance
     * gives "Total " followed by the distance label. Any view type not listed here leaves the
     * title as it was.
     */
    @Override
    protected void SetCustomTexts(final Context context, final String summary) {
        switch (viewType) {
            case graph_calories:
                title.setText(String.format(summary, context.getString(R.string.calories)));
                break;
            case graph_count:
                title.setText(String.format(summary, context.getString(R.string.count)));
                break;
            case graph_distance:
                title.setText(String.format(summary, context.getString(R.string.distance)));
                break;
            case graph_duration:
                title.setText(String.format(summary, context.getString(R.string.duration)));
                break;
        }

    }
}
