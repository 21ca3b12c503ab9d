/*
 * Shows average and maximum swim pace for an activity. The constructor resolves two TextViews for
 * the swim_speed card. SetValues reads the raw average and maximum speeds from the activity
 * summary and passes each one through UnitConverter's swim pace formatter before setting the text.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.helper.UnitConverter;

public class ActivitySwimSpeedViewHolder extends ActivityBaseViewHolder {
    private final TextView activity_overview_avg_pace;
    private final TextView activity_overview_max_pace;


    public ActivitySwimSpeedViewHolder(View itemView) {
        super(itemView, ViewType.swim_speed);

        // The average field is bound to the layout's moving-pace view, not to a plain average
        // view.
        this.activity_overview_avg_pace = itemView.findViewById(R.id.activity_overview_avg_moving_pace);
        this.activity_overview_max_pace = itemView.findViewById(R.id.activity_overview_max_pace);
    }

    @Override
    public void SetValues(Activity data, ActivityDetailActivity activity) {
        activity_overview_avg_pace.setText(UnitConverter.formatConvertSwimPaceValue(data.getSummaryDTO().getAverageSpeed()));
        activity_overview_max_pace.setText(UnitConverter.formatConvertSwimPaceValue(data.getSummaryDTO().getMaxSpeed()));
    }
}
