/*
 * Holds one zone's from..to bounds and its colour value, each set once in the constructor and only
 * read afterwards; subclasses such as PowerDefinition add a zone number on top.
 */
package com.selrato.diarygarmin.zoneDefinitions.definitions;

/**
 * A zone from..to with its colour as a resource id.
 */
public class SimpleDefinition {
    private final float from;
    private final float to;
    private final int color;

    public SimpleDefinition(float from, float to, int color) {
        this.from = from;
        this.to = to;
        this.color = color;
    }

    public float getFrom() {
        return from;
    }

    public float getTo() {
        return to;
    }

    public int getColor() {
        return color;
    }
}
