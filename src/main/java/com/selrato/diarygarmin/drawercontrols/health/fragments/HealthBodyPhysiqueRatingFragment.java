/*
 * Shows physique rating readings on the shared body screen, with the description and target texts
 * supplied by the parent drawer fragment.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;

import java.util.ArrayList;
import java.util.List;

public class HealthBodyPhysiqueRatingFragment extends HealthBodyBaseFragment {

    public HealthBodyPhysiqueRatingFragment() {
        super(R.layout.fragment_health_body_physic_rating);
    }

    @Override
    List<JSON_unitValue> filterValues(List<HealthValue> healthValuesList) {
        List<JSON_unitValue> list = new ArrayList<>();

        for (HealthValue value : healthValuesList) {
            // Entries without a physique rating are skipped, keeping the list's order.
            if(value.getDirectBodyPhysiqueRating() != null) {
                list.add(value.getDirectBodyPhysiqueRating());
            }
        }

        return list;
    }

    @Override
    protected  String getDescription(double lastValue, HealthDrawerFragment drawerFragment) {
        // Receives the last reading in filtered list order, or 0 when the list is empty.
        return drawerFragment.getPhysiqueRatingInfo(lastValue);
    }

    @Override
    protected  String getShouldBe(HealthDrawerFragment drawerFragment) {
        // Takes no reading, only the drawer, so the target text does not depend on which values
        // were filtered.
        return drawerFragment.getPhysiqueRatingShouldBe();
    }
}
