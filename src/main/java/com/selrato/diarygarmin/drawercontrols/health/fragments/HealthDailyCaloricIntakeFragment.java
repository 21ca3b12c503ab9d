/*
 * Daily caloric intake variant of the health body fragments: it passes its own layout to the base
 * class, and filterValues returns, in input order, the caloric intake of each measurement that has
 * one. All other measurements are dropped, so an input without any intake gives an empty list.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.selrato.diarygarmin.garminconnect.data.json.health.JSON_measurement;

import java.util.ArrayList;
import java.util.List;

public class HealthDailyCaloricIntakeFragment extends HealthBodyBaseFragment {


    public HealthDailyCaloricIntakeFragment() {
        super(R.layout.fragment_health_daily_caloric_intake);
    }

    @Override
    List<JSON_unitValue> filterValues(List<HealthValue> values) {
        List<JSON_unitValue> valueList = new ArrayList<>();

        for (JSON_measurement measurement : values) {
            if (measurement.getDirectDailyCaloricIntake() != null) {
                valueList.add(measurement.getDirectDailyCaloricIntake());
            }
        }
        return valueList;
    }

}
