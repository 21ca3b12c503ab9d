/*
 * Maps detailed activity types onto coarse groups. It also finds a type's parent using the Garmin
 * activity type list stored as JSON in shared preferences. The grouping is a fixed switch. The
 * parent lookup reads and parses the stored list on every call and falls back to the given type
 * whenever data is missing.
 */
package com.selrato.diarygarmin.data;

import android.content.Context;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_activityTypeDefinition;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.ActivityTypeGroupType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ActivityTypeGrouping {

    /**
     * Map activity type to its activity group
     *
     * @param activityType Activity type to map
     * @return Activity group
     */
    public static ActivityTypeGroupType getActivityTypeGroup(ActivityType activityType){
        // A null type throws NullPointerException at this switch. Swimming types and boat or
        // paddle types map to water through two separate case blocks. Types not listed, as well as
        // all, other and uncategorized, end up in other.
        switch (activityType){
            case running:
            case treadmill_running:
            case track_running:
            case street_running:
            case trail_running:
            case stair_climbing:
                return ActivityTypeGroupType.running;
            case cycling:
            case indoor_cycling:
            case mountain_biking:
            case road_biking:
            case downhill_biking:
            case cyclocross:
            case track_cycling:
            case recumbent_cycling:
            case gravel_cycling:
                return ActivityTypeGroupType.cycling;
            case walking:
            case casual_walking:
            case speed_walking:
            case hiking:
            case mountaineering:
            case steps:
                return ActivityTypeGroupType.walking;
            case swimming:
            case open_water_swimming:
            case lap_swimming:
                return ActivityTypeGroupType.water;
            case rowing:
            case sailing:
            case boating:
            case paddling:
            case wind_kite_surfing:
            case stand_up_paddleboarding:
            case whitewater_rafting_kayaking:
            case ccr_diving:
                return ActivityTypeGroupType.water;
            case resort_skiing_snowboarding_ws:
            case cross_country_skiing_ws:
            case skating_ws:
            case skate_skiing_ws:
            case snowmobiling_ws:
            case snow_shoe_ws:
            case winter_sports:
            case backcountry_skiing_snowboarding_ws:
                return ActivityTypeGroupType.winter;
            // The plain transition type and the three multisport hand-over types form their own
            // transition group.
            case transition:
            case swimToBikeTransition:
            case bikeToRunTransition:
            case runToBikeTransition:
                return ActivityTypeGroupType.transition;
            case tennis:
            case inline_skating:
            case motorcycling:
            case driving_general:
            case golf:
            case flying:
            case horseback_riding:
            case all:
            case other:
            case uncategorized:
                return ActivityTypeGroupType.other;
            // Gym and machine activities are grouped as fitness, separate from the outdoor
            // running, cycling and walking groups.
            case fitness_equipment:
            case indoor_cardio:
            case indoor_rowing:
            case strength_training:
            case elliptical:
                return ActivityTypeGroupType.fitness;
            default:
                return ActivityTypeGroupType.other;
        }
    }

    /**
     * Returns the parent of the given type as recorded in the stored list. For example, if the
     * entry whose key converts to trail_running has a parent id equal to the type id of the entry
     * whose key converts to running, then trail_running becomes running.
     */
    public static ActivityType getGarminParentType(Context context, ActivityType activityType) {

        // Get Garmin activity types
        String json = MultiprocessPreferences.getDefaultSharedPreferences(context).getString("garmin_activity_types", "");
        // Without stored data, the type is returned unchanged.
        if (json == null || json.isEmpty()) return activityType;

        Gson gson = new Gson();
        Type type = new TypeToken<List<JSON_activityTypeDefinition>>() {
        }.getType();
        // Parses the JSON into definition objects; a null result is treated like missing data.
        List<JSON_activityTypeDefinition> list = gson.fromJson(json, type);
        if (list == null) return activityType;

        // cycling and running are never remapped, even if the stored list gives them a parent.
        if (activityType != ActivityType.cycling && activityType != ActivityType.running){
            for (JSON_activityTypeDefinition jsonActivityType : list) {
                // Only the first definition whose key converts to the requested type is used; the
                // break below stops the outer scan after it.
                if (TypeStringConverter.getActivityType(jsonActivityType.getTypeKey()) == activityType){

                    for (JSON_activityTypeDefinition jsonActivityTypeParent : list) {
                        // Scans the whole list for the definition whose type id equals the parent
                        // id. If none matches, activityType keeps the value that was passed in.
                        if (jsonActivityTypeParent.getTypeId() == jsonActivityType.getParentTypeId()){
                            activityType = TypeStringConverter.getActivityType(jsonActivityTypeParent.getTypeKey());
                            break;
                        }
                    }
                    break;
                }
            }
        }

        return activityType;
    }
}
