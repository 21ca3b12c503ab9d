/*
 * Segment classifications, with an all value beside the five kinds.
 */
package com.selrato.diarygarmin.types;

public enum SegmentClassification {
    downhill,
    hills,
    sprint,
    other,
    hill_climb,
    all
}
