/*
 * Bar-chart view holder for sleep summary items, typed on SummaryViewType and SleepSummaryItem.
 * Its only job is to choose the Y axis class and axis label for the selected type. Duration and
 * average types get an hour-based axis, and the four result counts get a plain count axis.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseSummaryChartViewHolder;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.BaseBarAxis;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.HourYBarAxis;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.YBarAxis;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.item.SleepSummaryItem;

public class SleepSummaryChartViewHolder
        extends BaseSummaryChartViewHolder<SummaryViewType, SleepSummaryItem> {

    public SleepSummaryChartViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public BaseBarAxis getAxis(SummaryViewType type, Context context) {
        // The plain YBarAxis created here is returned unnamed for any type that has no case below.
        BaseBarAxis axis = new YBarAxis();

        switch (type) {
            case duration:
                axis = new HourYBarAxis();
                axis.setName(context.getResources().getString(R.string.duration));
                break;
            case countSleepResultBad:
            case countSleepResultGreat:
            case countSleepResultOk:
            case countSleepResultUnknown:
                axis = new YBarAxis();
                axis.setName(context.getResources().getString(R.string.count));
                break;
            // The three level averages share the avgDuration axis and label, so their charts are
            // titled as average duration rather than by sleep level.
            case avgDurationLevel0:
            case avgDurationLevel1:
            case avgDurationLevel2:
            case avgDuration:
                axis = new HourYBarAxis();
                axis.setName(context.getResources().getString(R.string.average) + " " + context.getResources().getString(R.string.duration));
                break;
        }

        return axis;
    }
}
