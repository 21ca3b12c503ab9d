/*
 * Maps each listed EventType constant to the id of its string resource, so a caller can load the
 * localized label for an event type.
 */
package com.selrato.diarygarmin.data.resources;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.types.EventType;

public class EventTypeResources {

    /**
     * A null type throws NullPointerException at the switch. A constant without a case here falls
     * out of the switch instead of returning a label.
     */
    public static int getStringFromType(EventType type) {
        switch (type) {
            case touring:
                return R.string.event_type_touring;
            case recreation:
                return R.string.event_type_recreation;
            case specialEvent:
                return R.string.event_type_specialEvent;
            case race:
                return R.string.event_type_race;
            case training:
                return R.string.event_type_training;
            case transportation:
                return R.string.event_type_transportation;
            case geocaching:
                return R.string.event_type_geocaching;
            case fitness:
                return R.string.event_type_fitness;
            case uncategorized:
                return R.string.event_type_uncategorized;
            case all:
                return R.string.event_type_all;
        }
        // Such a constant gets 0, which Android never uses as a resource id, so passing it to
        // getString throws Resources.NotFoundException.
        return 0;
    }

}
