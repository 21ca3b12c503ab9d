/*
 * Holds the per-activity summary values that Gson reads from and writes to a JSON object, with one
 * field for each key. Each field is named after its JSON key, so Gson matches it by that name; the
 * few @SerializedName annotations give the same name as the field. Most numbers are boxed Double
 * starting at null, so a key absent from the JSON stays null. A smaller group of primitive double
 * and boolean fields falls back to 0.0 or false instead. Callers read the values through plain
 * getters and replace them through plain setters; no accessor converts, validates or derives
 * anything.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no explicit constructor, so Gson and callers both use the implicit no-argument one, and the
 * field initializers set the starting state. No method reads one field to compute another, so each
 * value stays exactly as deserialized or last set.
 */
public class JSON_SummaryDTO {

    @Expose
    private String startTimeLocal = null;

    /**
     * Kept as the raw JSON string, with no parsing into a date type. Nothing here ties it to
     * startTimeLocal; the two strings are stored and returned independently, so any time-zone
     * arithmetic belongs to the caller.
     */
    @Expose
    private String startTimeGMT = null;

    /**
     * The explicit "= null" matches Java's default for a reference field, but it records the rule
     * the class relies on: if the JSON has no "elevationGain" key, Gson leaves the field alone and
     * it stays null. Callers can therefore tell a missing value apart from a real 0.0.
     */
    @Expose
    private Double elevationGain = null;

    @Expose
    private Double elevationLoss = null;

    @Expose
    private Double averageHR = null;

    @Expose
    private Double maxHR = null;

    @Expose
    private Double minTemperature = null;

    @Expose
    private Double averageTemperature = null;

    @Expose
    private Double maxTemperature = null;

    @Expose
    private Double averageSpeed = null;

    @Expose
    private Double averageMovingSpeed = null;

    @Expose
    private Double maxSpeed = null;

    /**
     * Gson reads any JSON number into this Double, so an integral value in the payload such as
     * 1200 is stored as 1200.0; a caller wanting an integer has to narrow it.
     */
    @Expose
    private Double distance = null;

    @Expose
    private Double duration = null;

    @Expose
    private Double movingDuration = null;

    @Expose
    private Double elapsedDuration = null;

    @Expose
    private Double calories = null;

    @Expose
    private Double averageRunCadence = null;

    @Expose
    private Double maxRunCadence = null;

    @Expose
    private Double averageSwimCadence = null;

    @Expose
    private Double maxSwimCadence = null;

    @Expose
    private Double groundContactTime = null;

    @Expose
    private Double strideLength = null;

    @Expose
    private Double verticalOscillation = null;

    @Expose
    private Double trainingEffect = null;

    @SerializedName("aerobicTrainingEffectMessage")
    @Expose
    private String aerobicTrainingEffectMessage;

    /**
     * Unlike the boxed trainingEffect above, this is a primitive double, so a missing key leaves
     * 0.0 and a caller cannot tell "not sent" from a measured zero. Changing it to Double would
     * change the getter and setter signatures too.
     */
    @SerializedName("anaerobicTrainingEffect")
    @Expose
    private double anaerobicTrainingEffect;

    @SerializedName("anaerobicTrainingEffectMessage")
    @Expose
    private String anaerobicTrainingEffectMessage;

    @Expose
    private Double poolLength = null;

    /**
     * A nested JSON object deserialized into its own type; it stays null when the key is absent,
     * so callers reaching into it must check for null first.
     */
    @Expose
    private JSON_unitOfPoolLength unitOfPoolLength;

    @Expose
    private Double numberOfActiveLengths = null;

    @Expose
    private Double minimumStrokes = null;

    @Expose
    private Double averageStrokes = null;

    @Expose
    private Double minSWOLF = null;

    @Expose
    private Double averageSWOLF = null;

    @Expose
    private Double minEfficiency = null;

    @Expose
    private Double averageEfficiency = null;

    @Expose
    private Double startLatitude = null;

    @Expose
    private Double startLongitude = null;

    @Expose
    private Double minElevation = null;

    @Expose
    private Double maxElevation = null;

