/*
 * Shows bone mass readings and adds three reference rows taken from the drawer's bone mass ranges.
 * onCreateView binds the shared views through super first and then the three value and three
 * description views. otherRefreshes fills those rows after the base class has built the graph.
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
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.util.ArrayList;
import java.util.List;

public class HealthBodyBoneMassFragment extends HealthBodyBaseFragment {

    /**
     * The value column of the three reference rows, filled from index 2 of each range row.
     */
    private TextView first_value;
    private TextView second_value;
    private TextView third_value;

    /**
     * Filled with the bounds of each row: an upper bound, a from-to pair and a lower bound.
     */
    private TextView first_value_description;
    private TextView second_value_description;
    private TextView third_value_description;


    public HealthBodyBoneMassFragment() {
        super(R.layout.fragment_health_body_bone_mass);
    }

    @Override
    List<JSON_unitValue> filterValues(List<HealthValue> healthValuesList) {
        List<JSON_unitValue> list = new ArrayList<>();

        // Keeps only entries that have a bone mass reading, in the list's order.
        for (HealthValue value : healthValuesList) {
            if(value.getDirectBodyBoneMass() != null) {
                list.add(value.getDirectBodyBoneMass());
            }
        }

        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates this class's layout and binds the shared views; that layout must also
        // hold the six ids below.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        first_value = (TextView) view.findViewById(R.id.first_value);
        second_value = (TextView) view.findViewById(R.id.second_value);
        third_value = (TextView) view.findViewById(R.id.third_value);

        first_value_description = (TextView) view.findViewById(R.id.first_value_description);
        second_value_description = (TextView) view.findViewById(R.id.second_value_description);
        third_value_description = (TextView) view.findViewById(R.id.third_value_description);

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void otherRefreshes(Activity activity, HealthDrawerFragment drawerFragment) {
        super.otherRefreshes(activity, drawerFragment);

        // Rows 0 to 2 are read at index 0 as lower bound, 1 as upper bound and 2 as shown value,
        // so the array needs three rows of three entries; [0][0] and [2][1] are unused. Without
        // ranges, the rows keep the text they already had.
        double[][] bodyBoneMassRanges = drawerFragment.getBodyBoneMassRanges();
        if(bodyBoneMassRanges == null) {
            return;
        }

        // Change to gram for correct conversion
        first_value_description.setText(" < " + UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[0][1] *1000));
        // Every number is multiplied by 1000 before being passed as grams, e.g. 2.4 is passed as
        // 2400.
        first_value.setText(UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[0][2]*1000));
        // The middle row's lower bound uses the call with false as third argument, and its upper
        // bound uses the two-argument call.
        second_value_description.setText(UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[1][0]*1000, false)
                + " - " + UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[1][1]*1000));
        second_value.setText(UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[1][2]*1000));
        third_value_description.setText( " > " +UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[2][0]*1000));
        third_value.setText(UnitConverter.formatConvertValue(UnitType.gram, bodyBoneMassRanges[2][2]*1000));
    }
}
