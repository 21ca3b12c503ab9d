/*
 * Shows an activity's training effect as a formatted number plus a text description. SetValues
 * reads the raw training-effect value from the summary and sets the formatted string directly. It
 * then passes the raw value to a GarminTrainingEffect built from the detail activity to get the
 * description.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.GarminTrainingEffect;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityTrainingEffectViewHolder extends ActivityBaseViewHolder {

    private final TextView activity_overview_training_effect;
    private final TextView activity_overview_training_effect_description;

    public ActivityTrainingEffectViewHolder(View itemView) {
        super(itemView, ViewType.training_effect);

        activity_overview_training_effect = itemView.findViewById(R.id.activity_overview_training_effect);
        activity_overview_training_effect_description = itemView.findViewById(R.id.activity_overview_training_effect_description);
    }

    @Override
    public void SetValues(Activity data, ActivityDetailActivity activity) {
        // The description lookup takes the raw double rather than the formatted string, so the
        // value is read separately.
        double trainEffect = data.getSummaryDTO().getTrainingEffect();

        activity_overview_training_effect.setText(data.getSummaryDTO().getParsedTrainingEffect());

        // A new GarminTrainingEffect is built from the detail activity on every bind rather than
        // kept in a field.
        GarminTrainingEffect effect = new GarminTrainingEffect(activity);
        activity_overview_training_effect_description.setText(effect.getTrainingEffectDescription(trainEffect));

    }

}
