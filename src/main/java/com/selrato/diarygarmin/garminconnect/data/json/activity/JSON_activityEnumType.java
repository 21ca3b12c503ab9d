/*
 * Activity-type entry from the JSON that turns its string key into the app's ActivityType and
 * keeps the parent category as a plain enum entry.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_enumType;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.google.gson.annotations.Expose;

public class JSON_activityEnumType extends JSON_enumType {
    @Expose
    JSON_enumType parent = new JSON_enumType();

    /**
     * Maps this entry's key through TypeStringConverter; what an unknown key yields is up to that
     * converter.
     */
    public ActivityType getActivityType(){
        return TypeStringConverter.getActivityType(this.getKey());
    }

    public JSON_enumType getParent() {
        return parent;
    }

    public void setParent(JSON_enumType parent) {
        this.parent = parent;
    }
}
