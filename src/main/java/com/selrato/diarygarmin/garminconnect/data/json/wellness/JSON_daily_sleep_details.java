/*
 * Bundles one night's sleep record with two time series of sleep points, one for movement and one
 * for sleep levels, where each entry covers a start-to-end interval with an activity level.
 */
package com.selrato.diarygarmin.garminconnect.data.json.wellness;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_daily_sleep_details {

    /**
     * Has no initializer, so it stays null when the JSON has no dailySleepDTO, while both lists
     * start empty.
     */
    @Expose
    private JSON_daily_sleep dailySleepDTO;
    @Expose
    private List<JSON_daily_sleep_point> sleepMovement = new ArrayList<>();
    @Expose
    private List<JSON_daily_sleep_point> sleepLevels = new ArrayList<>();

    public JSON_daily_sleep getDailySleepDTO() {
        return dailySleepDTO;
    }

    public List<JSON_daily_sleep_point> getSleepLevels() {
        return sleepLevels;
    }

    public List<JSON_daily_sleep_point> getSleepMovement() {
        return sleepMovement;
    }

    public void setDailySleepDTO(JSON_daily_sleep dailySleepDTO) {
        this.dailySleepDTO = dailySleepDTO;
    }

    public void setSleepLevels(List<JSON_daily_sleep_point> sleepLevels) {
        this.sleepLevels = sleepLevels;
    }

    public void setSleepMovement(List<JSON_daily_sleep_point> sleepMovement) {
        this.sleepMovement = sleepMovement;
    }
}
