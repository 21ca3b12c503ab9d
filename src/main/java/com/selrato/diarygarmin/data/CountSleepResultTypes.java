/*
 * Pairs a sleep result type with a total duration, using public fields.
 */
package com.selrato.diarygarmin.data;

import com.selrato.diarygarmin.types.SleepResultType;

public class CountSleepResultTypes {
    public SleepResultType Type;
    public long Duration;
}
