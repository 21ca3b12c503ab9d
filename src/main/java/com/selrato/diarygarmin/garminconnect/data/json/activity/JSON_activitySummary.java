/*
 * Holds the summary block of one activity as parsed from JSON. Each measure is a unit-and-value
 * object, begin and end times use a date-bearing variant, and heart rate and power use a zone
 * variant that carries several alternative parts. Most getters hand back the stored object
 * unchanged. The heart-rate and power getters instead choose a part: a bpm, watt or percent-of-max
 * part when its unit abbreviation is non-empty, otherwise the outer value. The zone getters fall
 * back one step further, to the zones part of a newly built zone value. getHrFormat and
 * getPowerFormat read only the outer unit of the weighted-mean heart rate and power to report
 * which form those values take.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import com.selrato.diarygarmin.garminconnect.HrFormat;
import com.selrato.diarygarmin.garminconnect.PowerFormat;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitDateValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_zone_unitValue;
import com.google.gson.annotations.Expose;

/**
 * Every field starts as a newly built object, so the plain getters return non-null objects until a
 * setter stores null. When Gson builds this class through its implicit no-argument constructor,
 * fields whose keys are absent from the JSON keep these defaults.
 */
public class JSON_activitySummary {
    @Expose
    JSON_unitValue SumDuration = new JSON_unitValue();
    @Expose
    JSON_unitValue SumDistance = new JSON_unitValue();
    @Expose
    JSON_unitValue SumMovingDuration = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanMovingSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue MinSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue LossElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue GainElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue MinElevation = new JSON_unitValue();
    /**
     * Zone variant: besides its own unit and value it carries parts reached by getBpm,
     * getPercentMax and getZones. The heart-rate getters choose among these parts, while
     * getHrFormat looks only at the outer unit.
     */
    @Expose
    JSON_zone_unitValue WeightedMeanHeartRate = new JSON_zone_unitValue();
    @Expose
    JSON_zone_unitValue MaxHeartRate = new JSON_zone_unitValue();
    @Expose
    JSON_zone_unitValue MinHeartRate = new JSON_zone_unitValue();
    @Expose
    JSON_unitValue SumEnergy = new JSON_unitValue();
    /**
     * Begin and end timestamps use the date-bearing variant, and their getters and setters take
     * and return that type rather than the plain unit value.
     */
    @Expose
    JSON_unitDateValue BeginTimestamp = new JSON_unitDateValue();
    @Expose
    JSON_unitDateValue EndTimestamp = new JSON_unitDateValue();
    @Expose
    JSON_unitValue BeginLatitude = new JSON_unitValue();
    @Expose
    JSON_unitValue BeginLongitude = new JSON_unitValue();
    @Expose
    JSON_unitValue EndLongitude = new JSON_unitValue();
    @Expose
    JSON_unitValue EndLatitude = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanAirTemperature = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxAirTemperature = new JSON_unitValue();
    @Expose
    JSON_unitValue MinAirTemperature = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanBikeCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanPace = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxPace = new JSON_unitValue();
    @Expose
    JSON_unitValue MinPace = new JSON_unitValue();
    @Expose
    JSON_unitValue MinRunCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxDoubleCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxRunCadence = new JSON_unitValue();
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
    JSON_unitValue SumTrainingEffect = new JSON_unitValue();
    @Expose
    JSON_unitValue DirectVO2Max = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxBikeCadence = new JSON_unitValue();
    /**
     * WeightedMeanPower, ThresholdPower, MaxPower and MinPower are zone variants, each read
     * through a watt-part getter and a zone getter. WeightedMeanPower's outer unit also decides
     * getPowerFormat.
     */
    @Expose
    JSON_zone_unitValue WeightedMeanPower = new JSON_zone_unitValue();
    @Expose
    JSON_zone_unitValue ThresholdPower = new JSON_zone_unitValue();
    @Expose
    JSON_zone_unitValue MaxPower = new JSON_zone_unitValue();
    @Expose
    JSON_unitValue WeightedMeanNormalizedPower = new JSON_unitValue();
    @Expose
    JSON_unitValue SumTrainingStressScore = new JSON_unitValue();
    @Expose
    JSON_zone_unitValue MinPower = new JSON_zone_unitValue();
    @Expose
    JSON_unitValue EndPowerTwentyMinutesTime = new JSON_unitValue();
    @Expose
    JSON_unitValue BeginPowerTwentyMinutesTimerTime = new JSON_unitValue();
    @Expose
    JSON_unitValue EndPowerTwentyMinutesTimerTime = new JSON_unitValue();
    @Expose
    JSON_unitValue BeginPowerTwentyMinutesDistance = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxPowerTwentyMinutes = new JSON_unitValue();
    @Expose
    JSON_unitValue BeginPowerTwentyMinutesTime = new JSON_unitValue();
    @Expose
    JSON_unitValue SumIntensityFactor = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftBalance = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightBalance = new JSON_unitValue();
    @Expose
    JSON_unitValue SumTotalWork = new JSON_unitValue();
    @Expose
    JSON_unitValue SumStrokes = new JSON_unitValue();
    @Expose
    JSON_unitValue MinSwolf = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanSwolf = new JSON_unitValue();
    @Expose
    JSON_unitValue SumPoolLength = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanEfficiency = new JSON_unitValue();
    @Expose
    JSON_unitValue MinEfficiency = new JSON_unitValue();
    @Expose
    JSON_unitValue MinStrokes = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanStrokes = new JSON_unitValue();
    @Expose
    JSON_unitValue SumElapsedDuration = new JSON_unitValue();
    @Expose
    JSON_unitValue SumNumActiveLengths = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanSwimCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxSwimCadence = new JSON_unitValue();
    @Expose
    JSON_unitValue SumNumLengths = new JSON_unitValue();
    /**
     * From here to the last field there are no getters or setters in this class. Gson fills such
     * fields by reflection, and code in the same package can reach them directly because they are
     * package-private.
     */
    @Expose
    JSON_unitValue GainUncorrectedElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue GainCorrectedElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue LossUncorrectedElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanMovingPace = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPowerPhaseEnd = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPowerPhaseStart = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPowerPhasePeakEnd = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxCorrectedElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue MinCorrectedElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxUncorrectedElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPowerPhasePeakStart = new JSON_unitValue();
    @Expose
    JSON_unitValue MinUncorrectedElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue LossCorrectedElevation = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPowerPhaseArcCenter = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPowerPhaseArcLength = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPedalSmoothness = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPowerPhasePeakArcLength = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPedalSmoothness = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPowerPhasePeakArcCenter = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftTorqueEffectiveness = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanLeftPlatformCenterOffset = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightTorqueEffectiveness = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPowerPhaseStart = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPowerPhaseEnd = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPowerPhaseArcLength = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPowerPhaseArcCenter = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPowerPhasePeakStart = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPowerPhasePeakEnd = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPowerPhasePeakArcLength = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPowerPhasePeakArcCenter = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanRightPlatformCenterOffset = new JSON_unitValue();

