/*
 * Settings screen built on the platform PreferenceActivity. onCreate applies the app's current
 * theme from GarminApp.MANAGER before the activity is set up. onBuildHeaders fills the header list
 * from the pref_headers XML. Each header opens a fragment by class name, and isValidFragment
 * accepts only the six settings fragment classes it lists, so a new header's fragment must also be
 * added there.
 */
package com.selrato.diarygarmin.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.settings.fragments.AuthenticationPreferenceFragment;
import com.selrato.diarygarmin.settings.fragments.GraphsPreferenceFragment;
import com.selrato.diarygarmin.settings.fragments.NotificationPreferenceFragment;
import com.selrato.diarygarmin.settings.fragments.StatisticsPreferenceFragment;
import com.selrato.diarygarmin.settings.fragments.SynchronizationPreferenceFragment;
import com.selrato.diarygarmin.settings.fragments.ViewPreferenceFragment;

import java.util.List;

/**
 * Settings screen: a list of headers, one per settings fragment, in the app's current theme.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window and the views created during
        // set-up already use it; a theme set afterwards would not reach them.
        setTheme(GarminApp.MANAGER.getCurrentTheme());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.pref_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // PreferenceActivity asks this before it instantiates a fragment named by a header or an
        // intent, and refuses any name that returns false. Exact class-name equality is required,
        // so a subclass or a renamed fragment is refused until it is listed here.
        return AuthenticationPreferenceFragment.class.getName().equals(fragmentName)
                || SynchronizationPreferenceFragment.class.getName().equals(fragmentName)
                || ViewPreferenceFragment.class.getName().equals(fragmentName)
                || GraphsPreferenceFragment.class.getName().equals(fragmentName)
                || NotificationPreferenceFragment.class.getName().equals(fragmentName)
                || StatisticsPreferenceFragment.class.getName().equals(fragmentName);
    }
}
