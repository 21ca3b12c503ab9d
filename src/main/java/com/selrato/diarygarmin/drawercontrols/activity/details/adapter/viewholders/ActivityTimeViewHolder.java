/*
 * Shows the total and moving duration of an activity. Unlike the other holders here, this one
 * takes its ViewType from the caller, so one class serves both the time card and the swim_time
 * card. SetValues fills the two TextViews from the summary's formatted durations.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityTimeViewHolder extends ActivityBaseViewHolder {

    private final TextView activity_overview_time;
    private final TextView activity_overview_time_moving;


    public ActivityTimeViewHolder(View itemView, ViewType viewType) {
        super(itemView, viewType);

        activity_overview_time = itemView.findViewById(R.id.activity_overview_time);
        activity_overview_time_moving = itemView.findViewById(R.id.activity_overview_time_moving);
    }

    @Override
    public void SetValues(Activity data, ActivityDetailActivity activity) {

        // Only swim_time and time fill the views. For any other ViewType passed to the
        // constructor, the views keep whatever text they already had.
        switch (viewType) {
            case swim_time:
            case time:
                activity_overview_time.setText(data.getSummaryDTO().getParsedDuration());
                activity_overview_time_moving.setText(data.getSummaryDTO().getParsedMovingDuration());
                break;
        }
    }

}
