/*
 * Titles the VO2 max overview graph cards: the overall card puts the average VO2 max label into
 * the supplied title pattern, and the cycling card adds the cycling activity name after it.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseChartViewHolder;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxOverviewListAdapter;
import com.selrato.diarygarmin.types.ActivityType;

public class Vo2MaxChartViewHolder extends BaseChartViewHolder<Vo2MaxOverviewListAdapter.ViewType> {
    public Vo2MaxChartViewHolder(View view, Vo2MaxOverviewListAdapter.ViewType viewType) {
        super(view, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void SetCustomTexts(Context context, String title_pattern) {
        switch (viewType) {
            case graph_avg_values:
                title.setText(String.format(title_pattern, context.getString(R.string.average) + " " + context.getString(R.string.vo2_max)));
                break;
            case graph_avg_values_cycling:
                // The cycling suffix is appended after String.format, so it sits outside the
                // pattern. Any other view type leaves the title unchanged.
                title.setText(String.format(title_pattern, context.getString(R.string.average) + " " + context.getString(R.string.vo2_max)) + ": " + context.getString(ActivityTypeResources.getStringFromType(ActivityType.cycling)));
                break;
        }
    }
}
