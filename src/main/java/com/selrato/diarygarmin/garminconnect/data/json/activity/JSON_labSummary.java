/*
 * Holds one summary record read from JSON: each @Expose field is a JSON_unitValue, a
 * JSON_unitDateValue or a JSON_totalLengths that Gson fills by field name. Most getters hand back
 * the stored object as it is. The heart-rate and power getters can instead build a new bpm or watt
 * value through a HeartRateConverter or PowerConverter, which exists only after setHrFormat or
 * setPowerFormat has been called with a Context and ActivityType. getStartPoint and getEndPoint
 * prefer a point set by the caller and otherwise build a LatLng from the parsed coordinates. The
 * id, points, formats and converters are private, unexposed state that the caller sets after
 * parsing; the converting getters never overwrite the parsed values.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import android.content.Context;

import com.selrato.diarygarmin.garminconnect.HrFormat;
import com.selrato.diarygarmin.garminconnect.PowerFormat;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitDateValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.zoneDefinitions.HeartRateConverter;
import com.selrato.diarygarmin.zoneDefinitions.PowerConverter;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;

import java.text.DecimalFormat;

/**
 * Declares no constructor, so Gson can create it through the implicit no-argument constructor;
 * that runs every field initializer below, and any key missing from the input leaves its empty
 * placeholder object in place instead of null.
 */
public class JSON_labSummary {
    /**
     * With Gson's default naming, each input key must match the field name exactly, including the
     * leading capital letter, so renaming a field stops it from being filled. Speed, pace,
     * distance, elevation, position, temperature and duration figures start here.
     */
    @Expose
    JSON_unitValue DirectSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue DirectPace = new JSON_unitValue();
    @Expose
    JSON_unitValue DirectElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue DirectDistance = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue MinAirTemperature = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxAirTemperature = new JSON_unitValue();
    /**
     * EndLatitude and EndLongitude feed getEndPoint when no explicit end point has been set;
     * BeginLatitude and BeginLongitude play the same part for getStartPoint.
     */
    @Expose
    JSON_unitValue EndLatitude = new JSON_unitValue();
    @Expose
    JSON_unitValue EndLongitude = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanAirTemperature = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanBikeCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanMovingSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanMovingPace = new JSON_unitValue();
    @Expose
    JSON_unitValue DifferenceElapsedDuration = new JSON_unitValue();
    /**
     * Read through getMaxHeartRate, which may convert it. The stored object itself keeps the
     * parsed value.
     */
    @Expose
    JSON_unitValue MaxHeartRate = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanHeartRate = new JSON_unitValue();
    @Expose
    JSON_unitValue MinSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue MinPace = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxPace = new JSON_unitValue();
    @Expose
    JSON_unitValue SumElapsedDuration = new JSON_unitValue();
    @Expose
    JSON_unitValue MinBikeCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxBikeCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue DifferenceDuration = new JSON_unitValue();
    @Expose
    JSON_unitValue BeginLatitude = new JSON_unitValue();
    @Expose
    JSON_unitValue SumMovingDuration = new JSON_unitValue();
    @Expose
    JSON_unitValue DifferenceMovingDuration = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanPace = new JSON_unitValue();
    @Expose
    JSON_unitValue SumDuration = new JSON_unitValue();
    @Expose
    JSON_unitValue SumDistance = new JSON_unitValue();
    @Expose
    JSON_unitValue BeginLongitude = new JSON_unitValue();
    @Expose
    JSON_unitValue MinHeartRate = new JSON_unitValue();
    @Expose
    JSON_unitValue MinElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue GainElevation = new JSON_unitValue();
    /**
     * The timestamps use JSON_unitDateValue rather than JSON_unitValue, and neither point getter
     * looks at them.
     */
    @Expose
    JSON_unitDateValue BeginTimestamp = new JSON_unitDateValue();
    @Expose
    JSON_unitDateValue EndTimestamp = new JSON_unitDateValue();
    @Expose
    JSON_unitValue LossElevation = new JSON_unitValue();

    /**
     * Cadence, step, stride and other running figures. No getter in this group passes its value
     * through a converter.
     */
    @Expose
    JSON_unitValue MinRunCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue SumEnergy = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxRunCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxDoubleCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRunCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanDoubleCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue SumStep = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanVerticalOscillation = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanGroundContactTime = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanStrideLength = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxFractionalCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanFractionalCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue SumStrokes = new JSON_unitValue();

