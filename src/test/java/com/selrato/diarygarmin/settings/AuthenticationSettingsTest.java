/*
 * Checks that edits on the account settings screen reach the Android account. Each test signs in
 * with a user name and password, then shows the authentication screen and sets a text preference
 * directly. A new password updates the account's password. A new user name replaces the account
 * and sets up its syncs again. An empty user name only removes the account.
 */
package com.selrato.diarygarmin.settings;

import static com.selrato.diarygarmin.testing.StandInServerRule.ACCOUNT_TYPE;
import static com.selrato.diarygarmin.testing.ScreenTesting.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;

import com.selrato.diarygarmin.settings.fragments.AuthenticationPreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change the password and the user name in the account settings. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationSettingsTest {

    /**
     * Read in every test to check the accounts after the screen changes them.
     */
    private final AccountManager accountManager = AccountManager.get(app());

    @Test
    public void passwordChangeReachesTheAccount() {
        // Returns the signed-in account, which should still be the one holding the new password
        // afterwards.
        Account account = SettingsScreens.signedIn("runner", "old-secret");
        PreferenceFragment screen = SettingsScreens.shown(SettingsScreens.open(AuthenticationPreferenceFragment.class));

        ((EditTextPreference) screen.findPreference("garmin_connect_user_password")).setText("new-secret");

        // Setting the text on the preference is enough for the password to reach the account. The
        // summary shows ten asterisks, not the password.
        assertEquals("new-secret", accountManager.getPassword(account));
        assertEquals("**********", screen.findPreference("garmin_connect_user_password").getSummary().toString());
    }

    @Test
    public void userNameChangeReplacesTheAccountAndItsSyncs() {
        SettingsScreens.signedIn("runner", "secret");
        PreferenceFragment screen = SettingsScreens.shown(SettingsScreens.open(AuthenticationPreferenceFragment.class));

        ((EditTextPreference) screen.findPreference("garmin_connect_user_name")).setText("walker");

        // The only account of the type must now be named "walker". It keeps the old password.
        Account walker = new Account("walker", ACCOUNT_TYPE);
        assertArrayEquals(new Account[]{walker}, accountManager.getAccountsByType(ACCOUNT_TYPE));
        assertEquals("secret", accountManager.getPassword(walker));
        // The new account gets periodic syncs again: activity every 2 hours and calendar every 24,
        // both in seconds.
        assertEquals(2 * 3600, ContentResolver.getPeriodicSyncs(walker, "com.selrato.diarygarmin.ActivityContentProvider").get(0).period);
        assertEquals(24 * 3600, ContentResolver.getPeriodicSyncs(walker, "com.selrato.diarygarmin.CalendarContentProvider").get(0).period);
    }

    @Test
    public void emptyUserNameOnlyRemovesTheAccount() {
        SettingsScreens.signedIn("runner", "secret");
        PreferenceFragment screen = SettingsScreens.shown(SettingsScreens.open(AuthenticationPreferenceFragment.class));

        ((EditTextPreference) screen.findPreference("garmin_connect_user_name")).setText("");

        // After an empty name, no account of the type is left and none is created.
        assertEquals(0, accountManager.getAccountsByType(ACCOUNT_TYPE).length);
    }
}
