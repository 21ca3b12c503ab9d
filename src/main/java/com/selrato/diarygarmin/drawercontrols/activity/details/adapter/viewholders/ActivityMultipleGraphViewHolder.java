/*
 * Plots two measures of one activity on a shared LineGraph. The constructor keeps the two view
 * types, the context and the application's tracker helper; the holder itself registers as
 * ViewType.graphs. SetValues clears the graph and has GraphHelper build a line for each type,
 * giving the two lines different colors. It fills each line from the activity's GPS points and
 * puts both on the first line's X axis. It then adds both lines, resets limits and turns the Y
 * range around for pace types.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.BaseLine;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.Line;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.RangeLine;
import com.selrato.diarygarmin.drawercontrols.activity.GraphHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;

import java.util.ArrayList;

public class ActivityMultipleGraphViewHolder extends ActivityBaseViewHolder {

    // graph
    private final LineGraph lineGraph;

    private ViewType internalViewTypeFirst;
    private ViewType internalViewTypeSecond;

    private final Context context;
    private final TrackerHelper tracker;

    public ActivityMultipleGraphViewHolder(View view, Context context, ViewType viewTypeFirst, ViewType viewTypeSecond) {
        super(view, ViewType.graphs);

        this.context = context;
        this.internalViewTypeFirst = viewTypeFirst;
        this.internalViewTypeSecond = viewTypeSecond;

        //graph
        lineGraph = view.findViewById(R.id.lineGraph);

        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity activityDetailActivity) {
        // Clearing first keeps a rebound holder from stacking lines from an earlier activity.
        lineGraph.getLines().clear();

        // Computed once and passed to every GraphHelper call so both series decide their X values
        // the same way.
        boolean isDistanceValid = GraphHelper.hasSomeValidDistance(activity);
        boolean isMovingDurationValide = GraphHelper.hasSomeValidMovingDuration(activity);

        BaseLine lineFirst = GraphHelper.createLine(activity, internalViewTypeFirst, context, true, true, activity.getActivityTypeDTO().getActivityType(), tracker,  isDistanceValid);
        BaseLine lineSecond = GraphHelper.createLine(activity, internalViewTypeSecond, context, true, true, activity.getActivityTypeDTO().getActivityType(), tracker,  isDistanceValid);

        // If either line cannot be built, nothing is added and the graph stays empty after the
        // clear above.
        if(lineFirst != null && lineSecond != null) {
            //set the line colors
            if(lineFirst instanceof Line) {
                ((Line)lineFirst).setColor(ContextCompat.getColor(context, R.color.graph_line_color));
            } else if(lineFirst instanceof RangeLine) {
                ((RangeLine)lineFirst).setColor(ContextCompat.getColor(context, R.color.graph_line_color));
            }

            // Only Line and RangeLine get a color; any other BaseLine subtype keeps the color it
            // has. The second series uses a separate color so the two can be told apart.
            if(lineSecond instanceof Line) {
                ((Line)lineSecond).setColor(ContextCompat.getColor(context, R.color.graph_line_second_color));
            } else if(lineSecond instanceof RangeLine) {
                ((RangeLine)lineSecond).setColor(ContextCompat.getColor(context, R.color.graph_line_second_color));
            }

            // A GPS point whose X or Y is null for one type is skipped for that series only, so
            // the two point lists can differ in length.
            ArrayList<LinePoint> pointsFirst = new ArrayList<>();
            ArrayList<LinePoint> pointsSecond = new ArrayList<>();

            for (GPSPoint point : activity.getGpsValues().getPoints()) {
                //handle first point types
                Double xValueFirst = GraphHelper.getXValue(activity, point, internalViewTypeFirst, isMovingDurationValide, isDistanceValid);

                Double yValueFirst = GraphHelper.getYValue(activity, point, internalViewTypeFirst);

                if (xValueFirst != null && yValueFirst != null) {
                    LinePoint itemFirst = new LinePoint();
                    itemFirst.setX(xValueFirst);
                    itemFirst.setY(yValueFirst);

                    itemFirst.setxDescription(GraphHelper.getXValueString(activity, point, internalViewTypeFirst, isMovingDurationValide, isDistanceValid));
                    itemFirst.setyDescription(GraphHelper.getYValueString(activity, point, internalViewTypeFirst));
                    pointsFirst.add(itemFirst);
                }

                //handle second point types
                Double xValueSecond = GraphHelper.getXValue(activity, point, internalViewTypeSecond, isMovingDurationValide, isDistanceValid);

                Double yValueSecond = GraphHelper.getYValue(activity, point, internalViewTypeSecond);

                if (xValueSecond != null && yValueSecond != null) {
                    LinePoint itemSecond = new LinePoint();
                    itemSecond.setX(xValueSecond);
                    itemSecond.setY(yValueSecond);

                    itemSecond.setxDescription(GraphHelper.getXValueString(activity, point, internalViewTypeSecond, isMovingDurationValide, isDistanceValid));
                    itemSecond.setyDescription(GraphHelper.getYValueString(activity, point, internalViewTypeSecond));
                    pointsSecond.add(itemSecond);
                }
            }

            lineFirst.setPoints(pointsFirst);
            lineSecond.setPoints(pointsSecond);

            // The second line takes the first line's X axis in place of its own, so both series
            // share one horizontal scale; this happens before the lines are added and limits
            // reset.
            lineSecond.setXAxis(lineFirst.getXAxis());

            lineGraph.addLine(lineFirst);
            lineGraph.addLine(lineSecond);

            // The pace handling below runs after this reset and replaces the Y range of any pace
            // line.
            lineGraph.resetLimits();

            //handle max min set in graph
            switch (internalViewTypeFirst) {
                case speed_pace:
                case swim_speed_pace:
                    //switch the min, max
                    float max = lineFirst.getYAxis().getMax();
                    lineFirst.getYAxis().setRange(max, 0);
                    break;
            }

            //handle max min set in graph
            switch (internalViewTypeSecond) {
                case speed_pace:
                case swim_speed_pace:
                    //switch the min, max
                    float max = lineSecond.getYAxis().getMax();
                    lineSecond.getYAxis().setRange(max, 0);
                    break;
            }
        }
    }
}
