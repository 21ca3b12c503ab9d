/*
 * Draws the steps for one part of the day as a range line. The view type picks the card title and
 * a six-hour window, and only intervals whose start hour falls in that window are plotted. Each
 * interval adds two points, at its start and its end, both at the interval's step count, so the
 * line holds a flat level across each interval. Lines are cleared at the start of SetValues and
 * limits reset at the end, so the graph fits only the points of the current call.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseGraphViewHolder;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.DateTimeXAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.RangeLine;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessStepsListAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary_point;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This is the viewholder for the steps line graph.
 */
public class WellnessStepsGraphViewHolder extends BaseGraphViewHolder<WellnessStepsListAdapter.ViewType> {


    /**
     * Gives the grouped whole number for the point labels, so 1234 steps becomes "1,234 s".
     */
    private final DecimalFormat fullFormat = new DecimalFormat("#,##0");

    private final DecimalFormat hourFormat = new DecimalFormat("00");

    /**
     * A view type other than the four day parts gets an empty title. The same type later decides
     * which points SetValues keeps.
     */
    public WellnessStepsGraphViewHolder(View itemView, WellnessStepsListAdapter.ViewType viewType) {
        super(itemView, viewType);

        switch (viewType) {
            case earlyMorning:
                title.setText(R.string.early_morning);
                break;
            case morning:
                title.setText(R.string.morning);
                break;
            case afternoon:
                title.setText(R.string.afternoon);
                break;
            case evening:
                title.setText(R.string.evening);
                break;
            default:
                title.setText("");
                break;
        }
    }

    public void SetValues(List<JSON_daily_summary_point> points, Context context) {
        lineGraph.getLines().clear();

        // Create the step line.
        RangeLine stepLine = new RangeLine();

        stepLine.setXAxis(new DateTimeXAxis());
        stepLine.setColor(ContextCompat.getColor(context, R.color.graph_line_sleep_color));
        stepLine.getXAxis().setName(context.getResources().getString(R.string.time));
        stepLine.getYAxis().setName(context.getResources().getString(R.string.steps));

        ArrayList<LinePoint> linePoints = new ArrayList<>();

        for (JSON_daily_summary_point point : points) {
            // Both ends of an interval are parsed with the same pattern, which includes
            // milliseconds.
            Date start = DateConverter.getDateLocal(point.getStartGMT(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
            Date end = DateConverter.getDateLocal(point.getEndGMT(), "yyyy-MM-dd'T'HH:mm:ss.SSS");

            Calendar startCal = Calendar.getInstance();
            startCal.setTime(start);

            // Buckets by start hour only: earlyMorning keeps hours 0 to 5, morning 6 to 11,
            // afternoon 12 to 17 and evening 18 to 23, and any other type keeps all points. An
            // interval from 11:45 to 12:00 starts in hour 11, so it lands on the morning card.
            switch (viewType) {
                case earlyMorning:
                    if (startCal.get(Calendar.HOUR_OF_DAY) >= 6)
                        continue;
                    break;
                case morning:
                    if (startCal.get(Calendar.HOUR_OF_DAY) < 6 || startCal.get(Calendar.HOUR_OF_DAY) >= 12)
                        continue;
                    break;
                case afternoon:
                    if (startCal.get(Calendar.HOUR_OF_DAY) < 12 || startCal.get(Calendar.HOUR_OF_DAY) >= 18)
                        continue;
                    break;
                case evening:
                    if (startCal.get(Calendar.HOUR_OF_DAY) < 18)
                        continue;
                    break;
                default:
                    break;
            }


            // The end calendar is built only for points that passed the filter, because it is
            // needed only for the end label.
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(end);

            // Example: 420 steps from 08:15 to 08:30 gives the points (08:15, 420) and (08:30,
            // 420), both labelled "420 s".
            LinePoint linePointStart = new LinePoint();
            linePointStart.setX(start.getTime());
            linePointStart.setY((float) point.getSteps());
            linePointStart.setxDescription(hourFormat.format(startCal.get(Calendar.HOUR_OF_DAY)) + ":" + hourFormat.format(startCal.get(Calendar.MINUTE)));
            linePointStart.setyDescription(fullFormat.format(point.getSteps()) + " s");

            LinePoint linePointEnd = new LinePoint();
            linePointEnd.setX(end.getTime());
            linePointEnd.setY((float) point.getSteps());
            linePointEnd.setxDescription(hourFormat.format(endCal.get(Calendar.HOUR_OF_DAY)) + ":" + hourFormat.format(endCal.get(Calendar.MINUTE)));
            linePointEnd.setyDescription(fullFormat.format(point.getSteps()) + " s");

            linePoints.add(linePointStart);
            linePoints.add(linePointEnd);
        }

        // The points stay in input order, a start followed by its end, so the line draws each
        // interval's level in turn.
        stepLine.setPoints(linePoints);

        lineGraph.addLine(stepLine);
        lineGraph.resetLimits();
    }
}
