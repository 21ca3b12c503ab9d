/*
 * Collects an activity's metadata from JSON through Gson: flags, ids, date and text strings, and
 * several nested mapped objects. JSON_FileFormat, JSON_UserInfoDto and JSON_ChartAvailability are
 * created in their field initializers, and childIds starts as an empty list. So after parsing a
 * record that lacks those keys, their getters return usable objects instead of null. The class
 * adds no logic; getters and setters read and replace fields directly.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JSON_MetadataDTO {
	
	@Expose
	private boolean isOriginal = false;
	@Expose
	private long deviceApplicationInstallationId = 0;
	@Expose
	private long agentApplicationInstallationId = 0;
	@Expose
	private String agentString = null;
	/**
	 * The default instance survives only when the JSON lacks the key. An explicit "fileFormat":
	 * null makes Gson overwrite it with null, so callers cannot assume non-null in that case.
	 */
	@Expose
	private JSON_FileFormat fileFormat = new JSON_FileFormat();
	@Expose
	private long associatedCourseId = 0;
	/**
	 * Dates are kept as the raw JSON strings; nothing here parses or checks their format.
	 */
	@Expose
	private String lastUpdateDate = null;
	@Expose
	private String uploadedDate = null;
	@Expose
	private String videoUrl = null;
	@Expose
	private boolean hasPolyline = false;
	@Expose
	private boolean hasChartData = false;
	@Expose
	private JSON_UserInfoDto userInfoDto = new JSON_UserInfoDto();

	@Expose
	private JSON_ChartAvailability chartAvailability = new JSON_ChartAvailability();

	@Expose
	private boolean favorite = false;
	@Expose
	private boolean autoCalcCalories = false;
	@Expose
	private boolean elevationCorrected = false;
	@Expose
	private boolean manualActivity = false;
	@Expose
	private boolean personalRecord = false;
	@Expose
	private boolean gcj02 = false;
	@Expose
	private boolean hasHrTimeInZones = false;
	@Expose
	private boolean hasPowerTimeInZones = false;

	/**
	 * Starts empty. When the key is present, Gson replaces it with a newly built list, so this
	 * initial list is seen only when the key is missing.
	 */
	@Expose
	private List<Long> childIds = new ArrayList<>();
	@Expose
	@SerializedName("diveNumber")
	private int diveNumber;
	@Expose
	@SerializedName("lapCount")
	private int lapCount;
	@Expose
	@SerializedName("manufacturer")
	private String manufacturer;

	/**
	 * Unlike childIds, this list defaults to null, so code that iterates getActivityImages must
	 * handle a missing key.
	 */
	@Expose
	@SerializedName("activityImages")
	private List<JSON_ActivityImage> activityImages = null;

	public List<JSON_ActivityImage> getActivityImages() {
		return activityImages;
	}
	public long getAgentApplicationInstallationId() {
		return agentApplicationInstallationId;
	}
	public String getAgentString() {
		return agentString;
	}
	public long getAssociatedCourseId() {
		return associatedCourseId;
	}
	public JSON_ChartAvailability getChartAvailability() {
		return chartAvailability;
	}
	/**
	 * Returns the live list, so adding to it changes this object's state. setChildIds likewise
	 * stores the caller's list without copying it.
	 */
	public List<Long> getChildIds() {
		return childIds;
	}
	public long getDeviceApplicationInstallationId() {
		return deviceApplicationInstallationId;
	}
	public int getDiveNumber() {
		return diveNumber;
	}
	public JSON_FileFormat getFileFormat() {
		return fileFormat;
	}
	public int getLapCount() {
		return lapCount;
	}
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public String getUploadedDate() {
		return uploadedDate;
	}
	public JSON_UserInfoDto getUserInfoDto() {
		return userInfoDto;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public boolean isAutoCalcCalories() {
		return autoCalcCalories;
	}
	public boolean isElevationCorrected() {
		return elevationCorrected;
	}
	public boolean isFavorite() {
		return favorite;
	}
	public boolean isGcj02() {
		return gcj02;
	}
	public boolean isHasChartData() {
		return hasChartData;
	}
	public boolean isHasHrTimeInZones() {
		return hasHrTimeInZones;
	}
	public boolean isHasPolyline() {
		return hasPolyline;
	}
	public boolean isHasPowerTimeInZones() {
		return hasPowerTimeInZones;
	}
	public boolean isManualActivity() {
		return manualActivity;
	}
	public boolean isOriginal() {
		return isOriginal;
	}
	public boolean isPersonalRecord() {
		return personalRecord;
	}
	public void setActivityImages(List<JSON_ActivityImage> activityImages) {
		this.activityImages = activityImages;
	}
	public void setAgentApplicationInstallationId(long agentApplicationInstallationId) {
		this.agentApplicationInstallationId = agentApplicationInstallationId;
	}
	public void setAgentString(String agentString) {
		this.agentString = agentString;
	}
	public void setAssociatedCourseId(long associatedCourseId) {
		this.associatedCourseId = associatedCourseId;
	}
	public void setAutoCalcCalories(boolean autoCalcCalories) {
		this.autoCalcCalories = autoCalcCalories;
	}
	public void setChartAvailability(JSON_ChartAvailability chartAvailability) {
		this.chartAvailability = chartAvailability;
	}
	public void setChildIds(List<Long> childIds) {
		this.childIds = childIds;
	}
	public void setDeviceApplicationInstallationId(long deviceApplicationInstallationId) {
		this.deviceApplicationInstallationId = deviceApplicationInstallationId;
	}
	public void setDiveNumber(int diveNumber) {
		this.diveNumber = diveNumber;
	}
	public void setElevationCorrected(boolean elevationCorrected) {
		this.elevationCorrected = elevationCorrected;
	}
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	public void setFileFormat(JSON_FileFormat fileFormat) {
		this.fileFormat = fileFormat;
	}
	public void setGcj02(boolean gcj02) {
		this.gcj02 = gcj02;
	}
	public void setHasChartData(boolean hasChartData) {
		this.hasChartData = hasChartData;
	}
	public void setHasHrTimeInZones(boolean hasHrTimeInZones) {
		this.hasHrTimeInZones = hasHrTimeInZones;
	}
	public void setHasPolyline(boolean hasPolyline) {
		this.hasPolyline = hasPolyline;
	}
	public void setHasPowerTimeInZones(boolean hasPowerTimeInZones) {
		this.hasPowerTimeInZones = hasPowerTimeInZones;
	}	
	public void setIsOriginal(boolean isOriginal) {
		this.isOriginal = isOriginal;
	}
	public void setLapCount(int lapCount) {
		this.lapCount = lapCount;
	}
	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	public void setManualActivity(boolean manualActivity) {
		this.manualActivity = manualActivity;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public void setPersonalRecord(boolean personalRecord) {
		this.personalRecord = personalRecord;
	}
	public void setUploadedDate(String uploadedDate) {
		this.uploadedDate = uploadedDate;
	}
	public void setUserInfoDto(JSON_UserInfoDto userInfoDto) {
		this.userInfoDto = userInfoDto;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
