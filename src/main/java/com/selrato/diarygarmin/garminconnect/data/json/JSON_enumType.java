/*
 * Holds a JSON enumeration entry with display texts, a key and a nested id; toString yields the
 * display text so the object can be shown as is.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.google.gson.annotations.Expose;

public class JSON_enumType {

    @Expose
    String display;
    @Expose
    String displaySingular;
    @Expose
    JSON_idValue id;
    @Expose
    String key;

    /**
     * Empty strings keep the getters and toString from returning null when the JSON omits those
     * keys; id has no default and stays null.
     */
    public JSON_enumType() {
        display = "";
        displaySingular = "";
        key = "";
    }

    public String getDisplay() {
        return display;
    }

    public String getKey() {
        return key;
    }

    public void setDisplay(String aDisplay) {
        display = aDisplay;
    }

    public void setKey(String aKey) {
        key = aKey;
    }

    @Override
    public String toString() {
        return display;
    }

}
