/*
 * Shows average and maximum speed with the matching paces for an activity. The average shown is
 * moving speed unless the time unit setting is time or no moving speed text exists, and the
 * average pace follows the same choice.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.UsedTimeUnit;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.helper.UnitConverter;

public class ActivitySpeedViewHolder extends ActivityBaseViewHolder {

    private final TextView activity_overview_avg_moving_speed;
    private final TextView activity_overview_max_speed;
    private final TextView activity_overview_avg_pace;
    private final TextView activity_overview_max_pace;

    public ActivitySpeedViewHolder(View itemView) {
        super(itemView, ViewType.speed);
        activity_overview_avg_moving_speed = (TextView) itemView.findViewById(R.id.activity_overview_avg_moving_speed);
        activity_overview_max_speed = (TextView) itemView.findViewById(R.id.activity_overview_max_speed);
        activity_overview_avg_pace = (TextView) itemView.findViewById(R.id.activity_overview_avg_moving_pace);
        activity_overview_max_pace = (TextView) itemView.findViewById(R.id.activity_overview_max_pace);
    }

    @Override
    public void SetValues(Activity item, ActivityDetailActivity currentActivity) {
        String parsedSpeed = item.getSummaryDTO().getParsedAverageMovingSpeed();
        //Fill empty values
        boolean useAverageSpeed = false;
        // Falls back to the overall average speed when the moving-speed text is null or empty, or
        // whenever the time unit is time. For example, an empty moving-speed text switches both
        // the speed text and the pace to the overall average.
        if (parsedSpeed == null || parsedSpeed.isEmpty() || GarminApp.MANAGER.getUsedTimeUnit() == UsedTimeUnit.time) {
            parsedSpeed = item.getSummaryDTO().getParsedAverageSpeed();
            useAverageSpeed = true;
        }

        activity_overview_avg_moving_speed.setText(parsedSpeed);
        activity_overview_max_speed.setText(item.getSummaryDTO().getParsedMaxSpeed());
        // Pace comes from the same speed as the speed text above.
        activity_overview_avg_pace.setText(UnitConverter.formatConvertPaceValue(useAverageSpeed
                ? item.getSummaryDTO().getAverageSpeed()
                : item.getSummaryDTO().getAverageMovingSpeed()));
        // Max pace always comes from max speed, whatever the time-unit setting.
        activity_overview_max_pace.setText(UnitConverter.formatConvertPaceValue(item.getSummaryDTO().getMaxSpeed()));
    }
}
