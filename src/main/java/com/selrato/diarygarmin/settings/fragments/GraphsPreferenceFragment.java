/*
 * Maps a change of default_graph_axis onto a UsedGraphAxis value for the app manager, and marks
 * the single-activity view for refresh after any change in this screen. The XML defaults are
 * written before the screen is inflated.
 */
package com.selrato.diarygarmin.settings.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.UsedGraphAxis;

public class GraphsPreferenceFragment extends BasePreferenceFragment {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handlePreference(Preference preference, Object obj) {
        super.handlePreference(preference, obj);

        if ("default_graph_axis".equals(preference.getKey())) {
            UsedGraphAxis graphAxis = UsedGraphAxis.distance;

            for (UsedGraphAxis axis : UsedGraphAxis.values()) {
                // Case-insensitive matching, so a stored "Distance" selects distance; an unmatched
                // value keeps the distance default.
                if (axis.toString().equalsIgnoreCase(obj.toString())) {
                    graphAxis = axis;
                    break;
                }
            }

            GarminApp.MANAGER.setUsedGraphAxis(graphAxis, preference.getContext());
        }

        // Outside the key check, so every change shown here sets the flag.
        GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultValues();

        addPreferencesFromResource(R.xml.pref_graphs);
    }

    /**
     * Set the default values for the preferences.
     */
    private void setDefaultValues() {
        // With readAgain false the XML defaults are not read again once they have been set, and
        // already saved values are never overwritten.
        PreferenceManager.setDefaultValues(getActivity(), R.xml.pref_graphs, false);
    }
}
