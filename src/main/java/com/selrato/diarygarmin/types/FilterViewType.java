/*
 * Three filter choices: by activity type, by event type, or nothing.
 */
package com.selrato.diarygarmin.types;

public enum FilterViewType {
    activityType,
    eventType,
    nothing,
}
