/*
 * Maps one JSON object describing a gas entry onto fields through Gson, with a getter and setter
 * per field and no logic. Five fields are int: they are read as JSON numbers and stay 0 when their
 * key is absent. The other nine are declared Object, so Gson fills them with whatever JSON shape
 * arrives. Instances appear as the elements of the diveGases list in JSON_DiveInfo.DiveInfo.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_DiveGase {

	@Expose
	@SerializedName("gasIndex")
	private int gasIndex;
	@Expose
	@SerializedName("heliumContent")
	private int heliumContent;
	@Expose
	@SerializedName("oxygenContent")
	private int oxygenContent;
	/**
	 * This field and the later Object fields get Gson's generic mapping. By default a number
	 * becomes a Double, text a String, an object a map and an array a list, so "sacRate": 15 is
	 * held as 15.0. Callers must check the runtime type before casting.
	 */
	@Expose
	@SerializedName("sacRate")
	private Object sacRate;
	/**
	 * Unlike the Object fields around it, an int field makes the parse fail if the JSON holds a
	 * fractional or non-numeric value, such as 1.5.
	 */
	@Expose
	@SerializedName("status")
	private int status;
	@Expose
	@SerializedName("tankEndingPressure")
	private Object tankEndingPressure;
	@Expose
	@SerializedName("tankEndingPressureUnit")
	private Object tankEndingPressureUnit;
	@Expose
	@SerializedName("tankSize")
	private Object tankSize;
	@Expose
	@SerializedName("tankSizeUnit")
	private Object tankSizeUnit;
	@Expose
	@SerializedName("tankStartingPressure")
	private Object tankStartingPressure;
	@Expose
	@SerializedName("tankStartingPressureUnit")
	private Object tankStartingPressureUnit;
	@Expose
	@SerializedName("tankType")
	private Object tankType;
	@Expose
	@SerializedName("volume")
	private Object volume;
	@Expose
	@SerializedName("volumeUnit")
	private Object volumeUnit;
	public int getGasIndex() {
		return gasIndex;
	}
	public int getHeliumContent() {
		return heliumContent;
	}
	public int getOxygenContent() {
		return oxygenContent;
	}
	public Object getSacRate() {
		return sacRate;
	}
	public int getStatus() {
		return status;
	}
	public Object getTankEndingPressure() {
		return tankEndingPressure;
	}
	public Object getTankEndingPressureUnit() {
		return tankEndingPressureUnit;
	}
	public Object getTankSize() {
		return tankSize;
	}
	public Object getTankSizeUnit() {
		return tankSizeUnit;
	}
	public Object getTankStartingPressure() {
		return tankStartingPressure;
	}
	public Object getTankStartingPressureUnit() {
		return tankStartingPressureUnit;
	}
	public Object getTankType() {
		return tankType;
	}
	public Object getVolume() {
		return volume;
	}
	public Object getVolumeUnit() {
		return volumeUnit;
	}
	public void setGasIndex(int gasIndex) {
		this.gasIndex = gasIndex;
	}
	public void setHeliumContent(int heliumContent) {
		this.heliumContent = heliumContent;
	}
	public void setOxygenContent(int oxygenContent) {
		this.oxygenContent = oxygenContent;
	}
	public void setSacRate(Object sacRate) {
		this.sacRate = sacRate;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTankEndingPressure(Object tankEndingPressure) {
		this.tankEndingPressure = tankEndingPressure;
	}
	public void setTankEndingPressureUnit(Object tankEndingPressureUnit) {
		this.tankEndingPressureUnit = tankEndingPressureUnit;
	}
	public void setTankSize(Object tankSize) {
		this.tankSize = tankSize;
	}
	public void setTankSizeUnit(Object tankSizeUnit) {
		this.tankSizeUnit = tankSizeUnit;
	}
	public void setTankStartingPressure(Object tankStartingPressure) {
		this.tankStartingPressure = tankStartingPressure;
	}
	public void setTankStartingPressureUnit(Object tankStartingPressureUnit) {
		this.tankStartingPressureUnit = tankStartingPressureUnit;
	}
	public void setTankType(Object tankType) {
		this.tankType = tankType;
	}
	public void setVolume(Object volume) {
		this.volume = volume;
	}
	public void setVolumeUnit(Object volumeUnit) {
		this.volumeUnit = volumeUnit;
	}
}
