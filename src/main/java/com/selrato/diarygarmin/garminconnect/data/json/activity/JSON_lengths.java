/*
 * Values for one swim length as Gson reads them, with each metric held in its own JSON_unitValue
 * and the start time in a JSON_unitDateValue. Every metric starts as a fresh empty object, so a
 * length whose JSON lacks a key still returns non-null from that getter. The accessors hand out
 * and replace those objects directly, with no conversion or copying. JSON_totalLengths keeps a
 * list of these.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitDateValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.google.gson.annotations.Expose;

public class JSON_lengths {

    /**
     * Stays false when the JSON omits the flag.
     */
    @Expose
    boolean active = false;
    /**
     * Under Gson's default naming, these capitalised field names are the JSON keys themselves.
     * Renaming a field stops Gson from reading that key unless a SerializedName annotation is
     * added.
     */
    @Expose
    JSON_unitValue MaxSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue MaxPace = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanSwolf = new JSON_unitValue();
    @Expose
    JSON_unitValue DirectActive = new JSON_unitValue();
    @Expose
    JSON_unitValue DirectSwimStroke = new JSON_unitValue();
    @Expose
    JSON_unitValue SumStrokes = new JSON_unitValue();
    /**
     * This is the only field of type JSON_unitDateValue, so code that reads the start time needs
     * that type's accessors rather than JSON_unitValue's.
     */
    @Expose
    JSON_unitDateValue BeginTimestamp = new JSON_unitDateValue();
    @Expose
    JSON_unitValue WeightedMeanSpeed = new JSON_unitValue();
    @Expose
    JSON_unitValue WeightedMeanPace = new JSON_unitValue();
    @Expose
    JSON_unitValue SumEfficiency = new JSON_unitValue();
    @Expose
    JSON_unitValue SumDuration = new JSON_unitValue();
    @Expose
    JSON_unitValue SumDistance = new JSON_unitValue();
    @Expose
    JSON_unitValue DirectLengthIndex = new JSON_unitValue();

    /**
     * Getters return the stored object itself, so changing the fields of a returned value also
     * changes this length.
     */
    public JSON_unitDateValue getBeginTimestamp() {
        return this.BeginTimestamp;
    }

    public JSON_unitValue getDirectActive() {
        return this.DirectActive;
    }

    public JSON_unitValue getDirectLengthIndex() {
        return this.DirectLengthIndex;
    }

    public JSON_unitValue getDirectSwimStroke() {
        return this.DirectSwimStroke;
    }

    public JSON_unitValue getMaxPace() {
        return this.MaxPace;
    }

    public JSON_unitValue getMaxSpeed() {
        return this.MaxSpeed;
    }

    public JSON_unitValue getSumDistance() {
        return this.SumDistance;
    }

    public JSON_unitValue getSumDuration() {
        return this.SumDuration;
    }

    public JSON_unitValue getSumEfficiency() {
        return this.SumEfficiency;
    }

    public JSON_unitValue getSumStrokes() {
        return this.SumStrokes;
    }

    public JSON_unitValue getWeightedMeanPace() {
        return this.WeightedMeanPace;
    }

    public JSON_unitValue getWeightedMeanSpeed() {
        return this.WeightedMeanSpeed;
    }

    public JSON_unitValue getWeightedMeanSwolf() {
        return this.WeightedMeanSwolf;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Setters replace the whole object; after a setter stores null, the matching getter returns
     * null and callers need their own null check.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBeginTimestamp(JSON_unitDateValue beginTimestamp) {
        this.BeginTimestamp = beginTimestamp;
    }

    public void setDirectActive(JSON_unitValue directActive) {
        this.DirectActive = directActive;
    }

    public void setDirectLengthIndex(JSON_unitValue directLengthIndex) {
        this.DirectLengthIndex = directLengthIndex;
    }

    public void setDirectSwimStroke(JSON_unitValue directSwimStroke) {
        this.DirectSwimStroke = directSwimStroke;
    }

    public void setMaxPace(JSON_unitValue maxPace) {
        this.MaxPace = maxPace;
    }

    public void setMaxSpeed(JSON_unitValue maxSpeed) {
        this.MaxSpeed = maxSpeed;
    }

    public void setSumDistance(JSON_unitValue sumDistance) {
        this.SumDistance = sumDistance;
    }

    public void setSumDuration(JSON_unitValue sumDuration) {
        this.SumDuration = sumDuration;
    }

    public void setSumEfficiency(JSON_unitValue sumEfficiency) {
        this.SumEfficiency = sumEfficiency;
    }

    public void setSumStrokes(JSON_unitValue sumStrokes) {
        this.SumStrokes = sumStrokes;
    }

    public void setWeightedMeanPace(JSON_unitValue weightedMeanPace) {
        this.WeightedMeanPace = weightedMeanPace;
    }

    public void setWeightedMeanSpeed(JSON_unitValue weightedMeanSpeed) {
        this.WeightedMeanSpeed = weightedMeanSpeed;
    }

    public void setWeightedMeanSwolf(JSON_unitValue weightedMeanSwolf) {
        this.WeightedMeanSwolf = weightedMeanSwolf;
    }

}