    @Expose
    private Double averageBikeCadence = null;

    @Expose
    private Double maxBikeCadence = null;

    @Expose
    private Double minPower = null;

    @Expose
    private Double averagePower = null;

    @Expose
    private Double maxPower = null;

    @Expose
    private Double maxPowerTwentyMinutes = null;

    @Expose
    private Double normalizedPower = null;

    @Expose
    private Double functionalThresholdPower = null;

    @Expose
    private Double totalWork = null;

    @Expose
    private Double leftBalance = null;

    @Expose
    private Double rightBalance = null;

    @Expose
    private Double leftTorqueEffectiveness = null;

    @Expose
    private Double rightTorqueEffectiveness = null;

    @Expose
    private Double leftPedalSmoothness = null;

    @Expose
    private Double rightPedalSmoothness = null;

    @Expose
    private Double trainingStressScore = null;

    @Expose
    private Double intensityFactor = null;

    /**
     * The JSON key keeps the "is" prefix, so the Java field keeps it as well and the annotation
     * pins it. As a primitive boolean it reads false both when the key is absent and when the JSON
     * says false.
     */
    @SerializedName("isDecoDive")
    @Expose
    private boolean isDecoDive;

    /**
     * Everything from here through endN2 is a primitive double. An activity whose JSON lacks these
     * keys reads 0.0 for all of them, and that is indistinguishable from a recorded zero.
     */
    @SerializedName("avgVerticalSpeed")
    @Expose
    private double avgVerticalSpeed;

    @SerializedName("bottomTime")
    @Expose
    private double bottomTime;

    @SerializedName("maxDepth")
    @Expose
    private double maxDepth;

    @SerializedName("averageDepth")
    @Expose
    private double averageDepth;

    /**
     * Primitive, while startLatitude is a boxed Double. With neither key in the JSON,
     * startLatitude stays null but endLatitude reads 0.0, which is itself a valid coordinate, so
     * 0.0 here does not prove that a position was recorded.
     */
    @SerializedName("endLatitude")
    @Expose
    private double endLatitude;

    @SerializedName("endLongitude")
    @Expose
    private double endLongitude;

    @SerializedName("surfaceInterval")
    @Expose
    private double surfaceInterval;

    @SerializedName("startCns")
    @Expose
    private double startCns;

    @SerializedName("endCns")
    @Expose
    private double endCns;

    @SerializedName("maxVerticalSpeed")
    @Expose
    private double maxVerticalSpeed;

    @SerializedName("startN2")
    @Expose
    private double startN2;

    @SerializedName("endN2")
    @Expose
    private double endN2;

    /**
     * The boxed fields resume here, so from this point on an absent key again leaves null rather
     * than 0.0.
     */
    @Expose
    private Double totalNumberOfStrokes = null;

    /**
     * The left and right power-phase fields that follow are stored one key each. Nothing in the
     * class checks that a start is before an end or that the left and right values form a pair, so
     * one side may be null while the other is set.
     */
    @Expose
    private Double leftPowerPhaseStart = null;

    @Expose
    private Double leftPowerPhaseEnd = null;

    @Expose
    private Double leftPowerPhaseArcLength = null;

    @Expose
    private Double leftPowerPhaseArcCenter = null;

    @Expose
    private Double leftPowerPhasePeakStart = null;

    @Expose
    private Double leftPowerPhasePeakEnd = null;

    @Expose
    private Double leftPowerPhasePeakArcLength = null;

    @Expose
    private Double leftPowerPhasePeakArcCenter = null;

    @Expose
    private Double leftPlatformCenterOffset = null;

    @Expose
    private Double rightPowerPhaseStart = null;

    @Expose
    private Double rightPowerPhaseEnd = null;

    @Expose
    private Double rightPowerPhaseArcLength = null;

    @Expose
    private Double rightPowerPhaseArcCenter = null;

    @Expose
    private Double rightPowerPhasePeakStart = null;

    @Expose
    private Double rightPowerPhasePeakEnd = null;

    @Expose
    private Double rightPowerPhasePeakArcLength = null;

