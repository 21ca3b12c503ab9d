package com.selrato.diarygarmin.controls.graph.piegraph;

/**
 * One slice of a PieGraph; its sweep is its share of the sum of all slice values.
 */
public class PieSlice {
    private int color;
    private float value;
    private String title;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
