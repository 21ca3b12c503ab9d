/*
 * Describes one personal record together with the activity it came from, as Gson reads or writes
 * it, through plain getters and setters. Times are held as Long numbers and the record value as a
 * Double, with no unit conversion or formatting here. Absent keys leave the wrapper fields null
 * and leave the primitive id and typeId at 0.
 */
package com.selrato.diarygarmin.garminconnect.data.json.personalRecords;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_personal_record_activity {
    @SerializedName("activityId")
    @Expose
    private Long activityId;
    @SerializedName("activityName")
    @Expose
    private String activityName;
    /**
     * The start time is kept in two Long fields, one labelled GMT and one local; the class does
     * not relate them or convert one into the other.
     */
    @SerializedName("activityStartDateTimeInGMT")
    @Expose
    private Long activityStartDateTimeInGMT;
    @SerializedName("activityStartDateTimeLocal")
    @Expose
    private Long activityStartDateTimeLocal;
    /**
     * id and typeId are primitive, so a missing or null key leaves 0, which cannot be told apart
     * from a real 0.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("prStartTimeGmt")
    @Expose
    private Long prStartTimeGmt;
    /**
     * prTypeLabelKey is a plain string, stored as received.
     */
    @SerializedName("prTypeLabelKey")
    @Expose
    private String prTypeLabelKey;
    @SerializedName("typeId")
    @Expose
    private long typeId;
    /**
     * value is a Double, so a whole JSON number such as 42 is read as 42.0; its unit is not
     * recorded in this class.
     */
    @SerializedName("value")
    @Expose
    private Double value;

    /**
     * getActivityId returns a Long that may be null; comparing two such Longs with == compares
     * references, which differ for values outside the small cached range of -128 to 127.
     */
    public Long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public Long getActivityStartDateTimeInGMT() {
        return activityStartDateTimeInGMT;
    }

    public Long getActivityStartDateTimeLocal() {
        return activityStartDateTimeLocal;
    }

    public long getId() {
        return id;
    }

    public Long getPrStartTimeGmt() {
        return prStartTimeGmt;
    }

    public String getPrTypeLabelKey() {
        return prTypeLabelKey;
    }

    public long getTypeId() {
        return typeId;
    }

    public Double getValue() {
        return value;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStartDateTimeInGMT(Long activityStartDateTimeInGMT) {
        this.activityStartDateTimeInGMT = activityStartDateTimeInGMT;
    }

    public void setActivityStartDateTimeLocal(Long activityStartDateTimeLocal) {
        this.activityStartDateTimeLocal = activityStartDateTimeLocal;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrStartTimeGmt(Long prStartTimeGmt) {
        this.prStartTimeGmt = prStartTimeGmt;
    }

    public void setPrTypeLabelKey(String prTypeLabelKey) {
        this.prTypeLabelKey = prTypeLabelKey;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
