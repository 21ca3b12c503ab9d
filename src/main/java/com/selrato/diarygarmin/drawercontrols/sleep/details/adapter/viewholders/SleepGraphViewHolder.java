/*
 * Draws one sleep line graph per row, either the sleep level series or the movement series,
 * depending on the view type passed to the constructor. SetValues rebuilds the graph from scratch:
 * it clears the existing lines and builds a line with colored bands for levels or a plain range
 * line for movement. Each sleep point that has an activity level becomes a time-stamped LinePoint
 * with axis labels, and the finished line is added back. For levels, each interval is also filled
 * with one point per minute, so the band colors cover the whole span rather than just its start.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.viewholders;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseGraphViewHolder;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.DateTimeXAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.BaseLine;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.ColorRangeDefinition;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.MultiColorLine;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.RangeLine;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.SleepOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep_point;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepGraphViewHolder extends BaseGraphViewHolder<SleepOverviewListAdapter.ViewType>
{
    private final DecimalFormat hourFormat;
    private final DecimalFormat df;

    public SleepGraphViewHolder(View view, SleepOverviewListAdapter.ViewType type)
    {
        super(view, type);

        hourFormat = new DecimalFormat("00");
        df = new DecimalFormat("0.0");

        // Only the movement and level types set a title here; any other type leaves the title view
        // unchanged.
        switch (type)
        {
            case movement:
                title.setText(R.string.sleep_movement);
                break;
            case level:
                title.setText(R.string.sleep_level);
                break;
        }
    }

    public void SetValues(List<JSON_daily_sleep_point> values, Context context)
    {
        // Clearing first keeps a rebound holder from drawing the previous record's line under the
        // new one.
        lineGraph.getLines().clear();
        BaseLine line;
        if(getViewType() == SleepOverviewListAdapter.ViewType.level)
        {
            List<ColorRangeDefinition> rangeList = new ArrayList<ColorRangeDefinition>();
            // The bands are centered on the integer levels 0, 1 and 2, so a Y value of 1 falls in
            // the light sleep band between 0.5 and 1.5.
            rangeList.add(new ColorRangeDefinition(0, 0.5, ContextCompat.getColor(context, R.color.sleep_level_deep_sleep)));
            rangeList.add(new ColorRangeDefinition(0.5, 1.5, ContextCompat.getColor(context, R.color.sleep_level_light_sleep)));
            rangeList.add(new ColorRangeDefinition(1.5, 2.5, ContextCompat.getColor(context, R.color.sleep_level_awake)));

            MultiColorLine mLine = new MultiColorLine(rangeList);
            mLine.setColor(ContextCompat.getColor(context, R.color.graph_line_sleep_color));
            line = mLine;
        }
        else
        {
            RangeLine rLine = new RangeLine();
            rLine.setColor(ContextCompat.getColor(context, R.color.graph_line_sleep_color));
            line = rLine;
        }

        line.setXAxis(new DateTimeXAxis());
        line.getXAxis().setName(context.getResources().getString(R.string.time));

        Date date;
        ArrayList<LinePoint> points = new ArrayList<>();

        for (JSON_daily_sleep_point value : values)
        {
            // A point without a level adds nothing to the graph, not even the per-minute fill of
            // the level view.
            if(value.getActivityLevel() == null)
            {
                continue;
            }

            // The start is parsed with a millisecond-precision pattern; the default-zone Calendar
            // below supplies the hour and minute for the HH:mm X label.
            date = DateConverter.getDateLocal(value.getStartGMT(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            LinePoint point = new LinePoint();
            point.setX(date.getTime());
            point.setY(value.getActivityLevel());
            point.setxDescription(hourFormat.format(c.get(Calendar.HOUR_OF_DAY)) + ":" + hourFormat.format(c.get(Calendar.MINUTE)));
            if(getViewType() == SleepOverviewListAdapter.ViewType.level)
            {
                // Levels 0, 1 and 2 get the deep, light and awake labels; any other value gets an
                // empty label but is still plotted.
                if(value.getActivityLevel() == 0)
                {
                    point.setyDescription(context.getString(R.string.sleep_level_deep_sleep));
                }
                else if(value.getActivityLevel() == 1)
                {
                    point.setyDescription(context.getString(R.string.sleep_level_light_sleep));
                }
                else if(value.getActivityLevel() == 2)
                {
                    point.setyDescription(context.getString(R.string.sleep_level_awake));
                }
                else
                {
                    point.setyDescription("");
                }
            }
            else
            {
                // Movement points show the raw level with one decimal place, e.g. 0.37 is shown as
                // 0.4.
                point.setyDescription(String.format("%s", df.format(value.getActivityLevel())));
            }
            points.add(point);

            if(getViewType() == SleepOverviewListAdapter.ViewType.level)
            {
                // Repeat the level once per minute until the end of the interval
                Date dateEnd = DateConverter.getDateLocal(value.getEndGMT(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
                Calendar cEnd = Calendar.getInstance();
                // The walk starts at the interval start, not a minute later, and steps while at or
                // before the end; e.g. 23:00 to 23:03 adds points at 23:00, 23:01, 23:02 and
                // 23:03.
                cEnd.setTime(date);
                while(cEnd.getTimeInMillis()<=dateEnd.getTime())
                {
                    LinePoint pointEnd = new LinePoint();
                    pointEnd.setX(cEnd.getTimeInMillis());
                    pointEnd.setY(value.getActivityLevel());
                    pointEnd.setxDescription(hourFormat.format(cEnd.get(Calendar.HOUR_OF_DAY)) + ":" + hourFormat.format(cEnd.get(Calendar.MINUTE)));
                    if(value.getActivityLevel() == 0)
                    {
                        pointEnd.setyDescription(context.getString(R.string.sleep_level_deep_sleep));
                    }
                    else if(value.getActivityLevel() == 1)
                    {
                        pointEnd.setyDescription(context.getString(R.string.sleep_level_light_sleep));
                    }
                    else if(value.getActivityLevel() == 2)
                    {
                        pointEnd.setyDescription(context.getString(R.string.sleep_level_awake));
                    }
                    else
                    {
                        pointEnd.setyDescription("");
                    }
                    points.add(pointEnd);

                    cEnd.add(Calendar.MINUTE, 1);
                }
            }
        }
        // Points from every interval go into one list in input order, so the X order on the line
        // follows the order of values.
        line.setPoints(points);

        lineGraph.addLine(line);
        lineGraph.resetLimits();
    }
}
