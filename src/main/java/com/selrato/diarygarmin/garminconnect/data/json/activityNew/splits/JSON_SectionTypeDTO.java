package com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits;

/**
 * The section type of a split event; filled only by Gson.
 */
public class JSON_SectionTypeDTO {
}
