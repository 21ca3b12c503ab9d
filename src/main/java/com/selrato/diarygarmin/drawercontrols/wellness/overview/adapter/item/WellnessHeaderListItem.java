/*
 * Wraps a grouped wellness summary with its period start and a display string, for use as a list
 * header. Equality and hashing depend only on the start timestamp, and natural ordering puts the
 * newest first.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item;

import com.selrato.diarygarmin.data.SummaryGroupedWellness;

import java.util.Date;

public class WellnessHeaderListItem implements Comparable<WellnessHeaderListItem> {
    private final Date startTimeStamp;
    private final String value;
    private final SummaryGroupedWellness summary;

    public WellnessHeaderListItem(Date startTimeStamp, String value, SummaryGroupedWellness summary) {
        this.startTimeStamp = startTimeStamp;
        this.value = value;
        this.summary = summary;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WellnessHeaderListItem) {
            // Two headers with the same start are equal even if their value or summary differ. A
            // null startTimeStamp would throw here and in hashCode.
            return startTimeStamp.equals(((WellnessHeaderListItem) obj).getStartTimeStamp());
        }

        return false;
    }

    public Date getStartTimeStamp() {
        return startTimeStamp;
    }

    public SummaryGroupedWellness getSummary() {
        return summary;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Hashes only the timestamp, which keeps hashCode consistent with equals.
        int hash = 0;
        hash += startTimeStamp.hashCode();
        return hash;
    }

    @Override
    public int compareTo(WellnessHeaderListItem other) {
        // Compares other against this, so sorting puts later start times first.
        return other.getStartTimeStamp().compareTo(this.getStartTimeStamp());
    }
}
