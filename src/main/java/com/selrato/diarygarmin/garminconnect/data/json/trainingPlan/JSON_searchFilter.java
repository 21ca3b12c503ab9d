/*
 * Gson model of the filter part of a training-plan search, which JSON_searchTrainingPlan holds
 * under searchFilter. It has start and limit numbers, an owner id, and several criteria typed as
 * Object. An Object field receives Gson's generic form of whatever JSON value arrives: a map for a
 * JSON object, a list for an array, a Double for a number, a String or a Boolean. Callers must
 * therefore check the runtime type before casting.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JSON_searchFilter {

    @Expose
    @SerializedName("allowedPrivacyList")
    private Object allowedPrivacyList;
    /**
     * limit and start are boxed Longs, so a missing key gives null, not 0, and arithmetic on them
     * must check for null first.
     */
    @Expose
    @SerializedName("limit")
    private Long limit;
    @Expose
    @SerializedName("locale")
    private Object locale;
    @Expose
    @SerializedName("ownerDisplayName")
    private Object ownerDisplayName;
    @Expose
    @SerializedName("ownerId")
    private Long ownerId;
    @Expose
    @SerializedName("start")
    private Long start;
    @Expose
    @SerializedName("trainingLevels")
    private Object trainingLevels;
    /**
     * This starts empty, so an absent key gives an empty list, but an explicit JSON null still
     * stores null and nothing in this class restores it. Each element arrives as Gson's generic
     * form for its JSON value.
     */
    @Expose
    @SerializedName("trainingStatusList")
    private List<Object> trainingStatusList = new ArrayList<>();
    @Expose
    @SerializedName("trainingSubTypes")
    private Object trainingSubTypes;
    @Expose
    @SerializedName("trainingTypes")
    private Object trainingTypes;
    @Expose
    @SerializedName("trainingVersions")
    private Object trainingVersions;

    /**
     * Gson uses this no-argument constructor to create the object, so the field initializers run
     * and trainingStatusList stays non-null when its key is absent.
     */
    public JSON_searchFilter() {
    }

    public Object getAllowedPrivacyList() {
        return allowedPrivacyList;
    }

    public Long getLimit() {
        return limit;
    }

    public Object getLocale() {
        return locale;
    }

    public Object getOwnerDisplayName() {
        return ownerDisplayName;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getStart() {
        return start;
    }

    public Object getTrainingLevels() {
        return trainingLevels;
    }

    public List<Object> getTrainingStatusList() {
        return trainingStatusList;
    }

    public Object getTrainingSubTypes() {
        return trainingSubTypes;
    }

    public Object getTrainingTypes() {
        return trainingTypes;
    }

    public Object getTrainingVersions() {
        return trainingVersions;
    }

    public void setAllowedPrivacyList(Object allowedPrivacyList) {
        this.allowedPrivacyList = allowedPrivacyList;
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public void setLocale(Object locale) {
        this.locale = locale;
    }

    public void setOwnerDisplayName(Object ownerDisplayName) {
        this.ownerDisplayName = ownerDisplayName;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public void setTrainingLevels(Object trainingLevels) {
        this.trainingLevels = trainingLevels;
    }

    public void setTrainingStatusList(List<Object> trainingStatusList) {
        this.trainingStatusList = trainingStatusList;
    }

    public void setTrainingSubTypes(Object trainingSubTypes) {
        this.trainingSubTypes = trainingSubTypes;
    }

    public void setTrainingTypes(Object trainingTypes) {
        this.trainingTypes = trainingTypes;
    }

    public void setTrainingVersions(Object trainingVersions) {
        this.trainingVersions = trainingVersions;
    }
}
