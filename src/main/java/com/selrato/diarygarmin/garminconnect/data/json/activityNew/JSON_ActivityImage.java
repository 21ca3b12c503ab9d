package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

/**
 * An image attached to an activity; filled only by Gson.
 */
public class JSON_ActivityImage {
}
