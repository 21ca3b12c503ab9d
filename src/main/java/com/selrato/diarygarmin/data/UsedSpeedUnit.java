/*
 * Two constants, pace and speed, choosing how a speed value is expressed.
 */
package com.selrato.diarygarmin.data;

public enum UsedSpeedUnit {
    pace, speed
}
