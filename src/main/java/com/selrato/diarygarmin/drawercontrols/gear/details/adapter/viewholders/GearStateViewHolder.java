/*
 * Shows how much of a gear's maximum distance has been used. A PieGraph gets one slice for the
 * total distance and, while still under the maximum, a second slice for the remainder. Text views
 * show the distance and the percentage of the maximum. SetValues clears old slices first, so a
 * recycled holder doesn't stack them.
 */
package com.selrato.diarygarmin.drawercontrols.gear.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.drawercontrols.gear.details.adapter.GearOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DecimalFormat;

public class GearStateViewHolder extends BaseViewHolder<GearOverviewListAdapter.ViewType> {
    private PieGraph graph_goal;
    private TextView txt_distance;
    private TextView txt_description;

    public GearStateViewHolder(View v) {
        super(v, GearOverviewListAdapter.ViewType.state);

        graph_goal = (PieGraph)v.findViewById(R.id.graph_gear_state);
        txt_distance = (TextView)v.findViewById(R.id.distance);
        txt_description = (TextView)v.findViewById(R.id.description_state);

        graph_goal.setRange(180);
    }

    public void SetValues(JSON_gear gear, Context context) {
        // Clearing first keeps slices from earlier binds off the graph.
        graph_goal.removeSlices();

        // The guard also keeps the percentage division below from dividing by zero.
        if (gear.getMaximumMeters() > 0d) {
            PieSlice slice = new PieSlice();
            slice.setValue((float) (gear.getTotalDistance()));
            graph_goal.addSlice(slice);

            // E.g. a total of 300000 m with a maximum of 800000 m gives a used slice of 300000 and
            // a remaining slice of 500000.
            if (gear.getTotalDistance() < gear.getMaximumMeters()) {
                PieSlice remainingSlice = new PieSlice();
                remainingSlice.setColor(ContextCompat.getColor(context, R.color.gear_status_missing));
                remainingSlice.setValue((float)(gear.getMaximumMeters() - gear.getTotalDistance()));
                graph_goal.addSlice(remainingSlice);

                slice.setColor(ContextCompat.getColor(context, R.color.gear_status_ok));
            }
            else {
                // At or over the maximum only the used slice is drawn, in the maximum color.
                slice.setColor(ContextCompat.getColor(context, R.color.gear_status_maximum));
            }

            txt_distance.setText(UnitConverter.formatConvertValue(UnitType.meter, gear.getTotalDistance()));

            // E.g. 300000 / 800000 * 100 = 37.5, formatted as "37.50 %"; past the maximum it
            // exceeds 100, e.g. 900000 gives "112.50 %".
            double percent = gear.getTotalDistance() / gear.getMaximumMeters() * 100;
            DecimalFormat formatter = new DecimalFormat("#,##0.00");
            // description_goal receives the percent text first and the formatted maximum distance
            // second.
            txt_description.setText(String.format(context.getString(R.string.description_goal),
                    formatter.format(percent) + " %",
                    UnitConverter.formatConvertValue(UnitType.meter, gear.getMaximumMeters())));
        }
    }
}
