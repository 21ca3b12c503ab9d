/*
 * Binds the four body measurements of one HealthValue to the text views of the health card:
 * weight, body water, body fat and muscle mass. The constructor fixes the view type to health, and
 * SetValues copies each formatted string into its view.
 */
package com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.OverviewListAdapter;

public class OverviewHealthViewHolder extends BaseViewHolder<OverviewListAdapter.ViewType> {
  private final TextView health_body_weight;

  private final TextView health_body_fat;

  private final TextView health_body_water;

  private final TextView health_muscle_mass;

  public OverviewHealthViewHolder(View view) {
    super(view, OverviewListAdapter.ViewType.health);

    health_body_weight = (TextView) view.findViewById(R.id.weight_value);
    health_body_fat = (TextView) view.findViewById(R.id.body_fat_value);
    health_body_water = (TextView) view.findViewById(R.id.body_water_value);
    health_muscle_mass = (TextView) view.findViewById(R.id.body_muscle_mass_value);
  }

  /**
   * Expects a non-null value; each getter supplies the display text, so no unit or number
   * formatting is done here.
   */
  public void SetValues(HealthValue healthValue) {
    health_body_weight.setText(healthValue.getWeightString());
    health_body_water.setText(healthValue.getBodyWaterString());
    health_body_fat.setText(healthValue.getBodyFatString());
    health_muscle_mass.setText(healthValue.getBodyMuscleMassString());
  }
}
