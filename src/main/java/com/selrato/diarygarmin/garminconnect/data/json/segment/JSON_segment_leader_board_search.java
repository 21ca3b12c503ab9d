/*
 * Holds the filters for a segment leaderboard query: the segment uuid, age and weight ranges,
 * gender, cycling class, a days-ago limit, and the connectionsOnly and meOnly flags. It is a bean
 * with getters and setters and no checks. The constructor sets nothing, so every filter starts
 * null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.segment;

import com.google.gson.annotations.Expose;

public class JSON_segment_leader_board_search {
    @Expose
    private Boolean connectionsOnly;
    @Expose
    private String cyclingClass;
    /**
     * Nothing checks that ageMin is at most ageMax, or that weightMin is at most weightMax, so a
     * reversed pair is stored as given.
     */
    @Expose
    private Integer ageMax;
    @Expose
    private Integer weightMax;
    @Expose
    private Boolean meOnly;
    @Expose
    private String gender;
    /**
     * numberDaysAgo is a String, not an Integer like the other numeric filters, so it is written
     * to JSON as text.
     */
    @Expose
    private String numberDaysAgo;
    @Expose
    private Integer weightMin;
    @Expose
    private Integer ageMin;
    @Expose
    private String segmentUuid;

    /**
     * By default Gson leaves null fields out when writing JSON, so a filter that was never set
     * produces no key at all.
     */
    public JSON_segment_leader_board_search() {
        super();
    }

    public Integer getAgeMax() {
        return ageMax;
    }

    public Integer getAgeMin() {
        return ageMin;
    }

    public Boolean getConnectionsOnly() {
        return connectionsOnly;
    }

    public String getCyclingClass() {
        return cyclingClass;
    }

    public String getGender() {
        return gender;
    }

    public Boolean getMeOnly() {
        return meOnly;
    }

    public String getNumberDaysAgo() {
        return numberDaysAgo;
    }

    public String getSegmentUuid() {
        return segmentUuid;
    }

    public Integer getWeightMax() {
        return weightMax;
    }

    public Integer getWeightMin() {
        return weightMin;
    }

    public void setAgeMax(Integer ageMax) {
        this.ageMax = ageMax;
    }

    public void setAgeMin(Integer ageMin) {
        this.ageMin = ageMin;
    }

    public void setConnectionsOnly(Boolean connectionsOnly) {
        this.connectionsOnly = connectionsOnly;
    }

    public void setCyclingClass(String cyclingClass) {
        this.cyclingClass = cyclingClass;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMeOnly(Boolean meOnly) {
        this.meOnly = meOnly;
    }

    public void setNumberDaysAgo(String numberDaysAgo) {
        this.numberDaysAgo = numberDaysAgo;
    }

    public void setSegmentUuid(String segmentUuid) {
        this.segmentUuid = segmentUuid;
    }

    public void setWeightMax(Integer weightMax) {
        this.weightMax = weightMax;
    }

    public void setWeightMin(Integer weightMin) {
        this.weightMin = weightMin;
    }
}
