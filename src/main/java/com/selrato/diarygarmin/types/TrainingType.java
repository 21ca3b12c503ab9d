/*
 * Parses training type text and supplies a label resource and an icon resource for each type. Both
 * getters handle the same five types, and unknown yields 0 from each.
 */
package com.selrato.diarygarmin.types;

import com.selrato.diarygarmin.R;

public enum TrainingType {
    running,
    cycling,
    triathlon,
    swimming,
    generic,
    unknown;

    /**
     * Matches the name without regard to case, so "Swimming" gives swimming. Null, empty or
     * unmatched text, or an exception, gives unknown.
     */
    public static TrainingType toEnum(String s) {
        try {
            if (s == null || s.isEmpty())
                return TrainingType.unknown;

            for (TrainingType sp : TrainingType.values()) {
                if (sp.toString().equalsIgnoreCase(s)) {
                    return sp;
                }
            }

            return TrainingType.unknown;
        } catch (Exception ex) {
            return TrainingType.unknown;
        }
    }

    public int getString() {
        // unknown falls to default and returns 0, which Android never uses as a resource id, so
        // callers must check for 0 before loading the text.
        switch(this) {
            case running:
                return R.string.training_type_running;
            case cycling:
                return R.string.training_type_cycling;
            case triathlon:
                return R.string.training_type_triathlon;
            case swimming:
                return R.string.training_type_swimming;
            case generic:
                return R.string.training_type_generic;
            default:
                return 0;
        }
    }

    public int getIcon() {
        // triathlon and generic share ic_any_sport. unknown again returns 0, so the icon must be
        // checked the same way.
        switch(this) {
            case running:
                return R.drawable.ic_running;
            case cycling:
                return R.drawable.ic_cycling_road;
            case triathlon:
                return R.drawable.ic_any_sport;
            case swimming:
                return R.drawable.ic_swimming;
            case generic:
                return R.drawable.ic_any_sport;
            default:
                return 0;
        }
    }
}
