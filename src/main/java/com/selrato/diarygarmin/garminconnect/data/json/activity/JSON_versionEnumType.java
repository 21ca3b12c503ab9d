package com.selrato.diarygarmin.garminconnect.data.json.activity;

/**
 * Device or upload application of an activity; filled only by Gson.
 */
public class JSON_versionEnumType {
}
