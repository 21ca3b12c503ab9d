/*
 * Holds two string-keyed maps of SummaryGroupedVo2Max, one general and one for cycling, created
 * empty once and returned as the live objects so callers fill them in place.
 */
package com.selrato.diarygarmin.data;

import java.util.HashMap;

public class SummaryVo2Max {

    private final HashMap<String, SummaryGroupedVo2Max> summaryGrouped;
    private final HashMap<String, SummaryGroupedVo2Max> summaryGroupedCycling;

    public SummaryVo2Max() {
        summaryGrouped = new HashMap<>();
        summaryGroupedCycling = new HashMap<>();
    }

    public HashMap<String, SummaryGroupedVo2Max> getSummaryGrouped() {
        return summaryGrouped;
    }

    public HashMap<String, SummaryGroupedVo2Max> getSummaryGroupedCycling() {
        return summaryGroupedCycling;
    }
}
