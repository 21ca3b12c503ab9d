/*
 * Base activity that, while in the foreground, listens for the broadcasts that sync adapters send
 * when a sync finishes or fails. It turns each broadcast into a refresh flag on GarminApp.MANAGER
 * plus a call to an overridable hook. onCreate applies the theme held by the manager and fetches
 * the tracker. onResume registers all fifteen receivers once and recreates the activity if the
 * theme has changed, and onPause unregisters them, with receiverRegistered keeping the two in
 * step. Subclasses implement refresh() and override only the hooks they need, since every hook is
 * empty by default.
 */
package com.selrato.diarygarmin.bases.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.VectorHelper;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * The Class BaseRefreshActivity.
 */
public abstract class BaseRefreshActivity extends AppCompatActivity
{

    /**
     * The Constant MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE.
     */
    private final static int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 45937;

    /**
     * Check permissions.
     *
     * @return true, if successful
     */
    public boolean checkPermissions()
    {
        // Returns true at once when the permission is already held. Otherwise it starts the system
        // prompt and returns false, so the caller has to stop its current action. The user's
        // answer arrives later in onRequestPermissionsResult under
        // MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            // We do not have this permission. Let's ask the user
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Checks if is destroyed.
     *
     * @return true, if is destroyed
     */
    @Override
    public boolean isDestroyed()
    {
        // Reports the local flag set at the end of this class's onDestroy instead of the
        // framework's own state, so it stays false until that method has run.
        return isDestroyed;
    }

    /**
     * Refresh.
     */
    abstract public void refresh();

    /**
     * On activity refresh.
     */
    protected void onActivityRefresh()
    {

    }

    /**
     * On calendar refresh.
     */
    protected void onCalendarRefresh()
    {

    }

    /**
     * On connections refresh.
     */
    protected void onConnectionsRefresh()
    {

    }

    /**
     * On conversation refresh.
     */
    protected void onConversationRefresh()
    {

    }

    /**
     * On course refresh.
     */
    protected void onCourseRefresh()
    {

    }

    /**
     * On failed.
     */
    protected void onFailed()
    {

    }

    /**
     * On gear refresh.
     */
    protected void onGearRefresh()
    {

    }

    /**
     * On goal refresh.
     */
    protected void onGoalRefresh()
    {

    }

    /**
     * On health refresh.
     */
    protected void onHealthRefresh()
    {

    }

    /**
     * On record refresh.
     */
    protected void onRecordRefresh()
    {

    }

    /**
     * On segment refresh.
     */
    protected void onSegmentRefresh()
    {

    }

    /**
     * On sleep refresh.
     */
    protected void onSleepRefresh()
    {

    }

    /**
     * On vo 2 max refresh.
     */
    protected void onVo2MaxRefresh()
    {

    }

    /**
     * On wellness refresh.
     */
    protected void onWellnessRefresh()
    {

    }

    /**
     * On workout refresh.
     */
    protected void onWorkoutRefresh()
    {

    }

    /**
     * The is destroyed.
     */
    protected boolean isDestroyed = false;

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is read and applied before super.onCreate so that views inflated afterwards
        // use it. currentTheme keeps the value so onResume can detect a theme change made while
        // this activity was not in front.
        currentTheme = GarminApp.MANAGER.getCurrentTheme();
        setTheme(currentTheme);
        super.onCreate(savedInstanceState);

        // tracker must be set here because every receiver's catch block logs through it. Receivers
        // are only registered in onResume, which always runs after this.
        tracker = ApplicationFinder.getRealApplication(this).getTrackerHelper();
    }

