/*
 * Starts the settings activity and checks that its header list has six entries and that the header
 * at index 1 opens the synchronization screen. It also checks that asking for an unlisted fragment
 * class through the show-fragment extra fails during setup.
 */
package com.selrato.diarygarmin.settings;

import static com.selrato.diarygarmin.testing.ScreenTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;

import com.selrato.diarygarmin.settings.fragments.SynchronizationPreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Open the settings, a list of the six screens; only those six may be shown. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void headersOpenTheirScreens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app(), SettingsActivity.class)).setup().get();

        // Six headers are expected, one for each settings screen.
        assertEquals(6, settings.getListAdapter().getCount());
        settings.onHeaderClick((PreferenceActivity.Header) settings.getListAdapter().getItem(1), 1);
        // Runs the pending main-looper work so the header's fragment is actually shown before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsScreens.shown(settings) instanceof SynchronizationPreferenceFragment);
    }

    @Test
    public void otherFragmentsAreRefused() {
        // The plain framework PreferenceFragment is not one of the six screens, so setup must
        // throw IllegalArgumentException.
        Intent intent = new Intent(app(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, "android.preference.PreferenceFragment");
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(SettingsActivity.class, intent).setup());
    }
}
