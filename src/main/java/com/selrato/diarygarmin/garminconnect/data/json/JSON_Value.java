/*
 * Holds one unit record read from the JSON keys factor, unitId and unitKey. Gson fills the private
 * fields by key name, and the accessors read and replace them without checks.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unit metadata: the unit id and key together with a conversion factor.
 */
public class JSON_Value {

    /**
     * Reads 0.0 when the key is absent, so a missing factor looks the same as a zero one.
     */
    @Expose
    @SerializedName("factor")
    private double factor;
    @Expose
    @SerializedName("unitId")
    private int unitId;
    @Expose
    @SerializedName("unitKey")
    private String unitKey;

    public double getFactor() {
        return factor;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setFactor(double aFactor) {
        factor = aFactor;
    }

    public void setUnitId(int aUnitId) {
        unitId = aUnitId;
    }

    public void setUnitKey(String aUnitKey) {
        unitKey = aUnitKey;
    }
}
