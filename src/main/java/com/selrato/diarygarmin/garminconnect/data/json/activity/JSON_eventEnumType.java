/*
 * Event-type entry whose getEventType maps the inherited string key to the app's EventType through
 * TypeStringConverter.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_enumType;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.EventType;

public class JSON_eventEnumType extends JSON_enumType {
    public EventType getEventType() {
        return TypeStringConverter.getEventType(this.getKey());
    }
}
