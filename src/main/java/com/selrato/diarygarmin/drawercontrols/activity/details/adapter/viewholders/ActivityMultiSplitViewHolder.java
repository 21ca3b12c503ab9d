/*
 * Lists an activity's laps as rows with a left and a right bar, for elevation (loss left, gain
 * right) and temperature (below-zero laps left, above-zero right). SetValues asks the value and
 * string helpers, which switch on the base class's viewType, for each lap's two sides and tracks
 * each side's minimum and maximum. updateList then colors every item against those extremes and
 * the activity averages, and an adapter renders the rows into listLaps. The number -9999999 marks
 * a side with no value: a side whose maximum never rises above it counts as empty.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityMultiLapAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ActivityMultiLabItem;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LapDTO;
import com.selrato.diarygarmin.helper.LinearLayoutListGenerator;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.UnitType;

import java.util.ArrayList;
import java.util.List;

public class ActivityMultiSplitViewHolder extends ActivityBaseViewHolder {

    private final LinearLayout listLaps;

    public ActivityMultiSplitViewHolder(View view, ViewType viewType) {
        super(view, viewType);

        LinearLayout group_headers = view.findViewById(R.id.group_headers);
        //listView
        listLaps = view.findViewById(R.id.listLaps);

        // Only elevation shows the header row, labelled downward and upward; every other type
        // hides it.
        if (viewType == ViewType.elevation) {
            group_headers.setVisibility(View.VISIBLE);
                TextView first_header = view.findViewById(R.id.first_header);
                TextView second_header = view.findViewById(R.id.second_header);
                first_header.setText(R.string.downward);
                second_header.setText(R.string.upward);
        } else {
            group_headers.setVisibility(View.GONE);
        }
    }

    /**
     * Only temperature has an average: the activity's Celsius mean feeds the left side only when
     * below zero, so a mean of -3.5 gives -3.5 here and 0.0 from getRightAvgValue. Any other case
     * returns 0.0, which updateList treats as no average.
     */
    private double getLeftAvgValue(Activity activity)
    {
        switch (viewType) {
            case temperature:
                Double temp_left = UnitConverter.convertTemperature(UnitType.celcius,activity.getSummaryDTO().getAverageTemperature());
                if(temp_left != null && temp_left < 0) {
                    return temp_left;
                }
                break;
            default:
        }

        return 0.0;
    }

    /**
     * Elevation returns the lap's loss in meters, or 0.0 when missing. Temperature returns the
     * Celsius mean only when below zero and otherwise the -9999999 mark, so a lap at 4 °C lands on
     * the right side only and a lap at exactly 0 °C gets the mark on both sides.
     */
    private double getLeftValue(JSON_LapDTO lapDTO)
    {
        switch (viewType) {
            case elevation:
                Double ele_left = UnitConverter.convertAltitude(UnitType.meter, lapDTO.getElevationLoss());
                if(ele_left == null)
                    return 0.0;
                return ele_left;
            case temperature:
                Double temp_left = UnitConverter.convertTemperature(UnitType.celcius,lapDTO.getAverageTemperature());
                if(temp_left != null && temp_left < 0)
                    return temp_left;
                return -9999999;
            default:
        }

        return 0.0;
    }

    /**
     * Follows the same side split as getLeftValue, but the temperature text is formatted from the
     * lap's unconverted average; a lap that does not belong on the left gets an empty string.
     */
    private String getLeftValueString(JSON_LapDTO lapDTO)
    {
        switch (viewType) {
            case elevation:
                return UnitConverter.formatConvertElevationValue(lapDTO.getElevationLoss());
            case temperature:
                Double temp_left = UnitConverter.convertTemperature(UnitType.celcius,lapDTO.getAverageTemperature());
                if(temp_left != null && temp_left < 0)
                    return UnitConverter.formatConvertTemperatureValue(lapDTO.getAverageTemperature());
                break;
            default:
        }

        return "";
    }

    /**
     * Mirror of getLeftAvgValue: a positive Celsius mean feeds the right side, and 0.0, including
     * a mean of exactly zero, means no average.
     */
    private double getRightAvgValue(Activity activity)
    {
        switch (viewType) {
            case temperature:
                Double temp_right = UnitConverter.convertTemperature(UnitType.celcius,activity.getSummaryDTO().getAverageTemperature());
                if(temp_right != null && temp_right > 0) {
                    return temp_right;
                }
                break;
            default:
        }

        return 0.0;
    }

    /**
     * Elevation gain in meters, 0.0 if missing; for temperature a positive Celsius mean, else the
     * -9999999 mark.
     */
    private double getRightValue(JSON_LapDTO lapDTO)
    {
        switch (viewType) {
            case elevation:
                Double ele_right = UnitConverter.convertAltitude(UnitType.meter, lapDTO.getElevationGain());
                if(ele_right == null)
                    return 0.0;
                return ele_right;
            case temperature:
                Double temp_right = UnitConverter.convertTemperature(UnitType.celcius,lapDTO.getAverageTemperature());
                if(temp_right != null && temp_right > 0)
                    return temp_right;
                return -9999999;
            default:
        }

        return 0.0;
    }

    private String getRightValueString(JSON_LapDTO lapDTO)
    {
        switch (viewType) {
            case elevation:
                return UnitConverter.formatConvertElevationValue(lapDTO.getElevationGain());
            case temperature:
                Double temp_right = UnitConverter.convertTemperature(UnitType.celcius,lapDTO.getAverageTemperature());
                if(temp_right != null && temp_right > 0)
                    return UnitConverter.formatConvertTemperatureValue(lapDTO.getAverageTemperature());
                break;
            default:
        }

        return "";
    }

    /**
     * Colors each item and copies the shared scale onto it. A side counts as present only when its
     * maximum moved off -9999999, so temperature laps that are all above zero leave hasLeftValue
     * false. Comparison with the extremes uses exact equality, so tied laps are all highlighted.
     */
    private void updateList(List<ActivityMultiLabItem> lapItems, double minLeftValue,double minRightValue, double maxLeftValue, double maxRightValue, double avgLeftValue, double avgRighValue) {
        boolean hasRightValue = maxRightValue != -9999999;
        boolean hasLeftValue = maxLeftValue != -9999999;

        int maxValuedColor;
        int minValuedColor;

        if(viewType == ViewType.temperature) {
            //other color for temperature
            maxValuedColor = android.R.color.holo_red_light;
            minValuedColor = android.R.color.holo_blue_light;
        } else {
            //default support
            maxValuedColor = R.color.maxValueLap;
            minValuedColor = R.color.minValueLap;
        }

        // Example for temperature laps of 3, 5 and 8 °C with a 5 °C activity mean and no left
        // side: 8 matches the maximum and gets red with black text, 3 matches the minimum and gets
        // blue with black text, and 5 is neither above nor below the mean, so it falls through to
        // the normal color.
        for (ActivityMultiLabItem lapItem : lapItems) {
            //right list item
            if (lapItem.getRightValue() == maxRightValue) {
                lapItem.setRightProgressColorId(maxValuedColor);
                lapItem.setRightTextColorId(android.R.color.black);
            } else if (lapItem.getRightValue() == minRightValue && !hasLeftValue) {
                lapItem.setRightProgressColorId(minValuedColor);
                lapItem.setRightTextColorId(android.R.color.black);
            } else if (avgRighValue != 0 && lapItem.getRightValue() > avgRighValue && !hasLeftValue) {
                lapItem.setRightProgressColorId(maxValuedColor);
                lapItem.setRightTextColorId(android.R.color.darker_gray);
            } else if (avgRighValue != 0 && lapItem.getRightValue() < avgRighValue && !hasLeftValue) {
                lapItem.setRightProgressColorId(minValuedColor);
                lapItem.setRightTextColorId(android.R.color.darker_gray);
            } else if (hasLeftValue) {
                // When both sides hold values, every right bar other than the maximum takes the
                // max color with gray text; the average bands apply only to a one-sided list.
                lapItem.setRightProgressColorId(maxValuedColor);
                lapItem.setRightTextColorId(android.R.color.darker_gray);
            } else {
                lapItem.setRightProgressColorId(R.color.normalValueLap);
                lapItem.setRightTextColorId(android.R.color.darker_gray);
            }

            //left list item
            if (lapItem.getLeftValue() == maxLeftValue && !hasRightValue) {
                // On the left the minimum is highlighted even when the right side has values,
                // while the maximum is highlighted only when it does not; with both sides present
                // the remaining left bars take the min color.
                lapItem.setLeftProgressColorId(maxValuedColor);
                lapItem.setLeftTextColorId(android.R.color.black);
            } else if (lapItem.getLeftValue() == minLeftValue) {
                lapItem.setLeftProgressColorId(minValuedColor);
                lapItem.setLeftTextColorId(android.R.color.black);
            } else if (avgLeftValue != 0 && lapItem.getLeftValue() > avgLeftValue && !hasRightValue) {
                lapItem.setLeftProgressColorId(maxValuedColor);
                lapItem.setLeftTextColorId(android.R.color.darker_gray);
            } else if (avgLeftValue != 0 && lapItem.getLeftValue() < avgLeftValue && !hasRightValue) {
                lapItem.setLeftProgressColorId(minValuedColor);
                lapItem.setLeftTextColorId(android.R.color.darker_gray);
            } else if (hasRightValue) {
                lapItem.setLeftProgressColorId(minValuedColor);
                lapItem.setLeftTextColorId(android.R.color.darker_gray);
            } else {
                lapItem.setLeftProgressColorId(R.color.normalValueLap);
                lapItem.setLeftTextColorId(android.R.color.darker_gray);
            }

            //others
            lapItem.setLeftAvgValue(avgLeftValue);
            lapItem.setRightAvgValue(avgRighValue);

            lapItem.setMinValue(minLeftValue, minRightValue);
            lapItem.setMaxValue(maxLeftValue, maxRightValue);

            lapItem.setContainsLeftValue(hasLeftValue);
            lapItem.setContainsRightValue(hasRightValue);
        }
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity activityDetailActivity) {
        // Read once per bind; its pref_use_last_lap flag decides below whether the final lap
        // counts toward the extremes.
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPref = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(activityDetailActivity);

        // A null activity leaves listLaps as it was.
        if (activity != null) {
            List<ActivityMultiLabItem> list = new ArrayList<>();

            //max, min
            double maxRightValue = -9999999;
            // Minimums start at 9999999 so the first counted lap replaces them; the maximum start
            // doubles as the no-value mark that updateList checks.
            double minRightValue = 9999999;
            double maxLeftValue = -9999999;
            double minLeftValue = 9999999;

            // Lap labels are 1-based and count every lap, including the one left out of the
            // extremes.
            int lap = 1;
            for(int index = 0; index < activity.getLaps().size(); index++) {
                JSON_LapDTO lapDTO = activity.getLaps().get(index);

                double leftValue = getLeftValue(lapDTO);
                double rightValue = getRightValue(lapDTO);
                String leftValueString = getLeftValueString(lapDTO);
                String rightValueString = getRightValueString(lapDTO);

                ActivityMultiLabItem item = new ActivityMultiLabItem(Integer.toString(lap), leftValue, rightValue, leftValueString, rightValueString);
                list.add(item);

                lap++;

                //min, max
                if (sharedPref.getBoolean("pref_use_last_lap", true)
                        || (index != activity.getLaps().size() - 1) ){
                    // Reached for every lap unless pref_use_last_lap (default true) is off, which
                    // skips only the final lap here; that lap is still listed and colored against
                    // the other laps' extremes.
                    if (rightValue > maxRightValue) {
                        maxRightValue = rightValue;
                    }
                    if (rightValue < minRightValue) {
                        minRightValue = rightValue;
                    }
                    if (leftValue > maxLeftValue) {
                        maxLeftValue = leftValue;
                    }
                    if (leftValue < minLeftValue) {
                        minLeftValue = leftValue;
                    }
                }
            }

            //set max, min for the laps
            updateList(list, minLeftValue, minRightValue, maxLeftValue, maxRightValue, getLeftAvgValue(activity), getRightAvgValue(activity));

            //set list of laps
            ActivityMultiLapAdapter lapAdapter = new ActivityMultiLapAdapter(activityDetailActivity, list);

            // Runs after updateList, so the adapter receives items that already carry their colors
            // and scale.
            LinearLayoutListGenerator.GenerateList(listLaps, lapAdapter, activityDetailActivity);
        }
    }
}