    /**
     * Plain getters return the stored object itself, not a copy, so a caller that changes it
     * changes this summary. The same holds for every other one-line getter below.
     */
    public JSON_unitValue getBeginLatitude() {
        return BeginLatitude;
    }

    public JSON_unitValue getBeginLongitude() {
        return BeginLongitude;
    }

    public JSON_unitValue getBeginPowerTwentyMinutesDistance() {
        return BeginPowerTwentyMinutesDistance;
    }

    public JSON_unitValue getBeginPowerTwentyMinutesTime() {
        return BeginPowerTwentyMinutesTime;
    }

    public JSON_unitValue getBeginPowerTwentyMinutesTimerTime() {
        return BeginPowerTwentyMinutesTimerTime;
    }

    public JSON_unitDateValue getBeginTimestamp() {
        return BeginTimestamp;
    }

    public JSON_unitValue getDirectVO2Max() {
        return DirectVO2Max;
    }

    public JSON_unitValue getEndLatitude() {
        return EndLatitude;
    }

    public JSON_unitValue getEndLongitude() {
        return EndLongitude;
    }

    public JSON_unitValue getEndPowerTwentyMinutesTime() {
        return EndPowerTwentyMinutesTime;
    }

    public JSON_unitValue getEndPowerTwentyMinutesTimerTime() {
        return EndPowerTwentyMinutesTimerTime;
    }