    /**
     * On destroy.
     */
    @Override
    protected void onDestroy()
    {
        // An exception thrown by the framework's onDestroy is printed and swallowed, so
        // isDestroyed is still set to true afterwards.
        try
        {
            super.onDestroy();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        isDestroyed = true;
    }

    /**
     * On pause.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // Unregistering a receiver that is not registered throws, so the flag guards the whole
        // block. All fifteen are removed together because onResume registers them together.
        if (receiverRegistered)
        {
            unregisterReceiver(syncActivityFinishedReceiver);
            unregisterReceiver(syncConversationFinishedReceiver);
            unregisterReceiver(syncGearFinishedReceiver);
            unregisterReceiver(syncWellnessFinishedReceiver);
            unregisterReceiver(syncSleepFinishedReceiver);
            unregisterReceiver(syncConnectionsFinishedReceiver);
            unregisterReceiver(syncHealthFinishedReceiver);
            unregisterReceiver(syncCourseFinishedReceiver);
            unregisterReceiver(syncGoalFinishedReceiver);
            unregisterReceiver(syncVo2MaxFinishedReceiver);
            unregisterReceiver(syncSegmentFinishedReceiver);
            unregisterReceiver(syncRecordFinishedReceiver);
            unregisterReceiver(syncWorkoutFinishedReceiver);
            unregisterReceiver(syncCalendarFinishedReceiver);
            unregisterReceiver(syncFailedReceiver);
        }
        receiverRegistered = false;
    }

    /**
     * On request permissions result.
     *
     * @param requestCode  the request code
     * @param permissions  the permissions
     * @param grantResults the grant results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only the answer to the storage request made by checkPermissions is handled, and other
        // request codes are ignored. A grant shows the retry_button text. A denial, or an empty
        // result array from an interrupted request, shows export_failed.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)
        {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(this, R.string.retry_button, Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(this, R.string.export_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * On resume.
     */
    @Override
    protected void onResume()
    {

        super.onResume();
        // The flag prevents registering the same receivers twice. Each filter's action string must
        // match, character for character, the action the corresponding sync adapter broadcasts.
        if (!receiverRegistered)
        {
            IntentFilter intentFilterActivity = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminActivitySyncAdapter.SYNC_FINISHED");
            registerReceiver(syncActivityFinishedReceiver, intentFilterActivity);

            IntentFilter intentFilterConversation = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminConversationSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncConversationFinishedReceiver, intentFilterConversation);

            IntentFilter intentFilterGear = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminGearSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncGearFinishedReceiver, intentFilterGear);

            IntentFilter intentFilterWellness = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminWellnessSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncWellnessFinishedReceiver, intentFilterWellness);