    /**
     * Power figures. MaxPower, MinPower and WeightedMeanPower can be converted by their getters,
     * while WeightedMeanNormalizedPower, the two balances and SumTotalWork are always returned as
     * parsed.
     */
    @Expose
    JSON_unitValue WeightedMeanPower = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxPower = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanNormalizedPower = new JSON_unitValue();
    @Expose
    JSON_unitValue MinPower = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftBalance = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightBalance = new JSON_unitValue();
    @Expose
    JSON_unitValue SumTotalWork = new JSON_unitValue();

    /**
     * Swim figures, all returned unchanged by their getters.
     */
    @Expose
    JSON_unitValue MinSwolf = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanSwolf = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanEfficiency = new JSON_unitValue();
    @Expose
    JSON_unitValue MinEfficiency = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanStrokes = new JSON_unitValue();
    @Expose
    JSON_unitValue SumNumActiveLengths = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanSwimCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxSwimCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue SumNumLengths = new JSON_unitValue();
    @Expose
    JSON_unitValue DirectSwimStroke = new JSON_unitValue();

    /**
     * A nested object rather than a single unit/value pair. Gson fills it as well, and
     * setTotalLengths can replace it.
     */
    @Expose
    JSON_totalLengths totalLengths = new JSON_totalLengths();
    private int labId;
    /**
     * Points supplied by the caller that take precedence over the parsed coordinates. Null means
     * the point getters fall back to the Begin or End latitude and longitude fields.
     */
    private LatLng startPoint = null, endPoint = null;
    /**
     * With these defaults the heart-rate and power getters return the parsed objects, because the
     * converters are null and neither format asks for conversion.
     */
    private HrFormat hrFormat = HrFormat.HeartRate;
    private PowerFormat powerFormat = PowerFormat.Power;
    /**
     * Created only by setHrFormat and setPowerFormat. While a converter is null, its getters skip
     * the conversion branch entirely.
     */
    private HeartRateConverter heartRateConverter;
    private PowerConverter powerConverter;

    /**
     * Like most getters here, returns the stored reference rather than a copy, so changes made
     * through it alter this summary.
     */
    public JSON_unitValue getBeginLatitude() {
        return BeginLatitude;
    }

    public JSON_unitValue getBeginLongitude() {
        return BeginLongitude;
    }

    public JSON_unitDateValue getBeginTimestamp() {
        return BeginTimestamp;
    }

    public JSON_unitValue getDifferenceDuration() {
        return DifferenceDuration;
    }

    public JSON_unitValue getDifferenceElapsedDuration() {
        return DifferenceElapsedDuration;
    }

    public JSON_unitValue getDifferenceMovingDuration() {
        return DifferenceMovingDuration;
    }

    public JSON_unitValue getDirectDistance() {
        return DirectDistance;
    }

    public JSON_unitValue getDirectElevation() {
        return DirectElevation;
    }

    public JSON_unitValue getDirectPace() {
        return DirectPace;
    }

    public JSON_unitValue getDirectSpeed() {
        return DirectSpeed;
    }

    public JSON_unitValue getDirectSwimStroke() {
        return DirectSwimStroke;
    }

    public JSON_unitValue getEndLatitude() {
        return EndLatitude;
    }

    public JSON_unitValue getEndLongitude() {
        return EndLongitude;
    }

    /**
     * Builds the end point from up to two sources: the explicit point first, then the parsed
     * coordinates, otherwise null.
     */
    public LatLng getEndPoint() {
        // A point given to setEndPoint wins even when the parsed coordinates differ from it.
        if (endPoint != null) {
            return endPoint;
        } else if (EndLatitude.getValue() != 0 && EndLongitude.getValue() != 0) {
            return new LatLng(EndLatitude.getValue(), EndLongitude.getValue());
        } else
            return null;
    }

    public JSON_unitDateValue getEndTimestamp() {
        return EndTimestamp;
    }

    public JSON_unitValue getGainElevation() {
        return GainElevation;
    }

    /**
     * Returns whatever setLabId stored; parsing never sets it.
     */
    public int getLabId() {
        return labId;
    }

    public JSON_unitValue getLossElevation() {
        return LossElevation;
    }

    public JSON_unitValue getMaxAirTemperature() {
        return MaxAirTemperature;
    }

