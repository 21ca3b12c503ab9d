/*
 * Drives the heart-rate zone card of the activity detail screen from stored zones to drawn pixels.
 * The test stores zone floors, then builds GPS points whose zones come from HeartRateConverter. It
 * binds ActivityPieGraphControlViewHolder to an activity holding those points and reads the
 * resulting PieGraph slices and legend. Finally it draws the graph into a bitmap to check where
 * each slice lands on the ring.
 */
package com.selrato.diarygarmin.controls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.database.helper.ZoneTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityPieGraphControlViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.ActivityGPS;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_ActivityTypeDTO;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_heartRateZoneDefinition;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.zoneDefinitions.HeartRateConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity detail's zone card shows the heart-rate zones of an activity's points as pie
 * slices, coloured by zone, with a legend row per zone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieGraphTest {

    @Test
    public void heartRateZonesOfAnActivityBecomeSlices() {
        // The detail activity serves as the context for the database, the converter, the GPS
        // points and the card's inflation.
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class).setup().get();
        // Idling the main looper runs the work posted during setup before the test writes zones.
        shadowOf(Looper.getMainLooper()).idle();

        // The user's zones as the user sync stores them: 100-120-140-160-180-200 bpm.
        JSON_heartRateZoneDefinition zones = new JSON_heartRateZoneDefinition();
        zones.setSport("DEFAULT");
        zones.setZone1Floor(100L);
        zones.setZone2Floor(120L);
        zones.setZone3Floor(140L);
        zones.setZone4Floor(160L);
        zones.setZone5Floor(180L);
        zones.setMaxHeartRateUsed(200L);
        // The zones are written before the converter is created, so that getHeartRateZone has
        // floors to compare against.
        new ZoneTableHelper(detail).insertHeartRateZones(Collections.singletonList(zones));

        // A point a minute and 100 m: one minute in zone 1, two in zone 3 (the first point is the
        // baseline).
        HeartRateConverter converter = new HeartRateConverter(detail, ActivityType.running);
        // With floors of 100, 120, 140, 160 and 180, a rate of 110 falls between 100 and 120,
        // which is zone 1, and 150 falls between 140 and 160, which is zone 3.
        double[] heartRates = {110, 110, 150, 150};
        List<GPSPoint> points = new ArrayList<>();
        for (int i = 0; i < heartRates.length; i++) {
            GPSPoint point = new GPSPoint(ApplicationFinder.getRealApplication(detail).getTrackerHelper());
            point.setHeartRate(heartRates[i]);
            // Each point's zone is set from the same converter, so the zone number matches the
            // stored floors.
            point.setHeartRate_Zone((double) converter.getHeartRateZone(heartRates[i]));
            // Durations and distances are running totals at 60, 120, 180 and 240 s, so each point
            // after the first adds 60 s.
            point.setSum_duration(60.0 * (i + 1));
            point.setSum_distance(100.0 * (i + 1));
            points.add(point);
        }
        ActivityGPS gps = new ActivityGPS();
        gps.setPoints(points);
        Activity activity = new Activity();
        JSON_ActivityTypeDTO type = new JSON_ActivityTypeDTO();
        type.setTypeKey("running");
        activity.setActivityTypeDTO(type);
        activity.setGpsValues(gps);

        View card = LayoutInflater.from(detail).inflate(R.layout.general_pie_chart_control, new FrameLayout(detail), false);
        ActivityPieGraphControlViewHolder holder = new ActivityPieGraphControlViewHolder(card, detail, ViewType.heart_rate_zone);
        // Binding fills both the pie graph and the legend list from the activity's points.
        holder.SetValues(activity, detail);

        PieGraph graph = card.findViewById(R.id.pieGraph);
        List<PieSlice> slices = graph.getSlices();
        // Only zones with time get a slice, so zones 2, 4 and 5 are absent and two slices remain.
        assertEquals(2, slices.size());
        int zone1 = ContextCompat.getColor(detail, R.color.hearRateZone1);
        int zone3 = ContextCompat.getColor(detail, R.color.hearRateZone3);
        assertEquals(zone1, slices.get(0).getColor());
        assertEquals(zone3, slices.get(1).getColor());
        // Zone 3 has 120 s against zone 1's 60 s, so its slice value is twice as large.
        assertEquals(2 * slices.get(0).getValue(), slices.get(1).getValue(), 0.001);
        assertEquals(2, ((ListView) card.findViewById(R.id.listItems)).getAdapter().getCount());

        // A full ring starting at the bottom: zone 1 takes a third (clockwise, to the upper left),
        // zone 3 the rest.
        int size = 200;
        graph.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        graph.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));
        // The probe radius is half the size minus the left padding and 12 px, which keeps the
        // sampled points inside the painted band of the ring.
        int ring = size / 2 - graph.getPaddingLeft() - 12;
        // Going clockwise from the bottom, a third of the ring reaches 120°, so the left point at
        // 90° is zone 1. The right point at 270° and the top point at 180° lie in zone 3.
        assertEquals(zone1, bitmap.getPixel(size / 2 - ring, size / 2));
        assertEquals(zone3, bitmap.getPixel(size / 2 + ring, size / 2));
        assertEquals(zone3, bitmap.getPixel(size / 2, size / 2 - ring));
        // The ring is hollow.
        assertEquals(0, bitmap.getPixel(size / 2, size / 2));
    }
}
