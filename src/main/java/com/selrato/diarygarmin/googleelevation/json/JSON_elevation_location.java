package com.selrato.diarygarmin.googleelevation.json;

import com.google.gson.annotations.Expose;

/**
 * The position of one elevation result as parsed by Gson.
 */
public class JSON_elevation_location {
    @Expose
    private double lat = 0.0;
    @Expose
    private double lng = 0.0;
}
