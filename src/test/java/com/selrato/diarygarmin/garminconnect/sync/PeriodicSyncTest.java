/*
 * Checks that configuring every service adds one account from the saved user name and password. It
 * also checks that every sync authority gets a periodic sync at the frequency its setting or
 * default asks for. The authenticator service is bound and the settings are written before the
 * configuration runs. A second configuration must not add duplicate syncs.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.preference.PreferenceManager;

import com.selrato.diarygarmin.service.AuthenticatorService;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Periodic syncs for every area from the settings, for the account of the app's
 * authenticator.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicSyncTest {

    @Test
    public void configuresEveryAreaFromTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binds the app's authenticator with the standard intent and expects a binder back, before
        // any account exists.
        assertNotNull(Robolectric.buildService(AuthenticatorService.class).create().get()
                .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // Gear gets an explicit 12 hours and calendar gets "0". The test expects calendar to end
        // up with no periodic sync and automatic sync off. Every other area has no entry here, so
        // it runs at the value the configuration falls back to.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("garmin_connect_user_name", StandInServerRule.USER)
                .putString("garmin_connect_user_password", StandInServerRule.PASSWORD)
                .putString("sync_frequency_gear", "12")
                .putString("sync_frequency_calendar", "0")
                .commit();

        // the first configuration adds the account from the settings
        ServiceHandler.configureAllServices(app);
        // Exactly one account of the app's type is expected, and it carries the password from the
        // settings.
        Account[] accounts = AccountManager.get(app).getAccountsByType(StandInServerRule.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        assertEquals(StandInServerRule.PASSWORD, AccountManager.get(app).getPassword(accounts[0]));

        for (String authority : SyncRunner.authorities()) {
            List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(accounts[0], authority);
            // The "0" frequency yields no periodic sync and turns automatic sync off for this
            // authority, so it skips the period checks.
            if (authority.endsWith("CalendarContentProvider")) {
                assertTrue(syncs.isEmpty());
                assertFalse(ContentResolver.getSyncAutomatically(accounts[0], authority));
                continue;
            }
            // Expected hours per authority: gear 12 from the settings, activity 2, connection 8,
            // and 24 for any other.
            long hours = authority.endsWith("GearContentProvider") ? 12
                    : authority.endsWith("ActivityContentProvider") ? 2
                    : authority.endsWith("ConnectionContentProvider") ? 8 : 24;
            assertEquals(authority, 1, syncs.size());
            // The period is in seconds, so gear expects 12 * 3600 = 43200.
            assertEquals(authority, hours * 3600, syncs.get(0).period);
            assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        }

        // configuring again adds no second sync
        ServiceHandler.configureAllServices(app);
        // After the second configuration, gear still has one periodic sync, not two.
        assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], "com.selrato.diarygarmin.GearContentProvider").size());
    }
}
