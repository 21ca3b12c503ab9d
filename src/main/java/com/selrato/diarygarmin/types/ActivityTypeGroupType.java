/*
 * Names the groups that activity types fall into, from running to walking.
 */
package com.selrato.diarygarmin.types;

public enum ActivityTypeGroupType {
    running,
    cycling,
    fitness,
    transition,
    water,
    winter,
    other,
    walking
}
