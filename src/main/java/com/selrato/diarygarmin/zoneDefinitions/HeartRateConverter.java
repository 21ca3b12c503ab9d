package com.selrato.diarygarmin.zoneDefinitions;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.ColorRangeDefinition;
import com.selrato.diarygarmin.database.helper.ZoneTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_user_rateZone;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.zoneDefinitions.definitions.HeartRateDefinition;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps heart rates in bpm to the user's zones, and to a percentage of the span from the first
 * zone's floor to the last zone's ceiling. Zones are loaded once, in the order the table helper
 * returns them.
 */
public class HeartRateConverter {

    /**
     * The percent math treats the first entry as the lowest zone and the last as the highest, so
     * this list must be ascending.
     */
    private final List<HeartRateDefinition> zones = new ArrayList<>();

    private final Context context;

    public HeartRateConverter(Context context, ActivityType type) {
        super();
        this.context = context;
        this.initZones(context, type);
    }

    /**
     * Load all heart rate zones and calculate their percent ranges
     */
    private void initZones(Context context, ActivityType type) {
        ZoneTableHelper zoneTableHelper = new ZoneTableHelper(context);

        List<JSON_user_rateZone> heartRateZones;
        // if a specific zone for the activity type exists
        if (zoneTableHelper.existsHeartRateZoneForActivityType(type.toString().toLowerCase())) {
            //then use this
            heartRateZones = zoneTableHelper.getHeartRateZones(type.toString().toLowerCase());
        } else  {
            //otherwise use the generic zone
            heartRateZones = zoneTableHelper.getHeartRateZones(ActivityType.all.toString().toLowerCase());
        }


        for (JSON_user_rateZone zone : heartRateZones) {
            this.zones.add(new HeartRateDefinition(zone.getFloor(), zone.getCeiling(), zone.getNumber(), this.getZoneColor(zone.getNumber())));
        }

        // Example: zones spanning 100–190 bpm give floor 100 and size 90, so a 145–160 zone
        // becomes 50%–66.7%. If the first floor equals the last ceiling, size is 0 and the float
        // division gives NaN or Infinity rather than throwing.
        if (this.zones.size() > 0) {
            float floor = zones.get(0).getFrom();
            float size = zones.get(zones.size() - 1).getTo() - floor;

            for (HeartRateDefinition heartRateDefinition : this.zones) {
                heartRateDefinition.setFromPercent(((heartRateDefinition.getFrom() - floor) / size) * 100f);
                heartRateDefinition.setToPercent(((heartRateDefinition.getTo() - floor) / size) * 100f);
            }
        }
    }

    /**
     * Converts the current (bpm) heart rate to the heart rate percentage in regards to the user's exercise
     * zones
     *
     * @param heartRate the current heartRate
     * @return the percentage of the heartRate in regards to the heart rate zones
     */
    public Double getHeartPercent(Double heartRate) {
        Double percent = null;
        // A rate of 0 counts as no reading, so it returns null just like null input or having no
        // zones.
        if (heartRate != null && heartRate != 0 && zones.size() > 0) {
            float floor = zones.get(0).getFrom();
            float size = zones.get(zones.size() - 1).getTo() - floor;

            // Rates are not clamped. With floor 100 and size 90, 145 bpm gives 50.0, 90 bpm gives
            // about -11.1, and 200 bpm gives about 122.2.
            percent = ((heartRate - floor) / size) * 100d;
        }
        return percent;
    }

    /**
     * Converts the heart rate percentage to the color code of the zones
     *
     * @param heartRate double with the heart rate percentage to convert
     * @return resourceIds - of the color
     */
    public int getHeartPercentColor(Double heartRate) {
        // 0 percent counts as no data, so it gets the zone 0 color even when the first zone starts
        // at 0%.
        if (heartRate == null || heartRate == 0) {
            return R.color.hearRateZone0;
        }

        for (HeartRateDefinition zone : this.zones) {
            // Percent bounds are lower-exclusive and upper-inclusive, the reverse of
            // getHeartRateColor. A value on a shared boundary goes to the lower zone.
            if (zone.getFromPercent() < heartRate && zone.getToPercent() >= heartRate) {
                return zone.getColor();
            }
        }

        return R.color.hearRateZone0;
    }

    /**
     * @return color ranges as percent value
     */
    public List<ColorRangeDefinition> getHeartPercentColorRanges() {
        List<ColorRangeDefinition> heartPercentColorRange = new ArrayList<>();

        for (HeartRateDefinition zone : this.zones) {
            // Unlike getHeartPercentColor, this resolves the resource id to an actual color value
            // with the stored context.
            heartPercentColorRange.add(new ColorRangeDefinition(zone.getFromPercent(), zone.getToPercent(), ContextCompat.getColor(this.context, zone.getColor())));
        }

        return heartPercentColorRange;
    }

    /**
     * @param heartRate a double with the heart rate
     * @return the heart rate percentage as string
     */
    public String getHeartPercentString(Double heartRate) {
        if (heartRate == null || heartRate == 0) {
            return "";
        }

        Double percentage = this.getHeartPercent(heartRate);

        // Still null when no zones are loaded.
        if (percentage == null) return "";

        // One decimal place with grouping, using the default locale's separators. For example,
        // 66.666 becomes "66.7 %".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.0");

        return decimalFormat.format(percentage) + " %";
    }

