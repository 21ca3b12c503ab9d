package com.selrato.diarygarmin.garminconnect.data.json.workout;

import java.util.List;

/**
 * One step of a workout, and also a container: workoutSteps holds child steps of the same type, so
 * a segment's steps form a tree of any depth. A step links to end condition, equipment, unit, step
 * type, stroke type and target type objects, each of which may be null. Code walking the tree must
 * recurse into workoutSteps and handle a null or empty list at each level. The end condition
 * value, target values and zones are kept as raw Strings and are never parsed here.
 */
public class JSON_workout_steps {
    /**
     * An Integer, while stepId below is a Long, so the two ids have different ranges.
     */
    private Integer childStepId;
    private String description;
    private JSON_workout_endCondition endCondition;
    /**
     * The compare operator, value and zone of the end condition are held as text, so numeric
     * checks must parse them and allow for null.
     */
    private String endConditionCompare;
    private String endConditionValue;
    private String endConditionZone;
    private JSON_workout_equipmentType equipmentType;
    /**
     * Boxed, so an unset iteration count is null rather than 0, and unboxing it without a check
     * throws.
     */
    private Integer numberOfIterations;
    /**
     * Typed as JSON_workout_unit, whose factor is a Double, rather than
     * JSON_workout_preferredEndConditionUnit, whose fields are all Strings.
     */
    private JSON_workout_unit preferredEndConditionUnit;
    private Long stepId;
    /**
     * A String, so sorting steps by it compares text: "10" sorts before "2".
     */
    private String stepOrder;
    private JSON_workout_stepType stepType;
    private JSON_workout_strokeType strokeType;
    private JSON_workout_targetType targetType;
    /**
     * Both target values are kept as text and are not compared with each other or checked against
     * targetType here.
     */
    private String targetValueOne;
    private String targetValueTwo;
    private String type;
    /**
     * This self-referencing list is what makes steps recursive; a step's children sit here, not in
     * the segment's list.
     */
    private List<JSON_workout_steps> workoutSteps;
    private String zoneNumber;

    public Integer getChildStepId() {
        return childStepId;
    }

    public String getDescription() {
        return description;
    }

    public JSON_workout_endCondition getEndCondition() {
        return endCondition;
    }

    public String getEndConditionCompare() {
        return endConditionCompare;
    }

    public String getEndConditionValue() {
        return endConditionValue;
    }

    public String getEndConditionZone() {
        return endConditionZone;
    }

    public JSON_workout_equipmentType getEquipmentType() {
        return equipmentType;
    }

    public Integer getNumberOfIterations() {
        return numberOfIterations;
    }

    public JSON_workout_unit getPreferredEndConditionUnit() {
        return preferredEndConditionUnit;
    }

    public Long getStepId() {
        return stepId;
    }

    public String getStepOrder() {
        return stepOrder;
    }

    public JSON_workout_stepType getStepType() {
        return stepType;
    }

    public JSON_workout_strokeType getStrokeType() {
        return strokeType;
    }

    public JSON_workout_targetType getTargetType() {
        return targetType;
    }

    public String getTargetValueOne() {
        return targetValueOne;
    }

    public String getTargetValueTwo() {
        return targetValueTwo;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored child list itself, so edits through it change this step's subtree.
     */
    public List<JSON_workout_steps> getWorkoutSteps() {
        return workoutSteps;
    }

    public String getZoneNumber() {
        return zoneNumber;
    }

    public void setChildStepId(Integer childStepId) {
        this.childStepId = childStepId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndCondition(JSON_workout_endCondition endCondition) {
        this.endCondition = endCondition;
    }

    public void setEndConditionCompare(String endConditionCompare) {
        this.endConditionCompare = endConditionCompare;
    }

    public void setEndConditionValue(String endConditionValue) {
        this.endConditionValue = endConditionValue;
    }

    public void setEndConditionZone(String endConditionZone) {
        this.endConditionZone = endConditionZone;
    }

    public void setEquipmentType(JSON_workout_equipmentType equipmentType) {
        this.equipmentType = equipmentType;
    }

    public void setNumberOfIterations(Integer numberOfIterations) {
        this.numberOfIterations = numberOfIterations;
    }

    public void setPreferredEndConditionUnit(JSON_workout_unit preferredEndConditionUnit) {
        this.preferredEndConditionUnit = preferredEndConditionUnit;
    }

    public void setStepId(Long stepId) {
        this.stepId = stepId;
    }

    public void setStepOrder(String stepOrder) {
        this.stepOrder = stepOrder;
    }

    public void setStepType(JSON_workout_stepType stepType) {
        this.stepType = stepType;
    }

    public void setStrokeType(JSON_workout_strokeType strokeType) {
        this.strokeType = strokeType;
    }

    public void setTargetType(JSON_workout_targetType targetType) {
        this.targetType = targetType;
    }

    public void setTargetValueOne(String targetValueOne) {
        this.targetValueOne = targetValueOne;
    }

    public void setTargetValueTwo(String targetValueTwo) {
        this.targetValueTwo = targetValueTwo;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the given list reference without copying, so one list given to two steps would make
     * their subtrees the same object.
     */
    public void setWorkoutSteps(List<JSON_workout_steps> workoutSteps) {
        this.workoutSteps = workoutSteps;
    }

    public void setZoneNumber(String zoneNumber) {
        this.zoneNumber = zoneNumber;
    }
}
