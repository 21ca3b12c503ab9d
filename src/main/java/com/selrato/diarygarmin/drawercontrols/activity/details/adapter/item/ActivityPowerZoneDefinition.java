/*
 * Builds one power zone row for an activity and totals the time, distance and number of entries in
 * that zone. The constructor takes the zone bounds and color from a PowerConverter for the
 * activity type and formats the range text once; afterwards only the totals change. Unlike the
 * heart-rate row there is no percent range, and the percent text comes only from
 * setPercentDescription.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.UnitType;
import com.selrato.diarygarmin.zoneDefinitions.PowerConverter;
import com.selrato.diarygarmin.zoneDefinitions.definitions.SimpleDefinition;

import java.util.Comparator;
import java.util.Locale;

/**
 * An item for the list, includes data regarding the power zones
 */

public class ActivityPowerZoneDefinition
{
    /**
     * Sorts by zone number in ascending order; for example, zones 4 and 1 compare as 3.
     */
    public static final Comparator<ActivityPowerZoneDefinition> ASCENDING_ZONE = new Comparator<ActivityPowerZoneDefinition>() {
        @Override
        public int compare(ActivityPowerZoneDefinition o1, ActivityPowerZoneDefinition o2) {
            return o1.getZone() - o2.getZone();
        }
    };

    private final int color;
    private final int zone;
    private String description = "";
    private String rangeDescription = "";
    private String percentDescription = "";
    private double duration = 0;
    private double distance = 0;
    /**
     * Starts at 1, so the entry that created the row is already counted. Each addCount call then
     * adds one more, so two calls give 3.
     */
    private int count = 1;

    public ActivityPowerZoneDefinition(Context context, ActivityType activityType, int zone)
    {
        this.zone = zone;

        description = context.getResources().getString(R.string.range, Integer.toString(zone));

        PowerConverter powerConverter = new PowerConverter(context, activityType);
        SimpleDefinition zoneDefinition = powerConverter.getZone(zone);
        // When there is no definition for this zone, the range text stays empty, but the
        // description and color are still filled in.
        if (zoneDefinition != null)
        {
            TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(context).getTrackerHelper();

            String unit = UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directPower);

            // Formatted with English locale rules rather than the device locale, rounding each
            // bound to a whole number; for example, 200.4 and 249.6 give "200 - 250" plus the
            // power unit symbol.
            rangeDescription = String.format(Locale.ENGLISH, "%.0f - %.0f %s", zoneDefinition.getFrom(),
                    zoneDefinition.getTo(), unit);
        }
        else
        {
            rangeDescription = "";
            percentDescription = "";
        }

        // The converter's zone color is a resource id, which is resolved to the actual color here.
        color = ContextCompat.getColor(context, powerConverter.getZoneColor(zone));
    }

    public void addCount()
    {
        count++;
    }

    public void addDistance(double distance)
    {
        this.distance += distance;
    }

    public void addDuration(double duration)
    {
        this.duration += duration;
    }

    public int getColor()
    {
        return color;
    }

    public int getCount()
    {
        return count;
    }

    public String getDescription()
    {
        return description;
    }

    public double getDistance()
    {
        return distance;
    }

    public String getDistanceWithUnit()
    {
        return UnitConverter.formatConvertValue(UnitType.kilometer, getDistance());
    }

    public double getDuration()
    {
        return duration;
    }

    public String getDurationWithUnit()
    {
        return UnitConverter.formatConvertValue(UnitType.second, getDuration());

    }

    public String getPercentDescription()
    {
        return percentDescription;
    }

    public String getRangeDescription()
    {
        return rangeDescription;
    }

    public int getZone()
    {
        return zone;
    }

    public void setPercentDescription(String percentDescription)
    {
        this.percentDescription = percentDescription;
    }
}
