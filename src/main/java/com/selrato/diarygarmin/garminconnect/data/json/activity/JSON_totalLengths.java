/*
 * Wrapper holding the JSON_lengths entries in order, starting as an empty list; the getter returns
 * that list itself, so adding to it changes this object.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_totalLengths {
    @Expose
    List<JSON_lengths> lengths = new ArrayList<>();

    public List<JSON_lengths> getLengths() {
        return lengths;
    }

    public void setLengths(List<JSON_lengths> lengths) {
        this.lengths = lengths;
    }
}
