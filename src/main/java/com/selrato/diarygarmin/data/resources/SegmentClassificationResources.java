/*
 * Resolves a SegmentClassification to the string resource id of its label, with the all label as
 * the fallback.
 */
package com.selrato.diarygarmin.data.resources;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.types.SegmentClassification;

public class SegmentClassificationResources {

    public static int getStringFromType(SegmentClassification classification) {
        switch (classification) {
            case downhill:
                return R.string.segment_classification_downhill;
            case hill_climb:
                return R.string.segment_classification_hill_climb;
            case hills:
                return R.string.segment_classification_hills;
            case sprint:
                return R.string.segment_classification_sprint;
            case other:
                return R.string.segment_classification_other;
            // Any constant not matched above returns segment_classification_all. A null argument
            // throws NullPointerException at the switch and never reaches this branch.
            default:
                return R.string.segment_classification_all;
        }
    }

}
