/*
 * Pairs one overall SummaryGroupedWellness, starting with zeroed totals, with a string-keyed map
 * of grouped ones; getSummaryGrouped returns the live map, which callers fill directly.
 */
package com.selrato.diarygarmin.data;

import java.util.HashMap;

public class SummaryWellness {

    private final HashMap<String, SummaryGroupedWellness> summaryGrouped;
    private SummaryGroupedWellness summary;

    public SummaryWellness() {
        summaryGrouped = new HashMap<>();
        summary = new SummaryGroupedWellness();
    }

    public SummaryGroupedWellness getSummary() {
        return summary;
    }

    public HashMap<String, SummaryGroupedWellness> getSummaryGrouped() {
        return summaryGrouped;
    }

    public void setSummary(SummaryGroupedWellness summary) {
        this.summary = summary;
    }
}
