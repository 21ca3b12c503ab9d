package com.selrato.diarygarmin.types;

/**
 * Declaration order sets each ordinal(). The trailing comma after training_plans is legal Java and
 * declares no extra value.
 */
public enum DrawerViewType {
    overview,
    favorites,
    calendar,
    map,
    health,
    gear,
    all_activities,
    filtered_activities_by_grouped_activityType,    // filter by one of the ActivityTypeGroupType
    filtered_activities_by_activityType,            // filter by explicit ActivityType
    filtered_activities_by_eventType,               // filter by explicit EventType
    friends,
    course,
    wellness,
    vo2max,
    sleep,
    goal,
    segments,
    search,
    personal_records,
    workout,
    training_plans,
}
