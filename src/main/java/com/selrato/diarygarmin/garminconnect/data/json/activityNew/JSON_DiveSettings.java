/*
 * Maps a small JSON object of dive settings onto four int fields, one double and one Object
 * through Gson, with only getters and setters. Numeric keys that are absent leave 0. name is typed
 * Object, takes whatever JSON value arrives, and stays null when its key is missing.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_DiveSettings {

	@Expose
	@SerializedName("gfHigh")
	private int gfHigh;
	@Expose
	@SerializedName("gfLow")
	private int gfLow;
	@Expose
	@SerializedName("model")
	private int model;
	@Expose
	@SerializedName("name")
	private Object name;
	/**
	 * A double, so integer and decimal JSON numbers both parse, for example 1 reads as 1.0. No
	 * unit conversion happens here.
	 */
	@Expose
	@SerializedName("waterDensity")
	private double waterDensity;
	@Expose
	@SerializedName("waterType")
	private int waterType;
	
	public int getGfHigh() {
		return gfHigh;
	}
	public int getGfLow() {
		return gfLow;
	}
	public int getModel() {
		return model;
	}
	public Object getName() {
		return name;
	}
	public double getWaterDensity() {
		return waterDensity;
	}
	public int getWaterType() {
		return waterType;
	}
	public void setGfHigh(int gfHigh) {
		this.gfHigh = gfHigh;
	}
	public void setGfLow(int gfLow) {
		this.gfLow = gfLow;
	}
	public void setModel(int model) {
		this.model = model;
	}
	public void setName(Object name) {
		this.name = name;
	}
	public void setWaterDensity(double waterDensity) {
		this.waterDensity = waterDensity;
	}
	public void setWaterType(int waterType) {
		this.waterType = waterType;
	}
}
