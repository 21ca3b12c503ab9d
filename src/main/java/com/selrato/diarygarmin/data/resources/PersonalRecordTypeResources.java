/*
 * Translates a personal record label key, given as a plain string, into the string resource id
 * used to show that record's name. Keys match exactly and case-sensitively, so any spelling not
 * listed lands on the fallback label.
 */
package com.selrato.diarygarmin.data.resources;

import com.selrato.diarygarmin.R;

public class PersonalRecordTypeResources {

    /**
     * A null key throws NullPointerException, because a switch on a String first calls hashCode on
     * it. For example, "pr.label.5k.run" returns record_type_5_k, while "PR.LABEL.5K.RUN" falls to
     * the default.
     */
    public static int getStringFromKey(String key) {
        switch (key) {
            case "pr.label.1mile.run":
                return R.string.record_type_1_mile;
            case "pr.label.1k.run":
                return R.string.record_type_1_km;
            case "pr.label.5k.run":
                return R.string.record_type_5_k;
            case "pr.label.10k.run":
                return R.string.record_type_10_k;
            case "pr.label.half.marathon":
                return R.string.record_type_half_marathon;
            case "pr.label.full.marathon":
                return R.string.record_type_marathon;
            case "pr.label.max.elev":
                return R.string.record_type_max_eleve;
            case "pr.label.max.power":
                return R.string.max_power;
            case "pr.label.farthest.run":
                return R.string.record_type_farthest_run;
            case "pr.label.farthest.cycle":
                return R.string.record_type_farthest_cycle;
            case "pr.label.40k.cycle":
                return R.string.record_type_40_k;
            // The five step-count keys are listed only to group them with default, so they and any
            // unknown key return sleep_result_unknown.
            case "pr.label.steps.best.day":
            case "pr.label.steps.best.week":
            case "pr.label.steps.best.month":
            case "pr.label.steps.longest.streak":
            case "pr.label.steps.current.streak":
            default:
                return R.string.sleep_result_unknown;
        }
    }

}
