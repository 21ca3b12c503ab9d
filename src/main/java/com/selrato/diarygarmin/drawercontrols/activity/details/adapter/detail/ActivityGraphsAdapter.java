/*
 * Builds the list of graphs for an activity's detail screen, with one RecyclerView row per entry.
 * The constructor checks which metric keys exist in the activity's GPS measurements and whether
 * the matching preference is on, then appends graph types in a fixed order. Some zone graphs are
 * left out when the detail activity reports the activity as another user's. getItemViewType
 * returns the position, so onCreateViewHolder looks up that index to give each row an
 * ActivityGraphViewHolder for its graph type. Binding passes the activity and the detail activity
 * to the holder.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityGraphViewHolder;
import com.selrato.diarygarmin.garminconnect.ActivityMeasurement;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityGraphsAdapter extends RecyclerView.Adapter<ActivityGraphViewHolder> {

    // Data fields
    private Activity assignedActivity;
    /**
     * List order is display order; the list is filled once in the constructor and is not rebuilt
     * afterwards.
     */
    private List<ViewType> availableViews = new ArrayList<>();
    private ActivityDetailActivity runningActivity;

    /**
     * Constructor
     *
     * @param activity       the Activity that will be shown in the view
     * @param runningActivity     the running detail activity
     */
    public ActivityGraphsAdapter(Activity activity, ActivityDetailActivity runningActivity) {
        assignedActivity = activity;
        this.runningActivity = runningActivity;

        // Build available values
        availableViews.clear();

        // Check settings
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(runningActivity);

        // Only the presence of a key in this map is checked, never the stored values, so a
        // measurement with no usable data still adds its graph.
        HashMap<ActivityPointMetricKey, ActivityMeasurement> metricMeasurements = activity.getGpsValues().getMeasurements();

        // Build availableViews
        if (metricMeasurements.containsKey(ActivityPointMetricKey.sumMovingDuration) &&
                metricMeasurements.containsKey(ActivityPointMetricKey.sumDistance) &&
                sharedPreferences.getBoolean("pref_show_graph_time", true)) {
            availableViews.add(ViewType.time);
        }

        // #swimming
        if (metricMeasurements.containsKey(ActivityPointMetricKey.sumDuration)&&
                metricMeasurements.containsKey(ActivityPointMetricKey.directLengthIndex) &&
                sharedPreferences.getBoolean("pref_show_graph_time", true)) {
            availableViews.add(ViewType.swim_time);
        }

        // #swimming
        if (metricMeasurements.containsKey(ActivityPointMetricKey.sumDistance) &&
                metricMeasurements.containsKey(ActivityPointMetricKey.directLengthIndex) &&
                sharedPreferences.getBoolean("pref_show_graph_distance", true)) {
            availableViews.add(ViewType.swim_distance);
        }

        // Either pace or speed is enough, and a single match appends two rows: speed first, then
        // speed_pace.
        if ((metricMeasurements.containsKey(ActivityPointMetricKey.directPace)||
                metricMeasurements.containsKey(ActivityPointMetricKey.directSpeed)) &&
                sharedPreferences.getBoolean("pref_show_graph_speed", true)) {
            availableViews.add(ViewType.speed);
            availableViews.add(ViewType.speed_pace);
        }

        // #swimming
        if ((metricMeasurements.containsKey(ActivityPointMetricKey.weightedMeanPace)||
                metricMeasurements.containsKey(ActivityPointMetricKey.weightedMeanSpeed)) &&
                sharedPreferences.getBoolean("pref_show_graph_speed", true)) {
            availableViews.add(ViewType.swim_speed);
        }

        if (metricMeasurements.containsKey(ActivityPointMetricKey.directElevation)&&
                sharedPreferences.getBoolean("pref_show_graph_elevation", true)) {
            availableViews.add(ViewType.elevation);
        }

        // Cannot seek for details for a friend
        if (metricMeasurements.containsKey(ActivityPointMetricKey.directHeartRate)&&
                sharedPreferences.getBoolean("pref_show_graph_hearth_rate", true)&&
                !runningActivity.isFromOtherUser()) {
            // Zone and percent rows come before the plain heart-rate row, in the order they are
            // appended.
            availableViews.add(ViewType.heart_rate_zone);
            availableViews.add(ViewType.heart_rate_percent);
        }

        // This check has no owner test, so another user's activity still gets the plain heart-rate
        // graph without the zone and percent rows.
        if (metricMeasurements.containsKey(ActivityPointMetricKey.directHeartRate)&&
                sharedPreferences.getBoolean("pref_show_graph_hearth_rate", true)) {
            availableViews.add(ViewType.heart_rate);
        }

        if (metricMeasurements.containsKey(ActivityPointMetricKey.directAirTemperature)&&
                sharedPreferences.getBoolean("pref_show_graph_temperature", true)) {
            availableViews.add(ViewType.temperature);
        }

        if (metricMeasurements.containsKey(ActivityPointMetricKey.directBikeCadence)&&
                sharedPreferences.getBoolean("pref_show_graph_bike_cadence", true)) {
            availableViews.add(ViewType.bike_cadence);
        }

        if (metricMeasurements.containsKey(ActivityPointMetricKey.directRunCadence)&&
                sharedPreferences.getBoolean("pref_show_graph_run_cadence", true)) {
            availableViews.add(ViewType.run_cadence);
        }

        if (metricMeasurements.containsKey(ActivityPointMetricKey.directVerticalOscillation)&&
                sharedPreferences.getBoolean("pref_show_graph_vertical_oscillation", true)) {
            availableViews.add(ViewType.vertical_oscillation);
        }

        if (metricMeasurements.containsKey(ActivityPointMetricKey.directGroundContactTime)&&
                sharedPreferences.getBoolean("pref_show_graph_ground_contact_time", true)) {
            availableViews.add(ViewType.ground_contact_time);
        }

        if (metricMeasurements.containsKey(ActivityPointMetricKey.directStrideLength)&&
                sharedPreferences.getBoolean("pref_show_graph_stride_length", true)) {
            availableViews.add(ViewType.stride_length);
        }

        if (metricMeasurements.containsKey(ActivityPointMetricKey.directVerticalOscillation)&&
                sharedPreferences.getBoolean("pref_show_graph_vertical_oscillation", true)) {
            availableViews.add(ViewType.vertical_oscillation);
        }

        // Cannot seek for details for a friend
        if (metricMeasurements.containsKey(ActivityPointMetricKey.directPower)&&
                sharedPreferences.getBoolean("pref_show_graph_power", true)&&
                !runningActivity.isFromOtherUser()) {
            availableViews.add(ViewType.power_zone);
        }

        // Like heart rate, the plain power graph is added for any owner, while power_zone above
        // needs the activity to be the user's own.
        if (metricMeasurements.containsKey(ActivityPointMetricKey.directPower)&&
                sharedPreferences.getBoolean("pref_show_graph_power", true)) {
            availableViews.add(ViewType.power);
        }

        // #swolf
        if (metricMeasurements.containsKey(ActivityPointMetricKey.weightedMeanSwolf)&&
                sharedPreferences.getBoolean("pref_show_graph_swolf", true)) {
            availableViews.add(ViewType.swim_swolf);
        }

        // #swimming
        if (metricMeasurements.containsKey(ActivityPointMetricKey.sumStrokes)&&
                sharedPreferences.getBoolean("pref_show_graph_swim_stroke", true)) {
            availableViews.add(ViewType.swim_stroke);
        }

        // #swimming
        if (metricMeasurements.containsKey(ActivityPointMetricKey.sumEfficiency)&&
                sharedPreferences.getBoolean("pref_show_graph_efficiency", true)) {
            availableViews.add(ViewType.swim_efficiency);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when none of the checked keys are present or every matching setting is off;
        // the list then shows nothing.
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(ActivityGraphViewHolder holder, int position) {
        holder.SetValues(assignedActivity, runningActivity);
    }

    @Override
    public ActivityGraphViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position because getItemViewType returns it. For example, an
        // activity with sumMovingDuration, sumDistance, directSpeed and directHeartRate, from
        // another user and with default settings, gives time, speed, speed_pace, heart_rate, so
        // viewType 2 builds a speed_pace holder.
        ViewType type = availableViews.get(viewType);

        return new ActivityGraphViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.general_graph, parent, false), type);
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type is the position, holders are never reused across rows, and each
        // holder keeps the graph type it was created with.
        return position;
    }
}
