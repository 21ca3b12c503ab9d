/*
 * Chart view holder for the sleep overview that only sets its title. It fills the title_pattern it
 * receives with a duration or average-duration label, depending on which of the two graph view
 * types it was created for.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseChartViewHolder;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepOverviewListAdapter;

public class SleepChartViewHolder
        extends BaseChartViewHolder<SleepOverviewListAdapter.ViewType> {

    public SleepChartViewHolder(View view, SleepOverviewListAdapter.ViewType viewType) {
        super(view, viewType);
    }

    @Override
    protected void SetCustomTexts(Context context, String title_pattern) {
        // Other view types leave the title untouched. The average label joins two localized
        // strings with a single space.
        switch (viewType) {
            case graph_duration:
                title.setText(String.format(title_pattern, context.getString(R.string.duration)));
                break;
            case graph_avg_duration:
                title.setText(String.format(title_pattern, context.getString(R.string.average) + " " + context.getString(R.string.duration)));
                break;
        }
    }
}
