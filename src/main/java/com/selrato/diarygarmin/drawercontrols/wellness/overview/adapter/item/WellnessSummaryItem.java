/*
 * A summary row for one grouped wellness summary, with six metrics: total and average distance,
 * calories and steps. The caller sets the min and max of each metric across all rows. getPercent
 * then scales a row's value against the max, and isMax and isMin flag the rows that exactly match
 * a bound. getValue returns the metric converted through UnitConverter. getValueDescription
 * returns the summary's own formatted text with its unit.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item;

import com.selrato.diarygarmin.bases.SummaryItem;
import com.selrato.diarygarmin.data.SummaryGroupedWellness;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.SummaryViewType;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class WellnessSummaryItem extends SummaryItem<SummaryViewType> {
    /**
     * Each max stays 0 until set. While it is 0, getPercent returns 0 for that metric, and isMax
     * is true only for a value of exactly 0.
     */
    private long maxDistance = 0;
    private long maxSteps = 0;
    private long maxCalories = 0;
    private long maxAvgDistance = 0;
    private long maxAvgSteps = 0;
    private long maxAvgCalories = 0;
    /**
     * Each min starts at 99999999. isMin stays false unless a min setter ran or the value equals
     * that start value.
     */
    private long minDistance = 99999999;
    private long minSteps = 99999999;
    private long minCalories = 99999999;
    private long minAvgDistance = 99999999;
    private long minAvgSteps = 99999999;
    private long minAvgCalories = 99999999;
    private SummaryGroupedWellness summary;

    public WellnessSummaryItem(String description, int order, SummaryGroupedWellness summary) {
        super(description, order);
        this.summary = summary;
    }

    public SummaryGroupedWellness getSummary() {
        return summary;
    }

    public void setMaxAvgCalories(long maxAvgCalories) {
        this.maxAvgCalories = maxAvgCalories;
    }

    public void setMaxAvgDistance(long maxAvgDistance) {
        this.maxAvgDistance = maxAvgDistance;
    }

    public void setMaxAvgSteps(long maxAvgSteps) {
        this.maxAvgSteps = maxAvgSteps;
    }

    public void setMaxCalories(long maxCalories) {
        this.maxCalories = maxCalories;
    }

    public void setMaxDistance(long maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setMaxSteps(long maxSteps) {
        this.maxSteps = maxSteps;
    }

    public void setMinAvgCalories(long minAvgCalories) {
        this.minAvgCalories = minAvgCalories;
    }

    public void setMinAvgDistance(long minAvgDistance) {
        this.minAvgDistance = minAvgDistance;
    }

    public void setMinAvgSteps(long minAvgSteps) {
        this.minAvgSteps = minAvgSteps;
    }

    public void setMinCalories(long minCalories) {
        this.minCalories = minCalories;
    }

    public void setMinDistance(long minDistance) {
        this.minDistance = minDistance;
    }

    public void setMinSteps(long minSteps) {
        this.minSteps = minSteps;
    }

    @Override
    public float getPercent(SummaryViewType current) {
        // A float part divided by a long max gives floating-point division, not integer division.
        float part;
        long max;

        switch (current) {
            case distance:
                part = summary.getTotalDistance();
                max = maxDistance;
                break;
            case calories:
                part = summary.getTotalCalories();
                max = maxCalories;
                break;
            case steps:
                part = summary.getTotalSteps();
                max = maxSteps;
                break;
            case avgDistance:
                part = summary.getAvgDistance();
                max = maxAvgDistance;
                break;
            case avgCalories:
                part = summary.getAvgCalories();
                max = maxAvgCalories;
                break;
            case avgSteps:
                part = summary.getAvgSteps();
                max = maxAvgSteps;
                break;
            default:
                return 0;
        }

        // Example: total steps 7500 with maxSteps 10000 gives 0.75. The row holding the max gives
        // 1.0. A zero max returns 0 instead of dividing.
        return max == 0 ? 0 : part / max;
    }

    @Override
    public Double getValue(SummaryViewType current) {

        switch (current) {
            case distance:
                // Distance values are converted through the sumDistance metric key. Calories and
                // steps use UnitType constants.
                return UnitConverter.convertValue(ActivityPointMetricKey.sumDistance, (double) summary.getTotalDistance());
            case calories:
                return UnitConverter.convertValue(UnitType.calories, (double) summary.getTotalCalories());
            case steps:
                return UnitConverter.convertValue(UnitType.steps, (double) summary.getTotalSteps());
            case avgDistance:
                return UnitConverter.convertValue(ActivityPointMetricKey.sumDistance, (double) summary.getAvgDistance());
            case avgCalories:
                return UnitConverter.convertValue(UnitType.calories, (double) summary.getAvgCalories());
            case avgSteps:
                return UnitConverter.convertValue(UnitType.steps, (double) summary.getAvgSteps());
            default:
                // A null return here is what WellnessFriendSummaryItem.DESCENDING_VALUE sorts
                // last.
                return null;
        }
    }

    @Override
    public String getValueDescription(SummaryViewType current) {
        switch (current) {
            case distance:
                return summary.getTotalDistanceWithUnit();
            case calories:
                return summary.getTotalCaloriesWithUnit();
            case steps:
                return summary.getTotalStepsWithUnit();
            case avgDistance:
                return summary.getAvgDistanceWithUnit();
            case avgCalories:
                return summary.getAvgCaloriesWithUnit();
            case avgSteps:
                return summary.getAvgStepsWithUnit();
            default:
                return "";
        }
    }

    @Override
    public boolean isMax(SummaryViewType current) {
        switch (current) {
            case distance:
                // Exact equality: this is true only when the caller set the max to this row's own
                // value, and several rows can match.
                return summary.getTotalDistance() == maxDistance;
            case calories:
                return summary.getTotalCalories() == maxCalories;
            case steps:
                return summary.getTotalSteps() == maxSteps;
            case avgDistance:
                return summary.getAvgDistance() == maxAvgDistance;
            case avgCalories:
                return summary.getAvgCalories() == maxAvgCalories;
            case avgSteps:
                return summary.getAvgSteps() == maxAvgSteps;
            default:
                return false;
        }
    }

    @Override
    public boolean isMin(SummaryViewType current) {
        switch (current) {
            case distance:
                // Exact equality, as in isMax, so ties mark every matching row as the minimum.
                return summary.getTotalDistance() == minDistance;
            case calories:
                return summary.getTotalCalories() == minCalories;
            case steps:
                return summary.getTotalSteps() == minSteps;
            case avgDistance:
                return summary.getAvgDistance() == minAvgDistance;
            case avgCalories:
                return summary.getAvgCalories() == minAvgCalories;
            case avgSteps:
                return summary.getAvgSteps() == minAvgSteps;
            default:
                return false;
        }
    }
}
