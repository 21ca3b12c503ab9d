/*
 * Holds the metrics of one point of a GPS track as nullable Double fields, plus a timestamp string
 * and an optional map coordinate. Setters store values in the unit they arrive in. Most getters
 * convert on read: ConvertValue looks up the point's measurement descriptor for the metric key in
 * the shared measurements map, takes its unit string from the new or old descriptor format, and
 * passes it with the tracker to UnitConverter. The Display getters then turn the result into text
 * through FormatValue, which maps the same unit string to a UnitType and logs unknown units
 * through the tracker. A few metrics skip conversion or formatting and are handled inline.
 */
package com.selrato.diarygarmin.garminconnect.data;

import com.selrato.diarygarmin.garminconnect.ActivityMeasurement;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;
import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Holds the parsed data of one GPS point of an Garmin Connect GPS track.
 */

public class GPSPoint {
    /**
     * Map coordinate of the point, filled only through setGpsPoint. It is transient, so default
     * Java serialization, and serializers that honour the modifier, leave it out.
     */
    private transient LatLng gpsPoint;

    // From GPS data
    private String timestamp;
    /**
     * Metric fields keep the raw value as set, in the source unit; null means the value was not
     * provided. Conversion to the user's unit happens in the getters, never on storage.
     */
    private Double elevation;
    private Double speed;

    /**
     * Heart rate and run cadence are read back through ConvertValue with their direct keys, like
     * most fields below.
     */
    private Double heartRate;
    private Double runCadence;

    /**
     * Each of these cycling, cadence and environment values is returned by a getter pair: the
     * plain getter converts it, and the Display getter converts and then formats it.
     */
    private Double bikeCadence;
    private Double doubleCadence;
    private Double fractionalCadence;
    /**
     * Read back without conversion by getCumulativeDuration; its Display getter only formats it.
     */
    private Double cumulativeDuration;
    private Double power;
    private Double verticalOscillation;
    private Double groundContactTime;
    private Double airTemperature;
    private Double directGrade;
    private Double directCycleLength;
    private Double directResistance;

    /**
     * Difference values are converted with their own keys, so a unit change for one key does not
     * affect the sums.
     */
    private Double differenceDistance;
    private Double differenceDuration;
    private Double differenceElapsedDuration;
    private Double differenceMovingDuration;
    /**
     * May hold seconds rather than the incoming value, because setPace multiplies some old-format
     * values by 60 before storing them.
     */
    private Double pace;
    private Double active;
    private Double directSwimCadence;
    private Double directStrokeCadence;
    /**
     * Written by setAvgPace and read unconverted by getSwimAvgPace. Its Display getter formats it
     * with a fixed mps unit type instead of looking up the map.
     */
    private Double avgPace;
    private Double avgSpeed;
    private Double maxSpeed;
    private Double minSpeed;
    private Double avgSwolf;
    private Double sumAccumulatedPower;
    private Double beginTimestamp;
    private Double lengthIndex;
    private Double swimStroke;
    private Double directStrideLength;
    private Double endTimestamp;
    /**
     * The zone and percent-of-max values are returned raw and only formatted in their Display
     * getters, never passed through ConvertValue.
     */
    private Double heartRate_Zone;
    private Double power_Zone;
    private Double heartRate_PercentMax;
    private Double directVerticalRatio;
    /**
     * Read raw by getElapsed_duration and formatted under the sumElapsedDuration key.
     */
    private Double elapsed_duration;
    private Double directGroundContactBalanceLeft;
    private Double rightPowerPhasePeakEnd;
    private Double rightPowerPhaseStart;
    private Double leftTorqueEffectiveness;
    private Double rightPowerPhaseEnd;
    private Double leftPedalSmoothness;
    private Double rightPedalSmoothness;
    private Double leftPlatformCenterOffset;
    private Double weightedMeanMovingSpeed;
    private Double rightPowerPhasePeakStart;
    private Double leftPowerPhaseStart;
    private Double leftPowerPhasePeakStart;
    private Double rightPlatformCenterOffset;
    private Double rightTorqueEffectiveness;
    private Double leftPowerPhasePeakEnd;
    /**
     * Sum duration and sum moving duration are returned raw by their plain getters. Their Display
     * getters differ: sum_duration goes through conversion, and sum_moving_duration is built into
     * an hours:minutes:seconds string inline.
     */
    private Double sum_distance;
    private Double sum_duration;
    private Double sum_moving_duration;
    private Double leftPowerPhaseEnd;
    private Double sumEfficiency;
    private Double sumEnergy;
    private Double right_balance;
    private Double sumStrokes;

