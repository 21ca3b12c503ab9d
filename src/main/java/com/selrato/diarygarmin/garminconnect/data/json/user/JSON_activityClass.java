/*
 * Gson binding for a measured value, holding its display texts, unit and abbreviations, numeric
 * value and last-modified date; JSON_user uses it for weight and activityClass.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_modified;
import com.google.gson.annotations.Expose;

public class JSON_activityClass {
    @Expose
    private String display;
    @Expose
    private String withUnit;
    @Expose
    private String withUnitAbbr;
    @Expose
    private JSON_modified lastModifiedDate;
    @Expose
    private String unitAbbr;
    @Expose
    private String uom;
    @Expose
    private Double value;
}
