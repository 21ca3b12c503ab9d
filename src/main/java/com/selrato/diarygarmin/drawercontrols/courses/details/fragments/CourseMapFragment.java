/*
 * Draws the host's current course on the map as a start marker and a polyline. The polyline is
 * split into segments whose colors follow the elevation, scaled between the course's lowest and
 * highest points. It also builds an elevation-over-distance graph and links it to the map.
 * Clicking the map selects the nearest graph point, and clicking the graph moves a single shared
 * marker. graphCoursePoints keeps the course point behind each graph index, so both directions can
 * be translated.
 */
package com.selrato.diarygarmin.drawercontrols.courses.details.fragments;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseMapFragment;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.RangeLine;
import com.selrato.diarygarmin.drawercontrols.activity.GraphHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.courses.details.CourseDetailActivity;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_coursePoint;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;
import com.selrato.diarygarmin.zoneDefinitions.MinMaxConverter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class CourseMapFragment extends BaseMapFragment {

    @Override
    protected void createMarkers(Activity activity) {

        // If the activity is null the cast gives null, so the check below still works. An activity
        // of any other type would throw here.
        final CourseDetailActivity courseActivity = (CourseDetailActivity) activity;
        if (courseActivity == null) {
            return;
        }

        final JSON_course mItem = courseActivity.getCurrentCourse();
        if (mItem == null) {
            return;
        }

        // The start marker is added only when the course has a start point. It does not depend on
        // the geo points.
        if (mItem.getStartPoint() != null) {
            markers.add(
                    map.addMarker(new MarkerOptions()
                            .position(new LatLng(mItem.getStartPoint().getLatitude(), mItem.getStartPoint().getLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.start))));
        }

        if (mItem.getGeoPoints() != null && mItem.getGeoPoints().size() > 0) {

            // Find min and max elevation
            double minElevation = 9999999.0;
            // Points with a null elevation are skipped. If every elevation is null, the converter
            // gets these starting values unchanged.
            double maxElevation = -9999999.0;
            for (JSON_coursePoint coursePoint : mItem.getGeoPoints()) {
                if (coursePoint.getElevation() == null) {
                    continue;
                }
                if (coursePoint.getElevation() > maxElevation) {
                    maxElevation = coursePoint.getElevation();
                }
                if (coursePoint.getElevation() < minElevation) {
                    minElevation = coursePoint.getElevation();
                }
            }
            // The converter maps an elevation inside [min, max] to a color resource, and that
            // color drives the polyline segments below.
            MinMaxConverter converter = new MinMaxConverter(minElevation, maxElevation);

            RangeLine lineElevation = new RangeLine();
            lineElevation.setColor(ContextCompat.getColor(getContext(), R.color.graph_line_elevation_color));
            lineElevation.getYAxis().setName(GraphHelper.getYAxisDescription(null, ViewType.elevation, courseActivity, tracker));

            PolylineOptions options = new PolylineOptions();
            // The width is 4 density-independent pixels turned into pixels, so a density of 2.0
            // gives 8 px.
            options.width(4 * courseActivity.getResources().getDisplayMetrics().density);
            options.color(ContextCompat.getColor(getContext(), R.color.apptheme_color));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();


            //prepare graph
            int color = R.color.graph_line_elevation_color;
            // This starts as the elevation line color and changes only for points that reach the
            // graph. A point without elevation keeps the previous point's color.
            boolean showGraph = false;
            ArrayList<LinePoint> graphPointsElevation = new ArrayList<>();
            // Course point behind each graph point, in graph order.
            final ArrayList<JSON_coursePoint> graphCoursePoints = new ArrayList<>();

            boolean isFirst = true;
            // Every point, with or without elevation, widens the bounds and extends the current
            // polyline.
            for (JSON_coursePoint coursePoint : mItem.getGeoPoints()) {
                LatLng latLng = new LatLng(coursePoint.getLatitude(), coursePoint.getLongitude());
                builder.include(latLng);
                options.add(latLng);

                Location pointLocation = new Location("");
                pointLocation.setLongitude(coursePoint.getLongitude());
                pointLocation.setLatitude(coursePoint.getLatitude());

                // The point's distance in meters is converted to the display unit and becomes the
                // graph's x value.
                Double doubleValue = UnitConverter.convertDistance(UnitType.meter, coursePoint.getDistance());

                String distanceString = UnitConverter.formatConvertDistanceValue(coursePoint.getDistance());

                String x_Axis_desc = GraphHelper.getXAxisDescription(null, ViewType.distance, courseActivity);
                lineElevation.getXAxis().setName(x_Axis_desc);

                // A point enters the graph only if both its elevation and its converted distance
                // are present. graphCoursePoints is appended in the same step, so graph index i
                // always refers to graphCoursePoints.get(i).
                if (coursePoint.getElevation() != null && doubleValue != null) {
                    //add elevation graph point
                    LinePoint elevationPoint = new LinePoint();
                    elevationPoint.setX(doubleValue);
                    elevationPoint.setxDescription(distanceString);
                    elevationPoint.setY(coursePoint.getElevation());
                    elevationPoint.setyDescription(UnitConverter.formatConvertElevationValue(coursePoint.getElevation()));
                    graphPointsElevation.add(elevationPoint);
                    graphCoursePoints.add(coursePoint);

                    //show the graph only if there is a non-zero elevation
                    if (coursePoint.getElevation() != null && coursePoint.getElevation() != 0) {
                        // If every elevation is zero, showGraph stays false and the graph is
                        // hidden.
                        showGraph = true;
                    }
                    //update color to actual color
                    color = converter.getColor(coursePoint.getElevation());
                }

                //prepare map
                if (isFirst) {
                    //no need to add new line
                    isFirst = false;
                    //set color of polyline
                    options.color(ContextCompat.getColor(getContext(), color));
                } else if (ContextCompat.getColor(getContext(), color) != options.getColor()) {
                    //add polyLine
                    options.zIndex(100);
                    // By now the current point has already been added to the finished segment, and
                    // it also starts the new one, so neighboring segments touch. For example, with
                    // colors red, red, blue for A, B, C, the red line holds A, B, C and the blue
                    // line starts at C.
                    options.geodesic(true);
                    polyLines.add(map.addPolyline(options));

                    // create new polyline
                    options = new PolylineOptions();
                    // A new segment gets the same width and its own color. Its z-index is set only
                    // when it is flushed.
                    options.width(4 * courseActivity.getResources().getDisplayMetrics().density);
                    options.color(ContextCompat.getColor(getContext(), color));

                    //add latlng to new PolyLine
                    options.add(latLng);
                }
            }

            lineElevation.setPoints(graphPointsElevation);



            // The line is added only when there is a non-zero elevation. Otherwise the graph view
            // is hidden, and no line is added.
            if (showGraph) {
                //set data
                graphs.setVisibility(View.VISIBLE);
                graphs.addLine(lineElevation);
                graphs.resetLimits();
            } else {
                graphs.setVisibility(View.GONE);
            }


            // add polyline
            options.color(ContextCompat.getColor(getContext(), color));
            // This adds the segment that is still open, meaning the only segment if the color
            // never changed. Its color is set from the last graphable point.
            options.zIndex(100);
            polyLines.add(map.addPolyline(options));

            // center map to all elements
            bounds = builder.build();

            //show position of marker
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                // Only points within 500 meters of the click can be chosen. nearestPoint starts as
                // a new empty object, and the contains check below tells whether a course point
                // replaced it.
                @Override
                public void onMapClick(LatLng latLng) {

                    //get nearest point
                    double distance = 500;
                    JSON_coursePoint nearestPoint = new JSON_coursePoint();

                    Location clickedLocation = new Location("");
                    clickedLocation.setLatitude(latLng.latitude);
                    clickedLocation.setLongitude(latLng.longitude);

                    for (JSON_coursePoint point : mItem.getGeoPoints()) {
                        // Points with latitude or longitude equal to 0 are left out of the search.
                        if (point.getLatitude() == 0 || point.getLongitude() == 0) {
                            continue;
                        }
                        Location pointLocation = new Location("");
                        pointLocation.setLatitude(point.getLatitude());
                        pointLocation.setLongitude(point.getLongitude());

                        // distanceTo returns meters. Because the test is strict, the first of two
                        // equally distant points wins.
                        double results = clickedLocation.distanceTo(pointLocation);
                        if (results < distance) {
                            distance = results;
                            nearestPoint = point;
                        }
                    }
                    //update map if point is nearest point
                    if (mItem.getGeoPoints().contains(nearestPoint)) {
                        LatLng nearestLatLng = new LatLng(nearestPoint.getLatitude(), nearestPoint.getLongitude());

                        // A single position marker is created on the first click and then moved.
                        // The graph listener below shares it.
                        if (currentPosition == null) {
                            currentPosition = map.addMarker(new MarkerOptions().position(nearestLatLng));
                        } else {
                            currentPosition.setPosition(nearestLatLng);
                        }

                        if (graphs != null) {
                            // A point with no graph entry, because its elevation or distance was
                            // missing, gives -1 and leaves the graph selection unchanged.
                            int graphIndex = graphCoursePoints.indexOf(nearestPoint);
                            if (graphIndex >= 0) {
                                graphs.setSelectedIndex(graphIndex);
                            }
                        }
                    }
                }
            });

            if (graphs != null) {
                graphs.setOnPointClickedListener(new LineGraph.OnPointClickedListener() {
                    @Override
                    public void onClick(int lineIndex, int pointIndex) {

                        // pointIndex is mapped to its course point through the graph order.
                        JSON_coursePoint coursePoint = graphCoursePoints.get(pointIndex);
                        // Points with a zero latitude or longitude do not move the marker.
                        if (coursePoint.getLatitude() == 0 || coursePoint.getLongitude() == 0) {
                            return;
                        }

                        LatLng point = new LatLng(coursePoint.getLatitude(), coursePoint.getLongitude());

                        if (currentPosition == null) {
                            currentPosition = map.addMarker(new MarkerOptions().position(point));
                        } else {
                            currentPosition.setPosition(point);
                        }
                    }
                });

                // The limits are reset again after the listener is attached, even when the graph
                // is hidden.
                graphs.resetLimits();
            }
        }
    }
}
