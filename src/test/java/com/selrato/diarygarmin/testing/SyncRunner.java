package com.selrato.diarygarmin.testing;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.SyncResult;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sync manager's part, which Robolectric does not do: for every sync that
 * ContentResolver.requestSync recorded (ShadowContentResolver) and this runner has not run yet, it
 * calls onPerformSync of the adapter that the manifest's sync service creates for that authority,
 * with the recorded extras and a new SyncResult.
 */
public class SyncRunner {
    /** authority -> adapter class created by the sync service of that authority */
    public static final Map<String, String> ADAPTERS = new LinkedHashMap<>();

    static {
        String a = "com.selrato.diarygarmin.";
        String s = a + "garminconnect.syncadapter.";
        ADAPTERS.put(a + "ActivityContentProvider", s + "GarminActivitySyncAdapter");
        ADAPTERS.put(a + "ActivityConversationJoinContentProvider", s + "GarminConversationSyncAdapter");
        ADAPTERS.put(a + "CalendarContentProvider", s + "GarminCalendarSyncAdapter");
        ADAPTERS.put(a + "ConnectionContentProvider", s + "GarminConnectionsSyncAdapter");
        ADAPTERS.put(a + "CourseContentProvider", s + "GarminCourseSyncAdapter");
        ADAPTERS.put(a + "GearContentProvider", s + "GarminGearSyncAdapter");
        ADAPTERS.put(a + "GoalContentProvider", s + "GarminGoalSyncAdapter");
        ADAPTERS.put(a + "HealthContentProvider", s + "GarminHealthSyncAdapter");
        ADAPTERS.put(a + "PersonalRecordContentProvider", s + "GarminPersonalRecordSyncAdapter");
        ADAPTERS.put(a + "SegmentContentProvider", s + "GarminSegmentSyncAdapter");
        ADAPTERS.put(a + "Vo2MaxContentProvider", s + "GarminVo2MaxSyncAdapter");
        ADAPTERS.put(a + "WellnessContentProvider", s + "GarminWellnessSyncAdapter");
        ADAPTERS.put(a + "WorkoutContentProvider", s + "GarminWorkoutSyncAdapter");
    }

    private final Map<String, Integer> done = new HashMap<>();
    private final Map<String, AbstractThreadedSyncAdapter> adapters = new HashMap<>();
    /** The SyncResult of the last sync run per authority. */
    public final Map<String, SyncResult> results = new HashMap<>();

    /**
     * Runs the requested syncs not yet run, in the order of ADAPTERS, again until none is left
     * (a sync may request others). Returns how many ran.
     */
    public int runRequested() throws Exception {
        int total = 0;
        for (int round = 0; round < 5; round++) {
            int ran = 0;
            Application app = RuntimeEnvironment.getApplication();
            for (Account account : AccountManager.get(app).getAccountsByType(StandInServerRule.ACCOUNT_TYPE)) {
                for (String authority : ADAPTERS.keySet()) {
                    ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
                    String key = account.name + "|" + authority;
                    int seen = done.getOrDefault(key, 0);
                    if (status != null && status.syncRequests > seen) {
                        done.put(key, status.syncRequests);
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

    /** Runs one sync now, as the sync manager would. */
    public SyncResult run(String authority, Account account, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AbstractThreadedSyncAdapter adapter = adapters.get(authority);
        if (adapter == null) {
            adapter = (AbstractThreadedSyncAdapter) Class.forName(ADAPTERS.get(authority))
                    .getConstructor(Application.class).newInstance(app);
            adapters.put(authority, adapter);
        }
        SyncResult result = new SyncResult();
        ContentProviderClient provider = app.getContentResolver().acquireContentProviderClient(authority);
        try {
            adapter.onPerformSync(account, extras == null ? new Bundle() : extras, authority, provider, result);
        } finally {
            if (provider != null) {
                provider.close();
            }
        }
        results.put(authority, result);
        return result;
    }
}
