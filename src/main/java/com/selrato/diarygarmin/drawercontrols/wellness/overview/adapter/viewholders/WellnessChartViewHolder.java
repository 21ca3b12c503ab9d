/*
 * Chart row for the wellness overview list whose only job here is to fill the title from the row's
 * view type; the title view and viewType come from BaseChartViewHolder, and the caller passes in
 * the title pattern.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseChartViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessOverviewListAdapter;

public class WellnessChartViewHolder extends BaseChartViewHolder<WellnessOverviewListAdapter.ViewType>
{

    public WellnessChartViewHolder(View v, WellnessOverviewListAdapter.ViewType viewType)
    {
        super(v, viewType);
    }

    /**
     * Six chart types each map to one localized metric name. For the three average types the
     * average string and the metric are joined with a single space before formatting, so a pattern
     * "%s chart" yields "<average> <calories> chart".
     */
    @Override
    protected void SetCustomTexts(Context con, String title_pattern)
    {
        // title_pattern must hold exactly one %s slot, which gets the metric name (average types put
        // "average" first). View types not listed keep their current title.
        switch (viewType)
        {
            case graph_calories:
                title.setText(String.format(title_pattern, con.getString(R.string.calories)));
                break;
            case graph_avg_calories:
                title.setText(String.format(title_pattern, con.getString(R.string.average) + " " + con.getString(R.string.calories)));
                break;
            case graph_distance:
                title.setText(String.format(title_pattern, con.getString(R.string.distance)));
                break;
            case graph_avg_distance:
                title.setText(String.format(title_pattern, con.getString(R.string.average) + " " + con.getString(R.string.distance)));
                break;
            case graph_steps:
                title.setText(String.format(title_pattern, con.getString(R.string.steps)));
                break;
            case graph_avg_steps:
                title.setText(String.format(title_pattern, con.getString(R.string.average) + " " + con.getString(R.string.steps)));
                break;
        }
    }
}
