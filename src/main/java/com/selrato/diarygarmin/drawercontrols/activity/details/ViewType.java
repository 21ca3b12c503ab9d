package com.selrato.diarygarmin.drawercontrols.activity.details;

/**
 * Names each page or card of the activity detail screen. The pager uses toString() of these
 * constants in its page keys, so renaming a constant changes the stored key.
 */
public enum ViewType {
    none,
    general, // detail view with some activity information
    heart_rate, // BPM series
    heart_rate_percent,
    heart_rate_zone,
    speed,
    elevation,
    temperature,
    map,
    bike_cadence,
    double_cadence,
    run_cadence,
    graphs,
    compare_graphs,
    time,
    distance,
    ground_contact_time,
    ground_contact_balance,
    vertical_oscillation,
    vertical_ratio,
    steps,
    power,
    power_zone,
    swim_cadence,
    comments,
    laps, // show laps details
    lengths,// show length details
    stride_length,
    vo2_max,
    training_effect,
    swim_speed,
    swim_swolf,
    swim_time,
    swim_distance,
    swim_efficiency,
    swim_stroke,
    speed_pace,
    swim_speed_pace,
    multi_sport_activities, // shows multi sport child activities
    gear,
    personal_record,
    weather,
    course,
}
