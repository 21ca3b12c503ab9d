/*
 * Carries one day's wellness figures (steps, goal, distance, calories, sleep) as nullable Doubles
 * with an id and a date, and orders instances newest first. The date defaults to construction
 * time, but every Double stays null until set, so readers must handle missing values.
 */
package com.selrato.diarygarmin.data;

import java.util.Date;

public class WellnessOverview implements Comparable<WellnessOverview> {

    private String id;
    private Date date;
    private Double steps;
    private Double goal;
    private Double distance;
    private Double calories;
    private Double sleep;

    public WellnessOverview() {
        date = new Date();
    }

    public Double getCalories() {
        return calories;
    }

    public Date getDate() {
        return date;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getGoal() {
        return goal;
    }

    public String getId() {
        return id;
    }

    public Double getSleep() {
        return sleep;
    }

    public Double getSteps() {
        return steps;
    }

    public void setCalories(Double calories) {
        this.calories = calories;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setGoal(Double goal) {
        this.goal = goal;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSleep(Double sleep) {
        this.sleep = sleep;
    }

    public void setSteps(Double steps) {
        this.steps = steps;
    }

    @Override
    public int compareTo(WellnessOverview other) {
        // Reversed comparison, other's date against this one, so a later date sorts earlier: with
        // this on the 5th and other on the 3rd the result is negative and this comes first. Both
        // dates must be non-null.
        return (other.getDate().compareTo(date));
    }


}
