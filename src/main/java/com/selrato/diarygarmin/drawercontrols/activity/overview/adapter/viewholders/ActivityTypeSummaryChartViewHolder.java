/*
 * Summary chart holder for activity types that picks the Y axis for each summary metric. getAxis
 * overrides the base summary chart holder and builds a new axis on every call, labelled with the
 * metric's localized name.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseSummaryChartViewHolder;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.BaseBarAxis;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.HourYBarAxis;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.YBarAxis;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items.ActivityTypeSummaryItem;

public class ActivityTypeSummaryChartViewHolder extends BaseSummaryChartViewHolder<SummaryViewType, ActivityTypeSummaryItem> {
    public ActivityTypeSummaryChartViewHolder(final View view, final Context context) {
        super(view, context);

    }

    /**
     * Duration is the only metric that gets an HourYBarAxis; every other case uses YBarAxis.
     * Upward and downward altitude share the same altitude label, and a view type not listed here
     * gets a YBarAxis with no name.
     */
    @Override
    public BaseBarAxis getAxis(final SummaryViewType viewType, final Context context) {
        // Every branch, including default, assigns axis, so the method never returns null.
        BaseBarAxis axis;
        switch (viewType) {
            case upward_altitude:
                axis = new YBarAxis();
                axis.setName(context.getResources().getString(R.string.altitude));
                break;
            case downward_altitude:
                axis = new YBarAxis();
                axis.setName(context.getResources().getString(R.string.altitude));
                break;
            case distance:
                axis = new YBarAxis();
                axis.setName(context.getResources().getString(R.string.distance));
                break;
            case duration:
                axis = new HourYBarAxis();
                axis.setName(context.getResources().getString(R.string.duration));
                break;
            case calories:
                axis = new YBarAxis();
                axis.setName(context.getResources().getString(R.string.calories));
                break;
            case count:
                axis = new YBarAxis();
                axis.setName(context.getResources().getString(R.string.count));
                break;
            default:
                axis = new YBarAxis();
                break;
        }
        return axis;
    }
}
