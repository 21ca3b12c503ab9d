/*
 * Two constants, time and distance, selecting what a graph axis measures.
 */
package com.selrato.diarygarmin.data;

public enum UsedGraphAxis {
    time, distance
}
