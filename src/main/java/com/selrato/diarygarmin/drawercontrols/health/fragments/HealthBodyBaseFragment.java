/*
 * Builds a shared screen for one body metric. A subclass picks the reading by overriding
 * filterValues, and this class turns the parent drawer's health values into minimum, average,
 * maximum, latest value and a line graph. refresh runs from onViewCreated, after onCreateView has
 * bound the views, and reads data only from a parent HealthDrawerFragment. It then hands the
 * computed strings to refreshGui, which fills the text views, asks the getDescription and
 * getShouldBe hooks, rebuilds the graph and calls otherRefreshes. Finally the progress indicator
 * is hidden and the scrolling content is shown.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.axis.DateXAxis;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.Line;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class HealthBodyBaseFragment extends RefreshFragment {

    // Controls
    private TextView min;
    private TextView avg;
    private TextView max;
    private TextView last_value;
    private TextView last_value_date;
    /**
     * Null when the layout has no description view, so refreshGui checks it before use.
     */
    private TextView description;
    /**
     * Null when the layout has no shouldbe view, checked the same way as description.
     */
    private TextView shouldBe;
    /**
     * After every refreshGui it holds exactly one line, because the old lines are cleared first.
     */
    private LineGraph lineGraph;
    /**
     * Formats only the average, e.g. 70.333 becomes "70.3".
     */
    private final DecimalFormat df1Dec = new DecimalFormat("#,##0.0");

    /**
     * A color resource id, not a color value; refreshGui resolves it against the current activity
     * on each refresh.
     */
    private static final int colorLine = R.color.graph_line_color;

    /**
     * Layout resource inflated by onCreateView; it must contain the ids looked up there.
     */
    private final int layout;

    public HealthBodyBaseFragment(int layout) {
        this.layout = layout;
    }

    // ***************************************************************************************
    // * refresh
    // ***************************************************************************************
    @Override
    public void refresh() {
        super.refresh();

        FragmentActivity activity = getActivity();
        // Views are not usable when the fragment is detached or not added, so nothing is computed
        // then.
        if (isDetached() == true || isAdded() == false || activity == null) {
            return;
        }

        final HealthDrawerFragment drawerFragment;
        // Data comes only from the parent fragment; hosted under any other parent, the screen is
        // not updated.
        if (getParentFragment() instanceof HealthDrawerFragment) {
            drawerFragment = ((HealthDrawerFragment) getParentFragment());
        } else {
            drawerFragment = null;
        }

        if (drawerFragment == null) {
            return;
        }

        // filterValues drops entries without the chosen reading, so every element here is that
        // reading.
        List<JSON_unitValue> unitValueList = filterValues(drawerFragment.getHealthValuesList());
        // Parse the current detail values list to LinePoints
        double count = 0, avg = 0, max = 0, min = 999999999;
        // The min and max strings keep the unit text of the value that set them; with an empty
        // list all of them stay empty.
        String avgUnit = "", minUnit = "",
                maxUnit = "", lastUnit = "",
                lastDate = "";
        // Stays 0 when there are no values, and that 0 is what getDescription then receives.
        double lastValue = 0;
        ArrayList<LinePoint> points = new ArrayList<>();
        for (JSON_unitValue value : unitValueList) {
            LinePoint point = new LinePoint();
            // X is the date in epoch milliseconds and Y is the raw value; the two description
            // strings carry the formatted date and the value with its unit text.
            point.setX(value.getDate().getTime());
            point.setxDescription(DateFormat.getDateInstance().format(value.getDate()));
            point.setY(value.getValue());
            point.setyDescription(value.getWithUnitAbbr());
            points.add(point);

            double curValue = value.getValue();
            // min starts at 999999999 and max at 0, and both comparisons are strict, so the
            // earliest of equal extremes wins; e.g. 72, 70, 70 takes min from the second entry and
            // max from the first.
            if (min > curValue) {
                min = curValue;
                minUnit = value.getWithUnitAbbr();
            }

            if (curValue > max) {
                max = curValue;
                maxUnit = value.getWithUnitAbbr();
            }
            // Overwritten on every pass, so the average text and the graph's Y axis carry the unit
            // abbreviation of the last element.
            avgUnit = value.getUnitAbbr();
            avg += curValue;
            count++;
            // The last element in list order counts as the latest; it is the newest measurement
            // only if the drawer's list is in date order.
            lastUnit = value.getWithUnitAbbr();
            lastValue = value.getValue();
            lastDate = DateFormat.getDateInstance().format(value.getDate());

        }

        // With an empty list count is 0, so avg becomes NaN and the average field is left
        // blank, e.g. {70, 72} gives 71.0.
        avg = avg / count;

        // When count is 0 the average string is empty instead of a formatted NaN.
        refreshGui(minUnit, count > 0 ? df1Dec.format(avg) + " " + avgUnit : "", maxUnit,
                lastUnit, lastValue, lastDate, avgUnit, points);
    }

    /**
     * Filter the values so that only the information required by the display version are transferred
     * @param healthValuesList holds the health values
     * @return list of values required by the display version
     */
    abstract List<JSON_unitValue> filterValues(List<HealthValue> healthValuesList);

    /**
     * Description for the actual cell
     * @param lastValue for which a description is to be returned
     * @param drawerFragment to get the description for the actual value
     * @return text to describe the actual value
     */
    protected String getDescription(double lastValue, HealthDrawerFragment drawerFragment) {
        // Default for metrics without an explanation, leaving the description view blank.
        return "";
    }

    /**
     * Description for the desired state
     * @param drawerFragment to get the text which describes what is expected
     * @return describes what is expected
     */
    protected String getShouldBe(HealthDrawerFragment drawerFragment) {
        // Default empty; the text only appears when the layout has a shouldbe view.
        return "";
    }

    /***
     * Other GUI element refreshes
     * @param activity for resource access
     * @param drawerFragment for drawer access
     */
    protected void otherRefreshes(Activity activity, HealthDrawerFragment drawerFragment) {
    }

    private void refreshGui(final String min, final String avg, final String max,
                            final String lastUnit, final double lastValue,
                            final String lastDate,
                            final String unit,
                            final ArrayList<LinePoint> points) {

        Activity activity = getActivity();
        final HealthDrawerFragment drawerFragment;
        if (getParentFragment() instanceof HealthDrawerFragment) {
            drawerFragment = ((HealthDrawerFragment) getParentFragment());
        } else {
            drawerFragment = null;
        }

        // The activity is needed for colors and strings and the parent for the hooks, so nothing
        // is drawn without either.
        if (isDetached() == true || isAdded() == false || activity == null || drawerFragment == null) {
            return;
        }

        this.min.setText(min);
        this.avg.setText(avg);
        this.max.setText(max);
        this.last_value.setText(lastUnit);
        this.last_value_date.setText(lastDate);

        // findViewById returns null for an id the layout lacks, so these two views are optional.
        if(this.description != null) {
            String description = getDescription(lastValue, drawerFragment);
            this.description.setText(description);
        }

        if(this.shouldBe != null) {
            String should = getShouldBe(drawerFragment);
            this.shouldBe.setText(should);
        }

        // Create the line
        Line line = new Line();
        line.setColor(ContextCompat.getColor(activity, colorLine));
        line.setPoints(points);
        line.setXAxis(new DateXAxis());
        line.getXAxis().setName(activity.getString(R.string.date));
        line.getYAxis().setName(unit);
        // Clearing first keeps repeated refreshes from stacking one more line per call.
        lineGraph.getLines().clear();
        lineGraph.addLine(line);
        lineGraph.resetLimits();

        // Hide the line graph if no values are present. At least two measuring points needed.
        if (line.getPoints().size() > 1) {
            // Example: a single measurement still fills the texts but shows no graph.
            lineGraph.setVisibility(View.VISIBLE);
        } else {
            lineGraph.setVisibility(View.GONE);
        }

        // Called with the same activity and parent that passed the checks above, so overrides get
        // non-null arguments.
        otherRefreshes(activity, drawerFragment);

        // progress and refreshableControl are inherited fields bound in onCreateView.
        VisibilityAnimationUtil.animateHideControl(progress, activity);
        VisibilityAnimationUtil.animateShowingControl(refreshableControl, activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        // scroller, progress, lineGraph, min, max, avg, last_value and last_value_date are used
        // later without null checks, so the layout must have them; description and shouldbe may be
        // absent.
        refreshableControl = view.findViewById(R.id.scroller);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        lineGraph = (LineGraph) view.findViewById(R.id.lineGraph);
        min = (TextView) view.findViewById(R.id.min);
        max = (TextView) view.findViewById(R.id.max);
        avg = (TextView) view.findViewById(R.id.avg);
        last_value = (TextView) view.findViewById(R.id.last_value);
        last_value_date = (TextView) view.findViewById(R.id.last_value_date);
        description = (TextView) view.findViewById(R.id.description);
        shouldBe = (TextView) view.findViewById(R.id.shouldbe);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreateView has already run by now, so all view fields are bound before the first
        // refresh.
        refresh();
    }
}
