/*
 * Keeps the system accounts of type "com.selrato.diarygarmin.auth" in step with the stored
 * credentials, and offers a confirmed full resync. Changes reach handlePreference through the base
 * fragment's shared-preference listener, so the new value is already saved when it runs. A
 * password change is written to the accounts whose name matches the stored user name. A user name
 * change removes every account of that type, adds one for the new name with the stored password,
 * then reconfigures the services. The sync-all click asks first and, on yes, recreates the
 * database, flags every view for refresh, starts the services and restarts MainActivity.
 */
package com.selrato.diarygarmin.settings.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.DatabaseSetup;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.WidgetUpdater;
import com.selrato.diarygarmin.service.ServiceHandler;

/**
 * Settings for the account credentials. It mirrors the user name and password preferences into
 * AccountManager accounts of type "com.selrato.diarygarmin.auth", and it offers a confirmed full
 * resync.
 */
public class AuthenticationPreferenceFragment extends BasePreferenceFragment {

    /**
     * The key for the {@link Preference} to sync all data.
     */
    private static final String SYNC_ALL = "sync_all";

    /**
     * The alert dialog to ask if everything should be synced.
     */
    private AlertDialog alert;

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean canLogChange(Preference preference) {
        // False for both credential keys, so the base listener never sends a user name or password
        // value to the tracker; every other key is logged.
        return !("garmin_connect_user_password".equals(preference.getKey()) || "garmin_connect_user_name".equals(preference.getKey()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handlePreference(Preference preference, Object obj) {
        super.handlePreference(preference, obj);

        if ("garmin_connect_user_password".equals(preference.getKey())) {
            String password = obj.toString();
            String userName = preference.getSharedPreferences().getString("garmin_connect_user_name", "");

            AccountManager am = (AccountManager) preference.getContext().getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = am.getAccountsByType("com.selrato.diarygarmin.auth");

            for (Account account : accounts) {
                // Matching ignores case, so a stored name "alice" updates account "Alice"; an
                // account created with the trailing "\n" name below does not match, because the
                // newline is compared too.
                if (account.name.equalsIgnoreCase(userName)) {
                    am.setPassword(account, password);
                }
            }
        } else if ("garmin_connect_user_name".equals(preference.getKey())) {
            // Remove old account
            AccountManager am = (AccountManager) preference.getContext().getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = am.getAccountsByType("com.selrato.diarygarmin.auth");

            // All accounts of the type are removed, not only the one for the old name, so only the
            // account for the new name is added back.
            for (Account old : accounts) {
                // The four-argument removeAccount exists from API 22 on, and older devices fall
                // back to the deprecated form; both run without a callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    am.removeAccount(old, getActivity(), null, null);
                } else {
                    //noinspection deprecation
                    am.removeAccount(old, null, null);
                }
            }

            // The password is taken from storage, because obj holds only the new user name.
            String tmpPassword = preference.getSharedPreferences().getString("garmin_connect_user_password", "");
            String tmpUserName = obj.toString();

            // An empty user name leaves no account behind and skips the service configuration.
            if (!tmpUserName.isEmpty()) {
                // add the account for the new user name
                Account account = new Account(tmpUserName, "com.selrato.diarygarmin.auth");
                // addAccountExplicitly returns false when the account cannot be added, such as
                // when one with the same name and type still exists; the newline suffix gives a
                // different name, and the result of the second attempt is not checked.
                if (!am.addAccountExplicitly(account, null, null)) {
                    // account could not be added, so use the alternative name
                    account = new Account(tmpUserName + "\n", "com.selrato.diarygarmin.auth");
                    am.addAccountExplicitly(account, null, null);
                }
                // The password goes to whichever Account was built last, the plain name or the
                // suffixed one.
                am.setPassword(account, tmpPassword);
                ServiceHandler.configureAllServices(preference.getContext());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_authentication);

        // Without a sync_all entry in the XML, no click listener is attached.
        Preference preference = findPreference(SYNC_ALL);
        if (preference != null) {
            preference.setOnPreferenceClickListener(new SyncAllClickListener());
        }
    }

    /**
     * An {@link android.preference.Preference.OnPreferenceClickListener} for the sync all button, to delay the synchronization of all
     * data until the user has accepted.
     */
    private class SyncAllClickListener implements Preference.OnPreferenceClickListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onPreferenceClick(final Preference preference) {
            // The key is kept for the tracker event label sent if the user confirms.
            final String prefKey = preference.getKey();

            // ask user if everything should be synced
            AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext());
            // setCancelable(false) stops back or an outside touch from closing the dialog, so only
            // yes or no ends it.
            builder.setMessage(R.string.question_sync_all).setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    final Activity activity = getActivity();

                    // The fragment may already be detached when yes is pressed; then nothing is
                    // deleted or started.
                    if (activity == null) {
                        return;
                    }

                    // Log the event
                    TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(activity).getTrackerHelper();
                    if (trackerHelper != null) {
                        trackerHelper.logUserEvent("Settings", "Sync all", prefKey);
                    }

                    // Delete all tables
                    DatabaseSetup.recreateAll(activity);
                    WidgetUpdater.sendBroadCastUpdateAllWidget(activity);

                    // Set the manager that all views should be updated
                    GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
                    GarminApp.MANAGER.TO_REFRESH_WELLNESS = true;
                    GarminApp.MANAGER.TO_REFRESH_CONNECTIONS = true;
                    GarminApp.MANAGER.TO_REFRESH_HEALTH = true;
                    GarminApp.MANAGER.TO_REFRESH_COURSES = true;

                    // All three limit flags are set to false and sync_all to true, and this bundle
                    // is handed to every service started below.
                    Bundle extras = new Bundle();
                    extras.putBoolean("limit_activities_synchronization", false);
                    extras.putBoolean("limit_comments_synchronization", false);
                    extras.putBoolean("limit_gears_synchronization", false);
                    extras.putBoolean(SYNC_ALL, true);

                    // start the sync services
                    ServiceHandler.startAllServices(activity, extras);

                    // start again and clear top
                    Intent intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP finishes the activities above an existing MainActivity in the task
                    // and brings it to the front; finish() also ends the current activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // Only the no path drops the dialog reference; yes leaves it set while the
                    // activity finishes.
                    alert = null;
                }
            });

            alert = builder.create();

            alert.show();

            // False tells the framework the click was not consumed; the dialog does the work.
            return false;
        }
    }
}
