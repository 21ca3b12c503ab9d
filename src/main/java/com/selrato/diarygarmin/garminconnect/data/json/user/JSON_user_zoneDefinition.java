/*
 * Gson binding for a zone set: its unit and its list of rate zones.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_user_zoneDefinition {

    @Expose
    JSON_rateZoneUnit unit;

    /**
     * Empty rather than null when the key is missing; setZones keeps the caller's list, not a
     * copy.
     */
    @Expose
    List<JSON_user_rateZone> zones = new ArrayList<>();

    public List<JSON_user_rateZone> getZones() {
        return zones;
    }

    public void setZones(List<JSON_user_rateZone> zones) {
        this.zones = zones;
    }
}