    public JSON_unitValue getMaxBikeCadence() {
        return MaxBikeCadence;
    }

    public JSON_unitValue getMaxDoubleCadence() {
        return MaxDoubleCadence;
    }

    public JSON_unitValue getMaxElevation() {
        return MaxElevation;
    }

    public JSON_unitValue getMaxFractionalCadence() {
        return MaxFractionalCadence;
    }

    /**
     * Returns heart rate in bpm even when the stored number is a percentage or a zone, provided
     * setHrFormat has supplied a converter and a matching format.
     */
    public JSON_unitValue getMaxHeartRate() {
        // Without a converter the format is ignored, and the parsed object comes back unchanged.
        if (heartRateConverter != null){
            // In HeartPercent mode the stored number goes to getHeartRateFromPercent, and the
            // converter's result becomes both the label and the value of a new JSON_unitValue.
            if (hrFormat == HrFormat.HeartPercent) {
                double value = heartRateConverter.getHeartRateFromPercent(MaxHeartRate.getValue());
                // The pattern gives one decimal place and digit grouping, using the default
                // locale's separators. For example, 1234.56 formats as "1,234.6 bpm". A new object
                // is built on each call, so editing it leaves MaxHeartRate untouched.
                DecimalFormat df = new DecimalFormat("#,##0.0");
                return new JSON_unitValue(df.format(value) + " bpm", value);
            } else if (hrFormat == HrFormat.HeartZone) {
                double value = heartRateConverter.getHeartRateFromZone(MaxHeartRate.getValue());
                DecimalFormat df = new DecimalFormat("#,##0.0");
                return new JSON_unitValue(df.format(value) + " bpm", value);
            }
        }
        return MaxHeartRate;
    }

    public JSON_unitValue getMaxPace() {
        return MaxPace;
    }

    /**
     * Only PowerZone triggers conversion. The default Power format returns MaxPower as parsed,
     * even when a converter exists.
     */
    public JSON_unitValue getMaxPower() {
        if (powerConverter != null && powerFormat == PowerFormat.PowerZone) {
            double value = powerConverter.getPowerFromZone(MaxPower.getValue());
            // Uses the same one-decimal grouped pattern as the heart-rate getters, with a watt
            // label. For example, a converter result of 250 becomes "250.0 W".
            DecimalFormat df = new DecimalFormat("#,##0.0");
            return new JSON_unitValue(df.format(value) + " W", value);
        }
        return MaxPower;
    }

    public JSON_unitValue getMaxRunCadence() {
        return MaxRunCadence;
    }

    public JSON_unitValue getMaxSpeed() {
        return MaxSpeed;
    }

    public JSON_unitValue getMaxSwimCadence() {
        return MaxSwimCadence;
    }

    public JSON_unitValue getMinAirTemperature() {
        return MinAirTemperature;
    }

    public JSON_unitValue getMinBikeCadence() {
        return MinBikeCadence;
    }

    public JSON_unitValue getMinEfficiency() {
        return MinEfficiency;
    }

    public JSON_unitValue getMinElevation() {
        return MinElevation;
    }

    /**
     * Follows the same logic as getMaxHeartRate, applied to MinHeartRate: the same two conversion
     * modes, the same bpm label and the same raw fallback.
     */
    public JSON_unitValue getMinHeartRate() {
        if (heartRateConverter != null){
            if (hrFormat == HrFormat.HeartPercent) {
                double value = heartRateConverter.getHeartRateFromPercent(MinHeartRate.getValue());
                DecimalFormat df = new DecimalFormat("#,##0.0");
                return new JSON_unitValue(df.format(value) + " bpm", value);
            } else if (hrFormat == HrFormat.HeartZone) {
                double value = heartRateConverter.getHeartRateFromZone(MinHeartRate.getValue());
                DecimalFormat df = new DecimalFormat("#,##0.0");
                return new JSON_unitValue(df.format(value) + " bpm", value);
            }
        }
        return MinHeartRate;
    }

    public JSON_unitValue getMinPace() {
        return MinPace;
    }

    /**
     * Follows the same logic as getMaxPower, applied to MinPower: conversion happens only with a
     * converter present and the PowerZone format.
     */
    public JSON_unitValue getMinPower() {
        if (powerConverter != null && powerFormat == PowerFormat.PowerZone) {
            double value = powerConverter.getPowerFromZone(MinPower.getValue());
            DecimalFormat df = new DecimalFormat("#,##0.0");
            return new JSON_unitValue(df.format(value) + " W", value);
        }
        return MinPower;
    }

