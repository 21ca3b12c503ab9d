/*
 * Shows progress towards the daily step goal as a pie graph, plus the step count and a sentence
 * giving the percent reached and the goal. Below the goal, the graph draws a reached slice and a
 * remaining slice. Meeting or passing the goal draws a single slice in the win color.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessDetailListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DecimalFormat;

public class WellnessGoalViewHolder extends BaseViewHolder<WellnessDetailListAdapter.ViewType> {
    private PieGraph graph_goal;
    private TextView txt_steps;
    private TextView txt_description_goal;

    /**
     * Shared by every holder of this class. It groups thousands with the default locale's
     * separator, so 10000 becomes "10,000" in English.
     */
    private final static DecimalFormat numberFormat = new DecimalFormat("#,##0");

    public WellnessGoalViewHolder(View itemView) {
        super(itemView, WellnessDetailListAdapter.ViewType.daily_goal);

        graph_goal = itemView.findViewById(R.id.graph_goal);
        txt_steps = itemView.findViewById(R.id.steps);
        txt_description_goal = itemView.findViewById(R.id.description_goal);

        // The graph range is set once here and is not changed by SetValues.
        graph_goal.setRange(180);
    }

    public void SetValues(JSON_daily_summary item, Context context) {
        // When steps or goal is null, the graph stays empty and both text views are cleared.
        graph_goal.removeSlices();

        if (item.getTotalSteps() != null && item.getDailyStepGoal() != null) {
            //add current step value
            PieSlice current = new PieSlice();
            current.setValue((float) (double) item.getTotalSteps());

            graph_goal.addSlice(current);

            // Example: 7500 steps against a 10000 goal gives a 7500 slice in goal_value and a 2500
            // slice in goal_missing. With 12000 steps, only the 12000 slice is added, in goal_win.
            // Equal values also take the win branch.
            if (item.getTotalSteps() < item.getDailyStepGoal()) {
                //add second value
                PieSlice second = new PieSlice();
                second.setColor(ContextCompat.getColor(context, R.color.goal_missing));
                second.setValue((float) ((double) item.getDailyStepGoal() - (double) item.getTotalSteps()));
                graph_goal.addSlice(second);

                current.setColor(ContextCompat.getColor(context, R.color.goal_value));
            } else {
                current.setColor(ContextCompat.getColor(context, R.color.goal_win));
            }


            txt_steps.setText(UnitConverter.formatConvertValue(UnitType.steps, item.getTotalSteps()));
            // The percent is not capped, so 12000 of 10000 reads "120.00 %" and 7500 of 10000
            // reads "75.00 %". The "#,##0.00" pattern always keeps two decimals.
            double percent = ((double) item.getTotalSteps() / (double) item.getDailyStepGoal()) * 100.0;
            DecimalFormat format = new DecimalFormat("#,##0.00");
            txt_description_goal.setText(context.getString(R.string.description_goal, format.format(percent) + " %", numberFormat.format(item.getDailyStepGoal())));
        } else {
            txt_steps.setText("");
            txt_description_goal.setText("");
        }
    }
}
