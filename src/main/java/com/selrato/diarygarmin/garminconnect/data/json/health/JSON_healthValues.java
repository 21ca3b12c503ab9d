/*
 * Holds one set of body-composition readings that Gson reads from or writes to a JSON object, one
 * field per key, through plain getters and setters with no other logic. Every field is a wrapper
 * type, so a key that is absent from the JSON leaves its field null rather than zero. Callers must
 * null-check a value before unboxing it. Nothing is validated, converted or shared between
 * instances.
 */
package com.selrato.diarygarmin.garminconnect.data.json.health;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_healthValues {
    @SerializedName("bmi")
    @Expose
    private Double bmi;
    @SerializedName("bodyFat")
    @Expose
    private Double bodyFat;
    @SerializedName("bodyWater")
    @Expose
    private Double bodyWater;
    @SerializedName("boneMass")
    @Expose
    private Double boneMass;
    @SerializedName("caloricIntake")
    @Expose
    private Double caloricIntake;
    /**
     * The date is kept as the raw JSON text; it is not parsed or checked for format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("metabolicAge")
    @Expose
    private Double metabolicAge;
    @SerializedName("muscleMass")
    @Expose
    private Double muscleMass;
    /**
     * physiqueRating is the one integral reading, so a fractional JSON number such as 3.5 makes
     * Gson's Integer parsing throw instead of rounding.
     */
    @SerializedName("physiqueRating")
    @Expose
    private Integer physiqueRating;
    /**
     * samplePk is a Long, so identifiers beyond the int range, such as 3000000000, still fit.
     */
    @SerializedName("samplePk")
    @Expose
    private Long samplePk;
    /**
     * Declared as Object, source takes whatever JSON shape arrives: Gson builds a map for an
     * object, a list for an array, a String, a Boolean, or a Double for any number, so a caller
     * must check the runtime type before using it.
     */
    @SerializedName("source")
    @Expose
    private Object source;
    @SerializedName("visceralFat")
    @Expose
    private Double visceralFat;
    @SerializedName("weight")
    @Expose
    private Double weight;

    /**
     * Getters hand back the stored wrapper unchanged, so a null reaches the caller, and
     * auto-unboxing, as in double w = getWeight(), throws NullPointerException when the key was
     * missing.
     */
    public Double getBmi() {
        return bmi;
    }

    public Double getBodyFat() {
        return bodyFat;
    }

    public Double getBodyWater() {
        return bodyWater;
    }

    public Double getBoneMass() {
        return boneMass;
    }

    public Double getCaloricIntake() {
        return caloricIntake;
    }

    public String getDate() {
        return date;
    }

    public Double getMetabolicAge() {
        return metabolicAge;
    }

    public Double getMuscleMass() {
        return muscleMass;
    }

    public Integer getPhysiqueRating() {
        return physiqueRating;
    }

    public Long getSamplePk() {
        return samplePk;
    }

    public Object getSource() {
        return source;
    }

    public Double getVisceralFat() {
        return visceralFat;
    }

    public Double getWeight() {
        return weight;
    }

    public void setBmi(Double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFat(Double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setBodyWater(Double bodyWater) {
        this.bodyWater = bodyWater;
    }

    public void setBoneMass(Double boneMass) {
        this.boneMass = boneMass;
    }

    public void setCaloricIntake(Double caloricIntake) {
        this.caloricIntake = caloricIntake;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMetabolicAge(Double metabolicAge) {
        this.metabolicAge = metabolicAge;
    }

    public void setMuscleMass(Double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public void setPhysiqueRating(Integer physiqueRating) {
        this.physiqueRating = physiqueRating;
    }

    public void setSamplePk(Long samplePk) {
        this.samplePk = samplePk;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void setVisceralFat(Double visceralFat) {
        this.visceralFat = visceralFat;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
