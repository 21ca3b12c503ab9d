/*
 * Holds the title and line graph views of a line graph card, looked up once when constructed, and
 * the tracker helper taken from the application reached through the view's context; subclasses
 * fill these in.
 */
package com.selrato.diarygarmin.bases.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;

/**
 * A line graph card (layout general_graph: title and lineGraph).
 */
public class BaseGraphViewHolder<VT extends Enum> extends BaseViewHolder<VT> {
    public LineGraph lineGraph;
    protected TextView title;
    protected TrackerHelper tracker;

    public BaseGraphViewHolder(View view, VT viewType) {
        super(view, viewType);
        title = view.findViewById(R.id.title);
        lineGraph = view.findViewById(R.id.lineGraph);
        tracker = ApplicationFinder.getRealApplication(view.getContext()).getTrackerHelper();
    }
}
