package com.selrato.diarygarmin.garminconnect.data.json.course;

import com.google.gson.annotations.Expose;

/**
 * A corner of a course's bounding box.
 */
public class JSON_courseCornerPoint {

    @Expose
    private Double latitude;
    @Expose
    private Double longitude;
}
