/*
 * Wraps one SleepSummary as a summary item and answers, for each SummaryViewType, its numeric
 * value, its formatted text, and whether it equals the highest or lowest value across items. The
 * values come straight from the summary's getters. The duration and the three level averages go
 * through UnitConverter as seconds, and the four result counts go through as plain numbers. The
 * max and min bounds are not computed here. A caller must store them through the setters before
 * isMax or isMin give meaningful answers, because until then each bound keeps its starting value.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.item;

import com.selrato.diarygarmin.bases.SummaryItem;
import com.selrato.diarygarmin.data.SleepSummary;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.SummaryViewType;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class SleepSummaryItem
        extends SummaryItem<SummaryViewType> {

    /**
     * The wrapped summary is read on every query without a null check, so it must be non-null
     * whenever getValue, getValueDescription, isMax or isMin runs.
     */
    private SleepSummary summary;
    /**
     * Upper bounds, one per view type, all start at zero. isMax compares the summary's value to
     * the matching bound for exact equality, so an item counts as maximal only once the setter has
     * stored exactly its value.
     */
    private double maxDuration = 0;
    private double maxAvgDuration = 0;
    private double maxCountSleepResultOk = 0;
    private double maxCountSleepResultGreat = 0;
    private double maxCountSleepResultBad = 0;
    private double maxCountSleepResultUnknown = 0;
    private double maxAvgDurationLevel0 = 0;
    private double maxAvgDurationLevel1 = 0;
    private double maxAvgDurationLevel2 = 0;
    /**
     * Lower bounds start at a large value rather than zero, so a summary reading of zero is not
     * reported as minimal before the matching setMin method has been called.
     */
    private double minDuration = 99999999;
    private double minAvgDuration = 99999999;
    private double minCountSleepResultOk = 99999999;
    private double minCountSleepResultGreat = 99999999;
    private double minCountSleepResultBad = 99999999;
    private double minCountSleepResultUnknown = 99999999;
    private double minAvgDurationLevel0 = 99999999;
    private double minAvgDurationLevel1 = 99999999;
    private double minAvgDurationLevel2 = 99999999;

    /**
     * The name and id go to SummaryItem. The summary is kept by reference and read again on each
     * call, so nothing is cached at construction.
     */
    public SleepSummaryItem(String name, int id, SleepSummary summary) {
        super(name, id);
        this.summary = summary;
    }

    public SleepSummary getSummary() {
        return this.summary;
    }

    /**
     * Each setter only stores a bound. Nothing here checks that a max is at least the matching
     * min, and nothing is recomputed.
     */
    public void setMaxAvgDuration(double maxAvgDuration) {
        this.maxAvgDuration = maxAvgDuration;
    }

    public void setMaxAvgDurationLevel0(double maxAvgDurationLevel0) {
        this.maxAvgDurationLevel0 = maxAvgDurationLevel0;
    }

    public void setMaxAvgDurationLevel1(double maxAvgDurationLevel1) {
        this.maxAvgDurationLevel1 = maxAvgDurationLevel1;
    }

    public void setMaxAvgDurationLevel2(double maxAvgDurationLevel2) {
        this.maxAvgDurationLevel2 = maxAvgDurationLevel2;
    }

    public void setMaxCountSleepResultBad(double maxCountSleepResultBad) {
        this.maxCountSleepResultBad = maxCountSleepResultBad;
    }

    public void setMaxCountSleepResultGreat(double maxCountSleepResultGreat) {
        this.maxCountSleepResultGreat = maxCountSleepResultGreat;
    }

    public void setMaxCountSleepResultOk(double maxCountSleepResultOk) {
        this.maxCountSleepResultOk = maxCountSleepResultOk;
    }

    public void setMaxCountSleepResultUnknown(double maxCountSleepResultUnknown) {
        this.maxCountSleepResultUnknown = maxCountSleepResultUnknown;
    }

    public void setMaxDuration(double maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinAvgDuration(double minAvgDuration) {
        this.minAvgDuration = minAvgDuration;
    }

    public void setMinAvgDurationLevel0(double minAvgDurationLevel0) {
        this.minAvgDurationLevel0 = minAvgDurationLevel0;
    }

    public void setMinAvgDurationLevel1(double minAvgDurationLevel1) {
        this.minAvgDurationLevel1 = minAvgDurationLevel1;
    }

    public void setMinAvgDurationLevel2(double minAvgDurationLevel2) {
        this.minAvgDurationLevel2 = minAvgDurationLevel2;
    }

    public void setMinCountSleepResultBad(double minCountSleepResultBad) {
        this.minCountSleepResultBad = minCountSleepResultBad;
    }

    public void setMinCountSleepResultGreat(double minCountSleepResultGreat) {
        this.minCountSleepResultGreat = minCountSleepResultGreat;
    }

    public void setMinCountSleepResultOk(double minCountSleepResultOk) {
        this.minCountSleepResultOk = minCountSleepResultOk;
    }

    public void setMinCountSleepResultUnknown(double minCountSleepResultUnknown) {
        this.minCountSleepResultUnknown = minCountSleepResultUnknown;
    }

    public void setMinDuration(double minDuration) {
        this.minDuration = minDuration;
    }

    @Override
    public Double getValue(SummaryViewType type) {
        // Each view type maps to exactly one summary field. For example, duration reads
        // getDuration() and converts it with UnitType.second, while countSleepResultOk reads
        // getCountResultTypeOk() with UnitType.number.
        switch (type) {
            case duration:
                return UnitConverter.convertValue(UnitType.second, this.summary.getDuration());
            case avgDuration:
                return UnitConverter.convertValue(UnitType.second, this.summary.getAvgDuration());
            case countSleepResultBad:
                return UnitConverter.convertValue(UnitType.number, this.summary.getCountResultTypeBad());
            case countSleepResultGreat:
                return UnitConverter.convertValue(UnitType.number, this.summary.getCountResultTypeGreat());
            case countSleepResultOk:
                return UnitConverter.convertValue(UnitType.number, this.summary.getCountResultTypeOk());
            case countSleepResultUnknown:
                return UnitConverter.convertValue(UnitType.number, this.summary.getCountResultTypeUnknown());
            case avgDurationLevel0:
                return UnitConverter.convertValue(UnitType.second, this.summary.getAvgDurationActivityLevel0());
            case avgDurationLevel1:
                return UnitConverter.convertValue(UnitType.second, this.summary.getAvgDurationActivityLevel1());
            case avgDurationLevel2:
                return UnitConverter.convertValue(UnitType.second, this.summary.getAvgDurationActivityLevel2());
            // Types without a case yield null rather than zero, so callers must handle a missing
            // value.
            default:
                return null;
        }
    }

    @Override
    public String getValueDescription(SummaryViewType type) {
        // Follows getValue case for case, with the same field and unit for each type, but returns
        // the formatted text from formatConvertValue instead of a number.
        switch (type) {
            case duration:
                return UnitConverter.formatConvertValue(UnitType.second, this.summary.getDuration());
            case avgDuration:
                return UnitConverter.formatConvertValue(UnitType.second, this.summary.getAvgDuration());
            case countSleepResultBad:
                return UnitConverter.formatConvertValue(UnitType.number, this.summary.getCountResultTypeBad());
            case countSleepResultGreat:
                return UnitConverter.formatConvertValue(UnitType.number, this.summary.getCountResultTypeGreat());
            case countSleepResultOk:
                return UnitConverter.formatConvertValue(UnitType.number, this.summary.getCountResultTypeOk());
            case countSleepResultUnknown:
                return UnitConverter.formatConvertValue(UnitType.number, this.summary.getCountResultTypeUnknown());
            case avgDurationLevel0:
                return UnitConverter.formatConvertValue(UnitType.second, this.summary.getAvgDurationActivityLevel0());
            case avgDurationLevel1:
                return UnitConverter.formatConvertValue(UnitType.second, this.summary.getAvgDurationActivityLevel1());
            case avgDurationLevel2:
                return UnitConverter.formatConvertValue(UnitType.second, this.summary.getAvgDurationActivityLevel2());
            // Unknown types give an empty string here, where getValue gives null.
            default:
                return "";
        }
    }

    @Override
    public boolean isMax(SummaryViewType type) {
        // Each case first checks the field for null, so a missing value is never reported as the
        // maximum. It then compares the field to the stored bound for exact equality. Because of
        // this, several items with the same value can all be marked maximal.
        switch (type) {
            case countSleepResultBad:
                // With == the wrapper is unboxed and compared numerically against the double
                // bound. For example, a count of 5 matches a stored bound of 5.0.
                return this.summary.getCountResultTypeBad() != null && this.summary.getCountResultTypeBad() == maxCountSleepResultBad;
            case countSleepResultGreat:
                return this.summary.getCountResultTypeGreat() != null && this.summary.getCountResultTypeGreat() == maxCountSleepResultGreat;
            case countSleepResultOk:
                return this.summary.getCountResultTypeOk() != null && this.summary.getCountResultTypeOk() == maxCountSleepResultOk;
            case countSleepResultUnknown:
                return this.summary.getCountResultTypeUnknown() != null && this.summary.getCountResultTypeUnknown() == maxCountSleepResultUnknown;
            case avgDurationLevel0:
                // The level averages use equals with the bound boxed as a Double. Unlike the ==
                // used for counts, equals compares the wrapper type as well as the value.
                return this.summary.getAvgDurationActivityLevel0() != null && this.summary.getAvgDurationActivityLevel0().equals(maxAvgDurationLevel0);
            case avgDurationLevel1:
                return this.summary.getAvgDurationActivityLevel1() != null && this.summary.getAvgDurationActivityLevel1().equals(maxAvgDurationLevel1);
            case avgDurationLevel2:
                return this.summary.getAvgDurationActivityLevel2() != null && this.summary.getAvgDurationActivityLevel2().equals(maxAvgDurationLevel2);
            case avgDuration:
                // avgDuration and duration use the numeric == comparison here, but equals in
                // isMin.
                return this.summary.getAvgDuration() != null && this.summary.getAvgDuration() == maxAvgDuration;
            case duration:
                return this.summary.getDuration() != null && this.summary.getDuration() == maxDuration;
            default:
                return false;
        }
    }

    /**
     * Uses the same pattern as isMax, but against the min bounds. Here duration, avgDuration and
     * the three level averages use equals, while the four counts use ==.
     */
    @Override
    public boolean isMin(SummaryViewType type) {
        switch (type) {
            case duration:
                return this.summary.getDuration() != null && this.summary.getDuration().equals(minDuration);
            case avgDuration:
                return this.summary.getAvgDuration() != null && this.summary.getAvgDuration().equals(minAvgDuration);
            case countSleepResultBad:
                return this.summary.getCountResultTypeBad() != null && this.summary.getCountResultTypeBad() == minCountSleepResultBad;
            case countSleepResultGreat:
                return this.summary.getCountResultTypeGreat() != null && this.summary.getCountResultTypeGreat() == minCountSleepResultGreat;
            case countSleepResultOk:
                return this.summary.getCountResultTypeOk() != null && this.summary.getCountResultTypeOk() == minCountSleepResultOk;
            case countSleepResultUnknown:
                return this.summary.getCountResultTypeUnknown() != null && this.summary.getCountResultTypeUnknown() == minCountSleepResultUnknown;
            case avgDurationLevel0:
                return this.summary.getAvgDurationActivityLevel0() != null && this.summary.getAvgDurationActivityLevel0().equals(minAvgDurationLevel0);
            case avgDurationLevel1:
                return this.summary.getAvgDurationActivityLevel1() != null && this.summary.getAvgDurationActivityLevel1().equals(minAvgDurationLevel1);
            case avgDurationLevel2:
                return this.summary.getAvgDurationActivityLevel2() != null && this.summary.getAvgDurationActivityLevel2().equals(minAvgDurationLevel2);
            // Any type outside the nine listed cases is never reported as minimal, just as isMax
            // never reports it as maximal.
            default:
                return false;
        }
    }

    /**
     * No percentage is derived for any sleep view type, so every call returns zero regardless of
     * the summary's contents.
     */
    @Override
    public float getPercent(SummaryViewType type) {
        return 0;
    }
}
