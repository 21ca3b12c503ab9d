package com.selrato.diarygarmin.garminconnect;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.SyncRunner;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9 and issue 12.4: sync result and failure notifications as the settings say; a failed sync is broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SyncNotificationTest extends ActivityTestBase {
    private static final int ACTIVITY_NOTIFICATION = 110; // 110 + ServiceType.activity.ordinal()

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aSyncThatFindsActivitiesShowsItsResult() throws Exception {
        TestActivities.put(store, 601, "Run", "2024-10-01T06:00:00.0", 3);
        syncAllActivities();

        Notification result = shadowOf(notifications()).getNotification(ACTIVITY_NOTIFICATION);
        assertNotNull(result);
        assertTrue(result.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("1"));
    }

    @Test
    public void noResultNotificationWhenTheSettingIsOff() throws Exception {
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).edit().putBoolean("notifications_sync_result", false).apply();
        TestActivities.put(store, 601, "Run", "2024-10-01T06:00:00.0", 3);
        syncAllActivities();

        assertNull(shadowOf(notifications()).getNotification(ACTIVITY_NOTIFICATION));
    }

    @Test
    public void aFailingServiceShowsTheFailureUnlessSwitchedOff() throws Exception {
        server.server().failWith("/proxy/activitylist-service/activities/count", 401);
        syncAllActivities();
        Notification failure = shadowOf(notifications()).getNotification(ACTIVITY_NOTIFICATION);
        assertEquals(app.getString(R.string.download_failed, app.getString(R.string.activities)),
                failure.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        notifications().cancelAll();
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).edit().putBoolean("notifications_sync_error", false).apply();
        new SyncRunner().run("com.selrato.diarygarmin.ActivityContentProvider", account, all());
        assertNull(shadowOf(notifications()).getNotification(ACTIVITY_NOTIFICATION));
    }

    @Test
    public void aSyncWhoseSignInFailsBroadcastsSyncFailed() throws Exception {
        android.accounts.AccountManager.get(app).setPassword(account, "wrong");
        syncAllActivities();

        boolean failed = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            failed |= BaseGarminSyncAdapter.SYNC_FAILED.equals(i.getAction());
        }
        assertTrue(failed);
    }

    private static android.os.Bundle all() {
        android.os.Bundle b = new android.os.Bundle();
        b.putBoolean(android.content.ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean("sync_all", true);
        return b;
    }
}
