/*
 * Carries four activity counts that Gson parses from JSON keys with the same names as the fields,
 * with plain getters and setters. Nothing checks that the parts add up to totalCount: the numbers
 * are kept as they arrive, and a missing key leaves 0.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_CountActivities {
	
	@Expose
	@SerializedName("multisportChildCount")
	private int multisportChildCount;
	@Expose
	@SerializedName("multisportParentCount")
	private int multisportParentCount;
	@Expose
	@SerializedName("nonMultisportCount")
	private int nonMultisportCount;
	@Expose
	@SerializedName("totalCount")
	private int totalCount;
	
	public int getMultisportChildCount() {
		return multisportChildCount;
	}
	public int getMultisportParentCount() {
		return multisportParentCount;
	}
	public int getNonMultisportCount() {
		return nonMultisportCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setMultisportChildCount(int multisportChildCount) {
		this.multisportChildCount = multisportChildCount;
	}
	public void setMultisportParentCount(int multisportParentCount) {
		this.multisportParentCount = multisportParentCount;
	}
	public void setNonMultisportCount(int nonMultisportCount) {
		this.nonMultisportCount = nonMultisportCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
