/*
 * Course reference with a numeric key and display text, which default to -1 and an empty string
 * when the JSON has no course.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import com.google.gson.annotations.Expose;

public class JSON_activity_course {
    @Expose
    String display = "";

    @Expose
    long key = -1;

    public String getDisplay() {
        return this.display;
    }

    public long getKey() {
        return this.key;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setKey(long key) {
        this.key = key;
    }

    /**
     * Returns only the display text, so an unset course prints as an empty string.
     */
    @Override
    public String toString() {
        return this.display;
    }
}
