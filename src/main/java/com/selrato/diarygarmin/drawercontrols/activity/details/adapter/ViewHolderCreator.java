/*
 * Maps an activity detail ViewType to the layout to inflate and the view holder that wraps it.
 * createViewHolder switches on the type, inflates the matching layout into the parent without
 * attaching it, and builds the holder. Some holders also receive the Android context, and the
 * distance and time holders receive the type itself because each serves two types. A type with no
 * case falls through the switch, is logged through the tracker, and yields null.
 */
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
     * @param parent      Parent view group
     * @param context     Android context
     * @return Created view holder
     */
    @NonNull
    public static ActivityBaseViewHolder createViewHolder(ViewType type, ViewGroup parent, Context context) {
        // Create a new ViewHolder. Inflate the layout.
        switch (type) {
            // Every layout is inflated with the parent's own context, so it picks up the parent's
            // theme. The context parameter is only passed to holders and used to find the tracker.
            case general:
                return new ActivityGeneralViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_general, parent, false));
            // Speed and speed-as-pace share one holder and layout, and the type is not passed on.
            case speed:
            case speed_pace:
                return new ActivitySpeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_speed, parent, false));
            // The swim speed and swim pace types share the swim speed layout, which is kept apart
            // from the land speed layout.
            case swim_speed:
            case swim_speed_pace:
                return new ActivitySwimSpeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_swim_speed, parent, false));
            // Both distance types use one holder. The type is passed along so the holder can tell
            // a swim distance from a normal distance.
            case distance:
            case swim_distance:
                return new ActivityDistanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_distance, parent, false), type);
            // The run cadence holder takes the context, but the bike cadence holder below does
            // not.
            case run_cadence:
                return new ActivityRunCadenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_run_cadence, parent, false), context);
            case bike_cadence:
                return new ActivityBikeCadenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_bike_cadence, parent, false));
            case double_cadence:
                return new ActivityDoubleCadenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_double_cadence, parent, false), context);
            case heart_rate:
                return new ActivityHeartRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_heart_reate, parent, false));
            case power:
                return new ActivityPowerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_power, parent, false));
            // As with distance, the holder receives the type to tell swim time from normal time.
            case time:
            case swim_time:
                return new ActivityTimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_time, parent, false), type);
            case steps:
                return new ActivityStepsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_steps, parent, false));
            case stride_length:
                return new ActivityStrideLengthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_stride_length, parent, false));
            case elevation:
                return new ActivityAltitudeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_altitude, parent, false));
            case temperature:
                return new ActivityTemperatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_temperature, parent, false));
            // The running-dynamics holders (oscillation, contact time, ratio, balance) all receive
            // the context as well as the view.
            case vertical_oscillation:
                return new ActivityVerticalOscillationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_vertical_oscilallation, parent, false), context);
            case ground_contact_time:
                return new ActivityGroundContactTimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_ground_contact_time, parent, false), context);
            case vertical_ratio:
                return new ActivityVerticalRatioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_vertical_ratio, parent, false), context);
            case ground_contact_balance:
                return new ActivityGroundContactBalanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_ground_contact_balance, parent, false), context);
            case swim_stroke:
                return new ActivitySwimStrokeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_swim_stroke, parent, false));
            case training_effect:
                return new ActivityTrainingEffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_training_effect, parent, false));
            // Last handled type. Any ViewType not listed in the switch continues to the logging
            // code below.
            case vo2_max:
                return new ActivityVo2ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_details_vo2, parent, false), context);
        }
        // Reached only for unhandled types. The event is logged only when the application returns
        // a tracker.
        TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(context).getTrackerHelper();
        if (trackerHelper != null)
            trackerHelper.logEvent("Strange", "View holder ist empty for activity view type '" + type + "'");

        // Callers get null for an unhandled type, so they must check the result before using it as
        // a holder.
        return null;
    }
}
