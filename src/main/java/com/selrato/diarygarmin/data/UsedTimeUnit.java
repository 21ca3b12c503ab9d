/*
 * Two constants, time and moving, naming which of two time measures is used.
 */
package com.selrato.diarygarmin.data;

public enum UsedTimeUnit {
    time, moving
}
