package com.selrato.diarygarmin.start;

import com.android.billingclient.api.BillingSwitch;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.drawercontrols.ConvertingActivity;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.Host;
import com.selrato.diarygarmin.testing.StandInServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The state an install has after its first run: conversions done, signed in, system account made. */
public final class Installed {
    private Installed() {
    }

    public static void signedIn() {
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ConvertingActivity.VALUES_CONVERTED, true).putBoolean(ConvertingActivity.CALORIES_CONVERTED, true)
                .putBoolean(ConvertingActivity.RECALCULATE_WELLNESS, true)
                .putString("garmin_connect_user_name", StandInServerRule.USER)
                .putString("garmin_connect_user_password", StandInServerRule.PASSWORD).apply();
        StandInServerRule.addAccount(RuntimeEnvironment.getApplication());
    }

    /** Signed in and paid: the store says so when the app starts. */
    public static void paid() throws Exception {
        BillingSwitch.ownPremium();
        signedIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
    }
}
