/*
 * Shows a set of body-measurement metrics, each as a group of min/avg/max/last texts plus a dated
 * line graph, drawn from the health values held by the parent HealthDrawerFragment. onCreateView
 * binds each metric's views into a GroupControls stored in the controls map, then calls refresh.
 * For each map entry, refresh filters the values for that metric, computes summary strings and
 * graph points, and caches them in that GroupControls. refreshGui then copies the cache into the
 * views, rebuilds each graph and calls otherRefreshes to fill the range panels for body fat, water
 * and bone mass. The map must be filled before refresh runs, since both passes iterate only its
 * entries.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * progress and refreshableControl come from RefreshFragment; they are bound in onCreateView and
 * switched only at the end of refreshGui.
 */
public class HealthTabletBodyFragment extends RefreshFragment {

    /**
     * Formats only the average, with one decimal and grouping; for example, 1234.56 becomes
     * "1,234.6" in an English locale.
     */
    private DecimalFormat df1Dec = new DecimalFormat("#,##0.0");
    /**
     * Holds one entry per displayed metric, keyed by ViewType; refresh writes each entry's cached
     * values and refreshGui reads them back, so both passes see the same set of groups.
     */
    private HashMap<ViewType, GroupControls> controls = new HashMap<>();
    /**
     * Zone panel that otherRefreshes shows or hides depending on whether the body-fat ranges are
     * usable.
     */
    private View groupZones;
    /**
     * Receives the body-water "should be" text in otherRefreshes.
     */
    private TextView normal_value;

    /**
     * The first, second and third value and description views are filled only from the bone-mass
     * ranges in otherRefreshes.
     */
    private TextView first_value;
    private TextView second_value;
    private TextView third_value;
    private TextView first_value_description;
    private TextView second_value_description;
    private TextView third_value_description;

    /**
     * Four body-fat zone labels, built from the three thresholds returned by getBodyFatRanges.
     */
    private TextView underFat_value;
    private TextView healthy_value;
    private TextView overFat_value;
    private TextView obese_value;

    /**
     * For each HealthValue, picks the getter that matches mType and keeps only non-null results,
     * in the list's order; refresh therefore treats the final element as the "last" value. A
     * ViewType with no case here yields an empty list, which hides that group.
     */
    private List<JSON_unitValue> filterValues(List<HealthValue> list, ViewType mType) {
        List<JSON_unitValue> tempList = new ArrayList<>();

        for (HealthValue val : list) {

            switch (mType) {
                case body_weight:
                    if (val.getDirectWeight() != null)
                        tempList.add(val.getDirectWeight());
                    break;
                case body_fat:
                    if (val.getDirectBodyFat() != null)
                        tempList.add(val.getDirectBodyFat());
                    break;
                case body_water:
                    if (val.getDirectBodyWater() != null)
                        tempList.add(val.getDirectBodyWater());
                    break;
                case daily_caloric_intake:
                    if (val.getDirectDailyCaloricIntake() != null)
                        tempList.add(val.getDirectDailyCaloricIntake());
                    break;
                case body_metabolic_age:
                    if (val.getDirectBodyMetabolicAge() != null)
                        tempList.add(val.getDirectBodyMetabolicAge());
                    break;
                case body_visceral_fat:
                    if (val.getDirectBodyVisceralFat() != null)
                        tempList.add(val.getDirectBodyVisceralFat());
                    break;
                case body_physique_rating:
                    if (val.getDirectBodyPhysiqueRating() != null)
                        tempList.add(val.getDirectBodyPhysiqueRating());
                    break;
                case body_muscle_mass:
                    if (val.getDirectBodyMuscleMass() != null)
                        tempList.add(val.getDirectBodyMuscleMass());
                    break;
                case body_bone_mass:
                    if (val.getDirectBodyBoneMass() != null)
                        tempList.add(val.getDirectBodyBoneMass());
                    break;
            }
        }


        return tempList;
    }

    /**
     * Only body fat, body water, visceral fat and physique rating have a description; every other
     * type gets "". refreshGui calls this only when the group has a description view, and
     * onCreateView binds one only for those four types.
     */
    private String getDescription(double lastValue, HealthDrawerFragment drawerFragment, ViewType view_type) {
        switch (view_type) {
            case body_fat:
                return drawerFragment.getBodyFatInfo(lastValue);
            case body_water:
                return drawerFragment.getBodyWaterDescription(lastValue);
            case body_visceral_fat:
                return drawerFragment.getVisceralFatRatingInfo(lastValue);
            case body_physique_rating:
                return drawerFragment.getPhysiqueRatingInfo(lastValue);
            default:
                return "";
        }
    }

