package com.selrato.diarygarmin.settings.fragments;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;
import android.text.InputType;

import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.preference.NumericPickerPreference;

/**
 * Base class for the settings screens. It keeps summaries matching the stored values and passes
 * each change to handlePreference. It also logs the change unless canLogChange returns false.
 */
public abstract class BasePreferenceFragment extends PreferenceFragment {

    /**
     * The listener for changes in the shared preferences.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // All fragments use the same shared preferences, so keys from other screens arrive
            // here and give null.
            Preference prefs = BasePreferenceFragment.this.findPreference(key);
            if (prefs == null) {
                // the preference is not shown in this fragment
                return;
            }

            // obj stays null for other preference types, so handlePreference overrides must accept
            // null.
            Object obj = null;
            if (prefs instanceof ListPreference) {
                obj = ((ListPreference) prefs).getValue();
            } else if (prefs instanceof EditTextPreference) {
                obj = ((EditTextPreference) prefs).getText();
            } else if (prefs instanceof CheckBoxPreference || prefs instanceof SwitchPreference) {
                // A missing boolean key reads as false.
                obj = sharedPreferences.getBoolean(prefs.getKey(), false);
            } else if (prefs instanceof NumericPickerPreference) {
                obj = sharedPreferences.getInt(prefs.getKey(), 0);
            }

            // Adjust the summary
            setSummary(prefs);

            // handle the preference
            handlePreference(prefs, obj);

            // Log the change
            if (canLogChange(prefs)) {
                // The new value is logged through "%1$s", so a null value appears as "null".
                TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(prefs.getContext()).getTrackerHelper();
                if (trackerHelper != null) {
                    trackerHelper.logUserEvent("Settings", prefs.getKey(), String.format("Changed to '%1$s'", obj));
                }
            }
        }
    };

    /**
     * Sets the summaries for every {@link Preference} in the {@link PreferenceGroup}.
     *
     * @param group The {@link PreferenceGroup} which should have the changed summaries.
     */
    private void setPreferenceSummaries(PreferenceGroup group) {
        // The method recurses into categories. The category itself then falls through setSummary
        // unchanged, because no branch matches it.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference pref = group.getPreference(i);

            if (pref instanceof PreferenceCategory) {
                setPreferenceSummaries((PreferenceCategory) pref);
            }

            if (pref != null) {
                setSummary(pref);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        // Unregistering here pairs with registering in onResume. Changes made while paused are not
        // handled; onResume refreshes the summaries instead.
        super.onPause();
        // Remove the listener for key changes
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set the shown summary in the preference
        setPreferenceSummaries(getPreferenceScreen());
        // Set up a listener whenever a key changes
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Sets the summary of the {@link Preference}.
     *
     * @param preference The {@link Preference} whose summary should renewed.
     */
    protected void setSummary(Preference preference) {
        if (preference instanceof ListPreference) {
            ListPreference listPref = (ListPreference) preference;
            // findIndexOfValue returns -1 when the value is not among the entry values. The
            // summary is then cleared.
            int index = listPref.findIndexOfValue(listPref.getValue());
            CharSequence summary = null;
            if (index >= 0) {
                summary = listPref.getEntries()[index];
            }
            preference.setSummary(summary);
        } else if (preference instanceof EditTextPreference) {
            EditTextPreference etp = (EditTextPreference) preference;

            // show a hidden password instead of the text
            int inputType = etp.getEditText().getInputType();
            // Only this exact input type counts as a password. Any extra flag shows the plain text
            // as the summary.
            if (inputType == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {

                // The mask has one asterisk per character, so "abc" becomes "***". A null text
                // gives an empty summary.
                String hiddenPassword = "";

                if (etp.getText() != null) {
                    for (int i = 0; i < etp.getText().length(); i++) {
                        hiddenPassword += "*";
                    }
                }
                preference.setSummary(hiddenPassword);
            } else {
                preference.setSummary(etp.getText());
            }
        } else if (preference instanceof NumericPickerPreference) {
            NumericPickerPreference npp = (NumericPickerPreference) preference;
            preference.setSummary(Integer.toString(npp.getNumber()));
        }
    }

    /**
     * Handle the preference entry.
     *
     * @param preference The preference which should be handled.
     * @param obj        The updated object of the preference.
     */
    protected void handlePreference(Preference preference, Object obj) {
    }

    /**
     * Indicates if the change of the {@link Preference} could be logged. Only false for preferences which should not be exposed.
     *
     * @param preference The {@link Preference} to ask.
     * @return True, if the preference can be logged, otherwise false.
     */
    protected boolean canLogChange(Preference preference) {
        return true;
    }
}
