package com.selrato.diarygarmin.controls.graph.linegraph.lines;

/**
 * A value band [from, to) and the ARGB colour it is drawn in.
 */
public class ColorRangeDefinition {
    private double from;
    private double to;
    private final int color;

    public ColorRangeDefinition(double from, double to, int color) {
        this.from = from;
        this.to = to;
        this.color = color;
    }

    public double getFrom() {
        return from;
    }

    public void setFrom(double from) {
        this.from = from;
    }

    public double getTo() {
        return to;
    }

    public void setTo(double to) {
        this.to = to;
    }

    public int getColor() {
        return color;
    }
}
