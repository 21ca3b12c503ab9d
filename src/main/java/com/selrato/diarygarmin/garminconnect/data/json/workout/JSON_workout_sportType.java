package com.selrato.diarygarmin.garminconnect.data.json.workout;

/**
 * Identifies a sport by id and key with a display order, used both at workout level and per
 * segment in JSON_workout_segment. All three are boxed and unchecked, so an id paired with a
 * mismatched key is not rejected.
 */
public class JSON_workout_sportType {
    private Integer displayOrder;
    private Integer sportTypeId;
    private String sportTypeKey;

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Integer getSportTypeId() {
        return sportTypeId;
    }

    public String getSportTypeKey() {
        return sportTypeKey;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setSportTypeId(Integer sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public void setSportTypeKey(String sportTypeKey) {
        this.sportTypeKey = sportTypeKey;
    }
}
