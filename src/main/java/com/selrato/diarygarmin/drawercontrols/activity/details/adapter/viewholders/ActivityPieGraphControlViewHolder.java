/*
 * Builds a pie chart and a matching legend list showing how an activity's distance or duration
 * splits across heart-rate or power zones. SetValues picks the zone kind from the holder's view
 * type, sets the title and calls one of two private builders that share the same logic. Each
 * builder walks the GPS points once, adds per-point distance and duration deltas into a
 * SparseArray keyed by zone, and tracks a running total on the axis chosen by the app-wide
 * graph-axis and time-unit settings. It then turns each zone into a pie slice and a legend row
 * holding its percentage of that total, and installs a new adapter on the list.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.drawercontrols.activity.GraphHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityHeartRateZoneAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityPowerZoneAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ActivityHeartRateZoneDefinition;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ActivityPowerZoneDefinition;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityPieGraphControlViewHolder extends ActivityBaseViewHolder {
    /**
     * Pie chart whose slices are cleared and rebuilt each time a zone graph is built.
     */
    private final PieGraph graph;
    private final TextView title;
    /**
     * Legend list; each build that has points gives it a fresh zone adapter listing the zones with
     * their percentages.
     */
    private final ListView listItems;

    public ActivityPieGraphControlViewHolder(View itemView, Context context, ViewType viewType) {
        super(itemView, viewType);

        title = (TextView) itemView.findViewById(R.id.title);
        graph = (PieGraph) itemView.findViewById(R.id.pieGraph);
        listItems = (ListView) itemView.findViewById(R.id.listItems);
    }

    /**
     * Adds up distance and duration per heart-rate zone over the activity's GPS points and draws
     * them. Point 0 only seeds both baselines and is never counted into a zone. Points without a
     * heart-rate zone are skipped, so their distance and duration are credited to the next zoned
     * point through the delta.
     */
    private void initHeartRateGraph(Activity item, ActivityDetailActivity currentActivity) {

        // Slices are removed before the empty check, so an activity with no points leaves an empty
        // chart rather than old slices; the list adapter is not replaced in that case.
        graph.removeSlices();

        if (item.getGpsValues().getPoints().size() == 0)
            return;

        SparseArray<ActivityHeartRateZoneDefinition> list = new SparseArray<>();

        // Two separate baselines, because distance and duration readings can be missing on
        // different points; each one advances only when its own value is usable.
        GPSPoint lastDistancePoint = item.getGpsValues().getPoints().get(0);
        GPSPoint lastDurationPoint = item.getGpsValues().getPoints().get(0);
        // Denominator for the percentages: the cumulative reading on the chosen axis at the last
        // usable zoned point. It stays 0 if no point qualifies.
        double total = 0d;

        boolean hasValidDistance = GraphHelper.hasSomeValidDistance(item);

        boolean hasValidMovingDuration = GraphHelper.hasSomeValidMovingDuration(item);

        // Starts at 1 because point 0 is the baseline.
        for (int i = 1; i < item.getGpsValues().getPoints().size(); i++) {
            GPSPoint point = item.getGpsValues().getPoints().get(i);

            if (point.getHeartRate_Zone() != null) {
                // The zone value is a Double and the cast truncates, so 2.9 becomes zone 2. A zone
                // definition is created the first time its zone is seen.
                int zoneID = (int) point.getHeartRate_Zone().doubleValue();
                if (list.get(zoneID, null) == null)
                    list.put(zoneID, new ActivityHeartRateZoneDefinition(currentActivity, item.getActivityTypeDTO().getActivityType(), zoneID));

                // Example: sum_distance 0 at point 0, then 100 (zone 2), 250 (zone 3), 400 (zone
                // 2). The baseline is not positive, so zone 2 first gets the full 100. Zone 3 then
                // gets 150 and zone 2 another 150, leaving zone 2 with 250 and zone 3 with 150.
                if (point.getSum_distance() != null && point.getSum_distance() > 0) {
                    if (lastDistancePoint.getSum_distance() != null && lastDistancePoint.getSum_distance() > 0)
                        list.get(zoneID).addDistance(point.getSum_distance() - lastDistancePoint.getSum_distance());
                    else
                        list.get(zoneID).addDistance(point.getSum_distance());
                    //Workaround to handle missing distance part
                    lastDistancePoint = point;
                }

                // These readings are running sums, so only the last qualifying value is kept. With
                // the distance axis and no valid distance anywhere, control falls into the time
                // case and the total becomes a duration, which matches the slice values chosen
                // later.
                switch (GarminApp.MANAGER.getUsedGraphAxis()) {
                    case distance:
                        if (hasValidDistance) {
                            if (point.getSum_distance() != null && point.getSum_distance() > 0)
                                total = point.getSum_distance();
                            break;
                        }
                        //no valid distance: use the duration instead
                    case time:
                        // In moving mode without any valid moving duration, the plain duration is
                        // used instead, as in the duration accumulation below. Any other time unit
                        // leaves total unchanged.
                        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                            case moving:
                                if (hasValidMovingDuration) {
                                    if (point.getSum_moving_duration() != null && point.getSum_moving_duration() > 0)
                                        total = point.getSum_moving_duration();
                                } else {
                                    if (point.getSum_duration() != null && point.getSum_duration() > 0)
                                        total = point.getSum_duration();
                                }
                                break;
                            case time:
                                if (point.getSum_duration() != null && point.getSum_duration() > 0)
                                    total = point.getSum_duration();
                                break;
                        }
                        break;
                }

                // Durations follow the same delta rule as distance. A missing or non-positive
                // reading hits continue, which also skips the baseline update at the end, so the
                // next valid reading's delta spans the gap. Example: durations 0, 30, null, 90
                // credit 30 to the second point's zone and 60 to the zone of the point reading 90.
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case moving:
                        if (hasValidMovingDuration) {
                            if (point.getSum_moving_duration() != null && point.getSum_moving_duration() > 0) {
                                if (lastDurationPoint.getSum_moving_duration() != null && lastDurationPoint.getSum_moving_duration() > 0)
                                    list.get(zoneID).addDuration(point.getSum_moving_duration() - lastDurationPoint.getSum_moving_duration());
                                else
                                    list.get(zoneID).addDuration(point.getSum_moving_duration());
                            } else
                                continue;
                            break;
                        }
                        //no valid moving duration: use the duration instead
                    case time:
                        if (point.getSum_duration() != null && point.getSum_duration() > 0) {
                            if (lastDurationPoint.getSum_duration() != null && lastDurationPoint.getSum_duration() > 0)
                                list.get(zoneID).addDuration(point.getSum_duration() - lastDurationPoint.getSum_duration());
                            else
                                list.get(zoneID).addDuration(point.getSum_duration());
                        } else
                            continue;
                        break;
                    default:
                        continue;
                }
                // Reached only after a duration was added.
                lastDurationPoint = point;
            }
        }

        List<ActivityHeartRateZoneDefinition> data = new ArrayList<>();

        // SparseArray iterates in ascending key order, so slices are added in zone-number order.
        for (int i = 0; i < list.size(); i++) {
            ActivityHeartRateZoneDefinition zone = list.valueAt(i);
            PieSlice slice = new PieSlice();
            slice.setColor(zone.getColor());
            slice.setTitle(zone.getDescription());

            graph.addSlice(slice);
            switch (GarminApp.MANAGER.getUsedGraphAxis()) {
                case distance:
                    if (hasValidDistance) {
                        slice.setValue((float) zone.getDistance());
                        // Continuing the example with total 400: zone 2 gives 250/400*100 = 62.5,
                        // rounded to 63 %, and zone 3 gives 37.5, rounded to 38 %.
                        zone.setPercentDescription(Math.round((float) zone.getDistance() / ((float) total) * 100) + " %");
                        break;
                    }
                    //no valid distance: use the duration instead
                case time:
                    // For the time axis, or the distance axis without valid distance, the slice
                    // holds the zone's accumulated duration, moving or plain according to the
                    // time-unit setting, in the same unit as total.
                    slice.setValue((float) zone.getDuration());
                    zone.setPercentDescription(Math.round((float) zone.getDuration() / ((float) total) * 100) + " %");
                    break;
            }

            data.add(zone);
        }

        // Only the legend is sorted here, with the ASCENDING_ZONE comparator; the pie slices keep
        // the order in which they were added.
        Collections.sort(data, ActivityHeartRateZoneDefinition.ASCENDING_ZONE);

        // A new adapter per build replaces the earlier one, so the legend matches the slices just
        // built.
        ActivityHeartRateZoneAdapter adapter = new ActivityHeartRateZoneAdapter(currentActivity, data);

        listItems.setAdapter(adapter);
    }

    /**
     * Same accumulation as initHeartRateGraph, keyed by power zone. With no points, the graph
     * stays empty.
     */
    private void initPowerGraph(Activity item, ActivityDetailActivity currentActivity) {
        graph.removeSlices();

        if (item.getGpsValues().getPoints().size() == 0)
            return;

        SparseArray<ActivityPowerZoneDefinition> list = new SparseArray<>();

        GPSPoint lastDistancePoint = item.getGpsValues().getPoints().get(0);
        GPSPoint lastDurationPoint = item.getGpsValues().getPoints().get(0);
        double total = 0d;

        boolean hasValidDistance = GraphHelper.hasSomeValidDistance(item);

        boolean hasValidMovingDuration = GraphHelper.hasSomeValidMovingDuration(item);

        // Same baseline rule as the heart-rate loop; only points that carry a power zone
        // contribute.
        for (int i = 1; i < item.getGpsValues().getPoints().size(); i++) {
            GPSPoint point = item.getGpsValues().getPoints().get(i);

            if (point.getPower_Zone() != null) {
                // The power zone value is truncated the same way, and this builder keeps its own
                // array, so heart-rate and power zones never mix.
                int zoneID = (int) point.getPower_Zone().doubleValue();
                if (list.get(zoneID, null) == null)
                    list.put(zoneID, new ActivityPowerZoneDefinition(currentActivity, item.getActivityTypeDTO().getActivityType(), zoneID));

                if (point.getSum_distance() != null && point.getSum_distance() > 0) {
                    if (lastDistancePoint.getSum_distance() != null && lastDistancePoint.getSum_distance() > 0)
                        list.get(zoneID).addDistance(point.getSum_distance() - lastDistancePoint.getSum_distance());
                    else
                        list.get(zoneID).addDistance(point.getSum_distance());
                    //Workaround to handle missing distance part
                    lastDistancePoint = point;
                }

                switch (GarminApp.MANAGER.getUsedGraphAxis()) {
                    case distance:
                        if (hasValidDistance) {
                            if (point.getSum_distance() != null && point.getSum_distance() > 0)
                                total = point.getSum_distance();
                            break;
                        }
                        //no valid distance: use the duration instead
                    case time:
                        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                            case moving:
                                if (hasValidMovingDuration) {
                                    if (point.getSum_moving_duration() != null && point.getSum_moving_duration() > 0)
                                        total = point.getSum_moving_duration();
                                } else {
                                    if (point.getSum_duration() != null && point.getSum_duration() > 0)
                                        total = point.getSum_duration();
                                }
                                break;
                            case time:
                                if (point.getSum_duration() != null && point.getSum_duration() > 0)
                                    total = point.getSum_duration();
                                break;
                        }
                        break;
                }

                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case moving:
                        if (hasValidMovingDuration) {
                            if (point.getSum_moving_duration() != null && point.getSum_moving_duration() > 0) {
                                if (lastDurationPoint.getSum_moving_duration() != null && lastDurationPoint.getSum_moving_duration() > 0)
                                    list.get(zoneID).addDuration(point.getSum_moving_duration() - lastDurationPoint.getSum_moving_duration());
                                else
                                    list.get(zoneID).addDuration(point.getSum_moving_duration());
                            } else
                                continue;
                            break;
                        }
                        //no valid moving duration: use the duration instead
                    case time:
                        if (point.getSum_duration() != null && point.getSum_duration() > 0) {
                            if (lastDurationPoint.getSum_duration() != null && lastDurationPoint.getSum_duration() > 0)
                                list.get(zoneID).addDuration(point.getSum_duration() - lastDurationPoint.getSum_duration());
                            else
                                list.get(zoneID).addDuration(point.getSum_duration());
                        } else
                            continue;
                        break;
                    default:
                        continue;
                }
                lastDurationPoint = point;
            }
        }

        List<ActivityPowerZoneDefinition> data = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            ActivityPowerZoneDefinition zone = list.valueAt(i);
            PieSlice slice = new PieSlice();
            // Slices and percentages use the same axis as total.
            slice.setColor(zone.getColor());
            slice.setTitle(zone.getDescription());

            graph.addSlice(slice);

            switch (GarminApp.MANAGER.getUsedGraphAxis()) {
                case distance:
                    if (hasValidDistance) {
                        slice.setValue((float) zone.getDistance());
                        zone.setPercentDescription(Math.round((float) zone.getDistance() / ((float) total) * 100) + " %");
                        break;
                    }
                    //no valid distance: use the duration instead
                case time:
                    slice.setValue((float) zone.getDuration());
                    zone.setPercentDescription(Math.round((float) zone.getDuration() / ((float) total) * 100) + " %");
                    break;
            }

            data.add(zone);
        }

        Collections.sort(data, ActivityPowerZoneDefinition.ASCENDING_ZONE);

        ActivityPowerZoneAdapter adapter = new ActivityPowerZoneAdapter(currentActivity, data);

        listItems.setAdapter(adapter);
    }

    @Override
    public void SetValues(Activity item, ActivityDetailActivity currentActivity) {
        // View types other than the two zone types change nothing, leaving title, slices and list
        // as they were.
        switch (viewType) {
            case heart_rate_zone:
                title.setText(R.string.heart_rate_zone);
                initHeartRateGraph(item, currentActivity);
                break;
            case power_zone:
                title.setText(R.string.power_zone);
                initPowerGraph(item, currentActivity);
                break;
        }
    }
}
