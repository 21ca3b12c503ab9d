/*
 * Shows the parsed total distance of an activity in one text view. The caller passes in the view
 * type, so the same holder serves both the plain distance card and the swim distance card.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityDistanceViewHolder extends ActivityBaseViewHolder {

    private final TextView activity_overview_distance;

    public ActivityDistanceViewHolder(View v, ViewType viewType) {
        super(v, viewType);

        activity_overview_distance = v.findViewById(R.id.activity_overview_distance);
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity parent) {
        // Only swim_distance and distance fill the text. For any other view type the view keeps
        // whatever text it already had.
        switch (viewType) {
            case swim_distance:
            case distance:
                activity_overview_distance.setText(activity.getSummaryDTO().getParsedDistance());
                break;
        }
    }
}
