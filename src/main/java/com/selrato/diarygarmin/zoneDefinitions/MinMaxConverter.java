/*
 * Splits the span between a minimum and a maximum value into seven equal, touching zones and maps
 * any value to a color resource by the zone it falls in. The constructor builds all zones once,
 * and getColor only reads them. The end at minValue always gets color_range_1 and the end at
 * maxValue always gets color_range_7, whichever of the two is larger. When both values are equal,
 * no zones are built and every value gets color_range_1.
 */
package com.selrato.diarygarmin.zoneDefinitions;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.zoneDefinitions.definitions.SimpleDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * creates a 7 zones color ranges
 */
public class MinMaxConverter {

    private List<SimpleDefinition> zones = new ArrayList<>();

    private final double maxValue;
    private final double minValue;

    public MinMaxConverter(double minValue, double maxValue) {
        super();
        this.minValue = minValue;
        this.maxValue = maxValue;

        this.initZones();
    }

    /**
     * Splits the range between min and max into 7 equal zones,
     * with inverted colors if min is greater than max
     */
    private void initZones() {
        if (this.maxValue > this.minValue) {
            // Example: min 0 and max 70 give an offset of 10, so the zones are [0,10], [10,20] and
            // so on up to [60,70], colored color_range_1 to color_range_7.
            double offset = (this.maxValue - this.minValue) / 7;

            float floor = (float) (this.minValue);
            for (int i = 1; i <= 7; i++) {
                // Each ceiling is computed from minValue rather than by adding offsets one after
                // another. Each floor reuses the previous ceiling, so neighbouring zones share an
                // edge and leave no gap.
                float ceil = (float) (this.minValue + (i * offset));
                this.zones.add(new SimpleDefinition(floor, ceil, getZoneColor(i)));
                floor = ceil;
            }
        } else if (this.minValue > this.maxValue) {
            // Zones are still built in ascending order, from maxValue upward. The inverted colors
            // keep color_range_1 at the minValue end, so min 70 and max 0 put 65 in color_range_1.
            double offset = (this.minValue - this.maxValue) / 7;

            float floor = (float) (this.maxValue);
            for (int i = 1; i <= 7; i++) {
                float ceil = (float) (this.maxValue + (i * offset));
                this.zones.add(new SimpleDefinition(floor, ceil, getInvertZoneColor(i)));
                floor = ceil;
            }
        }
    }

    public int getColor(double value) {
        for (SimpleDefinition definition : this.zones) {
            // Both ends are inclusive, so a shared edge belongs to the lower zone because it is
            // checked first. For example, 10 with zones [0,10] and [10,20] gets color_range_1.
            if (definition.getFrom() <= value && value <= definition.getTo()) return definition.getColor();
        }

        // Used for values outside the range and when no zones exist.
        return R.color.color_range_1;
    }

    private int getInvertZoneColor(int zoneNumber) {
        switch (zoneNumber) {
            case 1:
                return R.color.color_range_7;
            case 2:
                return R.color.color_range_6;
            case 3:
                return R.color.color_range_5;
            case 4:
                return R.color.color_range_4;
            case 5:
                return R.color.color_range_3;
            case 6:
                return R.color.color_range_2;
            case 7:
                return R.color.color_range_1;
            default:
                return R.color.color_range_7;
        }
    }

    private int getZoneColor(int zoneNumber) {
        switch (zoneNumber) {
            case 1:
                return R.color.color_range_1;
            case 2:
                return R.color.color_range_2;
            case 3:
                return R.color.color_range_3;
            case 4:
                return R.color.color_range_4;
            case 5:
                return R.color.color_range_5;
            case 6:
                return R.color.color_range_6;
            case 7:
                return R.color.color_range_7;
            default:
                return R.color.color_range_1;
        }
    }

}
