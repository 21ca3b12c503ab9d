/*
 * Builds one heart-rate zone row for an activity and totals the time and distance spent in that
 * zone. The constructor reads the zone bounds and color from a HeartRateConverter for the activity
 * type and formats the display strings once. After that only the totals change, through
 * addDuration and addDistance. The percent text stays empty until setPercentDescription supplies
 * it, and ASCENDING_ZONE sorts rows by zone number.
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
import com.selrato.diarygarmin.zoneDefinitions.HeartRateConverter;
import com.selrato.diarygarmin.zoneDefinitions.definitions.SimpleDefinition;

import java.util.Comparator;
import java.util.Locale;

/**
 * An item for the list, includes data regarding the heart rate zones
 */

public class ActivityHeartRateZoneDefinition
{
    /**
     * Orders rows by zone number, lowest first, following the Comparator sign contract; for
     * example, zones 2 and 5 give -3.
     */
    public static final Comparator<ActivityHeartRateZoneDefinition> ASCENDING_ZONE = new Comparator<ActivityHeartRateZoneDefinition>() {
        @Override
        public int compare(ActivityHeartRateZoneDefinition o1, ActivityHeartRateZoneDefinition o2) {
            return o1.getZone() - o2.getZone();
        }
    };

    private final int color;
    private final int zone;
    private String description = "";
    private String rangeDescription = "";
    private String rangeDescriptionPercent = "";
    private String percentDescription = "";
    /**
     * Running totals start at zero and the add methods sum into them, so each portion of the
     * activity must be added only once.
     */
    private double duration = 0;
    private double distance = 0;

    public ActivityHeartRateZoneDefinition(Context context, ActivityType activityType, int zone)
    {
        this.zone = zone;

        description = context.getResources().getString(R.string.range, Integer.toString(zone));

        HeartRateConverter heartRateConverter = new HeartRateConverter(context, activityType);
        // A null definition means the converter has no bounds for this zone, so both range strings
        // stay empty while the description and color are still set.
        SimpleDefinition zoneDefinition = heartRateConverter.getZone(zone);
        if (zoneDefinition != null)
        {

            TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(context).getTrackerHelper();

            String unit = UnitConverter.getUnitSymbolFromMeasurementKey(trackerHelper, ActivityPointMetricKey.directHeartRate);

            // %.0f rounds each bound to a whole number using the device locale, so bounds 120.4
            // and 139.6 give "120 - 140" followed by the heart-rate unit symbol.
            rangeDescription = String.format(Locale.getDefault(), "%.0f - %.0f %s", zoneDefinition.getFrom(),
                    zoneDefinition.getTo(), unit);


            // Each bound goes through the converter's percent conversion, and the percent sign is
            // appended after formatting so the formatter does not read it as a directive.
            rangeDescriptionPercent = String.format(Locale.getDefault(), "%.0f - %.0f",
                    heartRateConverter.getHeartPercent(Double.valueOf(zoneDefinition.getFrom())),
                    heartRateConverter.getHeartPercent(Double.valueOf(zoneDefinition.getTo()))) + " %";
        }
        else
        {
            rangeDescription = "";
            rangeDescriptionPercent = "";
        }

        // getZoneColor yields a color resource id, which is resolved to the concrete color value
        // here, once per row.
        color = ContextCompat.getColor(context, heartRateConverter.getZoneColor(zone));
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

    public String getRangeDescriptionPercent()
    {
        return rangeDescriptionPercent;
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
