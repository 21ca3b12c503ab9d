/*
 * Builds the line objects, axis labels and per-point x and y values that activity graphs plot, all
 * chosen by a ViewType. createLine picks the line class and colour ranges, assigns axes from the
 * global graph-axis setting and per-view overrides, then names those axes through
 * getXAxisDescription and getYAxisDescription. getXValue and getYValue read the numbers for each
 * GPSPoint, and their String variants read the matching display text, so each numeric method and
 * its string twin must keep the same branch structure. Several branches read the graph-axis and
 * time-unit settings from GarminApp.MANAGER, and hasSomeValidDistance and
 * hasSomeValidMovingDuration run the activity-level checks that the hasValidDistance and hasMoving
 * parameters stand for.
 */
package com.selrato.diarygarmin.drawercontrols.activity;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.HourXAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.HourYAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.MinuteYAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.XAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.YAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.BaseLine;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.Line;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.MultiColorLine;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.RangeLine;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.garminconnect.GarminTrainingEffect;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.zoneDefinitions.HeartRateConverter;
import com.selrato.diarygarmin.zoneDefinitions.PowerConverter;

/**
 * Holds only static methods and no fields; the settings come from GarminApp.MANAGER at each call,
 * so the same arguments can give a different line or value after the user changes the graph axis
 * or time unit.
 */
public class GraphHelper {

