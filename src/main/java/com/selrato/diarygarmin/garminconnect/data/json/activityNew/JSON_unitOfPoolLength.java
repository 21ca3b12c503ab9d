/*
 * Holds a pool-length unit's factor, id and key; missing keys stay null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;

public class JSON_unitOfPoolLength {

    @Expose
    private Double factor;

    @Expose
    private Integer unitId;

    @Expose
    private String unitKey;
}
