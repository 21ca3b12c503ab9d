/*
 * Lists event categories, plus an all value alongside them.
 */
package com.selrato.diarygarmin.types;

public enum EventType {
    all,
    geocaching,
    fitness,
    recreation,
    race,
    specialEvent,
    training,
    transportation,
    touring,
    uncategorized
}
