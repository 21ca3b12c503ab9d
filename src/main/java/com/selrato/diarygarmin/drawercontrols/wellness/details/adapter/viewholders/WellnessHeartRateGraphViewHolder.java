/*
 * Binds one day's heart rate summary to a line-graph card. The min and max rates go into two text
 * views, and each timed sample becomes one point on a fresh line in the lineGraph inherited from
 * BaseGraphViewHolder. A point uses the sample time in milliseconds as x and the beats per minute
 * as y, with hh:mm and bpm strings as its labels. Old lines are cleared before the new one is
 * added and the limits are reset afterwards, so the graph's range fits only the current day.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseGraphViewHolder;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.DateTimeXAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.Line;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessDetailListAdapter;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_hearRate_summary;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_heartRateValue;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WellnessHeartRateGraphViewHolder extends BaseGraphViewHolder<WellnessDetailListAdapter.ViewType> {
    private final TextView minHeartRate;
    private final TextView maxHeartRate;

    /**
     * Pads hours and minutes to two digits, so nine past five in the morning shows as "09:05".
     */
    private final DecimalFormat hourFormat = new DecimalFormat("00");

    public WellnessHeartRateGraphViewHolder(View itemView) {
        super(itemView, WellnessDetailListAdapter.ViewType.heartRate);

        minHeartRate = itemView.findViewById(R.id.min_heart_rate);
        maxHeartRate = itemView.findViewById(R.id.max_heart_rate);
    }

    public void SetValues(JSON_daily_hearRate_summary item, Context context) {
        minHeartRate.setText(UnitConverter.formatConvertValue(UnitType.bpm, item.getMinHeartRate()));
        maxHeartRate.setText(UnitConverter.formatConvertValue(UnitType.bpm, item.getMaxHeartRate()));

        lineGraph.getLines().clear();

        Line hearRateLine = new Line();
        hearRateLine.setXAxis(new DateTimeXAxis());
        hearRateLine.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
        hearRateLine.getXAxis().setName(context.getResources().getString(R.string.time));
        // The y-axis name comes from the converter for the directHeartRate key, passing the
        // tracker field from the base class.
        hearRateLine.getYAxis().setName(UnitConverter.getUnitSymbolFromMeasurementKey(tracker, ActivityPointMetricKey.directHeartRate));

        ArrayList<LinePoint> linePoints = new ArrayList<>();
        // Add diary line.
        for (JSON_daily_heartRateValue value : item.getValues()) {
            // Samples missing either the rate or the timestamp are skipped rather than plotted, so
            // they produce no point at all.
            if (value.getHeartRate() != null && value.getTimestamp() != null) {
                Date date = DateConverter.getDate(value.getTimestamp().longValue());
                // The hh:mm label is taken in the device's default time zone through
                // Calendar.getInstance, while x keeps the raw instant.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                LinePoint point = new LinePoint();
                point.setX(date.getTime());
                point.setY((float) value.getHeartRate());
                point.setxDescription(hourFormat.format(cal.get(Calendar.HOUR_OF_DAY)) + ":" + hourFormat.format(cal.get(Calendar.MINUTE)));
                point.setyDescription(UnitConverter.formatConvertValue(UnitType.bpm, value.getHeartRate()));

                linePoints.add(point);
            }
        }

        hearRateLine.setPoints(linePoints);

        lineGraph.addLine(hearRateLine);
        lineGraph.resetLimits();
    }
}