            // The sleep filter uses the same action as the wellness filter, so one wellness
            // broadcast reaches both receivers and sets both TO_REFRESH_WELLNESS and
            // TO_REFRESH_SLEEP.
            IntentFilter intentFilterSleep = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminWellnessSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncSleepFinishedReceiver, intentFilterSleep);

            // This action, like the SYNC_FAILED one below, has no garminconnect package segment,
            // unlike the others. It matches only broadcasts sent with exactly this string.
            IntentFilter intentFilterConnections = new IntentFilter("com.selrato.diarygarmin.syncadapter.GarminConnectionsSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncConnectionsFinishedReceiver, intentFilterConnections);

            IntentFilter intentFilterHealth = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminHealthSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncHealthFinishedReceiver, intentFilterHealth);

            IntentFilter intentFilterCourse = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminCourseSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncCourseFinishedReceiver, intentFilterCourse);

            IntentFilter intentFilterGoal = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminGoalSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncGoalFinishedReceiver, intentFilterGoal);

            IntentFilter intentFilterVo2Max = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminVo2MaxSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncVo2MaxFinishedReceiver, intentFilterVo2Max);

            IntentFilter intentFilterSegment = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminSegmentSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncSegmentFinishedReceiver, intentFilterSegment);

            IntentFilter intentFilterRecord = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminPersonalRecordSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncRecordFinishedReceiver, intentFilterRecord);

            IntentFilter intentFilterWorkout = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminWorkoutSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncWorkoutFinishedReceiver, intentFilterWorkout);

            IntentFilter intentFilterCalendar = new IntentFilter("com.selrato.diarygarmin.garminconnect.syncadapter.GarminCalendarSyncAdapter.SYNC_FINISHED");
            registerReceiver(syncCalendarFinishedReceiver, intentFilterCalendar);

            IntentFilter intentFilterFailed = new IntentFilter("com.selrato.diarygarmin.syncadapter.BaseGarminSyncAdapter.SYNC_FAILED");
            registerReceiver(syncFailedReceiver, intentFilterFailed);
        }
        receiverRegistered = true;

        // If another screen changed the theme, the activity is recreated from its original intent
        // so that onCreate applies the new theme. finish comes before startActivity so that the
        // old instance leaves the back stack.
        if (currentTheme != GarminApp.MANAGER.getCurrentTheme())
        {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    /**
     * On start.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // Paired with reportActivityStop in onStop, so each visible period of the activity is
        // reported to analytics as a start and stop pair.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * On stop.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Sets the icon.
     *
     * @param resourceId the new icon
     */
    protected void setIcon(int resourceId)
    {
        // Nothing happens when the activity has no support action bar. A resourceId of zero or
        // below clears the icon. Any other id is recoloured with R.color.icon_header_color by
        // VectorHelper.changeColor before being shown.
        ActionBar bar = getSupportActionBar();
        if (bar != null)
        {
            if (resourceId <= 0)
            {
                bar.setIcon(null);
            }
            else
            {
                bar.setIcon(VectorHelper.changeColor(this, resourceId, R.color.icon_header_color));
            }
        }
    }

    /**
     * Sets the title.
     *
     * @param title the new title
     */
    @Override
    public void setTitle(CharSequence title)
    {
        // Every title shown through this activity gets two leading spaces. The framework's
        // setTitle(int) loads the text and then calls this overload, so titles given as resource
        // ids are padded here too.
        super.setTitle("  " + title);
    }

    /**
     * Sets the title.
     *
     * @param titleId the new title
     */
    @Override
    public void setTitle(int titleId)
    {
        // No padding is added here because the framework's int version ends in the CharSequence
        // override above. Adding it here as well would pad twice.
        super.setTitle(titleId);
    }

    /**
     * The current theme.
     */
    private int currentTheme;

    /**
     * Receiver for a finished activity sync.
     */
    private final BroadcastReceiver syncActivityFinishedReceiver = new BroadcastReceiver()
    {
        // Registered without a handler, so onReceive runs on the main thread and the hook can
        // touch views directly. Unlike the other receivers, this one calls
        // GarminApp.MANAGER.initialize(context) after setting its flag and before the hook.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any exception from the manager or the subclass hook is logged through tracker, not
            // thrown out of onReceive.
            try
            {
                GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
                GarminApp.MANAGER.initialize(context);
                onActivityRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished conversation sync.
     */
    private final BroadcastReceiver syncConversationFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // A finished conversation sync sets TO_REFRESH_ACTIVITIES, the same flag the
                // activity receiver sets, not a conversation-specific one.
                GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
                onConversationRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished goal sync.
     */
    private final BroadcastReceiver syncGoalFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // The flag is set before the hook runs, so it stays set on the shared manager even
                // when the subclass leaves onGoalRefresh empty.
                GarminApp.MANAGER.TO_REFRESH_GOAL = true;
                onGoalRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished gear sync.
     */
    private final BroadcastReceiver syncGearFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Same pattern as the other receivers: set the gear flag, then call the hook, with
                // failures going to tracker.
                GarminApp.MANAGER.TO_REFRESH_GEAR = true;
                onGearRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished wellness sync.
     */
    private final BroadcastReceiver syncWellnessFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Because the sleep receiver listens on the same action, this flag and
                // TO_REFRESH_SLEEP are always set by the same broadcast.
                GarminApp.MANAGER.TO_REFRESH_WELLNESS = true;
                onWellnessRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished sleep sync.
     */
    private final BroadcastReceiver syncSleepFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                GarminApp.MANAGER.TO_REFRESH_SLEEP = true;
                onSleepRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished connections sync.
     */
    private final BroadcastReceiver syncConnectionsFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Set whenever the connections action arrives, and only while this activity is
                // between onResume and onPause.
                GarminApp.MANAGER.TO_REFRESH_CONNECTIONS = true;
                onConnectionsRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished health sync.
     */
    private final BroadcastReceiver syncHealthFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Broadcasts that arrive while the activity is paused are missed, because the
                // receivers are unregistered then, so this flag is not set for them.
                GarminApp.MANAGER.TO_REFRESH_HEALTH = true;
                onHealthRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished course sync.
     */
    private final BroadcastReceiver syncCourseFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                GarminApp.MANAGER.TO_REFRESH_COURSES = true;
                onCourseRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished Vo2Max sync.
     */
    private final BroadcastReceiver syncVo2MaxFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // The hook runs after the shared flag is updated, so a subclass reading
                // TO_REFRESH_VO2MAX inside onVo2MaxRefresh sees true.
                GarminApp.MANAGER.TO_REFRESH_VO2MAX = true;
                onVo2MaxRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished segment sync.
     */
    private final BroadcastReceiver syncSegmentFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                GarminApp.MANAGER.TO_REFRESH_SEGMENT = true;
                onSegmentRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished personal record sync.
     */
    private final BroadcastReceiver syncRecordFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Personal-record sync maps to TO_REFRESH_PERSONAL_RECORDS and onRecordRefresh.
                GarminApp.MANAGER.TO_REFRESH_PERSONAL_RECORDS = true;
                onRecordRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished workout sync.
     */
    private final BroadcastReceiver syncWorkoutFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                GarminApp.MANAGER.TO_REFRESH_WORKOUT = true;
                onWorkoutRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a finished calendar sync.
     */
    private final BroadcastReceiver syncCalendarFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // The last finished-sync receiver. Like the others, it only flags and notifies,
                // and leaves the reloading to the subclass.
                GarminApp.MANAGER.TO_REFRESH_CALENDAR = true;
                onCalendarRefresh();
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * Receiver for a failed sync.
     */
    private final BroadcastReceiver syncFailedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // A failure is reported only once no sync is still running, so onFailed fires
                // after the last active sync ends and not while other syncs are still in progress.
                if (!ServiceHandler.isSomeSyncActive(context))
                {
                    // if no sync is active anymore
                    onFailed();
                }
            }
            catch (Exception ex)
            {
                tracker.logException(ex);
            }
        }
    };

    /**
     * The receiver registered.
     */
    private boolean receiverRegistered = false;

    /**
     * The tracker.
     */
    protected TrackerHelper tracker;

}
