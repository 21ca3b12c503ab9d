/*
 * Shows body fat readings with four zones built from three thresholds that the parent drawer
 * supplies. The description and target texts also come from the drawer. The zone group is shown
 * only when exactly three thresholds are available, and hidden otherwise.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import android.annotation.SuppressLint;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HealthBodyFatFragment extends HealthBodyBaseFragment {

    private TextView underFat_value;
    private TextView healthy_value;
    private TextView overFat_value;
    private TextView obese_value;
    /**
     * Container of the four zone rows, hidden as a whole when no usable thresholds exist.
     */
    private View groupZones;

    public HealthBodyFatFragment() {
        super(R.layout.fragment_health_body_fat);
    }

    @Override
    List<JSON_unitValue> filterValues(List<HealthValue> healthValuesList) {
        List<JSON_unitValue> list = new ArrayList<>();

        for (HealthValue value : healthValuesList) {
            // Entries without a body fat reading are skipped, so statistics and graph cover only
            // measured entries.
            if(value.getDirectBodyFat() != null) {
                list.add(value.getDirectBodyFat());
            }
        }

        return list;
    }

    @Override
    protected  String getDescription(double lastValue, HealthDrawerFragment drawerFragment) {
        // lastValue is the last reading in filtered list order, or 0 when there is none.
        return drawerFragment.getBodyFatInfo(lastValue);
    }

    @Override
    protected  String getShouldBe(HealthDrawerFragment drawerFragment) {
        return drawerFragment.getBodyFatInfoShouldBe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shared views are bound first; the layout must also contain the four zone ids and
        // group_zones.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        underFat_value = (TextView) view.findViewById(R.id.underfat_value);
        healthy_value = (TextView) view.findViewById(R.id.healthy_value);
        overFat_value = (TextView) view.findViewById(R.id.overfat_value);
        obese_value = (TextView) view.findViewById(R.id.obese_value);
        groupZones = view.findViewById(R.id.group_zones);

        return view;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void otherRefreshes(Activity activity, HealthDrawerFragment drawerFragment) {
        super.otherRefreshes(activity, drawerFragment);

        int[] bodyFatRanges = drawerFragment.getBodyFatRanges();
        // Try to display the different upper limits of the body zones.
        if(bodyFatRanges != null && bodyFatRanges.length == 3) {
            groupZones.setVisibility(View.VISIBLE);
            // The bounds are ints, so this format only adds grouping separators.
            DecimalFormat df0Dec = new DecimalFormat("#,##0");
            underFat_value.setText(" < " + df0Dec.format(bodyFatRanges[0]) + " %");
            healthy_value.setText(df0Dec.format(bodyFatRanges[0]) +" - " + df0Dec.format(bodyFatRanges[1]) + " %");
            overFat_value.setText( df0Dec.format(bodyFatRanges[1]) +" - " + df0Dec.format(bodyFatRanges[2]) + " %");
            obese_value.setText(" > " + df0Dec.format(bodyFatRanges[2]) + " %");
        } else {
            // A null or differently sized array hides all zones rather than showing a partial set.
            groupZones.setVisibility(View.GONE);
        }
    }
}
