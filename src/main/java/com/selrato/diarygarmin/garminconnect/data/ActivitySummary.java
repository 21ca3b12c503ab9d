/*
 * Turns an activity's raw summary numbers into display strings, and its start fields into Date and
 * LatLng values. Each getParsed method reads one or two inherited fields. It hands them either to
 * UnitConverter.formatValueWithUnit with a fixed unit type or to a dedicated speed, temperature,
 * elevation or distance helper. Nothing is cached, so every call formats afresh. Paired left/right
 * metrics are formatted separately and joined. Start times go through DateConverter, and the local
 * start time falls back to the GMT one.
 */
package com.selrato.diarygarmin.garminconnect.data;

import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_SummaryDTO;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.Date;

public class ActivitySummary extends JSON_SummaryDTO {

    /**
     * Bike and swim cadence share the rpm unit type, while run cadence uses steps per minute.
     */
    public String getParsedAverageBikeCadence() {
        return UnitConverter.formatValueWithUnit(UnitType.rpm, getAverageBikeCadence());
    }

    public String getParsedAverageEfficiency() {
        return UnitConverter.formatValueWithUnit(UnitType.dimensionless, getAverageEfficiency());
    }

    public String getParsedAverageHR() {
        return UnitConverter.formatValueWithUnit(UnitType.bpm, getAverageHR());
    }

    /**
     * Speeds get no fixed unit type here; the speed helper is responsible for both the value and
     * its label.
     */
    public String getParsedAverageMovingSpeed() {
        return UnitConverter.formatConvertSpeedValue(getAverageMovingSpeed());
    }

    public String getParsedAveragePower() {
        return UnitConverter.formatValueWithUnit(UnitType.watt, getAveragePower());
    }

    public String getParsedAverageRunCadence() {
        return UnitConverter.formatValueWithUnit(UnitType.stepsPerMinute, getAverageRunCadence());
    }

    /**
     * SWOLF and stroke counts use the plain number unit type.
     */
    public String getParsedAverageSWOLF() {
        return UnitConverter.formatValueWithUnit(UnitType.number, getAverageSWOLF());
    }

    public String getParsedAverageSpeed() {
        return UnitConverter.formatConvertSpeedValue(getAverageSpeed());
    }

    public String getParsedAverageStrokes() {
        return UnitConverter.formatValueWithUnit(UnitType.number, getAverageStrokes());
    }

    public String getParsedAverageSwimCadence() {
        return UnitConverter.formatValueWithUnit(UnitType.rpm, getAverageSwimCadence());
    }

    /**
     * Temperatures likewise go through their own helper rather than a unit type.
     */
    public String getParsedAverageTemperature() {
        return UnitConverter.formatConvertTemperatureValue(getAverageTemperature());
    }

    /**
     * Left and right are formatted independently and joined as "<left> / <right>", so the
     * separator appears even when one side is absent.
     */
    public String getParsedBalance() {
        String leftText = UnitConverter.formatValueWithUnit(UnitType.percent, getLeftBalance());
        String rightText = UnitConverter.formatValueWithUnit(UnitType.percent, getRightBalance());

        return leftText + " / " + rightText;
    }

    public String getParsedCalories() {
        return UnitConverter.formatValueWithUnit(UnitType.calories, getCalories());
    }

    public String getParsedDistance() {
        String parsedValue;

        // A non-null average swim cadence is the only signal used to treat the activity as a swim,
        // which sends the distance through the swim-distance helper. A swim summary without
        // cadence is therefore formatted as an ordinary distance.
        if (getAverageSwimCadence() != null) {
            parsedValue = UnitConverter.formatConvertSwimDistanceValue(getDistance());
        } else {
            parsedValue = UnitConverter.formatConvertDistanceValue(getDistance());
        }

        return parsedValue;
    }

    /**
     * Plain, elapsed and moving durations are all passed as seconds to the same unit type.
     */
    public String getParsedDuration() {
        return UnitConverter.formatValueWithUnit(UnitType.second, getDuration());
    }

    public String getParsedElapsedDuration() {
        return UnitConverter.formatValueWithUnit(UnitType.second, getElapsedDuration());
    }

    public String getParsedElevationGain() {
        return UnitConverter.formatConvertElevationValue(getElevationGain());
    }

    public String getParsedElevationLoss() {
        return UnitConverter.formatConvertElevationValue(getElevationLoss());
    }

    public String getParsedFunctionalThresholdPower() {
        return UnitConverter.formatValueWithUnit(UnitType.watt, getFunctionalThresholdPower());
    }

    public String getParsedGroundContactBalance() {
        // Unlike the other getters, this uses the overload that also receives a metric key. Only
        // the left-side value is shown, not a left/right pair.
        return UnitConverter.formatValueWithUnit(ActivityPointMetricKey.directGroundContactBalanceLeft, UnitType.percent, getGroundContactBalanceLeft());
    }

    public String getParsedGroundContactTime() {
        return UnitConverter.formatValueWithUnit(UnitType.ms, getGroundContactTime());
    }

    public String getParsedIntensityFactor() {
        return UnitConverter.formatValueWithUnit(UnitType.dimensionless, getIntensityFactor());
    }

    public String getParsedMaxBikeCadence() {
        return UnitConverter.formatValueWithUnit(UnitType.rpm, getMaxBikeCadence());
    }

    public String getParsedMaxElevation() {
        return UnitConverter.formatConvertElevationValue(getMaxElevation());
    }

    public String getParsedMaxHR() {
        return UnitConverter.formatValueWithUnit(UnitType.bpm, getMaxHR());
    }

    public String getParsedMaxPower() {
        return UnitConverter.formatValueWithUnit(UnitType.watt, getMaxPower());
    }

