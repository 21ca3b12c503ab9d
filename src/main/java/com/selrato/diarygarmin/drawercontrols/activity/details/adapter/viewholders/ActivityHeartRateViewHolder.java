/*
 * Binds the parsed average and maximum heart rate from an activity's summary into two text views
 * found once in the constructor.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityHeartRateViewHolder extends ActivityBaseViewHolder {

    //heartRates
    private final TextView activity_overview_avg_heart_rate;
    private final TextView activity_overview_max_heart_rate;

    public ActivityHeartRateViewHolder(View view) {
        super(view, ViewType.heart_rate);
        activity_overview_avg_heart_rate = view.findViewById(R.id.activity_overview_avg_heartrate);
        activity_overview_max_heart_rate = view.findViewById(R.id.activity_overview_max_heartrate);
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity activityDetailActivity) {
        // Both strings come already formatted from the summary; the holder applies no conversion
        // or fallback of its own.
        activity_overview_avg_heart_rate.setText(activity.getSummaryDTO().getParsedAverageHR());
        activity_overview_max_heart_rate.setText(activity.getSummaryDTO().getParsedMaxHR());
    }
}