    @Expose
    private Double rightPowerPhasePeakArcCenter = null;

    @Expose
    private Double rightPlatformCenterOffset = null;

    /**
     * Read like the other boxed fields: null when the key is absent, otherwise the number exactly
     * as sent.
     */
    @Expose
    private Double groundContactBalanceLeft = null;

    @Expose
    private Double verticalRatio = null;

    @Expose
    private Double averageStrokeDistance = null;

    @Expose
    private Double maxStrokeCadence = null;

    @Expose
    private Double lactateThresholdHeartRate = null;

    @Expose
    private Double lactateThresholdSpeed = null;

    @Expose
    private Double standingTime = null;

    @Expose
    private Double averageStandingCadence = null;

    @Expose
    private Double averageStandingPower = null;

    @Expose
    private Double averageSeatedCadence = null;

    @Expose
    private Double averageSeatedPower = null;

    @Expose
    private Double seatedTime = null;

    @Expose
    private Double maxSeatedPower = null;

    @Expose
    private Double maxSeatedCadence = null;

    /**
     * The accessors below return the stored field unchanged, with no defaulting or unit
     * conversion. What a caller gets is exactly what Gson deserialized or what a setter last
     * stored.
     */
    public String getAerobicTrainingEffectMessage() {
        return aerobicTrainingEffectMessage;
    }

    /**
     * Returns a primitive, so it never returns null; a value of 0.0 may mean the key was missing.
     */
    public double getAnaerobicTrainingEffect() {
        return anaerobicTrainingEffect;
    }

    public String getAnaerobicTrainingEffectMessage() {
        return anaerobicTrainingEffectMessage;
    }

    /**
     * Returns a boxed Double that is null when the key was absent. Assigning it straight to a
     * double, as in "double c = getAverageBikeCadence();", auto-unboxes and throws
     * NullPointerException in that case, so check for null first.
     */
    public Double getAverageBikeCadence() {
        return averageBikeCadence;
    }

    /**
     * Returns 0.0 rather than null when "averageDepth" was absent, so a null check does not reveal
     * a missing value here.
     */
    public double getAverageDepth() {
        return averageDepth;
    }

    public Double getAverageEfficiency() {
        return averageEfficiency;
    }

    public Double getAverageHR() {
        return averageHR;
    }

    public Double getAverageMovingSpeed() {
        return averageMovingSpeed;
    }

    public Double getAveragePower() {
        return averagePower;
    }

    public Double getAverageRunCadence() {
        return averageRunCadence;
    }

