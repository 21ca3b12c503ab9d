/*
 * Wraps one measurement descriptor in either the older or the newer JSON format. Each constructor
 * sets only its own field, so isNewFormat tells callers which getter holds the data: true means
 * getNewMeasurement, false means getOldMeasurement.
 */
package com.selrato.diarygarmin.garminconnect;

import com.selrato.diarygarmin.garminconnect.data.json.activitypoints.JSON_measurements;
import com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew.JSON_MetricDescriptor;

public class ActivityMeasurement {

	private JSON_measurements oldMeasurement;
	private JSON_MetricDescriptor newMeasurement;
	
	public ActivityMeasurement(JSON_measurements oldMeasurement)
	{
		this.oldMeasurement = oldMeasurement;
	}
	
	public ActivityMeasurement(JSON_MetricDescriptor newMeasurement)
	{
		this.newMeasurement = newMeasurement;
	}
	
	public JSON_MetricDescriptor getNewMeasurement() {
		return newMeasurement;
	}
	
	public JSON_measurements getOldMeasurement() {
		return oldMeasurement;
	}
	
	public boolean isNewFormat()
	{
		return newMeasurement != null;
	}
}
