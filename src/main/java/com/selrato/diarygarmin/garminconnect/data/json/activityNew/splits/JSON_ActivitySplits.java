/*
 * Groups an activity's split data as an event list and a lap list plus an id, for Gson to fill.
 * Both lists start empty, so a reply lacking either key still gives a non-null list.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_ActivitySplits {

    /**
     * Typed Object, so it takes whatever JSON type arrives; under Gson's default handling a number
     * such as 123 comes back as Double 123.0.
     */
    @Expose
    private Object activityId;

    @Expose
    private List<JSON_EventDTO> eventDTOs = new ArrayList<>();

    @Expose
    private List<JSON_LapDTO> lapDTOs = new ArrayList<>();

    public Object getActivityId() {
        return activityId;
    }

    public List<JSON_EventDTO> getEventDTOs() {
        return eventDTOs;
    }

    public List<JSON_LapDTO> getLapDTOs() {
        return lapDTOs;
    }

    public void setActivityId(Object activityId) {
        this.activityId = activityId;
    }

    public void setEventDTOs(List<JSON_EventDTO> eventDTOs) {
        this.eventDTOs = eventDTOs;
    }

    public void setLapDTOs(List<JSON_LapDTO> lapDTOs) {
        this.lapDTOs = lapDTOs;
    }
}
