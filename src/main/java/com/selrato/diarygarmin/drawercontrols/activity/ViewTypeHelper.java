/*
 * Works out which chart views an activity detail screen can offer, and gives each view type its
 * localized label. getPossibleViewTypes looks at the activity's lap count, its GPS points and
 * which point metrics are present. It then checks a per-chart user preference, read through a
 * multiprocess shared-preference wrapper, and appends matching ViewType values in a fixed order.
 * getViewTypeDescription maps any ViewType to a string resource. The two methods share no state,
 * so they can be called in any order.
 */
package com.selrato.diarygarmin.drawercontrols.activity;

import android.content.Context;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper with no fields; callers use the class name directly and never need an
 * instance.
 */
public class ViewTypeHelper
{
    /**
     * Builds the list in two exclusive modes. The short graphs-mode list applies when graphsMode
     * is set and there are fewer than two laps. The detailed list applies when there are GPS
     * points or more than one lap. Example: graphsMode=true, 1 lap, 100 points and heart rate
     * present gives [graphs, compare_graphs, heart_rate]. graphsMode=false, 0 points and 3 laps
     * takes the detailed list. The result is empty for a null activity, or for graphsMode=false
     * with no points and at most one lap. The context argument is used only to open the
     * preferences.
     */
    public static List<ViewType> getPossibleViewTypes(Activity activity, android.app.Activity context, boolean graphsMode)
    {
        // A new list is built on every call, so callers may change it without affecting later
        // calls.
        List<ViewType> viewTypes = new ArrayList<>();

        if (activity != null)
        {
            // Preferences are only opened when there is an activity. Every key below is read with
            // a default of true, so a chart is hidden only after the user turns it off.
            MultiprocessPreferences.MultiProcessSharedPreferences prefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
            // In graphs mode with fewer than two laps, only the combined and compare graphs
            // entries plus heart rate and power are offered. Graphs mode with two or more laps
            // falls through to the detailed list below.
            if (graphsMode && activity.getLaps()
                                      .size() < 2)
            {
                // Graphs and compare graphs are only offered when there are GPS points to plot.
                if (activity.getGpsValues()
                            .getPoints()
                            .size() > 0)
                {
                    viewTypes.add(ViewType.graphs);
                    viewTypes.add(ViewType.compare_graphs);
                }
                // Heart rate and power do not depend on GPS points, so a lap-less activity without
                // a track can still show these two charts.
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directHeartRate) && prefs.getBoolean("pref_show_graph_hearth_rate", true))
                    viewTypes.add(ViewType.heart_rate);
                // Uses the same "pref_show_graph_power" key as the detailed list, so one setting
                // controls power in both modes.
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directPower) && prefs.getBoolean("pref_show_graph_power", true))
                    viewTypes.add(ViewType.power);
            } else if ((activity.getGpsValues()
                                .getPoints()
                                .size() > 0) || (activity.getLaps()
                                                         .size() > 1))
            {

                // The time chart needs moving-duration and distance sums, the time preference, no
                // directLengthIndex metric, and a positive summary duration or moving duration.
                // Each getter is compared to null before "> 0" because unboxing a null value would
                // throw. Example: duration null and moving duration 1800 still adds the chart.
                // Duration 0 and moving duration null does not.
                if ((activity.getGpsValues()
                             .getMeasurements()
                             .containsKey(ActivityPointMetricKey.sumMovingDuration)) && (activity.getGpsValues()
                                                                                                  .getMeasurements()
                                                                                                  .containsKey(ActivityPointMetricKey.sumDistance)) && prefs.getBoolean(
                        "pref_show_graph_time", true) && !activity.getGpsValues()
                                                                  .getMeasurements()
                                                                  .containsKey(ActivityPointMetricKey.directLengthIndex) && ((activity.getSummaryDTO()
                                                                                                                                      .getDuration() != null && activity.getSummaryDTO()
                                                                                                                                                                        .getDuration() > 0) || (activity.getSummaryDTO()
                                                                                                                                                                                                        .getMovingDuration() != null && activity.getSummaryDTO()
                                                                                                                                                                                                                                                .getMovingDuration() > 0)))
                    viewTypes.add(ViewType.time);
                // The swim time chart requires directLengthIndex, which the time check above
                // forbids, so time and swim_time never both appear. Both are controlled by
                // "pref_show_graph_time".
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.sumDuration) && activity.getGpsValues()
                                                                                        .getMeasurements()
                                                                                        .containsKey(
                                                                                                ActivityPointMetricKey.directLengthIndex) && prefs.getBoolean(
                        "pref_show_graph_time", true))
                    viewTypes.add(ViewType.swim_time);
                // The distance chart needs more than one lap even though the detailed list can
                // also be reached through GPS points alone. It also needs a non-null, positive
                // summary distance. Example: 1 lap and 500 points gives no distance chart. This
                // check does not look at directLengthIndex.
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.sumDistance) && activity.getGpsValues()
                                                                                        .getMeasurements()
                                                                                        .containsKey(
                                                                                                ActivityPointMetricKey.sumMovingDuration) && activity.getLaps()
                                                                                                                                                     .size() > 1 && prefs.getBoolean(
                        "pref_show_graph_distance", true) && activity.getSummaryDTO()
                                                                     .getDistance() != null && activity.getSummaryDTO()
                                                                                                       .getDistance() > 0)
                    viewTypes.add(ViewType.distance);
                // The swim distance chart pairs the distance sum with directLengthIndex and shares
                // "pref_show_graph_distance" with the distance chart.
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.sumDistance) && activity.getGpsValues()
                                                                                        .getMeasurements()
                                                                                        .containsKey(
                                                                                                ActivityPointMetricKey.directLengthIndex) && prefs.getBoolean(
                        "pref_show_graph_distance", true))
                    viewTypes.add(ViewType.swim_distance);
                // Either a direct pace or a direct speed metric is enough for the speed chart, so
                // an activity with only pace still gets it.
                if ((activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directPace) || activity.getGpsValues()
                                                                                        .getMeasurements()
                                                                                        .containsKey(ActivityPointMetricKey.directSpeed)) && prefs.getBoolean(
                        "pref_show_graph_speed", true))
                    viewTypes.add(ViewType.speed);
                // The swim speed chart keys on the weighted-mean pace or speed metrics and shares
                // the speed preference. It is not exclusive with speed, so both can be listed when
                // both metric kinds exist.
                if ((activity.getGpsValues()
                             .getMeasurements()
                             .containsKey(ActivityPointMetricKey.weightedMeanPace) || activity.getGpsValues()
                                                                                               .getMeasurements()
                                                                                               .containsKey(
                                                                                                       ActivityPointMetricKey.weightedMeanSpeed)) && prefs.getBoolean(
                        "pref_show_graph_speed", true))
                    viewTypes.add(ViewType.swim_speed);
                // From here on, each check pairs one metric key with one preference key. The order
                // of these ifs is the order the charts appear in the returned list.
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directElevation) && prefs.getBoolean("pref_show_graph_elevation", true))
                    viewTypes.add(ViewType.elevation);
                // The key "pref_show_graph_hearth_rate" is spelled the same as in the graphs-mode
                // branch, so one setting controls the heart rate chart in both lists.
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directHeartRate) && prefs.getBoolean(
                        "pref_show_graph_hearth_rate", true))
                    viewTypes.add(ViewType.heart_rate);
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directAirTemperature) && prefs.getBoolean("pref_show_graph_temperature", true))
                    viewTypes.add(ViewType.temperature);
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directBikeCadence) && prefs.getBoolean(
                        "pref_show_graph_bike_cadence", true))
                    viewTypes.add(ViewType.bike_cadence);
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directRunCadence) && prefs.getBoolean(
                        "pref_show_graph_run_cadence", true))
                    viewTypes.add(ViewType.run_cadence);
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directVerticalOscillation) && prefs.getBoolean(
                        "pref_show_graph_vertical_oscillation", true))
                    viewTypes.add(ViewType.vertical_oscillation);
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directGroundContactTime) && prefs.getBoolean(
                        "pref_show_graph_ground_contact_time", true))
                    viewTypes.add(ViewType.ground_contact_time);
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directStrideLength) && prefs.getBoolean(
                        "pref_show_graph_stride_length", true))
                    viewTypes.add(ViewType.stride_length);
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.directPower) && prefs.getBoolean("pref_show_graph_power", true))
                    viewTypes.add(ViewType.power);
                // The three swim metric charts that follow (SWOLF, stroke, efficiency) check only
                // their own metric and preference, not directLengthIndex.
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.weightedMeanSwolf) && prefs.getBoolean("pref_show_graph_swolf", true))
                    viewTypes.add(ViewType.swim_swolf);
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.sumStrokes) && prefs.getBoolean("pref_show_graph_swim_stroke", true))
                    viewTypes.add(ViewType.swim_stroke);
                if (activity.getGpsValues()
                            .getMeasurements()
                            .containsKey(ActivityPointMetricKey.sumEfficiency) && prefs.getBoolean("pref_show_graph_efficiency", true))
                    viewTypes.add(ViewType.swim_efficiency);
            }
        }
        // Never null. It may be empty, as shown in the method's comment.
        return viewTypes;
    }

    /**
     * Each case resolves a string resource through the given context. Several view types share a
     * label: speed and swim_speed both give "speed", both pace types give "pace", and the distance
     * and time pairs do likewise. Switching on a null viewType throws a NullPointerException.
     */
    public static String getViewTypeDescription(ViewType viewType, Context context)
    {
        switch (viewType)
        {
            case general:
                return context.getString(R.string.overview);
            case laps:
                return context.getString(R.string.splits);
            case lengths:
                return context.getString(R.string.length);
            case graphs:
                return context.getString(R.string.graphs);
            case compare_graphs:
                // The compare entry joins two resources with ": ", giving the compare label
                // followed by the graphs label.
                return context.getString(R.string.compare) + ": " + context.getString(R.string.graphs);
            case map:
                return context.getString(R.string.map);
            case training_effect:
                return context.getString(R.string.training_effect);
            case gear:
                return context.getString(R.string.gear);
            case heart_rate:
                return context.getString(R.string.heart_rate);
            case heart_rate_percent:
                return context.getString(R.string.heart_rate_percent_max);
            case heart_rate_zone:
                return context.getString(R.string.heart_rate_zone);
            case speed:
                return context.getString(R.string.speed);
            case swim_speed:
                return context.getString(R.string.speed);
            case speed_pace:
                return context.getString(R.string.pace);
            case swim_speed_pace:
                return context.getString(R.string.pace);
            case stride_length:
                return context.getString(R.string.stride_length);
            case elevation:
                return context.getString(R.string.altitude);
            case temperature:
                return context.getString(R.string.temperature);
            case distance:
                return context.getString(R.string.distance);
            case swim_distance:
                return context.getString(R.string.distance);
            case time:
                return context.getString(R.string.time);
            case swim_time:
                return context.getString(R.string.time);
            case bike_cadence:
                return context.getString(R.string.bike_cadence);
            case run_cadence:
                return context.getString(R.string.run_cadence);
            case double_cadence:
                return context.getString(R.string.double_cadence);
            case steps:
                return context.getString(R.string.steps);
            case ground_contact_time:
                return context.getString(R.string.ground_contact_time);
            case ground_contact_balance:
                return context.getString(R.string.ground_contact_balance);
            case vertical_oscillation:
                return context.getString(R.string.vertical_oscillation);
            case vertical_ratio:
                return context.getString(R.string.vertical_ratio);
            case power:
                return context.getString(R.string.power);
            case power_zone:
                return context.getString(R.string.power_zone);
            case swim_stroke:
                return context.getString(R.string.swim_stroke);
            case swim_swolf:
                return context.getString(R.string.swolf);
            case swim_efficiency:
                return context.getString(R.string.efficiency);
            case vo2_max:
                return context.getString(R.string.vo2_max);
            case multi_sport_activities:
                return context.getString(R.string.activities);
        }
        // Returned for any enum constant that has no case above.
        return "?";
    }
}
