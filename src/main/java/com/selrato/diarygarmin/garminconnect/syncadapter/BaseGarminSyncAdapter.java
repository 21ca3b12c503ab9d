/*
 * Carries out the shared first half of every Garmin Connect sync on the sync framework's worker
 * thread. Under a process lock, onPerformSync decides whether the request is manual or automatic
 * and applies the Wi-Fi-only rule. It then resets cookies, upgrades and, the first time, converts
 * the local activity tables, and signs in with the account's stored password. After the lock is
 * released, the subclass's sync(extras, result) runs only if sign-in succeeded; otherwise
 * SYNC_FAILED is broadcast and raiseSyncFinished is called. Subclasses read the fields set here:
 * connectSignIn, httpHelper, tracker, the notification flags and sync_all.
 */
package com.selrato.diarygarmin.garminconnect.syncadapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.selrato.diarygarmin.database.ActivityFormatConverter;
import com.selrato.diarygarmin.database.DatabaseSetup;
import com.selrato.diarygarmin.database.helper.activity.ActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityLengthsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityLengthsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.database.sqlhelper.ActivityOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.ConnectionOpenHelper;
import com.selrato.diarygarmin.drawercontrols.ConvertingActivity;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectSignIn;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.ProcessLocker;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import java.net.CookieHandler;
import java.net.CookieManager;

