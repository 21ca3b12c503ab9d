/*
 * Carries the data of a manual-activity result for Gson, with nested objects for access rules,
 * activity type, event type, metadata, summary and time-zone unit. Each of those six nested
 * objects starts as a new empty instance. A JSON reply that omits one of those keys therefore
 * still gives a non-null object with default contents. The two ids and the multisport flag are
 * primitives, so a missing key reads as 0 or false. Accessors only read and replace references,
 * with no checks or copies.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;

public class JSON_Result_ManualActivity {

    @Expose
    private JSON_AccessControlRuleDTO accessControlRuleDTO = new JSON_AccessControlRuleDTO();
    /**
     * A reply with no activityId key still gives getActivityId() == 0, which looks the same as an
     * id of 0.
     */
    @Expose
    private long activityId;

    @Expose
    private String activityName;

    @Expose
    private JSON_ActivityTypeDTO activityTypeDTO = new JSON_ActivityTypeDTO();

    @Expose
    private String description;

    @Expose
    private JSON_EventTypeDTO eventTypeDTO = new JSON_EventTypeDTO();

    /**
     * Primitive boolean, so a missing key and an explicit false both read as false.
     */
    @Expose
    private boolean isMultiSportParent;

    @Expose
    private JSON_MetadataDTO metadataDTO = new JSON_MetadataDTO();

    @Expose
    private JSON_SummaryDTO summaryDTO = new JSON_SummaryDTO();

    @Expose
    private JSON_TimeZoneUnitDTO timeZoneUnitDTO = new JSON_TimeZoneUnitDTO();

    @Expose
    private long userProfileId;

    public JSON_AccessControlRuleDTO getAccessControlRuleDTO() {
        return accessControlRuleDTO;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public JSON_ActivityTypeDTO getActivityTypeDTO() {
        return activityTypeDTO;
    }

    public JSON_EventTypeDTO getEventTypeDTO() {
        return eventTypeDTO;
    }

    public JSON_MetadataDTO getMetadataDTO() {
        return metadataDTO;
    }

    public JSON_SummaryDTO getSummaryDTO() {
        return summaryDTO;
    }

    public JSON_TimeZoneUnitDTO getTimeZoneUnitDTO() {
        return timeZoneUnitDTO;
    }

    public long getUserProfileId() {
        return userProfileId;
    }

    /**
     * Gson matches JSON keys to field names, not to accessors, so renaming this getter does not
     * change which key fills the flag.
     */
    public boolean isIsMultiSportParent() {
        return isMultiSportParent;
    }

    /**
     * Setters store the given reference as is; passing null makes the matching getter return null
     * instead of the empty default.
     */
    public void setAccessControlRuleDTO(JSON_AccessControlRuleDTO accessControlRuleDTO) {
        this.accessControlRuleDTO = accessControlRuleDTO;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityTypeDTO(JSON_ActivityTypeDTO activityTypeDTO) {
        this.activityTypeDTO = activityTypeDTO;
    }

    public void setEventTypeDTO(JSON_EventTypeDTO eventTypeDTO) {
        this.eventTypeDTO = eventTypeDTO;
    }

    public void setIsMultiSportParent(boolean isMultiSportParent) {
        this.isMultiSportParent = isMultiSportParent;
    }

    public void setMetadataDTO(JSON_MetadataDTO metadataDTO) {
        this.metadataDTO = metadataDTO;
    }

    public void setSummaryDTO(JSON_SummaryDTO summaryDTO) {
        this.summaryDTO = summaryDTO;
    }

    public void setTimeZoneUnitDTO(JSON_TimeZoneUnitDTO timeZoneUnitDTO) {
        this.timeZoneUnitDTO = timeZoneUnitDTO;
    }

    public void setUserProfileId(long userProfileId) {
        this.userProfileId = userProfileId;
    }
}
