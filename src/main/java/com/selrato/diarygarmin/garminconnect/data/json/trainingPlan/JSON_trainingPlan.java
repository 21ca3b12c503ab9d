/*
 * Holds one training-plan JSON object as a mutable bean that Gson fills by reflection, binding
 * each field to the JSON key named in its @SerializedName. Scalars stay as boxed numbers, a
 * Boolean and unparsed strings. The nested objects (locale, privacy rule, level, status, subtype,
 * type, version) and the task array bind to sibling classes in this package, so one parse builds
 * the whole tree. Getters and setters only read and write fields, with no validation, conversion
 * or cross-checks, so callers must expect null for any key the payload leaves out.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class JSON_trainingPlan {
    /**
     * Numbers are boxed Long rather than long, so a missing key reads back as null instead of a
     * silent 0. Unboxing one without a null check throws NullPointerException.
     */
    @SerializedName("avgWeeklyWorkouts")
    @Expose
    private Long avgWeeklyWorkouts;
    /**
     * All date fields keep the raw JSON strings with no parsing or time-zone handling, so any
     * comparison or formatting is up to the caller.
     */
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("durationInWeeks")
    @Expose
    private Long durationInWeeks;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("expireDate")
    @Expose
    private String expireDate;
    /**
     * Boxed Boolean, so it can hold true, false, or null when the key is absent.
     */
    @SerializedName("favorite")
    @Expose
    private Boolean favorite;
    /**
     * Each nested JSON object maps to its own class, and an absent key leaves the field null
     * rather than an empty instance.
     */
    @SerializedName("formatLocale")
    @Expose
    private JSON_formatLocale formatLocale;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("ownerDisplayName")
    @Expose
    private String ownerDisplayName;
    @SerializedName("ownerId")
    @Expose
    private Long ownerId;
    @SerializedName("parentPlanId")
    @Expose
    private Long parentPlanId;
    @SerializedName("privacyRule")
    @Expose
    private JSON_privacyRule privacyRule;
    @SerializedName("publishDate")
    @Expose
    private String publishDate;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("trainingLevel")
    @Expose
    private JSON_trainingLevel trainingLevel;
    @SerializedName("trainingPlanId")
    @Expose
    private Long trainingPlanId;
    @SerializedName("trainingStatus")
    @Expose
    private JSON_trainingStatus trainingStatus;
    @SerializedName("trainingSubType")
    @Expose
    private JSON_trainingSubType trainingSubType;
    @SerializedName("trainingType")
    @Expose
    private JSON_trainingType trainingType;
    @SerializedName("trainingVersion")
    @Expose
    private JSON_trainingVersion trainingVersion;
    /**
     * Starts as an empty list, so a payload without a taskList key still yields a usable list. An
     * explicit JSON null or setTaskList(null) replaces it with null. Tasks keep the order they had
     * in the JSON array.
     */
    @SerializedName("taskList")
    @Expose
    private List<JSON_trainingTask> taskList = new ArrayList<JSON_trainingTask>();

    public Long getAvgWeeklyWorkouts() {
        return avgWeeklyWorkouts;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public Long getDurationInWeeks() {
        return durationInWeeks;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public JSON_formatLocale getFormatLocale() {
        return formatLocale;
    }

    public String getName() {
        return name;
    }

    public String getOwnerDisplayName() {
        return ownerDisplayName;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getParentPlanId() {
        return parentPlanId;
    }

    public JSON_privacyRule getPrivacyRule() {
        return privacyRule;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns the stored list itself, so adding or removing tasks through it changes this plan.
     */
    public List<JSON_trainingTask> getTaskList() {
        return taskList;
    }

    public JSON_trainingLevel getTrainingLevel() {
        return trainingLevel;
    }

    public Long getTrainingPlanId() {
        return trainingPlanId;
    }

    public JSON_trainingStatus getTrainingStatus() {
        return trainingStatus;
    }

    public JSON_trainingSubType getTrainingSubType() {
        return trainingSubType;
    }

    public JSON_trainingType getTrainingType() {
        return trainingType;
    }

    public JSON_trainingVersion getTrainingVersion() {
        return trainingVersion;
    }

    /**
     * Setters assign without validation. They matter when a plan is built in code before
     * serialising, because Gson writes fields directly and never calls them.
     */
    public void setAvgWeeklyWorkouts(final Long avgWeeklyWorkouts) {
        this.avgWeeklyWorkouts = avgWeeklyWorkouts;
    }

    public void setCreateDate(final String createDate) {
        this.createDate = createDate;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDurationInWeeks(final Long durationInWeeks) {
        this.durationInWeeks = durationInWeeks;
    }

    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    public void setExpireDate(final String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFavorite(final Boolean favorite) {
        this.favorite = favorite;
    }

    public void setFormatLocale(final JSON_formatLocale formatLocale) {
        this.formatLocale = formatLocale;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOwnerDisplayName(final String ownerDisplayName) {
        this.ownerDisplayName = ownerDisplayName;
    }

    public void setOwnerId(final Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setParentPlanId(final Long parentPlanId) {
        this.parentPlanId = parentPlanId;
    }

    public void setPrivacyRule(final JSON_privacyRule privacyRule) {
        this.privacyRule = privacyRule;
    }

    public void setPublishDate(final String publishDate) {
        this.publishDate = publishDate;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     * Passing null drops the empty-list default.
     */
    public void setTaskList(final List<JSON_trainingTask> taskList) {
        this.taskList = taskList;
    }

    public void setTrainingLevel(final JSON_trainingLevel trainingLevel) {
        this.trainingLevel = trainingLevel;
    }

    public void setTrainingPlanId(final Long trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }

    public void setTrainingStatus(final JSON_trainingStatus trainingStatus) {
        this.trainingStatus = trainingStatus;
    }

    public void setTrainingSubType(final JSON_trainingSubType trainingSubType) {
        this.trainingSubType = trainingSubType;
    }

    public void setTrainingType(final JSON_trainingType trainingType) {
        this.trainingType = trainingType;
    }

    public void setTrainingVersion(final JSON_trainingVersion trainingVersion) {
        this.trainingVersion = trainingVersion;
    }

}
