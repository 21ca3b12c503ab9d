/*
 * Wrapper around the lap list, which starts as an empty ArrayList so JSON_activity.checkFormats
 * can loop over it without a null check unless a setter stores null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_totalLaps {
    @Expose
    List<JSON_labSummary> lapSummaryList = new ArrayList<>();

    public List<JSON_labSummary> getLapSummaryList() {
        return lapSummaryList;
    }

    public void setLapSummaryList(List<JSON_labSummary> lapSummaryList) {
        this.lapSummaryList = lapSummaryList;
    }
}
