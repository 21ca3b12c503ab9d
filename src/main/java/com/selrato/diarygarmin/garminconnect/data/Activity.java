/*
 * Extends the parsed activity JSON with a GPS sample holder and a list of lap records. It keeps
 * both in mutable fields that start as empty objects rather than null, and it prints as the
 * activity name.
 */
package com.selrato.diarygarmin.garminconnect.data;

import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LapDTO;

import java.util.ArrayList;
import java.util.List;

public class Activity extends JSON_Activity2 {

    /**
     * Starts as an empty holder, so getGpsValues returns non-null until setGpsValues is given
     * null.
     */
    private ActivityGPS gpsValues = new ActivityGPS();
    private List<JSON_LapDTO> laps = new ArrayList<>();

    public ActivityGPS getGpsValues() {
        return gpsValues;
    }

    public List<JSON_LapDTO> getLaps() {
        return laps;
    }

    public void setGpsValues( ActivityGPS gpsValues ) {
        this.gpsValues = gpsValues;
    }

    public void setLaps( List<JSON_LapDTO> laps ) {
        this.laps = laps;
    }

    @Override
    public String toString() {
        return getActivityName();
    }
}