    public JSON_unitValue getMinRunCadence() {
        return MinRunCadence;
    }

    public JSON_unitValue getMinSpeed() {
        return MinSpeed;
    }

    public JSON_unitValue getMinSwolf() {
        return MinSwolf;
    }

    /**
     * Follows the same rule as getEndPoint. It uses the point from setStartPoint, otherwise the
     * Begin coordinates, and returns null when either coordinate is 0.
     */
    public LatLng getStartPoint() {
        if (startPoint != null) {
            return startPoint;
        } else if (BeginLatitude.getValue() != 0 && BeginLongitude.getValue() != 0) {
            return new LatLng(BeginLatitude.getValue(), BeginLongitude.getValue());
        } else
            return null;
    }

    public JSON_unitValue getSumDistance() {
        return SumDistance;
    }

    public JSON_unitValue getSumDuration() {
        return SumDuration;
    }

    public JSON_unitValue getSumElapsedDuration() {
        return SumElapsedDuration;
    }

    public JSON_unitValue getSumEnergy() {
        return SumEnergy;
    }

    public JSON_unitValue getSumMovingDuration() {
        return SumMovingDuration;
    }

    public JSON_unitValue getSumNumActiveLengths() {
        return SumNumActiveLengths;
    }

    public JSON_unitValue getSumNumLengths() {
        return SumNumLengths;
    }

    public JSON_unitValue getSumStep() {
        return SumStep;
    }

    public JSON_unitValue getSumStrokes() {
        return SumStrokes;
    }

    public JSON_unitValue getSumTotalWork() {
        return SumTotalWork;
    }

    /**
     * Returns the stored nested object directly. It is null only if setTotalLengths stored null.
     */
    public JSON_totalLengths getTotalLengths() {
        return totalLengths;
    }

    public JSON_unitValue getWeightedMeanAirTemperature() {
        return WeightedMeanAirTemperature;
    }

    public JSON_unitValue getWeightedMeanBikeCadence() {
        return WeightedMeanBikeCadence;
    }

    public JSON_unitValue getWeightedMeanDoubleCadence() {
        return WeightedMeanDoubleCadence;
    }

    public JSON_unitValue getWeightedMeanEfficiency() {
        return WeightedMeanEfficiency;
    }

    public JSON_unitValue getWeightedMeanFractionalCadence() {
        return WeightedMeanFractionalCadence;
    }

    public JSON_unitValue getWeightedMeanGroundContactTime() {
        return WeightedMeanGroundContactTime;
    }

    /**
     * The third heart-rate getter. It converts WeightedMeanHeartRate by the same percent or zone
     * rules and returns the parsed object otherwise.
     */
    public JSON_unitValue getWeightedMeanHeartRate() {
        if (heartRateConverter != null){
            if (hrFormat == HrFormat.HeartPercent) {
                double value = heartRateConverter.getHeartRateFromPercent(WeightedMeanHeartRate.getValue());
                DecimalFormat df = new DecimalFormat("#,##0.0");
                return new JSON_unitValue(df.format(value) + " bpm", value);
            } else if (hrFormat == HrFormat.HeartZone) {
                double value = heartRateConverter.getHeartRateFromZone(WeightedMeanHeartRate.getValue());
                DecimalFormat df = new DecimalFormat("#,##0.0");
                return new JSON_unitValue(df.format(value) + " bpm", value);
            }
        }
        return WeightedMeanHeartRate;
    }

    public JSON_unitValue getWeightedMeanLeftBalance() {
        return WeightedMeanLeftBalance;
    }

    public JSON_unitValue getWeightedMeanMovingPace() {
        return WeightedMeanMovingPace;
    }

    public JSON_unitValue getWeightedMeanMovingSpeed() {
        return WeightedMeanMovingSpeed;
    }

    public JSON_unitValue getWeightedMeanNormalizedPower() {
        return WeightedMeanNormalizedPower;
    }

    public JSON_unitValue getWeightedMeanPace() {
        return WeightedMeanPace;
    }

