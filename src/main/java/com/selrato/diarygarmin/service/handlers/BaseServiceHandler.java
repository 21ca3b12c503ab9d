/*
 * Keeps Android periodic syncs for one content provider authority in step with an hour-based
 * setting that each subclass reads. Every public operation except isSyncDeactivated starts with
 * getAccounts, which returns the accounts of ACCOUNT_TYPE or creates one from stored credentials,
 * and stops early when it gets null. configureService maps the period to disableService or
 * enableService for each account, while startServices queues an immediate sync. The only state is
 * the authority string fixed at construction.
 */
package com.selrato.diarygarmin.service.handlers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.garminconnect.Authentication;

import java.util.List;

public abstract class BaseServiceHandler {
    public static final String ACCOUNT_TYPE = "com.selrato.diarygarmin.auth";

    protected final String authority;

    public BaseServiceHandler(String authority) {
        this.authority = authority;
    }

    /**
     * Period in hours: 0 or -1 switches syncing off in configureService, and any other value is
     * multiplied by 3600 to give seconds.
     */
    protected abstract int getPeriodFromSettings(Context context);

    public void configureService(Context context) {
        Account[] accounts = getAccounts(context);
        if (accounts == null) return;

        // Read once, so every account gets the same schedule.
        int period = getPeriodFromSettings(context);
        for (Account account : accounts) {
            checkPeriodicSync(account, period);
        }
    }



    private void checkPeriodicSync(Account account, int pPeriod) {
        if (pPeriod == -1 || pPeriod == 0) {
            disableService(account);
        } else {
            enableService(account, pPeriod);
        }
    }


    /**
     * Returns false only when no account is available; otherwise it queues one request per account
     * and returns without waiting for the sync.
     */
    public boolean startServices(Context pContext, Bundle pConfig) {
        Account[] accounts = getAccounts(pContext);
        if (accounts == null) return false;

        Bundle config = new Bundle();
        // Caller extras are copied into a new bundle, so the flags added below leave pConfig
        // untouched; with no extras "sync_all" is set instead.
        if (pConfig != null && pConfig.size() > 0) {
            config.putAll(pConfig);
        } else {
            config.putBoolean("sync_all",
                    true);
        }

        // The manual and expedited flags make the framework run the request now, even when
        // automatic sync is off.
        config.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL,
                true);
        config.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED,
                true);

        for (Account account : accounts) {
            ContentResolver.requestSync(account, authority, config);
        }
        return true;
    }

    public boolean isSyncActive(Context pContext) {
        Account[] accounts = getAccounts(pContext);
        if (accounts == null) return false;

        for (Account account : accounts) {
            if (ContentResolver.isSyncActive(account, authority)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads only the stored setting; a period of -1 also stops syncing in configureService, yet
     * here it gives false.
     */
    public boolean isSyncDeactivated(Context context) {
        if (context == null) return false;

        int period = getPeriodFromSettings(context);
        return period == 0;
    }

    public void disableService(Context pContext) {
        Account[] accounts = getAccounts(pContext);
        if (accounts == null) return;

        for (Account account : accounts) {
            disableService(account);
        }
    }

    /**
     * Removes every periodic sync for this authority, whatever its extras, then clears automatic
     * sync for the account.
     */
    private void disableService(Account pAccount) {
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(pAccount,
                authority);
        if (syncs.size() > 0) {
            for (PeriodicSync sync : syncs) {
                ContentResolver.removePeriodicSync(sync.account, sync.authority,
                        sync.extras);
            }
        }

        ContentResolver.setSyncAutomatically(pAccount, authority, false);
    }

    /**
     * A periodic sync whose period already matches is kept, so repeated configureService calls do
     * not reschedule it.
     */
    private void enableService(Account pAccount, int pPeriod) {
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(pAccount,
                authority);

        boolean alreadyHasValidSync = false;
        if (syncs.size() > 0) {
            for (PeriodicSync sync : syncs) {
                // Example: a 24-hour setting matches a sync period of 86400 seconds.
                if (sync.period == pPeriod * 3600) {
                    alreadyHasValidSync = true;
                    break;
                }
            }
        }
        if (!alreadyHasValidSync) {
            // Period is configured in hours, the sync expects seconds
            ContentResolver.addPeriodicSync(pAccount, authority, Bundle.EMPTY,
                    pPeriod * 3600);
        }

        // Periodic syncs run only while automatic sync is on for this account and authority, so it
        // is enabled after scheduling.
        if (!ContentResolver.getSyncAutomatically(pAccount, authority))
            ContentResolver.setSyncAutomatically(pAccount, authority, true);
    }


    /**
     * Returns null for a null context, when no user name or password is stored, when no account
     * can be added, or when setup throws (logged). Otherwise it returns the existing accounts, or
     * one newly created from the stored credentials.
     */
    private Account[] getAccounts(Context context) {
        if (context == null) return null;

        AccountManager am = (AccountManager) context.getSystemService(
                Context.ACCOUNT_SERVICE);
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        // Stored credentials are read only when no account of this type exists yet.
        if (accounts.length == 0) {
            // Only add an account if user name and password exist
            try {
                Authentication.GetAuthenticationFromSettings(context
                        .getApplicationContext());
                if (Authentication.UserName != null && !Authentication.UserName
                        .isEmpty() && Authentication.Password != null && !Authentication
                        .Password.isEmpty()) {
                    Account account = new Account(Authentication.UserName,
                            ACCOUNT_TYPE);
                    boolean success = am.addAccountExplicitly(account, null,
                            null);
                    if (!success) {
                        // If adding under the plain user name fails, one retry uses the name with
                        // a trailing newline; a second failure gives null.
                        account = new Account(Authentication.UserName + "\n",
                                ACCOUNT_TYPE);
                        if (!am.addAccountExplicitly(account, null, null)) {
                            return null;
                        }
                    }

                    am.setPassword(account, Authentication.Password);
                    return new Account[]{account};
                }
            } catch (Exception e) {
                // Logged and not rethrown, so callers get the same null as for missing
                // credentials.
                Crashlytics.logException(e);
            }
            return null;
        } else {
            return accounts;
        }
    }
}