    public Double getAverageSWOLF() {
        return averageSWOLF;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public Double getAverageStrokes() {
        return averageStrokes;
    }

    public Double getAverageSwimCadence() {
        return averageSwimCadence;
    }

    public Double getAverageTemperature() {
        return averageTemperature;
    }

    /**
     * Like the other primitive getters, this is safe to use in arithmetic without a null check,
     * but 0.0 cannot be told apart from an absent key.
     */
    public double getAvgVerticalSpeed() {
        return avgVerticalSpeed;
    }

    public double getBottomTime() {
        return bottomTime;
    }

    public Double getCalories() {
        return calories;
    }

    /**
     * May be null. A caller computing pace as duration divided by distance has to check that both
     * are non-null and that distance is not 0.0. Division of doubles by 0.0 does not throw; it
     * gives Infinity or NaN.
     */
    public Double getDistance() {
        return distance;
    }

    public Double getDuration() {
        return duration;
    }

    public Double getElapsedDuration() {
        return elapsedDuration;
    }

    public Double getElevationGain() {
        return elevationGain;
    }

    public Double getElevationLoss() {
        return elevationLoss;
    }

    public double getEndCns() {
        return endCns;
    }

    /**
     * Reads 0.0 when the JSON had no "endLatitude". For example, a payload with only startLatitude
     * 45.0 yields getStartLatitude() == 45.0 and getEndLatitude() == 0.0.
     */
    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public double getEndN2() {
        return endN2;
    }

    public Double getFunctionalThresholdPower() {
        return functionalThresholdPower;
    }

    public Double getGroundContactBalanceLeft() {
        return groundContactBalanceLeft;
    }

    public Double getGroundContactTime() {
        return groundContactTime;
    }

    public Double getIntensityFactor() {
        return intensityFactor;
    }

    public Double getLeftBalance() {
        return leftBalance;
    }

    public Double getLeftPedalSmoothness() {
        return leftPedalSmoothness;
    }

    public Double getLeftPlatformCenterOffset() {
        return leftPlatformCenterOffset;
    }

    public Double getLeftPowerPhaseArcCenter() {
        return leftPowerPhaseArcCenter;
    }

    public Double getLeftPowerPhaseArcLength() {
        return leftPowerPhaseArcLength;
    }

    public Double getLeftPowerPhaseEnd() {
        return leftPowerPhaseEnd;
    }

    public Double getLeftPowerPhasePeakArcCenter() {
        return leftPowerPhasePeakArcCenter;
    }

    public Double getLeftPowerPhasePeakArcLength() {
        return leftPowerPhasePeakArcLength;
    }

    public Double getLeftPowerPhasePeakEnd() {
        return leftPowerPhasePeakEnd;
    }

    public Double getLeftPowerPhasePeakStart() {
        return leftPowerPhasePeakStart;
    }

    public Double getLeftPowerPhaseStart() {
        return leftPowerPhaseStart;
    }

    public Double getLeftTorqueEffectiveness() {
        return leftTorqueEffectiveness;
    }

    public Double getMaxBikeCadence() {
        return maxBikeCadence;
    }

    /**
     * A primitive read, so a missing "maxDepth" and a depth of zero both return 0.0.
     */
    public double getMaxDepth() {
        return maxDepth;
    }

    public Double getMaxElevation() {
        return maxElevation;
    }

    public Double getMaxHR() {
        return maxHR;
    }

    public Double getMaxPower() {
        return maxPower;
    }

    public Double getMaxPowerTwentyMinutes() {
        return maxPowerTwentyMinutes;
    }

    public Double getMaxRunCadence() {
        return maxRunCadence;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public Double getMaxSwimCadence() {
        return maxSwimCadence;
    }

    public Double getMaxTemperature() {
        return maxTemperature;
    }

    public double getMaxVerticalSpeed() {
        return maxVerticalSpeed;
    }

    public Double getMinEfficiency() {
        return minEfficiency;
    }

    public Double getMinElevation() {
        return minElevation;
    }

    public Double getMinPower() {
        return minPower;
    }

    public Double getMinSWOLF() {
        return minSWOLF;
    }

    public Double getMinTemperature() {
        return minTemperature;
    }

    public Double getMinimumStrokes() {
        return minimumStrokes;
    }

    public Double getMovingDuration() {
        return movingDuration;
    }

    public Double getNormalizedPower() {
        return normalizedPower;
    }

    public Double getNumberOfActiveLengths() {
        return numberOfActiveLengths;
    }

    public Double getPoolLength() {
        return poolLength;
    }

    public Double getRightBalance() {
        return rightBalance;
    }

    public Double getRightPedalSmoothness() {
        return rightPedalSmoothness;
    }

    public Double getRightPlatformCenterOffset() {
        return rightPlatformCenterOffset;
    }

    public Double getRightPowerPhaseArcCenter() {
        return rightPowerPhaseArcCenter;
    }

    public Double getRightPowerPhaseArcLength() {
        return rightPowerPhaseArcLength;
    }

    public Double getRightPowerPhaseEnd() {
        return rightPowerPhaseEnd;
    }

    public Double getRightPowerPhasePeakArcCenter() {
        return rightPowerPhasePeakArcCenter;
    }

    public Double getRightPowerPhasePeakArcLength() {
        return rightPowerPhasePeakArcLength;
    }

    public Double getRightPowerPhasePeakEnd() {
        return rightPowerPhasePeakEnd;
    }

    public Double getRightPowerPhasePeakStart() {
        return rightPowerPhasePeakStart;
    }

    public Double getRightPowerPhaseStart() {
        return rightPowerPhaseStart;
    }

    public Double getRightTorqueEffectiveness() {
        return rightTorqueEffectiveness;
    }

    public double getStartCns() {
        return startCns;
    }

    /**
     * Null when the key was absent, in contrast to getEndLatitude, which falls back to 0.0 in the
     * same case.
     */
    public Double getStartLatitude() {
        return startLatitude;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public double getStartN2() {
        return startN2;
    }

    /**
     * Returns the timestamp string exactly as it appeared in the JSON, or null if the key was
     * missing; no format is checked.
     */
    public String getStartTimeGMT() {
        return startTimeGMT;
    }

    public String getStartTimeLocal() {
        return startTimeLocal;
    }

    public Double getStrideLength() {
        return strideLength;
    }

    public double getSurfaceInterval() {
        return surfaceInterval;
    }

    public Double getTotalNumberOfStrokes() {
        return totalNumberOfStrokes;
    }

    public Double getTotalWork() {
        return totalWork;
    }

    public Double getTrainingEffect() {
        return trainingEffect;
    }

    public Double getTrainingStressScore() {
        return trainingStressScore;
    }

    public Double getVerticalOscillation() {
        return verticalOscillation;
    }

    public Double getVerticalRatio() {
        return verticalRatio;
    }

    /**
     * The getter name repeats the "is" prefix because the field itself is named isDecoDive. It
     * returns false both for a missing key and for an explicit false.
     */
    public boolean isIsDecoDive() {
        return isDecoDive;
    }

    /**
     * The setters below assign the argument with no range or consistency check, so negative,
     * out-of-range or mutually inconsistent values are stored as given.
     */
    public void setAerobicTrainingEffectMessage(String aerobicTrainingEffectMessage) {
        this.aerobicTrainingEffectMessage = aerobicTrainingEffectMessage;
    }

    /**
     * Takes a primitive, so there is no way to put this field back into an "absent" state; 0.0 is
     * the closest value.
     */
    public void setAnaerobicTrainingEffect(double anaerobicTrainingEffect) {
        this.anaerobicTrainingEffect = anaerobicTrainingEffect;
    }

    public void setAnaerobicTrainingEffectMessage(String anaerobicTrainingEffectMessage) {
        this.anaerobicTrainingEffectMessage = anaerobicTrainingEffectMessage;
    }

    /**
     * Accepts null, which returns the field to the same state as a missing JSON key.
     */
    public void setAverageBikeCadence(Double averageBikeCadence) {
        this.averageBikeCadence = averageBikeCadence;
    }

    public void setAverageDepth(double averageDepth) {
        this.averageDepth = averageDepth;
    }

    public void setAverageEfficiency(Double averageEfficiency) {
        this.averageEfficiency = averageEfficiency;
    }

    public void setAverageHR(Double averageHR) {
        this.averageHR = averageHR;
    }

    public void setAverageMovingSpeed(Double averageMovingSpeed) {
        this.averageMovingSpeed = averageMovingSpeed;
    }

    public void setAveragePower(Double averagePower) {
        this.averagePower = averagePower;
    }

    public void setAverageRunCadence(Double averageRunCadence) {
        this.averageRunCadence = averageRunCadence;
    }

    public void setAverageSWOLF(Double averageSWOLF) {
        this.averageSWOLF = averageSWOLF;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setAverageStrokes(Double averageStrokes) {
        this.averageStrokes = averageStrokes;
    }

    public void setAverageSwimCadence(Double averageSwimCadence) {
        this.averageSwimCadence = averageSwimCadence;
    }

    public void setAverageTemperature(Double averageTemperature) {
        this.averageTemperature = averageTemperature;
    }

    public void setAvgVerticalSpeed(double avgVerticalSpeed) {
        this.avgVerticalSpeed = avgVerticalSpeed;
    }

    public void setBottomTime(double bottomTime) {
        this.bottomTime = bottomTime;
    }

    /**
     * If this object is later serialized with Gson's default settings, a null Double is left out
     * of the output, while a Double.NaN or infinite value makes Gson throw
     * IllegalArgumentException unless special floating-point values were enabled on the builder.
     */
    public void setCalories(Double calories) {
        this.calories = calories;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setElapsedDuration(Double elapsedDuration) {
        this.elapsedDuration = elapsedDuration;
    }

    public void setElevationGain(Double elevationGain) {
        this.elevationGain = elevationGain;
    }

    public void setElevationLoss(Double elevationLoss) {
        this.elevationLoss = elevationLoss;
    }

    public void setEndCns(double endCns) {
        this.endCns = endCns;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndN2(double endN2) {
        this.endN2 = endN2;
    }

    public void setFunctionalThresholdPower(Double functionalThresholdPower) {
        this.functionalThresholdPower = functionalThresholdPower;
    }

    public void setGroundContactBalanceLeft(Double groundContactBalanceLeft) {
        this.groundContactBalanceLeft = groundContactBalanceLeft;
    }

    public void setGroundContactTime(Double groundContactTime) {
        this.groundContactTime = groundContactTime;
    }

    public void setIntensityFactor(Double intensityFactor) {
        this.intensityFactor = intensityFactor;
    }

    /**
     * Overwrites the flag; since the field is primitive, false also stands in for "not provided"
     * once this object is serialized again.
     */
    public void setIsDecoDive(boolean isDecoDive) {
        this.isDecoDive = isDecoDive;
    }

    public void setLeftBalance(Double leftBalance) {
        this.leftBalance = leftBalance;
    }

    public void setLeftPedalSmoothness(Double leftPedalSmoothness) {
        this.leftPedalSmoothness = leftPedalSmoothness;
    }

    public void setLeftPlatformCenterOffset(Double leftPlatformCenterOffset) {
        this.leftPlatformCenterOffset = leftPlatformCenterOffset;
    }

    public void setLeftPowerPhaseArcCenter(Double leftPowerPhaseArcCenter) {
        this.leftPowerPhaseArcCenter = leftPowerPhaseArcCenter;
    }

    public void setLeftPowerPhaseArcLength(Double leftPowerPhaseArcLength) {
        this.leftPowerPhaseArcLength = leftPowerPhaseArcLength;
    }

    public void setLeftPowerPhaseEnd(Double leftPowerPhaseEnd) {
        this.leftPowerPhaseEnd = leftPowerPhaseEnd;
    }

    public void setLeftPowerPhasePeakArcCenter(Double leftPowerPhasePeakArcCenter) {
        this.leftPowerPhasePeakArcCenter = leftPowerPhasePeakArcCenter;
    }

    public void setLeftPowerPhasePeakArcLength(Double leftPowerPhasePeakArcLength) {
        this.leftPowerPhasePeakArcLength = leftPowerPhasePeakArcLength;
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

    public void setMaxBikeCadence(Double maxBikeCadence) {
        this.maxBikeCadence = maxBikeCadence;
    }

    /**
     * A primitive setter. Unlike the Double fields, the value is always written out on
     * serialization, even when it is 0.0.
     */
    public void setMaxDepth(double maxDepth) {
        this.maxDepth = maxDepth;
    }

    public void setMaxElevation(Double maxElevation) {
        this.maxElevation = maxElevation;
    }

    public void setMaxHR(Double maxHR) {
        this.maxHR = maxHR;
    }

    public void setMaxPower(Double maxPower) {
        this.maxPower = maxPower;
    }

    public void setMaxPowerTwentyMinutes(Double maxPowerTwentyMinutes) {
        this.maxPowerTwentyMinutes = maxPowerTwentyMinutes;
    }

    public void setMaxRunCadence(Double maxRunCadence) {
        this.maxRunCadence = maxRunCadence;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMaxSwimCadence(Double maxSwimCadence) {
        this.maxSwimCadence = maxSwimCadence;
    }

    public void setMaxTemperature(Double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMaxVerticalSpeed(double maxVerticalSpeed) {
        this.maxVerticalSpeed = maxVerticalSpeed;
    }

    public void setMinEfficiency(Double minEfficiency) {
        this.minEfficiency = minEfficiency;
    }

    public void setMinElevation(Double minElevation) {
        this.minElevation = minElevation;
    }

    public void setMinPower(Double minPower) {
        this.minPower = minPower;
    }

    public void setMinSWOLF(Double minSWOLF) {
        this.minSWOLF = minSWOLF;
    }

    public void setMinTemperature(Double minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setMinimumStrokes(Double minimumStrokes) {
        this.minimumStrokes = minimumStrokes;
    }

    public void setMovingDuration(Double movingDuration) {
        this.movingDuration = movingDuration;
    }

    public void setNormalizedPower(Double normalizedPower) {
        this.normalizedPower = normalizedPower;
    }

    public void setNumberOfActiveLengths(Double numberOfActiveLengths) {
        this.numberOfActiveLengths = numberOfActiveLengths;
    }

    public void setPoolLength(Double poolLength) {
        this.poolLength = poolLength;
    }

    public void setRightBalance(Double rightBalance) {
        this.rightBalance = rightBalance;
    }

    public void setRightPedalSmoothness(Double rightPedalSmoothness) {
        this.rightPedalSmoothness = rightPedalSmoothness;
    }

    public void setRightPlatformCenterOffset(Double rightPlatformCenterOffset) {
        this.rightPlatformCenterOffset = rightPlatformCenterOffset;
    }

    public void setRightPowerPhaseArcCenter(Double rightPowerPhaseArcCenter) {
        this.rightPowerPhaseArcCenter = rightPowerPhaseArcCenter;
    }

    public void setRightPowerPhaseArcLength(Double rightPowerPhaseArcLength) {
        this.rightPowerPhaseArcLength = rightPowerPhaseArcLength;
    }

    public void setRightPowerPhaseEnd(Double rightPowerPhaseEnd) {
        this.rightPowerPhaseEnd = rightPowerPhaseEnd;
    }

    public void setRightPowerPhasePeakArcCenter(Double rightPowerPhasePeakArcCenter) {
        this.rightPowerPhasePeakArcCenter = rightPowerPhasePeakArcCenter;
    }

    public void setRightPowerPhasePeakArcLength(Double rightPowerPhasePeakArcLength) {
        this.rightPowerPhasePeakArcLength = rightPowerPhasePeakArcLength;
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

    public void setStartCns(double startCns) {
        this.startCns = startCns;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartN2(double startN2) {
        this.startN2 = startN2;
    }

    /**
     * Stores the string as given without parsing it, and does not update startTimeLocal, so
     * callers changing one time must keep the other consistent themselves.
     */
    public void setStartTimeGMT(String startTimeGMT) {
        this.startTimeGMT = startTimeGMT;
    }

    public void setStartTimeLocal(String startTimeLocal) {
        this.startTimeLocal = startTimeLocal;
    }

    public void setStrideLength(Double strideLength) {
        this.strideLength = strideLength;
    }

    /**
     * Accepts any double, including negative values; nothing compares it with bottomTime or the
     * other dive fields.
     */
    public void setSurfaceInterval(double surfaceInterval) {
        this.surfaceInterval = surfaceInterval;
    }

    public void setTotalNumberOfStrokes(Double totalNumberOfStrokes) {
        this.totalNumberOfStrokes = totalNumberOfStrokes;
    }

    public void setTotalWork(Double totalWork) {
        this.totalWork = totalWork;
    }

    /**
     * Sets the boxed overall value only; anaerobicTrainingEffect and the two message strings are
     * separate fields and are left unchanged.
     */
    public void setTrainingEffect(Double trainingEffect) {
        this.trainingEffect = trainingEffect;
    }

    public void setTrainingStressScore(Double trainingStressScore) {
        this.trainingStressScore = trainingStressScore;
    }

    public void setVerticalOscillation(Double verticalOscillation) {
        this.verticalOscillation = verticalOscillation;
    }

    /**
     * Like every other setter, this changes only its own field, and no other stored value is
     * recomputed from it.
     */
    public void setVerticalRatio(Double verticalRatio) {
        this.verticalRatio = verticalRatio;
    }
}
