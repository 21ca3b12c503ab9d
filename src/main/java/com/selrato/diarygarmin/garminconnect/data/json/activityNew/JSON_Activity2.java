/*
 * Models one activity record whose type, event, access, time zone, metadata and summary each sit
 * in their own nested object, with every field marked @Expose for Gson. Most nested parts start as
 * empty objects, but a null from parsing or from a setter can still replace them, so checkValid
 * re-creates any missing part before callers read through it. checkValidStartPosition then fills a
 * missing start position in the summary from the activity's stored GPS points, looked up by
 * activityId through the two table helpers. JSON_Activity_new.convert builds instances of this
 * class from the flatter record shape.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.selrato.diarygarmin.database.helper.activity.ActivityMeasureTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityPointsTableHelper;
import com.selrato.diarygarmin.garminconnect.data.ActivitySummary;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;
import com.selrato.diarygarmin.types.ActivityType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class JSON_Activity2 {

    @Expose
    private long activityId = 0;
    @Expose
    private String activityName = "";
    @Expose
    private String description = "";
    @Expose
    private long userProfileId = 0;

    // parentId is a boxed Long left null when no parent is given, and checkValid does not touch
    // it.
    @Expose
    private Long parentId = null;
    @Expose
    private boolean isMultiSportParent = false;

    @Expose
    private JSON_ActivityTypeDTO activityTypeDTO = new JSON_ActivityTypeDTO();
    @Expose
    private JSON_EventTypeDTO eventTypeDTO = new JSON_EventTypeDTO();
    @Expose
    private JSON_AccessControlRuleDTO accessControlRuleDTO = new JSON_AccessControlRuleDTO();
    @Expose
    private JSON_TimeZoneUnitDTO timeZoneUnitDTO = new JSON_TimeZoneUnitDTO();

    // diveInfo and locationName start null and, unlike the DTO fields, are not restored by
    // checkValid, so callers must handle null here.
    @Expose
    @SerializedName("diveInfo")
    private JSON_DiveInfo diveInfo;

    @Expose
    @SerializedName("locationName")
    private String locationName;

    @Expose
    private JSON_MetadataDTO metadataDTO = new JSON_MetadataDTO();

    @Expose
    private ActivitySummary summaryDTO = new ActivitySummary();


    // Replaces each null part with an empty instance so the getters below return non-null objects;
    // call it after deserialising or after any setter that may have passed null.
    public void checkValid() {
        if (this.activityTypeDTO == null) {
            this.activityTypeDTO = new JSON_ActivityTypeDTO();
        }
        if (this.eventTypeDTO == null) {
            this.eventTypeDTO = new JSON_EventTypeDTO();
        }
        if (this.accessControlRuleDTO == null) {
            this.accessControlRuleDTO = new JSON_AccessControlRuleDTO();
        }
        if (this.timeZoneUnitDTO == null) {
            this.timeZoneUnitDTO = new JSON_TimeZoneUnitDTO();
        }
        // metadataDTO must be made non-null first, because the next three checks dereference it.
        if (this.metadataDTO == null) {
            this.metadataDTO = new JSON_MetadataDTO();
        }
        if (this.metadataDTO.getFileFormat() == null) {
            this.metadataDTO.setFileFormat(new JSON_FileFormat());
        }
        if (this.metadataDTO.getUserInfoDto() == null) {
            this.metadataDTO.setUserInfoDto(new JSON_UserInfoDto());
        }
        if (this.metadataDTO.getChartAvailability() == null) {
            this.metadataDTO.setChartAvailability(new JSON_ChartAvailability());
        }
        if (this.summaryDTO == null) {
            this.summaryDTO = new ActivitySummary();
        }

    }

    // Returns true only when it wrote a start position. Example: the summary lacks latitude and
    // the stored points are [p0 without position, p1 at 48.1/11.5]; p0 is skipped, the summary
    // gets 48.1 and 11.5, and the result is true. Returns false when the summary is null, both
    // coordinates are already set, no points are stored, or no point carries a position.
    public boolean checkValidStartPosition(ActivityPointsTableHelper activityPointsTableHelper, ActivityMeasureTableHelper activityMeasureTableHelper) {
        if (this.summaryDTO != null) {
            // Either coordinate missing triggers the lookup, and both are then overwritten
            // together so they come from the same point.
            if (this.summaryDTO.getStartLatitude() == null || this.summaryDTO.getStartLongitude() == null) {
                // The measures for this activityId are selected first and handed to the points
                // query, with ActivityType.all passed as the type filter.
                List<GPSPoint> gpsPoints = activityPointsTableHelper.select(this.activityId, ActivityType.all, activityMeasureTableHelper.select(this.activityId));
                if (gpsPoints != null && gpsPoints.size() > 0) {
                    // Stops at the first point that has a position; later points are not read.
                    for (GPSPoint gpsPoint : gpsPoints) {
                        if (gpsPoint.getGpsPoint() != null) {
                            this.summaryDTO.setStartLatitude(gpsPoint.getGpsPoint().latitude);
                            this.summaryDTO.setStartLongitude(gpsPoint.getGpsPoint().longitude);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Getter and Setter
     */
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

    public String getDescription() {
        return description;
    }

    public JSON_DiveInfo getDiveInfo() {
        return diveInfo;
    }

    public JSON_EventTypeDTO getEventTypeDTO() {
        return eventTypeDTO;
    }

    public String getLocationName() {
        return locationName;
    }

    public JSON_MetadataDTO getMetadataDTO() {
        return metadataDTO;
    }

    public Long getParentId() {
        return parentId;
    }

    public ActivitySummary getSummaryDTO() {
        return summaryDTO;
    }

    public JSON_TimeZoneUnitDTO getTimeZoneUnitDTO() {
        return timeZoneUnitDTO;
    }

    public long getUserProfileId() {
        return userProfileId;
    }

    public boolean isMultiSportParent() {
        return isMultiSportParent;
    }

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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiveInfo(JSON_DiveInfo diveInfo) {
        this.diveInfo = diveInfo;
    }

    public void setEventTypeDTO(JSON_EventTypeDTO eventTypeDTO) {
        this.eventTypeDTO = eventTypeDTO;
    }

    // Writes the same field as setMultiSportParent below.
    public void setIsMultiSportParent(boolean multiSportParent) {
        isMultiSportParent = multiSportParent;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMetadataDTO(JSON_MetadataDTO metadataDTO) {
        this.metadataDTO = metadataDTO;
    }

    public void setMultiSportParent(boolean multiSportParent) {
        isMultiSportParent = multiSportParent;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    // Passing null leaves summaryDTO null, and checkValidStartPosition then returns false until
    // checkValid restores an empty summary.
    public void setSummaryDTO(ActivitySummary summaryDTO) {
        this.summaryDTO = summaryDTO;
    }

    public void setTimeZoneUnitDTO(JSON_TimeZoneUnitDTO timeZoneUnitDTO) {
        this.timeZoneUnitDTO = timeZoneUnitDTO;
    }

    public void setUserProfileId(long userProfileId) {
        this.userProfileId = userProfileId;
    }
}