    public JSON_unitDateValue getEndTimestamp() {
        return EndTimestamp;
    }

    public JSON_unitValue getGainElevation() {
        return GainElevation;
    }

    /**
     * Maps the weighted-mean heart-rate unit to a display format. E.g. "BPM" gives HeartRate and
     * "Z" gives HeartZone, since both tests ignore case, while "%max" gives HeartPercent. The min
     * and max heart-rate fields are never consulted.
     */
    public HrFormat getHrFormat() {
        // A setter can store null here, and the unit may be missing. A null field or unit, and any
        // unit not matched below, fall through to HeartRate.
        if (WeightedMeanHeartRate != null && WeightedMeanHeartRate.getUnitAbbr() != null) {
            if (WeightedMeanHeartRate.getUnitAbbr().equalsIgnoreCase("bpm")) {
                return HrFormat.HeartRate;
            }
            else if (WeightedMeanHeartRate.getUnitAbbr().equalsIgnoreCase("z")) {
                return HrFormat.HeartZone;
            }
            else if (WeightedMeanHeartRate.getUnitAbbr().startsWith("%")) {
                // The prefix test is case-sensitive and matches any unit starting with '%',
                // including a bare "%". It runs only after both exact matches fail.
                return HrFormat.HeartPercent;
            }
        }
        return HrFormat.HeartRate;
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
     * Prefers the percent-of-max part only when its unit abbreviation is non-empty; otherwise it
     * returns MaxHeartRate itself, whatever its outer unit. E.g. a percent part with unit "%" is
     * returned, but one with unit "" or null falls back to the whole value. Nothing here checks
     * MaxHeartRate or its percent part for null, so both must be set.
     */
    public JSON_unitValue getMaxHeartPercentMax() {
        if (MaxHeartRate.getPercentMax().getUnitAbbr() == null || MaxHeartRate.getPercentMax().getUnitAbbr().isEmpty()) {
            return MaxHeartRate;
        }
        else {
            return MaxHeartRate.getPercentMax();
        }
    }

    /**
     * Same choice using the bpm part: it wins only when its unit is non-empty. A heart rate that
     * arrived as a plain outer value therefore still yields that value instead of an empty bpm
     * part.
     */
    public JSON_unitValue getMaxHeartRate() {
        if (MaxHeartRate.getBpm().getUnitAbbr() == null || MaxHeartRate.getBpm().getUnitAbbr().isEmpty()) {
            return MaxHeartRate;
        }
        else {
            return MaxHeartRate.getBpm();
        }
    }

    /**
     * Three-way fallback: the zones part if its unit is non-empty, else MaxHeartRate itself if its
     * own unit is non-empty, else the zones part of a newly built zone value. E.g. zones unit ""
     * with outer unit "bpm" returns MaxHeartRate, so callers must check the unit of the result
     * rather than assume zones.
     */
    public JSON_unitValue getMaxHeartRateZone() {
        if (MaxHeartRate.getZones().getUnitAbbr() == null || MaxHeartRate.getZones().getUnitAbbr().isEmpty()) {
            if (MaxHeartRate.getUnitAbbr() == null || MaxHeartRate.getUnitAbbr().isEmpty()) {
                // A new object is built on each call, so writing into the result changes nothing
                // in this summary, and two calls never return the same instance.
                return new JSON_zone_unitValue().getZones();
            }
            else {
                return MaxHeartRate;
            }
        }
        else {
            return MaxHeartRate.getZones();
        }
    }

    public JSON_unitValue getMaxPace() {
        return MaxPace;
    }

    /**
     * Returns the watt part when its unit is non-empty, e.g. "W", otherwise the whole MaxPower.
     * Like the heart-rate getters, it dereferences MaxPower and its watt part without a null
     * check.
     */
    public JSON_unitValue getMaxPower() {
        if (MaxPower.getWatt().getUnitAbbr() == null || MaxPower.getWatt().getUnitAbbr().isEmpty()) {
            return MaxPower;
        }
        else {
            return MaxPower.getWatt();
        }
    }

    public JSON_unitValue getMaxPowerTwentyMinutes() {
        return MaxPowerTwentyMinutes;
    }

    /**
     * Same fallback order as getMaxHeartRateZone, applied to MaxPower: zones part, then outer
     * value, then a fresh zones part.
     */
    public JSON_unitValue getMaxPowerZone() {
        if (MaxPower.getZones().getUnitAbbr() == null || MaxPower.getZones().getUnitAbbr().isEmpty()) {
            if (MaxPower.getUnitAbbr() == null || MaxPower.getUnitAbbr().isEmpty()) {
                return new JSON_zone_unitValue().getZones();
            }
            else {
                return MaxPower;
            }
        }
        else {
            return MaxPower.getZones();
        }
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

    public JSON_unitValue getMinEfficiency() {
        return MinEfficiency;
    }

    public JSON_unitValue getMinElevation() {
        return MinElevation;
    }

    /**
     * Min counterpart of getMaxHeartPercentMax; it reads MinHeartRate only.
     */
    public JSON_unitValue getMinHeartPercentMax() {
        if (MinHeartRate.getPercentMax().getUnitAbbr() == null || MinHeartRate.getPercentMax().getUnitAbbr().isEmpty()) {
            return MinHeartRate;
        }
        else {
            return MinHeartRate.getPercentMax();
        }
    }

    /**
     * Returns the bpm part of MinHeartRate when that part has a non-empty unit, otherwise
     * MinHeartRate itself.
     */
    public JSON_unitValue getMinHeartRate() {
        if (MinHeartRate.getBpm().getUnitAbbr() == null || MinHeartRate.getBpm().getUnitAbbr().isEmpty()) {
            return MinHeartRate;
        }
        else {
            return MinHeartRate.getBpm();
        }
    }

    /**
     * Same fallback order as getMaxHeartRateZone, applied to MinHeartRate: zones part, then outer
     * value, then a fresh zones part.
     */
    public JSON_unitValue getMinHeartRateZone() {
        if (MinHeartRate.getZones().getUnitAbbr() == null || MinHeartRate.getZones().getUnitAbbr().isEmpty()) {
            if (MinHeartRate.getUnitAbbr() == null || MinHeartRate.getUnitAbbr().isEmpty()) {
                return new JSON_zone_unitValue().getZones();
            }
            else {
                return MinHeartRate;
            }
        }
        else {
            return MinHeartRate.getZones();
        }
    }

    public JSON_unitValue getMinPace() {
        return MinPace;
    }

    /**
     * Returns the watt part of MinPower when its unit is non-empty, otherwise MinPower itself.
     */
    public JSON_unitValue getMinPower() {
        if (MinPower.getWatt().getUnitAbbr() == null || MinPower.getWatt().getUnitAbbr().isEmpty()) {
            return MinPower;
        }
        else {
            return MinPower.getWatt();
        }
    }

    /**
     * Zones part, then outer MinPower, then a fresh zones part, each step taken only when the
     * previous candidate has a null or empty unit.
     */
    public JSON_unitValue getMinPowerZone() {
        if (MinPower.getZones().getUnitAbbr() == null || MinPower.getZones().getUnitAbbr().isEmpty()) {
            if (MinPower.getUnitAbbr() == null || MinPower.getUnitAbbr().isEmpty()) {
                return new JSON_zone_unitValue().getZones();
            }
            else {
                return MinPower;
            }
        }
        else {
            return MinPower.getZones();
        }
    }

    public JSON_unitValue getMinRunCadence() {
        return MinRunCadence;
    }

    public JSON_unitValue getMinSpeed() {
        return MinSpeed;
    }

    public JSON_unitValue getMinStrokes() {
        return MinStrokes;
    }

    public JSON_unitValue getMinSwolf() {
        return MinSwolf;
    }

    /**
     * Works like getHrFormat, but for power. "W" or "z" in any case picks Power or PowerZone.
     * Anything else, including a null field or unit, gives Power, and there is no percent format.
     */
    public PowerFormat getPowerFormat() {
        // Unlike the value getters, this one checks the field for null, so it returns Power rather
        // than throwing after setWeightedMeanPower(null). E.g. unit "w" gives Power, "Z" gives
        // PowerZone, and "%" gives Power.
        if (WeightedMeanPower != null && WeightedMeanPower.getUnitAbbr() != null) {
            if (WeightedMeanPower.getUnitAbbr().equalsIgnoreCase("W")) {
                return PowerFormat.Power;
            }
            else if (WeightedMeanPower.getUnitAbbr().equalsIgnoreCase("z")) {
                return PowerFormat.PowerZone;
            }
        }
        return PowerFormat.Power;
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

    public JSON_unitValue getSumIntensityFactor() {
        return SumIntensityFactor;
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

    public JSON_unitValue getSumPoolLength() {
        return SumPoolLength;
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

    public JSON_unitValue getSumTrainingEffect() {
        return SumTrainingEffect;
    }

    public JSON_unitValue getSumTrainingStressScore() {
        return SumTrainingStressScore;
    }

    /**
     * ThresholdPower follows the same pattern as the other power fields: the watt part when its
     * unit is non-empty, else the whole threshold value.
     */
    public JSON_unitValue getThresholdPower() {
        if (ThresholdPower.getWatt().getUnitAbbr() == null || ThresholdPower.getWatt().getUnitAbbr().isEmpty()) {
            return ThresholdPower;
        }
        else {
            return ThresholdPower.getWatt();
        }
    }

    /**
     * Same three-way fallback as the other zone getters, applied to ThresholdPower: zones part,
     * then outer value, then a fresh zones part.
     */
    public JSON_unitValue getThresholdPowerZone() {
        if (ThresholdPower.getZones().getUnitAbbr() == null || ThresholdPower.getZones().getUnitAbbr().isEmpty()) {
            if (ThresholdPower.getUnitAbbr() == null || ThresholdPower.getUnitAbbr().isEmpty()) {
                return new JSON_zone_unitValue().getZones();
            }
            else {
                return ThresholdPower;
            }
        }
        else {
            return ThresholdPower.getZones();
        }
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
     * Reads the same field as getHrFormat. When that method reports HeartPercent, the outer unit
     * starts with '%', and this getter returns the percent part if that part has a unit, else the
     * outer value.
     */
    public JSON_unitValue getWeightedMeanHeartPercentMax() {
        if (WeightedMeanHeartRate.getPercentMax().getUnitAbbr() == null || WeightedMeanHeartRate.getPercentMax().getUnitAbbr().isEmpty()) {
            return WeightedMeanHeartRate;
        }
        else {
            return WeightedMeanHeartRate.getPercentMax();
        }
    }

    /**
     * Returns the bpm part when its unit is non-empty, else the whole WeightedMeanHeartRate. The
     * unit of the result need not match what getHrFormat reports, because that method reads only
     * the outer unit.
     */
    public JSON_unitValue getWeightedMeanHeartRate() {
        if (WeightedMeanHeartRate.getBpm().getUnitAbbr() == null || WeightedMeanHeartRate.getBpm().getUnitAbbr().isEmpty()) {
            return WeightedMeanHeartRate;
        }
        else {
            return WeightedMeanHeartRate.getBpm();
        }
    }

    /**
     * Zones part, then outer WeightedMeanHeartRate, then a fresh zones part. E.g. outer unit "z"
     * with an empty zones unit returns the outer value, which agrees with HeartZone from
     * getHrFormat.
     */
    public JSON_unitValue getWeightedMeanHeartRateZone() {
        if (WeightedMeanHeartRate.getZones().getUnitAbbr() == null || WeightedMeanHeartRate.getZones().getUnitAbbr().isEmpty()) {
            if (WeightedMeanHeartRate.getUnitAbbr() == null || WeightedMeanHeartRate.getUnitAbbr().isEmpty()) {
                return new JSON_zone_unitValue().getZones();
            }
            else {
                return WeightedMeanHeartRate;
            }
        }
        else {
            return WeightedMeanHeartRate.getZones();
        }
    }

    public JSON_unitValue getWeightedMeanLeftBalance() {
        return WeightedMeanLeftBalance;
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

    /**
     * getPowerFormat judges the outer unit, while this getter prefers the watt part. So an outer
     * unit "z" with a watt-part unit "W" gives PowerZone as the format but the watt part as the
     * value.
     */
    public JSON_unitValue getWeightedMeanPower() {
        if (WeightedMeanPower.getWatt().getUnitAbbr() == null || WeightedMeanPower.getWatt().getUnitAbbr().isEmpty()) {
            return WeightedMeanPower;
        }
        else {
            return WeightedMeanPower.getWatt();
        }
    }

    /**
     * E.g. outer unit "z" with an empty zones unit returns WeightedMeanPower itself, which agrees
     * with PowerZone from getPowerFormat. With both units empty, it returns a fresh zones part.
     */
    public JSON_unitValue getWeightedMeanPowerZone() {
        if (WeightedMeanPower.getZones().getUnitAbbr() == null || WeightedMeanPower.getZones().getUnitAbbr().isEmpty()) {
            if (WeightedMeanPower.getUnitAbbr() == null || WeightedMeanPower.getUnitAbbr().isEmpty()) {
                return new JSON_zone_unitValue().getZones();
            }
            else {
                return WeightedMeanPower;
            }
        }
        else {
            return WeightedMeanPower.getZones();
        }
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
     * Setters store the given reference as it is, with no null check and no copy. Storing null
     * makes the matching plain getter return null; for a zone field, it makes the choosing getters
     * throw NullPointerException.
     */
    public void setBeginLatitude(JSON_unitValue beginLatitude) {
        BeginLatitude = beginLatitude;
    }

    public void setBeginLongitude(JSON_unitValue beginLongitude) {
        BeginLongitude = beginLongitude;
    }

    public void setBeginPowerTwentyMinutesDistance(JSON_unitValue beginPowerTwentyMinutesDistance) {
        BeginPowerTwentyMinutesDistance = beginPowerTwentyMinutesDistance;
    }

    public void setBeginPowerTwentyMinutesTime(JSON_unitValue beginPowerTwentyMinutesTime) {
        BeginPowerTwentyMinutesTime = beginPowerTwentyMinutesTime;
    }

    public void setBeginPowerTwentyMinutesTimerTime(JSON_unitValue beginPowerTwentyMinutesTimerTime) {
        BeginPowerTwentyMinutesTimerTime = beginPowerTwentyMinutesTimerTime;
    }

    public void setBeginTimestamp(JSON_unitDateValue beginTimestamp) {
        BeginTimestamp = beginTimestamp;
    }

    public void setDirectVO2Max(JSON_unitValue directVO2Max) {
        DirectVO2Max = directVO2Max;
    }

    public void setEndLatitude(JSON_unitValue endLatitude) {
        EndLatitude = endLatitude;
    }

    public void setEndLongitude(JSON_unitValue endLongitude) {
        EndLongitude = endLongitude;
    }

    public void setEndPowerTwentyMinutesTime(JSON_unitValue endPowerTwentyMinutesTime) {
        EndPowerTwentyMinutesTime = endPowerTwentyMinutesTime;
    }

    public void setEndPowerTwentyMinutesTimerTime(JSON_unitValue endPowerTwentyMinutesTimerTime) {
        EndPowerTwentyMinutesTimerTime = endPowerTwentyMinutesTimerTime;
    }

    public void setEndTimestamp(JSON_unitDateValue endTimestamp) {
        EndTimestamp = endTimestamp;
    }

    public void setGainElevation(JSON_unitValue gainElevation) {
        GainElevation = gainElevation;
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
     * Replaces the one object that getMaxHeartRate, getMaxHeartPercentMax and getMaxHeartRateZone
     * all choose their result from.
     */
    public void setMaxHeartRate(JSON_zone_unitValue maxHeartRate) {
        MaxHeartRate = maxHeartRate;
    }

    public void setMaxPace(JSON_unitValue maxPace) {
        MaxPace = maxPace;
    }

    /**
     * Replaces the object behind both getMaxPower and getMaxPowerZone.
     */
    public void setMaxPower(JSON_zone_unitValue maxPower) {
        MaxPower = maxPower;
    }

    public void setMaxPowerTwentyMinutes(JSON_unitValue maxPowerTwentyMinutes) {
        MaxPowerTwentyMinutes = maxPowerTwentyMinutes;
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

    public void setMinEfficiency(JSON_unitValue minEfficiency) {
        MinEfficiency = minEfficiency;
    }

    public void setMinElevation(JSON_unitValue minElevation) {
        MinElevation = minElevation;
    }

    /**
     * Replaces the object behind getMinHeartRate, getMinHeartPercentMax and getMinHeartRateZone.
     */
    public void setMinHeartRate(JSON_zone_unitValue minHeartRate) {
        MinHeartRate = minHeartRate;
    }

    public void setMinPace(JSON_unitValue minPace) {
        MinPace = minPace;
    }

    /**
     * Replaces the object behind both getMinPower and getMinPowerZone.
     */
    public void setMinPower(JSON_zone_unitValue minPower) {
        MinPower = minPower;
    }

    public void setMinRunCadence(JSON_unitValue minRunCadence) {
        MinRunCadence = minRunCadence;
    }

    public void setMinSpeed(JSON_unitValue minSpeed) {
        MinSpeed = minSpeed;
    }

    public void setMinStrokes(JSON_unitValue minStrokes) {
        MinStrokes = minStrokes;
    }

    public void setMinSwolf(JSON_unitValue minSwolf) {
        MinSwolf = minSwolf;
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

    public void setSumIntensityFactor(JSON_unitValue sumIntensityFactor) {
        SumIntensityFactor = sumIntensityFactor;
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

    public void setSumPoolLength(JSON_unitValue sumPoolLength) {
        SumPoolLength = sumPoolLength;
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

    public void setSumTrainingEffect(JSON_unitValue sumTrainingEffect) {
        SumTrainingEffect = sumTrainingEffect;
    }

    public void setSumTrainingStressScore(JSON_unitValue sumTrainingStressScore) {
        SumTrainingStressScore = sumTrainingStressScore;
    }

    /**
     * Replaces the object behind both getThresholdPower and getThresholdPowerZone.
     */
    public void setThresholdPower(JSON_zone_unitValue thresholdPower) {
        ThresholdPower = thresholdPower;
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
     * Also changes what getHrFormat reports, because that method reads this field's outer unit. A
     * null here leaves getHrFormat returning HeartRate, but the three weighted-mean heart-rate
     * getters would then throw.
     */
    public void setWeightedMeanHeartRate(JSON_zone_unitValue weightedMeanHeartRate) {
        WeightedMeanHeartRate = weightedMeanHeartRate;
    }

    public void setWeightedMeanLeftBalance(JSON_unitValue weightedMeanLeftBalance) {
        WeightedMeanLeftBalance = weightedMeanLeftBalance;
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
     * Also changes what getPowerFormat reports. A null here leaves getPowerFormat returning Power,
     * but getWeightedMeanPower and getWeightedMeanPowerZone would then throw.
     */
    public void setWeightedMeanPower(JSON_zone_unitValue weightedMeanPower) {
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

    /**
     * As with every plain setter, the stored object is shared with the caller, so later edits
     * through either reference show in both.
     */
    public void setWeightedMeanSwolf(JSON_unitValue weightedMeanSwolf) {
        WeightedMeanSwolf = weightedMeanSwolf;
    }

    public void setWeightedMeanVerticalOscillation(JSON_unitValue weightedMeanVerticalOscillation) {
        WeightedMeanVerticalOscillation = weightedMeanVerticalOscillation;
    }
}
