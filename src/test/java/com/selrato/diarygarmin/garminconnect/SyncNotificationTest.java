/*
 * Checks, under Robolectric, how an activity sync reports its outcome. A sync that finds items
 * posts a result notification, while a refused service call or a wrong password posts a failure
 * notification, and each kind is silenced by its own preference. A wrong password also sends the
 * sync-failed broadcast, and a download that cannot be parsed is counted and heard by an open
 * screen. Each test seeds the test store or server and runs the activity sync, then reads the
 * shadow NotificationManager, the broadcasts sent or the runner's results kept per authority.
 * Tests that switch a preference off call cancelAll before the second run, so the later check sees
 * only that run.
 */
package com.selrato.diarygarmin.garminconnect;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseRefreshActivity;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.SyncRunner;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Sync result and failure notifications as the settings say; a failed sync is counted and broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SyncNotificationTest extends ActivityTestBase {
    private static final int ACTIVITY_NOTIFICATION = 110; // 110 + ServiceType.activity.ordinal()
    /**
     * Separate id for sign-in failures; the wrong-password test expects its failure here and
     * nothing under the activity id.
     */
    private static final int AUTHENTICATION_NOTIFICATION = 200;
    /**
     * Content authority of the activity sync; it is the key into runner.results and the authority
     * passed to SyncRunner.run.
     */
    private static final String ACTIVITIES = "com.selrato.diarygarmin.ActivityContentProvider";

    /**
     * Looked up on each call; shadowOf on the result exposes posted notifications by id.
     */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aSyncThatFindsActivitiesShowsItsResult() throws Exception {
        TestActivities.put(store, 601, "Run", "2024-10-01T06:00:00.0", 3);
        syncAllActivities();

        Notification result = shadowOf(notifications()).getNotification(ACTIVITY_NOTIFICATION);
        assertNotNull(result);
        // The text only has to contain the count 1 for the single activity seeded above, while the
        // title must equal the plural resource for quantity 1 exactly.
        assertTrue(result.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("1"));
        assertEquals(app.getResources().getQuantityString(R.plurals.synchronizing_items_finished, 1, 1),
                result.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void noResultNotificationWhenTheSettingIsOff() throws Exception {
        // Only the result preference is switched off; notifications_sync_error keeps its value, so
        // this test says nothing about failures.
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).edit().putBoolean("notifications_sync_result", false).apply();
        TestActivities.put(store, 601, "Run", "2024-10-01T06:00:00.0", 3);
        syncAllActivities();

        assertNull(shadowOf(notifications()).getNotification(ACTIVITY_NOTIFICATION));
    }

    @Test
    public void aFailingServiceShowsTheFailureUnlessSwitchedOff() throws Exception {
        // A 401 on the activity count endpoint is recorded as exactly one I/O exception in the
        // run's stats, and the failure is posted under the activity id with the download_failed
        // title.
        server.server().failWith("/proxy/activitylist-service/activities/count", 401);
        syncAllActivities();
        assertEquals(1, runner.results.get(ACTIVITIES).stats.numIoExceptions);
        Notification failure = shadowOf(notifications()).getNotification(ACTIVITY_NOTIFICATION);
        assertEquals(app.getString(R.string.download_failed, app.getString(R.string.activities)),
                failure.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Clearing first is needed: otherwise the failure from the first run would still sit at id
        // 110 and the null check below could not tell the runs apart.
        notifications().cancelAll();
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).edit().putBoolean("notifications_sync_error", false).apply();
        // Reruns the same authority directly with the manual, sync-all extras, this time with
        // error notifications off.
        new SyncRunner().run(ACTIVITIES, account, all());
        assertNull(shadowOf(notifications()).getNotification(ACTIVITY_NOTIFICATION));
    }

    @Test
    public void aWrongPasswordEndsTheProgressShowsTheFailureUnlessSwitchedOffAndIsBroadcast() throws Exception {
        // The account's stored password is replaced, so sign-in is refused; the activity id is
        // then expected empty and the failure appears under id 200 instead.
        android.accounts.AccountManager.get(app).setPassword(account, "wrong");
        syncAllActivities();

        assertNull(shadowOf(notifications()).getNotification(ACTIVITY_NOTIFICATION));
        Notification failure = shadowOf(notifications()).getNotification(AUTHENTICATION_NOTIFICATION);
        assertEquals(app.getString(R.string.authentication_failed), failure.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        boolean failed = false;
        // One broadcast with the SYNC_FAILED action is enough; the loop ORs the check over every
        // intent sent during the run.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            failed |= BaseGarminSyncAdapter.SYNC_FAILED.equals(i.getAction());
        }
        assertTrue(failed);

        notifications().cancelAll();
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).edit().putBoolean("notifications_sync_error", false).apply();
        new SyncRunner().run(ACTIVITIES, account, all());
        // Stricter than the per-id check in the 401 test: with error notifications off, no
        // notification of any id may remain.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aDownloadThatFailsAfterSignInIsCountedAndHeardByTheScreens() throws Exception {
        // The screen is created and set up before the sync so that its receivers are already
        // registered when the failure is broadcast.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // the activity list comes with an id that is no number
        TestActivities.put(store, 601, "Run", "2024-10-01T06:00:00.0", 3).addProperty("activityId", "six-o-one");
        syncAllActivities();
        // Idling the main looper delivers the queued broadcast to the screen before its flag is
        // read.
        shadowOf(getMainLooper()).idle();

        // The unreadable id is counted as one parse exception, unlike the I/O exception of the 401
        // case.
        assertEquals(1, runner.results.get(ACTIVITIES).stats.numParseExceptions);
        assertTrue(screen.failed);
    }

    /** A screen with BaseRefreshActivity's receivers that notes onFailed. */
    public static class Screen extends BaseRefreshActivity {
        /**
         * Set only by onFailed; the test reads it after the looper has been idled.
         */
        boolean failed;

        /**
         * Nothing to reload in this test; only the failure callback matters.
         */
        @Override
        public void refresh() {
        }

        @Override
        protected void onFailed() {
            failed = true;
        }
    }

    /**
     * Extras for a manual run with sync_all set, used by every sync in these tests.
     */
    private static android.os.Bundle all() {
        android.os.Bundle b = new android.os.Bundle();
        b.putBoolean(android.content.ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean("sync_all", true);
        return b;
    }
}
