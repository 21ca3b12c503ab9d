/*
 * Names each sync service; GarminConnectWorkout passes workout to its base class when constructed.
 */
package com.selrato.diarygarmin.garminconnect.services;

public enum ServiceType {
    activity,
    course,
    friends,
    health,
    user,
    wellness,
    likes,
    connection_conversation,
    conversation,
    gear,
    goal,
    connection_activity,
    connection_wellness,
    vo2_max,
    segment,
    personal_records,
    weather,
    workout,
    calendar
}
