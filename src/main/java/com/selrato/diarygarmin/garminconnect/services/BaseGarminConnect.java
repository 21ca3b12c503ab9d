/*
 * Provides the shared plumbing for Garmin Connect sync services. The constructor sets up one
 * notification channel and one builder per service type. Subclasses then write progress, result or
 * failure text into that builder, and count errors into the sync framework's SyncResult. Each
 * service's notification id comes from its position in ServiceType, so each service updates its
 * own notification, while authentication failures go to a separate fixed id. Every post through
 * notifyNotification shows whatever the shared mBuilder last held, and failures are also passed to
 * the tracker.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.exceptions.GarminAuthenticationFailedException;
import com.selrato.diarygarmin.exceptions.WrongGarminResponseException;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.gson.Gson;

import java.util.Arrays;

public abstract class BaseGarminConnect {

    /**
     * Fixed id for authentication-failure alerts, so they are posted apart from the service's own
     * notification, whose id is 110 plus the service's index.
     */
    final int authenticationNotificationId = 200;

    /**
     * Base URL that subclasses put in front of their request paths, as the calendar service does.
     */
    public final String GARMIN_URL = "https://connect.garmin.com/proxy";

    protected final Gson gson = new Gson();
    protected final Context context;
    protected final HttpHelper httpHelper;

    /**
     * May be null; each counter method checks for that before touching its stats.
     */
    protected final SyncResult syncResult;
    protected final TrackerHelper tracker;

    protected final boolean useProgressNotification;
    protected final boolean useResultNotification;
    protected final boolean useErrorNotification;

    protected final ServiceType serviceType;
    /**
     * One builder is shared by all notification methods and subclasses, so any title, text, icon
     * or progress set for one post carries over to later posts unless it is overwritten.
     */
    protected final NotificationCompat.Builder mBuilder;
    private final NotificationManager mNotificationManager;
    private final int notificationId;

    public BaseGarminConnect(Context context,
                             TrackerHelper tracker,
                             ServiceType serviceType,
                             SyncResult syncResult,
                             boolean useProgressNotification,
                             boolean useResultNotification,
                             boolean useErrorNotification,
                             int smallIconResource,
                             HttpHelper httpHelper) {

        this.context = context;
        this.tracker = tracker;

        this.serviceType = serviceType;
        this.syncResult = syncResult;

        this.notificationId = getNotificationId(serviceType);

        this.useProgressNotification = useProgressNotification;
        this.useResultNotification = useResultNotification;
        this.useErrorNotification = useErrorNotification;
        this.httpHelper = httpHelper;

        // The channel id is the notification id as a string, so each service type gets its own
        // channel; for example, the first ServiceType value uses "110".
        String channelID = String.valueOf(this.notificationId);

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel for oreo and higher
            CharSequence name = getServiceTypeString();
            // Low importance lets the channel show its notifications without sound; the channel
            // must exist before any notify on these releases.
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel channel = new NotificationChannel(channelID, name, importance);
            mNotificationManager.createNotificationChannel(channel);
        }

        mBuilder =
                new NotificationCompat.Builder(context, channelID);

        // Below Lollipop the launcher icon is always used; on newer releases, -1 means no icon was
        // supplied, and the builder keeps no small icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            if (smallIconResource != -1) {
                mBuilder.setSmallIcon(smallIconResource);
            }
        }
        // Tapping the notification dismisses it.
        mBuilder.setAutoCancel(true);

        Intent resultIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adding the parent stack makes back navigation from the opened MainActivity follow its
        // declared parents instead of leaving the app.
        stackBuilder.addParentStack(MainActivity.class);

        stackBuilder.addNextIntent(resultIntent);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(resultPendingIntent);
        // Repeated posts under the same id, such as progress steps, update the notification
        // silently after the first alert.
        mBuilder.setOnlyAlertOnce(true);
    }

    private int getNotificationId(ServiceType serviceType) {
        // The id is 110 plus the type's index in ServiceType, so the third value gets 112; for
        // null, indexOf returns -1 and the id is 109.
        return 110 + Arrays.asList(ServiceType.values()).indexOf(serviceType);
    }

    /**
     * A null adapter returns true, so services used without a sync adapter are never stopped by
     * this check.
     */
    protected boolean canRunWifi(BaseGarminSyncAdapter syncAdapter) {
        if (syncAdapter != null) {
            return syncAdapter.canRunWifi();
        } else {
            return true;
        }
    }

    protected void incrementIoException() {
        if (syncResult != null)
            syncResult.stats.numIoExceptions++;
    }

    public void cancelNotification() {
        cancelNotification(this.notificationId);
    }

    public void cancelNotification(int id) {
        try {

            // Errors while cancelling are logged rather than thrown, so a notification problem
            // does not abort the sync.
            mNotificationManager.cancel(id);
        } catch (Exception e) {
            tracker.logException(e);
        }
    }

    void incrementAuthException() {
        if (syncResult != null)
            syncResult.stats.numAuthExceptions++;
    }

    /**
     * Gives the channel name used in the constructor; each connection_ type shares the label of
     * its plain counterpart, and a null or unmatched type yields "".
     */
    String getServiceTypeString() {
        if (serviceType == null) {
            return "";
        }
        switch (serviceType) {
            case connection_activity:
            case activity:
                return context.getString(R.string.activities);
            case connection_conversation:
            case conversation:
                return context.getString(R.string.comments);
            case connection_wellness:
            case wellness:
                return context.getString(R.string.movement);
            case course:
                return context.getString(R.string.courses);
            case friends:
                return context.getString(R.string.connections);
            case gear:
                return context.getString(R.string.gear);
            case goal:
                return context.getString(R.string.goals);
            case health:
                return context.getString(R.string.health);
            case likes:
                return context.getString(R.string.like);
            case personal_records:
                return context.getString(R.string.personal_records);
            case segment:
                return context.getString(R.string.segments);
            case user:
                return context.getString(R.string.settings);
            case vo2_max:
                return context.getString(R.string.vo2_max);
            case weather:
                return context.getString(R.string.weather);
            case workout:
                return context.getString(R.string.workouts);
            case calendar:
                return context.getString(R.string.calendar);
        }
        return "";
    }

    public void notifyNotification() {
        notifyNotification(this.notificationId);
    }

    protected void incrementParseException() {
        if (syncResult != null)
            syncResult.stats.numParseExceptions++;
    }

    public void notifyNotification(int notificationId) {
        try {
            // Build happens at post time, so the notification reflects the builder's current
            // state.
            mNotificationManager.notify(notificationId, mBuilder.build());
        } catch (Exception e) {
            tracker.logException(e);
        }
    }

    protected void sendExceptionTracker(Exception e) {
        tracker.logException(e);
    }

    protected void sendFailedNotification(Exception e, String tickerMsg, String localizedMessage) {
        e.printStackTrace();
        sendExceptionTracker(e);
        // an unexpected status (e.g. 401) is counted here; IOExceptions are counted by the callers
        if (e instanceof WrongGarminResponseException)
            incrementIoException();
        // Authentication failures are posted under the fixed id whatever useErrorNotification
        // says, and they switch the shared builder's icon, which later posts keep.
        if (e instanceof GarminAuthenticationFailedException) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            } else {
                mBuilder.setSmallIcon(R.drawable.ic_home);
            }

            mBuilder.setTicker(tickerMsg);
            mBuilder.setContentTitle(tickerMsg);
            mBuilder.setContentText(localizedMessage);
            // Zero max and value with indeterminate false remove any progress bar left by earlier
            // progress updates.
            mBuilder.setProgress(0, 0, false);
            notifyNotification(authenticationNotificationId);
        } else if (useErrorNotification) {
            mBuilder.setTicker(tickerMsg);
            mBuilder.setContentTitle(tickerMsg);
            mBuilder.setContentText(localizedMessage);
            mBuilder.setProgress(0, 0, false);
            notifyNotification();
        } else {
            // With error notifications off, the service's notification is removed so that no stale
            // progress remains.
            cancelNotification();
        }

    }

    /**
     * When items were found, the content title is set to the finished summary. For example, 3 new
     * and 2 updated give a plural title for 5 and the text "3 new - 2 updated".
     */
    protected void setUpdatedNotification(int numberOfItems, int numberOfUpdatedItems) {

        if (useResultNotification) {

            String strNotificationResult = "";
            // The total drives the plural title; for example, 0 new and 4 updated give a title for
            // 4 and only the updated-items text, with no separator.
            int totalNumber = numberOfItems + numberOfUpdatedItems;
            if (totalNumber > 0) {
                Resources res = context.getResources();

                String strNotificationTitleResult =
                        res.getQuantityString(R.plurals.synchronizing_items_finished, totalNumber, totalNumber);

                if (numberOfItems > 0) {

                    strNotificationResult +=
                            res.getQuantityString(R.plurals.new_items_found, numberOfItems, numberOfItems);
                }

                if (numberOfUpdatedItems > 0) {

                    // The separator is added only when both the new and the updated parts are
                    // present.
                    if (numberOfItems > 0) {
                        strNotificationResult += " - ";
                    }
                    strNotificationResult +=
                            res.getQuantityString(R.plurals.items_updated, numberOfUpdatedItems, numberOfUpdatedItems);
                }

                mBuilder.setContentText(strNotificationResult);
                mBuilder.setContentTitle(strNotificationTitleResult);
                mBuilder.setTicker(strNotificationTitleResult);
                mBuilder.setProgress(0, 0, false);
                notifyNotification();
            } else {
                // When nothing was found, the ticker is set and posted, then the notification is
                // cancelled at once, so no result notification remains.
                strNotificationResult = context.getString(R.string.no_new_items_found);
                mBuilder.setTicker(strNotificationResult);
                notifyNotification();
                cancelNotification();
            }
        } else {
            cancelNotification();
        }

        // add info to the tracker
        if (this.tracker != null) {
            // Reached in every branch, including when nothing was found and when result
            // notifications are off.
            tracker.logSyncEvent(serviceType, numberOfItems, numberOfUpdatedItems);
        }
    }

}