    /**
     * Does no computing; it only pushes the strings and points that refresh cached in each
     * GroupControls into the views.
     */
    private void refreshGui() {
        Activity activity = getActivity();
        HealthDrawerFragment parentFragment = null;

        if (getParentFragment() instanceof HealthDrawerFragment) {
            parentFragment = (HealthDrawerFragment) getParentFragment();
        }

        // Leaves the views untouched when the fragment is not attached or the parent is not a
        // HealthDrawerFragment, because the descriptions and range panels need the parent.
        if (isDetached() || !isAdded() || activity == null || parentFragment == null) return;

        for (Map.Entry<ViewType, GroupControls> entry : controls.entrySet()) {
            GroupControls control = entry.getValue();
            // showGroup was set by refresh: true when the metric had at least one value.
            if (control.showGroup) {
                control.group.setVisibility(View.VISIBLE);
                control.min.setText(control.minValueString);
                control.avg.setText(control.avgValueString);
                control.max.setText(control.maxValueString);
                control.last_value.setText(control.lastValueString);
                control.last_value_date.setText(control.lastValueDate);

                if (control.description != null) {
                    String description = getDescription(control.lastValue, parentFragment, entry.getKey());
                    control.description.setText(description);
                }

                if (control.shouldBe != null) {
                    String shouldBe = getShouldBe(parentFragment, entry.getKey());
                    control.shouldBe.setText(shouldBe);
                }

                // A fresh Line is built on every pass from the cached points, with a date X axis
                // and the unit abbreviation as the Y-axis name.
                Line line = new Line();
                line.setColor(ContextCompat.getColor(activity, control.colorLine));
                line.setPoints(control.linePoints);
                line.setXAxis(new DateXAxis());
                line.getXAxis().setName(activity.getString(R.string.date));
                line.getYAxis().setName(control.yAxisLabel);
                // Clearing first keeps repeated refreshes from stacking old lines on the graph;
                // limits are reset only after the new line replaces the old one.
                control.graph.getLines().clear();
                control.graph.addLine(line);
                control.graph.resetLimits();

                // Runs only for visible groups, so the zone and range panels are filled only for
                // metrics that have data.
                otherRefreshes(parentFragment, entry.getKey());
            } else {
                control.group.setVisibility(View.GONE);
            }
        }

        // Progress is hidden and the content shown only when the method reaches this point; the
        // early return above leaves both as they were.
        VisibilityAnimationUtil.animateHideControl(progress, activity);
        VisibilityAnimationUtil.animateShowingControl(refreshableControl, activity);
    }

