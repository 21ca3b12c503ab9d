/*
 * Three heart-rate format choices: HeartRate, HeartPercent and HeartZone.
 */
package com.selrato.diarygarmin.garminconnect;

public enum HrFormat {
	HeartRate,
	HeartPercent,
	HeartZone,
}
