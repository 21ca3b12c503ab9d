/*
 * Names the y axis of the per-period VO2 max bar chart and tells the overall average series apart
 * from the cycling average series. The bar values themselves come from Vo2MaxSummaryItem.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseSummaryChartViewHolder;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.BaseBarAxis;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.YBarAxis;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.item.Vo2MaxSummaryItem;
import com.selrato.diarygarmin.types.ActivityType;

public class Vo2MaxSummaryChartViewHolder extends BaseSummaryChartViewHolder<SummaryViewType, Vo2MaxSummaryItem> {
    public Vo2MaxSummaryChartViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public BaseBarAxis getAxis(SummaryViewType ID, Context context) {
        // Each call creates a new axis. Any SummaryViewType other than value and value_cycling
        // gets that axis with no name.
        BaseBarAxis axis = new YBarAxis();

        switch (ID) {
            case value:
                axis.setName(context.getString(R.string.average));
                break;
            case value_cycling:
                axis.setName(context.getString(R.string.average) + " " + context.getString(ActivityTypeResources.getStringFromType(ActivityType.cycling)));
                break;
        }

        return axis;
    }
}
