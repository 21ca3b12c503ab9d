/*
 * Turns the analytics opt-out on or off when pref_enable_analytics changes. On a release build the
 * opt-out is first cleared so the event about the change can still be sent, then the final state
 * is applied. Example: release build, new value false, so the opt-out is cleared, the event is
 * logged, then the opt-out is set to true. A debug build sends no event and ends opted out
 * whatever the value. The XML defaults are written before the screen is inflated.
 */
package com.selrato.diarygarmin.settings.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.android.gms.analytics.GoogleAnalytics;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class StatisticsPreferenceFragment extends BasePreferenceFragment {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handlePreference(Preference preference, Object obj) {
        super.handlePreference(preference, obj);

        // Logic to enable and disable analytics
        if ("pref_enable_analytics".equals(preference.getKey())) {
            final GoogleAnalytics gao = GoogleAnalytics.getInstance(preference.getContext());

            // Only log the change on release versions
            GarminApp app = ApplicationFinder.getRealApplication(preference.getContext());
            if (app != null && !app.isDebugVersion()) {
                // Cleared even when disabling, so this last event can go out before the opt-out
                // below.
                gao.setAppOptOut(false);

                TrackerHelper tracker = app.getTrackerHelper();

                if (tracker != null) {
                    // Log the change to google analytics
                    tracker.logUserEvent("Settings", "GoogleAnalytics", String.format("Changed to %1$s", obj));
                }
            }

            // apply the opt out
            if ((app != null && app.isDebugVersion()) || (obj != null && obj.equals(false))) {
                // A null obj is not equal to false, so without a debug build it ends with the
                // opt-out cleared; a null app also skips the debug test.
                gao.setAppOptOut(true);
            } else {
                gao.setAppOptOut(false);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultValues();

        addPreferencesFromResource(R.xml.pref_statistics);
    }

    /**
     * Set the default values for the preferences.
     */
    private void setDefaultValues() {
        PreferenceManager.setDefaultValues(getActivity(), R.xml.pref_statistics, false);
    }
}
