/*
 * Holds one yes/no flag per chart series, read from and written to JSON by Gson, each with a plain
 * getter and setter and no logic of its own. Every flag starts false. The class has an implicit
 * no-argument constructor, so Gson runs those initializers and any key missing from the input
 * leaves its flag false. No flag depends on another. JSON_MetadataDTO holds one instance and hands
 * it out through getChartAvailability.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;

public class JSON_ChartAvailability {
	
	@Expose
	private boolean showAirTemperature = false;
	@Expose
	private boolean showBikeCadence = false;
	@Expose
	private boolean showDistance = false;
	@Expose
	private boolean showDuration = false;
	@Expose
	private boolean showElevation = false;
	@Expose
	private boolean showHeartRate = false;
	@Expose
	private boolean showMovingDuration = false;
	@Expose
	private boolean showMovingSpeed = false;
	@Expose
	private boolean showSpeed = false;
	@Expose
	private boolean showTimestamp = false;
	/**
	 * The default-false rule also covers these later flags. For a primitive field, Gson skips an
	 * explicit JSON null, so "showRunCadence": null leaves false instead of failing the parse.
	 */
	@Expose
	private boolean showGroundContactTime = false;
	@Expose
	private boolean showRunCadence = false;
	@Expose
	private boolean showVerticalOscillation = false;
	@Expose
	private boolean showSwimCadence = false;
	@Expose
	private boolean showStrokeCadence = false;
	@Expose
	private boolean showGroundContactBalance = false;
	@Expose
	private boolean showStrideLength = false;
	/**
	 * Getters are in alphabetical order rather than field order, so look up a flag's accessor by
	 * its name, not by its position.
	 */
	public boolean isShowAirTemperature() {
		return showAirTemperature;
	}
	public boolean isShowBikeCadence() {
		return showBikeCadence;
	}
	public boolean isShowDistance() {
		return showDistance;
	}
	public boolean isShowDuration() {
		return showDuration;
	}
	public boolean isShowElevation() {
		return showElevation;
	}
	public boolean isShowGroundContactBalance() {
		return showGroundContactBalance;
	}
	public boolean isShowGroundContactTime() {
		return showGroundContactTime;
	}
	public boolean isShowHeartRate() {
		return showHeartRate;
	}
	public boolean isShowMovingDuration() {
		return showMovingDuration;
	}
	public boolean isShowMovingSpeed() {
		return showMovingSpeed;
	}
	public boolean isShowRunCadence() {
		return showRunCadence;
	}
	public boolean isShowSpeed() {
		return showSpeed;
	}
	public boolean isShowStrideLength() {
		return showStrideLength;
	}
	public boolean isShowSwimCadence() {
		return showSwimCadence;
	}
	public boolean isShowTimestamp() {
		return showTimestamp;
	}
	public boolean isShowVerticalOscillation() {
		return showVerticalOscillation;
	}
	/**
	 * Setters only assign. Because the flags are independent, they can be called in any order.
	 */
	public void setShowAirTemperature(boolean showAirTemperature) {
		this.showAirTemperature = showAirTemperature;
	}
	public void setShowBikeCadence(boolean showBikeCadence) {
		this.showBikeCadence = showBikeCadence;
	}
	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}
	public void setShowDuration(boolean showDuration) {
		this.showDuration = showDuration;
	}
	public void setShowElevation(boolean showElevation) {
		this.showElevation = showElevation;
	}
	public void setShowGroundContactBalance(boolean showGroundContactBalance) {
		this.showGroundContactBalance = showGroundContactBalance;
	}
	public void setShowGroundContactTime(boolean showGroundContactTime) {
		this.showGroundContactTime = showGroundContactTime;
	}
	public void setShowHeartRate(boolean showHeartRate) {
		this.showHeartRate = showHeartRate;
	}
	public void setShowMovingDuration(boolean showMovingDuration) {
		this.showMovingDuration = showMovingDuration;
	}
	public void setShowMovingSpeed(boolean showMovingSpeed) {
		this.showMovingSpeed = showMovingSpeed;
	}
	public void setShowRunCadence(boolean showRunCadence) {
		this.showRunCadence = showRunCadence;
	}
	public void setShowSpeed(boolean showSpeed) {
		this.showSpeed = showSpeed;
	}
	public void setShowStrideLength(boolean showStrideLength) {
		this.showStrideLength = showStrideLength;
	}
	public void setShowSwimCadence(boolean showSwimCadence) {
		this.showSwimCadence = showSwimCadence;
	}
	public void setShowTimestamp(boolean showTimestamp) {
		this.showTimestamp = showTimestamp;
	}
	public void setShowVerticalOscillation(boolean showVerticalOscillation) {
		this.showVerticalOscillation = showVerticalOscillation;
	}
}
