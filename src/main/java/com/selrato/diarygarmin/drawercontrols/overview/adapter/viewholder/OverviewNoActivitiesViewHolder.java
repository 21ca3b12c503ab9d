/*
 * Holder for the no_activities card; it only passes its view and a fixed view type to
 * BaseViewHolder and binds no data.
 */
package com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder;

import android.view.View;

import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.OverviewListAdapter;

public class OverviewNoActivitiesViewHolder extends BaseViewHolder<OverviewListAdapter.ViewType> {
  public OverviewNoActivitiesViewHolder(View view) {
    super(view, OverviewListAdapter.ViewType.no_activities);
  }
}
