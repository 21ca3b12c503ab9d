/*
 * Shows the notification settings after writing their XML defaults once; changes only pass through
 * the base fragment's summary and logging.
 */
package com.selrato.diarygarmin.settings.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.selrato.diarygarmin.R;

public class NotificationPreferenceFragment extends BasePreferenceFragment {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultValues();

        addPreferencesFromResource(R.xml.pref_notification);
    }

    /**
     * Set the default values for the preferences.
     */
    private void setDefaultValues() {
        PreferenceManager.setDefaultValues(getActivity(), R.xml.pref_notification, false);
    }
}
