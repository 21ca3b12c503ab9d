/*
 * Header row for the wellness overview that shows total steps, distance and calories plus two
 * caller-formatted texts: the duration and the first wellness date.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.data.SummaryWellness;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessOverviewListAdapter;

public class WellnessOverviewViewHolder extends BaseViewHolder<WellnessOverviewListAdapter.ViewType>
{
    private final TextView steps;
    private final TextView distance;
    private final TextView calories;
    private final TextView first_wellness_date;
    private final TextView duration_time;

    public WellnessOverviewViewHolder(View v)
    {
        super(v, WellnessOverviewListAdapter.ViewType.overview);
        this.steps = (TextView) v.findViewById(R.id.steps);
        this.distance = (TextView) v.findViewById(R.id.distance);
        this.calories = (TextView) v.findViewById(R.id.calories);
        this.first_wellness_date = (TextView) v.findViewById(R.id.first_wellness_date);
        this.duration_time = (TextView) v.findViewById(R.id.duration_time);
    }

    /**
     * durationDays and wellnessSince are already formatted by the caller and are shown as given.
     */
    public void SetValues(SummaryWellness summary, String durationDays, String wellnessSince)
    {
        // If there is no summary, or the summary has no inner totals, the three totals are cleared
        // to empty text; the duration and date below are still set either way.
        if (summary == null || summary.getSummary() == null)
        {
            this.steps.setText("");
            this.distance.setText("");
            this.calories.setText("");
        }
        else
        {
            this.steps.setText(summary.getSummary().getTotalStepsWithUnit());
            this.distance.setText(summary.getSummary().getTotalDistanceWithUnit());
            this.calories.setText(summary.getSummary().getTotalCaloriesWithUnit());
        }

        duration_time.setText(durationDays);
        first_wellness_date.setText(wellnessSince);

    }
}
