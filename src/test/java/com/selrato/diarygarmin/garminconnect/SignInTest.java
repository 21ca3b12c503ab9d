package com.selrato.diarygarmin.garminconnect;

import android.accounts.AccountManager;
import android.view.View;
import android.widget.EditText;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.firstinitialization.InitializeActivity;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Job 1: sign in on the first-run screen (CheckValidAuthenticationTask → GarminConnectSignIn). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private InitializeActivity signIn(String password) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        InitializeActivity activity = Robolectric.buildActivity(InitializeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userName)).setText(StandInServerRule.USER);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.ok_button).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rightPasswordGivesTheProfileAndStoresIt() {
        signIn(StandInServerRule.PASSWORD);

        assertEquals(StandInServerRule.DISPLAY_NAME, ShadowToast.getTextOfLatestToast());
        assertEquals(StandInServerRule.PROFILE_ID, SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(
                org.robolectric.RuntimeEnvironment.getApplication()).getLong("garmin_connect_user_id", -1));
        assertEquals(1, AccountManager.get(org.robolectric.RuntimeEnvironment.getApplication())
                .getAccountsByType(StandInServerRule.ACCOUNT_TYPE).length);
    }

    @Test
    public void wrongPasswordIsRefused() {
        InitializeActivity activity = signIn("wrong");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.authenticationFailed).getVisibility());
        assertTrue(AccountManager.get(activity).getAccountsByType(StandInServerRule.ACCOUNT_TYPE).length == 0);
    }
}
