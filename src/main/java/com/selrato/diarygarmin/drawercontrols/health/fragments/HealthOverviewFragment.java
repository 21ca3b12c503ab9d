/*
 * Builds a three-period health summary for the bar graphs. loadValues reads the latest values from
 * the parent HealthDrawerFragment and steps a calendar back two weeks, months or years, following
 * the app's grouped view. For each of three consecutive periods it asks HealthTableHelper for that
 * period's measurement and turns it into one bar each for weight, body fat, body water and muscle
 * mass. createAdapter then passes these fields to HealthOverviewListAdapter, so it depends on
 * loadValues having filled them first. A metric with no data in any of the three periods is handed
 * over as a null list.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseAsyncRecycleFragment;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.adapter.HealthOverviewListAdapter;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.garminconnect.data.json.health.JSON_measurement;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HealthOverviewFragment extends BaseAsyncRecycleFragment<HealthOverviewListAdapter> {

    /**
     * Grouping read from the app manager at load time; it decides the period length, the bar
     * labels and the database lookup.
     */
    private GroupedView groupedView;
    /**
     * One bar per period, oldest first, for each metric; a list becomes null when none of the
     * three periods had that metric.
     */
    private ArrayList<Bar> pointsWeight;
    private ArrayList<Bar> pointsBody;
    private ArrayList<Bar> pointsBody_water;
    private ArrayList<Bar> pointsMuscle_mass;

    /**
     * Formatted latest values; each one is assigned only when the latest measurement has that
     * metric.
     */
    private String last_value_Weight;
    private String last_value_BodyFat;
    private String last_value_BodyWater;
    private String last_value_MuscleMass;


    @Override
    protected HealthOverviewListAdapter createAdapter(Activity activity, boolean isTablet) {
        // Every argument is a field written by loadValues; if this runs before loadValues they are
        // all null.
        return new HealthOverviewListAdapter(activity, groupedView,
                last_value_Weight, last_value_BodyWater, last_value_BodyFat, last_value_MuscleMass,
                pointsWeight, pointsBody_water, pointsBody, pointsMuscle_mass);
    }

    /**
     * Left empty: the data computed here reaches the view only through the arguments given to the
     * adapter.
     */
    @Override
    protected void refreshGui(Activity activity) {
    }

    @Override
    protected void loadValues(Activity activity) {
        HealthDrawerFragment healthDrawerFragment = null;
        if (getParentFragment() instanceof HealthDrawerFragment) {
            healthDrawerFragment = (HealthDrawerFragment) getParentFragment();
        }
        // Without a HealthDrawerFragment parent nothing is computed, and the fields keep whatever
        // they held before.
        if (healthDrawerFragment == null) {
            return;
        }

        // Fresh lists on each load, so bars from an earlier run are not appended to.
        pointsWeight = new ArrayList<>();
        pointsBody = new ArrayList<>();
        pointsBody_water = new ArrayList<>();
        pointsMuscle_mass = new ArrayList<>();

        groupedView = GarminApp.MANAGER.getGroupedView();

        HealthValue last_value = healthDrawerFragment.getLastHealthValue();

        if (last_value.getDirectWeight() != null) {
            last_value_Weight = last_value.getWeightString();
        }
        if (last_value.getDirectBodyWater() != null) {
            last_value_BodyWater = last_value.getBodyWaterString();
        }
        if (last_value.getDirectBodyFat() != null) {
            last_value_BodyFat = last_value.getBodyFatString();
        }
        if (last_value.getDirectBodyMuscleMass() != null) {
            last_value_MuscleMass = last_value.getBodyMuscleMassString();
        }

        // Start of the timing logged at the end; it covers the three database queries made in the
        // loop.
        long startTime = System.currentTimeMillis();

        HealthTableHelper healthTableHelper = new HealthTableHelper(activity);

        Calendar otherCalendar = Calendar.getInstance();

        switch (groupedView) {
            case Grouped_by_week:
                // Resolves within the calendar's current week, which is set to start on Monday.
                // For example, Wednesday of week 10 goes to Monday of week 10,
                // then back to week 8. The bars cover weeks 8, 9 and 10.
                otherCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                otherCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                otherCalendar.add(Calendar.WEEK_OF_YEAR, -2);
                break;
            case Grouped_by_month:
                // Setting day 1 first keeps the month steps from clamping a late day such as the
                // 31st. In the third month of a year this starts at the first month, giving bars
                // for months 1, 2 and 3.
                otherCalendar.set(Calendar.DAY_OF_MONTH, 1);
                otherCalendar.add(Calendar.MONTH, -2);
                break;
            case Grouped_by_year:
                // January 1st of two years back, so the bars cover the year before last, last year
                // and the current year.
                otherCalendar.set(Calendar.DAY_OF_MONTH, 1);
                otherCalendar.set(Calendar.MONTH, Calendar.JANUARY);
                otherCalendar.add(Calendar.YEAR, -2);
                break;
        }

        boolean hasValueWeight = false;
        boolean hasValueBodyWater = false;
        boolean hasValueBodyFat = false;
        boolean hasValueMuscleMass = false;


        // Exactly three periods, oldest first; the calendar moves one period forward at the end of
        // each pass.
        for (int i = 0; i < 3; i++) {
            String name = "";
            // week number for weekly, month number for monthly, -1 for yearly grouping
            int weekOrMonth = -1;
            // Assigned in every handled case; the default case returns before it is read.
            int year;

            switch (groupedView) {
                case Grouped_by_week:
                    CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(otherCalendar.getTime());
                    name = activity.getString(R.string.week) + " " + calendarWeek.getWeek();
                    weekOrMonth = calendarWeek.getWeek();
                    year = calendarWeek.getYear();
                    break;
                case Grouped_by_month:
                    // The label is the full month name and the year in the default locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy");
                    name = simpleDateFormat.format(otherCalendar.getTime());

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(otherCalendar.getTime());

                    // Calendar.MONTH counts from 0, so adding 1 gives a 1-based month: the third
                    // month reads as 2 and is stored as 3.
                    weekOrMonth = calendar.get(Calendar.MONTH) + 1;
                    year = calendar.get(Calendar.YEAR);
                    break;
                case Grouped_by_year:
                    simpleDateFormat = new SimpleDateFormat("yyyy");
                    name = simpleDateFormat.format(otherCalendar.getTime());
                    // weekOrMonth stays -1 here, and the year alone identifies the period.
                    year = otherCalendar.get(Calendar.YEAR);
                    break;
                default:
                    // An unknown grouping stops the load with the lists still empty, not null.
                    return;
            }

            // Null means there is no stored measurement for the period; its bars then keep their
            // zero placeholders.
            JSON_measurement healthValue = healthTableHelper.getWeekMonthHealthValue(groupedView, weekOrMonth, year);

            // Each bar starts at zero in the display unit: grams for weight and muscle mass,
            // percent for body fat and water. This way a period without data still gets a bar.
            Bar pointWeight = new Bar();
            pointWeight.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
            pointWeight.setName(name);
            pointWeight.setValue(UnitConverter.convertValue(UnitType.gram, 0));
            pointWeight.setValueString(UnitConverter.formatConvertValue(UnitType.gram, 0));

            Bar pointBodyFat = new Bar();
            pointBodyFat.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
            pointBodyFat.setName(name);
            pointBodyFat.setValue(UnitConverter.convertValue(UnitType.percent, 0));
            pointBodyFat.setValueString(UnitConverter.formatConvertValue(UnitType.percent, 0));

            Bar pointBodyWater = new Bar();
            pointBodyWater.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
            pointBodyWater.setName(name);
            pointBodyWater.setValue(UnitConverter.convertValue(UnitType.percent, 0));
            pointBodyWater.setValueString(UnitConverter.formatConvertValue(UnitType.percent, 0));

            Bar pointMuscleMass = new Bar();
            pointMuscleMass.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
            pointMuscleMass.setName(name);
            pointMuscleMass.setValue(UnitConverter.convertValue(UnitType.gram, 0));
            pointMuscleMass.setValueString(UnitConverter.formatConvertValue(UnitType.gram, 0));

            // A metric's flag is raised as soon as any period has it; the value and its unit text
            // are taken as stored.
            if (healthValue != null) {

                if (healthValue.getDirectBodyMuscleMass() != null) {
                    hasValueMuscleMass = true;
                    pointMuscleMass.setValue(healthValue.getDirectBodyMuscleMass().getValue());
                    pointMuscleMass.setValueString(healthValue.getDirectBodyMuscleMass().getWithUnitAbbr());
                }

                if (healthValue.getDirectBodyFat() != null) {
                    hasValueBodyFat = true;
                    pointBodyFat.setValue(healthValue.getDirectBodyFat().getValue());
                    pointBodyFat.setValueString(healthValue.getDirectBodyFat().getWithUnitAbbr());
                }

                if (healthValue.getDirectBodyWater() != null) {
                    hasValueBodyWater = true;
                    pointBodyWater.setValue(healthValue.getDirectBodyWater().getValue());
                    pointBodyWater.setValueString(healthValue.getDirectBodyWater().getWithUnitAbbr());
                }

                if (healthValue.getDirectWeight() != null) {
                    hasValueWeight = true;
                    pointWeight.setValue(healthValue.getDirectWeight().getValue());
                    pointWeight.setValueString(healthValue.getDirectWeight().getWithUnitAbbr());
                }

            }

            // The lists grow in period order, so index 0 is the oldest period.
            pointsWeight.add(pointWeight);
            pointsBody.add(pointBodyFat);
            pointsBody_water.add(pointBodyWater);
            pointsMuscle_mass.add(pointMuscleMass);

            // Advances by exactly one period, to the start of the next bar.
            switch (groupedView) {
                case Grouped_by_week:
                    otherCalendar.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
                case Grouped_by_month:
                    otherCalendar.add(Calendar.MONTH, 1);
                    break;
                case Grouped_by_year:
                    otherCalendar.add(Calendar.YEAR, 1);
                    break;
            }
        }

        long timer = System.currentTimeMillis() - startTime;

        // A metric missing in all three periods is handed over as null rather than as three zero
        // bars.
        if (!hasValueWeight) {
            pointsWeight = null;
        }
        if (!hasValueBodyFat) {
            pointsBody = null;
        }
        if (!hasValueBodyWater) {
            pointsBody_water = null;
        }
        if (!hasValueMuscleMass) {
            pointsMuscle_mass = null;
        }

        // Logging is skipped when no tracker is set.
        if (tracker != null) {
            tracker.logTimer("Database", timer, "Calculated summary for the health with the grouped view " + groupedView);
        }
    }
}
