/*
 * Turns status text into a TrainingStatus, and turns each status into an Android string resource
 * id for display. toEnum does the parsing and getString does the labelling. Text that matches no
 * constant becomes unknown, which still has a label.
 */
package com.selrato.diarygarmin.types;

import com.selrato.diarygarmin.R;

public enum TrainingStatus {
    active,
    scheduled,
    completed,
    draft,
    published,
    expired,
    unknown,
    favorite;

    /**
     * Matches by constant name and ignores case, so "Completed" and "COMPLETED" both give
     * completed. Null, empty or unmatched text, or any exception during the scan, gives unknown
     * instead of null.
     */
    public static TrainingStatus toEnum(String s) {
        try {
            if (s == null || s.isEmpty())
                return TrainingStatus.unknown;

            for (TrainingStatus s2 : TrainingStatus.values()) {
                if (s2.toString().equalsIgnoreCase(s)) {
                    return s2;
                }
            }

            return TrainingStatus.unknown;
        } catch (Exception ex) {
            return TrainingStatus.unknown;
        }
    }

    public int getString() {
        // draft has no case here, so it falls to default and shows the unknown label, just as
        // unknown itself does.
        switch(this) {
            case active:
                return R.string.training_status_active;
            case scheduled:
                return R.string.training_status_scheduled;
            case completed:
                return R.string.training_status_completed;
            case published:
                return R.string.training_status_published;
            case expired:
                return R.string.training_status_expired;
            case unknown:
                return R.string.training_status_unknown;
            case favorite:
                return R.string.training_status_favorite;
            default:
                return R.string.training_status_unknown;
        }
    }
}
