/*
 * Summary row at the top of the health overview list, showing the latest weight, body fat, body
 * water and muscle-mass strings. SetValues passes each string, with its group and text view, to
 * showHideText. That method hides the group for null and otherwise shows it with the text, so only
 * measurements that have a value appear.
 */
package com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.health.adapter.HealthOverviewListAdapter;

public class HealthOverviewViewHolder extends BaseViewHolder<HealthOverviewListAdapter.ViewType> {

    private final TextView txt_last_weight;
    private final View group_values_weight;
    private final TextView txt_last_body_fat;
    private final View group_values_body_fat;
    private final TextView txt_last_body_water;
    private final View group_values_body_water;
    private final TextView txt_last_muscle_mass;
    private final View group_values_muscle_mass;

    public HealthOverviewViewHolder(View itemView) {
        super(itemView, HealthOverviewListAdapter.ViewType.overview);

        txt_last_weight = itemView.findViewById(R.id.weight_value);
        group_values_weight = itemView.findViewById(R.id.group_weight);

        txt_last_body_fat = itemView.findViewById(R.id.body_fat_value);
        group_values_body_fat = itemView.findViewById(R.id.group_body_fat);

        txt_last_body_water = itemView.findViewById(R.id.body_water_value);
        group_values_body_water = itemView.findViewById(R.id.group_body_water);

        txt_last_muscle_mass = itemView.findViewById(R.id.body_muscle_mass_value);
        group_values_muscle_mass = itemView.findViewById(R.id.group_body_muscle_mass);
    }

    /**
     * Only null hides the group; any other string, even an empty one, shows it. Setting visibility
     * in both branches keeps a re-bound holder from showing a group left over from earlier values.
     */
    private void showHideText(final View view,
                              final TextView textView,
                              final String value) {
        if (value == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    /**
     * Parameter order is weight, body water, body fat, muscle mass, which differs from the field
     * order; callers that swap two strings put values under the wrong labels.
     */
    public void SetValues(final String last_weight,
                          final String last_body_water,
                          final String last_body_fat,
                          final String last_muscle_mass) {
        showHideText(group_values_weight, txt_last_weight, last_weight);
        showHideText(group_values_body_water, txt_last_body_water, last_body_water);
        showHideText(group_values_body_fat, txt_last_body_fat, last_body_fat);
        showHideText(group_values_muscle_mass, txt_last_muscle_mass, last_muscle_mass);
    }
}
