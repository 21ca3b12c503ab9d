/*
 * Chart row of the health overview list. Everything but the title text, including the SetValues
 * that the adapter calls, is inherited from BaseChartViewHolder; this class only fills title with
 * the localized measurement name for its ViewType.
 */
package com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseChartViewHolder;
import com.selrato.diarygarmin.drawercontrols.health.adapter.HealthOverviewListAdapter;

public class HealthChartViewHolder extends BaseChartViewHolder<HealthOverviewListAdapter.ViewType> {
    public HealthChartViewHolder(View itemView, HealthOverviewListAdapter.ViewType viewType) {
        super(itemView, viewType);
    }

    @Override
    protected void SetCustomTexts(Context context, String title_pattern) {

        // title_pattern is passed to String.format with the name as its single argument. The
        // overview type has no case, so its title keeps its previous text.
        switch (viewType) {
            case graph_body_fat:
                title.setText(String.format(title_pattern, context.getString(R.string.body_fat)));
                break;
            case graph_weight:
                title.setText(String.format(title_pattern, context.getString(R.string.weight)));
                break;
            case graph_body_water:
                title.setText(String.format(title_pattern, context.getString(R.string.body_water)));
                break;
            case graph_muscle_mass:
                title.setText(String.format(title_pattern, context.getString(R.string.body_muscle_mass)));
                break;
        }
    }
}
