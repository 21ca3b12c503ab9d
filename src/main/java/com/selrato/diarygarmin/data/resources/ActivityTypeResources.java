/*
 * Maps each ActivityType to a display string resource, a drawable resource id and a tinted icon
 * Drawable. A static flag, loaded from shared preferences by initialize or set directly, decides
 * whether a heart rate zone may recolor an icon; until one of those runs it is false, so every
 * icon gets the plain icon color. The string and drawable lookups are switch tables that fall back
 * to 0 and a question-mark drawable respectively. The Drawable overloads build on the drawable
 * table and pass every result through VectorHelper.changeColor.
 */
package com.selrato.diarygarmin.data.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.helper.VectorHelper;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.ActivityType;

public class ActivityTypeResources {

    /**
     * Static, so one value is shared by every caller in the process; it is false until initialize
     * or setUseHeartRateIcons sets it.
     */
    private static boolean useHeartRateIcons;

    /**
     * Passes zone -1, which fails the zone check, so the result always uses icon_color whatever
     * the flag says.
     */
    public static Drawable getIconFromType(Context context, ActivityType activityType) {
        return getIconFromType(context, activityType, -1);
    }

    /**
     * Returns the raw, untinted drawable id from the same table used for in-app icons.
     */
    public static int getNotificationIconFromType(ActivityType activityType) {
        return getIconFromType(activityType);
    }

