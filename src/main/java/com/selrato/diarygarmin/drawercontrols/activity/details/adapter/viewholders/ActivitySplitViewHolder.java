/*
 * Builds the per-lap or per-swim-length breakdown of one metric for the activity detail screen.
 * SetValues drives the work: it fetches an activity-wide average with getAvgValue and walks the
 * laps, or the lengths inside each lap for per-length swim metrics. Each entry is converted with a
 * getValue/getValueString pair and titled by formatTitle, and the row's numbers are collected into
 * a minimum and maximum. updateList then colors every comparable row against that range and the
 * average, and an ActivitySingleLapAdapter renders the rows into listLaps. The inherited viewType
 * picks the branch in every method, so one holder only ever shows one metric.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivitySingleLapAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems.ActivitySingleLapItem;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems.ActivitySwimLapItem;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems.ActivitySwimPauseLapItem;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems.BaseLapItem;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems.ComparableLapItem;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LapDTO;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LengthDTOs;
import com.selrato.diarygarmin.helper.LinearLayoutListGenerator;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.UnitType;
import com.selrato.diarygarmin.zoneDefinitions.HeartRateConverter;
import com.selrato.diarygarmin.zoneDefinitions.PowerConverter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Keeps no per-activity state between calls: every SetValues call rebuilds the whole row list from
 * the Activity it is given, and only the formatters and the target container persist.
 */
public class ActivitySplitViewHolder extends ActivityBaseViewHolder {
    /**
     * One decimal with digit grouping, used for the deviation from the average; for example
     * 1234.56 becomes "1,234.6". Separators follow the default locale.
     */
    private final DecimalFormat dec1Format = new DecimalFormat("#,##0.0");
    /**
     * Two decimals with digit grouping, used for running sums; for example 12.3456 becomes
     * "12.35".
     */
    private final DecimalFormat dec2Format = new DecimalFormat("#,##0.00");
    private final DecimalFormat timeFormat = new DecimalFormat("00");
    /**
     * Container that receives the generated rows on each SetValues call.
     */
    private final LinearLayout listLaps;

    /**
     * Initializes all relevant views for the laps or lengths values.
     */
    public ActivitySplitViewHolder(View view, ViewType viewType) {
        super(view, viewType);
        // The column header group is hidden for every split view, so only the rows themselves are
        // shown.
        final LinearLayout lapHeader = view.findViewById(R.id.group_headers);
        listLaps = view.findViewById(R.id.listLaps);
        lapHeader.setVisibility(View.GONE);
    }

    /**
     * Builds a title giving the distance from the activity average as a sign plus its absolute
     * size. For example, value 152 with average 148.7 gives "+ 3.3 " followed by the localized
     * from_average text, and value 140 gives "-  8.7 ...". A null average, or an average of
     * exactly -1, yields an empty title.
     */
    private String formatAvgTitle(double value, Double avg, Context context) {
        String title = "";
        if (avg != null && avg != -1)
            if (value - avg < 0)
                title = "-" +
                        "  " +
                        dec1Format.format(-1 * (value - avg)) +
                        " " +
                        context.getString(R.string.from_average);
            else
                title = "+" + " " +
                        dec1Format.format(value - avg) +
                        " " +
                        context.getString(R.string.from_average);
        return title;
    }

    /**
     * Builds the running-total title for the cumulative view types; value is the sum of every row
     * so far.
     */
    private String formatSumTitle(double value) {
        switch (viewType) {

            case time:
            case swim_time:
                // duration in seconds formatted as hh:mm:ss
                Date date = new Date();
                // The value is taken as seconds and turned into milliseconds so a Calendar can
                // split it into minutes and seconds.
                date.setTime((long) (value * 1000));
                DecimalFormat format = new DecimalFormat("00");
                // UTC keeps the local time zone offset from shifting the minute and second fields;
                // a half-hour offset would otherwise change the minutes shown.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(date);
                // Hours come from the raw value rather than the calendar, so they do not wrap at
                // 24. For example, 3725 s gives "01:02:05" and 90000 s gives "25:00:00".
                return format.format(Math.floor(value / 3600)) + ":" +
                        format.format(calendar.get(Calendar.MINUTE)) + ":" +
                        format.format(calendar.get(Calendar.SECOND));
            // Distance sums carry the unit chosen by UnitConverter; for example, per-length values
            // of 25, 25 and 25 give titles 25.00, 50.00 and 75.00 with the swim distance unit.
            case swim_distance:
                return dec2Format.format(value) + " " + UnitConverter.getSwimDistanceUnit();
            case distance:
                return dec2Format.format(value) + " " + UnitConverter.getDistanceUnit();
        }
        return dec2Format.format(value);
    }

