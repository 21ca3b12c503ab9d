/*
 * Sends app events to several analytics backends at once: the Google Analytics tracker obtained
 * from the application object, App Center Analytics, Crashlytics logs and, for purchases and
 * screen views, Crashlytics Answers. Most methods build one Analytics hit and then repeat the same
 * information as an App Center event and a Crashlytics log line. Every method except the
 * constructor wraps its work in a try block that only prints failures, so logging never throws to
 * the caller.
 */
package com.selrato.diarygarmin.helper;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.selrato.diarygarmin.exceptions.GarminAuthenticationFailedException;
import com.selrato.diarygarmin.exceptions.WrongGarminResponseException;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.googleanalytics.AnalyticsExceptionParser;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonParseException;
import com.microsoft.appcenter.analytics.Analytics;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrackerHelper {

    /**
     * Google Analytics tracker supplied by the application object, which the constructor resolves
     * from the context.
     */
    private Tracker tracker;

    public TrackerHelper(Context context) {
        tracker = ApplicationFinder.getRealApplication(context).getTracker();
    }

    /**
     * The hit has a category and a label but no action. App Center receives only the event text,
     * without the category.
     */
    public void logEvent(String category, String event) {
        try {
            // Build and send an Event.
            tracker.send(
                    new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setLabel(event)
                            .build()
            );

            Crashlytics.log(Log.INFO, category, event);
            Analytics.trackEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logUserEvent(String category, String action, String label) {
        try {
            // Build and send an Event.
            tracker.send(
                    new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .build()
            );
            // For example, action "Settings" and label "Export" give "In Settings: Export".
            String text = String.format(Locale.ENGLISH, "In %s: %s", action, label);
            Analytics.trackEvent(text);
            Crashlytics.log(Log.INFO, category, text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The category is fixed to Garmin Connect, and the action includes the service type's string
     * form, so sync hits can be grouped by service.
     */
    public void logSyncEvent(ServiceType type, String event) {
        try {
            // Build and send an Event.
            tracker.send(
                    new HitBuilders.EventBuilder()
                            .setCategory("Garmin Connect")
                            .setAction("Synchronization " + type)
                            .setLabel(event)
                            .build()
            );

            Analytics.trackEvent(event);
            Crashlytics.log(Log.INFO, "Garmin Connect", event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records which details screen was opened from which screen, using fully qualified class
     * names. A null class makes the event drop into the catch block.
     */
    public void logOpenDetailsEvent(Class openFragment, Class callingFragment) {
        try {
            // Build and send an Event.
            tracker.send(
                    new HitBuilders.EventBuilder()
                            .setCategory("Open details view")
                            .setAction(openFragment.getName())
                            .setLabel("Opened from " + callingFragment.getName())
                            .build()
            );

            Analytics.trackEvent("Open '" + openFragment.getName() + "' from '" + callingFragment.getName() + "'");
            Crashlytics.log(Log.INFO, "Open details view", "Open '" + openFragment.getName() + "' from '" + callingFragment.getName() + "'");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A non-null list records one successful Answers purchase and one App Center "New Purchase"
     * event for each purchase. A null list means failure and records failure events plus a
     * "Purchase failed." event. In every case the result string is then logged as a Purchase
     * event, so a null list produces two Purchase events and an empty list produces only that
     * final one.
     */
    public void logPurchase(List<Purchase> purchases, String result) {
        try {

            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    Answers.getInstance().logPurchase(
                            new PurchaseEvent()
                                    .putCustomAttribute("result", result)
                                    .putItemName(purchase.getPackageName())
                                    .putItemType(purchase.getSku())
                                    .putItemId(purchase.getOrderId())
                                    .putSuccess(true));
                    Map<String, String> properties = new HashMap<>();
                    properties.put("Result", result);
                    properties.put("Sku", purchase.getSku());
                    Analytics.trackEvent("New Purchase", properties);
                }
            } else {
                Answers.getInstance().logPurchase(
                        new PurchaseEvent()
                                .putCustomAttribute("result", result)
                                .putSuccess(false));
                Map<String, String> properties = new HashMap<>();
                properties.put("Result", result);
                Analytics.trackEvent("Error purchasing", properties);
                logEvent("Purchase", "Purchase failed.");
            }
            logEvent("Purchase", result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logSyncEvent(ServiceType type, int new_data, int edited_data) {
        try {
            tracker.send(
                    new HitBuilders.EventBuilder()
                            .setCategory("Garmin Connect")
                            .setAction("Synchronization " + type)
                            .setLabel(new_data + " " + type + " downloaded and " + edited_data + " " + type + " updated")
                            .build()
            );

            // For example, 3 new, 1 edited and a type that prints as X give "3 X downloaded and 1
            // X updated".
            Analytics.trackEvent(new_data + " " + type + " downloaded and " + edited_data + " " + type + " updated");
            Crashlytics.log(Log.INFO, "Garmin Connect", new_data + " " + type + " downloaded and " + edited_data + " " + type + " updated");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a timing hit whose variable is always "Loading". The time is in milliseconds, as the
     * Crashlytics line shows, for example "Sync: 120 ms".
     */
    public void logTimer(String category, long time, String name) {
        try {
            tracker.send(
                    new HitBuilders.TimingBuilder()
                            .setCategory(category)
                            .setValue(time)
                            .setVariable("Loading")
                            .setLabel(name)
                            .build());

            Map<String, String> properties = new HashMap<>();
            properties.put("Duration", String.valueOf(time));
            Analytics.trackEvent(name, properties);
            Crashlytics.log(Log.INFO, category, String.format(Locale.ENGLISH, "%s: %d ms", name, time));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null is ignored. Any other throwable is printed, sent to Analytics as a non-fatal exception
     * described with the current thread name, and reported to Crashlytics unless it is one of the
     * four excluded types.
     */
    public void logException(Throwable e) {
        if (e == null) {
            return;
        }
        try {
            if (e.getMessage() != null) {
                Log.e("Error", e.getMessage());
            }
            e.printStackTrace();

            tracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(new AnalyticsExceptionParser().getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build());

            // These types stay out of Crashlytics reports. Because instanceof is used, every
            // subclass is excluded too, such as any IOException subtype.
            if (!(e instanceof WrongGarminResponseException)
                    && !(e instanceof IOException)
                    && !(e instanceof JsonParseException)
                    && !(e instanceof GarminAuthenticationFailedException)) {
                Crashlytics.logException(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ties later Crashlytics reports to the signed-in profile id and display name, and records a
     * login event. A null profile does nothing.
     */
    public void logUser(JSON_socialProfile user) {
        if (user == null)
            return;
        try {
            Crashlytics.setUserIdentifier(String.valueOf(user.getProfileId()));
            Crashlytics.setUserName(user.getDisplayName());

            Map<String, String> properties = new HashMap<>();
            properties.put("Id", String.valueOf(user.getProfileId()));
            properties.put("UserName", user.getDisplayName());
            Analytics.trackEvent("User logged in", properties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setScreenName(String name) {
        try {
            // The screen name is set on the tracker before the screen view hit is built, so the
            // hit carries it. The name also stays on the tracker for later hits.
            tracker.setScreenName(name);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

            Analytics.trackEvent("Changed view to " + name);
            Crashlytics.log(Log.INFO, "Changed view", name);

            Answers.getInstance().logContentView(
                    new ContentViewEvent()
                            .putContentName(name)
                            .putContentId(name));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
