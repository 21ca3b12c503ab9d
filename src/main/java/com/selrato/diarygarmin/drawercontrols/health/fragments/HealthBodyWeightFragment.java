/*
 * Weight variant of the health body fragments: it hands the weight layout to the base class, and
 * filterValues collects the weight of every measurement that has one. Measurements without a
 * weight are skipped, so the result may be empty.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.selrato.diarygarmin.garminconnect.data.json.health.JSON_measurement;

import java.util.ArrayList;
import java.util.List;

public class HealthBodyWeightFragment extends HealthBodyBaseFragment {


    public HealthBodyWeightFragment() {
        super(R.layout.fragment_health_body_weight);
    }

    @Override
    List<JSON_unitValue> filterValues(List<HealthValue> values) {
        List<JSON_unitValue> valueList = new ArrayList<>();

        for (JSON_measurement measurement : values){
            if (measurement.getDirectWeight() != null){
                valueList.add(measurement.getDirectWeight());
            }
        }
        return valueList;
    }
}
