/*
 * Holds aggregate sleep figures for one titled period. These are the total and average duration,
 * the average duration for activity levels 0 to 2, counts for each sleep result category, and an
 * entry count. The measures are boxed, so each stays null until set, and callers that unbox them
 * must allow for that. Nothing here computes a value: everything is filled from outside and read
 * back unchanged.
 */
package com.selrato.diarygarmin.data;

public class SleepSummary {
    private String title;
    /**
     * Stored as given; this class neither fixes nor converts a unit.
     */
    private Double duration;
    private Double avgDuration;

    private Double avgDurationActivityLevel0;
    private Double avgDurationActivityLevel1;
    private Double avgDurationActivityLevel2;

    /**
     * One counter per result category (unknown, bad, ok and great), kept as separate nullable
     * fields.
     */
    private Integer countResultTypeUnknown;
    private Integer countResultTypeBad;
    private Integer countResultTypeOk;
    private Integer countResultTypeGreat;

    /**
     * A primitive starting at zero, unlike the boxed measures above; the averages are stored
     * independently and are not derived from it.
     */
    private int count = 0;

    public Double getAvgDuration() {
        return avgDuration;
    }

    public Double getAvgDurationActivityLevel0() {
        return avgDurationActivityLevel0;
    }

    public Double getAvgDurationActivityLevel1() {
        return avgDurationActivityLevel1;
    }

    public Double getAvgDurationActivityLevel2() {
        return avgDurationActivityLevel2;
    }

    public int getCount() {
        return count;
    }

    public Double getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public void setAvgDuration(Double avgDuration) {
        this.avgDuration = avgDuration;
    }

    public void setAvgDurationActivityLevel0(Double avgDurationActivityLevel0) {
        this.avgDurationActivityLevel0 = avgDurationActivityLevel0;
    }

    public void setAvgDurationActivityLevel1(Double avgDurationActivityLevel1) {
        this.avgDurationActivityLevel1 = avgDurationActivityLevel1;
    }

    public void setAvgDurationActivityLevel2(Double avgDurationActivityLevel2) {
        this.avgDurationActivityLevel2 = avgDurationActivityLevel2;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCountResultTypeBad() {
        return countResultTypeBad;
    }

    public Integer getCountResultTypeGreat() {
        return countResultTypeGreat;
    }

    public Integer getCountResultTypeOk() {
        return countResultTypeOk;
    }

    public Integer getCountResultTypeUnknown() {
        return countResultTypeUnknown;
    }

    public void setCountResultTypeBad(Integer countResultTypeBad) {
        this.countResultTypeBad = countResultTypeBad;
    }

    public void setCountResultTypeGreat(Integer countResultTypeGreat) {
        this.countResultTypeGreat = countResultTypeGreat;
    }

    public void setCountResultTypeOk(Integer countResultTypeOk) {
        this.countResultTypeOk = countResultTypeOk;
    }

    public void setCountResultTypeUnknown(Integer countResultTypeUnknown) {
        this.countResultTypeUnknown = countResultTypeUnknown;
    }
}