    /**
     * activityType must not be null, since switching on a null enum throws NullPointerException;
     * any constant without a case falls through to return 0.
     */
    public static int getStringFromType(ActivityType activityType) {
        switch (activityType) {
            case fitness_equipment:
                return R.string.activity_type_fitness_equipment;
            case multi_sport:
                return R.string.activity_type_multi_sport;
            case cycling:
                return R.string.activity_type_cycling;
            case road_biking:
                return R.string.activity_type_road_biking;
            case indoor_cycling:
                return R.string.activity_type_indoor_cycling;
            case track_cycling:
                return R.string.activity_type_track_cycling;
            case indoor_rowing:
                return R.string.activity_type_indoor_rowing;
            case elliptical:
                return R.string.activity_type_elliptical;
            case hunting_fishing:
                return R.string.activity_type_hunting_fishing;
            case sky_diving:
                return R.string.activity_type_sky_diving;
            case flying:
                return R.string.activity_type_flying;
            case golf:
                return R.string.activity_type_golf;
            case horseback_riding:
                return R.string.activity_type_horseback_riding;
            case hang_gliding:
                return R.string.activity_type_hang_gliding;
            case mountain_biking:
                return R.string.activity_type_mountain_biking;
            case wingsuit_flying:
                return R.string.activity_type_wingsuit_flying;
            case diving:
                return R.string.activity_type_diving;
            case apnea_diving:
                return R.string.activity_type_apnea_diving;
            case single_gas_diving:
                return R.string.activity_type_single_gas_diving;
            case multi_gas_diving:
                return R.string.activity_type_multi_gas_diving;
            case gauge_diving:
                return R.string.activity_type_gauge_diving;
            case ccr_diving:
                return R.string.activity_type_ccr_diving;
            case resort_skiing_snowboarding_ws:
                return R.string.activity_type_resort_skiing_snowboarding_ws;
            case cross_country_skiing_ws:
                return R.string.activity_type_cross_country_skiing_ws;
            case skate_skiing_ws:
                return R.string.activity_type_skate_skiing_ws;
            case backcountry_skiing_snowboarding_ws:
                return R.string.activity_type_backcountry_skiing_snowboarding_ws;
            case skating_ws:
                return R.string.activity_type_skating_ws;
            case snow_shoe_ws:
                return R.string.activity_type_snow_shoe_ws;
            case snowmobiling_ws:
                return R.string.activity_type_snowmobiling_ws;
            case transition:
                return R.string.activity_type_transition;
            case yoga:
                return R.string.activity_type_yoga;
            case pilates:
                return R.string.activity_type_pilates;
            case indoor_cardio:
                return R.string.activity_type_indoor_cardio;

            case all:
                return R.string.activity_type_all;
            case running:
                return R.string.activity_type_running;
            case indoor_running:
                // indoor_running takes its label from training_type_running rather than an
                // activity_type_ entry, so it shares that text.
                return R.string.training_type_running;
            case treadmill_running:
                return R.string.activity_type_treadmill_running;
            case street_running:
                return R.string.activity_type_street_running;
            case trail_running:
                return R.string.activity_type_trail_running;
            case track_running:
                return R.string.activity_type_track_running;
            case virtual_run:
                return R.string.activity_type_virtual_run;
            case hiking:
                return R.string.activity_type_hiking;
            case walking:
                return R.string.activity_type_walking;
            case casual_walking:
                return R.string.activity_type_casual_walking;
            case speed_walking:
                return R.string.activity_type_speed_walking;
            case floor_climbing:
                return R.string.activity_type_floor_climbing;
            case stair_climbing:
                return R.string.activity_type_stair_climbing;
            case mountaineering:
                return R.string.activity_type_mountaineering;
            case cyclocross:
                return R.string.activity_type_cyclocross;
            case downhill_biking:
                return R.string.activity_type_downhill_biking;
            case recumbent_cycling:
                return R.string.activity_type_recumbent_cycling;
            case virtual_ride:
                return R.string.activity_type_virtual_ride;
            case boating:
                return R.string.activity_type_boating;
            case driving_general:
                return R.string.activity_type_driving_general;
            case auto_racing:
                return R.string.activity_type_auto_racing;
            case inline_skating:
                return R.string.activity_type_inline_skating;
            case paddling:
                return R.string.activity_type_paddling;
            case whitewater_rafting_kayaking:
                return R.string.activity_type_whitewater_rafting_kayaking;
            case rowing:
                return R.string.activity_type_rowing;
            case sailing:
                return R.string.activity_type_sailing;
            case safety:
                return R.string.activity_type_safety;
            case breathwork:
                return R.string.activity_type_breathwork;
            case stand_up_paddleboarding:
                return R.string.activity_type_stand_up_paddleboarding;
            case surfing:
                return R.string.activity_type_surfing;
            case wind_kite_surfing:
                return R.string.activity_type_wind_kite_surfing;
            case atv:
                return R.string.activity_type_atv;
            case wakeboarding:
                return R.string.activity_type_wakeboarding;
            case swimming:
                return R.string.activity_type_swimming;
            case lap_swimming:
                return R.string.activity_type_lap_swimming;
            case open_water_swimming:
                return R.string.activity_type_open_water_swimming;
            case motocross:
                return R.string.activity_type_motocross;
            case motorcycling:
                return R.string.activity_type_motorcycling;

            case bmx:
                return R.string.activity_type_bmx;
            case uncategorized:
                return R.string.activity_type_uncategorized;
            case other:
                return R.string.activity_type_other;
            case winter_sports:
                return R.string.activity_type_winter_sports;

            case assistance:
                return R.string.activity_type_assistance;
            case bikeToRunTransition:
                return R.string.activity_type_bikeToRunTransition;
            case runToBikeTransition:
                return R.string.activity_type_runToBikeTransition;
            case rc_drone:
                return R.string.activity_type_rc_drone;
            case gravel_cycling:
                return R.string.activity_type_gravel_cycling;
            case rock_climbing:
                return R.string.activity_type_rock_climbing;
            case stop_watch:
                return R.string.activity_type_stop_watch;
            case obstacle_run:
                return R.string.activity_type_obstacle_run;
            case strength_training:
                return R.string.activity_type_strength_training;
            case incident_detected:
                return R.string.activity_type_incident_detected;
            case tennis:
                return R.string.activity_type_tennis;
            case swimToBikeTransition:
                return R.string.activity_type_swimToBikeTransition;

            // steps reuses the general steps string rather than an activity_type_ entry.
            case steps:
                return R.string.steps;
        }

        // Reached only for a constant with no case above; 0 is never a valid Android resource id,
        // so callers must check for it before resolving the string.
        return 0;
    }

