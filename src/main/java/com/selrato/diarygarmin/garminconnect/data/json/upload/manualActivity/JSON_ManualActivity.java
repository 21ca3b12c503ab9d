/*
 * Builds the JSON body for a manually entered activity: an id, name and description plus nested
 * objects for privacy rule, activity type, event type, metadata, summary figures and time zone
 * unit. The nested objects are created up front, so a caller can fill them in through the getters
 * without first calling a setter, while scalar fields start null. The setters swap whole
 * references with no checks.
 */
package com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity;

import com.google.gson.annotations.Expose;

public class JSON_ManualActivity {

    /**
     * Each nested object is created with its own defaults here, so its getter returns a live
     * object from the start; replacing one with null through a setter makes that getter return
     * null.
     */
    @Expose
    private JSON_AccessControlRuleManUpload accessControlRuleDTO = new JSON_AccessControlRuleManUpload();
    /**
     * Left null for a new activity; whether Gson writes null fields depends on its configuration,
     * and by default it drops them from the output.
     */
    @Expose
    private Long                         activityId = null;
    @Expose
    private String                       activityName = null;
    @Expose
    private JSON_ActivityTypeManUpload   activityTypeDTO = new JSON_ActivityTypeManUpload();
    @Expose
    private String                       description = null;
    @Expose
    private JSON_EventTypeManUpload      eventTypeDTO = new JSON_EventTypeManUpload();
    @Expose
    private JSON_MetadataManUpload       metadataDTO = new JSON_MetadataManUpload();
    @Expose
    private JSON_SummaryManUpload        summaryDTO = new JSON_SummaryManUpload();
    @Expose
    private JSON_TimeZoneUnitManUpload   timeZoneUnitDTO = new JSON_TimeZoneUnitManUpload();

    /**
     * Returns the instance held by this object, so changes made through it show up when this
     * activity is serialized.
     */
    public JSON_AccessControlRuleManUpload getAccessControlRuleDTO() {
        return accessControlRuleDTO;
    }

    public Long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public JSON_ActivityTypeManUpload getActivityTypeDTO() {
        return activityTypeDTO;
    }

    public String getDescription() {
        return description;
    }

    public JSON_EventTypeManUpload getEventTypeDTO() {
        return eventTypeDTO;
    }

    public JSON_MetadataManUpload getMetadataDTO() {
        return metadataDTO;
    }

    public JSON_SummaryManUpload getSummaryDTO() {
        return summaryDTO;
    }

    public JSON_TimeZoneUnitManUpload getTimeZoneUnitDTO() {
        return timeZoneUnitDTO;
    }

    public void setAccessControlRuleDTO(final JSON_AccessControlRuleManUpload accessControlRuleDTO) {
        this.accessControlRuleDTO = accessControlRuleDTO;
    }

    public void setActivityId(final Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(final String activityName) {
        this.activityName = activityName;
    }

    public void setActivityTypeDTO(final JSON_ActivityTypeManUpload activityTypeDTO) {
        this.activityTypeDTO = activityTypeDTO;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setEventTypeDTO(final JSON_EventTypeManUpload eventTypeDTO) {
        this.eventTypeDTO = eventTypeDTO;
    }

    public void setMetadataDTO(final JSON_MetadataManUpload metadataDTO) {
        this.metadataDTO = metadataDTO;
    }

    public void setSummaryDTO(final JSON_SummaryManUpload summaryDTO) {
        this.summaryDTO = summaryDTO;
    }

    public void setTimeZoneUnitDTO(final JSON_TimeZoneUnitManUpload timeZoneUnitDTO) {
        this.timeZoneUnitDTO = timeZoneUnitDTO;
    }

}
