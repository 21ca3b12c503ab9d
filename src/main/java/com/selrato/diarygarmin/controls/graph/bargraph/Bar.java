/*
 * Holds one bar's drawing data for the bar graph. Each Bar registers itself with its y axis when
 * it is constructed, so the axis learns of its bars without a separate add step. Bars built with
 * the no-argument constructor get a YBarAxis of their own with its legend hidden. Bars passed the
 * same axis object are all registered on that one axis. Path and region stay null until they are
 * set from outside.
 */
package com.selrato.diarygarmin.controls.graph.bargraph;

import android.graphics.Path;
import android.graphics.Region;

import com.selrato.diarygarmin.controls.graph.bargraph.axis.BaseBarAxis;
import com.selrato.diarygarmin.controls.graph.bargraph.axis.YBarAxis;

/**
 * One bar of a BarGraph: colour, name below it, value (height) and value text above it.
 * Path and region are set by the graph for hit-testing.
 */
public class Bar {
    private int color;
    private String name = "";
    private double value;
    private String valueString;
    private boolean showBarText = false;
    private boolean showAxisValues = true;
    private Path path;
    private Region region;
    private final BaseBarAxis yAxis;

    /**
     * A bar of its own hidden axis: no axis labels are drawn for it.
     */
    public Bar() {
        this(new YBarAxis());
        // Runs after the delegated constructor, so yAxis is already assigned and this bar is
        // already registered on it.
        yAxis.setLegendVisible(false);
    }

    public Bar(BaseBarAxis axis) {
        this.yAxis = axis;
        // The axis receives this bar before the constructor returns, while its value is 0, its
        // colour 0 and its name empty.
        axis.addBar(this);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public boolean isShowBarText() {
        return showBarText;
    }

    public void setShowBarText(boolean showBarText) {
        this.showBarText = showBarText;
    }

    public boolean isShowAxisValues() {
        return showAxisValues;
    }

    public void setShowAxisValues(boolean showAxisValues) {
        this.showAxisValues = showAxisValues;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public BaseBarAxis getYAxis() {
        return yAxis;
    }
}