    public JSON_unitValue getWeightedMeanPower() {
        // Converts under the same condition as getMaxPower and returns WeightedMeanPower unchanged
        // otherwise.
        if (powerConverter != null && powerFormat == PowerFormat.PowerZone) {
            double value = powerConverter.getPowerFromZone(WeightedMeanPower.getValue());
            // This pattern has no grouping. For example, 1234.56 becomes "1234.6 W" here, while
            // getMaxPower would show "1,234.6 W".
            DecimalFormat df = new DecimalFormat("0.0");
            return new JSON_unitValue(df.format(value) + " W", value);
        }
        return WeightedMeanPower;
    }

    public JSON_unitValue getWeightedMeanRightBalance() {
        return WeightedMeanRightBalance;
    }

    public JSON_unitValue getWeightedMeanRunCadence() {
        return WeightedMeanRunCadence;
    }

    public JSON_unitValue getWeightedMeanSpeed() {
        return WeightedMeanSpeed;
    }

    public JSON_unitValue getWeightedMeanStrideLength() {
        return WeightedMeanStrideLength;
    }

    public JSON_unitValue getWeightedMeanStrokes() {
        return WeightedMeanStrokes;
    }

    public JSON_unitValue getWeightedMeanSwimCadence() {
        return WeightedMeanSwimCadence;
    }

    public JSON_unitValue getWeightedMeanSwolf() {
        return WeightedMeanSwolf;
    }

    public JSON_unitValue getWeightedMeanVerticalOscillation() {
        return WeightedMeanVerticalOscillation;
    }

    /**
     * Changes what getStartPoint builds only while no explicit start point is set.
     */
    public void setBeginLatitude(JSON_unitValue beginLatitude) {
        BeginLatitude = beginLatitude;
    }

    public void setBeginLongitude(JSON_unitValue beginLongitude) {
        BeginLongitude = beginLongitude;
    }

    public void setBeginTimestamp(JSON_unitDateValue beginTimestamp) {
        BeginTimestamp = beginTimestamp;
    }

    public void setDifferenceDuration(JSON_unitValue differenceDuration) {
        DifferenceDuration = differenceDuration;
    }

    public void setDifferenceElapsedDuration(JSON_unitValue differenceElapsedDuration) {
        DifferenceElapsedDuration = differenceElapsedDuration;
    }

    public void setDifferenceMovingDuration(JSON_unitValue differenceMovingDuration) {
        DifferenceMovingDuration = differenceMovingDuration;
    }

    public void setDirectDistance(JSON_unitValue directDistance) {
        DirectDistance = directDistance;
    }

    public void setDirectElevation(JSON_unitValue directElevation) {
        DirectElevation = directElevation;
    }

    public void setDirectPace(JSON_unitValue directPace) {
        DirectPace = directPace;
    }

    public void setDirectSpeed(JSON_unitValue directSpeed) {
        DirectSpeed = directSpeed;
    }

    public void setDirectSwimStroke(JSON_unitValue directSwimStroke) {
        DirectSwimStroke = directSwimStroke;
    }

    /**
     * Changes what getEndPoint builds only while setEndPoint has not supplied a point.
     */
    public void setEndLatitude(JSON_unitValue endLatitude) {
        EndLatitude = endLatitude;
    }

    public void setEndLongitude(JSON_unitValue endLongitude) {
        EndLongitude = endLongitude;
    }

    /**
     * Passing null restores the fallback to EndLatitude and EndLongitude.
     */
    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public void setEndTimestamp(JSON_unitDateValue endTimestamp) {
        EndTimestamp = endTimestamp;
    }

    public void setGainElevation(JSON_unitValue gainElevation) {
        GainElevation = gainElevation;
    }

    /**
     * Stores the format and always builds a new HeartRateConverter from the context and activity
     * type, replacing any earlier one. It must be called before the heart-rate getters for
     * conversion to take effect. Passing HrFormat.HeartRate still creates a converter, but the
     * getters then return the raw values.
     */
    public void setHrFormat(HrFormat hrFormat, Context context, ActivityType activityType) {
        this.hrFormat = hrFormat;
        this.heartRateConverter = new HeartRateConverter(context, activityType);
    }

    /**
     * The only way the id changes. The value is kept as given, with no range check.
     */
    public void setLabId(int labId) {
        this.labId = labId;
    }

    public void setLossElevation(JSON_unitValue lossElevation) {
        LossElevation = lossElevation;
    }

    public void setMaxAirTemperature(JSON_unitValue maxAirTemperature) {
        MaxAirTemperature = maxAirTemperature;
    }

