/*
 * Shows the body water metric of the health section. filterValues keeps only the body water value
 * of each measurement, and the description and target text come from the hosting
 * HealthDrawerFragment. onCreateView lets the base class inflate the body water layout, then looks
 * up the normal_value label. otherRefreshes later fills that label with the same target text that
 * getShouldBe returns.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.selrato.diarygarmin.garminconnect.data.json.health.JSON_measurement;

import java.util.ArrayList;
import java.util.List;

public class HealthBodyWaterFragment extends HealthBodyBaseFragment {


    /**
     * Set in onCreateView and written by otherRefreshes, so it needs the view to have been created
     * before any refresh.
     */
    private TextView normal_value;

    public HealthBodyWaterFragment() {
        super(R.layout.fragment_health_body_water);
    }

    @Override
    List<JSON_unitValue> filterValues(List<HealthValue> values) {
        List<JSON_unitValue> valueList = new ArrayList<>();

        // Measurements without a body water value are skipped, so the returned list can be shorter
        // than the input or empty.
        for (JSON_measurement measurement : values) {
            if (measurement.getDirectBodyWater() != null) {
                valueList.add(measurement.getDirectBodyWater());
            }
        }
        return valueList;
    }

    @Override
    protected String getDescription(double lastValue, HealthDrawerFragment health) {
        return health.getBodyWaterDescription(lastValue);
    }

    @Override
    protected String getShouldBe(HealthDrawerFragment health) {
        return health.getBodyWaterShouldBe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        normal_value = view.findViewById(R.id.normal_value);

        return view;
    }

    @Override
    protected void otherRefreshes(Activity activity, HealthDrawerFragment healthDrawerFragment) {
        super.otherRefreshes(activity, healthDrawerFragment);

        normal_value.setText(healthDrawerFragment.getBodyWaterShouldBe());

    }
}
