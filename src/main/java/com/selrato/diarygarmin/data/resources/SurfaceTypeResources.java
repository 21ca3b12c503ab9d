/*
 * Maps a SurfaceType to the string resource id of its label.
 */
package com.selrato.diarygarmin.data.resources;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.types.SurfaceType;

public class SurfaceTypeResources {

    public static int getStringFromType(SurfaceType type) {
        switch (type) {
            case gravel:
                return R.string.surface_type_gravel;
            case dirt:
                return R.string.surface_type_dirt;
            case mixed:
                return R.string.surface_type_mixed;
            case paved:
                return R.string.surface_type_paved;
            // The all case shares the default branch, so all and any constant without its own case
            // return surface_type_all. A null type throws at the switch.
            case all:
            default:
                return R.string.surface_type_all;
        }
    }

}