    public String getParsedMaxPowerTwentyMinutes() {
        return UnitConverter.formatValueWithUnit(UnitType.watt, getMaxPowerTwentyMinutes());
    }

    public String getParsedMaxRunCadence() {
        return UnitConverter.formatValueWithUnit(UnitType.stepsPerMinute, getMaxRunCadence());
    }

    public String getParsedMaxSpeed() {
        return UnitConverter.formatConvertSpeedValue(getMaxSpeed());
    }

    public String getParsedMaxSwimCadence() {
        return UnitConverter.formatValueWithUnit(UnitType.rpm, getMaxSwimCadence());
    }

    public String getParsedMaxTemperature() {
        return UnitConverter.formatConvertTemperatureValue(getMaxTemperature());
    }

    public String getParsedMinEfficiency() {
        return UnitConverter.formatValueWithUnit(UnitType.dimensionless, getMinEfficiency());
    }

    public String getParsedMinElevation() {
        return UnitConverter.formatConvertElevationValue(getMinElevation());
    }

    public String getParsedMinPower() {
        return UnitConverter.formatValueWithUnit(UnitType.watt, getMinPower());
    }

    public String getParsedMinSWOLF() {
        return UnitConverter.formatValueWithUnit(UnitType.number, getMinSWOLF());
    }

    public String getParsedMinTemperature() {
        return UnitConverter.formatConvertTemperatureValue(getMinTemperature());
    }

    public String getParsedMinimumStrokes() {
        return UnitConverter.formatValueWithUnit(UnitType.number, getMinimumStrokes());
    }

    public String getParsedMovingDuration() {
        return UnitConverter.formatValueWithUnit(UnitType.second, getMovingDuration());
    }

    public String getParsedNormalizedPower() {
        return UnitConverter.formatValueWithUnit(UnitType.watt, getNormalizedPower());
    }

    public String getParsedNumberOfActiveLengths() {
        return UnitConverter.formatValueWithUnit(UnitType.dimensionless, getNumberOfActiveLengths());
    }

    public String getParsedPedalSmoothness() {
        String leftText = UnitConverter.formatValueWithUnit(UnitType.percent, getLeftPedalSmoothness());
        String rightText = UnitConverter.formatValueWithUnit(UnitType.percent, getRightPedalSmoothness());

        return leftText + " / " + rightText;
    }

    /**
     * Pool length always uses the swim-distance helper, whatever the cadence check in
     * getParsedDistance decides.
     */
    public String getParsedPoolLength() {
        return UnitConverter.formatConvertSwimDistanceValue(getPoolLength());
    }

    /**
     * Parsed in the device's default zone with a millisecond pattern and no zone field. Null,
     * empty or unparsable text gives null.
     */
    public Date getParsedStartTimeGMT() {
        return DateConverter.getDate(getStartTimeGMT());
    }

    public Date getParsedStartTimeLocal() {
        // Prefers the local string as written; otherwise it shifts the GMT string by the device
        // zone offset. getDateLocal maps a failed parse to the current time, so an unparsable GMT
        // string yields now, while an unparsable local string yields null.
        if (getStartTimeLocal() != null && !getStartTimeLocal().isEmpty())
            return DateConverter.getDate(getStartTimeLocal());
        else if (getStartTimeGMT() != null && !getStartTimeGMT().isEmpty())
            return DateConverter.getDateLocal(getStartTimeGMT());
        // Reached only when both the local and the GMT strings are null or empty.
        return null;
    }

    public String getParsedStrideLength() {
        // Stays empty when stride length is absent, so callers get "" rather than null.
        String result = "";
        Double strideLength = getStrideLength();
        if (strideLength != null) {
            // DecimalFormat uses the default locale's separators and half-even rounding, so the
            // output text varies by locale.
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            // The stored value is treated as centimeters: 123.4 / 100 = 1.234, which formats to
            // "1.23 m".
            result = decimalFormat.format(strideLength / 100) + " m";
        }
        return result;
    }

    public String getParsedTorqueEffectiveness() {
        String leftText = UnitConverter.formatValueWithUnit(UnitType.percent, getLeftTorqueEffectiveness());
        String rightText = UnitConverter.formatValueWithUnit(UnitType.percent, getRightTorqueEffectiveness());

        return leftText + " / " + rightText;
    }

    public String getParsedTotalNumberOfStrokes() {
        return UnitConverter.formatValueWithUnit(UnitType.number, getTotalNumberOfStrokes());
    }

    /**
     * Total work, training effect, stress score, intensity factor and efficiency all share the
     * dimensionless unit type.
     */
    public String getParsedTotalWork() {
        return UnitConverter.formatValueWithUnit(UnitType.dimensionless, getTotalWork());
    }

    public String getParsedTrainingEffect() {
        return UnitConverter.formatValueWithUnit(UnitType.dimensionless, getTrainingEffect());
    }

    public String getParsedTrainingStressScore() {
        return UnitConverter.formatValueWithUnit(UnitType.dimensionless, getTrainingStressScore());
    }

    public String getParsedVerticalOscillation() {
        // Vertical oscillation is labelled in centimeters, while vertical ratio is a percent.
        return UnitConverter.formatValueWithUnit(UnitType.centimeter, getVerticalOscillation());
    }

    public String getParsedVerticalRatio() {
        return UnitConverter.formatValueWithUnit(UnitType.percent, getVerticalRatio());
    }

    public LatLng getStartPoint() {
        // A new LatLng is built from the summary's start coordinates on each call; the GPS track
        // is not consulted.
        return new LatLng(getStartLatitude(), getStartLongitude());
    }
}