    public void setMaxBikeCadence(JSON_unitValue maxBikeCadence) {
        MaxBikeCadence = maxBikeCadence;
    }

    public void setMaxDoubleCadence(JSON_unitValue maxDoubleCadence) {
        MaxDoubleCadence = maxDoubleCadence;
    }

    public void setMaxElevation(JSON_unitValue maxElevation) {
        MaxElevation = maxElevation;
    }

    public void setMaxFractionalCadence(JSON_unitValue maxFractionalCadence) {
        MaxFractionalCadence = maxFractionalCadence;
    }

    /**
     * Replaces the parsed object. getMaxHeartRate may still convert the new value while a percent
     * or zone format is active.
     */
    public void setMaxHeartRate(JSON_unitValue maxHeartRate) {
        MaxHeartRate = maxHeartRate;
    }

    public void setMaxPace(JSON_unitValue maxPace) {
        MaxPace = maxPace;
    }

    /**
     * Replaces the parsed object. getMaxPower may still convert it while PowerZone is active.
     */
    public void setMaxPower(JSON_unitValue maxPower) {
        MaxPower = maxPower;
    }

    public void setMaxRunCadence(JSON_unitValue maxRunCadence) {
        MaxRunCadence = maxRunCadence;
    }

    public void setMaxSpeed(JSON_unitValue maxSpeed) {
        MaxSpeed = maxSpeed;
    }

    public void setMaxSwimCadence(JSON_unitValue maxSwimCadence) {
        MaxSwimCadence = maxSwimCadence;
    }

    public void setMinAirTemperature(JSON_unitValue minAirTemperature) {
        MinAirTemperature = minAirTemperature;
    }

    public void setMinBikeCadence(JSON_unitValue minBikeCadence) {
        MinBikeCadence = minBikeCadence;
    }

    public void setMinEfficiency(JSON_unitValue minEfficiency) {
        MinEfficiency = minEfficiency;
    }

    public void setMinElevation(JSON_unitValue minElevation) {
        MinElevation = minElevation;
    }

    /**
     * Replaces the parsed object. getMinHeartRate reads it under the same conversion rules.
     */
    public void setMinHeartRate(JSON_unitValue minHeartRate) {
        MinHeartRate = minHeartRate;
    }

    public void setMinPace(JSON_unitValue minPace) {
        MinPace = minPace;
    }

    /**
     * Replaces the parsed object. getMinPower reads it under the same conversion rules.
     */
    public void setMinPower(JSON_unitValue minPower) {
        MinPower = minPower;
    }

    public void setMinRunCadence(JSON_unitValue minRunCadence) {
        MinRunCadence = minRunCadence;
    }

    public void setMinSpeed(JSON_unitValue minSpeed) {
        MinSpeed = minSpeed;
    }

    public void setMinSwolf(JSON_unitValue minSwolf) {
        MinSwolf = minSwolf;
    }

    /**
     * Stores the format and always builds a new PowerConverter from the context and activity type,
     * replacing any earlier one. Only PowerZone changes what the power getters return; with the
     * default Power format the converter is created but unused.
     */
    public void setPowerFormat(PowerFormat powerFormat, Context context, ActivityType activityType) {
        this.powerFormat = powerFormat;
        this.powerConverter = new PowerConverter(context, activityType);
    }

    /**
     * Passing null restores the fallback to BeginLatitude and BeginLongitude.
     */
    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public void setSumDistance(JSON_unitValue sumDistance) {
        SumDistance = sumDistance;
    }

    public void setSumDuration(JSON_unitValue sumDuration) {
        SumDuration = sumDuration;
    }

    public void setSumElapsedDuration(JSON_unitValue sumElapsedDuration) {
        SumElapsedDuration = sumElapsedDuration;
    }

    public void setSumEnergy(JSON_unitValue sumEnergy) {
        SumEnergy = sumEnergy;
    }

    public void setSumMovingDuration(JSON_unitValue sumMovingDuration) {
        SumMovingDuration = sumMovingDuration;
    }

    public void setSumNumActiveLengths(JSON_unitValue sumNumActiveLengths) {
        SumNumActiveLengths = sumNumActiveLengths;
    }

    public void setSumNumLengths(JSON_unitValue sumNumLengths) {
        SumNumLengths = sumNumLengths;
    }

    public void setSumStep(JSON_unitValue sumStep) {
        SumStep = sumStep;
    }

    public void setSumStrokes(JSON_unitValue sumStrokes) {
        SumStrokes = sumStrokes;
    }