    /**
     * Unit descriptors per metric key, shared by every convert and format call on this point. It
     * starts empty, so with the one-argument constructor every getter returns raw values and
     * FormatValue formats with an empty unit string.
     */
    private HashMap<ActivityPointMetricKey, ActivityMeasurement> measurements = new HashMap<>();

    /**
     * Passed to UnitConverter for each conversion and used to log unknown unit types. It is fixed
     * at construction.
     */
    private final TrackerHelper tracker;


    /**
     * Leaves the measurement map empty. Points built this way never convert values, and setPace
     * never rescales them.
     */
    public GPSPoint(TrackerHelper tracker) {
        this.tracker = tracker;
    }


    /**
     * Chains to the one-argument constructor for the tracker, then replaces the empty map with the
     * caller's map. The reference itself is stored, so later changes the caller makes to that map
     * are visible to this point.
     */
    public GPSPoint(TrackerHelper tracker, HashMap<ActivityPointMetricKey, ActivityMeasurement> measurements) {
        this(tracker);
        this.measurements = measurements;
    }

    /**
     * Convert a value to by UnitConverter defined user unit.
     *
     * @param key   Measurement key which is available in the HashMap measurements
     * @param value Value to convert
     * @return Converted value
     */
    private Double ConvertValue(ActivityPointMetricKey key, Double value) {
        // With no descriptor for the key, the value comes back unchanged, as it does for every key
        // while the map is empty. With a descriptor, only the source unit string is gathered here,
        // and UnitConverter decides whether and how to convert. A null value is handed on as is.
        if (measurements.containsKey(key)) {
            ActivityMeasurement measurement = measurements.get(key);
            String unitString;

            // New-format descriptors expose the unit as an object with a key, while old-format
            // descriptors expose it directly as a string. Both end up as one unit string.
            if (measurement.isNewFormat()) {
                unitString = measurement.getNewMeasurement().getUnit().getKey();
            } else {
                unitString = measurement.getOldMeasurement().getUnit();
            }

            // The tracker goes along with the key, the source unit and the raw value.
            return UnitConverter.convertValue(tracker, key, unitString, value);
        }

        return value;
    }

    /**
     * Format converted value
     *
     * @param key   Measurement key which is available in the HashMap measurements
     * @param value Converted value
     * @return Formatted value as string
     */
    private String FormatConvertValue(ActivityPointMetricKey key, Double value) {
        // Conversion must come first, because FormatValue formats whatever value it receives and
        // does no conversion of its own.
        return FormatValue(key, ConvertValue(key, value));
    }


    /**
     * Format converted value
     *
     * @param key   Measurement key which is available in the HashMap measurements
     * @param value Converted value
     * @return Formatted value as string
     */
    private String FormatValue(ActivityPointMetricKey key, Double value) {
        // Get unit string
        String unitString;
        // Same descriptor lookup as ConvertValue. The UnitType handed to the formatter is
        // therefore derived from the measurement's source unit string, not from the converted
        // unit.
        if (measurements.containsKey(key)) {
            ActivityMeasurement measurement = measurements.get(key);

            if (measurement.isNewFormat()) {
                unitString = measurement.getNewMeasurement().getUnit().getKey();
            } else {
                unitString = measurement.getOldMeasurement().getUnit();
            }
        } else {
            // No measurement for this key, so no unit string
            unitString = "";
        }

        // Convert unit string to UnitType
        UnitType unitType = TypeStringConverter.getUnitType(unitString);
        // An unknown unit is reported again on every Display call for that key. It is not cached,
        // and formatting still goes ahead with the unknown type.
        if (unitType == UnitType.unknown) {
            tracker.logEvent("Not implemented yet", "Unknown unit type '" + unitString + "' of measurement key '" + key + "'");
        }

        // Both branches hand the same arguments to the formatter. A null value is passed on rather
        // than short-circuited to an empty string here.
        if (value != null) {
            return UnitConverter.formatValueWithUnit(key, unitType, value);
        } else {
            return UnitConverter.formatValueWithUnit(key, unitType, null);
        }
    }

    /**
     * Like most plain getters, returns the converted value, or the raw value when the map has no
     * descriptor for the key.
     */
    public Double getActive() {
        return ConvertValue(ActivityPointMetricKey.directActive, active);
    }

