/*
 * Holds a count and an average VO2 max for one group, labelled by a title or an activity type. It
 * provides text getters for display, and equality depends only on a random identifier created for
 * each instance.
 */
package com.selrato.diarygarmin.data;

import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DecimalFormat;
import java.util.UUID;

public class SummaryGroupedVo2Max {
    /**
     * Groups thousands and shows no decimals, so 1234 becomes "1,234", with the separator taken
     * from the default locale.
     */
    DecimalFormat df = new DecimalFormat("#,##0");

    private String title = "";
    private ActivityType activityType;
    private String identifier = UUID.randomUUID().toString();

    private int totalCount = 0;
    private double avgValue = 0.0;

    public SummaryGroupedVo2Max() {}

    public SummaryGroupedVo2Max(ActivityType activityType) {this.activityType = activityType;}
    public SummaryGroupedVo2Max(String title) {this.title = title;}

    public ActivityType getActivityType() {
        return activityType;
    }

    public String getIdentifier() {return identifier;}

    public String getTitle() {return title;}

    public int getTotalCount() {return totalCount;}
    public String getTotalCountWithUnit() {return df.format(totalCount);}

    public double getAvgValue() {return avgValue;}
    /**
     * Formats the average through UnitConverter as UnitType.mkm.
     */
    public String getAvgValueWithUnit() {return UnitConverter.formatConvertValue(UnitType.mkm, avgValue);}

    public void setAvgValue(double avgValue) {
        this.avgValue = avgValue;
    }

    public void setTitle(String title) {this.title = title;}

    public void setTotalCount(int total) {this.totalCount = total;}

    /**
     * As in the activity summaries, only the random identifiers decide equality.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SummaryGroupedVo2Max)) return false;

        SummaryGroupedVo2Max u = (SummaryGroupedVo2Max) o;

        return this.identifier.equals(u.getIdentifier());
    }
}
