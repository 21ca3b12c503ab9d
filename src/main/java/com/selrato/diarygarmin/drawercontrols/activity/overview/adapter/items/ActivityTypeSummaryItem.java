/*
 * Wraps one group's activity totals and answers, for a chosen SummaryViewType, its value, display
 * text, bar fraction and whether it ties the max or min bound. The bounds of all items are pushed
 * in through the setters; getPercent divides by the max, and isMax and isMin compare against the
 * bounds. For duration, the app-wide time unit picks total time or moving time, and any other
 * setting falls back to calories in all four methods. getValue converts to display units, but
 * getPercent, isMax and isMin use raw totals, so the bounds must be raw totals too.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.SummaryItem;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class ActivityTypeSummaryItem extends SummaryItem<SummaryViewType> {

    private SummaryGroupedActivities summary;

    /**
     * Upper bounds stay 0 until set. A 0 max makes getPercent return 0 instead of dividing by
     * zero, and makes isMax true only for a zero total.
     */
    private int maxCount = 0;
    private double maxDistance = 0;
    private double maxDuration = 0;
    private double maxMovingDuration = 0;
    private double maxCalories = 0;
    private double maxUpward = 0;
    private double maxDownward = 0;

    /**
     * Lower bounds start at 99999999, so isMin is false until they are set, unless a total equals
     * exactly that number.
     */
    private int minCount = 99999999;
    private double minDistance = 99999999;
    private double minDuration = 99999999;
    private double minMovingDuration = 99999999;
    private double minCalories = 99999999;
    private double minUpward = 99999999;
    private double minDownward = 99999999;

    public ActivityTypeSummaryItem(String description, int size, SummaryGroupedActivities summary) {
        super(description, size);
        this.summary = summary;
    }


    public SummaryGroupedActivities getSummary() {
        return this.summary;
    }

    public void setMaxCalories(double maxCalories) {
        this.maxCalories = maxCalories;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMaxDistance(double maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setMaxDownward(double maxDownward) {
        this.maxDownward = maxDownward;
    }

    public void setMaxDuration(double maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMaxMovingDuration(double maxMovingDuration) {
        this.maxMovingDuration = maxMovingDuration;
    }

    public void setMaxUpward(double maxUpward) {
        this.maxUpward = maxUpward;
    }

    public void setMinCalories(double minCalories) {
        this.minCalories = minCalories;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public void setMinDownward(double minDownward) {
        this.minDownward = minDownward;
    }

    public void setMinDuration(double minDuration) {
        this.minDuration = minDuration;
    }

    public void setMinMovingDuration(double minMovingDuration) {
        this.minMovingDuration = minMovingDuration;
    }

    public void setMinUpward(double minUpward) {
        this.minUpward = minUpward;
    }

    @Override
    public float getPercent(SummaryViewType viewCardUseViewTypes) {
        switch (viewCardUseViewTypes) {
            case count:
                return maxCount == 0 ? 0 : (float) summary.getTotalActivities() / (float) maxCount;
            case distance:
                return maxDistance == 0 ? 0 : (float) summary.getTotalDistance() / (float) maxDistance;
            case duration:
                // The default branch uses calories, matching getValue, getValueDescription, isMax
                // and isMin for the same setting.
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        return maxDuration == 0 ? 0 : (float) summary.getTotalDuration() / (float) maxDuration;
                    case moving:
                        return maxMovingDuration == 0 ? 0 : (float) summary.getTotalMovingDuration() / (float) maxMovingDuration;
                    default:
                        return maxCalories == 0 ? 0 : (float) summary.getTotalCalories() / (float) maxCalories;
                }
            case calories:
                return maxCalories == 0 ? 0 : (float) summary.getTotalCalories() / (float) maxCalories;
            case upward_altitude:
                return maxUpward == 0 ? 0 : (float) summary.getTotalUpdwardAltitude() / (float) maxUpward;
            case downward_altitude:
                return maxDownward == 0 ? 0 : (float) summary.getTotalDownwardAltitude() / (float) maxDownward;
            default:
                return 0;
        }
    }

    @Override
    public Double getValue(SummaryViewType viewCardUseViewTypes) {
        switch (viewCardUseViewTypes) {
            case count:
                return (double) summary.getTotalActivities();
            case distance:
                return UnitConverter.convertValue(ActivityPointMetricKey.sumDistance, summary.getTotalDistance());
            case duration:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        return summary.getTotalDuration();
                    case moving:
                        return summary.getTotalMovingDuration();
                    default:
                        return UnitConverter.convertValue(UnitType.calories, summary.getTotalCalories());
                }
            case calories:
                return UnitConverter.convertValue(UnitType.calories, summary.getTotalCalories());
            case upward_altitude:
                return UnitConverter.convertAltitude(UnitType.meter, summary.getTotalUpdwardAltitude());
            case downward_altitude:
                return UnitConverter.convertAltitude(UnitType.meter, summary.getTotalDownwardAltitude());
            default:
                return null;
        }
    }

    @Override
    public String getValueDescription(SummaryViewType viewCardUseViewTypes) {
        switch (viewCardUseViewTypes) {
            case count:
                return summary.getTotalActivitiesWithUnit();
            case distance:
                return summary.getTotalDistanceWithUnit();
            case duration:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        return summary.getTotalDurationWithUnit();
                    case moving:
                        return summary.getTotalMovingDurationWithUnit();
                    default:
                        return summary.getTotalCaloriesWithUnit();
                }
            case calories:
                return summary.getTotalCaloriesWithUnit();
            case upward_altitude:
                return summary.getTotalUpdwardAltitudeWithUnit();
            case downward_altitude:
                return summary.getTotalDownwardAltitudeWithUnit();
            default:
                return "";
        }
    }

    @Override
    public boolean isMax(SummaryViewType viewCardUseViewTypes) {
        switch (viewCardUseViewTypes) {
            case count:
                return summary.getTotalActivities() == maxCount;
            case distance:
                return summary.getTotalDistance() == maxDistance;
            case duration:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        return summary.getTotalDuration() == maxDuration;
                    case moving:
                        return summary.getTotalMovingDuration() == maxMovingDuration;
                    default:
                        return summary.getTotalCalories() == maxCalories;
                }
            case calories:
                return summary.getTotalCalories() == maxCalories;
            case upward_altitude:
                return summary.getTotalUpdwardAltitude() == maxUpward;
            case downward_altitude:
                return summary.getTotalDownwardAltitude() == maxDownward;
            default:
                return false;
        }
    }

    @Override
    public boolean isMin(SummaryViewType viewCardUseViewTypes) {
        switch (viewCardUseViewTypes) {
            case count:
                return summary.getTotalActivities() == minCount;
            case distance:
                return summary.getTotalDistance() == minDistance;
            case duration:
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        return summary.getTotalDuration() == minDuration;
                    case moving:
                        return summary.getTotalMovingDuration() == minMovingDuration;
                    default:
                        return summary.getTotalCalories() == minCalories;
                }
            case calories:
                return summary.getTotalCalories() == minCalories;
            case upward_altitude:
                return summary.getTotalUpdwardAltitude() == minUpward;
            case downward_altitude:
                return summary.getTotalDownwardAltitude() == minDownward;
            default:
                return false;
        }
    }
}
