/*
 * Groups ten body measurements, each held as a JSON_unitValue object, for Gson to read or write
 * under keys equal to the field names, since no @SerializedName is given. The class only stores
 * and hands back references and has no logic, defaults or checks. A key missing from the JSON
 * leaves its field null, so a caller reading a nested value must test the outer reference first.
 */
package com.selrato.diarygarmin.garminconnect.data.json.health;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.google.gson.annotations.Expose;

public class JSON_measurement {

    @Expose
    private JSON_unitValue directBodyBoneMass;
    @Expose
    private JSON_unitValue directBodyFat;
    @Expose
    private JSON_unitValue directBodyMetabolicAge;
    @Expose
    private JSON_unitValue directBodyMuscleMass;
    @Expose
    private JSON_unitValue directBodyPhysiqueRating;
    @Expose
    private JSON_unitValue directBodyVisceralFat;
    @Expose
    private JSON_unitValue directBodyWater;
    @Expose
    private JSON_unitValue directDailyCaloricIntake;
    /**
     * The local date-time shares the JSON_unitValue type with the numeric readings, so it is read
     * as the same nested shape rather than as a bare string or number.
     */
    @Expose
    private JSON_unitValue directLocalDateTime;
    @Expose
    private JSON_unitValue directWeight;

    /**
     * Getters return the stored reference itself, not a copy, so changes made through the returned
     * object show up in this one.
     */
    public JSON_unitValue getDirectBodyBoneMass() {
        return directBodyBoneMass;
    }

    public JSON_unitValue getDirectBodyFat() {
        return directBodyFat;
    }

    public JSON_unitValue getDirectBodyMetabolicAge() {
        return directBodyMetabolicAge;
    }

    public JSON_unitValue getDirectBodyMuscleMass() {
        return directBodyMuscleMass;
    }

    public JSON_unitValue getDirectBodyPhysiqueRating() {
        return directBodyPhysiqueRating;
    }

    public JSON_unitValue getDirectBodyVisceralFat() {
        return directBodyVisceralFat;
    }

    public JSON_unitValue getDirectBodyWater() {
        return directBodyWater;
    }

    public JSON_unitValue getDirectDailyCaloricIntake() {
        return directDailyCaloricIntake;
    }

    public JSON_unitValue getDirectLocalDateTime() {
        return directLocalDateTime;
    }

    public JSON_unitValue getDirectWeight() {
        return directWeight;
    }

    /**
     * Setters accept any reference, null included; a null field is left out when Gson serializes
     * with its default settings.
     */
    public void setDirectBodyBoneMass(JSON_unitValue directBodyBoneMass) {
        this.directBodyBoneMass = directBodyBoneMass;
    }

    public void setDirectBodyFat(JSON_unitValue directBodyFat) {
        this.directBodyFat = directBodyFat;
    }

    public void setDirectBodyMetabolicAge(JSON_unitValue directBodyMetabolicAge) {
        this.directBodyMetabolicAge = directBodyMetabolicAge;
    }

    public void setDirectBodyMuscleMass(JSON_unitValue directBodyMuscleMass) {
        this.directBodyMuscleMass = directBodyMuscleMass;
    }

    public void setDirectBodyPhysiqueRating(JSON_unitValue directBodyPhysiqueRating) {
        this.directBodyPhysiqueRating = directBodyPhysiqueRating;
    }

    public void setDirectBodyVisceralFat(JSON_unitValue directBodyVisceralFat) {
        this.directBodyVisceralFat = directBodyVisceralFat;
    }

    public void setDirectBodyWater(JSON_unitValue directBodyWater) {
        this.directBodyWater = directBodyWater;
    }

    public void setDirectDailyCaloricIntake(JSON_unitValue directDailyCaloricIntake) {
        this.directDailyCaloricIntake = directDailyCaloricIntake;
    }

    public void setDirectLocalDateTime(JSON_unitValue directLocalDateTime) {
        this.directLocalDateTime = directLocalDateTime;
    }

    public void setDirectWeight(JSON_unitValue directWeight) {
        this.directWeight = directWeight;
    }

}
