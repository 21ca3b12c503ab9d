/*
 * Shows a daily summary's distance and its total, active and BMR kilocalories in four text views.
 * Distance is formatted with UnitConverter's distance helper and the three calorie values as
 * UnitType.calories.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessDetailListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class WellnessGeneralViewHolder extends BaseViewHolder<WellnessDetailListAdapter.ViewType> {
    private TextView txt_distance;
    private TextView txt_total_calories;
    private TextView txt_active_calories;
    private TextView txt_bmr_calories;

    /**
     * The four views are found once per holder, so each bind only sets their text.
     */
    public WellnessGeneralViewHolder(View itemView) {
        super(itemView, WellnessDetailListAdapter.ViewType.general);

        txt_distance = itemView.findViewById(R.id.distance);
        txt_total_calories = itemView.findViewById(R.id.total_calories);
        txt_active_calories = itemView.findViewById(R.id.active_calories);
        txt_bmr_calories = itemView.findViewById(R.id.bmr_calories);
    }

    /**
     * All four fields follow the same rule: a null value writes an empty string instead of calling
     * the converter. Every view is therefore written on every call, and a rebind never shows a
     * value left from an earlier summary. Example: a summary with a distance but no BMR value
     * shows the distance and a blank BMR line.
     */
    public void SetValues(JSON_daily_summary item, Context context) {
        if (item.getTotalDistanceMeters() != null)
            txt_distance.setText(UnitConverter.formatConvertDistanceValue(item.getTotalDistanceMeters()));
        else
            txt_distance.setText("");

        if (item.getTotalKilocalories() != null)
            txt_total_calories.setText(UnitConverter.formatConvertValue(UnitType.calories, item.getTotalKilocalories()));
        else
            txt_total_calories.setText("");

        if (item.getActiveKilocalories() != null)
            txt_active_calories.setText(UnitConverter.formatConvertValue(UnitType.calories, item.getActiveKilocalories()));
        else
            txt_active_calories.setText("");

        if (item.getBmrKilocalories() != null)
            txt_bmr_calories.setText(UnitConverter.formatConvertValue(UnitType.calories, item.getBmrKilocalories()));
        else
            txt_bmr_calories.setText("");
    }
}
