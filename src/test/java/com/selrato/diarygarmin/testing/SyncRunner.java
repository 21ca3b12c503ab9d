package com.selrato.diarygarmin.testing;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Process;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The sync manager's part, which Robolectric does not do: for every sync that
 * ContentResolver.requestSync recorded (ShadowContentResolver), it binds the sync service that the
 * manifest names for the authority (meta-data android.content.SyncAdapter), starts the sync through
 * the adapter binder the service returns, waits for it to finish and then ends it (the request is
 * gone, ContentResolver.isSyncActive is false again).
 */
public class SyncRunner {
    private static final String SYNC_ADAPTER = "android.content.SyncAdapter";

    private final Map<String, ISyncAdapter> adapters = new HashMap<>();
    /** The SyncResult of the last sync run per authority. */
    public final Map<String, SyncResult> results = new HashMap<>();

    /** authority -> sync service, in the order of the manifest */
    private static Map<String, ServiceInfo> services() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Map<String, ServiceInfo> services = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentServices(new Intent(SYNC_ADAPTER).setPackage(app.getPackageName()), PackageManager.GET_META_DATA)) {
            XmlResourceParser xml = info.serviceInfo.loadXmlMetaData(pm, SYNC_ADAPTER);
            while (xml.next() != XmlPullParser.START_TAG) {
            }
            services.put(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "contentAuthority"), info.serviceInfo);
        }
        return services;
    }

    /** The authorities of the manifest's sync adapters. */
    public static Set<String> authorities() throws Exception {
        return services().keySet();
    }

    /**
     * Runs the requested syncs, in the order of the manifest, again until none is left
     * (a sync may request others). Returns how many ran.
     */
    public int runRequested() throws Exception {
        int total = 0;
        Set<String> authorities = authorities();
        for (int round = 0; round < 5; round++) {
            int ran = 0;
            Application app = RuntimeEnvironment.getApplication();
            for (Account account : AccountManager.get(app).getAccountsByType(StandInServerRule.ACCOUNT_TYPE)) {
                for (String authority : authorities) {
                    ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
                    if (status != null && status.syncRequests > 0) {
                        run(authority, account, status.syncExtras);
                        ran++;
                    }
                }
            }
            total += ran;
            if (ran == 0) {
                break;
            }
        }
        return total;
    }

    /** Runs one sync now, as the sync manager would, and ends it. */
    public SyncResult run(String authority, Account account, Bundle extras) throws Exception {
        ISyncAdapter adapter = adapters.get(authority);
        if (adapter == null) {
            ServiceInfo info = services().get(authority);
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            // each runner stands for a new process of the app: the service's static adapter is not made yet
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && AbstractThreadedSyncAdapter.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
            Intent bind = new Intent(SYNC_ADAPTER).setClassName(info.packageName, info.name);
            adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(type, bind).create().get().onBind(bind));
            adapters.put(authority, adapter);
        }
        CompletableFuture<Thread> finished = new CompletableFuture<>();
        Throwable[] crash = new Throwable[1];
        ISyncContext context = new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                results.put(authority, result);
                // called on the sync thread before an exception of onPerformSync leaves it
                Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
                finished.complete(Thread.currentThread());
            }
        };
        // the adapter takes syncs from the system only
        ShadowBinder.CallingIdentity caller = ShadowBinder.setCallingIdentityForCurrentThread(
                ShadowBinder.CallingIdentity.newBuilder().setUid(Process.SYSTEM_UID).build());
        try {
            adapter.startSync(context, authority, account, extras == null ? new Bundle() : extras);
        } finally {
            ShadowBinder.setCallingIdentityForCurrentThread(caller);
        }
        finished.get(10, TimeUnit.MINUTES).join();
        if (crash[0] != null) {
            throw new AssertionError("sync of " + authority + " crashed", crash[0]);
        }
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
        if (status != null) {
            status.syncRequests = 0;
            status.syncExtras = null;
        }
        return results.get(authority);
    }
}