    public void setSumTotalWork(JSON_unitValue sumTotalWork) {
        SumTotalWork = sumTotalWork;
    }

    /**
     * Accepts null. getTotalLengths then returns null instead of the initial empty object.
     */
    public void setTotalLengths(JSON_totalLengths totalLengths) {
        this.totalLengths = totalLengths;
    }

    public void setWeightedMeanAirTemperature(JSON_unitValue weightedMeanAirTemperature) {
        WeightedMeanAirTemperature = weightedMeanAirTemperature;
    }

    public void setWeightedMeanBikeCadence(JSON_unitValue weightedMeanBikeCadence) {
        WeightedMeanBikeCadence = weightedMeanBikeCadence;
    }

    public void setWeightedMeanDoubleCadence(JSON_unitValue weightedMeanDoubleCadence) {
        WeightedMeanDoubleCadence = weightedMeanDoubleCadence;
    }

    public void setWeightedMeanEfficiency(JSON_unitValue weightedMeanEfficiency) {
        WeightedMeanEfficiency = weightedMeanEfficiency;
    }

    public void setWeightedMeanFractionalCadence(JSON_unitValue weightedMeanFractionalCadence) {
        WeightedMeanFractionalCadence = weightedMeanFractionalCadence;
    }

    public void setWeightedMeanGroundContactTime(JSON_unitValue weightedMeanGroundContactTime) {
        WeightedMeanGroundContactTime = weightedMeanGroundContactTime;
    }

    /**
     * Replaces the parsed object. getWeightedMeanHeartRate may still convert it while a percent or
     * zone format is active.
     */
    public void setWeightedMeanHeartRate(JSON_unitValue weightedMeanHeartRate) {
        WeightedMeanHeartRate = weightedMeanHeartRate;
    }

    public void setWeightedMeanLeftBalance(JSON_unitValue weightedMeanLeftBalance) {
        WeightedMeanLeftBalance = weightedMeanLeftBalance;
    }

    public void setWeightedMeanMovingPace(JSON_unitValue weightedMeanMovingPace) {
        WeightedMeanMovingPace = weightedMeanMovingPace;
    }

    public void setWeightedMeanMovingSpeed(JSON_unitValue weightedMeanMovingSpeed) {
        WeightedMeanMovingSpeed = weightedMeanMovingSpeed;
    }

    public void setWeightedMeanNormalizedPower(JSON_unitValue weightedMeanNormalizedPower) {
        WeightedMeanNormalizedPower = weightedMeanNormalizedPower;
    }

    public void setWeightedMeanPace(JSON_unitValue weightedMeanPace) {
        WeightedMeanPace = weightedMeanPace;
    }

    /**
     * Replaces the parsed object. getWeightedMeanPower may still convert it while PowerZone is
     * active.
     */
    public void setWeightedMeanPower(JSON_unitValue weightedMeanPower) {
        WeightedMeanPower = weightedMeanPower;
    }

    public void setWeightedMeanRightBalance(JSON_unitValue weightedMeanRightBalance) {
        WeightedMeanRightBalance = weightedMeanRightBalance;
    }

    public void setWeightedMeanRunCadence(JSON_unitValue weightedMeanRunCadence) {
        WeightedMeanRunCadence = weightedMeanRunCadence;
    }

    public void setWeightedMeanSpeed(JSON_unitValue weightedMeanSpeed) {
        WeightedMeanSpeed = weightedMeanSpeed;
    }

    public void setWeightedMeanStrideLength(JSON_unitValue weightedMeanStrideLength) {
        WeightedMeanStrideLength = weightedMeanStrideLength;
    }

    public void setWeightedMeanStrokes(JSON_unitValue weightedMeanStrokes) {
        WeightedMeanStrokes = weightedMeanStrokes;
    }

    public void setWeightedMeanSwimCadence(JSON_unitValue weightedMeanSwimCadence) {
        WeightedMeanSwimCadence = weightedMeanSwimCadence;
    }

    public void setWeightedMeanSwolf(JSON_unitValue weightedMeanSwolf) {
        WeightedMeanSwolf = weightedMeanSwolf;
    }

    public void setWeightedMeanVerticalOscillation(JSON_unitValue weightedMeanVerticalOscillation) {
        WeightedMeanVerticalOscillation = weightedMeanVerticalOscillation;
    }
}
