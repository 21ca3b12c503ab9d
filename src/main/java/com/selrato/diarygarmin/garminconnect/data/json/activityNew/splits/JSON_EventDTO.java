/*
 * Pairs a section type with its GMT start time, kept as unparsed text.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits;

import com.google.gson.annotations.Expose;

public class JSON_EventDTO {

    @Expose
    private JSON_SectionTypeDTO sectionTypeDTO;

    @Expose
    private String startTimeGMT;
}
