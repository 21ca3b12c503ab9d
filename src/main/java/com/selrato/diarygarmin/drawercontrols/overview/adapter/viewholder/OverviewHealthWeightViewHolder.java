/*
 * Shows only the weight of a HealthValue on a card whose view type is fixed to health_weight,
 * copying the formatted weight string into its single text view.
 */
package com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.OverviewListAdapter;

public class OverviewHealthWeightViewHolder extends BaseViewHolder<OverviewListAdapter.ViewType> {
  private final TextView health_body_weight_only;

  public OverviewHealthWeightViewHolder(View view) {
    super(view, OverviewListAdapter.ViewType.health_weight);

    health_body_weight_only = (TextView) view.findViewById(R.id.weight_only_value);
  }

  /**
   * Uses the same weight string that the full health card shows, bound here on its own.
   */
  public void SetValues(HealthValue healthValue) {
    health_body_weight_only.setText(healthValue.getWeightString());
  }
}
