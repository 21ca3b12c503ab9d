/*
 * Converts sub-type text to a TrainingSubType, and converts each sub-type to a display string
 * resource id. The constants are prefixed by sport, so toEnum needs the whole prefixed name.
 * getString has one resource per constant. Unrecognised text maps to unknown.
 */
package com.selrato.diarygarmin.types;

import com.selrato.diarygarmin.R;

public enum TrainingSubType {
    Running_5k,
    Running_10k,
    Running_HalfMarathon,
    Running_Marathon,
    Running_UltraMarathon,
    Running_Other,
    Cycling_Century,
    Cycling_RoadCycling,
    Cycling_MountainBiking,
    Cycling_TimeTrial,
    Cycling_Other,
    Triathlon_Sprint,
    Triathlon_Olympic,
    Triathlon_HalfIronMan,
    Triathlon_IronMan,
    Triathlon_Other,
    unknown;

    /**
     * Compares the whole constant name and ignores case. "running_marathon" gives
     * Running_Marathon, but "Marathon" or "Running Marathon" with a space give unknown. Null or
     * empty text, or an exception during the loop, also gives unknown, so callers never receive
     * null.
     */
    public static TrainingSubType toEnum(String s) {
        try {
            if (s == null || s.isEmpty())
                return TrainingSubType.unknown;

            for (TrainingSubType s2 : TrainingSubType.values()) {
                if (s2.toString().equalsIgnoreCase(s)) {
                    return s2;
                }
            }

            return TrainingSubType.unknown;
        } catch (Exception ex) {
            return TrainingSubType.unknown;
        }
    }

    public int getString() {
        // Every constant except unknown has its own case. unknown reaches default, which returns
        // the label also used by TrainingStatus.unknown (training_status_unknown). A constant
        // added to the enum without a case here gets that same label.
        switch(this) {
            case Running_5k:
                return R.string.training_sub_type_running_5k;
            case Running_10k:
                return R.string.training_sub_type_running_10k;
            case Running_HalfMarathon:
                return R.string.training_sub_type_running_halfmarathon;
            case Running_Marathon:
                return R.string.training_sub_type_running_marathon;
            case Running_UltraMarathon:
                return R.string.training_sub_type_running_ultramarathon;
            case Running_Other:
                return R.string.training_sub_type_running_other;
            case Cycling_Century:
                return R.string.training_sub_type_cycling_century;
            case Cycling_RoadCycling:
                return R.string.training_sub_type_cycling_roadcycling;
            case Cycling_MountainBiking:
                // This resource name keeps a capital C, unlike its neighbours, so it must be
                // referenced exactly as spelled.
                return R.string.training_sub_type_Cycling_mountainbiking;
            case Cycling_TimeTrial:
                return R.string.training_sub_type_cycling_timetrial;
            case Cycling_Other:
                return R.string.training_sub_type_cycling_other;
            case Triathlon_Sprint:
                return R.string.training_sub_type_triathlon_sprint;
            case Triathlon_Olympic:
                return R.string.training_sub_type_triathlon_olympic;
            case Triathlon_HalfIronMan:
                return R.string.training_sub_type_triathlon_halfironman;
            case Triathlon_IronMan:
                return R.string.training_sub_type_triathlon_ironman;
            case Triathlon_Other:
                return R.string.training_sub_type_triathlon_other;
            default:
                return R.string.training_status_unknown;
        }
    }
}
