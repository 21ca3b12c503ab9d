package com.selrato.diarygarmin.garminconnect.data.json.workout;

/**
 * Describes how a workout step ends; JSON_workout_steps refers to it through its endCondition
 * field. All four fields are boxed, so any of them can be null, and unboxing getDisplayable while
 * it is null throws a NullPointerException.
 */
public class JSON_workout_endCondition {
    private Integer conditionTypeId;
    private String conditionTypeKey;
    private Integer displayOrder;
    private Boolean displayable;

    public Integer getConditionTypeId() {
        return conditionTypeId;
    }

    /**
     * Nothing here ties this key to conditionTypeId; the two are stored independently and can
     * disagree.
     */
    public String getConditionTypeKey() {
        return conditionTypeKey;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Boolean getDisplayable() {
        return displayable;
    }

    public void setConditionTypeId(Integer conditionTypeId) {
        this.conditionTypeId = conditionTypeId;
    }

    public void setConditionTypeKey(String conditionTypeKey) {
        this.conditionTypeKey = conditionTypeKey;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setDisplayable(Boolean displayable) {
        this.displayable = displayable;
    }
}
