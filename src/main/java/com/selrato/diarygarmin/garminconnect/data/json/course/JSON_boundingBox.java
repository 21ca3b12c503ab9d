/*
 * Models a course's bounding box as two corner points and four boolean flags, each mapped by
 * @SerializedName to a key spelled like the field. Corners and flags are stored independently:
 * assigning a corner sets no flag, and reading a flag checks no corner, so callers must keep the
 * two consistent.
 */
package com.selrato.diarygarmin.garminconnect.data.json.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_boundingBox {
    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds: a map for an object, a
     * list for an array, a Double for a number, a string, a boolean or null.
     */
    @SerializedName("center")
    @Expose
    private Object center;
    @SerializedName("lowerLeft")
    @Expose
    private JSON_courseCornerPoint lowerLeft;
    @SerializedName("upperRight")
    @Expose
    private JSON_courseCornerPoint upperRight;
    /**
     * Primitive flags default to false when their keys are absent.
     */
    @SerializedName("lowerLeftLatIsSet")
    @Expose
    private boolean lowerLeftLatIsSet;
    @SerializedName("lowerLeftLongIsSet")
    @Expose
    private boolean lowerLeftLongIsSet;
    @SerializedName("upperRightLatIsSet")
    @Expose
    private boolean upperRightLatIsSet;
    @SerializedName("upperRightLongIsSet")
    @Expose
    private boolean upperRightLongIsSet;



    public Object getCenter() {
        return center;
    }

    public void setCenter(Object center) {
        this.center = center;
    }

    public JSON_courseCornerPoint getLowerLeft() {
        return lowerLeft;
    }

    public void setLowerLeft(JSON_courseCornerPoint lowerLeft) {
        this.lowerLeft = lowerLeft;
    }

    public JSON_courseCornerPoint getUpperRight() {
        return upperRight;
    }

    public void setUpperRight(JSON_courseCornerPoint upperRight) {
        this.upperRight = upperRight;
    }

    public boolean isLowerLeftLatIsSet() {
        return lowerLeftLatIsSet;
    }

    public void setLowerLeftLatIsSet(boolean lowerLeftLatIsSet) {
        this.lowerLeftLatIsSet = lowerLeftLatIsSet;
    }

    public boolean isLowerLeftLongIsSet() {
        return lowerLeftLongIsSet;
    }

    public void setLowerLeftLongIsSet(boolean lowerLeftLongIsSet) {
        this.lowerLeftLongIsSet = lowerLeftLongIsSet;
    }

    public boolean isUpperRightLatIsSet() {
        return upperRightLatIsSet;
    }

    public void setUpperRightLatIsSet(boolean upperRightLatIsSet) {
        this.upperRightLatIsSet = upperRightLatIsSet;
    }

    public boolean isUpperRightLongIsSet() {
        return upperRightLongIsSet;
    }

    public void setUpperRightLongIsSet(boolean upperRightLongIsSet) {
        this.upperRightLongIsSet = upperRightLongIsSet;
    }

}