abstract public class BaseGarminSyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Broadcast action sent when setup or sign-in fails, or when the subclass sync leaves errors
     * in the SyncResult.
     */
    public static final String SYNC_FAILED = "com.selrato.diarygarmin.syncadapter.BaseGarminSyncAdapter.SYNC_FAILED";

    /**
     * Extras key: a manual request with this set to true still runs the full sync, not just its
     * targeted actions.
     */
    public final static String SYNC_ALL = "sync_all";
    /**
     * The three notification flags are read once in the constructor and default to true, so a
     * changed preference only applies to a newly built adapter.
     */
    protected final boolean useProgressNotification;
    protected final boolean useErrorNotification;
    protected final boolean useResultNotification;
    protected final Application application;
    protected final TrackerHelper tracker;
    protected HttpHelper httpHelper;
    GarminConnectSignIn connectSignIn;
    /**
     * Recomputed on each onPerformSync; subclasses run their full download only when it is true.
     */
    protected boolean sync_all = false;
    private final ServiceType serviceType;
    private final String onlyWifiKey;
    /**
     * True unless the extras mark the request as manual; only canRunWifi reads it.
     */
    private boolean sync_automatic = false;
    /**
     * Every adapter built from this class creates its locker with the same name, "syncAdapter".
     */
    private ProcessLocker lock;
    private final int iconNotification;

    /**
     * Set up the sync adapter
     */
    public BaseGarminSyncAdapter(Application application,
                                 ServiceType serviceType,
                                 String onlyWifiKey,
                                 int iconNotification) {
        // Passing true for autoInitialize lets the framework handle initialization requests itself
        // by marking the account syncable.
        super(application, true);
        httpHelper = new HttpHelper(application);
        this.application = application;
        this.serviceType = serviceType;
        this.onlyWifiKey = onlyWifiKey;
        lock = new ProcessLocker(application, "syncAdapter");
        this.iconNotification = iconNotification;

        MultiprocessPreferences.MultiProcessSharedPreferences preferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(application);

        useProgressNotification = preferences.getBoolean("notifications_sync_progress", true);
        useResultNotification = preferences.getBoolean("notifications_sync_result", true);
        useErrorNotification = preferences.getBoolean("notifications_sync_error", true);

        tracker = ApplicationFinder.getRealApplication(application).getTrackerHelper();
    }

    /**
     * Returns false only when three things hold: the adapter's Wi-Fi-only preference is on, the
     * sync is automatic, and there is no active network or it is not Wi-Fi. For example, an
     * automatic sync on mobile data with the preference on gives false. A manual sync always gives
     * true.
     */
    public boolean canRunWifi() {
        boolean only_wifi = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(application)
                .getBoolean(this.onlyWifiKey, false);
        if (only_wifi && this.sync_automatic) {
            ConnectivityManager connManager = ((ConnectivityManager) application
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            return networkInfo != null
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }

        return true;
    }

    @Override
    public void onPerformSync(Account account,
                              final Bundle extras,
                              String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        boolean signInSuccessful;

        lock.lock();

        try {
            // Null extras, or extras without a true SYNC_EXTRAS_MANUAL, count as automatic.
            sync_automatic = extras == null || !extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);
            // Automatic syncs are always full. A manual one is full only with SYNC_ALL, so a
            // manual request without it runs just the actions named in its extras.
            sync_all = extras == null || !extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false) || extras.getBoolean(SYNC_ALL, false);
            // This return still passes through the finally that unlocks. It skips sign-in, sync
            // and every broadcast, and only an I/O error is recorded.
            if (!canRunWifi()) {
                syncResult.stats.numIoExceptions++;
                syncResult.delayUntil = 60L;
                return;
            }

            if (extras != null && extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false))
                tracker.logEvent("Garmin Connect", "Started " + this.getClass().getSimpleName() + " manually and sync all (" + sync_all + ")");
            else
                tracker.logEvent("Garmin Connect", "Started " + this.getClass().getSimpleName() + " automatically");

            // start every sync with a fresh cookie store
            CookieHandler.setDefault(new CookieManager());
            // The database for this service type is upgraded before any converter or service
            // writes to it.
            DatabaseSetup.manualUpgrade(application.getApplicationContext(), serviceType);
            try {
                MultiprocessPreferences.MultiProcessSharedPreferences prefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(application);
                // The flag is written only after both converters finish. If either throws, the
                // exception is logged, the flag stays false, the conversion is tried again on the
                // next sync, and this sync carries on.
                if (!prefs.getBoolean(ConvertingActivity.VALUES_CONVERTED, false)) {
                    new ActivityFormatConverter(new ActivityOpenHelper(application), new ActivityTableHelper(application),
                            new ActivityLengthsTableHelper(application), new ActivityLabsTableHelper(application),
                            new ActivitySummaryTableHelper(application)).copyToNewActivityFormat();
                    new ActivityFormatConverter(new ConnectionOpenHelper(application), new ConnectionActivityTableHelper(application),
                            new ConnectionActivityLengthsTableHelper(application), new ConnectionActivityLabsTableHelper(application),
                            new ConnectionActivitySummaryTableHelper(application)).copyToNewActivityFormat();

                    MultiprocessPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(ConvertingActivity.VALUES_CONVERTED, true);
                    editor.apply();
                }
            } catch (Exception ex) {
                tracker.logException(ex);
            }

            AccountManager mAccountManager = (AccountManager) application.getSystemService(Context.ACCOUNT_SERVICE);
            // The password stored in the account manager for this account is what gets sent to
            // sign-in.
            String password = mAccountManager.getPassword(account);

            // Kept in a field so the subclass sync can read the signed-in user's name and id.
            connectSignIn = new GarminConnectSignIn(application, tracker, serviceType,
                    syncResult, useProgressNotification, useResultNotification,
                    useErrorNotification, iconNotification, httpHelper);
            signInSuccessful = connectSignIn.signIn(account.name, password);
        } catch (Exception e) {
            // Any exception during setup or sign-in is treated as a failed sign-in.
            signInSuccessful = false;

            if (tracker != null)
                tracker.logException(e);
        } finally {
            // Unlocking here means the lock covers only setup and sign-in, not the subclass sync.
            lock.unlock();
        }

        if (signInSuccessful) {
            // On success the subclass's sync is expected to raise its own finished broadcast.
            // SYNC_FAILED follows only if the result then reports an error.
            sync(extras, syncResult);
            if (syncResult.hasError())
                application.sendBroadcast(new Intent(SYNC_FAILED));
        } else {
            // On failure the failed broadcast goes to the screens, and the finished broadcast is
            // still sent, so listeners waiting for the end are released.
            application.sendBroadcast(new Intent(SYNC_FAILED));
            raiseSyncFinished();
        }
    }

    abstract protected void sync(Bundle extras, SyncResult result);

    abstract protected void raiseSyncFinished();

    /**
     * Sends ACTION_APPWIDGET_UPDATE straight to widgetClass with the ids of its placed widgets.
     * Nothing is sent when the manager is null or no widget of that class is placed.
     */
    void sendBroadCastUpdateWidget(Class<?> widgetClass) {
        // Get all ids
        AppWidgetManager gm = AppWidgetManager.getInstance(application);
        if (gm != null) {
            Intent updateIntent = new Intent(application, widgetClass);

            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] ids = gm.getAppWidgetIds(new ComponentName(application, widgetClass));
            if (ids != null && ids.length > 0) {
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                application.sendBroadcast(updateIntent);
            }
        }
    }
}
