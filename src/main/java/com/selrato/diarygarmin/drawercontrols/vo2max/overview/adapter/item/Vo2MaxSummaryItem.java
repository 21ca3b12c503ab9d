/*
 * Holds the overall and cycling VO2 max summaries of one calendar period and answers the chart's
 * questions about them per SummaryViewType: how much of the bar to fill, the converted value, the
 * labelled text, and whether the period is the highest or lowest of its group. The max and min
 * bounds are not computed here. Vo2MaxCompareCalendarFragment.createAdapter sets them on every
 * item of a year group before it builds the adapter, so the answers only make sense after those
 * setters have run.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.item;

import com.selrato.diarygarmin.bases.SummaryItem;
import com.selrato.diarygarmin.data.SummaryGroupedVo2Max;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.SummaryViewType;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class Vo2MaxSummaryItem extends SummaryItem<SummaryViewType> {
    private SummaryGroupedVo2Max summary;
    private SummaryGroupedVo2Max summaryCycling;

    private double maxValue = 0;
    private double maxValueCycling = 0;

    /**
     * Starts large so that any real average is lower; it stays in place until setMinValue or
     * setMinValueCycling replaces it.
     */
    private double minValue = 99999999;
    private double minValueCycling = 99999999;

    public Vo2MaxSummaryItem(final String title, final int key, final SummaryGroupedVo2Max summary, final SummaryGroupedVo2Max summaryCycling) {
        super(title, key);
        this.summary = summary;
        this.summaryCycling = summaryCycling;
    }

    public SummaryGroupedVo2Max getSummary() {
        return summary;
    }

    public SummaryGroupedVo2Max getSummaryCycling() {
        return summaryCycling;
    }

    public void setMaxValue(final double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMaxValueCycling(final double maxValueCycling) {
        this.maxValueCycling = maxValueCycling;
    }

    public void setMinValue(final double minValue) {
        this.minValue = minValue;
    }

    public void setMinValueCycling(final double minValueCycling) {
        this.minValueCycling = minValueCycling;
    }

    @Override
    public float getPercent(SummaryViewType ID) {
        switch (ID) {
            case value:
                // Fraction of the bar to fill: the average divided by the group maximum, so 45 /
                // 50 gives 0.9. A zero maximum means no period in the group had data, and it
                // returns 0 instead of dividing by zero.
                return maxValue == 0 ? 0 : (float) summary.getAvgValue() / (float) maxValue;
            case value_cycling:
                return maxValueCycling == 0 ? 0 : (float) summaryCycling.getAvgValue() / (float) maxValueCycling;
            default:
                return 0;
        }
    }

    @Override
    public Double getValue(SummaryViewType ID) {
        switch (ID) {
            case value:
                // The displayed number goes through UnitConverter with the mkm unit type, while
                // getPercent, isMax and isMin use the raw average.
                return UnitConverter.convertValue(UnitType.mkm, summary.getAvgValue());
            case value_cycling:
                return UnitConverter.convertValue(UnitType.mkm, summaryCycling.getAvgValue());
            default:
                return null;
        }
    }

    @Override
    public String getValueDescription(SummaryViewType ID) {
        switch (ID) {
            case value:
                return summary.getAvgValueWithUnit();
            case value_cycling:
                return summaryCycling.getAvgValueWithUnit();
            default:
                return "";
        }
    }

    @Override
    public boolean isMax(SummaryViewType ID) {
        switch (ID) {
            case value:
                // Exact double comparison works because maxValue was copied from one of these same
                // averages. Every period that shares the top average is marked.
                return summary.getAvgValue() == maxValue;
            case value_cycling:
                return summaryCycling.getAvgValue() == maxValueCycling;
            default:
                return false;
        }
    }

    @Override
    public boolean isMin(SummaryViewType ID) {
        switch (ID) {
            case value:
                return summary.getAvgValue() == minValue;
            case value_cycling:
                return summaryCycling.getAvgValue() == minValueCycling;
            default:
                return false;
        }
    }
}
