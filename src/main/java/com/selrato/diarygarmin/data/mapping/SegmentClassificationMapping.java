/*
 * Maps integer ids to SegmentClassification through a static table filled once at class load and
 * only read afterwards.
 */
package com.selrato.diarygarmin.data.mapping;

import android.util.SparseArray;

import com.selrato.diarygarmin.types.SegmentClassification;

public class SegmentClassificationMapping {

    private static SparseArray<SegmentClassification> mapping;

    static {
        mapping = new SparseArray<SegmentClassification>();

        mapping.put(12, SegmentClassification.downhill);
        mapping.put(11, SegmentClassification.hills);
        mapping.put(2, SegmentClassification.sprint);
        mapping.put(13, SegmentClassification.other);
        mapping.put(8, SegmentClassification.hill_climb);
        mapping.put(1, SegmentClassification.all);
    }

    public static SegmentClassification getTypeFromId(int id) {
        // SparseArray.get returns null for a missing key, so an unlisted id such as 5 falls
        // through to all, the same value that id 1 maps to.
        if (mapping.get(id) != null) {
            return mapping.get(id);
        }
        return SegmentClassification.all;
    }
}