    /**
     * Reads pref_hearth_rate_icons from the multi-process default preferences, defaulting to true
     * when absent. Call it before the tinting getIconFromType so a stored false is honored, and
     * again to pick up later changes.
     */
    public static void initialize(Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        useHeartRateIcons = sharedPreferences.getBoolean("pref_hearth_rate_icons", true);
    }

    /**
     * Changes the flag for all later icon calls in this process without writing the preference, so
     * a later initialize reloads the stored value over it.
     */
    public static void setUseHeartRateIcons(boolean use) {
        useHeartRateIcons = use;
    }

    /**
     * Returns a drawable resource id only, and throws on a null type as getStringFromType does;
     * every branch assigns iconId, so the result is always a real drawable.
     */
    public static int getIconFromType(ActivityType activityType) {
        int iconId;

        switch (activityType) {
            // All running variants share one icon except treadmill_running, which has its own case
            // further down.
            case running:
            case indoor_running:
            case track_running:
            case street_running:
            case trail_running:
            case virtual_run:
                iconId = R.drawable.ic_running;
                break;

            // Road, gravel, indoor, generic, recumbent, track and virtual cycling all resolve to
            // the road bike icon, each through its own case.
            case road_biking:
                iconId = R.drawable.ic_cycling_road;
                break;
            case gravel_cycling:
                iconId = R.drawable.ic_cycling_road;
                break;
            // mountain_biking and cyclocross share the mountain bike icon, and just below bmx and
            // downhill_biking share the bmx icon.
            case mountain_biking:
                iconId = R.drawable.ic_cycling_mountain_bike;
                break;
            case cyclocross:
                iconId = R.drawable.ic_cycling_mountain_bike;
                break;
            case bmx:
                iconId = R.drawable.ic_cycling_bmx;
                break;
            case downhill_biking:
                iconId = R.drawable.ic_cycling_bmx;
                break;

            case indoor_cycling:
                iconId = R.drawable.ic_cycling_road;
                break;
            case cycling:
                iconId = R.drawable.ic_cycling_road;
                break;
            case recumbent_cycling:
                iconId = R.drawable.ic_cycling_road;
                break;
            case track_cycling:
                iconId = R.drawable.ic_cycling_road;
                break;
            case virtual_ride:
                iconId = R.drawable.ic_cycling_road;
                break;
            // indoor_rowing gets the rowing icon, while rowing and paddling further down both get
            // the dinghy.
            case indoor_rowing:
                iconId = R.drawable.ic_rowing;
                break;
            // fitness_equipment and strength_training both use the dumbbell.
            case fitness_equipment:
                iconId = R.drawable.ic_dumbbell;
                break;
            case floor_climbing:
                iconId = R.drawable.ic_floor_climbing;
                break;
            case stair_climbing:
                iconId = R.drawable.ic_wakeup_hill_on_stairs;
                break;
            // sky_diving uses the paragliding drawable; hang_gliding and wingsuit_flying have no
            // case and fall to the question mark.
            case sky_diving:
                iconId = R.drawable.ic_paragliding;
                break;
            case flying:
                iconId = R.drawable.ic_airplane;
                break;
            case golf:
                iconId = R.drawable.ic_golf;
                break;
            case paddling:
                iconId = R.drawable.ic_dinghy;
                break;
            case rowing:
                iconId = R.drawable.ic_dinghy;
                break;
            case surfing:
                iconId = R.drawable.ic_surfing;
                break;
            case wind_kite_surfing:
                iconId = R.drawable.ic_kitesurfing;
                break;
            case tennis:
                iconId = R.drawable.ic_tennis;
                break;
            case strength_training:
                iconId = R.drawable.ic_dumbbell;
                break;
            case rock_climbing:
                iconId = R.drawable.ic_climbing;
                break;
            // skating_ws gets an ice skate, distinct from the roller skate that inline_skating
            // gets below.
            case skating_ws:
                iconId = R.drawable.ic_ice_skate;
                break;
            case swimming:
            case lap_swimming:
            case open_water_swimming:
                iconId = R.drawable.ic_swimming;
                break;
            case stand_up_paddleboarding:
                iconId = R.drawable.ic_sup;
                break;
            case yoga:
                iconId = R.drawable.ic_yoga;
                break;
            case pilates:
                iconId = R.drawable.ic_pilates;
                break;
            case horseback_riding:
                iconId = R.drawable.ic_horseback_riding;
                break;
            case inline_skating:
                iconId = R.drawable.ic_roller_skating;
                break;
            case motorcycling:
                iconId = R.drawable.ic_motorcycle;
                break;
            case elliptical:
                iconId = R.drawable.ic_stepper;
                break;

            // steps shares the walking icon with the three walking types.
            case walking:
            case casual_walking:
            case speed_walking:
            case steps:
                iconId = R.drawable.ic_walking;
                break;

            // Only these four ski types get the skiing icon; snow_shoe_ws and snowmobiling_ws fall
            // to the default.
            case resort_skiing_snowboarding_ws:
            case cross_country_skiing_ws:
            case backcountry_skiing_snowboarding_ws:
            case skate_skiing_ws:
                iconId = R.drawable.ic_skiing;
                break;

            // All six diving types share one icon.
            case diving:
            case single_gas_diving:
            case multi_gas_diving:
            case apnea_diving:
            case gauge_diving:
            case ccr_diving:
                iconId = R.drawable.ic_diving;
                break;
            case stop_watch:
                iconId = R.drawable.ic_stopwatch;
                break;

            case treadmill_running:
                iconId = R.drawable.ic_treadmill;
                break;

            // hiking and mountaineering share the trekking icon.
            case hiking:
            case mountaineering:
                iconId = R.drawable.ic_trekking;
                break;
            case driving_general:
                iconId = R.drawable.ic_car;
                break;
            // Catches every remaining type, for example all, sailing, boating or hunting_fishing.
            default:
                iconId = R.drawable.ic_question_mark;
                break;
        }

        return iconId;
    }

