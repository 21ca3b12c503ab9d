/*
 * Draws one line chart in the activity detail list for a chosen metric, such as heart rate, speed,
 * pace, cadence, elevation or a swim value. SetValues clears the graph and asks GraphHelper for a
 * line suited to the view type. It then turns each GPS point into an x/y point with display texts,
 * skipping points that lack either coordinate. After the line is added, the limits are recomputed,
 * pace charts get an inverted y axis, and the title is set from the view type.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseGraphViewHolder;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.BaseLine;
import com.selrato.diarygarmin.drawercontrols.activity.GraphHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;

import java.util.ArrayList;

public class ActivityGraphViewHolder extends BaseGraphViewHolder {

    /**
     * This copy of the view type is used for every title choice and every GraphHelper call in this
     * class.
     */
    private ViewType internalViewType;

    public ActivityGraphViewHolder(View v, ViewType viewType) {
        super(v, viewType);
        this.internalViewType = viewType;
    }

    /**
     * View types without a case here, such as general, leave the title unchanged.
     */
    private void setTitle() {
        switch (internalViewType) {
            case vertical_oscillation:
                title.setText(R.string.vertical_oscillation);
                break;
            case ground_contact_time:
                title.setText(R.string.ground_contact_time);
                break;
            case swim_speed:
            case speed:
                title.setText(R.string.speed);
                break;
            case speed_pace:
            case swim_speed_pace:
                title.setText(R.string.pace);
                break;
            case swim_swolf:
                title.setText(R.string.swolf);
                break;
            case swim_stroke:
                title.setText(R.string.swim_stroke);
                break;
            case swim_efficiency:
                title.setText(R.string.efficiency);
                break;
            case temperature:
                title.setText(R.string.temperature);
                break;
            case elevation:
                title.setText(R.string.altitude);
                break;
            case heart_rate_zone:
                title.setText(R.string.heart_rate_zone);
                break;
            case heart_rate_percent:
                title.setText(R.string.heart_rate_percent_max);
                break;
            case heart_rate:
                title.setText(R.string.heart_rate);
                break;
            case distance:
            case swim_distance:
                title.setText(R.string.distance);
                break;
            case bike_cadence:
                title.setText(R.string.bike_cadence);
                break;
            case run_cadence:
                title.setText(R.string.run_cadence);
                break;
            case double_cadence:
                title.setText(R.string.double_cadence);
                break;
            case time:
            case swim_time:
                // The time and swim_time titles follow the app-wide time unit. A unit other than
                // time or moving leaves the title unchanged.
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time:
                        title.setText(R.string.time);
                        break;
                    case moving:
                        title.setText(R.string.moving);
                        break;
                }
                break;
            case power:
                title.setText(R.string.power);
                break;
        }
    }

    public void SetValues(Activity activity, ActivityDetailActivity parent) {
        // Lines from an earlier bind are removed first, so rebinding a recycled holder does not
        // draw a second line on top of the old one.
        lineGraph.getLines().clear();

        boolean fromOtherUser = parent.isFromOtherUser();

        // Both checks run once per bind rather than once per point. They are passed to each
        // x-value call, so every point is placed by the same rule.
        boolean hasValidDistance = GraphHelper.hasSomeValidDistance(activity);
        boolean hasValidTime = GraphHelper.hasSomeValidMovingDuration(activity);

        BaseLine line = GraphHelper.createLine(activity, internalViewType, parent, fromOtherUser, false, activity.getActivityTypeDTO().getActivityType(), tracker, hasValidDistance);

        ArrayList<LinePoint> set = new ArrayList<>();

        for (GPSPoint gpsPoint : activity.getGpsValues().getPoints()) {
            Double xValue = GraphHelper.getXValue(activity, gpsPoint, internalViewType, hasValidTime, hasValidDistance);

            Double yValue = GraphHelper.getYValue(activity, gpsPoint, internalViewType);
            // A point is dropped when GraphHelper returns no value for either axis. For example,
            // of 100 GPS points where 10 lack the metric, 90 are plotted.
            if (xValue == null || yValue == null) {
                continue;
            }
            LinePoint point = new LinePoint();
            point.setX(xValue);
            point.setY(yValue);
            point.setxDescription(GraphHelper.getXValueString(activity, gpsPoint, internalViewType, hasValidTime, hasValidDistance));
            point.setyDescription(GraphHelper.getYValueString(activity, gpsPoint, internalViewType));
            set.add(point);
        }
        line.setPoints(set);


        lineGraph.addLine(line);
        // Limits are reset only after the line is added, so they are computed from the new points.
        // The pace inversion below comes after this reset.
        lineGraph.resetLimits();

        // Pace graphs show the y-axis inverted, so faster values are higher
        switch (internalViewType) {
            case speed_pace:
            case swim_speed_pace:
                // The maximum is passed first and zero second. With a maximum of 8, the axis runs
                // from 8 down to 0.
                float max = line.getYAxis().getMax();
                line.getYAxis().setRange(max, 0);
                break;
        }

        // The title is set last and depends only on the view type and the time-unit setting, not
        // on the activity's data.
        setTitle();
    }
}