    /**
     * Picks the title style. The time and distance types show the cumulative sum, so the fourth of
     * four equal 1.0 laps is titled "4.00" plus the unit. Every other type shows the lap's
     * deviation from the average.
     */
    private String formatTitle(double sum, double value, Double avg, Context context) {
        switch (viewType) {
            case time:
            case swim_time:
            case swim_distance:
            case distance:
                return formatSumTitle(sum);

            default:
                return formatAvgTitle(value, avg, context);
        }
    }

    /**
     * Returns the activity-wide reference value from the summary, converted with the same key or
     * converter as the per-lap values so titles and colors compare like with like. Types without a
     * case, such as time, distance, steps and swim_cadence, return null. That leaves their
     * deviation titles empty and their middle rows in the neutral color.
     */
    private Double getAvgValue(Activity activity, ActivityDetailActivity activityDetailActivity) {
        switch (viewType) {
            case speed:
                // The speed average follows the app's chosen time unit: elapsed time uses the
                // overall average speed, moving time uses the moving average speed, and any other
                // unit converts the average speed to swim pace.
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {

                    case time:
                        return UnitConverter.convertValue(
                                ActivityPointMetricKey.weightedMeanSpeed,
                                activity.getSummaryDTO().getAverageSpeed());
                    case moving:
                        return UnitConverter.convertValue(
                                ActivityPointMetricKey.weightedMeanMovingSpeed,
                                activity.getSummaryDTO().getAverageMovingSpeed());
                    default:
                        return UnitConverter.convertSwimPace(
                                UnitType.mps,
                                activity.getSummaryDTO().getAverageSpeed());
                }
            case speed_pace:
                return UnitConverter.convertPace(
                        UnitType.mps,
                        activity.getSummaryDTO().getAverageSpeed());

            case heart_rate:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directHeartRate,
                        activity.getSummaryDTO().getAverageHR());
            case heart_rate_percent:
                // A zone converter is built from the screen and the activity type, so percentages
                // and zones depend on that activity type's zone settings.
                HeartRateConverter heartRateZoneConverter = new HeartRateConverter(
                        activityDetailActivity,
                        activity.getActivityTypeDTO().getActivityType());
                return heartRateZoneConverter.getHeartPercent(activity.getSummaryDTO().getAverageHR());
            case heart_rate_zone:
                heartRateZoneConverter = new HeartRateConverter(
                        activityDetailActivity,
                        activity.getActivityTypeDTO().getActivityType());
                // The integer zone is widened to double so it can be compared with the lap zones
                // computed in getValue.
                return (double) heartRateZoneConverter.getHeartRateZone(activity.getSummaryDTO().getAverageHR());
            case power:
                return activity.getSummaryDTO().getAveragePower();
            case power_zone:
                PowerConverter powerConverter = new PowerConverter(
                        activityDetailActivity,
                        activity.getActivityTypeDTO().getActivityType());
                return (double) powerConverter.getPowerZone(activity.getSummaryDTO().getAveragePower());
            case swim_swolf:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.weightedMeanSwolf,
                        activity.getSummaryDTO().getAverageSWOLF());
            case swim_speed:
                return UnitConverter.convertSwimSpeed(
                        UnitType.mps,
                        activity.getSummaryDTO().getAverageSpeed());