    /**
     * Gets the active value as display string.
     *
     * @return the value
     */
    public String getActiveDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directActive, active);
    }

    public Double getAirTemperature() {
        return ConvertValue(ActivityPointMetricKey.directAirTemperature, airTemperature);
    }

    /**
     * Gets the air temperature value.
     *
     * @return the value
     */
    public String getAirTemperatureDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directAirTemperature, airTemperature);
    }

    /**
     * get Average Speed
     */
    public Double getAvgSpeed() {
        // The average speed field is read under the weightedMeanSpeed key, not a direct key.
        return ConvertValue(ActivityPointMetricKey.weightedMeanSpeed, avgSpeed);
    }

    public String getAvgSpeedDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.weightedMeanSpeed, avgSpeed);
    }

    public Double getAvgSwolf() {
        return ConvertValue(ActivityPointMetricKey.weightedMeanSwolf, avgSwolf);
    }

    public String getAvgSwolfDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.weightedMeanSwolf, avgSwolf);
    }


    public Double getBeginTimestamp() {
        return ConvertValue(ActivityPointMetricKey.beginTimestamp, beginTimestamp);
    }

    public String getBeginTimestampDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.beginTimestamp, beginTimestamp);
    }

    public Double getBikeCadence() {
        return ConvertValue(ActivityPointMetricKey.directBikeCadence, bikeCadence);
    }

    public String getBikeCadenceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directBikeCadence, bikeCadence);
    }

    /**
     * Returned as stored, without unit conversion.
     */
    public Double getCumulativeDuration() {
        return cumulativeDuration;
    }

    public String getCumulativeDurationDisplay() {
        // Formats the raw value under the cumulativeDuration key; FormatValue is used instead of
        // FormatConvertValue, so no conversion happens.
        return FormatValue(ActivityPointMetricKey.cumulativeDuration, cumulativeDuration);
    }

    public Double getDifferenceDistance() {
        return ConvertValue(ActivityPointMetricKey.differenceDistance, differenceDistance);
    }

    public String getDifferenceDistanceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.differenceDistance, differenceDistance);
    }

    public Double getDifferenceDuration() {
        return ConvertValue(ActivityPointMetricKey.differenceDuration, differenceDuration);
    }

    public String getDifferenceDurationDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.differenceDuration, differenceDuration);
    }

    public Double getDifferenceElapsedDuration() {
        return ConvertValue(ActivityPointMetricKey.differenceElapsedDuration, differenceElapsedDuration);
    }

    public String getDifferenceElapsedDurationDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.differenceElapsedDuration, differenceElapsedDuration);
    }

    public Double getDifferenceMovingDuration() {
        return ConvertValue(ActivityPointMetricKey.differenceMovingDuration, differenceMovingDuration);
    }

    public String getDifferenceMovingDurationDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.differenceMovingDuration, differenceMovingDuration);
    }

    public Double getDirectCycleLength() {
        return ConvertValue(ActivityPointMetricKey.directCycleLength, directCycleLength);
    }

    public String getDirectCycleLengthDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directCycleLength, directCycleLength);
    }

    public Double getDirectGrade() {
        return ConvertValue(ActivityPointMetricKey.directGrade, directGrade);
    }

    public String getDirectGradeDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directGrade, directGrade);
    }

    public Double getDirectGroundContactBalanceLeft() {
        return ConvertValue(ActivityPointMetricKey.directGroundContactBalanceLeft, directGroundContactBalanceLeft);
    }

    public String getDirectGroundContactBalanceLeftDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directGroundContactBalanceLeft, directGroundContactBalanceLeft);
    }

    public Double getDoubleCadence() {
        return ConvertValue(ActivityPointMetricKey.directDoubleCadence, doubleCadence);
    }

    public String getDoubleCadenceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directDoubleCadence, doubleCadence);
    }

    /**
     * Returned as stored, without unit conversion.
     */
    public Double getElapsed_duration() {
        return elapsed_duration;
    }

    public String getElapsed_durationDisplay() {
        // Uses the sumElapsedDuration key, so the unit lookup and formatting follow that key's
        // descriptor.
        return FormatValue(ActivityPointMetricKey.sumElapsedDuration, elapsed_duration);
    }

    /**
     * Gets the elevation value.
     *
     * @return the value
     */
    public Double getElevation() {
        return ConvertValue(ActivityPointMetricKey.directElevation, elevation);
    }

    public String getElevationDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directElevation, elevation);
    }

    public Double getEndTimestamp() {
        return ConvertValue(ActivityPointMetricKey.endTimestamp, endTimestamp);
    }

    public String getEndTimestampDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.endTimestamp, endTimestamp);
    }

    public Double getFractionalCadence() {
        return ConvertValue(ActivityPointMetricKey.directFractionalCadence, fractionalCadence);
    }

    public String getFractionalCadenceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directFractionalCadence, fractionalCadence);
    }

    /**
     * May be null when no coordinate was set.
     */
    public LatLng getGpsPoint() {
        return gpsPoint;
    }

    public Double getGroundContactTime() {
        return ConvertValue(ActivityPointMetricKey.directGroundContactTime, groundContactTime);
    }

    public String getGroundContactTimeDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directGroundContactTime, groundContactTime);
    }

    public Double getHeartRate() {
        return ConvertValue(ActivityPointMetricKey.directHeartRate, heartRate);
    }

    /**
     * Gets the heart rate value.
     *
     * @return the value
     */
    public String getHeartRateDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directHeartRate, heartRate);
    }

    /**
     * Returned as stored; the zone and percent values bypass ConvertValue.
     */
    public Double getHeartRate_PercentMax() {
        return heartRate_PercentMax;
    }

    public String getHeartRate_PercentMaxDisplay() {
        // Formats the raw percent value with the unit found for directHeartRatePercentMax.
        return FormatValue(ActivityPointMetricKey.directHeartRatePercentMax, heartRate_PercentMax);
    }

    public Double getHeartRate_Zone() {
        return heartRate_Zone;
    }

    public String getHeartRate_ZoneDisplay() {
        // Formats the raw zone value; no conversion is applied.
        return FormatValue(ActivityPointMetricKey.directHeartRateZone, heartRate_Zone);
    }

    public Double getLeftPedalSmoothness() {
        return ConvertValue(ActivityPointMetricKey.directLeftPedalSmoothness, leftPedalSmoothness);
    }

    public String getLeftPedalSmoothnessDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directLeftPedalSmoothness, leftPedalSmoothness);
    }

    public Double getLeftPlatformCenterOffset() {
        return ConvertValue(ActivityPointMetricKey.directLeftPlatformCenterOffset, leftPlatformCenterOffset);
    }

    public String getLeftPlatformCenterOffsetDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directLeftPlatformCenterOffset, leftPlatformCenterOffset);
    }

    public Double getLeftPowerPhaseEnd() {
        return ConvertValue(ActivityPointMetricKey.directLeftPowerPhaseEnd, leftPowerPhaseEnd);
    }

    public String getLeftPowerPhaseEndDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directLeftPowerPhaseEnd, leftPowerPhaseEnd);
    }

    public Double getLeftPowerPhasePeakEnd() {
        return ConvertValue(ActivityPointMetricKey.directLeftPowerPhasePeakEnd, leftPowerPhasePeakEnd);
    }

    public String getLeftPowerPhasePeakEndDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directLeftPowerPhasePeakEnd, leftPowerPhasePeakEnd);
    }

    public Double getLeftPowerPhasePeakStart() {
        return ConvertValue(ActivityPointMetricKey.directLeftPowerPhasePeakStart, leftPowerPhasePeakStart);
    }

    public String getLeftPowerPhasePeakStartDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directLeftPowerPhasePeakStart, leftPowerPhasePeakStart);
    }

    public Double getLeftPowerPhaseStart() {
        return ConvertValue(ActivityPointMetricKey.directLeftPowerPhaseStart, leftPowerPhaseStart);
    }

    public String getLeftPowerPhaseStartDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directLeftPowerPhaseStart, leftPowerPhaseStart);
    }

    public Double getLeftTorqueEffectiveness() {
        return ConvertValue(ActivityPointMetricKey.directLeftTorqueEffectiveness, leftTorqueEffectiveness);
    }

    public String getLeftTorqueEffectivenessDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directLeftTorqueEffectiveness, leftTorqueEffectiveness);
    }

    public Double getLengthIndex() {
        return ConvertValue(ActivityPointMetricKey.directLengthIndex, lengthIndex);
    }

    public String getLengthIndexDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directLengthIndex, lengthIndex);
    }

    /**
     * Gets the maximum speed value.
     *
     * @return the value
     */
    public Double getMaxSpeed() {
        return ConvertValue(ActivityPointMetricKey.maxSpeed, maxSpeed);
    }

    public String getMaxSpeedDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.maxSpeed, maxSpeed);
    }

    /**
     * Gets the minimum speed value.
     *
     * @return the value
     */
    public Double getMinSpeed() {
        return ConvertValue(ActivityPointMetricKey.minSpeed, minSpeed);
    }

    public String getMinSpeedDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.minSpeed, minSpeed);
    }

    /**
     * Returns the stored pace, which setPace may already have scaled to seconds. No ConvertValue
     * step is applied, so the map changes nothing here.
     */
    public Double getPace() {
        if (pace != null) {
            return pace;
        } else {
            return null;
        }
    }

    public String getPaceDisplay() {
        // Formatting uses the directPace descriptor's unit string even though the value may have
        // been rescaled by setPace.
        return FormatValue(ActivityPointMetricKey.directPace, getPace());
    }

    public Double getPower() {
        return ConvertValue(ActivityPointMetricKey.directPower, power);
    }

    public String getPowerDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directPower, power);
    }

    public Double getPower_Zone() {
        // Returned as stored, without unit conversion.
        return power_Zone;
    }

    public String getPower_ZoneDisplay() {
        // Formats the raw power zone under directPowerZone.
        return FormatValue(ActivityPointMetricKey.directPowerZone, power_Zone);
    }

    public Double getResistance() {
        return ConvertValue(ActivityPointMetricKey.directResistance, directResistance);
    }

    public String getResistanceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directResistance, directResistance);
    }

    public Double getRightPedalSmoothness() {
        return ConvertValue(ActivityPointMetricKey.directRightPedalSmoothness, rightPedalSmoothness);
    }

    public String getRightPedalSmoothnessDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directRightPedalSmoothness, rightPedalSmoothness);
    }

    public Double getRightPlatformCenterOffset() {
        return ConvertValue(ActivityPointMetricKey.directRightPlatformCenterOffset, rightPlatformCenterOffset);
    }

    public String getRightPlatformCenterOffsetDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directRightPlatformCenterOffset, rightPlatformCenterOffset);
    }

    public Double getRightPowerPhaseEnd() {
        return ConvertValue(ActivityPointMetricKey.directRightPowerPhaseEnd, rightPowerPhaseEnd);
    }

    public String getRightPowerPhaseEndDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directRightPowerPhaseEnd, rightPowerPhaseEnd);
    }

    public Double getRightPowerPhasePeakEnd() {
        return ConvertValue(ActivityPointMetricKey.directRightPowerPhasePeakEnd, rightPowerPhasePeakEnd);
    }

    public String getRightPowerPhasePeakEndDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directRightPowerPhasePeakEnd, rightPowerPhasePeakEnd);
    }

    public Double getRightPowerPhasePeakStart() {
        return ConvertValue(ActivityPointMetricKey.directRightPowerPhasePeakStart, rightPowerPhasePeakStart);
    }

    public String getRightPowerPhasePeakStartDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directRightPowerPhasePeakStart, rightPowerPhasePeakStart);
    }

    public Double getRightPowerPhaseStart() {
        return ConvertValue(ActivityPointMetricKey.directRightPowerPhaseStart, rightPowerPhaseStart);
    }

    public String getRightPowerPhaseStartDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directRightPowerPhaseStart, rightPowerPhaseStart);
    }

    public Double getRightTorqueEffectiveness() {
        return ConvertValue(ActivityPointMetricKey.directRightTorqueEffectiveness, rightTorqueEffectiveness);
    }

    public String getRightTorqueEffectivenessDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directRightTorqueEffectiveness, rightTorqueEffectiveness);
    }

    public Double getRight_balance() {
        return ConvertValue(ActivityPointMetricKey.directRightBalance, right_balance);
    }

    public String getRight_balanceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directRightBalance, right_balance);
    }

    public Double getRunCadence() {
        return ConvertValue(ActivityPointMetricKey.directRunCadence, runCadence);
    }

    /**
     * Gets the run cadence value.
     *
     * @return the value
     */
    public String getRunCadenceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directRunCadence, runCadence);
    }

    /**
     * Gets the speed value.
     *
     * @return the value
     */
    public Double getSpeed() {
        return ConvertValue(ActivityPointMetricKey.directSpeed, speed);
    }

    public String getSpeedDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directSpeed, speed);
    }

    public Double getStrideLength() {
        return ConvertValue(ActivityPointMetricKey.directStrideLength, directStrideLength);
    }

    public String getStrideLengtheDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directStrideLength, directStrideLength);
    }

    public Double getStrokeCadence() {
        return ConvertValue(ActivityPointMetricKey.directStrokeCadence, directStrokeCadence);
    }

    public String getStrokeCadenceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directStrokeCadence, directStrokeCadence);
    }

    public Double getSumAccumulatedPower() {
        return ConvertValue(ActivityPointMetricKey.sumAccumulatedPower, sumAccumulatedPower);
    }

    public String getSumAccumulatedPowerDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.sumAccumulatedPower, sumAccumulatedPower);
    }

    public Double getSumEfficiency() {
        return ConvertValue(ActivityPointMetricKey.sumEfficiency, sumEfficiency);
    }

    public String getSumEfficiencyDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.sumEfficiency, sumEfficiency);
    }

    public Double getSumEnergy() {
        return ConvertValue(ActivityPointMetricKey.sumEnergy, sumEnergy);
    }

    public String getSumEnergyDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.sumEnergy, sumEnergy);
    }

    public Double getSumStrokes() {
        return ConvertValue(ActivityPointMetricKey.sumStrokes, sumStrokes);
    }

    public String getSumStrokesDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.sumStrokes, sumStrokes);
    }

    public Double getSum_distance() {
        return ConvertValue(ActivityPointMetricKey.sumDistance, sum_distance);
    }

    public String getSum_distanceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.sumDistance, sum_distance);
    }

    public Double getSum_duration() {
        // Returns the raw stored value, while getSum_durationDisplay runs the same field through
        // conversion before formatting.
        return sum_duration;
    }

    public String getSum_durationDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.sumDuration, sum_duration);
    }

    public Double getSum_moving_duration() {
        // Returned as stored, in the unit it was set in.
        return sum_moving_duration;
    }

    public String getSum_moving_durationDisplay() {
        // Left empty when no moving duration was set, so the display shows an empty string rather
        // than a formatted zero.
        String result = "";
        if (sum_moving_duration != null) {
            Date date = new Date();
            // The value is treated as seconds and turned into milliseconds since the epoch; the
            // cast drops fractions of a millisecond.
            date.setTime((long) (sum_moving_duration * 1000.0));
            DecimalFormat df = new DecimalFormat("00");

            // UTC, so that the time zone offset does not shift the minutes
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(date);

            // Hours come from the total divided by 3600, while minutes and seconds come from the
            // UTC calendar fields, so a day or more does not wrap. For 3725.4 s: floor gives 1
            // hour and the calendar gives minute 2 and second 5, so the result is "01:02:05". For
            // 90000 s the result is "25:00:00". The "00" pattern pads to two digits but allows
            // more, for example "100".
            result = df.format(Math.floor(sum_moving_duration / 3600.0)) + ":" +
                    df.format(cal.get(Calendar.MINUTE)) + ":" +
                    df.format(cal.get(Calendar.SECOND));
        }

        return result;
    }


    public Double getSwimAvgPace() {
        // Raw average swim pace, without any map lookup or conversion.
        return avgPace;
    }

    public String getSwimAvgPaceDisplay() {
        // The unit type is fixed to mps rather than taken from the map, so no unknown-unit event
        // is logged for this key.
        return UnitConverter.formatValue(ActivityPointMetricKey.weightedMeanSwimPace, UnitType.mps, avgPace, true);
    }

    public Double getSwimCadence() {
        return ConvertValue(ActivityPointMetricKey.directSwimCadence, directSwimCadence);
    }


    public String getSwimCadenceDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directSwimCadence, directSwimCadence);
    }

    public Double getSwimStroke() {
        return ConvertValue(ActivityPointMetricKey.directSwimStroke, swimStroke);
    }

    public String getSwimStrokeDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directSwimStroke, swimStroke);
    }

    /**
     * Gets the timestamp value.
     *
     * @return the timestamp
     */
    public Date getTimestamp() {
        // Parses the stored string through DateConverter on every call, and returns null when no
        // timestamp was set.
        if (timestamp != null) {
            return DateConverter.getDate(timestamp);
        }
        return null;
    }

    /**
     * Gets the timestamp display string.
     *
     * @return the timestamp display
     */
    public String getTimestampDisplay() {
        // Returns an empty string when no timestamp was set or when parsing yields null.
        if (timestamp != null) {
            Date date = DateConverter.getDate(timestamp);
            if (date != null) {
                // Shows only the time of day, in the device's default locale and time zone.
                return DateFormat.getTimeInstance().format(date);
            }
        }
        return "";
    }

    public Double getVerticalOscillation() {
        return ConvertValue(ActivityPointMetricKey.directVerticalOscillation, verticalOscillation);
    }

    public String getVerticalOscillationDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directVerticalOscillation, verticalOscillation);
    }

    public Double getVerticalRatio() {
        return ConvertValue(ActivityPointMetricKey.directVerticalRatio, directVerticalRatio);
    }

    public String getVerticalRatioDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.directVerticalRatio, directVerticalRatio);
    }

    public Double getWeightedMeanMovingSpeed() {
        // Uses the weightedMeanMovingSpeed key, so it converts independently of avgSpeed's
        // weightedMeanSpeed key.
        return ConvertValue(ActivityPointMetricKey.weightedMeanMovingSpeed, weightedMeanMovingSpeed);
    }

    public String getWeightedMeanMovingSpeedDisplay() {
        return FormatConvertValue(ActivityPointMetricKey.weightedMeanMovingSpeed, weightedMeanMovingSpeed);
    }

    // Setter

    public void setActive(Double active) {
        this.active = active;
    }

    public void setAirTemperature(Double airTemperature) {
        this.airTemperature = airTemperature;
    }

    /**
     * Sets the average swim pace.
     *
     * @param avgPace Average swim pace
     */
    public void setAvgPace(Double avgPace) {
        // Stores the value unchanged, null included; no unit handling happens when it is set.
        this.avgPace = avgPace;
        if (this.avgPace != null) {
            this.avgPace = avgPace;
        }
    }

    public void setAvgSpeed(Double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgSwolf(Double avgSwolf) {
        this.avgSwolf = avgSwolf;
    }

    public void setBeginTimestamp(Double beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public void setBikeCadence(Double bikeCadence) {
        this.bikeCadence = bikeCadence;
    }

    public void setCumulativeDuration(Double cumulativeDuration) {
        // Stored unchanged; its getter also returns it unconverted.
        this.cumulativeDuration = cumulativeDuration;
    }

    public void setDifferenceDistance(Double differenceDistance) {
        this.differenceDistance = differenceDistance;
    }

    public void setDifferenceDuration(Double differenceDuration) {
        this.differenceDuration = differenceDuration;
    }

    public void setDifferenceElapsedDuration(Double differenceElapsedDuration) {
        this.differenceElapsedDuration = differenceElapsedDuration;
    }

    public void setDifferenceMovingDuration(Double differenceMovingDuration) {
        this.differenceMovingDuration = differenceMovingDuration;
    }

    public void setDirectCycleLength(Double directCycleLength) {
        this.directCycleLength = directCycleLength;
    }

    public void setDirectGrade(Double directGrade) {
        this.directGrade = directGrade;
    }

    public void setDirectResistance(Double directResistance) {
        this.directResistance = directResistance;
    }

    public void setDirectSwimCadence(Double directSwimCadence) {
        this.directSwimCadence = directSwimCadence;
    }

    public void setDoubleCadence(Double doubleCadence) {
        this.doubleCadence = doubleCadence;
    }

    public void setElapsed_duration(Double elapsed_duration) {
        this.elapsed_duration = elapsed_duration;
    }

    /**
     * Set the elevation value.
     *
     * @param elevation the value
     */
    public void setElevation(Double elevation) {
        // Stored in the source unit; getElevation converts it under directElevation on each read.
        this.elevation = elevation;
    }

    public void setEndTimestamp(Double endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setFractionalCadence(Double fractionalCadence) {
        this.fractionalCadence = fractionalCadence;
    }

    public void setGpsPoint(LatLng gpsPoint) {
        // Stored only in the transient field, so it is not part of the serialized point.
        this.gpsPoint = gpsPoint;
    }

    public void setGroundContactBalanceLeft(Double directGroundContactBalanceLeft) {
        this.directGroundContactBalanceLeft = directGroundContactBalanceLeft;
    }

    public void setGroundContactTime(Double groundContactTime) {
        this.groundContactTime = groundContactTime;
    }

    public void setHeartRate(Double heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRate_PercentMax(Double heartRate_PercentMax) {
        this.heartRate_PercentMax = heartRate_PercentMax;
    }

    public void setHeartRate_Zone(Double heartRate_Zone) {
        this.heartRate_Zone = heartRate_Zone;
    }

    public void setLeftPedalSmoothness(Double leftPedalSmoothness) {
        this.leftPedalSmoothness = leftPedalSmoothness;
    }

    public void setLeftPlatformCenterOffset(Double leftPlatformCenterOffset) {
        this.leftPlatformCenterOffset = leftPlatformCenterOffset;
    }

    public void setLeftPowerPhaseEnd(Double leftPowerPhaseEnd) {
        this.leftPowerPhaseEnd = leftPowerPhaseEnd;
    }

    public void setLeftPowerPhasePeakEnd(Double leftPowerPhasePeakEnd) {
        this.leftPowerPhasePeakEnd = leftPowerPhasePeakEnd;
    }

    public void setLeftPowerPhasePeakStart(Double leftPowerPhasePeakStart) {
        this.leftPowerPhasePeakStart = leftPowerPhasePeakStart;
    }

    public void setLeftPowerPhaseStart(Double leftPowerPhaseStart) {
        this.leftPowerPhaseStart = leftPowerPhaseStart;
    }

    public void setLeftTorqueEffectiveness(Double leftTorqueEffectiveness) {
        this.leftTorqueEffectiveness = leftTorqueEffectiveness;
    }

    public void setLengthIndex(Double lengthIndex) {
        this.lengthIndex = lengthIndex;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSpeed(Double minSpeed) {
        this.minSpeed = minSpeed;
    }

    /**
     * Setting pace values.
     *
     * @param pace the pace value
     */
    public void setPace(Double pace) {
        // Null and non-positive values are stored unchanged. A positive value is scaled only when
        // the map holds an old-format directPace descriptor whose unit abbreviation is " min /
        // 100m", ignoring case; otherwise it is stored unchanged. The map is fixed at
        // construction, so scaling can only happen for points made with the two-argument
        // constructor.
        if (pace != null && pace > 0) {

            if (measurements.containsKey(ActivityPointMetricKey.directPace)) {
                ActivityMeasurement measurement = measurements.get(ActivityPointMetricKey.directPace);

                // New-format descriptors are trusted to carry the pace as is, so their values are
                // stored without scaling.
                if (measurement.isNewFormat()) {
                    this.pace = pace;
                } else {
                    // The comparison is exact apart from case, so the leading space must match
                    // too. With that abbreviation, 1.5 is stored as 90.0.
                    if (measurements.get(ActivityPointMetricKey.directPace).getOldMeasurement().getUnitAbbr().equalsIgnoreCase(" min / 100m")) {
                        // convert minutes to seconds
                        this.pace = pace * 60;
                    } else {
                        this.pace = pace;
                    }
                }
            } else {
                this.pace = pace;
            }
        } else {
            this.pace = pace;
        }
    }

    public void setPower(Double power) {
        this.power = power;
    }

    public void setPower_zone(Double power_Zone) {
        this.power_Zone = power_Zone;
    }

    public void setRightPedalSmoothness(Double rightPedalSmoothness) {
        this.rightPedalSmoothness = rightPedalSmoothness;
    }

    public void setRightPlatformCenterOffset(Double rightPlatformCenterOffset) {
        this.rightPlatformCenterOffset = rightPlatformCenterOffset;
    }

    public void setRightPowerPhaseEnd(Double rightPowerPhaseEnd) {
        this.rightPowerPhaseEnd = rightPowerPhaseEnd;
    }

    public void setRightPowerPhasePeakEnd(Double rightPowerPhasePeakEnd) {
        this.rightPowerPhasePeakEnd = rightPowerPhasePeakEnd;
    }

    public void setRightPowerPhasePeakStart(Double rightPowerPhasePeakStart) {
        this.rightPowerPhasePeakStart = rightPowerPhasePeakStart;
    }

    public void setRightPowerPhaseStart(Double rightPowerPhaseStart) {
        this.rightPowerPhaseStart = rightPowerPhaseStart;
    }

    public void setRightTorqueEffectiveness(Double rightTorqueEffectiveness) {
        this.rightTorqueEffectiveness = rightTorqueEffectiveness;
    }

    public void setRight_balance(Double right_balance) {
        this.right_balance = right_balance;
    }

    public void setRunCadence(Double runCadence) {
        this.runCadence = runCadence;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public void setStrideLength(Double directStrideLength) {
        // Stored under the directStrideLength field, which getStrideLength and
        // getStrideLengtheDisplay read back.
        this.directStrideLength = directStrideLength;
    }

    public void setStrokeCadence(Double directStrokeCadence) {
        this.directStrokeCadence = directStrokeCadence;
    }

    public void setSumAccumulatedPower(Double sumAccumulatedPower) {
        this.sumAccumulatedPower = sumAccumulatedPower;
    }

    public void setSumEfficiency(Double sumEfficiency) {
        this.sumEfficiency = sumEfficiency;
    }

    public void setSumEnergy(Double sumEnergy) {
        this.sumEnergy = sumEnergy;
    }

    public void setSumStrokes(Double sumStrokes) {
        this.sumStrokes = sumStrokes;
    }

    public void setSum_distance(Double sum_distance) {
        this.sum_distance = sum_distance;
    }

    public void setSum_duration(Double sum_duration) {
        // Stored unchanged; getSum_duration returns it raw, while its Display getter converts it.
        this.sum_duration = sum_duration;
    }

    public void setSum_moving_duration(Double sum_moving_duration) {
        // Stored unchanged, in seconds as getSum_moving_durationDisplay expects.
        this.sum_moving_duration = sum_moving_duration;
    }

    public void setSwimStroke(Double swimStroke) {
        this.swimStroke = swimStroke;
    }

    /**
     * Sets the timestamp value.
     *
     * @param timestamp the timestamp
     */
    public void setTimestamp(String timestamp) {
        // Kept as the raw string. It is parsed only when getTimestamp or getTimestampDisplay is
        // called, so a string that cannot be parsed is not rejected here.
        this.timestamp = timestamp;
    }

    public void setVerticalOscillation(Double verticalOscillation) {
        this.verticalOscillation = verticalOscillation;
    }

    public void setVerticalRatio(Double directVerticalRatio) {
        this.directVerticalRatio = directVerticalRatio;
    }

    public void setWeightedMeanMovingSpeed(Double weightedMeanMovingSpeed) {
        // Stored raw; it is converted on read under the weightedMeanMovingSpeed key.
        this.weightedMeanMovingSpeed = weightedMeanMovingSpeed;
    }
}
