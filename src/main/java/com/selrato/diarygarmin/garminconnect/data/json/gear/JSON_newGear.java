/*
 * Carries the fields for a gear record being created, a smaller set than JSON_gear, with no keys
 * such as gearPk, uuid or image names. Strings default to empty and numbers to zero. Gson leaves
 * out only null fields by default, so unset fields still appear in serialized JSON with these
 * values.
 */
package com.selrato.diarygarmin.garminconnect.data.json.gear;

import com.google.gson.annotations.Expose;

public class JSON_newGear {

    @Expose
    private String gearMakeName = "";

    @Expose
    private String gearModelName = "";

    @Expose
    private String customMakeModel = "";

    @Expose
    private String gearTypeName = "";

    @Expose
    private String displayName = "";

    /**
     * A long here, so only whole meters can be set, while JSON_gear reads the same key into a
     * double.
     */
    @Expose
    private long maximumMeters = 0;

    @Expose
    private String dateBegin = "";

    @Expose
    private String gearStatusName = "";

    @Expose
    private String createDate = "";

    @Expose
    private long userProfilePk = 0;

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomMakeModel() {
        return customMakeModel;
    }

    public String getDateBegin() {
        return dateBegin;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGearMakeName() {
        return gearMakeName;
    }

    public String getGearModelName() {
        return gearModelName;
    }

    public String getGearStatusName() {
        return gearStatusName;
    }

    public String getGearTypeName() {
        return gearTypeName;
    }

    public long getMaximumMeters() {
        return maximumMeters;
    }

    /**
     * Returns displayName when non-null and non-empty, else customMakeModel as it stands. Unlike
     * JSON_gear it never falls back to make and model, so with both name fields empty the result
     * is an empty string.
     */
    public String getShownName() {
        if(displayName != null && !displayName.isEmpty())
            return displayName;
        else
            return customMakeModel;
    }

    public long getUserProfilePk() {
        return userProfilePk;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCustomMakeModel(String customMakeModel) {
        this.customMakeModel = customMakeModel;
    }

    public void setDateBegin(String dateBegin) {
        this.dateBegin = dateBegin;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGearMakeName(String gearMakeName) {
        this.gearMakeName = gearMakeName;
    }

    public void setGearModelName(String gearModelName) {
        this.gearModelName = gearModelName;
    }

    public void setGearStatusName(String gearStatusName) {
        this.gearStatusName = gearStatusName;
    }

    public void setGearTypeName(String gearTypeName) {
        this.gearTypeName = gearTypeName;
    }

    public void setMaximumMeters(long maximumMeters) {
        this.maximumMeters = maximumMeters;
    }

    public void setUserProfilePk(long userProfilePk) {
        this.userProfilePk = userProfilePk;
    }
}
