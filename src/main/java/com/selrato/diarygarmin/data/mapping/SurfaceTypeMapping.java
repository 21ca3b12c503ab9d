/*
 * Static id-to-SurfaceType table built at class load and queried by getTypeFromId.
 */
package com.selrato.diarygarmin.data.mapping;

import android.util.SparseArray;

import com.selrato.diarygarmin.types.SurfaceType;

public class SurfaceTypeMapping {

    private static SparseArray<SurfaceType> mapping;

    static {
        mapping = new SparseArray<SurfaceType>();
        mapping.put(6, SurfaceType.gravel);
        mapping.put(7, SurfaceType.dirt);
        mapping.put(2, SurfaceType.paved);
        mapping.put(10, SurfaceType.mixed);
        mapping.put(1, SurfaceType.all);

    }


    public static SurfaceType getTypeFromId(int id) {
        // A listed id such as 6 gives gravel; an unknown id such as 3 yields all, matching the
        // entry for 1.
        if (mapping.get(id) != null) {
            return mapping.get(id);
        }
        return SurfaceType.all;
    }

}
