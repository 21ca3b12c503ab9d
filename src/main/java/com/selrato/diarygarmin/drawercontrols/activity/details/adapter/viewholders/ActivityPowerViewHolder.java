/*
 * Shows an activity's power summary: average, maximum, normalized and best twenty-minute power,
 * intensity factor and training stress score, each as a ready-formatted string from the activity
 * summary.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityPowerViewHolder extends ActivityBaseViewHolder {

    //Power
    private final TextView avg_power;
    private final TextView max_power;
    private final TextView normalized_power;
    private final TextView max_power_twenty_minutes;
    private final TextView intensity_factor;
    private final TextView trainings_stess_factor;

    /**
     * Binds the six text views once and tags the holder with the power view type.
     */
    public ActivityPowerViewHolder(View itemView) {
        super(itemView, ViewType.power);

        avg_power = (TextView) itemView.findViewById(R.id.activity_power_avg);
        max_power = (TextView) itemView.findViewById(R.id.activity_power_max);
        normalized_power = (TextView) itemView.findViewById(R.id.activity_power_normalized);
        max_power_twenty_minutes = (TextView) itemView.findViewById(R.id.activity_max_power_twenty_minutes);
        intensity_factor = (TextView) itemView.findViewById(R.id.activity_power_intensity_factor);
        trainings_stess_factor = (TextView) itemView.findViewById(R.id.activity_power_trainings_stess_factor);
    }

    @Override
    public void SetValues(Activity item, ActivityDetailActivity currentActivity) {
        // No formatting happens here; each value is copied as the summary supplies it, so unit and
        // rounding changes belong in the summary's parsed getters.
        avg_power.setText(item.getSummaryDTO().getParsedAveragePower());
        max_power.setText(item.getSummaryDTO().getParsedMaxPower());
        normalized_power.setText(item.getSummaryDTO().getParsedNormalizedPower());
        max_power_twenty_minutes.setText(item.getSummaryDTO().getParsedMaxPowerTwentyMinutes());
        intensity_factor.setText(item.getSummaryDTO().getParsedIntensityFactor());
        // The view held in the field named for a stress factor displays the training stress score.
        trainings_stess_factor.setText(item.getSummaryDTO().getParsedTrainingStressScore());
    }
}
