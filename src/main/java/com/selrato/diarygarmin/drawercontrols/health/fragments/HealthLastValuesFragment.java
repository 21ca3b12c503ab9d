/*
 * Builds the recycler adapter that lists the latest health values, taken from the parent
 * HealthDrawerFragment. If the fragment sits under any other parent or has none, createAdapter
 * returns null instead of an adapter. Otherwise the parent's last health value and the parent
 * itself are handed to HealthCurrentValuesAdapter.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import android.app.Activity;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.adapter.HealthCurrentValuesAdapter;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;

public class HealthLastValuesFragment extends BaseRecycleFragment<HealthCurrentValuesAdapter> {

    @Override
    protected HealthCurrentValuesAdapter createAdapter(Activity activity, boolean isTablet) {
        HealthDrawerFragment drawerFragment = null;
        if (getParentFragment() instanceof HealthDrawerFragment){
            drawerFragment = (HealthDrawerFragment) getParentFragment();
        }
        if (drawerFragment == null){
            return null;
        }

        HealthValue last_values = drawerFragment.getLastHealthValue();
        return new HealthCurrentValuesAdapter(last_values, drawerFragment);
    }
}
