/*
 * Wraps an inner class, DiveInfo, which Gson fills from a JSON object of dive details; the outer
 * class declares no fields or methods of its own. DiveInfo nests other mapped types: one
 * JSON_DiveSettings object, a list of JSON_DiveGase entries and two JSON_Value unit objects. One
 * parse of the object therefore builds that whole tree. Every field has a plain getter and setter.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_Value;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_DiveInfo {
	
	/**
	 * DiveInfo is a non-static inner class, so under Java rules each instance is bound to an
	 * enclosing JSON_DiveInfo instance.
	 */
	public class DiveInfo {

		@Expose
		@SerializedName("buddy")
		private String buddy;
		@Expose
		@SerializedName("current")
		private String current;
		@Expose
		@SerializedName("diveSettings")
		private JSON_DiveSettings diveSettings;
		@Expose
		@SerializedName("entryType")
		private String entryType;
		/**
		 * Declared as Object, so it takes Gson's generic mapping of whatever JSON value arrives: a
		 * string, a number as a Double, a map or a list. Check its type before use.
		 */
		@Expose
		@SerializedName("equipments")
		private Object equipments;
		@Expose
		@SerializedName("exposureSuit")
		private String exposureSuit;
		/**
		 * The double fields accept integer and fractional JSON numbers alike, so "visibility": 10
		 * reads as 10.0. The matching unit objects are separate fields and are not applied to the
		 * number here.
		 */
		@Expose
		@SerializedName("suitThickness")
		private double suitThickness;
		@Expose
		@SerializedName("surfaceCondition")
		private String surfaceCondition;
		@Expose
		@SerializedName("totalSurfaceTime")
		private int totalSurfaceTime;
		@Expose
		@SerializedName("visibility")
		private double visibility;
		@Expose
		@SerializedName("visibilityUnit")
		private JSON_Value visibilityUnit;
		@Expose
		@SerializedName("weight")
		private double weight;
		@Expose
		@SerializedName("weightUnit")
		private JSON_Value weightUnit;	
		/**
		 * Starts as null rather than an empty list, so for a record without a diveGases key,
		 * getDiveGases returns null. Test for null before iterating.
		 */
		@Expose
		@SerializedName("diveGases")
		private List<JSON_DiveGase> diveGases = null;
		public String getBuddy() {
			return buddy;
		}
		public String getCurrent() {
			return current;
		}
		public List<JSON_DiveGase> getDiveGases() {
			return diveGases;
		}
		public JSON_DiveSettings getDiveSettings() {
			return diveSettings;
		}
		public String getEntryType() {
			return entryType;
		}
		public Object getEquipments() {
			return equipments;
		}
		public String getExposureSuit() {
			return exposureSuit;
		}
		public double getSuitThickness() {
			return suitThickness;
		}
		public String getSurfaceCondition() {
			return surfaceCondition;
		}
		public int getTotalSurfaceTime() {
			return totalSurfaceTime;
		}
		public double getVisibility() {
			return visibility;
		}
		public JSON_Value getVisibilityUnit() {
			return visibilityUnit;
		}
		public double getWeight() {
			return weight;
		}
		public JSON_Value getWeightUnit() {
			return weightUnit;
		}
		public void setBuddy(String buddy) {
			this.buddy = buddy;
		}
		public void setCurrent(String current) {
			this.current = current;
		}
		/**
		 * Stores the given list without copying it, so later changes to the caller's list show
		 * through getDiveGases.
		 */
		public void setDiveGases(List<JSON_DiveGase> diveGases) {
			this.diveGases = diveGases;
		}
		public void setDiveSettings(JSON_DiveSettings diveSettings) {
			this.diveSettings = diveSettings;
		}
		public void setEntryType(String entryType) {
			this.entryType = entryType;
		}
		public void setEquipments(Object equipments) {
			this.equipments = equipments;
		}
		public void setExposureSuit(String exposureSuit) {
			this.exposureSuit = exposureSuit;
		}
		public void setSuitThickness(double suitThickness) {
			this.suitThickness = suitThickness;
		}
		public void setSurfaceCondition(String surfaceCondition) {
			this.surfaceCondition = surfaceCondition;
		}
		public void setTotalSurfaceTime(int totalSurfaceTime) {
			this.totalSurfaceTime = totalSurfaceTime;
		}
		public void setVisibility(double visibility) {
			this.visibility = visibility;
		}
		public void setVisibilityUnit(JSON_Value visibilityUnit) {
			this.visibilityUnit = visibilityUnit;
		}
		public void setWeight(double weight) {
			this.weight = weight;
		}
		public void setWeightUnit(JSON_Value weightUnit) {
			this.weightUnit = weightUnit;
		}

	}
}