            case swim_speed_pace:
                return UnitConverter.convertSwimPace(
                        UnitType.mps,
                        activity.getSummaryDTO().getAverageSpeed());
            case ground_contact_time:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directGroundContactTime,
                        activity.getSummaryDTO().getGroundContactTime());
            case ground_contact_balance:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directGroundContactBalanceLeft,
                        activity.getSummaryDTO().getGroundContactBalanceLeft());
            case stride_length:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directStrideLength,
                        activity.getSummaryDTO().getStrideLength());
            case vertical_oscillation:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directVerticalOscillation,
                        activity.getSummaryDTO().getVerticalOscillation());
            case vertical_ratio:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directVerticalRatio,
                        activity.getSummaryDTO().getVerticalRatio());
            case run_cadence:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directRunCadence,
                        activity.getSummaryDTO().getAverageRunCadence());
            case bike_cadence:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directBikeCadence,
                        activity.getSummaryDTO().getAverageBikeCadence());
            case swim_efficiency:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.sumEfficiency,
                        activity.getSummaryDTO().getAverageEfficiency());
            case swim_stroke:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.sumStrokes,
                        activity.getSummaryDTO().getAverageStrokes());


        }
        return null;
    }

    /**
     * Returns the number used for the running sum, the min/max range and the bar of a lap row. It
     * returns null for the per-length swim types (those values come from
     * getValue(JSON_LengthDTOs)) and for swim_cadence. It also returns null for time and speed
     * when the time unit is neither time nor moving. SetValues skips a lap whenever this returns
     * null.
     */
    private Double getValue(JSON_LapDTO lap, Activity act, ActivityDetailActivity activityDetailActivity) {
        switch (viewType) {
            case swim_cadence:
                break;
            case swim_distance:
                break;
            case swim_time:
                break;
            case swim_speed:
                break;
            case swim_speed_pace:
                break;
            case swim_swolf:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.weightedMeanSwolf,
                        lap.getAverageSWOLF());
            case swim_efficiency:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.sumEfficiency,
                        lap.getAverageEfficiency());
            case swim_stroke:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directSwimStroke,
                        lap.getAverageStrokes());
            case heart_rate:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directHeartRate,
                        lap.getAverageHR());

            case time:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        return UnitConverter.convertValue(
                                ActivityPointMetricKey.sumDuration,
                                lap.getDuration());
                    case moving:
                        // The lap's moving duration is only used when the activity reports a
                        // positive moving duration; otherwise, for example when it is null, the
                        // lap's total duration is used instead.
                        if (act.getSummaryDTO().getMovingDuration() != null &&
                                act.getSummaryDTO().getMovingDuration() > 0)
                            return UnitConverter.convertValue(
                                    ActivityPointMetricKey.sumMovingDuration,
                                    lap.getMovingDuration());
                        return UnitConverter.convertValue(
                                ActivityPointMetricKey.sumDuration,
                                lap.getDuration());
                }
                // Any other time unit falls through to the final null, so the lap gets no row.
                break;
            case distance:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.sumDistance,
                        lap.getDistance());

            case speed:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        return UnitConverter.convertValue(
                                ActivityPointMetricKey.weightedMeanSpeed,
                                lap.getAverageSpeed());
                    case moving:
                        // Same fallback as for time: without a positive activity moving duration,
                        // the lap's plain average speed is used even in moving mode.
                        if (act.getSummaryDTO().getMovingDuration() != null &&
                                act.getSummaryDTO().getMovingDuration() > 0)
                            return UnitConverter.convertValue(
                                    ActivityPointMetricKey.weightedMeanMovingSpeed,
                                    lap.getAverageMovingSpeed());
                        return UnitConverter.convertValue(
                                ActivityPointMetricKey.weightedMeanSpeed,
                                lap.getAverageSpeed());
                }
                break;
            case speed_pace:
                // Pace is always derived from the moving average speed, whatever the time unit
                // setting.
                return UnitConverter.convertPace(
                        UnitType.mps,
                        lap.getAverageMovingSpeed());
            case heart_rate_percent:
                HeartRateConverter heartRateZoneConverter = new HeartRateConverter(
                        activityDetailActivity,
                        act.getActivityTypeDTO().getActivityType());
                return heartRateZoneConverter.getHeartPercent(lap.getAverageHR());
            case heart_rate_zone:
                heartRateZoneConverter = new HeartRateConverter(
                        activityDetailActivity,
                        act.getActivityTypeDTO().getActivityType());
                // The zone is returned as a double so it fits the common min/max and average
                // comparison.
                return (double) heartRateZoneConverter.getHeartRateZone(lap.getAverageHR());
            case power:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directPower,
                        lap.getAveragePower());
            case power_zone:
                PowerConverter powerConverter = new PowerConverter(
                        activityDetailActivity,
                        act.getActivityTypeDTO().getActivityType());
                return (double) powerConverter.getPowerZone(lap.getAveragePower());
            case ground_contact_time:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directGroundContactTime,
                        lap.getGroundContactTime());
            case ground_contact_balance:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directGroundContactBalanceLeft,
                        lap.getGroundContactBalanceLeft());
            case stride_length:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directStrideLength,
                        lap.getStrideLength());
            case vertical_oscillation:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directVerticalOscillation,
                        lap.getVerticalOscillation());
            case vertical_ratio:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directVerticalRatio,
                        lap.getVerticalRatio());
            case run_cadence:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directRunCadence,
                        lap.getAverageRunCadence());
            case bike_cadence:
                return UnitConverter.convertValue(
                        ActivityPointMetricKey.directBikeCadence,
                        lap.getAverageBikeCadence());
            case steps:
                // Steps give a constant zero, so every steps row gets the same value.
                return 0.0;
        }
        return null;
    }

    /**
     * Returns the text shown next to a lap's bar. It uses the formatting variants of the same
     * conversions that getValue applies, so number and text describe the same quantity. The
     * per-length swim types and steps yield an empty string.
     */
    private String getValueString(JSON_LapDTO lap, Activity act, ActivityDetailActivity activityDetailActivity) {
        switch (viewType) {

            case swim_cadence:
                break;
            case swim_distance:
                break;
            case swim_time:
                break;
            case swim_speed:
                break;
            case swim_speed_pace:
                break;
            case steps:
                return "";
            case time:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        return UnitConverter.formatConvertValue(
                                ActivityPointMetricKey.sumDuration,
                                lap.getDuration());
                    case moving:
                        // Uses the same moving-duration check as getValue, so the text and the bar
                        // come from the same field.
                        if (act.getSummaryDTO().getMovingDuration() != null &&
                                act.getSummaryDTO().getMovingDuration() > 0)
                            return UnitConverter.formatConvertValue(
                                    ActivityPointMetricKey.sumMovingDuration,
                                    lap.getMovingDuration());
                        return UnitConverter.formatConvertValue(
                                ActivityPointMetricKey.sumDuration,
                                lap.getDuration());
                }
                // any other time unit is shown as pace
                return UnitConverter.formatConvertPaceValue(
                        lap.getAverageMovingSpeed());
            case speed:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        return UnitConverter.formatConvertValue(
                                ActivityPointMetricKey.weightedMeanSpeed,
                                lap.getAverageSpeed());
                    case moving:
                        if (act.getSummaryDTO().getMovingDuration() != null
                                && act.getSummaryDTO().getMovingDuration() > 0)
                            return UnitConverter.formatConvertValue(
                                    ActivityPointMetricKey.weightedMeanMovingSpeed,
                                    lap.getAverageMovingSpeed());
                        return UnitConverter.formatConvertValue(
                                ActivityPointMetricKey.weightedMeanSpeed,
                                lap.getAverageSpeed());

                }
                // any other time unit is shown as pace
                return UnitConverter.formatConvertPaceValue(
                        lap.getAverageMovingSpeed());
            case distance:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.sumDistance,
                        lap.getDistance());

            case speed_pace:
                return UnitConverter.formatConvertPaceValue(
                        lap.getAverageMovingSpeed());

            case swim_swolf:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.weightedMeanSwolf,
                        lap.getAverageSWOLF());
            case swim_efficiency:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.sumEfficiency,
                        lap.getAverageEfficiency());
            case swim_stroke:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directSwimStroke,
                        lap.getAverageStrokes());
            case heart_rate:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directHeartRate,
                        lap.getAverageHR());
            case heart_rate_percent:
                HeartRateConverter heartRateZoneConverter = new HeartRateConverter(
                        activityDetailActivity,
                        act.getActivityTypeDTO().getActivityType());
                // Percent and zone text come from the heart rate converter rather than
                // UnitConverter, matching the numbers getValue obtains from the same converter.
                return heartRateZoneConverter.getHeartPercentString(lap.getAverageHR());
            case heart_rate_zone:
                heartRateZoneConverter = new HeartRateConverter(
                        activityDetailActivity,
                        act.getActivityTypeDTO().getActivityType());
                return heartRateZoneConverter.getHeartRateZoneString(lap.getAverageHR());
            case power:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directPower,
                        lap.getAveragePower());
            case power_zone:
                PowerConverter powerConverter = new PowerConverter(
                        activityDetailActivity,
                        act.getActivityTypeDTO().getActivityType());
                // Zone text comes from the power converter built for this activity type, as in
                // getValue.
                return powerConverter.getPowerZoneString(lap.getAveragePower());
            case ground_contact_time:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directGroundContactTime,
                        lap.getGroundContactTime());
            case ground_contact_balance:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directGroundContactBalanceLeft,
                        lap.getGroundContactBalanceLeft());
            case stride_length:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directStrideLength,
                        lap.getStrideLength());
            case vertical_oscillation:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directVerticalOscillation,
                        lap.getVerticalOscillation()
                );
            case vertical_ratio:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directVerticalRatio,
                        lap.getVerticalRatio()
                );
            case run_cadence:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directRunCadence,
                        lap.getAverageRunCadence());
            case bike_cadence:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directBikeCadence,
                        lap.getAverageBikeCadence());
        }
        return "";
    }

    /**
     * Assigns bar and text colors to every comparable row and gives each the shared min/max range.
     * The row or rows equal to the maximum get the max color, those equal to the minimum get the
     * min color, and every other row is colored by whether it lies above, below or at the average.
     */
    private void updateList(List<BaseLapItem> laps, double minVal, double maxVal, Double avgValue) {

        // For pace types a lower number means faster, so the max and min colors are swapped.
        boolean inversedCalculation = viewType == ViewType.speed_pace || viewType == ViewType.swim_speed_pace;

        for (BaseLapItem baseLapItem : laps) {
            // Rows that are not ComparableLapItem get no color and no range.
            if (!(baseLapItem instanceof ComparableLapItem))
                continue;
            ComparableLapItem lapItem = (ComparableLapItem) baseLapItem;
            // The check uses exact equality, and the maximum is tested first, so when every value
            // is equal all rows take the max coloring. A row left out of the min/max range in
            // SetValues is treated like any middle row.
            if (lapItem.getValue() == maxVal) {
                if (inversedCalculation)
                    lapItem.setProgressColorId(R.color.minValueLap);
                else
                    lapItem.setProgressColorId(R.color.maxValueLap);

                // Extreme rows use black text; all other rows use dark gray.
                lapItem.setTextColorId(android.R.color.black);
            } else if (lapItem.getValue() == minVal) {
                if (inversedCalculation)
                    lapItem.setProgressColorId(R.color.maxValueLap);
                else
                    lapItem.setProgressColorId(R.color.minValueLap);

                lapItem.setTextColorId(android.R.color.black);
            } else {
                if (avgValue != null && avgValue != -1) {
                    // Both numbers are rounded to one decimal before comparing, so tiny
                    // differences count as average. For example, value 5.04 and average 5.01 both
                    // become 5.0 and get normalValueLap. Value 5.06 becomes 5.1, lies above 5.0,
                    // and gets maxValueLap, or minValueLap for pace.
                    double value = Math.round(lapItem.getValue() * 10) / 10f;
                    double avg = Math.round(avgValue * 10) / 10f;
                    if (value < avg) {
                        if (inversedCalculation)
                            lapItem.setProgressColorId(R.color.maxValueLap);
                        else
                            lapItem.setProgressColorId(R.color.minValueLap);
                    } else if (value > avg)
                        if (inversedCalculation)
                            lapItem.setProgressColorId(R.color.minValueLap);
                        else
                            lapItem.setProgressColorId(R.color.maxValueLap);
                    else
                        lapItem.setProgressColorId(R.color.normalValueLap);
                } else
                    lapItem.setProgressColorId(R.color.normalValueLap);
                lapItem.setTextColorId(android.R.color.darker_gray);
            }
            // Every row gets the same range so all bars are scaled against one minimum and
            // maximum.
            lapItem.setMinValue(minVal - 0);
            lapItem.setMaxValue(maxVal - 0);
            lapItem.setValue(lapItem.getValue() - 0);
        }
    }

    /**
     * Sets all lap or length values to the ui.
     */
    @Override
    public void SetValues(Activity activity, ActivityDetailActivity activityDetailActivity) {
        // Preferences are read before the null check; they are only consulted in the default
        // branch, for the last-lap option.
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPref = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(activityDetailActivity);
        if (activity == null)
            return;

        List<BaseLapItem> laps = new ArrayList<>();

        // Sentinels that the first recorded value replaces; with no recorded values they stay as
        // they are, and updateList then has no comparable rows to color.
        double maxValue = -9999999;
        double minValue = 9999999;

        // The average is computed once and shared by every row's title and by the coloring.
        Double avgValue = getAvgValue(activity, activityDetailActivity);

        // Row numbers start at 1 and only advance when a numbered row is added, so skipped laps
        // and pause rows use no number.
        int i = 1;
        double curSum = 0;
        double value;
        switch (viewType) {

            // Per-length swim metrics list each length of every lap in order, numbered across the
            // whole activity.
            case swim_distance:
            case swim_time:
            case swim_speed:
            case swim_speed_pace:
            case swim_swolf:
                for (int j = 0; j < activity.getLaps().size(); j++) {
                    for (JSON_LengthDTOs length : activity.getLaps().get(j).getLengthDTOs()) {
                        // A length with no or zero distance becomes a "-" pause row and stays out
                        // of the sum, the numbering and the min/max range.
                        if (length.getDistance() == null || length.getDistance() == 0.0) {
                            laps.add(new ActivitySwimPauseLapItem("-"));
                            continue;
                        }

                        // A length with a missing metric gets 0 from getValue(JSON_LengthDTOs), so
                        // it adds nothing to the sum but can become the minimum.
                        value = getValue(length);
                        String valueString = getValueString(length);

                        // The running sum feeds the cumulative titles of swim_distance and
                        // swim_time; for other types formatTitle ignores it.
                        curSum += value;


                        String title = formatTitle(
                                curSum,
                                value,
                                avgValue,
                                activityDetailActivity);

                        laps.add(new ActivitySwimLapItem(Integer.toString(i), avgValue, value, valueString, title));
                        i++;
                        if (value > maxValue) maxValue = value;
                        if (value < minValue) minValue = value;
                    }
                }
                break;
            // Per-lap swim metrics list only laps with a positive distance; laps without distance,
            // and laps whose value is null, are left out. A type whose getValue always returns
            // null adds no row.
            case swim_cadence:
            case swim_efficiency:
            case swim_stroke:
                // These resets repeat the initial values, so this branch starts from the same
                // state as the others.
                maxValue = -9999999;
                minValue = 9999999;
                curSum = 0;
                value = 0;
                i = 1;
                for (int j = 0; j < activity.getLaps().size(); j++) {
                    JSON_LapDTO lap = activity.getLaps().get(j);
                    if (lap.getDistance() == null || lap.getDistance() <= 0.0) continue;

                    Double calculatedValue = getValue(lap, activity, activityDetailActivity);

                    if (calculatedValue == null) continue;

                    value = calculatedValue;
                    String valueString = getValueString(lap, activity, activityDetailActivity);

                    curSum += value;


                    String title = formatTitle(
                            curSum,
                            value,
                            avgValue,
                            activityDetailActivity);

                    laps.add(new ActivitySwimLapItem(Integer.toString(i), avgValue, value, valueString, title));
                    i++;
                    if (value > maxValue) maxValue = value;
                    if (value < minValue) minValue = value;

                }

                break;

            // All remaining types walk every lap and skip only those for which getValue returns
            // null.
            default:
                minValue = 9999999;
                i = 1;
                curSum = 0;
                value = 0;
                maxValue = -9999999;
                for (int j = 0; j < activity.getLaps().size(); j++) {
                    JSON_LapDTO lap = activity.getLaps().get(j);
                    Double calculatedValue = getValue(lap, activity, activityDetailActivity);

                    if (calculatedValue == null) continue;

                    value = calculatedValue;

                    String valueString = getValueString(lap, activity, activityDetailActivity);

                    curSum += value;

                    String title = formatTitle(
                            curSum,
                            value,
                            avgValue,
                            activityDetailActivity);

                    laps.add(new ActivitySingleLapItem(Integer.toString(i), avgValue, value, valueString, title));
                    i++;

                    // With pref_use_last_lap off (it defaults to on), the last lap is still listed
                    // but kept out of the min/max range. For example, speeds 10.2, 10.5 and a
                    // short final 8.1 give a range of 10.2 to 10.5, so the final row is colored by
                    // its relation to the average instead of as the minimum.
                    if (!sharedPref.getBoolean("pref_use_last_lap", true))
                        if (j == activity.getLaps().size() - 1)
                            continue;

                    if (value > maxValue) maxValue = value;
                    if (value < minValue) minValue = value;

                }
        }
        // Colors must be set before the adapter is created, because the adapter receives the
        // finished items.
        updateList(laps, minValue, maxValue, avgValue);
        ActivitySingleLapAdapter adapter = new ActivitySingleLapAdapter(activityDetailActivity, laps);
        // The rows are generated into listLaps from the adapter.
        LinearLayoutListGenerator.GenerateList(listLaps, adapter, activityDetailActivity);
    }

    /**
     * Converts one swim length for the per-length branch. A missing value, or a type without a
     * case, gives 0 rather than null, so every length with distance produces a numbered row. SWOLF
     * is converted with the directSwimStroke key.
     */
    private double getValue(JSON_LengthDTOs length) {
        Double calculatedValue = null;
        switch (viewType) {
            case swim_distance:
                calculatedValue = UnitConverter.convertSwimDistance(
                        UnitType.meter,
                        length.getDistance());
                break;
            case swim_time:
                calculatedValue = UnitConverter.convertValue(
                        ActivityPointMetricKey.sumDuration,
                        length.getDuration());
                break;
            case swim_speed:
                calculatedValue = UnitConverter.convertSwimSpeed(
                        UnitType.mps,
                        length.getAverageSpeed());
                break;
            case swim_speed_pace:
                calculatedValue = UnitConverter.convertSwimPace(
                        UnitType.mps,
                        length.getAverageSpeed());
                break;
            case swim_swolf:
                calculatedValue = UnitConverter.convertValue(
                        ActivityPointMetricKey.directSwimStroke,
                        length.getAverageSWOLF());
        }
        if (calculatedValue == null) return 0;

        return calculatedValue;

    }

    /**
     * Display text for one length, using the same keys as getValue(JSON_LengthDTOs). Types not
     * handled here return null, but SetValues only calls this for the per-length swim types.
     */
    private String getValueString(JSON_LengthDTOs length) {
        switch (viewType) {
            case swim_distance:
                return UnitConverter.formatConvertSwimDistanceValue(length.getDistance());
            case swim_time:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.sumDuration,
                        length.getDuration());
            case swim_speed:
                return UnitConverter.formatConvertSwimSpeedValue(length.getAverageSpeed());
            case swim_speed_pace:
                return UnitConverter.formatConvertSwimPaceValue(length.getAverageSpeed());
            case swim_swolf:
                return UnitConverter.formatConvertValue(
                        ActivityPointMetricKey.directSwimStroke,
                        length.getAverageSWOLF());
            default:
                return null;
        }
    }

}
