/*
 * Extends the wellness summary item with an owner description and image, so rows from different
 * connections can be ranked. The comparison metric is chosen per item through setUseViewType.
 * getValue() and DESCENDING_VALUE then read that metric. Every item in a sort needs its type set
 * first.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item;

import com.selrato.diarygarmin.data.SummaryGroupedWellness;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.SummaryViewType;

import java.util.Comparator;

public class WellnessFriendSummaryItem extends WellnessSummaryItem {
    /**
     * Largest value first for the view type set on each item. Items with a null value sort last
     * and compare as equal to each other.
     */
    public static final Comparator<WellnessFriendSummaryItem> DESCENDING_VALUE = new Comparator<WellnessFriendSummaryItem>() {
        @Override
        public int compare(WellnessFriendSummaryItem lhs, WellnessFriendSummaryItem rhs) {
            Double left = lhs.getValue();
            Double right = rhs.getValue();

            // Example: the values null and 8.0 give 1, so the null item sorts after the 8.0 item.
            if (left == null)
                return right == null ? 0 : 1;

            if (right == null)
                return -1;

            // The arguments are reversed to get descending order: left 5.0 and right 8.0 give a
            // positive result, so 8.0 comes first.
            return Double.compare(right, left);
        }
    };

    private final String ownerDescription;
    private final String ownerImage;
    /**
     * Null until setUseViewType runs. The switch in getValue(SummaryViewType) throws
     * NullPointerException on a null constant, so this must be set before getValue or sorting.
     */
    private SummaryViewType useViewType;

    public WellnessFriendSummaryItem(String ownerDescription, String ownerImage, SummaryGroupedWellness summary) {
        // Passes 0 as the order, so every friend item gets the same order value.
        super(ownerDescription, 0, summary);

        this.ownerDescription = ownerDescription;
        this.ownerImage = ownerImage;
    }

    public String getOwnerDescription() {
        return ownerDescription;
    }

    public String getOwnerImage() {
        return ownerImage;
    }

    public Double getValue() {
        return getValue(useViewType);
    }

    public void setUseViewType(SummaryViewType useViewType) {
        this.useViewType = useViewType;
    }
}
