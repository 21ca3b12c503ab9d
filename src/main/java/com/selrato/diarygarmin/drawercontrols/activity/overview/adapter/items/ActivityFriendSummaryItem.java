/*
 * Extends the activity type summary with an owner name and image, for comparing connections. It
 * adds a no-argument getValue that reads the SummaryViewType last given to setUseViewType.
 * DESCENDING_VALUE sorts on that value, so setUseViewType must be called on every item before
 * sorting.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items;

import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;

import java.util.Comparator;

public class ActivityFriendSummaryItem extends ActivityTypeSummaryItem {

    /**
     * Larger values sort first. Items whose value is null sort after all items that have a value.
     */
    public static final Comparator<ActivityFriendSummaryItem> DESCENDING_VALUE = new Comparator<ActivityFriendSummaryItem>() {
        @Override
        public int compare(ActivityFriendSummaryItem first, ActivityFriendSummaryItem second) {

            Double v1 = first.getValue();
            Double v2 = second.getValue();

            if (v1 == null) {
                return v2 == null ? 0 : 1;
            }

            if (v2 == null) {
                return -1;
            }

            // The arguments are swapped to sort in descending order: values 5 and 3 give
            // Double.compare(3, 5) = -1, so 5 sorts first.
            return Double.compare(v2, v1);
        }
    };
    private final String ownerDescription;
    private final String ownerImage;
    private SummaryViewType useViewType;

    public ActivityFriendSummaryItem(String ownerDescription, String ownerImage, SummaryGroupedActivities summary) {
        // The size is fixed at 0, and the owner description also serves as the item description.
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

    /**
     * A null view type makes the inherited switch throw, so setUseViewType has to run first.
     */
    public Double getValue() {
        return getValue(useViewType);
    }

    public void setUseViewType(SummaryViewType useViewType) {
        this.useViewType = useViewType;
    }


}
