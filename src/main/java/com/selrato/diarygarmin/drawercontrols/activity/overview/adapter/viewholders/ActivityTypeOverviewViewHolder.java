/*
 * Holder for the overview card of the activity-type overview, always bound to the overview view
 * type. SetValues copies preformatted totals from the SummaryActivities object into the card's
 * text views. It picks moving time or total time from the app-wide time-unit setting, and shows
 * the duration and first-activity date strings exactly as the caller passes them.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityTypeOverviewListAdapter;

public class ActivityTypeOverviewViewHolder extends BaseViewHolder<ActivityTypeOverviewListAdapter.ViewType> {

    private final TextView count;
    private final TextView distance;
    private final TextView calories;
    private final TextView time_moving;
    private final TextView duration_time;
    private final TextView first_activity_date;
    private final TextView altitude_upward;
    private final TextView altitude_downward;

    public ActivityTypeOverviewViewHolder(final View view) {
        super(view, ActivityTypeOverviewListAdapter.ViewType.overview);

        this.count = (TextView) view.findViewById(R.id.count);
        this.distance = (TextView) view.findViewById(R.id.distance);
        this.calories = (TextView) view.findViewById(R.id.calories);
        this.time_moving = (TextView) view.findViewById(R.id.time_moving);
        this.duration_time = (TextView) view.findViewById(R.id.duration_time);
        this.first_activity_date = (TextView) view.findViewById(R.id.first_activity_date);
        this.altitude_upward = (TextView) view.findViewById(R.id.altitude_upward);
        this.altitude_downward = (TextView) view.findViewById(R.id.altitude_downward);
    }

    /**
     * summary and its getSummary() result must be non-null. Every total arrives as an already
     * formatted string with its unit, so no formatting happens here.
     */
    public void SetValues(final SummaryActivities summary, final String duration, final String date) {
        count.setText(summary.getSummary().getTotalActivitiesWithUnit());
        distance.setText(summary.getSummary().getTotalDistanceWithUnit());
        calories.setText(summary.getSummary().getTotalCaloriesWithUnit());

        // The setting is read on every call, so binding again after the time unit changes shows
        // the other total. A unit value other than these two leaves the previous text in place.
        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
            case moving:
                time_moving.setText(summary.getSummary().getTotalMovingDurationWithUnit());
                break;
            case time:
                time_moving.setText(summary.getSummary().getTotalDurationWithUnit());
                break;
        }

        // Both strings are shown as given; the caller is responsible for formatting them.
        duration_time.setText(duration);
        first_activity_date.setText(date);
        altitude_upward.setText(summary.getSummary().getTotalUpdwardAltitudeWithUnit());
        altitude_downward.setText(summary.getSummary().getTotalDownwardAltitudeWithUnit());
    }
}
