/*
 * Turns a personal record's numeric value into display text, choosing the unit conversion by the
 * record's label key.
 */
package com.selrato.diarygarmin.data;

import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class PersonalRecordHelper {

    /**
     * A null value returns empty text before the switch is reached, but a null label would throw
     * at the string switch. Elevation, power, distance and time labels each go to their matching
     * UnitConverter call. Step records and unknown labels both return an empty string, so the
     * caller shows no value for them.
     */
    public static String getFormattedValue(String prName, Double prValue){
        if(prValue == null)
            return "";

        switch (prName) {
            case "pr.label.max.elev":
                return UnitConverter.formatConvertElevationValue(prValue);
            case "pr.label.max.power":
                return UnitConverter.formatConvertValue(UnitType.watt, prValue);
            case "pr.label.farthest.run":
            case "pr.label.farthest.cycle":
                return UnitConverter.formatConvertDistanceValue(prValue);
            case "pr.label.1mile.run":
            case "pr.label.1k.run":
            case "pr.label.5k.run":
            case "pr.label.10k.run":
            case "pr.label.half.marathon":
            case "pr.label.full.marathon":
            case "pr.label.40k.cycle":
                return UnitConverter.formatConvertValue(UnitType.second, prValue);
            case "pr.label.steps.current.streak":
            case "pr.label.steps.longest.streak":
            case "pr.label.steps.best.week":
            case "pr.label.steps.best.month":
            case "pr.label.steps.best.day":
                return "";
            default:
                return "";
        }
    }
}
