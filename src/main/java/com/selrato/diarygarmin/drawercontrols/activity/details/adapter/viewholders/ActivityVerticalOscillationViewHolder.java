/*
 * Shows average vertical oscillation as text and as a marker on a colored zone ScaleView. The
 * constructor builds a GarminTrainingEffect from the Context, caches both views and seeds the
 * scale with the zone definitions. SetValues either clears everything when there is no value, or
 * requests the zones again, widens the first or last zone to include the value, and hands the list
 * and the value to the scale.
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

public class ActivityVerticalOscillationViewHolder extends ActivityBaseViewHolder {

    /**
     * Kept for the holder's lifetime so that each bind can request the zone definitions again.
     */
    private final GarminTrainingEffect garminTrainingEffect;
    private final TextView activity_overview_avg_vertical_oscillation;
    private final ScaleView activity_overview_color_zone_vertical_oscillation;

    public ActivityVerticalOscillationViewHolder(View itemView, Context context) {
        super(itemView, ViewType.vertical_oscillation);

        this.garminTrainingEffect = new GarminTrainingEffect(context);

        activity_overview_avg_vertical_oscillation = itemView.findViewById(R.id.activity_overview_avg_vertical_oscillation);
        activity_overview_color_zone_vertical_oscillation = itemView.findViewById(R.id.activity_overview_color_zone_vertical_oscillation);

        activity_overview_color_zone_vertical_oscillation.setList(this.garminTrainingEffect.getTrainingEffectVerticalOscillationColorDefinitions());
    }

    @Override
    public void SetValues(Activity data, ActivityDetailActivity activity) {

        Double vo = data.getSummaryDTO().getVerticalOscillation();
        // Null means the summary has no oscillation. The scale then gets a null list and a value
        // of zero, and the text is cleared, so a recycled holder shows nothing from its previous
        // activity.
        if (vo == null) {
            activity_overview_color_zone_vertical_oscillation.setList(null);
            activity_overview_color_zone_vertical_oscillation.setCurrentValue(0.0);
            activity_overview_avg_vertical_oscillation.setText(null);
            return;
        }

        // Stretch the outer zones so the current value stays on the scale
        List<ColorRangeDefinition> list = this.garminTrainingEffect.getTrainingEffectVerticalOscillationColorDefinitions();
        // Only one end is stretched. For example, with zones running from 6.0 to 13.0, a value of
        // 5.2 moves the first zone's start to 5.2. A value of zero or less, or an empty list,
        // leaves the zones unchanged.
        if (list.size() > 0 && vo > 0.0) {
            if (vo < list.get(0).getFrom())
                list.get(0).setFrom(vo);
            else if (vo > list.get(list.size() - 1).getTo())
                list.get(list.size() - 1).setTo(vo);
        }
        activity_overview_color_zone_vertical_oscillation.setList(list);
        activity_overview_color_zone_vertical_oscillation.setCurrentValue(vo);

        activity_overview_avg_vertical_oscillation.setText(data.getSummaryDTO().getParsedVerticalOscillation());
    }

}
