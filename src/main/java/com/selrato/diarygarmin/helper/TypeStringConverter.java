/*
 * Turns stored type names into enum constants by comparing the text with each constant's toString.
 * When the text is null, empty or matches nothing, a default constant is returned instead.
 * Activity, event and unit names must match case exactly, while privacy and sleep result names
 * ignore case.
 */
package com.selrato.diarygarmin.helper;

import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.types.PrivacyType;
import com.selrato.diarygarmin.types.SleepResultType;
import com.selrato.diarygarmin.types.UnitType;

public class TypeStringConverter {
    public static ActivityType getActivityType(String typeName) {
        if (typeName == null || typeName.isEmpty())
            return ActivityType.uncategorized;

        ActivityType type = ActivityType.uncategorized;
        // The loop does not stop at a match, so if several constants had the same text, the last
        // one would win.
        for (ActivityType at : ActivityType.values()) {
            if (at.toString().equals(typeName))
                type = at;
        }
        return type;
    }

    /**
     * Tells whether the name exactly matches an activity type. This lets callers tell a real match
     * from the uncategorized fallback that getActivityType returns for unknown names.
     */
    public static boolean isKnown(String typeName) {
        if (typeName == null || typeName.isEmpty())
            return false;

        for (ActivityType at : ActivityType.values()) {
            if (at.toString().equals(typeName))
                return true;
        }
        return false;
    }

    public static PrivacyType getPrivacyType(String typeName) {
        if (typeName == null || typeName.isEmpty())
            return PrivacyType.Private;

        PrivacyType type = PrivacyType.Private;
        for (PrivacyType at : PrivacyType.values()) {
            if (at.toString().equalsIgnoreCase(typeName))
                type = at;
        }
        return type;
    }

    public static EventType getEventType(String typeName) {
        if (typeName == null || typeName.isEmpty())
            return EventType.uncategorized;

        EventType type = EventType.uncategorized;
        for (EventType at : EventType.values()) {
            if (at.toString().equals(typeName))
                type = at;
        }
        return type;
    }

    public static UnitType getUnitType(String typeName) {
        if (typeName == null || typeName.isEmpty())
            return UnitType.empty;

        // Unlike the other converters, unit types keep two defaults apart: null or empty gives
        // empty, while text that matches no constant gives unknown.
        UnitType type = UnitType.unknown;
        for (UnitType at : UnitType.values()) {
            if (at.toString().equals(typeName))
                type = at;
        }
        return type;
    }

    public static SleepResultType getSleepResultType(String typeName) {
        if (typeName == null || typeName.isEmpty())
            return SleepResultType.unknown;

        SleepResultType type = SleepResultType.unknown;
        for (SleepResultType at : SleepResultType.values()) {
            if (at.toString().equalsIgnoreCase(typeName))
                type = at;
        }
        return type;
    }
}
