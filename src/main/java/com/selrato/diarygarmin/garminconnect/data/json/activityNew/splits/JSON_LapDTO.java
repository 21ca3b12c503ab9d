/*
 * Describes one lap of an activity's splits as Gson fields: heart rate, speed, cadence, power,
 * balance, running dynamics, swim and temperature figures, elevation, timing and start position,
 * plus a nested list of swim lengths. Every value except splitId is a boxed Double or Long, a
 * String or a List. A key absent from the reply therefore stays null rather than reading as 0.
 * Unboxing such a getter's result into a primitive throws NullPointerException. The lengths list
 * starts empty, and getters hand out stored references directly. splitId is the only field without
 * @Expose and the only primitive.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_LapDTO {

    /**
     * Averages are Double even where values look whole, so a reply sending 150 for averageHR
     * yields 150.0.
     */
    @Expose
    private Double averageBikeCadence;

    @Expose
    private Double averageEfficiency;

    @Expose
    private Double averageHR;

    @Expose
    private Double averageMovingSpeed;

    @Expose
    private Double averagePower;

    @Expose
    private Double averageRunCadence;

    /**
     * Swim, bike and run figures all sit on this one type; whichever the reply omits stay null, so
     * test for null before unboxing.
     */
    @Expose
    private Double averageSWOLF;

    @Expose
    private Double averageSpeed;

    @Expose
    private Double averageStrokes;

    @Expose
    private Double averageSwimCadence;

    @Expose
    private Double averageTemperature;

    /**
     * Calories, distance and durations are stored as received, with no unit conversion in this
     * class.
     */
    @Expose
    private Double calories;

    @Expose
    private Double distance;

    @Expose
    private Double duration;

    /**
     * duration, elapsedDuration and movingDuration are independent; nothing here checks that one
     * is no larger than another.
     */
    @Expose
    private Double elapsedDuration;

    @Expose
    private Double elevationGain;

    @Expose
    private Double elevationLoss;

    /**
     * Nothing ties groundContactBalanceLeft, leftBalance and rightBalance to each other; each is
     * filled on its own.
     */
    @Expose
    private Double groundContactBalanceLeft;

    @Expose
    private Double groundContactTime;

    /**
     * Long, so Gson accepts 3 or 3.0, but a fractional number such as 3.5 throws
     * JsonSyntaxException and fails the whole parse.
     */
    @Expose
    private Long lapIndex;

    @Expose
    private Double leftBalance;


    /**
     * Starts as an empty ArrayList, so a reply without lengthDTOs still yields a list callers can
     * loop over; setLengthDTOs(null) replaces it with null.
     */
    @Expose
    private List<JSON_LengthDTOs> lengthDTOs = new ArrayList<>();

    /**
     * Max, min and average values are stored separately; no code keeps orderings such as minPower
     * <= averagePower <= maxPower.
     */
    @Expose
    private Double maxBikeCadence;

    @Expose
    private Double maxElevation;

    @Expose
    private Double maxHR;

    @Expose
    private Double maxPower;

    @Expose
    private Double maxRunCadence;

    @Expose
    private Double maxSpeed;

    @Expose
    private Double maxSwimCadence;

    @Expose
    private Double maxTemperature;

    @Expose
    private Double minEfficiency;

    @Expose
    private Double minElevation;

    @Expose
    private Double minPower;

    @Expose
    private Double minSWOLF;

    @Expose
    private Double minTemperature;

    @Expose
    private Double movingDuration;

    @Expose
    private Double normalizedPower;

    /**
     * Double while totalNumberOfStrokes is Long, so a count of 12 arrives here as 12.0 and needs
     * converting before integer use.
     */
    @Expose
    private Double numberOfActiveLengths;

    @Expose
    private Double rightBalance;

    /**
     * With a Gson built by excludeFieldsWithoutExposeAnnotation(), this field is neither read from
     * nor written to JSON and holds 0 until setSplitId assigns it.
     */
    private int splitId;

    /**
     * Coordinates are stored as received; nothing checks their range or that latitude and
     * longitude are both present.
     */
    @Expose
    private Double startLatitude;

    @Expose
    private Double startLongitude;

    /**
     * Kept as raw GMT text; parsing and time-zone handling fall to callers.
     */
    @Expose
    private String startTimeGMT;

    @Expose
    private Double strideLength;

    /**
     * Same Long rule as lapIndex: a fractional stroke count aborts parsing.
     */
    @Expose
    private Long totalNumberOfStrokes;

    @Expose
    private Double totalWork;

    @Expose
    private Double verticalOscillation;

    @Expose
    private Double verticalRatio;

    /**
     * Returns the stored Double, possibly null; assigning it to a double throws
     * NullPointerException when the key was absent.
     */
    public Double getAverageBikeCadence() {
        return averageBikeCadence;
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

    public Double getCalories() {
        return calories;
    }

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

    public Double getGroundContactBalanceLeft() {
        return groundContactBalanceLeft;
    }

    public Double getGroundContactTime() {
        return groundContactTime;
    }

    public Long getLapIndex() {
        return lapIndex;
    }

    public Double getLeftBalance() {
        return leftBalance;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing elements changes this lap's
     * contents.
     */
    public List<JSON_LengthDTOs> getLengthDTOs() {
        return lengthDTOs;
    }

    public Double getMaxBikeCadence() {
        return maxBikeCadence;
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

    public Double getMovingDuration() {
        return movingDuration;
    }

    public Double getNormalizedPower() {
        return normalizedPower;
    }

    public Double getNumberOfActiveLengths() {
        return numberOfActiveLengths;
    }

    public Double getRightBalance() {
        return rightBalance;
    }

    /**
     * Primitive int, so it never returns null; 0 covers both an unset id and an id of zero.
     */
    public int getSplitId() {
        return splitId;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public String getStartTimeGMT() {
        return startTimeGMT;
    }

    public Double getStrideLength() {
        return strideLength;
    }

    public Long getTotalNumberOfStrokes() {
        return totalNumberOfStrokes;
    }

    public Double getTotalWork() {
        return totalWork;
    }

    public Double getVerticalOscillation() {
        return verticalOscillation;
    }

    public Double getVerticalRatio() {
        return verticalRatio;
    }

    /**
     * Setters store values unchecked; passing null returns a metric to the same state as an absent
     * key.
     */
    public void setAverageBikeCadence(Double averageBikeCadence) {
        this.averageBikeCadence = averageBikeCadence;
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

    public void setGroundContactBalanceLeft(Double groundContactBalanceLeft) {
        this.groundContactBalanceLeft = groundContactBalanceLeft;
    }

    public void setGroundContactTime(Double groundContactTime) {
        this.groundContactTime = groundContactTime;
    }

    public void setLapIndex(Long lapIndex) {
        this.lapIndex = lapIndex;
    }

    public void setLeftBalance(Double leftBalance) {
        this.leftBalance = leftBalance;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getLengthDTOs.
     */
    public void setLengthDTOs(List<JSON_LengthDTOs> lengthDTOs) {
        this.lengthDTOs = lengthDTOs;
    }

    public void setMaxBikeCadence(Double maxBikeCadence) {
        this.maxBikeCadence = maxBikeCadence;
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

    public void setMovingDuration(Double movingDuration) {
        this.movingDuration = movingDuration;
    }

    public void setNormalizedPower(Double normalizedPower) {
        this.normalizedPower = normalizedPower;
    }

    public void setNumberOfActiveLengths(Double numberOfActiveLengths) {
        this.numberOfActiveLengths = numberOfActiveLengths;
    }

    public void setRightBalance(Double rightBalance) {
        this.rightBalance = rightBalance;
    }

    public void setSplitId(int splitId) {
        this.splitId = splitId;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartTimeGMT(String startTimeGMT) {
        this.startTimeGMT = startTimeGMT;
    }

    public void setStrideLength(Double strideLength) {
        this.strideLength = strideLength;
    }

    public void setTotalNumberOfStrokes(Long totalNumberOfStrokes) {
        this.totalNumberOfStrokes = totalNumberOfStrokes;
    }

    public void setTotalWork(Double totalWork) {
        this.totalWork = totalWork;
    }

    public void setVerticalOscillation(Double verticalOscillation) {
        this.verticalOscillation = verticalOscillation;
    }

    /**
     * Like every setter here it does no range check; negative values are kept as given.
     */
    public void setVerticalRatio(Double verticalRatio) {
        this.verticalRatio = verticalRatio;
    }
}
