/*
 * Shows muscle mass readings on the shared body screen, with no description, target text or extra
 * rows.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;

import java.util.ArrayList;
import java.util.List;

public class HealthBodyMuscleMassFragment extends HealthBodyBaseFragment {

    public HealthBodyMuscleMassFragment() {
        super(R.layout.fragment_health_body_muscle_mass);
    }

    @Override
    List<JSON_unitValue> filterValues(List<HealthValue> healthValuesList) {
        List<JSON_unitValue> list = new ArrayList<>();

        for (HealthValue value : healthValuesList) {
            // Entries without a muscle mass reading are skipped, so the graph and statistics cover
            // only measured entries.
            if(value.getDirectBodyMuscleMass() != null) {
                list.add(value.getDirectBodyMuscleMass());
            }
        }

        return list;
    }
}
