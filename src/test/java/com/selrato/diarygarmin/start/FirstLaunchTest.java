package com.selrato.diarygarmin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.ConvertingActivity;
import com.selrato.diarygarmin.firstinitialization.InitializeActivity;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;
import com.selrato.diarygarmin.testing.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    /**
     * Authorities of the activity and goal content providers, read for sync status and periodic
     * syncs.
     */
    private static final String ACTIVITY_AUTHORITY = "com.selrato.diarygarmin.ActivityContentProvider";
    private static final String GOAL_AUTHORITY = "com.selrato.diarygarmin.GoalContentProvider";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private static Account[] accounts() {
        return AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(StandInServerRule.ACCOUNT_TYPE);
    }

    private static void signIn(Activity init, String user, String password) {
        ((EditText) init.findViewById(R.id.userName)).setText(user);
        ((EditText) init.findViewById(R.id.password)).setText(password);
        init.findViewById(R.id.ok_button).performClick();
        // Settling after the click lets the sign-in work finish before the caller checks toasts,
        // views and accounts.
        Host.settle();
    }

    @Test
    public void firstLaunchConvertsAsksForTheAccountAndOpensTheMainScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        List<Intent> asked = Host.started();
        // On a fresh install, the first screen started is the conversion screen, before any
        // sign-in.
        assertEquals(ConvertingActivity.class.getName(), asked.get(0).getComponent().getClassName());

        // the conversion passes on the empty install, sets its flags and returns to MainActivity
        Host.start(asked.get(0));
        // Each of the three conversion flags must be stored as true; the default false makes a
        // missing flag fail.
        for (String flag : new String[]{ConvertingActivity.VALUES_CONVERTED, ConvertingActivity.CALORIES_CONVERTED, ConvertingActivity.RECALCULATE_WELLNESS})
            assertTrue(flag, SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(RuntimeEnvironment.getApplication()).getBoolean(flag, false));
        Activity init = Host.follow(null);
        assertTrue(init instanceof InitializeActivity);

        // an empty field is refused
        signIn(init, StandInServerRule.USER, "");
        // An empty password is refused with the authentication-failed toast, and no screen is
        // started.
        assertEquals(init.getString(R.string.authentication_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.started().isEmpty());

        // a wrong password shows the failure
        signIn(init, StandInServerRule.USER, "wrong");
        assertEquals(View.VISIBLE, init.findViewById(R.id.authenticationFailed).getVisibility());
        // A wrong password shows the failure view and must not create an account.
        assertEquals(0, accounts().length);

        // the right one greets the profile and stores it, makes the account, configures and requests
        // the full sync, opens the main screen
        signIn(init, StandInServerRule.USER, StandInServerRule.PASSWORD);
        assertEquals(StandInServerRule.DISPLAY_NAME, ShadowToast.getTextOfLatestToast());
        // The default -1 makes this fail unless the profile id returned by the server was stored.
        assertEquals(StandInServerRule.PROFILE_ID, SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(RuntimeEnvironment.getApplication()).getLong("garmin_connect_user_id", -1));
        Account[] accounts = accounts();
        assertEquals(1, accounts.length);
        assertEquals(StandInServerRule.USER, accounts[0].name);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], ACTIVITY_AUTHORITY));
        ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(accounts[0], ACTIVITY_AUTHORITY);
        assertEquals(1, sync.syncRequests);
        // The activity sync is requested once, with sync_all set and the activity limit written as
        // false; the default true makes a missing limit extra fail.
        assertTrue(sync.syncExtras.getBoolean("sync_all"));
        assertFalse(sync.syncExtras.getBoolean("limit_activities_synchronization", true));
        Activity main = Host.follow(init);
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
    }

    @Test
    public void laterLaunchWithStoredCredentialsMakesTheAccountAgain() throws Exception {
        // Stored credentials and conversion flags but no system account: this launch must recreate
        // the account with the stored password.
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ConvertingActivity.VALUES_CONVERTED, true).putBoolean(ConvertingActivity.CALORIES_CONVERTED, true)
                .putBoolean(ConvertingActivity.RECALCULATE_WELLNESS, true)
                .putString("garmin_connect_user_name", StandInServerRule.USER)
                .putString("garmin_connect_user_password", StandInServerRule.PASSWORD).apply();

        Activity main = Host.follow(Robolectric.buildActivity(MainActivity.class).setup().get());
        Host.settle();
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
        Account[] accounts = accounts();
        assertEquals(1, accounts.length);
        assertEquals(StandInServerRule.PASSWORD, AccountManager.get(main).getPassword(accounts[0]));

        // the next launch finds the account and configures the syncs
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        // Checked after the second launch, which found the account made by the first.
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], ACTIVITY_AUTHORITY));
        assertFalse(ContentResolver.getPeriodicSyncs(accounts[0], ACTIVITY_AUTHORITY).isEmpty());
    }

    /** The syncs that the sign-in requested end: the main screen stops refreshing and can be pulled again. */
    @Test
    public void afterTheRequestedSyncsTheMainScreenNoLongerRefreshes() throws Exception {
        Activity init = Host.follow(Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        signIn(init, StandInServerRule.USER, StandInServerRule.PASSWORD);
        // runRequested returns how many requested syncs it ran; sign-in must have requested at
        // least one.
        assertTrue(new SyncRunner().runRequested() > 0);
        Activity main = Host.follow(init);

        SwipeRefreshLayout pull = main.findViewById(R.id.ptr_layout);
        // Once those syncs have ended, the spinner must be off and the layout enabled, so a new
        // pull can start.
        assertFalse(pull.isRefreshing());
        assertTrue(pull.isEnabled());
    }

    /** A pull on the overview whose goal sync ends last: the spinner stops then. */
    @Test
    public void aPullWhoseGoalSyncEndsLastStopsRefreshing() throws Exception {
        // Installed.signedIn provides credentials, conversion flags and the account, so the launch
        // goes straight to the main screen.
        Installed.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        SwipeRefreshLayout pull = main.findViewById(R.id.ptr_layout);
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.frame_container)).onRefresh();
        // Calling onRefresh on the fragment in frame_container acts as a pull, and it must start
        // the spinner.
        assertTrue(pull.isRefreshing());

        Account account = accounts()[0];
        SyncRunner runner = new SyncRunner();
        for (String authority : SyncRunner.authorities()) {
            // Runs every requested sync except the goal sync. getStatus without the create flag
            // can return null for an authority never requested, hence the null check.
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
            if (!authority.equals(GOAL_AUTHORITY) && status != null && status.syncRequests > 0)
                runner.run(authority, account, status.syncExtras);
        }
        Host.settle();
        // With the goal sync still pending, the spinner keeps running.
        assertTrue(pull.isRefreshing());

        runner.run(GOAL_AUTHORITY, account, ShadowContentResolver.getStatus(account, GOAL_AUTHORITY).syncExtras);
        Host.settle();
        // The spinner stops only once the goal sync ends, so the screen waits for the last of the
        // pulled syncs rather than the first.
        assertFalse(pull.isRefreshing());
    }
}
