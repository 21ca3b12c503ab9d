/*
 * Draws one activity on the map that BaseMapFragment provides: start and stop icons, a polyline
 * through every valid GPS point, and camera bounds around them. It then fills the elevation graph
 * from the points that have both an elevation and a converted distance. The markers, polyLines,
 * bounds, graphs, map and currentPosition fields are shared with the base class. graphGpsPoints
 * runs in step with the graph's points, so a tap on the graph moves a single position marker to
 * the matching GPS location.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.fragments;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseMapFragment;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.RangeLine;
import com.selrato.diarygarmin.drawercontrols.activity.GraphHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.garminconnect.data.ActivityGPS;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Map page of one activity: the track of its valid GPS points, start and stop markers, and an
 * elevation-over-distance graph linked to a position marker (as CourseMapFragment does for courses).
 */
public class ActivityMapFragment extends BaseMapFragment {

    @Override
    protected void createMarkers(Activity activity) {
        final ActivityDetailActivity detailActivity = (ActivityDetailActivity) activity;
        // With no loaded activity, or with no valid GPS points (checked below), nothing is drawn
        // and bounds stays as it was.
        if (detailActivity == null || detailActivity.getCurrentActivity() == null) {
            return;
        }

        final ActivityGPS gps = detailActivity.getCurrentActivity().getGpsValues();
        if (gps == null || gps.getValidGpsPoints().isEmpty()) {
            return;
        }

        if (gps.getStartPoint() != null) {
            // Markers are kept in the base class's markers list along with the map.
            markers.add(map.addMarker(new MarkerOptions().position(gps.getStartPoint())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start))));
        }
        if (gps.getEndPoint() != null) {
            markers.add(map.addMarker(new MarkerOptions().position(gps.getEndPoint())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.stop))));
        }

        PolylineOptions options = new PolylineOptions();
        // The width is 4 dp converted to pixels: at density 2.0 the line is 8 px wide.
        options.width(4 * detailActivity.getResources().getDisplayMetrics().density);
        options.color(ContextCompat.getColor(detailActivity, R.color.apptheme_color));
        options.zIndex(100);
        options.geodesic(true);
        // The builder grows with every included point. build() needs at least one point, and the
        // isEmpty check above guarantees that.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // graph points and the GPS point each one belongs to, in the same order
        final List<GPSPoint> graphGpsPoints = new ArrayList<>();
        ArrayList<LinePoint> graphPoints = new ArrayList<>();
        for (GPSPoint point : gps.getValidGpsPoints()) {
            builder.include(point.getGpsPoint());
            options.add(point.getGpsPoint());

            // Converts the cumulative distance from meters to the display unit. A null result
            // keeps the point on the track but leaves it out of the graph.
            Double distance = UnitConverter.convertDistance(UnitType.meter, point.getSum_distance());
            // Skipped points make graph indices drift from GPS-point indices. Adding the GPS point
            // only next to its graph point keeps the two lists aligned, so index i in one matches
            // index i in the other.
            if (point.getElevation() != null && distance != null) {
                LinePoint linePoint = new LinePoint();
                linePoint.setX(distance);
                linePoint.setxDescription(UnitConverter.formatConvertDistanceValue(point.getSum_distance()));
                linePoint.setY(point.getElevation());
                linePoint.setyDescription(UnitConverter.formatConvertElevationValue(point.getElevation()));
                graphPoints.add(linePoint);
                graphGpsPoints.add(point);
            }
        }
        polyLines.add(map.addPolyline(options));
        bounds = builder.build();

        // Without a graph view, the track is still drawn and only the graph is skipped.
        if (graphs == null) {
            return;
        }
        // If no point had both an elevation and a distance, the graph is hidden instead of left
        // empty.
        if (graphPoints.isEmpty()) {
            graphs.setVisibility(View.GONE);
            return;
        }

        RangeLine lineElevation = new RangeLine();
        lineElevation.setColor(ContextCompat.getColor(detailActivity, R.color.graph_line_elevation_color));
        lineElevation.getXAxis().setName(GraphHelper.getXAxisDescription(null, ViewType.time, detailActivity));
        lineElevation.getYAxis().setName(GraphHelper.getYAxisDescription(null, ViewType.elevation, detailActivity, tracker));
        lineElevation.setPoints(graphPoints);
        graphs.setVisibility(View.VISIBLE);
        graphs.addLine(lineElevation);
        graphs.setOnPointClickedListener(new LineGraph.OnPointClickedListener() {
            @Override
            public void onClick(int lineIndex, int pointIndex) {
                // Ignores indices that have no matching GPS point.
                if (pointIndex < 0 || pointIndex >= graphGpsPoints.size()) {
                    return;
                }
                LatLng position = graphGpsPoints.get(pointIndex).getGpsPoint();
                // The first tap creates the position marker; later taps move the same marker.
                if (currentPosition == null) {
                    currentPosition = map.addMarker(new MarkerOptions().position(position));
                } else {
                    currentPosition.setPosition(position);
                }
            }
        });
        graphs.resetLimits();
    }
}