    /**
     * Picks a color from heartRateZone only when the flag is on and the zone is 0 or more: zones 0
     * to 5 map to hearRateZone0 to hearRateZone5, and any higher zone and every other case use
     * icon_color. Example: zone 3 with the flag on gives hearRateZone3, zone 7 gives icon_color,
     * and zone 3 with the flag off also gives icon_color.
     */
    public static Drawable getIconFromType(Context context, ActivityType activityType, int heartRateZone) {
        Drawable icon;

        // The drawable depends only on the type; the zone only chooses the tint applied to it.
        int id = getIconFromType(activityType);

        // Negative zones, such as the -1 sent by the two-argument overload, skip zone coloring
        // entirely.
        if (useHeartRateIcons && heartRateZone >= 0) {
            if (heartRateZone == 0) {
                icon = VectorHelper.changeColor(context, id, R.color.hearRateZone0);
            } else if (heartRateZone == 1) {
                icon = VectorHelper.changeColor(context, id, R.color.hearRateZone1);
            } else if (heartRateZone == 2) {
                icon = VectorHelper.changeColor(context, id, R.color.hearRateZone2);
            } else if (heartRateZone == 3) {
                icon = VectorHelper.changeColor(context, id, R.color.hearRateZone3);
            } else if (heartRateZone == 4) {
                icon = VectorHelper.changeColor(context, id, R.color.hearRateZone4);
            } else if (heartRateZone == 5) {
                icon = VectorHelper.changeColor(context, id, R.color.hearRateZone5);
            } else {
                // Zones above 5 have no color of their own and get the neutral icon color.
                icon = VectorHelper.changeColor(context, id, R.color.icon_color);
            }
        } else {
            // The plain path also goes through changeColor, so callers always receive a recolored
            // drawable rather than the raw resource.
            icon = VectorHelper.changeColor(context, id, R.color.icon_color);
        }

        return icon;
    }

}
