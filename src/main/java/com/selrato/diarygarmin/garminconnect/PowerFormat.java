/*
 * Two power format choices, Power and PowerZone, with no behaviour attached.
 */
package com.selrato.diarygarmin.garminconnect;

public enum PowerFormat {
	Power,
	PowerZone,
}
