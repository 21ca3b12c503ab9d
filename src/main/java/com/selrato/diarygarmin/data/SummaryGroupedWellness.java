/*
 * Holds one group's wellness totals (count, steps, calories split into active and BMR, sleep,
 * distance) and matching averages as plain longs, plus a title and a random identifier. Nothing
 * here derives averages from totals: callers set every value through setters and read them back
 * either raw or as display strings. Calorie, step and distance strings come from UnitConverter
 * with a unit type, while sleep values are treated as seconds and rendered as hh:mm:ss. Equality
 * rests only on the identifier, and DESCENDING_COUNT orders groups by totalCount, largest first.
 */
package com.selrato.diarygarmin.data;

import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

public class SummaryGroupedWellness {

    /**
     * Subtracts e1's count from e2's, so a larger count sorts first: comparing counts 5 and 3
     * returns 3 - 5 = -2, which puts the group with 5 ahead.
     */
    public static final Comparator<SummaryGroupedWellness> DESCENDING_COUNT = new Comparator<SummaryGroupedWellness>() {
        @Override
        public int compare(SummaryGroupedWellness e1, SummaryGroupedWellness e2) {
            return e2.getTotalCount() - e1.getTotalCount();
        }
    };
    /**
     * Grouping pattern used only for the count string; 12345 formats as 12,345, with the default
     * locale's separator.
     */
    DecimalFormat df = new DecimalFormat("#,##0");
    private String identifier;
    private int totalCount;
    private long totalSteps;
    private long totalCalories;
    private long totalActiveCalories;
    private long totalBmrCalories;
    private long totalSleep;
    private long totalDistance;
    private long avgSteps;
    private long avgCalories;
    private long avgActiveCalories;
    private long avgBmrCalories;
    private long avgSleep;
    private long avgDistance;
    private String title;

    public SummaryGroupedWellness() {
        // A fresh random UUID per instance with no setter means equals holds in practice only when
        // an object is compared with itself, even if two groups carry identical totals and titles.
        identifier = UUID.randomUUID().toString();
        totalCount = 0;
        totalSteps = 0L;
        totalCalories = 0L;
        totalActiveCalories = 0L;
        totalBmrCalories = 0L;
        totalSleep = 0L;
        totalDistance = 0L;

        avgSteps = 0L;
        avgCalories = 0L;
        avgActiveCalories = 0L;
        avgBmrCalories = 0L;
        avgSleep = 0L;
        avgDistance = 0L;

        title = "";
    }

    public SummaryGroupedWellness(String title) {
        // Runs the no-argument constructor first, so the identifier and zeroed counters exist
        // before the title replaces the empty default.
        this();
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares by identifier alone; totals and title play no part.
        return (obj instanceof SummaryGroupedWellness && (identifier.equals(((SummaryGroupedWellness) obj).getIdentifier())));
    }

    public long getAvgActiveCalories() {
        return avgActiveCalories;
    }

    public String getAvgActiveCaloriesWithUnit() {
        // Widened to double for UnitConverter, which receives the calories unit type; every
        // WithUnit getter except count and sleep follows this pattern with its own unit type.
        return UnitConverter.formatConvertValue(UnitType.calories, (double) avgActiveCalories);
    }

    public long getAvgBmrCalories() {
        return avgBmrCalories;
    }

    public String getAvgBmrCaloriesWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.calories, (double) avgBmrCalories);
    }

    public long getAvgCalories() {
        return avgCalories;
    }

    public String getAvgCaloriesWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.calories, (double) avgCalories);
    }

    public long getAvgDistance() {
        return avgDistance;
    }

    public String getAvgDistanceWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.meter, (double) avgDistance);
    }

    public long getAvgSleep() {
        return avgSleep;
    }

    /**
     * Treats avgSleep as seconds. Hours come from integer division, so they are not capped at 24,
     * while minutes and seconds come from a UTC calendar so no local offset shifts them. Example:
     * 30600 s gives 30600 / 3600 = 8 hours and a calendar time of 08:30:00, returning "08:30:00";
     * 90000 s gives "25:00:00".
     */
    public String getAvgSleepWithUnit() {
        Date d = new Date();
        d.setTime(avgSleep * 1000);
        // Local two-digit pattern shadows the grouping field df, so values under 10 get a leading
        // zero.
        DecimalFormat df = new DecimalFormat("00");
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(d);

        // Math.floor changes nothing here because avgSleep / 3600 is already long division.
        return df.format(Math.floor(avgSleep / 3600)) + ":" + df.format(c.get(Calendar.MINUTE)) + ":" + df.format(c.get(Calendar.SECOND));
    }

    public long getAvgSteps() {
        return avgSteps;
    }

    public String getAvgStepsWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.steps, (double) avgSteps);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalActiveCalories() {
        return totalActiveCalories;
    }

    public String getTotalActiveCaloriesWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.calories, (double) totalActiveCalories);
    }

    public long getTotalBmrCalories() {
        return totalBmrCalories;
    }

    public String getTotalBmrCaloriesWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.calories, (double) totalBmrCalories);
    }

    public long getTotalCalories() {
        return totalCalories;
    }

    public String getTotalCaloriesWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.calories, (double) totalCalories);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTotalCountWithUnit() {
        // The count uses the grouping pattern rather than UnitConverter.
        return df.format(totalCount);
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public String getTotalDistanceWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.meter, (double) totalDistance);
    }

    public long getTotalSleep() {
        return totalSleep;
    }

    /**
     * Same hh:mm:ss rendering as the average, applied to totalSleep in seconds; seven 8-hour
     * nights, 201600 s, show as "56:00:00".
     */
    public String getTotalSleepWithUnit() {
        Date d = new Date();
        d.setTime(totalSleep * 1000);
        DecimalFormat df = new DecimalFormat("00");
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(d);

        return df.format(Math.floor(totalSleep / 3600)) + ":" + df.format(c.get(Calendar.MINUTE)) + ":" + df.format(c.get(Calendar.SECOND));
    }

    public long getTotalSteps() {
        return totalSteps;
    }

    public String getTotalStepsWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.steps, (double) totalSteps);
    }

    /**
     * Setters store values as given; nothing checks them against totalCount or recomputes
     * averages, so callers keep totals and averages consistent themselves.
     */
    public void setAvgActiveCalories(long avgActiveCalories) {
        this.avgActiveCalories = avgActiveCalories;
    }

    public void setAvgBmrCalories(long avgBmrCalories) {
        this.avgBmrCalories = avgBmrCalories;
    }

    public void setAvgCalories(long avgCalories) {
        this.avgCalories = avgCalories;
    }

    public void setAvgDistance(long avgDistance) {
        this.avgDistance = avgDistance;
    }

    public void setAvgSleep(long avgSleep) {
        this.avgSleep = avgSleep;
    }

    public void setAvgSteps(long avgSteps) {
        this.avgSteps = avgSteps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalActiveCalories(long totalActiveCalories) {
        this.totalActiveCalories = totalActiveCalories;
    }

    public void setTotalBmrCalories(long totalBmrCalories) {
        this.totalBmrCalories = totalBmrCalories;
    }

    public void setTotalCalories(long totalCalories) {
        this.totalCalories = totalCalories;
    }

    /**
     * totalCount is the value DESCENDING_COUNT sorts on.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalSleep(long totalSleep) {
        this.totalSleep = totalSleep;
    }

    public void setTotalSteps(long totalSteps) {
        this.totalSteps = totalSteps;
    }
}
