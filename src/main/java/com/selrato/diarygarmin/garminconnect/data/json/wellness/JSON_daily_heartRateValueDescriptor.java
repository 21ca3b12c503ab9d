package com.selrato.diarygarmin.garminconnect.data.json.wellness;

import com.google.gson.annotations.Expose;

/**
 * Names one column of the heart rate value rows: key "timestamp" or "heartrate" at index.
 */
public class JSON_daily_heartRateValueDescriptor {

    @Expose
    private String key;
    @Expose
    private int index;

    public String getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }
}