    /**
     * Mirrors getDescription: only the same four types have a target text, and the rest get "".
     */
    protected String getShouldBe(HealthDrawerFragment drawerFragment, ViewType view_type) {
        switch (view_type) {
            case body_fat:
                return drawerFragment.getBodyFatInfoShouldBe();
            case body_water:
                return drawerFragment.getBodyWaterShouldBe();
            case body_visceral_fat:
                return drawerFragment.getVisceralFatRatingShouldBe();
            case body_physique_rating:
                return drawerFragment.getPhysiqueRatingShouldBe();
            default:
                return "";
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Groups for weight, muscle mass, metabolic age, caloric intake and bone mass get no
        // description or shouldBe view, so those fields stay null and refreshGui skips them.
        View view = inflater.inflate(R.layout.fragment_health_body, container, false);
        // These inherited fields are needed by the show/hide animations at the end of refreshGui.
        refreshableControl = view.findViewById(R.id.scroller);
        progress = view.findViewById(R.id.progress);

        first_value = view.findViewById(R.id.first_value);
        second_value = view.findViewById(R.id.second_value);
        third_value = view.findViewById(R.id.third_value);
        first_value_description = view.findViewById(R.id.first_value_description);
        second_value_description = view.findViewById(R.id.second_value_description);
        third_value_description = view.findViewById(R.id.third_value_description);

        underFat_value = view.findViewById(R.id.underfat_value);
        healthy_value = view.findViewById(R.id.healthy_value);
        overFat_value = view.findViewById(R.id.overfat_value);
        obese_value = view.findViewById(R.id.obese_value);
        groupZones = view.findViewById(R.id.group_zones);
        normal_value = view.findViewById(R.id.normal_value);

        // A new GroupControls is created for each metric; the variable is reused only as a handle,
        // so every map entry owns its own views and cache.
        GroupControls groupControls = new GroupControls();
        groupControls.graph = view.findViewById(R.id.weight_lineGraph);
        groupControls.min = view.findViewById(R.id.weight_min);
        groupControls.max = view.findViewById(R.id.weight_max);
        groupControls.avg = view.findViewById(R.id.weight_avg);
        groupControls.last_value = view.findViewById(R.id.weight_last_value);
        groupControls.last_value_date = view.findViewById(R.id.weight_last_value_date);
        groupControls.group = view.findViewById(R.id.group_weight);
        controls.put(ViewType.body_weight, groupControls);

        groupControls = new GroupControls();
        groupControls.graph = view.findViewById(R.id.body_fat_lineGraph);
        groupControls.min = view.findViewById(R.id.body_fat_min);
        groupControls.max = view.findViewById(R.id.body_fat_max);
        groupControls.avg = view.findViewById(R.id.body_fat_avg);
        groupControls.last_value = view.findViewById(R.id.body_fat_last_value);
        groupControls.last_value_date = view.findViewById(R.id.body_fat_last_value_date);
        groupControls.description = view.findViewById(R.id.body_fat_description);
        groupControls.shouldBe = view.findViewById(R.id.body_fat_shouldbe);
        groupControls.group = view.findViewById(R.id.group_body_fat);
        controls.put(ViewType.body_fat, groupControls);

        groupControls = new GroupControls();
        groupControls.graph = view.findViewById(R.id.body_water_lineGraph);
        groupControls.min = view.findViewById(R.id.body_water_min);
        groupControls.max = view.findViewById(R.id.body_water_max);
        groupControls.avg = view.findViewById(R.id.body_water_avg);
        groupControls.last_value = view.findViewById(R.id.body_water_last_value);
        groupControls.last_value_date = view.findViewById(R.id.body_water_last_value_date);
        groupControls.description = view.findViewById(R.id.body_water_description);
        groupControls.shouldBe = view.findViewById(R.id.body_water_shouldbe);
        groupControls.group = view.findViewById(R.id.group_body_water);
        controls.put(ViewType.body_water, groupControls);

        groupControls = new GroupControls();
        groupControls.graph = view.findViewById(R.id.muscle_mass_lineGraph);
        groupControls.min = view.findViewById(R.id.muscle_mass_min);
        groupControls.max = view.findViewById(R.id.muscle_mass_max);
        groupControls.avg = view.findViewById(R.id.muscle_mass_avg);
        groupControls.last_value = view.findViewById(R.id.muscle_mass_last_value);
        groupControls.last_value_date = view.findViewById(R.id.muscle_mass_last_value_date);
        groupControls.group = view.findViewById(R.id.group_muscle_mass);
        controls.put(ViewType.body_muscle_mass, groupControls);

        groupControls = new GroupControls();
        groupControls.graph = view.findViewById(R.id.body_metabolic_age_lineGraph);
        groupControls.min = view.findViewById(R.id.body_metabolic_age_min);
        groupControls.max = view.findViewById(R.id.body_metabolic_age_max);
        groupControls.avg = view.findViewById(R.id.body_metabolic_age_avg);
        groupControls.last_value = view.findViewById(R.id.body_metabolic_age_last_value);
        groupControls.last_value_date = view.findViewById(R.id.body_metabolic_age_last_value_date);
        groupControls.group = view.findViewById(R.id.group_body_metabolic_age);
        controls.put(ViewType.body_metabolic_age, groupControls);

        groupControls = new GroupControls();
        groupControls.graph = view.findViewById(R.id.body_physique_rating_lineGraph);
        groupControls.min = view.findViewById(R.id.body_physique_rating_min);
        groupControls.max = view.findViewById(R.id.body_physique_rating_max);
        groupControls.avg = view.findViewById(R.id.body_physique_rating_avg);
        groupControls.last_value = view.findViewById(R.id.body_physique_rating_last_value);
        groupControls.last_value_date = view.findViewById(R.id.body_physique_rating_last_value_date);
        groupControls.description = view.findViewById(R.id.body_physique_rating_description);
        groupControls.shouldBe = view.findViewById(R.id.body_physique_rating_shouldbe);
        groupControls.group = view.findViewById(R.id.group_body_physique_rating);
        controls.put(ViewType.body_physique_rating, groupControls);

        groupControls = new GroupControls();
        groupControls.graph = view.findViewById(R.id.visceral_fat_lineGraph);
        groupControls.min = view.findViewById(R.id.visceral_fat_min);
        groupControls.max = view.findViewById(R.id.visceral_fat_max);
        groupControls.avg = view.findViewById(R.id.visceral_fat_avg);
        groupControls.last_value = view.findViewById(R.id.visceral_fat_last_value);
        groupControls.last_value_date = view.findViewById(R.id.visceral_fat_last_value_date);
        groupControls.description = view.findViewById(R.id.visceral_fat_description);
        groupControls.shouldBe = view.findViewById(R.id.visceral_fat_shouldbe);
        groupControls.group = view.findViewById(R.id.group_visceral_fat);
        controls.put(ViewType.body_visceral_fat, groupControls);

        groupControls = new GroupControls();
        groupControls.graph = view.findViewById(R.id.daily_caloric_intake_lineGraph);
        groupControls.min = view.findViewById(R.id.daily_caloric_intake_min);
        groupControls.max = view.findViewById(R.id.daily_caloric_intake_max);
        groupControls.avg = view.findViewById(R.id.daily_caloric_intake_avg);
        groupControls.last_value = view.findViewById(R.id.daily_caloric_intake_last_value);
        groupControls.last_value_date = view.findViewById(R.id.daily_caloric_intake_last_value_date);
        groupControls.group = view.findViewById(R.id.group_daily_caloric_intake);
        controls.put(ViewType.daily_caloric_intake, groupControls);

        groupControls = new GroupControls();
        groupControls.graph = view.findViewById(R.id.bone_mass_lineGraph);
        groupControls.min = view.findViewById(R.id.bone_mass_min);
        groupControls.max = view.findViewById(R.id.bone_mass_max);
        groupControls.avg = view.findViewById(R.id.bone_mass_avg);
        groupControls.last_value = view.findViewById(R.id.bone_mass_last_value);
        groupControls.last_value_date = view.findViewById(R.id.bone_mass_last_value_date);
        groupControls.group = view.findViewById(R.id.group_bone_mass);
        controls.put(ViewType.body_bone_mass, groupControls);

        // Called only after every group is in controls; refresh iterates that map, so an earlier
        // call would compute nothing.
        refresh();
        return view;
    }

    /**
     * Fills the extra panels tied to one metric. Each case returns early or breaks, and the
     * default leaves everything unchanged.
     */
    @SuppressLint("SetTextI18n")
    protected void otherRefreshes(HealthDrawerFragment parentFragment, ViewType viewType) {
        switch (viewType) {
            case body_fat:
                int[] bodyFatRanges = parentFragment.getBodyFatRanges();

                // Requires exactly three thresholds; otherwise the whole zone panel is hidden
                // rather than showing partial labels.
                if (bodyFatRanges == null || bodyFatRanges.length != 3) {
                    groupZones.setVisibility(View.GONE);
                    return;
                }

                groupZones.setVisibility(View.VISIBLE);

                DecimalFormat df0Dec = new DecimalFormat("#,##0");

                // With ranges {21, 33, 39}, the labels read " < 21 %", "21 - 33 %", "33 - 39 %"
                // and " > 39 %"; each threshold closes one zone and opens the next.
                underFat_value.setText(" < " + df0Dec.format(bodyFatRanges[0]) + " %");
                healthy_value.setText(df0Dec.format(bodyFatRanges[0]) + " - " + df0Dec.format(bodyFatRanges[1]) + " %");
                overFat_value.setText(df0Dec.format(bodyFatRanges[1]) + " - " + df0Dec.format(bodyFatRanges[2]) + " %");
                obese_value.setText(" > " + df0Dec.format(bodyFatRanges[2]) + " %");

                break;
            case body_water:
                // Uses the same text that refreshGui puts into the body-water shouldBe view.
                normal_value.setText(parentFragment.getBodyWaterShouldBe());
                break;
            case body_bone_mass:
                double[][] bodyBoneMassRanges = parentFragment.getBodyBoneMassRanges();

                // On null, the bone-mass texts keep whatever they showed before.
                if (bodyBoneMassRanges == null)
                    return;

                // Reads a 3×3 table: row 0 uses column 1 as its upper bound, row 1 uses columns 0
                // to 1, and row 2 uses column 0 as its lower bound, while column 2 of each row
                // goes to the value view. Values are multiplied by 1000 before being formatted as
                // grams, so 2.5 is passed as 2500.
                first_value_description.setText(" < " + UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[0][1] * 1000));
                first_value.setText(UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[0][2] * 1000));

                second_value_description.setText(UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[1][0] * 1000, false) + " - " + UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[1][1] * 1000));
                second_value.setText(UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[1][2] * 1000));

                third_value_description.setText(" > " + UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[2][0] * 1000));
                third_value.setText(UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[2][2] * 1000));

                break;
            default:
                break;
        }
    }

    /**
     * Recomputes every group's cache from the parent's current list, then hands off to refreshGui;
     * it returns early without touching the views if the fragment is detached or the parent has
     * the wrong type.
     */
    @Override
    public void refresh() {
        super.refresh();

        FragmentActivity activity = getActivity();
        if (isDetached() || !isAdded() || activity == null) return;

        HealthDrawerFragment parentFragment = null;

        if (getParentFragment() instanceof HealthDrawerFragment) {
            parentFragment = (HealthDrawerFragment) getParentFragment();
        }

        if (parentFragment == null)
            return;

        List<HealthValue> list = parentFragment.getHealthValuesList();

        for (Map.Entry<ViewType, GroupControls> entry : controls.entrySet()) {
            List<JSON_unitValue> tempList = filterValues(list, entry.getKey());

            String minValueString = "";
            String maxValueString = "";
            String avgValueString = "";
            String lastValueString = "";
            String lastValueDate = "";
            String yAxisLabel = "";
            // Min starts at a large sentinel so the first value always replaces it, while max
            // starts at 0, so only values above zero set maxValueString.
            double mimValue = 999999999;
            double maxValue = 0;
            double avgValue = 0;
            double count = 0;
            double temp = 0;
            double lastValue = 0;
            ArrayList<LinePoint> linePoints = new ArrayList<>();
            LinePoint linePoint;

            // An empty filtered list leaves every string "" and the point list empty, and marks
            // the group hidden.
            if (tempList.size() > 0) {
                entry.getValue().showGroup = true;

                for (JSON_unitValue item : tempList) {
                    linePoint = new LinePoint();
                    linePoint.setX(item.getDate().getTime());
                    linePoint.setxDescription(DateFormat.getDateInstance().format(item.getDate()));
                    linePoint.setY(item.getValue());
                    linePoint.setyDescription(item.getWithUnitAbbr());
                    linePoints.add(linePoint);
                    temp = item.getValue();

                    // The comparisons are strict, so ties keep the earliest item; for 80.0, 79.5
                    // and 80.0, min comes from the second item and max from the first.
                    if (mimValue > temp) {
                        mimValue = temp;
                        minValueString = item.getWithUnitAbbr();
                    }

                    if (temp > maxValue) {
                        maxValue = temp;
                        maxValueString = item.getWithUnitAbbr();
                    }

                    // Overwritten on each item, so the label and the average's unit come from the
                    // last item in the list.
                    yAxisLabel = item.getUnitAbbr();

                    avgValue += temp;
                    count += 1;
                    // "Last" means the final element in list order, not the latest date; the
                    // cached lastValue feeds getDescription.
                    lastValue = item.getValue();
                    lastValueString = item.getWithUnitAbbr();
                    lastValueDate = DateFormat.getDateInstance().format(item.getDate());
                }

                // Count is at least 1 here, so there is no division by zero; for 80.0, 79.5 and
                // 80.0, the result is 239.5 / 3 = 79.83, shown as "79.8" plus the unit
                // abbreviation.
                avgValueString = df1Dec.format(avgValue / count) + " " + yAxisLabel;
            } else {
                entry.getValue().showGroup = false;
            }

            // Written even for empty groups, so values from a previous refresh do not linger in
            // the cache.
            entry.getValue().minValueString = minValueString;
            entry.getValue().avgValueString = avgValueString;
            entry.getValue().maxValueString = maxValueString;
            entry.getValue().lastValueString = lastValueString;
            entry.getValue().lastValue = lastValue;
            entry.getValue().lastValueDate = lastValueDate;
            entry.getValue().yAxisLabel = yAxisLabel;
            entry.getValue().linePoints = linePoints;
        }

        // Runs once after every group's cache is updated.
        refreshGui();
    }

    /**
     * Combines the views bound once in onCreateView with the values cached by refresh. colorLine
     * is a color resource id resolved in refreshGui, and showGroup defaults to visible until the
     * first refresh.
     */
    class GroupControls {
        LineGraph graph;
        TextView min;
        TextView max;
        TextView avg;
        TextView last_value;
        TextView last_value_date;
        TextView description;
        TextView shouldBe;
        View group;
        int colorLine = R.color.graph_line_color;
        String minValueString;
        String maxValueString;
        String avgValueString;
        String lastValueString;
        String lastValueDate;
        double lastValue;
        String yAxisLabel;
        boolean showGroup = true;
        ArrayList<LinePoint> linePoints;
    }
}
