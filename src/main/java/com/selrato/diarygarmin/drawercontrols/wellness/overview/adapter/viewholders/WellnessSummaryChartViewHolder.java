/*
 * Bar chart row for wellness summaries; it adds only the y-axis, naming it after the metric the
 * chart shows, and leaves the rest to BaseSummaryChartViewHolder.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseSummaryChartViewHolder;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.BaseBarAxis;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.YBarAxis;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.WellnessSummaryItem;

public class WellnessSummaryChartViewHolder extends BaseSummaryChartViewHolder<SummaryViewType, WellnessSummaryItem>
{
    public WellnessSummaryChartViewHolder(View v, Context con)
    {
        super(v, con);
    }

    /**
     * Builds a new axis on each call. Average types reuse the plain metric names, so the axis name
     * is the same for totals and averages. A view type not listed returns an axis with no name
     * set.
     */
    @Override
    public BaseBarAxis getAxis(SummaryViewType viewType, Context con)
    {
        YBarAxis yAxis = new YBarAxis();

        switch (viewType)
        {
            case distance:
                yAxis.setName(con.getResources().getString(R.string.distance));
                break;
            case calories:
                yAxis.setName(con.getResources().getString(R.string.calories));
                break;
            case steps:
                yAxis.setName(con.getResources().getString(R.string.steps));
                break;
            case avgDistance:
                yAxis.setName(con.getResources().getString(R.string.distance));
                break;
            case avgCalories:
                yAxis.setName(con.getResources().getString(R.string.calories));
                break;
            case avgSteps:
                yAxis.setName(con.getResources().getString(R.string.steps));
                break;
        }
        return yAxis;
    }
}