    /**
     * Builds a line in three stages: choose the line class and colour, attach X and Y axes, then
     * label them. A null viewType returns null. When forceSimpleLine is true the per-view choice
     * is skipped, but the axis and label stages still run. generateLineGraph only matters for the
     * power and heart-rate views; the cadence and running-dynamics views get a MultiColorLine
     * whatever it is set to.
     */
    public static BaseLine createLine(Activity activity, ViewType viewType, Context context, boolean generateLineGraph, boolean forceSimpleLine, ActivityType activityType, TrackerHelper trackerHelper, boolean hasValidDistance) {

        // This check runs before any switch on viewType, because a switch on a null enum would
        // throw.
        if (viewType == null)
            return null;

        BaseLine line;

        // A forced simple line always uses the plain graph colour, even for views such as
        // elevation that would otherwise get a RangeLine with the elevation colour.
        if (forceSimpleLine) {
            line = new Line();
            line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
        } else {
            // The three views distance, time and elevation share a RangeLine in the elevation
            // colour; every other case below sets the plain graph colour.
            switch (viewType) {
                case distance:
                case time:
                case elevation:
                    line = new RangeLine();
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_elevation_color));
                    break;
                case power:
                    // With generateLineGraph set, a single-colour Line is used. Otherwise a
                    // PowerConverter is built for this activityType, and its colour ranges split
                    // the line into coloured bands. The heart-rate and zone cases below follow the
                    // same pattern with their own ranges.
                    if (generateLineGraph) {
                        line = new Line();
                    } else {
                        PowerConverter converter = new PowerConverter(context, activityType);
                        line = new MultiColorLine(converter.getPowerColorRanges());
                    }
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;
                case power_zone:
                    if (generateLineGraph) {
                        line = new Line();
                    } else {
                        PowerConverter converter = new PowerConverter(context, activityType);
                        line = new MultiColorLine(converter.getPowerZoneColorRanges());
                    }
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;

                case heart_rate_percent:
                    if (generateLineGraph) {
                        line = new Line();
                    } else {
                        HeartRateConverter converter = new HeartRateConverter(context, activityType);
                        line = new MultiColorLine(converter.getHeartPercentColorRanges());
                    }
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;
                case heart_rate:
                    if (generateLineGraph) {
                        line = new Line();
                    } else {
                        HeartRateConverter converter = new HeartRateConverter(context, activityType);
                        line = new MultiColorLine(converter.getHeartRateColorRanges());
                    }
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;
                case heart_rate_zone:
                    if (generateLineGraph) {
                        line = new Line();
                    } else {
                        HeartRateConverter converter = new HeartRateConverter(context, activityType);
                        line = new MultiColorLine(converter.getHeartZoneColorRanges());
                    }
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;
                // These views have no colour ranges, so they get a single-colour Line, the same
                // result as the default branch.
                case stride_length:
                case speed:
                case speed_pace:
                case temperature:
                case bike_cadence:
                case swim_speed:
                case swim_stroke:
                case swim_efficiency:
                case swim_swolf:
                case swim_speed_pace:
                case swim_time:
                case swim_distance:
                    line = new Line();
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;

                // The cadence and running-dynamics views always use colour definitions from a new
                // GarminTrainingEffect, even when generateLineGraph is true.
                case run_cadence:
                    GarminTrainingEffect trainingEffect = new GarminTrainingEffect(context);
                    line = new MultiColorLine(trainingEffect.getTrainingEffectRunCadenceColorDefinitions());
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;
                case double_cadence:
                    GarminTrainingEffect trainingEffectCadence = new GarminTrainingEffect(context);
                    line = new MultiColorLine(trainingEffectCadence.getTrainingEffectDoubleCadenceColorDefinitions());
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;
                case ground_contact_time:
                    GarminTrainingEffect trainingEffectContactTime = new GarminTrainingEffect(context);
                    line = new MultiColorLine(trainingEffectContactTime.getTrainingEffectGroundContactTimeColorDefinitions());
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;
                case ground_contact_balance:
                    GarminTrainingEffect trainingEffectBalance = new GarminTrainingEffect(context);
                    line = new MultiColorLine(trainingEffectBalance.getTrainingEffectGroundContactBalanceColorDefinitions());
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;
                case vertical_oscillation:
                    GarminTrainingEffect trainingEffectOscillation = new GarminTrainingEffect(context);
                    line = new MultiColorLine(trainingEffectOscillation.getTrainingEffectVerticalOscillationColorDefinitions());
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;
                case vertical_ratio:
                    GarminTrainingEffect trainingEffectVerticalRatio = new GarminTrainingEffect(context);
                    line = new MultiColorLine(trainingEffectVerticalRatio.getTrainingEffectVerticalRatioColorDefinitions());
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                    break;

                // Any view type not listed above falls back to a plain single-colour Line.
                default:
                    line = new Line();
                    line.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
            }
        }

        // Picks the default X axis from the user's graph-axis setting. The distance setting gets a
        // plain XAxis only when hasValidDistance is true; otherwise it falls through to the time
        // case and gets an HourXAxis. For any other setting value this switch sets no X axis.
        switch (GarminApp.MANAGER.getUsedGraphAxis()) {
            case distance:
                if (hasValidDistance) {
                    line.setXAxis(new XAxis());
                    break;
                }
                // without a valid distance the time axis is used
            case time:
                line.setXAxis(new HourXAxis());
                break;
        }

        // Per-view overrides replace the axes chosen above. The axes must be assigned before their
        // names are set, because each name is stored on the axis object, and replacing an axis
        // afterwards would drop its label.
        switch (viewType) {
            // The time views turn the graph round: the X axis is distance, a plain XAxis, and the
            // Y axis is duration, an HourYAxis in the elevation colour. This matches getXValue,
            // which returns the summed distance for the time view.
            case time:
            case swim_time:
                line.setXAxis(new XAxis());
                line.setYAxis(new HourYAxis());
                line.getYAxis().setColor(ContextCompat.getColor(context, R.color.graph_line_elevation_color));
                line.getXAxis().setName(getXAxisDescription(activity, viewType, context));
                line.getYAxis().setName(getYAxisDescription(activity, viewType, context, trackerHelper));
                break;
            // Pace views keep the X axis chosen from the setting above and only swap in a
            // MinuteYAxis, so the pace values are shown as minutes.
            case speed_pace:
            case swim_speed_pace:
                line.setYAxis(new MinuteYAxis());
                line.getYAxis().setColor(ContextCompat.getColor(context, R.color.graph_line_color));
                line.getXAxis().setName(getXAxisDescription(activity, viewType, context));
                line.getYAxis().setName(getYAxisDescription(activity, viewType, context, trackerHelper));
                break;
            // The distance view puts time on the X axis (HourXAxis) and distance on the Y axis,
            // matching getXValue returning durations and getYValue returning the summed distance
            // for this view.
            case distance:
                line.setXAxis(new HourXAxis());
                line.setYAxis(new YAxis());
                line.getYAxis().setColor(ContextCompat.getColor(context, R.color.graph_line_elevation_color));
                line.getXAxis().setName(getXAxisDescription(activity, viewType, context));
                line.getYAxis().setName(getYAxisDescription(activity, viewType, context, trackerHelper));
                break;
            // Other views keep the X axis chosen from the setting and whatever Y axis the line
            // already has; only the names are set.
            default:
                line.getXAxis().setName(getXAxisDescription(activity, viewType, context));
                line.getYAxis().setName(getYAxisDescription(activity, viewType, context, trackerHelper));
                break;

        }

        return line;
    }

    /**
     * Returns the X-axis label, which must agree with what getXValue plots. Fixed views return a
     * fixed label: the distance view and most swim views return the duration string, and the time
     * view returns the distance string with its unit. Other views depend on the graph-axis setting
     * and on whether the activity has data. The distance and moving-duration checks read the
     * activity summary, so the summary must not be null for these views.
     */
    public static String getXAxisDescription(Activity activity, ViewType viewType, Context context) {

        switch (viewType) {
            case distance:
            case swim_speed_pace:
            case swim_swolf:
            case swim_efficiency:
            case swim_stroke:
            case swim_speed:
                return context.getString(R.string.duration);
            case time:
                return context.getString(R.string.distance) + " (" + UnitConverter.getDistanceUnit() + ")";
            default:
                // Under the time setting, a moving duration above zero gives the duration label.
                // Otherwise control breaks out and reaches the distance check below, the same path
                // the distance setting takes. Any other setting gets the distance label at once.
                switch (GarminApp.MANAGER.getUsedGraphAxis()) {
                    case time:
                        if (activity.getSummaryDTO().getMovingDuration() != null && activity.getSummaryDTO().getMovingDuration() > 0)
                            return context.getString(R.string.duration);
                        break;
                    case distance:
                        break;
                    default:
                        return context.getString(R.string.distance) + " (" + UnitConverter.getDistanceUnit() + ")";
                }
                // A distance label needs both a summary distance above zero and a sumDistance
                // entry among the recorded measurements. For example, with the time setting, no
                // moving duration and a summary distance of 5000 but no sumDistance measurement,
                // this test fails and the label is the duration string.
                if (activity.getSummaryDTO().getDistance() != null && activity.getSummaryDTO().getDistance() > 0 && activity.getGpsValues().getMeasurements().containsKey(ActivityPointMetricKey.sumDistance)) {
                    return context.getString(R.string.distance) + " (" + UnitConverter.getDistanceUnit() + ")";
                }
                return context.getString(R.string.duration);

        }
    }


    /**
     * Get X value depending on point and viewType, depending on app-settings
     *
     * @param activity   the activity
     * @param point      the GPS point
     * @param viewType   Type of graph
     * @param hasMoving  only need for setting duration or moving duration
     * @param hasValidDistance use the distance instead of a duration
     * @return the x value
     */
    public static Double getXValue(Activity activity, GPSPoint point, ViewType viewType, boolean hasMoving, boolean hasValidDistance) {

        // Chooses the x coordinate for one point; getXValueString below must follow the same
        // branches so the shown text matches the plotted number. Fixed views ignore the graph-axis
        // setting, while the rest read both the graph axis and the time unit from
        // GarminApp.MANAGER.
        switch (viewType) {

            // The distance view plots time on X. With the moving time unit and hasMoving true it
            // uses the summed moving duration. With the moving unit but hasMoving false, control
            // falls through to the total duration. Any other unit plots the summed distance.
            case distance:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case moving:
                        if (hasMoving) {
                            return point.getSum_moving_duration();
                        }
                    case time:
                        return point.getSum_duration();
                    default:
                        return point.getSum_distance();
                }

            // The time view and swim_distance both plot the summed distance on X, which matches
            // the plain XAxis that createLine sets for the time view.
            case swim_distance:
            case time:
                return point.getSum_distance();

            // Swim views use the cumulative duration on X and ignore every setting and flag.
            case swim_time:
            case swim_speed_pace:
            case swim_swolf:
            case swim_efficiency:
            case swim_stroke:
            case swim_speed:
                return point.getCumulativeDuration();

            default:
                // Under the time setting, the moving unit with hasMoving gives the moving
                // duration, and otherwise the total duration. Any other time unit breaks out of
                // the inner switch and falls into the distance case. For example, with the
                // distance setting, hasValidDistance false and hasMoving true, the summed moving
                // duration is returned.
                switch (GarminApp.MANAGER.getUsedGraphAxis()) {
                    case time:
                        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                            case moving:
                                if (hasMoving)
                                    return point.getSum_moving_duration();
                            case time:
                                return point.getSum_duration();
                            default:
                                break;
                        }
                        // other time units are handled like the distance axis
                    case distance:
                        // hasValidDistance takes priority: distance first, then moving duration,
                        // then total duration.
                        if (hasValidDistance)
                            return point.getSum_distance();
                        else if (hasMoving)
                            return point.getSum_moving_duration();
                        else
                            return point.getSum_duration();

                    // Graph-axis settings other than time and distance plot the summed distance
                    // without checking hasValidDistance.
                    default:
                        return point.getSum_distance();
                }
        }
    }

    /**
     * Get X value as String depending on point and viewType, depending on app-settings
     *
     * @param activity   the activity
     * @param point      the GPS point
     * @param viewType   Type of graph
     * @param hasMoving  only need for setting duration or moving duration
     * @param hasValidDistance use the distance instead of a duration
     * @return the sum string
     */
    public static String getXValueString(Activity activity, GPSPoint point, ViewType viewType, boolean hasMoving, boolean hasValidDistance) {

        // Mirrors getXValue branch for branch but returns the point's display strings. Any change
        // to the branches in one method must be copied to the other, or the shown value will not
        // match the plotted x position.
        switch (viewType) {

            // The moving unit without hasMoving falls through to the total-duration text, as in
            // getXValue.
            case distance:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case moving:
                        if (hasMoving) {
                            return point.getSum_moving_durationDisplay();
                        }
                    case time:
                        return point.getSum_durationDisplay();
                    default:
                        return point.getSum_distanceDisplay();
                }

            case swim_distance:
            case time:
                return point.getSum_distanceDisplay();

            case swim_time:
            case swim_speed_pace:
            case swim_swolf:
            case swim_efficiency:
            case swim_stroke:
            case swim_speed:
                return point.getCumulativeDurationDisplay();

            default:
                // Under the time setting, a time unit other than moving or time breaks out of the
                // inner switch and takes the distance branch, the same path as in getXValue.
                switch (GarminApp.MANAGER.getUsedGraphAxis()) {
                    case time:
                        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                            case moving:
                                if (hasMoving)
                                    return point.getSum_moving_durationDisplay();
                            case time:
                                return point.getSum_durationDisplay();
                            default:
                                break;
                        }
                        // other time units are handled like the distance axis
                    case distance:
                        if (hasValidDistance)
                            return point.getSum_distanceDisplay();
                        else if (hasMoving)
                            return point.getSum_moving_durationDisplay();
                        else
                            return point.getSum_durationDisplay();
                    default:
                        return point.getSum_distanceDisplay();
                }
        }
    }

    /**
     * Returns the unit text for the Y axis. Most views ask UnitConverter for the symbol tied to a
     * measurement key from the TrackerHelper. Speed, pace and distance views use UnitConverter's
     * fixed unit getters, and the time views use a localized "time" string. View types with no
     * case here get an empty string.
     */
    public static String getYAxisDescription(Activity activity, ViewType viewType, Context context, TrackerHelper trackerHelper) {

        switch (viewType) {
            case heart_rate:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directHeartRate);
            case heart_rate_percent:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directHeartRatePercentMax);
            case speed_pace:
                return UnitConverter.getPaceUnit();
            case bike_cadence:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directBikeCadence);
            case speed:
                return UnitConverter.getSpeedUnit();

            case swim_speed_pace:
                return UnitConverter.getSwimPaceUnit();

            case time:
            case swim_time:
                return context.getString(R.string.time);
            case elevation:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directElevation);
            case power:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directPower);
            case distance:
            case swim_distance:
                return UnitConverter.getDistanceUnit();
            case temperature:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directAirTemperature);
            case stride_length:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directStrideLength);
            case double_cadence:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directDoubleCadence);
            case run_cadence:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directRunCadence);
            case vertical_oscillation:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directVerticalOscillation);
            case vertical_ratio:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directVerticalRatio);
            case ground_contact_time:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directGroundContactTime);
            // The balance view is labelled with the unit of the left-side ground-contact-balance
            // key, the same reading getYValue plots.
            case ground_contact_balance:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directGroundContactBalanceLeft);
            case swim_speed:
                return UnitConverter.getSwimSpeedUnit();
            case swim_stroke:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.sumStrokes);
            case swim_efficiency:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.sumEfficiency);
            case swim_swolf:
                return UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.weightedMeanSwolf);
            // Zone views have no unit, so their axis label is empty, the same result as the
            // default.
            case power_zone:
            case heart_rate_zone:
                return "";
            default:
                return "";
        }

    }

    /**
     * Returns the y coordinate for one point, or null when the view has no reading. Heart rate and
     * the swim views return null for both a missing value and zero, so a zero reading is never
     * returned for them; the other views pass the point's value through unchanged, including zero
     * or null.
     */
    public static Double getYValue(Activity activity, GPSPoint point, ViewType viewType) {
        switch (viewType) {
            // A heart rate of 0 is treated like a missing reading. The null check must come first,
            // because comparing a null Double with 0 would throw when it is unboxed.
            case heart_rate:
                Double heartRate = point.getHeartRate();
                if (heartRate == null || heartRate == 0)
                    return null;
                return heartRate;
            case heart_rate_percent:
                return point.getHeartRate_PercentMax();
            case heart_rate_zone:
                return point.getHeartRate_Zone();
            case speed_pace:
                return point.getPace();
            case swim_speed_pace:
                Double swimSpeedPace = point.getSwimAvgPace();
                if (swimSpeedPace == null || swimSpeedPace == 0)
                    return null;
                return swimSpeedPace;
            case bike_cadence:
                return point.getBikeCadence();
            case speed:
                return point.getSpeed();
            // The time view plots duration on Y. With the moving unit it uses the summed moving
            // duration only if the activity summary has a moving duration above zero; otherwise it
            // falls through to the total duration. Unlike getXValue, this reads the summary
            // directly instead of a hasMoving flag.
            case time:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case moving:
                        if (activity.getSummaryDTO().getMovingDuration() != null && activity.getSummaryDTO().getMovingDuration() > 0) {
                            return point.getSum_moving_duration();
                        }
                    case time:
                        return point.getSum_duration();
                    default:
                        return point.getAirTemperature();
                }
            // The swim views below drop zero values in the same way as heart rate, so lengths with
            // no recorded value return no y value.
            case swim_time:
                Double swimTime = point.getCumulativeDuration();
                if (swimTime == null || swimTime == 0)
                    return null;
                return swimTime;
            case elevation:
                return point.getElevation();
            case swim_swolf:
                Double swolf = point.getAvgSwolf();
                if (swolf == null || swolf == 0)
                    return null;
                return swolf;
            case swim_stroke:
                Double stroke = point.getSumStrokes();
                if (stroke == null || stroke == 0)
                    return null;
                return stroke;
            case swim_speed:
                Double swimSpeed = point.getAvgSpeed();
                if (swimSpeed == null || swimSpeed == 0)
                    return null;
                return swimSpeed;
            case power:
                return point.getPower();
            case power_zone:
                return point.getPower_Zone();
            // The distance view returns the summed distance as is, zero included, while
            // swim_distance below turns a zero distance into null.
            case distance:
                return point.getSum_distance();
            case swim_distance:
                Double distance = point.getSum_distance();
                if (distance == null || distance == 0)
                    return null;
                return distance;
            case temperature:
                return point.getAirTemperature();
            case stride_length:
                return point.getStrideLength();
            case run_cadence:
                return point.getDoubleCadence();
            case vertical_oscillation:
                return point.getVerticalOscillation();
            case vertical_ratio:
                return point.getVerticalRatio();
            case ground_contact_time:
                return point.getGroundContactTime();
            case ground_contact_balance:
                return point.getDirectGroundContactBalanceLeft();
            case swim_efficiency:
                Double sumEfficiency = point.getSumEfficiency();
                if (sumEfficiency == null || sumEfficiency == 0)
                    return null;
                return sumEfficiency;
            default:
                return null;
        }
    }

    /**
     * The string twin of getYValue, returning the point's display text for each view. Unlike
     * getYValue, it does not turn zero or missing values into an empty result. The time view
     * follows the same time-unit branches as getYValue, including the moving-duration fallback.
     */
    public static String getYValueString(Activity activity, GPSPoint point, ViewType viewType) {
        switch (viewType) {
            case heart_rate:
                return point.getHeartRateDisplay();
            case heart_rate_percent:
                return point.getHeartRate_PercentMaxDisplay();
            case heart_rate_zone:
                return point.getHeartRate_ZoneDisplay();
            case speed_pace:
                return point.getPaceDisplay();
            case bike_cadence:
                return point.getBikeCadenceDisplay();
            case speed:
                return point.getSpeedDisplay();
            case time:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case moving:
                        if (activity.getSummaryDTO().getMovingDuration() != null && activity.getSummaryDTO().getMovingDuration() > 0) {
                            return point.getSum_moving_durationDisplay();
                        }
                    case time:
                        return point.getSum_durationDisplay();
                    default:
                        return point.getAirTemperatureDisplay();
                }
            case elevation:
                return point.getElevationDisplay();
            case power:
                return point.getPowerDisplay();
            case power_zone:
                return point.getPower_ZoneDisplay();
            case temperature:
                return point.getAirTemperatureDisplay();
            case stride_length:
                return point.getStrideLengtheDisplay();
            case vertical_oscillation:
                return point.getVerticalOscillationDisplay();
            case vertical_ratio:
                return point.getVerticalRatioDisplay();
            case ground_contact_time:
                return point.getGroundContactTimeDisplay();
            case ground_contact_balance:
                return point.getDirectGroundContactBalanceLeftDisplay();
            case run_cadence:
                return point.getDoubleCadenceDisplay();
            case swim_swolf:
                return point.getAvgSwolfDisplay();
            case swim_stroke:
                return point.getSumStrokesDisplay();
            case swim_speed:
                return point.getAvgSpeedDisplay();

            case swim_speed_pace:
                return point.getSwimAvgPaceDisplay();
            case swim_efficiency:
                return point.getSumEfficiencyDisplay();
            case swim_time:
                return point.getCumulativeDurationDisplay();
            case swim_distance:
            case distance:
                return point.getSum_distanceDisplay();
            // View types with no case here, such as double_cadence, get an empty string.
            default:
                return "";
        }
    }

    /**
     * Has some valid distance for given activity
     *
     * @param activity the activity
     * @return the boolean
     */
    public static boolean hasSomeValidDistance(Activity activity) {

        // Check if there is a distance in the summary dto
        if (activity == null || activity.getSummaryDTO() == null || activity.getSummaryDTO().getDistance() == null || activity.getSummaryDTO().getDistance() == 0 || !activity.getGpsValues().getMeasurements().containsKey(ActivityPointMetricKey.sumDistance))
            return false;

        // Check all points for distance
        for (GPSPoint point : activity.getGpsValues().getPoints()) {
            // The loop returns true at the first point with a summed distance above zero, so one
            // such point is enough even if all the others are missing or zero.
            if (point.getSum_distance() != null && point.getSum_distance() > 0) {
                return true;
            }
        }

        // An empty point list, or points whose distances are all null or zero, gives false even
        // though the summary reports a distance.
        return false;
    }

    /**
     * Has some valid moving duration for given activity
     *
     * @param activity the activity
     * @return the boolean
     */
    public static boolean hasSomeValidMovingDuration(Activity activity) {

        // Check if there is a moving duration in the summary dto and no length index
        if (activity == null || activity.getSummaryDTO() == null || activity.getSummaryDTO().getMovingDuration() == null || activity.getSummaryDTO().getMovingDuration() == 0 || !activity.getGpsValues().getMeasurements().containsKey(ActivityPointMetricKey.sumMovingDuration) || activity.getGpsValues().getMeasurements().containsKey(ActivityPointMetricKey.directLengthIndex))
            return false;

        // Check all points for moving duration
        for (GPSPoint point : activity.getGpsValues().getPoints()) {
            // The loop returns true at the first point with a moving duration above zero; the rest
            // of the points are not checked.
            if (point.getSum_moving_duration() != null && point.getSum_moving_duration() > 0) {
                return true;
            }
        }

        // Reached when the point list is empty or no point has a moving duration above zero.
        return false;
    }
}
