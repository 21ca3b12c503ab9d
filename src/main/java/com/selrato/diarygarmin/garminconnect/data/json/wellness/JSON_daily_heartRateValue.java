/*
 * A plain typed pair of one heart rate reading and its timestamp, both boxed Long so either may be
 * null; nothing here validates them.
 */
package com.selrato.diarygarmin.garminconnect.data.json.wellness;

public class JSON_daily_heartRateValue {

    private Long heartRate;
    private Long timestamp;

    public Long getHeartRate() {
        return heartRate;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setHeartRate(Long heartRate) {
        this.heartRate = heartRate;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
