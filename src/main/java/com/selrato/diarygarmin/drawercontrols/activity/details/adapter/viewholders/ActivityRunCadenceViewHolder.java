/*
 * Shows average and maximum running cadence as text, plus a colored scale that marks the average
 * against training-effect cadence ranges. The constructor fills the scale with the double cadence
 * ranges, and SetValues swaps in the run cadence ranges, stretched when needed so the average
 * falls inside them.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.ScaleView;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.ColorRangeDefinition;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.GarminTrainingEffect;
import com.selrato.diarygarmin.garminconnect.data.Activity;

import java.util.List;

public class ActivityRunCadenceViewHolder extends ActivityBaseViewHolder {
    /**
     * Source of the cadence color ranges; created once per holder from the context.
     */
    private final GarminTrainingEffect garminTrainingEffect;
    private final ScaleView activity_overview_color_zone_run_cadence;
    private  final TextView activity_overview_avg_run_cadence;
    private  final TextView activity_overview_max_run_cadence;

    public ActivityRunCadenceViewHolder(View itemView, Context context) {
        super(itemView,ViewType.run_cadence);

        garminTrainingEffect = new GarminTrainingEffect(context);
        activity_overview_color_zone_run_cadence = (ScaleView) itemView.findViewById(R.id.activity_overview_color_zone_run_cadence);
        // The scale starts with the double cadence ranges. SetValues replaces them with the run
        // cadence ranges.
        activity_overview_color_zone_run_cadence.setList(garminTrainingEffect.getTrainingEffectDoubleCadenceColorDefinitions());
        activity_overview_avg_run_cadence = (TextView) itemView.findViewById(R.id.activity_overview_avg_run_cadence);
       activity_overview_max_run_cadence = (TextView) itemView.findViewById(R.id.activity_overview_max_run_cadence);
    }

    @Override
    public void SetValues(Activity item, ActivityDetailActivity currentActivity) {
        activity_overview_avg_run_cadence.setText(item.getSummaryDTO().getParsedAverageRunCadence());
        activity_overview_max_run_cadence.setText(item.getSummaryDTO().getParsedMaxRunCadence());

        // Raw numeric average, as opposed to the formatted text above; it places the scale marker.
        Double doubleValue = item.getSummaryDTO().getAverageRunCadence();
        // Without an average cadence, -1 is passed as the current value and the unwidened run
        // cadence ranges are shown.
        if(doubleValue!=null) {
            List<ColorRangeDefinition> colorRanges = garminTrainingEffect.getTrainingEffectRunCadenceColorDefinitions();
            //extend the outer color ranges so that they include the value
            if (colorRanges.size() > 0 && doubleValue > 0) {
                if (doubleValue < colorRanges.get(0).getFrom())
                    colorRanges.get(0).setFrom(doubleValue);
                else if (doubleValue > colorRanges.get(colorRanges.size() - 1).getTo())
                    colorRanges.get(colorRanges.size() - 1).setTo(doubleValue);
            }
            activity_overview_color_zone_run_cadence.setList(colorRanges);
            // Set after the list so the marker sits on the ranges just installed.
            activity_overview_color_zone_run_cadence.setCurrentValue(doubleValue);
        }else {
            activity_overview_color_zone_run_cadence.setList(garminTrainingEffect.getTrainingEffectRunCadenceColorDefinitions());
            activity_overview_color_zone_run_cadence.setCurrentValue(-1d);
        }
    }
}
