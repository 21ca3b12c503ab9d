/*
 * Top-level shape of the elevation response, holding a results list and a status string.
 * ElevationAPI reads only results, indexing elevations by their position in the list.
 */
package com.selrato.diarygarmin.googleelevation.json;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_elevation_result_container {
    @Expose
    private List<JSON_elevation_result> results = new ArrayList<JSON_elevation_result>();
    /**
     * Starts empty, so it stays non-null if the response has no status field.
     */
    @Expose
    private String status = "";

    public List<JSON_elevation_result> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setResults(List<JSON_elevation_result> results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
