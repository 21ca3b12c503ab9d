/*
 * Fills the general section of a training plan overview: type, sub type, duration in weeks, start
 * and end dates and description. TrainingPlanOverviewListAdapter creates it for its general row
 * and calls SetValues with the plan and a context. Each field that is missing on the plan is
 * cleared or hidden, so a reused holder shows no values from an earlier plan.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter.TrainingPlanOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingPlan;
import com.selrato.diarygarmin.types.TrainingSubType;
import com.selrato.diarygarmin.types.TrainingType;

import java.text.DateFormat;
import java.util.Date;

public class TrainingPlanGeneralViewHolder extends BaseViewHolder<TrainingPlanOverviewListAdapter.ViewType> {
    private final TextView txtType;
    private final TextView txtSubType;
    private final TextView txtDuration;
    private final TextView txtStartDate;
    private final TextView txtEndDate;
    private final TextView description;
    private final LinearLayout descriptionGroup;

    public TrainingPlanGeneralViewHolder(View view) {
        // Registers the general view type, which the list adapter checks before calling SetValues.
        super(view, TrainingPlanOverviewListAdapter.ViewType.general);

        this.txtType = (TextView) view.findViewById(R.id.general_type);
        this.txtSubType = (TextView) view.findViewById(R.id.general_sub_type);
        this.txtDuration = (TextView) view.findViewById(R.id.general_duration);
        this.txtStartDate = (TextView) view.findViewById(R.id.general_start_date);
        this.txtEndDate = (TextView) view.findViewById(R.id.general_end_date);
        this.description = (TextView) view.findViewById(R.id.general_description);
        this.descriptionGroup = (LinearLayout) view.findViewById(R.id.general_descriptionGroup);
    }

    /**
     * Null or empty input clears the text, while a date that DateConverter cannot parse shows an
     * empty string; a parsed date is shown in the default locale's date format.
     */
    private void formatDate(String date, TextView textView) {
        if (date == null || date.isEmpty())
            textView.setText(null);
        else {
            Date tempDate = DateConverter.getDateDate(date);
            if (tempDate != null)
                textView.setText(DateFormat.getDateInstance().format(tempDate));
            else
                textView.setText("");
        }
    }

    public void SetValues(JSON_trainingPlan item, Context context) {
        // A null plan returns early, so fields keep whatever text they had.
        if (item == null)
            return;

        if (item.getTrainingType() != null) {
            // The sub type depends on the type, so it is only looked up inside this branch and
            // cleared otherwise.
            TrainingType trainingType = TrainingType.toEnum(item.getTrainingType().getTypeKey());
            this.txtType.setText(trainingType.getString());

            if (item.getTrainingSubType() != null) {
                // The sub type key is built from both keys joined by an underscore, e.g. type key
                // "A" and sub type key "B" give "A_B".
                TrainingSubType trainingSubType = TrainingSubType.toEnum(item.getTrainingType().getTypeKey() + "_" + item.getTrainingSubType().getSubTypeKey());
                this.txtSubType.setText(trainingSubType.getString());
            } else
                this.txtSubType.setText(null);
        } else {
            this.txtType.setText(null);
            this.txtSubType.setText(null);
        }

        if (item.getDurationInWeeks() != null)
            this.txtDuration.setText(context.getString(R.string.weeks, item.getDurationInWeeks()));
        else
            this.txtDuration.setText(null);

        // start date
        formatDate(item.getStartDate(), this.txtStartDate);

        // end date
        formatDate(item.getEndDate(), this.txtEndDate);

        // description
        if (item.getDescription() != null) {
            // Only a null description hides the group; an empty string still shows it with no
            // text.
            this.descriptionGroup.setVisibility(View.VISIBLE);
            this.description.setText(item.getDescription());
        } else
            this.descriptionGroup.setVisibility(View.GONE);
    }
}
