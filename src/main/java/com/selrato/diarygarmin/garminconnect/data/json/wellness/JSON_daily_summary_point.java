package com.selrato.diarygarmin.garminconnect.data.json.wellness;

import com.google.gson.annotations.Expose;

/**
 * The type Json daily summary point.
 */
public class JSON_daily_summary_point {
    /**
     * Every field uses a wrapper type, so a key missing from the JSON leaves null rather than
     * false or 0. Callers must check before unboxing.
     */
    @SuppressWarnings("unused")
    @Expose
    private Boolean activityLevelConstant;
    /**
     * Start and end times stay as the raw text from the JSON. Nothing here parses them or checks
     * that start comes before end.
     */
    @SuppressWarnings("unused")
    @Expose
    private String endGMT;
    @SuppressWarnings("unused")
    @Expose
    private String primaryActivityLevel;
    @SuppressWarnings("unused")
    @Expose
    private String startGMT;
    /**
     * Long rather than long, so an absent step count stays distinct from a count of zero.
     */
    @SuppressWarnings("unused")
    @Expose
    private Long steps;

    /**
     * Gets activity level constant.
     *
     * @return the activity level constant
     */
    public Boolean getActivityLevelConstant() {
        return activityLevelConstant;
    }

    /**
     * Gets end gmt.
     *
     * @return the end gmt
     */
    public String getEndGMT() {
        return endGMT;
    }

    /**
     * Gets primary activity level.
     *
     * @return the primary activity level
     */
    public String getPrimaryActivityLevel() {
        return primaryActivityLevel;
    }

    /**
     * Gets start gmt.
     *
     * @return the start gmt
     */
    public String getStartGMT() {
        return startGMT;
    }

    /**
     * Gets steps.
     *
     * @return the steps
     */
    public Long getSteps() {
        return steps;
    }

    /**
     * Sets activity level constant.
     *
     * @param activityLevelConstant the activity level constant
     */
    public void setActivityLevelConstant(Boolean activityLevelConstant) {
        this.activityLevelConstant = activityLevelConstant;
    }

    /**
     * Sets end gmt.
     *
     * @param endGMT the end gmt
     */
    public void setEndGMT(String endGMT) {
        this.endGMT = endGMT;
    }

    /**
     * Sets primary activity level.
     *
     * @param primaryActivityLevel the primary activity level
     */
    public void setPrimaryActivityLevel(String primaryActivityLevel) {
        this.primaryActivityLevel = primaryActivityLevel;
    }

    /**
     * Sets start gmt.
     *
     * @param startGMT the start gmt
     */
    public void setStartGMT(String startGMT) {
        this.startGMT = startGMT;
    }

    /**
     * Sets steps.
     *
     * @param steps the steps
     */
    public void setSteps(Long steps) {
        this.steps = steps;
    }

}
