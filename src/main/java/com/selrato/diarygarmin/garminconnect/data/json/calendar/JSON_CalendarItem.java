/*
 * Holds one calendar entry read from JSON, where itemType tells the kind of entry. Activity,
 * course, badge, weight and plan fields all sit on the same object, and a field is null whenever
 * the entry's JSON lacks it. Every field is a boxed type or a String, so absence shows as null
 * rather than 0 or false, and callers must check before unboxing. Each SerializedName value equals
 * its field name, so the JSON key read is fixed by the annotation, and renaming a Java field keeps
 * the mapping. toString shows a formatted weight for weight items and the title for all others.
 */
package com.selrato.diarygarmin.garminconnect.data.json.calendar;

import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class for a calendar item
 */
public class JSON_CalendarItem {
    @Expose
    @SerializedName("activityTypeId")
    private Long activityTypeId;

    @Expose
    @SerializedName("autoCalcCalories")
    private Boolean autoCalcCalories;

    @Expose
    @SerializedName("badgeAwardedDate")
    private String badgeAwardedDate;

    @Expose
    @SerializedName("badgeCategoryTypeDesc")
    private String badgeCategoryTypeDesc;

    /**
     * Kept as a String, unlike the Long ids, so Gson reads a JSON number here as its text and
     * numeric comparison needs parsing.
     */
    @Expose
    @SerializedName("badgeCategoryTypeId")
    private String badgeCategoryTypeId;

    /**
     * Typed String, so Gson stores a JSON boolean or number here as its text.
     */
    @SerializedName("badgeViewed")
    @Expose
    private String badgeViewed;

    @SerializedName("calories")
    @Expose
    private Integer calories;

    @SerializedName("courseId")
    @Expose
    private Long courseId;

    @SerializedName("courseName")
    @Expose
    private String courseName;

    /**
     * Kept as raw text; no date parsing happens in this class.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("difference")
    @Expose
    private Double difference;

    /**
     * Integer, so a JSON value with a fractional part or beyond int range makes Gson fail the
     * whole deserialization; duration has the same rule.
     */
    @SerializedName("distance")
    @Expose
    private Integer distance;

    @SerializedName("duration")
    @Expose
    private Integer duration;

    @SerializedName("groupId")
    @Expose
    private Long groupId;

    @SerializedName("hideBadge")
    @Expose
    private Boolean hideBadge;

    @SerializedName("id")
    @Expose
    private Long id;

    /**
     * Boxed Boolean, null when absent, so code like if (getIsParent()) throws NullPointerException
     * on such items; isRace and isStart behave the same.
     */
    @SerializedName("isParent")
    @Expose
    private Boolean isParent;

    @SerializedName("isRace")
    @Expose
    private Boolean isRace;

    @SerializedName("isStart")
    @Expose
    private Boolean isStart;

    /**
     * Drives toString, which compares it to "weight" ignoring case.
     */
    @SerializedName("itemType")
    @Expose
    private String itemType;

    @SerializedName("parentId")
    @Expose
    private Long parentId;

    @SerializedName("recurrenceId")
    @Expose
    private Long recurrenceId;

    @SerializedName("sportTypeKey")
    @Expose
    private String sportTypeKey;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("trainingPlanId")
    @Expose
    private Long trainingPlanId;

    @SerializedName("url")
    @Expose
    private String url;

    @Expose
    @SerializedName("userBadgeId")
    private Long userBadgeId;

    /**
     * toString reads this only for weight items, passing it on as a value in grams.
     */
    @Expose
    @SerializedName("weight")
    private Double weight;

    public Long getActivityTypeId() {
        return activityTypeId;
    }

    public Boolean getAutoCalcCalories() {
        return autoCalcCalories;
    }

    public String getBadgeAwardedDate() {
        return badgeAwardedDate;
    }

    public String getBadgeCategoryTypeDesc() {
        return badgeCategoryTypeDesc;
    }

    public String getBadgeCategoryTypeId() {
        return badgeCategoryTypeId;
    }

    public String getBadgeViewed() {
        return badgeViewed;
    }

    public Integer getCalories() {
        return calories;
    }

    public Long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDate() {
        return date;
    }

    public Double getDifference() {
        return difference;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getDuration() {
        return duration;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Boolean getHideBadge() {
        return hideBadge;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsParent() {
        return isParent;
    }

    public Boolean getIsRace() {
        return isRace;
    }

    public Boolean getIsStart() {
        return isStart;
    }

    public String getItemType() {
        return itemType;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getRecurrenceId() {
        return recurrenceId;
    }

    public String getSportTypeKey() {
        return sportTypeKey;
    }

    public String getTitle() {
        return title;
    }

    public Long getTrainingPlanId() {
        return trainingPlanId;
    }

    public String getUrl() {
        return url;
    }

    public Long getUserBadgeId() {
        return userBadgeId;
    }

    public Double getWeight() {
        return weight;
    }

    public void setActivityTypeId(Long activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public void setAutoCalcCalories(Boolean autoCalcCalories) {
        this.autoCalcCalories = autoCalcCalories;
    }

    public void setBadgeAwardedDate(String badgeAwardedDate) {
        this.badgeAwardedDate = badgeAwardedDate;
    }

    public void setBadgeCategoryTypeDesc(String badgeCategoryTypeDesc) {
        this.badgeCategoryTypeDesc = badgeCategoryTypeDesc;
    }

    public void setBadgeCategoryTypeId(String badgeCategoryTypeId) {
        this.badgeCategoryTypeId = badgeCategoryTypeId;
    }

    public void setBadgeViewed(String badgeViewed) {
        this.badgeViewed = badgeViewed;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDifference(Double difference) {
        this.difference = difference;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setHideBadge(Boolean hideBadge) {
        this.hideBadge = hideBadge;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsParent(Boolean isParent) {
        this.isParent = isParent;
    }

    public void setIsRace(Boolean isRace) {
        this.isRace = isRace;
    }

    public void setIsStart(Boolean isStart) {
        this.isStart = isStart;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setRecurrenceId(Long recurrenceId) {
        this.recurrenceId = recurrenceId;
    }

    public void setSportTypeKey(String sportTypeKey) {
        this.sportTypeKey = sportTypeKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainingPlanId(Long trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserBadgeId(Long userBadgeId) {
        this.userBadgeId = userBadgeId;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Calling equalsIgnoreCase on the literal keeps a null itemType from throwing; "Weight"
        // and "WEIGHT" also take this branch.
        if ("weight".equalsIgnoreCase(itemType)) {
            // UnitType.gram tells UnitConverter.formatConvertValue that the stored value is in
            // grams; that helper does the conversion and formatting to text.
            return UnitConverter.formatConvertValue(UnitType.gram, weight);
        }

        // Every other item, including one with a null itemType, shows its title, which is null
        // when the JSON has none.
        return title;
    }
}
