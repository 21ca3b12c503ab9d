/*
 * Draws a segment on a map with an elevation graph and links the two views. createMarkers, called
 * with the hosting SegmentDetailActivity, places a start marker at the first geo point, then finds
 * the elevation range. One pass over the points builds the map bounds, a route split into
 * polylines colored by elevation, and the graph points. Results go into the inherited map, graphs,
 * markers, polyLines and bounds fields. A map click and a graph point click both move the one
 * currentPosition marker, and a map click also selects the matching graph point.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details.fragments;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseMapFragment;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.RangeLine;
import com.selrato.diarygarmin.drawercontrols.segment.details.SegmentDetailActivity;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_point;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.zoneDefinitions.MinMaxConverter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class SegmentMapFragment extends BaseMapFragment {
    /**
     * Returns early without a host, a segment or any geo points, so nothing is drawn or wired in
     * those cases.
     */
    @Override
    protected void createMarkers(Activity activity) {
        SegmentDetailActivity a = (SegmentDetailActivity) activity;

        if (a == null) {
            return;
        }

        final JSON_segment mItem = a.getSegment();

        if (mItem == null || mItem.getGeoPoints() == null || mItem.getGeoPoints().size() == 0)
            return;

        //add markers
        markers.add(map.addMarker(new MarkerOptions()
                .position(mItem.getGeoPoints().get(0).getGpsPoint())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start))));

        //start with an extreme range, narrowed by the real elevations
        double min = 9999999;
        double max = -9999999;

        // Only non-null elevations narrow the range; if there are none, min and max keep their
        // start values.
        for (JSON_segment_point point : mItem.getGeoPoints()) {
            if (point.getElevation() == null)
                continue;

            if (point.getElevation() > max)
                max = point.getElevation();

            if (point.getElevation() < min)
                min = point.getElevation();
        }

        // Example: elevations 100, 150 and 200 give min 100 and max 200, and getColor later
        // returns a color resource for each elevation within that range.
        MinMaxConverter colorConv = new MinMaxConverter(min, max);

        RangeLine rl = new RangeLine();
        rl.setColor(ContextCompat.getColor(getContext(), R.color.graph_line_elevation_color));
        rl.getYAxis().setName(UnitConverter.getAltitudeUnit());

        //draw map
        final float LineThickness = 4 * a.getResources().getDisplayMetrics().density;

        // The width is 4 density-independent pixels in pixels, e.g. 12 at density 3; every later
        // PolylineOptions reuses it.
        PolylineOptions rectOptions = new PolylineOptions();
        rectOptions.width(LineThickness);
        rectOptions.color(ContextCompat.getColor(getContext(), R.color.apptheme_color));

        // build() on a builder with no points throws, so hasBounds records whether anything was
        // included before build is called.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        boolean hasBounds = false;
        boolean first = true;
        // Becomes true once any kept elevation is non-zero; all zeros hides the graph.
        boolean hasGraphData = false;

        rl.getXAxis().setName(a.getString(R.string.distance) + " (" + UnitConverter.getDistanceUnit() + ")");
        ArrayList<LinePoint> points = new ArrayList<>();
        // Gets the same points in the same order as the graph's point list, so graph index i is
        // list index i; both click listeners depend on that.
        final ArrayList<JSON_segment_point> graphGeoPoints = new ArrayList<>();

        // After the loop this holds the last kept point's color for the final polyline; with no
        // kept points it stays the graph color.
        int color = R.color.graph_line_elevation_color;
        for (JSON_segment_point point : mItem.getGeoPoints()) {
            // A point missing elevation or distance is left out of the route, the bounds and the
            // graph alike, keeping all three in step.
            if (point.getElevation() == null || point.getDistance() == null)
                continue;

            hasBounds = true;
            boundsBuilder.include(point.getGpsPoint());
            rectOptions.add(point.getGpsPoint());

            Location tempLoc = new Location("");
            tempLoc.setLongitude(point.getLongitude());
            tempLoc.setLatitude(point.getLatitude());

            LinePoint lp = new LinePoint();
            lp.setX(point.getDistanceDisplay());
            lp.setxDescription(point.getDistanceDisplayWithUnit());
            lp.setY(point.getElevationDisplay());
            lp.setyDescription(point.getElevationDisplayWithUnit());
            points.add(lp);
            graphGeoPoints.add(point);

            if (point.getElevation() != 0)
                hasGraphData = true;

            // This is a resource id; it is resolved with ContextCompat.getColor before comparing,
            // because rectOptions holds the resolved color value.
            color = colorConv.getColor(point.getElevation());

            //start a new polyline whenever the elevation color changes
            if (first) {
                // The first kept point only recolors the polyline started before the loop.
                rectOptions.color(ContextCompat.getColor(getContext(), color));
                first = false;
            } else if (ContextCompat.getColor(getContext(), color) != rectOptions.getColor()) {
                // The point was already added to the old polyline, so the new one starts at that
                // same point and the pieces join without a gap. Example: colors A, A, B give one A
                // line through points 1 to 3 and a B line starting at point 3.
                rectOptions.zIndex(100f);
                rectOptions.geodesic(true);
                polyLines.add(map.addPolyline(rectOptions));

                rectOptions = new PolylineOptions();
                rectOptions.width(LineThickness);
                rectOptions.color(ContextCompat.getColor(getContext(), color));
                rectOptions.add(point.getGpsPoint());
            }
        }

        // The graph gets its points here even when it is hidden below.
        rl.setPoints(points);

        // With every kept elevation zero, or no kept points, the graph is hidden instead of
        // showing a flat line.
        if (hasGraphData) {
            graphs.setVisibility(View.VISIBLE);
            graphs.addLine(rl);

            graphs.resetLimits();
        } else
            graphs.setVisibility(View.GONE);

        // The loop only adds a polyline when the color changes, so the last open one is added here
        // with the final color and the same z-index.
        rectOptions.color(ContextCompat.getColor(getContext(), color));
        rectOptions.zIndex(100f);
        polyLines.add(map.addPolyline(rectOptions));

        //set bounds
        if (hasBounds)
            bounds = boundsBuilder.build();

        // A click snaps the position marker to the nearest geo point within 500 metres, the unit
        // of Location.distanceTo; a click farther from every point moves nothing.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                double distance = 500;
                JSON_segment_point closest = new JSON_segment_point();
                Location clickedLocation = new Location("");
                clickedLocation.setLatitude(latLng.latitude);
                clickedLocation.setLongitude(latLng.longitude);

                // Scans every geo point of the segment, including ones left out of the graph.
                for (JSON_segment_point p : mItem.getGeoPoints()) {
                    if (p.getLatitude() == 0 || p.getLongitude() == 0) {
                        //ignore empty points
                        continue;
                    }

                    Location curr = new Location("");
                    curr.setLatitude(p.getLatitude());
                    curr.setLongitude(p.getLongitude());
                    double dist = clickedLocation.distanceTo(curr);

                    // Strict less-than keeps the first of two equally near points.
                    if (dist < distance) {
                        distance = dist;
                        closest = p;
                    }
                }

                // The first click adds the single position marker; later clicks move it.
                if (mItem.getGeoPoints().contains(closest)) {
                    if (currentPosition == null)
                        currentPosition = map.addMarker(new MarkerOptions().position(closest.getGpsPoint()));
                    else
                        currentPosition.setPosition(closest.getGpsPoint());

                    // A point that is on the map but not plotted has index -1, which leaves the
                    // graph selection unchanged.
                    int graphIndex = graphGeoPoints.indexOf(closest);
                    if (graphs != null && graphIndex >= 0)
                        graphs.setSelectedIndex(graphIndex);
                }
            }
        });

        // Works the other way round: a clicked graph point moves the same currentPosition marker
        // the map click uses, so one position marker serves both.
        if (graphs != null) {
            graphs.setOnPointClickedListener(new LineGraph.OnPointClickedListener() {
                @Override
                public void onClick(int indexOfGraph, int indexOfGraphPoint) {
                    // The chart index is used as an index into the geo points that went into the chart.
                    JSON_segment_point dbPoint = graphGeoPoints.get(indexOfGraphPoint);

                    // A point at zero latitude or longitude leaves the marker where it was.
                    if (dbPoint.getGpsPoint().latitude == 0d || dbPoint.getGpsPoint().longitude == 0d) {
                        //ignore point
                        return;
                    }

                    if (currentPosition == null)
                        currentPosition = map.addMarker(new MarkerOptions().position(dbPoint.getGpsPoint()));
                    else
                        currentPosition.setPosition(dbPoint.getGpsPoint());
                }
            });

            // Runs after the listener is set, whether or not the graph was shown above.
            graphs.resetLimits();
        }
    }
}
