/*
 * Fills the swim-stroke card with the average stroke count and the total number of strokes. Both
 * views are found once in the constructor. Each SetValues call overwrites them with strings the
 * activity summary has already formatted, so a recycled holder keeps no text from the previous
 * activity.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivitySwimStrokeViewHolder extends ActivityBaseViewHolder {
    private final TextView activity_overview_avg_swim_stroke;
    private final TextView activity_overview_sum_swim_stroke;

    public ActivitySwimStrokeViewHolder(View itemView) {
        super(itemView, ViewType.swim_stroke);

        this.activity_overview_avg_swim_stroke = itemView.findViewById(R.id.activity_overview_avg_swim_stroke);
        this.activity_overview_sum_swim_stroke = itemView.findViewById(R.id.activity_overview_sum_swim_stroke);
    }

    @Override
    public void SetValues(Activity data, ActivityDetailActivity activity) {
        // Both values come from the same summary object, so getSummaryDTO() must not return null
        // when this holder is bound.
        activity_overview_avg_swim_stroke.setText(data.getSummaryDTO().getParsedAverageStrokes());
        activity_overview_sum_swim_stroke.setText(data.getSummaryDTO().getParsedTotalNumberOfStrokes());
    }
}
