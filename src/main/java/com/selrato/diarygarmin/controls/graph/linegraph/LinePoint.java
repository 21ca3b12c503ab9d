/*
 * Holds one data point: x and y in axis units, an optional colour string, descriptions shown when
 * the point is selected, and the touch Region and optional Path that LineGraph uses for hit
 * testing. LineGraph.onDraw sets the region.
 */
package com.selrato.diarygarmin.controls.graph.linegraph;

import android.graphics.Path;
import android.graphics.Region;

public class LinePoint {

    /**
     * When both path and region are set, LineGraph hit-tests the path clipped to the region.
     */
    private Path path;
    private Region region;
    private float y = 0.0f;
    private float x = 0.0f;

    /**
     * With no colour set, returns a fixed default hex string. LineGraph passes the result to
     * Color.parseColor, so any colour set here must be a format that method accepts.
     */
    public String getColor() {
        return this.color == null ? "#33B5E5" : this.color;
    }

    private String color;

    /**
     * Empty or null descriptions are skipped when the point is selected.
     */
    private String xDescription = "";
    private String yDescription = "";



    public Path getPath() {
        return this.path;
    }

    public Region getRegion() {
        return this.region;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setX(float f) {
        this.x = f;
    }

    public void setX(double d) {
        this.x = (float) d;
    }

    public void setY(double d) {
        this.y = (float) d;
    }

    @Override
    public String toString() {
        return "x= " + this.x + ", y= " + this.y;
    }

    public String getxDescription() {
        return xDescription;
    }

    public void setxDescription(String xDescription) {
        this.xDescription = xDescription;
    }

    public String getyDescription() {
        return yDescription;
    }

    public void setyDescription(String yDescription) {
        this.yDescription = yDescription;
    }
}
