/*
 * Checks the main screen's toolbar menu and billing state. Most tests start from a signed-in
 * install via Installed; the billing-failure test starts with only the conversions done.
 * BillingSwitch sets what the store answers before launch: owned premium, a failed setup, or the
 * default with nothing bought. resetBilling puts the switch back after each test. Taps go through
 * the toolbar menu followed by Host.settle. Each test then reads started intents, shown dialogs,
 * menu item visibility and enablement, GarminApp.MANAGER billing fields and the stored
 * app_licensed flag.
 */
package com.selrato.diarygarmin.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingSwitch;
import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.ConvertingActivity;
import com.selrato.diarygarmin.drawercontrols.activity.upload.UploadActivityActivity;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.UploadManualActivityActivity;
import com.selrato.diarygarmin.drawercontrols.gear.upload.UploadGearActivity;
import com.selrato.diarygarmin.drawercontrols.health.upload.UploadHealthActivity;
import com.selrato.diarygarmin.firstinitialization.InitializeActivity;
import com.selrato.diarygarmin.settings.SettingsActivity;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @After
    public void resetBilling() {
        // Restores the default store answer, so a switch set in one test does not carry into the
        // next.
        BillingSwitch.reset();
    }

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settles start-up work before the test reads billing fields, menu items and the license
        // panel.
        Host.settle();
        return main;
    }

    private static Menu menu(Activity activity) {
        // Reads the menu inflated into the toolbar view, so item visibility and enabled state can
        // be checked after launch.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** The user taps the menu item; returns the activity intents it started. */
    private static List<Intent> tap(Activity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
        Host.settle();
        return Host.started();
    }

    @Test
    public void uploadOffersFourChoicesThatOpenTheirScreens() throws Exception {
        Installed.signedIn();
        MainActivity main = launch();
        String[] names = {main.getString(R.string.activity_file), main.getString(R.string.manual_activity),
                main.getString(R.string.health), main.getString(R.string.gear)};
        Class<?>[] screens = {UploadActivityActivity.class, UploadManualActivityActivity.class,
                UploadHealthActivity.class, UploadGearActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Upload starts no screen itself; it only shows a choice dialog, which is opened again
            // on each pass of the loop.
            assertTrue(tap(main, R.id.action_upload).isEmpty());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            CharSequence[] items = shadowOf(dialog).getItems();
            // The four items must appear in this order, because item i is clicked and must open
            // screens[i]; for example, index 2 is health and must open UploadHealthActivity.
            assertArrayEquals(names, new String[]{items[0].toString(), items[1].toString(), items[2].toString(), items[3].toString()});
            shadowOf(dialog).clickOnItem(i);
            Host.settle();
            List<Intent> started = Host.started();
            assertEquals(1, started.size());
            assertEquals(screens[i].getName(), started.get(0).getComponent().getClassName());
            // Picking an item must close the dialog as well as start exactly one screen.
            assertFalse(dialog.isShowing());
            // Starting the chosen screen must leave it running rather than finish it at once.
            assertFalse(Host.start(started.get(0)).isFinishing());
        }
    }

    @Test
    public void unpaidKeepsTheBuyItemAndBuyingEndsWithoutAPurchase() {
        Installed.signedIn();
        MainActivity main = launch();
        assertFalse(GarminApp.MANAGER.isBillingFailed);
        assertFalse(GarminApp.MANAGER.isPremium);
        // With a default of true, false is read only if app_licensed was stored as false.
        assertFalse(SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(main).getBoolean("app_licensed", true));
        assertEquals(View.GONE, main.findViewById(R.id.check_license).getVisibility());
        assertTrue(menu(main).findItem(R.id.action_pay).isVisible());
        assertTrue(menu(main).findItem(R.id.action_upload).isEnabled());

        // Buying with nothing owned must end with no premium and no licensed flag, show no dialog,
        // and keep the buy item visible.
        tap(main, R.id.action_pay);
        assertFalse(GarminApp.MANAGER.isPremium);
        assertFalse(SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(main).getBoolean("app_licensed", true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(menu(main).findItem(R.id.action_pay).isVisible());
    }

    @Test
    public void ownedPremiumHidesTheBuyItem() throws Exception {
        BillingSwitch.ownPremium();
        Installed.signedIn();
        MainActivity main = launch();
        assertTrue(GarminApp.MANAGER.isPremium);
        // With a default of false, true proves the owned purchase was stored as licensed.
        assertTrue(SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(main).getBoolean("app_licensed", false));
        assertFalse(menu(main).findItem(R.id.action_pay).isVisible());
    }

    @Test
    public void billingFailureShowsThePanelAndRetryLeadsToTheFirstRunCheck() throws Exception {
        // Only the conversion flags and no credentials, so once billing works the app goes on to
        // the first-run sign-in screen.
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ConvertingActivity.VALUES_CONVERTED, true).putBoolean(ConvertingActivity.CALORIES_CONVERTED, true)
                .putBoolean(ConvertingActivity.RECALCULATE_WELLNESS, true).apply();
        BillingSwitch.failSetup();
        MainActivity main = launch();
        assertTrue(GarminApp.MANAGER.isBillingFailed);
        assertEquals(View.VISIBLE, main.findViewById(R.id.check_license).getVisibility());
        // The status text must show main.failedMessage, and that message must not be empty.
        assertEquals(main.failedMessage, ((TextView) main.findViewById(R.id.status_text)).getText().toString());
        assertFalse(main.failedMessage.isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.retry_button).getVisibility());
        // While billing is failed, upload and settings are disabled and no activity is started,
        // not even the first-run screen.
        assertFalse(menu(main).findItem(R.id.action_upload).isEnabled());
        assertFalse(menu(main).findItem(R.id.action_settings).isEnabled());
        // no first-run screen while billing failed, and buying does nothing
        assertTrue(Host.started().isEmpty());
        assertTrue(tap(main, R.id.action_pay).isEmpty());

        // retry once the store answers: the panel goes and the first-run check follows
        BillingSwitch.reset();
        // After the store is reset to answer normally, the retry button must clear the failure,
        // hide the panel, enable upload and start InitializeActivity.
        main.findViewById(R.id.retry_button).performClick();
        Host.settle();
        assertFalse(GarminApp.MANAGER.isBillingFailed);
        assertEquals(View.GONE, main.findViewById(R.id.check_license).getVisibility());
        assertTrue(menu(main).findItem(R.id.action_upload).isEnabled());
        assertEquals(InitializeActivity.class.getName(), Host.started().get(0).getComponent().getClassName());
    }

    @Test
    public void rateFeedbackPrivacyAndSettingsSendTheirIntents() {
        Installed.signedIn();
        MainActivity main = launch();

        Intent rate = tap(main, R.id.action_rate).get(0);
        // Rate opens a view intent on the store page for the app's package.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.selrato.diarygarmin", rate.getDataString());

        // Feedback is wrapped in a chooser; the send intent inside it carries a single fixed
        // recipient.
        Intent chooser = tap(main, R.id.action_sendfeedback).get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@diary.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent privacy = tap(main, R.id.privacy).get(0);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy item opens the address held in the privacy_policy string resource.
        assertEquals(main.getString(R.string.privacy_policy), privacy.getDataString());

        Intent settings = tap(main, R.id.action_settings).get(0);
        // Settings opens SettingsActivity through an explicit component.
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    }
}
