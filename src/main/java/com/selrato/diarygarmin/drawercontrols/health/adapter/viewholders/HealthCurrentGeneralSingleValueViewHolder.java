/*
 * Shows one measurement from a HealthValue as a title, a formatted value and a description, for
 * the body fat, body water, physique rating and visceral fat page types. The holder's ViewType,
 * fixed at construction, selects which getters are read. The description comes from the
 * HealthDrawerFragment, which is given the raw value rather than the formatted string.
 */
package com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.health.fragments.ViewType;

public class HealthCurrentGeneralSingleValueViewHolder extends HealthBaseViewHolder {

    private final TextView txt_title;
    private final TextView txt_value;
    private final TextView txt_description;


    public HealthCurrentGeneralSingleValueViewHolder(View itemView, ViewType viewType) {
        super(itemView, viewType);

        // The inflated layout must contain these three ids, because SetValues writes to all three
        // without null checks.
        txt_title = itemView.findViewById(R.id.title);
        txt_value = itemView.findViewById(R.id.value);
        txt_description = itemView.findViewById(R.id.description);

    }

    @Override
    public void SetValues(final HealthValue data, final HealthDrawerFragment drawerFragment) {
        // data and drawerFragment must be non-null for the four handled types; any other ViewType
        // leaves the three texts as they were.
        switch (viewType) {

            case body_fat:
                txt_title.setText(R.string.body_fat);
                txt_value.setText(data.getBodyFatString());
                txt_description.setText(drawerFragment.getBodyFatInfo(data.getBodyFat()));
                break;
            case body_water:
                txt_title.setText(R.string.body_water);
                txt_value.setText(data.getBodyWaterString());
                txt_description.setText(drawerFragment.getBodyWaterDescription(data.getBodyWater()));
                break;
            case body_physique_rating:
                txt_title.setText(R.string.body_physique_rating);
                txt_value.setText(data.getBodyPhysiqueRatingString());
                txt_description.setText(drawerFragment.getPhysiqueRatingInfo(data.getBodyPhysiqueRating()));
                break;
            case body_visceral_fat:
                txt_title.setText(R.string.body_visceral_fat);
                txt_value.setText(data.getBodyVisceralFatString());
                txt_description.setText(drawerFragment.getVisceralFatRatingInfo(data.getBodyVisceralFat()));
                break;
            default:
                break;
        }
    }
}
