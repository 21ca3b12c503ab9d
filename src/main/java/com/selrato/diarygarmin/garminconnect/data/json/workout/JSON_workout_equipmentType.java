package com.selrato.diarygarmin.garminconnect.data.json.workout;

/**
 * Holds the id, key and display order of the equipment used by a step, read through
 * JSON_workout_steps.getEquipmentType. The three fields are independent boxed values with no
 * validation, so each may be null.
 */
public class JSON_workout_equipmentType {
    private Integer displayOrder;
    private Integer equipmentTypeId;
    private String equipmentTypeKey;

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Integer getEquipmentTypeId() {
        return equipmentTypeId;
    }

    public String getEquipmentTypeKey() {
        return equipmentTypeKey;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setEquipmentTypeId(Integer equipmentTypeId) {
        this.equipmentTypeId = equipmentTypeId;
    }

    public void setEquipmentTypeKey(String equipmentTypeKey) {
        this.equipmentTypeKey = equipmentTypeKey;
    }
}
