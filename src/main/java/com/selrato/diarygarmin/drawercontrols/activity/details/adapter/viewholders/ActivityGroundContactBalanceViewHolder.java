/*
 * Shows an activity's ground contact balance as text and as a marker on a colored zone scale. The
 * constructor finds both views and seeds the scale with zone definitions from a
 * GarminTrainingEffect built on the given context. SetValues writes the parsed summary text. When
 * a left-side balance is present, it then requests the definitions again, stretches an outer zone
 * if the value lies beyond it, and passes the list and the value to the scale.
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

public class ActivityGroundContactBalanceViewHolder extends ActivityBaseViewHolder {

    /**
     * Source of the zone definitions, used at construction and on each SetValues call.
     */
    private final GarminTrainingEffect garminTrainingEffect;

    //scaleViews
    private final TextView activity_overview_avg_ground_contact_balance;
    private final ScaleView activity_overview_color_zone_ground_contact_balance;


    public ActivityGroundContactBalanceViewHolder(View view, Context context) {
        super(view, ViewType.ground_contact_balance);

        garminTrainingEffect = new GarminTrainingEffect(context);

        activity_overview_avg_ground_contact_balance = view.findViewById(R.id.activity_overview_avg_ground_contact_balance);

        activity_overview_color_zone_ground_contact_balance = view.findViewById(R.id.activity_overview_color_zone_ground_contact_balance);

        activity_overview_color_zone_ground_contact_balance.setList(garminTrainingEffect.getTrainingEffectGroundContactBalanceColorDefinitions());
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity activityDetailActivity) {
        activity_overview_avg_ground_contact_balance.setText(activity.getSummaryDTO().getParsedGroundContactBalance());
        Double groundContactBalanceLeft = activity.getSummaryDTO().getGroundContactBalanceLeft();
        // Without a left balance only the text changes; the scale keeps its earlier list and
        // marker.
        if (groundContactBalanceLeft != null) {
            //set the graph
            List<ColorRangeDefinition> colorList = garminTrainingEffect.getTrainingEffectGroundContactBalanceColorDefinitions();

            // At most one end is stretched, and only for a positive value and a non-empty list.
            // With zones starting at 45, a value of 44.2 moves the first zone's start to 44.2; a
            // value past the last zone's end moves that end instead.
            if (colorList.size() > 0 && groundContactBalanceLeft > 0) {
                if (groundContactBalanceLeft < colorList.get(0).getFrom()) {
                    colorList.get(0).setFrom(groundContactBalanceLeft);
                } else if (groundContactBalanceLeft > colorList.get(colorList.size() - 1).getTo()) {
                    colorList.get(colorList.size() - 1).setTo(groundContactBalanceLeft);
                }
            }

            activity_overview_color_zone_ground_contact_balance.setList(colorList);
            activity_overview_color_zone_ground_contact_balance.setCurrentValue(groundContactBalanceLeft);
        }
    }
}
