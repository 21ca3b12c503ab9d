/*
 * Fills the overview card of the current health values with five groups (weight, bone mass, muscle
 * mass, metabolic age, daily caloric intake). Each group is shown with its text when the
 * HealthValue has that measurement and hidden otherwise. The holder is always typed as overview.
 * Visibility is decided by the getDirect accessors, while the displayed text comes from separate
 * accessors on the same HealthValue.
 */
package com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.health.fragments.ViewType;

public class HealthCurrentGeneralViewHolder extends HealthBaseViewHolder {

    private final TextView txt_weight;
    private final TextView txt_body_metabolic_age;
    private final TextView txt_daily_caloric_intake;
    private final TextView txt_body_muscle_mass;
    private final TextView txt_bone_mass;

    /**
     * These are container views toggled as a whole, so hiding a group removes everything inside
     * it, not only the value text.
     */
    private final View group_body_weight;
    private final View group_body_metabolic_age;
    private final View group_daily_caloric_intake;
    private final View group_body_bone_mass;
    private final View group_body_muscle_mass;


    public HealthCurrentGeneralViewHolder(View itemView) {
        super(itemView, ViewType.overview);

        // All ten views are looked up once here. The layout must provide every id, since SetValues
        // uses them without null checks.
        txt_weight = itemView.findViewById(R.id.weight);
        txt_body_metabolic_age = itemView.findViewById(R.id.body_metabolic_age);
        txt_daily_caloric_intake = itemView.findViewById(R.id.daily_caloric_intake);
        txt_body_muscle_mass = itemView.findViewById(R.id.body_muscle_mass);
        txt_bone_mass = itemView.findViewById(R.id.body_bone_mass);

        group_body_weight = itemView.findViewById(R.id.group_weight);
        group_body_metabolic_age = itemView.findViewById(R.id.group_body_metabolic_age);
        group_daily_caloric_intake = itemView.findViewById(R.id.group_daily_caloric_intake);
        group_body_bone_mass = itemView.findViewById(R.id.group_body_bone_mass);
        group_body_muscle_mass = itemView.findViewById(R.id.group_body_muscle_mass);
    }

    @Override
    public void SetValues(final HealthValue data, final HealthDrawerFragment drawerFragment) {

        // Both branches matter on repeated calls with different data: without the GONE branch, a
        // group shown for an earlier value would stay visible with its old text. For example, a
        // first value with bone mass followed by a second without it leaves the bone-mass group
        // hidden after the second call.
        if (data.getDirectWeight() != null) {
            group_body_weight.setVisibility(View.VISIBLE);
            txt_weight.setText(data.getWeightString());
        } else {
            group_body_weight.setVisibility(View.GONE);
        }
        if (data.getDirectBodyBoneMass() != null) {
            group_body_bone_mass.setVisibility(View.VISIBLE);
            txt_bone_mass.setText(data.getBodyBoneMass());
        } else {
            group_body_bone_mass.setVisibility(View.GONE);
        }
        if (data.getDirectBodyMuscleMass() != null) {
            group_body_muscle_mass.setVisibility(View.VISIBLE);
            txt_body_muscle_mass.setText(data.getBodyMuscleMassString());
        } else {
            group_body_muscle_mass.setVisibility(View.GONE);
        }
        if (data.getDirectBodyMetabolicAge() != null) {
            group_body_metabolic_age.setVisibility(View.VISIBLE);
            txt_body_metabolic_age.setText(data.getBodyMetabolicAge());
        } else {
            group_body_metabolic_age.setVisibility(View.GONE);
        }
        if (data.getDirectDailyCaloricIntake() != null) {
            group_daily_caloric_intake.setVisibility(View.VISIBLE);
            txt_daily_caloric_intake.setText(data.getDailyCaloricIntake());
        } else {
            group_daily_caloric_intake.setVisibility(View.GONE);
        }

    }
}
