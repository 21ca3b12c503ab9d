/*
 * Names the GPX, KML and TCX file formats that can be exported.
 */
package com.selrato.diarygarmin.garminconnect;

public enum ExportType {
	gpx,
	kml,
	tcx
}
