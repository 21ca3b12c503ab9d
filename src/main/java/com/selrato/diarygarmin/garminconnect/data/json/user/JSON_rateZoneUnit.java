/*
 * Gson binding for a rate zone's unit: its display text, key and abbreviation.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;

public class JSON_rateZoneUnit {
    @Expose
    String display;

    @Expose
    String key;

    @Expose
    String abbr;

}
