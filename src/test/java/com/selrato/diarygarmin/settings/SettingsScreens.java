/*
 * Builds SettingsActivity straight onto one preference screen, picks out the fragment it shows,
 * prepares a signed-in account with matching stored credentials, and answers a confirmation
 * dialog. Tests call open, then shown on its result, and then confirm or set values on the
 * returned fragment. signedIn should run before open so that the screen finds both the account and
 * the credentials.
 */
package com.selrato.diarygarmin.settings;

import static com.selrato.diarygarmin.testing.ScreenTesting.app;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.selrato.diarygarmin.testing.StandInServerRule;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Opens one settings screen in SettingsActivity, as the header list does, and drives its entries. */
final class SettingsScreens {
    private SettingsScreens() {
    }

    static SettingsActivity open(Class<? extends PreferenceFragment> fragment) {
        // EXTRA_SHOW_FRAGMENT with the fragment's class name makes PreferenceActivity skip the
        // header list. setup() runs create, start and resume, so the fragment is attached on
        // return.
        Intent intent = new Intent(app(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    static PreferenceFragment shown(Activity activity) {
        // Assumes the displayed preference fragment is the first fragment the manager holds.
        return (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
    }

    /** A signed-in user: the account with its password and the same credentials in the settings. */
    static Account signedIn(String name, String password) {
        Account account = new Account(name, StandInServerRule.ACCOUNT_TYPE);
        AccountManager.get(app()).addAccountExplicitly(account, password, null);
        // commit rather than apply writes synchronously, so a screen opened right after reads
        // these values.
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app()).edit()
                .putString("garmin_connect_user_name", name)
                .putString("garmin_connect_user_password", password)
                .commit();
        return account;
    }

    /** Clicks a "sync all" entry and answers its question with yes. */
    static void confirm(PreferenceFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        // Calls the click listener directly rather than performClick, so the entry must have one.
        // The listener is expected to show an AlertDialog, which is then taken as the latest
        // dialog.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the yes handler posted to the main thread, so the caller's asserts see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
