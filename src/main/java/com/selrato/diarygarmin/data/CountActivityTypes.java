/*
 * Pairs an activity type with how many times it occurs, using public fields.
 */
package com.selrato.diarygarmin.data;

import com.selrato.diarygarmin.types.ActivityType;

public class CountActivityTypes {
    public ActivityType Type;
    public int Count;
}
