/*
 * Describes one swim length in a lap's lengthDTOs list: its index, start time, stroke type,
 * distance, duration, speeds, SWOLF average and stroke count. All numeric fields are boxed, so a
 * key missing from the reply leaves null rather than 0. Getters return values unchecked, so
 * callers test for null before unboxing.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits;

import com.google.gson.annotations.Expose;

public class JSON_LengthDTOs {

    @Expose
    private Double averageSWOLF;

    @Expose
    private Double averageSpeed;

    @Expose
    private Double distance;

    @Expose
    private Double duration;

    /**
     * Long, so Gson accepts 7 or 7.0, but a fractional value such as 7.5 throws
     * JsonSyntaxException and fails the whole parse.
     */
    @Expose
    private Long lengthIndex;

    @Expose
    private Double maxSpeed;

    /**
     * Start time stays a string; parsing it into a date is left to callers.
     */
    @Expose
    private String startTimeGMT;

    /**
     * The stroke type is raw text; no set of allowed values is enforced.
     */
    @Expose
    private String swimStroke;

    @Expose
    private Long totalNumberOfStrokes;

    public Double getAverageSWOLF() {
        return averageSWOLF;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getDuration() {
        return duration;
    }

    /**
     * Returns null when the reply had no lengthIndex, so ordering lengths by this value needs a
     * null rule.
     */
    public Long getLengthIndex() {
        return lengthIndex;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public String getStartTimeGMT() {
        return startTimeGMT;
    }

    public String getSwimStroke() {
        return swimStroke;
    }

    public Long getTotalNumberOfStrokes() {
        return totalNumberOfStrokes;
    }

    /**
     * Setters accept null, which clears the value back to the absent state.
     */
    public void setAverageSWOLF(Double averageSWOLF) {
        this.averageSWOLF = averageSWOLF;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setLengthIndex(Long lengthIndex) {
        this.lengthIndex = lengthIndex;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setStartTimeGMT(String startTimeGMT) {
        this.startTimeGMT = startTimeGMT;
    }

    public void setSwimStroke(String swimStroke) {
        this.swimStroke = swimStroke;
    }

    public void setTotalNumberOfStrokes(Long totalNumberOfStrokes) {
        this.totalNumberOfStrokes = totalNumberOfStrokes;
    }
}
