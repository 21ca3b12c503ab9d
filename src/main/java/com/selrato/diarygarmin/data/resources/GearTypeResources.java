/*
 * Turns a GearType into the string resource id of its label: Shoes and Bike get their own labels,
 * and every other constant shares the generic other label.
 */
package com.selrato.diarygarmin.data.resources;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.types.GearType;

public class GearTypeResources {

    public static int getStringFromType(GearType type) {
        switch (type) {
            case Shoes:
                return R.string.shoes;
            case Bike:
                return R.string.bike;
            default:
                return R.string.other;
        }
    }

}
