package com.selrato.diarygarmin.zoneDefinitions.definitions;

/**
 * A heart rate zone in bpm, plus its place in percent of the span of all zones.
 */
public class HeartRateDefinition extends SimpleDefinition {
    private final int zone;
    private float fromPercent;
    private float toPercent;

    public HeartRateDefinition(float from, float to, int zone, int color) {
        super(from, to, color);
        this.zone = zone;
    }

    public int getZone() {
        return zone;
    }

    public float getFromPercent() {
        return fromPercent;
    }

    public void setFromPercent(float fromPercent) {
        this.fromPercent = fromPercent;
    }

    public float getToPercent() {
        return toPercent;
    }

    public void setToPercent(float toPercent) {
        this.toPercent = toPercent;
    }
}
