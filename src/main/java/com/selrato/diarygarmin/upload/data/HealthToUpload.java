/*
 * Carries one date's body measurements for upload as final fields fixed at construction.
 */
package com.selrato.diarygarmin.upload.data;

import java.util.Date;

public class HealthToUpload {
    /**
     * The Date reference is stored as given, so changing that Date object later also changes this
     * record's date.
     */
    public final Date date;
    /**
     * Measurements use boxed Float and Short, so each one may be null, unlike a primitive that
     * always holds a number.
     */
    public final Float weight;
    public final Float body_fat;
    public final Float body_water;
    public final Float body_muscle_mass;
    /**
     * Short caps values at 32767, so a larger caloric intake cannot be stored here.
     */
    public final Short daily_caloric_intake;
    public final Short body_physique_rating;
    public final Short body_visceral_fat;
    public final Float body_bone_mass;
    public final Short body_metabolic_age;

    public HealthToUpload(Date date, Float weight, Float body_fat, Float body_water, Float body_muscle_mass, Short daily_caloric_intake, Short body_physique_rating, Short body_visceral_fat, Float body_bone_mass, Short body_metabolic_age) {
        this.date = date;
        this.weight = weight;
        this.body_fat = body_fat;
        this.body_water = body_water;
        this.body_muscle_mass = body_muscle_mass;
        this.daily_caloric_intake = daily_caloric_intake;
        this.body_physique_rating = body_physique_rating;
        this.body_visceral_fat = body_visceral_fat;
        this.body_bone_mass = body_bone_mass;
        this.body_metabolic_age = body_metabolic_age;
    }
}
