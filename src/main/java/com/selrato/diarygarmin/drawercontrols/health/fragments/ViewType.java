/*
 * Keys for the health views; the body fragment uses the body_* and daily_caloric_intake constants
 * to pick its metric groups and filters.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

public enum ViewType {
    overview,
    current_measurement,
    body_weight,
    body_fat,
    body_water,
    daily_caloric_intake,
    body_metabolic_age,
    body_visceral_fat,
    body_physique_rating,
    body_muscle_mass,
    body_bone_mass,
    tablet_body,
    list
}
