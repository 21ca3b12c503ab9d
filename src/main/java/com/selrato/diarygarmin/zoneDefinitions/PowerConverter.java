package com.selrato.diarygarmin.zoneDefinitions;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.ColorRangeDefinition;
import com.selrato.diarygarmin.database.helper.ZoneTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_user_rateZone;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.zoneDefinitions.definitions.PowerDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps power values to the user's power zones and their colors. Unlike HeartRateConverter, it has
 * no percent scale. Zones are loaded once, in the order the table helper returns them.
 */
public class PowerConverter {

    private List<PowerDefinition> zones = new ArrayList<>();

    private final Context context;

    public PowerConverter(Context context, ActivityType type) {
        super();
        this.context = context;
        this.initZones(context, type);
    }

    /**
     * Load all power zones
     *
     * @return the loaded zones
     */
    private List<PowerDefinition> initZones(Context context, ActivityType type) {
        ZoneTableHelper zoneTableHelper = new ZoneTableHelper(context);

        List<JSON_user_rateZone> powerZones;
        // if a specific zone for the activity type exists
        if (zoneTableHelper.existsPowerZoneForActivityType(type.toString().toLowerCase())) {
            //then use this
            powerZones = zoneTableHelper.getPowerZones(type.toString().toLowerCase());
        } else {
            //otherwise use the generic zone
            powerZones = zoneTableHelper.getPowerZones(ActivityType.all.toString().toLowerCase());
        }


        // Zone numbers 0–8 get their own color, and any other number gets gray.
        for (JSON_user_rateZone zone : powerZones) {
            this.zones.add(new PowerDefinition(zone.getFloor(), zone.getCeiling(), zone.getNumber(), this.getZoneColor(zone.getNumber())));
        }

        // This is the same list held in the zones field.
        return this.zones;
    }

    /**
     * Converts the power to the power color code of the zones
     *
     * @param power double with the power to convert
     * @return resourceIds - of the color
     */
    public int getPowerColor(Double power) {
        if (power == null) {
            // Null and unmatched values use the heart rate zone 0 color resource, not powerZone0.
            return R.color.hearRateZone0;
        }

        for (PowerDefinition zone : this.zones) {
            // Lower bound inclusive, upper exclusive. getPowerZone uses the opposite bounds, so a
            // boundary value can get the color of a different zone than the one reported.
            if (zone.getFrom() <= power && zone.getTo() > power) {
                return zone.getColor();
            }
        }

        return R.color.hearRateZone0;
    }

    /**
     * @return power values as color ranges
     */
    public List<ColorRangeDefinition> getPowerColorRanges() {
        List<ColorRangeDefinition> powerColorRanges = new ArrayList<>();

        for (PowerDefinition zone : this.zones) {
            // Resolves each resource id to an actual color value with the stored context.
            powerColorRanges.add(new ColorRangeDefinition(zone.getFrom(), zone.getTo(), ContextCompat.getColor(this.context, zone.getColor())));
        }

        return powerColorRanges;
    }

    /**
     * Calculates the power for the given zone value
     *
     * @param zone a double with the power zone
     * @return the power
     */
    public double getPowerFromZone(Double zone) {
        if (zone == null) {
            return 0;
        }
        for (PowerDefinition definition : this.zones) {
            // The integer part selects the zone by number and the fraction interpolates inside it.
            // For example, 3.25 in a zone 3 spanning 200–240 gives 210.
            if (definition.getZone() <= zone && definition.getZone() + 1 > zone) {
                double size = definition.getTo() - definition.getFrom();

                return definition.getFrom() + (size * (zone - (int) zone.doubleValue()));
            }
        }
        return 0;
    }

    /**
     * Find the zone for a power value
     *
     * @param power a double with the power
     * @return the zone number, 0 if no zone matches, -1 for no power
     */
    public int getPowerZone(Double power) {
        if (power == null) {
            return -1;
        }
        for (PowerDefinition zone : this.zones) {
            // Lower-exclusive and upper-inclusive. An unmatched value returns 0, the same as a
            // zone numbered 0, while null returns -1.
            if (zone.getFrom() < power && zone.getTo() >= power) {
                return zone.getZone();
            }
        }

        return 0;
    }

    /**
     * Converts the power zone to the power color code of the zones
     *
     * @param zone double with the power zone to convert
     * @return resourceIds - of the color
     */
    public int getPowerZoneColor(Double zone) {
        if (zone == null) {
            return R.color.hearRateZone0;
        }

        for (PowerDefinition powerZoneDef : this.zones) {
            // A zone value in [n, n+1) maps to zone n, the same as getPowerFromZone. So
            // 3.0 is colored and converted as zone 3.
            if (powerZoneDef.getZone() <= zone && powerZoneDef.getZone() + 1 > zone) {
                return powerZoneDef.getColor();
            }
        }

        return R.color.hearRateZone0;
    }

    /**
     * @return power zone as color ranges
     */
    public List<ColorRangeDefinition> getPowerZoneColorRanges() {
        List<ColorRangeDefinition> powerColorRanges = new ArrayList<>();

        for (PowerDefinition zone : this.zones) {
            // Each zone occupies one unit on the zone axis, from n to n+1.
            powerColorRanges.add(new ColorRangeDefinition(zone.getZone(), zone.getZone() + 1, ContextCompat.getColor(this.context, zone.getColor())));
        }

        return powerColorRanges;
    }

    /**
     * Converts the power to a string of the power zone
     *
     * @param power a double with the power
     * @return the power zone as string
     */
    public String getPowerZoneString(Double power) {
        if (power == null) {
            return "";
        }

        // Null gives an empty string, and an unmatched power gives "0".
        return String.valueOf(this.getPowerZone(power));
    }

    /**
     * Get a power zone definitions for a specific zone number
     *
     * @param zoneNumber int, the zone which should be returned
     * @return PowerDefinition
     */
    public PowerDefinition getZone(int zoneNumber) {
        // Returns the first zone with this number, or null if there is none.
        for (PowerDefinition zone : zones) {
            if (zone.getZone() == zoneNumber) {
                return zone;
            }
        }
        return null;
    }

    /**
     * Returns the corresponding color resource to the number of the zone
     *
     * @param zoneNumber the number of the zone
     * @return the id of the color
     */
    public int getZoneColor(int zoneNumber) {
        switch (zoneNumber) {
            case 8:
                return R.color.powerZone8;
            case 7:
                return R.color.powerZone7;
            case 6:
                return R.color.powerZone6;
            case 5:
                return R.color.powerZone5;
            case 4:
                return R.color.powerZone4;
            case 3:
                return R.color.powerZone3;
            case 2:
                return R.color.powerZone2;
            case 1:
                return R.color.powerZone1;
            case 0:
                return R.color.powerZone0;
            default:
                return android.R.color.darker_gray;
        }
    }
}
