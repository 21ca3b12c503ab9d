/*
 * Displays the average, maximum and minimum temperature for one activity. The constructor caches
 * the three TextViews for the temperature card. SetValues writes the summary's preformatted
 * temperature strings into them, one string per view, each time the holder is bound.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityTemperatureViewHolder extends ActivityBaseViewHolder {

    private final TextView activity_overview_avg_temperature;
    private final TextView activity_overview_max_temperature;
    private final TextView activity_overview_min_temperature;

    public ActivityTemperatureViewHolder(View itemView) {
        super(itemView, ViewType.temperature);

        activity_overview_avg_temperature = itemView.findViewById(R.id.activity_overview_avg_temperature);
        activity_overview_max_temperature = itemView.findViewById(R.id.activity_overview_max_temperature);
        activity_overview_min_temperature = itemView.findViewById(R.id.activity_overview_min_temperature);
    }

    @Override
    public void SetValues(Activity data, ActivityDetailActivity activity) {
        // All three strings come from the summary's parsed getters, and this method does no
        // conversion or null handling of its own; it only routes each string to its view.
        activity_overview_avg_temperature.setText(data.getSummaryDTO().getParsedAverageTemperature());
        activity_overview_max_temperature.setText(data.getSummaryDTO().getParsedMaxTemperature());
        activity_overview_min_temperature.setText(data.getSummaryDTO().getParsedMinTemperature());
    }
}
