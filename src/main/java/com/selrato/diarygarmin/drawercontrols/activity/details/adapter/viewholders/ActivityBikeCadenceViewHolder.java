/*
 * Shows the average and maximum bike cadence of an activity as two parsed summary strings in the
 * bike_cadence card of the detail list. The views are looked up once in the constructor and
 * refreshed by SetValues for each bound activity.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityBikeCadenceViewHolder extends ActivityBaseViewHolder {

    private final TextView activity_overview_avg_bike_cadence;
    private final TextView activity_overview_max_bike_cadence;

    public ActivityBikeCadenceViewHolder(View v) {
        super(v, ViewType.bike_cadence);

        // The layout ids spell bikecadence without an underscore, unlike the field names, so both
        // spellings have to be kept in step when renaming.
        activity_overview_avg_bike_cadence = v.findViewById(R.id.activity_overview_avg_bikecadence);
        activity_overview_max_bike_cadence = v.findViewById(R.id.activity_overview_max_bikecadence);
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity parent) {
        activity_overview_avg_bike_cadence.setText(activity.getSummaryDTO().getParsedAverageBikeCadence());
        activity_overview_max_bike_cadence.setText(activity.getSummaryDTO().getParsedMaxBikeCadence());
    }
}
