package com.selrato.diarygarmin.drawercontrols.activity.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityAltitudeViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityBikeCadenceViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityDistanceViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityDoubleCadenceViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityGeneralViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityGroundContactBalanceViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityGroundContactTimeViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityHeartRateViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityPowerViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityRunCadenceViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivitySpeedViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityStepsViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityStrideLengthViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivitySwimSpeedViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivitySwimStrokeViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityTemperatureViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityTimeViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityTrainingEffectViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityVerticalOscillationViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityVerticalRatioViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityVo2ViewHolder;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;

/**
 * Creates a new view holder depending on the view type
 */
public class ViewHolderCreator {

    /**
     * Creates a new view holder
     *
     * @param type        View type
     * @param listAdapter Parent view group
     * @param context     Android context
     * @return Created view holder
     */
    @NonNull
    public static ActivityBaseViewHolder createViewHolder(ViewType type, ViewGroup listAdapter, Context context) {
        // Create a new ViewHolder. Inflate the layout.
        switch (type) {
            // Views are inflated with the parent's context and not attached to it; the caller
            // attaches the returned holder's view. Some holders also get the context passed in,
            // separately from the parent's.
            case general:
                return new ActivityGeneralViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_general, listAdapter, false));
            // Both types share one holder and layout.
            case speed:
            case speed_pace:
                return new ActivitySpeedViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_speed, listAdapter, false));
            case swim_speed:
            case swim_speed_pace:
                return new ActivitySwimSpeedViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_swim_speed, listAdapter, false));
            // The type is passed on so the holder can tell plain distance from swim distance.
            case distance:
            case swim_distance:
                return new ActivityDistanceViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_distance, listAdapter, false), type);
            case run_cadence:
                return new ActivityRunCadenceViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_run_cadence, listAdapter, false), context);
            case bike_cadence:
                return new ActivityBikeCadenceViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_bike_cadence, listAdapter, false));
            case double_cadence:
                return new ActivityDoubleCadenceViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_double_cadence, listAdapter, false), context);
            case heart_rate:
                return new ActivityHeartRateViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_heart_reate, listAdapter, false));
            case power:
                return new ActivityPowerViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_power, listAdapter, false));
            // The type is passed on so the holder can tell plain time from swim time.
            case time:
            case swim_time:
                return new ActivityTimeViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_time, listAdapter, false), type);
            case steps:
                return new ActivityStepsViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_steps, listAdapter, false));
            case stride_length:
                return new ActivityStrideLengthViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_stride_length, listAdapter, false));
            case elevation:
                return new ActivityAltitudeViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_altitude, listAdapter, false));
            case temperature:
                return new ActivityTemperatureViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_temperature, listAdapter, false));
            case vertical_oscillation:
                return new ActivityVerticalOscillationViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_vertical_oscilallation, listAdapter, false), context);
            case ground_contact_time:
                return new ActivityGroundContactTimeViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_ground_contact_time, listAdapter, false), context);
            case vertical_ratio:
                return new ActivityVerticalRatioViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_vertical_ratio, listAdapter, false), context);
            case ground_contact_balance:
                return new ActivityGroundContactBalanceViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_ground_contact_balance, listAdapter, false), context);
            case swim_stroke:
                return new ActivitySwimStrokeViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_swim_stroke, listAdapter, false));
            case training_effect:
                return new ActivityTrainingEffectViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_training_effect, listAdapter, false));
            case vo2_max:
                return new ActivityVo2ViewHolder(LayoutInflater.from(listAdapter.getContext()).inflate(R.layout.activity_details_vo2, listAdapter, false), context);
        }
        // Reached only for a view type without a case above. It is logged only when a tracker is
        // available.
        TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(context).getTrackerHelper();
        if (trackerHelper != null)
            trackerHelper.logEvent("Strange", "View holder ist empty for activity view type '" + type + "'");

        return null;
    }
}
