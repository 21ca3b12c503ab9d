/*
 * Wraps a course-list filter holding one boxed user profile id, null when absent.
 */
package com.selrato.diarygarmin.garminconnect.data.json.course;

import com.google.gson.annotations.Expose;

public class JSON_courseFilter {
    @Expose private Long userProfileId;
}
