/*
 * Fills the elevation card of the activity detail list with four texts from the activity's
 * summary: elevation loss, maximum, minimum and gain. The constructor looks up the four text views
 * once and keeps them. SetValues then copies the already parsed summary strings into those views
 * each time an activity is bound.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityAltitudeViewHolder extends ActivityBaseViewHolder {

    private final TextView activity_overview_downward_altitude;
    private final TextView activity_overview_max_altitude;
    private final TextView activity_overview_min_altitude;
    private final TextView activity_overview_upward_altitude;

    /**
     * The holder is registered under ViewType.elevation. The layout passed in must contain all
     * four ids, because findViewById returns null for an id it cannot find.
     */
    public ActivityAltitudeViewHolder(View v) {
        super(v, ViewType.elevation);

        activity_overview_downward_altitude = v.findViewById(R.id.activity_overview_downward_altitude);
        activity_overview_max_altitude = v.findViewById(R.id.activity_overview_max_altitude);
        activity_overview_min_altitude = v.findViewById(R.id.activity_overview_min_altitude);
        activity_overview_upward_altitude = v.findViewById(R.id.activity_overview_upward_altitude);
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity parent) {
        activity_overview_downward_altitude.setText(activity.getSummaryDTO().getParsedElevationLoss());
        activity_overview_max_altitude.setText(activity.getSummaryDTO().getParsedMaxElevation());
        activity_overview_min_altitude.setText(activity.getSummaryDTO().getParsedMinElevation());
        activity_overview_upward_altitude.setText(activity.getSummaryDTO().getParsedElevationGain());
    }
}
