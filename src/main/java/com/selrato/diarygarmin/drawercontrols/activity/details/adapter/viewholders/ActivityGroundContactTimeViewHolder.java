/*
 * Shows an activity's average ground contact time as text and places the summary's ground contact
 * time on a color-zone ScaleView. The zone list comes from a GarminTrainingEffect created per
 * holder. The constructor loads it once so the scale has zones before any binding. SetValues
 * reloads it, widens an outer zone to fit an out-of-range value, and sets the list and then the
 * value.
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

public class ActivityGroundContactTimeViewHolder extends ActivityBaseViewHolder {

    private final GarminTrainingEffect garminTrainingEffect;

    //scaleViews
    private final TextView activity_overview_avg_ground_contact_time;
    private final ScaleView activity_overview_color_zone_ground_contact_time;


    public ActivityGroundContactTimeViewHolder(View view, Context context) {
        super(view, ViewType.ground_contact_time);
        garminTrainingEffect = new GarminTrainingEffect(context);

        activity_overview_avg_ground_contact_time = view.findViewById(R.id.activity_overview_avg_ground_contact_time);

        activity_overview_color_zone_ground_contact_time = view.findViewById(R.id.activity_overview_color_zone_ground_contact_time);

        activity_overview_color_zone_ground_contact_time.setList(garminTrainingEffect.getTrainingEffectGroundContactTimeColorDefinitions());
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity activityDetailActivity) {
        activity_overview_avg_ground_contact_time.setText(activity.getSummaryDTO().getParsedGroundContactTime());
        Double groundContactTime = activity.getSummaryDTO().getGroundContactTime();
        // A null time leaves the scale as it was; the text is still set above.
        if (groundContactTime != null) {
            //set the graph
            List<ColorRangeDefinition> colorList = garminTrainingEffect.getTrainingEffectGroundContactTimeColorDefinitions();

            // Zero, negative and in-range values leave the zones untouched. Example: if the last
            // zone ends at 320 and the time is 345, that zone's end becomes 345 so the marker
            // still lands on it; a time below the first zone's start moves that start down
            // instead.
            if (colorList.size() > 0 && groundContactTime > 0) {
                if (groundContactTime < colorList.get(0).getFrom()) {
                    colorList.get(0).setFrom(groundContactTime);
                } else if (groundContactTime > colorList.get(colorList.size() - 1).getTo()) {
                    colorList.get(colorList.size() - 1).setTo(groundContactTime);
                }
            }

            activity_overview_color_zone_ground_contact_time.setList(colorList);
            activity_overview_color_zone_ground_contact_time.setCurrentValue(groundContactTime);
        }
    }
}
