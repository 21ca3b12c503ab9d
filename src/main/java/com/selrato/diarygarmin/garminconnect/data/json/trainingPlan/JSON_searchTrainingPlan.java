/*
 * Gson model for a training-plan search result, pairing the JSON_searchFilter under searchFilter
 * with the JSON_trainingPlan entries under trainingPlanList.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JSON_searchTrainingPlan {

    @Expose
    @SerializedName("searchFilter")
    private JSON_searchFilter searchFilter;
    /**
     * This is empty by default, so a result without the key yields no plans rather than null. An
     * explicit JSON null still stores null.
     */
    @Expose
    @SerializedName("trainingPlanList")
    private List<JSON_trainingPlan> trainingPlanList = new ArrayList<>();

    public JSON_searchTrainingPlan() {
    }

    public JSON_searchFilter getSearchFilter() {
        return searchFilter;
    }

    public List<JSON_trainingPlan> getTrainingPlanList() {
        return trainingPlanList;
    }

    public void setSearchFilter(JSON_searchFilter searchFilter) {
        this.searchFilter = searchFilter;
    }

    public void setTrainingPlanList(List<JSON_trainingPlan> trainingPlanList) {
        this.trainingPlanList = trainingPlanList;
    }
}