    /**
     * Converts the heart rate to the heart rate color code of the zones
     *
     * @param heartRate double with the heart rate to convert
     * @return resourceIds - of the color
     */
    public int getHeartRateColor(Double heartRate) {
        if (heartRate == null) {
            return R.color.hearRateZone0;
        }

        for (HeartRateDefinition zone : this.zones) {
            // Lower bound inclusive, upper exclusive, so a rate exactly at a shared boundary takes
            // the upper zone's color.
            if (zone.getFrom() <= heartRate && zone.getTo() > heartRate) {
                return zone.getColor();
            }
        }

        return R.color.hearRateZone0;
    }

    /**
     * @return heart rates as color ranges
     */
    public List<ColorRangeDefinition> getHeartRateColorRanges() {
        List<ColorRangeDefinition> heartRateColorRanges = new ArrayList<>();

        for (HeartRateDefinition zone : this.zones) {
            heartRateColorRanges.add(new ColorRangeDefinition(zone.getFrom(), zone.getTo(), ContextCompat.getColor(this.context, zone.getColor())));
        }

        return heartRateColorRanges;
    }

    /**
     * @param heartRatePercent a double with the heart rate percentage
     * @return the heart rate in bpm
     */
    public double getHeartRateFromPercent(Double heartRatePercent) {
        if (heartRatePercent == null || zones.isEmpty()) {
            return 0;
        }
        float floor = zones.get(0).getFrom();
        float size = zones.get(zones.size() - 1).getTo() - floor;

        // Inverse of getHeartPercent. With floor 100 and size 90, 50% gives 145 bpm.
        return floor + (heartRatePercent / 100) * size;
    }

    /**
     * Calculates the heart rate for the given zone value
     *
     * @param zone a double with the heart rate zone
     * @return the heart rate in bpm
     */
    public double getHeartRateFromZone(Double zone) {
        if (zone == null) {
            return 0;
        }
        for (HeartRateDefinition definition : this.zones) {
            // The integer part selects the zone by its number, not its position, and the fraction
            // interpolates inside it. For example, 2.5 in a 120–140 bpm zone 2 gives 130.
            if (definition.getZone() <= zone && definition.getZone() + 1 > zone) {
                double size = definition.getTo() - definition.getFrom();

                return definition.getFrom() + (size * (zone - (int) zone.doubleValue()));
            }
        }
        return 0;
    }

    /**
     * Find the zone for a heart rate value
     *
     * @param heartRate a double with the heart rate
     * @return the zone number, 0 if no zone matches, -1 for no heart rate
     */
    public int getHeartRateZone(Double heartRate) {
        if (heartRate == null) {
            return -1;
        }

        for (HeartRateDefinition zone : this.zones) {
            // Lower-exclusive and upper-inclusive, unlike getHeartRateColor. An unmatched rate
            // returns 0, which cannot be told apart from a zone actually numbered 0.
            if (zone.getFrom() < heartRate && zone.getTo() >= heartRate) {
                return zone.getZone();
            }
        }

        return 0;
    }

    /**
     * Converts the heart rate to a string of the heart rate zone
     *
     * @param heartRate a double with the heart rate
     * @return the heart rate zone as string
     */
    public String getHeartRateZoneString(Double heartRate) {
        if (heartRate == null) {
            return "";
        }

        // Null gives an empty string, and an unmatched rate gives "0".
        return String.valueOf(this.getHeartRateZone(heartRate));
    }

    /**
     * Converts the heart rate zone to the heart rate color code of the zones
     *
     * @param zone double with the heart rate zone to convert
     * @return resourceIds - of the color
     */
    public int getHeartZoneColor(Double zone) {
        if (zone == null) {
            return R.color.hearRateZone0;
        }

        for (HeartRateDefinition heartRateZoneDef : this.zones) {
            // A zone value in [n, n+1) maps to zone n, the same as getHeartRateFromZone. So
            // 2.0 is colored and converted as zone 2.
            if (heartRateZoneDef.getZone() <= zone && heartRateZoneDef.getZone() + 1 > zone) {
                return heartRateZoneDef.getColor();
            }
        }

        return R.color.hearRateZone0;
    }

    /**
     * @return heart rates zone as color ranges
     */
    public List<ColorRangeDefinition> getHeartZoneColorRanges() {
        List<ColorRangeDefinition> heartZoneColorRanges = new ArrayList<>();

        for (HeartRateDefinition zone : this.zones) {
            // Each zone occupies one unit on the zone axis, from n to n+1.
            heartZoneColorRanges.add(new ColorRangeDefinition(zone.getZone(), zone.getZone() + 1, ContextCompat.getColor(this.context, zone.getColor())));
        }

        return heartZoneColorRanges;
    }

    /**
     * Get a heart rate zone definitions for a specific zone number
     *
     * @param zoneNumber int, the zone which should be returned
     * @return HeartRateDefinition
     */
    public HeartRateDefinition getZone(int zoneNumber) {
        // Returns the first zone with this number, or null if there is none.
        for (HeartRateDefinition zone : zones) {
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
            case 5:
                return R.color.hearRateZone5;
            case 4:
                return R.color.hearRateZone4;
            case 3:
                return R.color.hearRateZone3;
            case 2:
                return R.color.hearRateZone2;
            case 1:
                return R.color.hearRateZone1;
            case 0:
                return R.color.hearRateZone0;
            default:
                // Numbers outside 0–5 fall back to the platform gray resource.
                return android.R.color.darker_gray;
        }
    }

}
