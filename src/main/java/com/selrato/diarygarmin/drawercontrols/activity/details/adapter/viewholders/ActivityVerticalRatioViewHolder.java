/*
 * Shows average vertical ratio as text and as a marker on a colored zone ScaleView. The
 * constructor seeds the scale with zone definitions from a GarminTrainingEffect built on the
 * Context. Each SetValues call requests the definitions again and stretches the outer zone the
 * ratio falls past. It then passes the list and the ratio to the scale and sets the formatted
 * text.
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

public class ActivityVerticalRatioViewHolder extends ActivityBaseViewHolder {

    private final GarminTrainingEffect garminTrainingEffect;
    private final TextView activity_overview_avg_vertical_ratio;
    private final ScaleView activity_overview_color_zone_vertical_ratio;

    public ActivityVerticalRatioViewHolder(View itemView, Context context) {
        super(itemView, ViewType.vertical_ratio);
        this.garminTrainingEffect = new GarminTrainingEffect(context);

        activity_overview_avg_vertical_ratio = itemView.findViewById(R.id.activity_overview_avg_vertical_ratio);
        activity_overview_color_zone_vertical_ratio = itemView.findViewById(R.id.activity_overview_color_zone_vertical_ratio);

        activity_overview_color_zone_vertical_ratio.setList(this.garminTrainingEffect.getTrainingEffectVerticalRatioColorDefinitions());
    }

    @Override
    public void SetValues(Activity data, ActivityDetailActivity detailActivity) {

        // The ratio is read into a primitive double with no null branch, unlike the oscillation
        // holder, so a ratio of 0.0 goes to the scale unchanged.
        double vr = data.getSummaryDTO().getVerticalRatio();

        // Stretch the outer zones so the current value stays on the scale
        List<ColorRangeDefinition> list = this.garminTrainingEffect.getTrainingEffectVerticalRatioColorDefinitions();

        // For example, if the last zone ends at 12.0, a ratio of 13.5 raises that end to 13.5. A
        // ratio of zero or less leaves the zones as defined.
        if (list.size() > 0 && vr > 0.0) {
            if (vr < list.get(0).getFrom())
                list.get(0).setFrom(vr);
            else if (vr > list.get(list.size() - 1).getTo())
                list.get(list.size() - 1).setTo(vr);
        }
        activity_overview_color_zone_vertical_ratio.setList(list);
        activity_overview_color_zone_vertical_ratio.setCurrentValue(vr);

        activity_overview_avg_vertical_ratio.setText(data.getSummaryDTO().getParsedVerticalRatio());
    }
}
