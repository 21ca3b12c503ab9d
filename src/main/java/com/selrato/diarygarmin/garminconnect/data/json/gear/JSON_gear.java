/*
 * Holds one piece of gear as Gson maps it from and to JSON. Each @Expose field matches a JSON key
 * of the same name, and getShownName and getMakeName build a display label from the name fields.
 * Every String field starts empty and every number at zero, and Gson runs these initializers
 * through the implicit no-arg constructor. So a key missing from the JSON keeps that default,
 * while an explicit JSON null still sets a String field to null. totalDistance and totalActivities
 * carry no @Expose and get their values only through their setters.
 */
package com.selrato.diarygarmin.garminconnect.data.json.gear;

import com.google.gson.annotations.Expose;

public class JSON_gear {

    /**
     * Stored as a double so a fractional meter value from the JSON is kept; JSON_newGear holds the
     * same key as a long.
     */
    @Expose
    private double maximumMeters = 0;

    @Expose
    private String gearMakeName = "";

    @Expose
    private String dateEnd = "";

    @Expose
    private String dateBegin = "";

    @Expose
    private long gearPk = 0;

    @Expose
    private String gearStatusName = "";

    /**
     * When non-null and non-empty, this replaces the make and model pair in getMakeName.
     */
    @Expose
    private String customMakeModel = "";

    @Expose
    private String updateDate = "";

    @Expose
    private String gearModelName = "";

    @Expose
    private String imageNameLarge = "";

    @Expose
    private String imageNameMedium = "";

    @Expose
    private String imageNameSmall = "";

    @Expose
    private String gearTypeName = "";

    @Expose
    private long userProfilePk = 0;

    @Expose
    private boolean notified = false;

    @Expose
    private String uuid = "";

    @Expose
    private String createDate = "";

    /**
     * First choice of getShownName; an empty or null value hands the label over to getMakeName.
     */
    @Expose
    private String displayName = "";


    private double totalDistance = 0;
    private long totalActivities = 0;

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomMakeModel() {
        return customMakeModel;
    }

    public String getDateBegin() {
        return dateBegin;
    }

    public String getDateEnd() {
        return dateEnd;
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

    public long getGearPk() {
        return gearPk;
    }

    public String getGearStatusName() {
        return gearStatusName;
    }

    public String getGearTypeName() {
        return gearTypeName;
    }

    public String getImageNameLarge() {
        return imageNameLarge;
    }

    public String getImageNameMedium() {
        return imageNameMedium;
    }

    public String getImageNameSmall() {
        return imageNameSmall;
    }

    /**
     * Returns customMakeModel when it is non-null and non-empty, otherwise joins make and model
     * with one space: make "Make", model "Model" and an empty customMakeModel give "Make Model". A
     * null make or model is written as the text "null", because Java string concatenation converts
     * null that way.
     */
    public String getMakeName() {
        if (customMakeModel != null && !customMakeModel.isEmpty()) {
            return customMakeModel;
        } else {
            return gearMakeName + " " + gearModelName;
        }
    }

    public double getMaximumMeters() {
        return maximumMeters;
    }

    /**
     * Picks the label in two steps: displayName if non-null and non-empty, else getMakeName, which
     * in turn falls back from customMakeModel to make plus model.
     */
    public String getShownName() {
        if (displayName != null && !displayName.isEmpty()) {
            return displayName;
        } else {
            return this.getMakeName();
        }
    }

    public long getTotalActivities() {
        return totalActivities;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public long getUserProfilePk() {
        return userProfilePk;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isNotified() {
        return notified;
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

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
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

    public void setGearPk(long gearPk) {
        this.gearPk = gearPk;
    }

    public void setGearStatusName(String gearStatusName) {
        this.gearStatusName = gearStatusName;
    }

    public void setGearTypeName(String gearTypeName) {
        this.gearTypeName = gearTypeName;
    }

    public void setImageNameLarge(String imageNameLarge) {
        this.imageNameLarge = imageNameLarge;
    }

    public void setImageNameMedium(String imageNameMedium) {
        this.imageNameMedium = imageNameMedium;
    }

    public void setImageNameSmall(String imageNameSmall) {
        this.imageNameSmall = imageNameSmall;
    }

    public void setMaximumMeters(double maximumMeters) {
        this.maximumMeters = maximumMeters;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public void setTotalActivities(long totalActivities) {
        this.totalActivities = totalActivities;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUserProfilePk(long userProfilePk) {
        this.userProfilePk = userProfilePk;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
