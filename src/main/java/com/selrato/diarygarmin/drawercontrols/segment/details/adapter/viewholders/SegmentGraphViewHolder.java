/*
 * Draws a segment's altitude profile in one graph card of the overview list. The constructor fixes
 * the card title. SetValues rebuilds the graph on each call: it clears the old lines, builds a
 * single RangeLine of elevation against distance in display units, adds it and resets the graph
 * limits to the new points.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details.adapter.viewholders;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseGraphViewHolder;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.RangeLine;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.SegmentOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_point;
import com.selrato.diarygarmin.helper.UnitConverter;

import java.util.ArrayList;
import java.util.List;

public class SegmentGraphViewHolder extends BaseGraphViewHolder<SegmentOverviewListAdapter.ViewType> {
    public SegmentGraphViewHolder(final View view) {
        super(view, SegmentOverviewListAdapter.ViewType.graph);

        title.setText(R.string.altitude);
    }

    /**
     * Axis names take their units from UnitConverter at bind time, so they follow the unit setting
     * current when the row is bound.
     */
    public void SetValues(List<JSON_segment_point> pointList, Context context) {
        // The holder is reused between binds; without this clear each bind would stack another
        // elevation line on the previous ones.
        lineGraph.getLines().clear();

        RangeLine rl = new RangeLine();
        rl.setColor(ContextCompat.getColor(context, R.color.graph_line_elevation_color));
        rl.getXAxis().setName(context.getString(R.string.distance) + " (" + UnitConverter.getDistanceUnit() + ")");
        rl.getYAxis().setName(UnitConverter.getAltitudeUnit());

        //elevation over distance
        ArrayList<LinePoint> points = new ArrayList<>();

        for (JSON_segment_point point : pointList) {
            Double y = point.getElevationDisplay();
            Double x = point.getDistanceDisplay();

            // A point missing either value is skipped, not plotted at zero, so gaps shorten the
            // line; an empty or fully skipped list gives a line with no points.
            if (y == null || x == null)
                continue;

            LinePoint lp = new LinePoint();
            lp.setX(x);
            lp.setY(y);

            lp.setxDescription(point.getDistanceDisplayWithUnit());
            lp.setyDescription(point.getElevationDisplayWithUnit());

            points.add(lp);
        }

        rl.setPoints(points);
        lineGraph.addLine(rl);

        // Runs after the line is added so the limits fit this segment's points rather than the
        // range of an earlier bind.
        lineGraph.resetLimits();
    }
}
