/*
 * Base for the app's home-screen widget providers. Subclasses pass an action prefix and implement
 * updateAppWidget, which onUpdate calls once for each widget id. Buttons wired with
 * createOnClickPendingIntent broadcast back to the concrete subclass with the widget id in an
 * extra. onReceive spots that extra and redraws just that widget before the platform's normal
 * dispatch runs. Enabling and disabling the widget are reported to the tracker.
 */
package com.selrato.diarygarmin.widgets.bases;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    protected final String INTENT_APP;
    /**
     * The extra key is the constructor's prefix plus ".WidgetID", so each subclass only reacts to
     * its own key.
     */
    protected final String INTENT_APP_WIDGET_ID;

    public BaseWidgetProvider(String intentApp) {
        super();
        INTENT_APP = intentApp;
        INTENT_APP_WIDGET_ID = intentApp + ".WidgetID";
    }

    protected void createOnClickPendingIntent(Context context, int id, RemoteViews updateViews, String action, int buttonId) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        intent.putExtra(INTENT_APP_WIDGET_ID, id);

        // The widget id is also the request code, so each widget instance keeps its own
        // PendingIntent rather than all instances sharing one whose extras FLAG_UPDATE_CURRENT
        // would overwrite. The intent is immutable from API 23 on.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        updateViews.setOnClickPendingIntent(buttonId, pendingIntent);
    }

    // Renders the view into a bitmap (size given in dp) and puts it into the image view
    protected void measureViewAndAdd(View convertViewSmall, int imageViewId, RemoteViews views, int width, int height) {
        // Width and height arrive in dp and are scaled to pixels, e.g. 100 dp at density 2.0 gives
        // 200 px, before the view is measured and laid out for its drawing cache.
        int layoutWidth = (int) (width * convertViewSmall.getContext().getResources().getDisplayMetrics().density);
        int layoutHeight = (int) (height * convertViewSmall.getContext().getResources().getDisplayMetrics().density);
        convertViewSmall.measure(layoutWidth, layoutHeight);
        convertViewSmall.layout(0, 0, layoutWidth, layoutHeight);
        convertViewSmall.setDrawingCacheEnabled(true);
        views.setImageViewBitmap(imageViewId, convertViewSmall.getDrawingCache());
    }

    protected abstract void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId);

    @Override
    public void onDisabled(Context context) {
        try {
            TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(context).getTrackerHelper();
            trackerHelper.logUserEvent("Widget", getClass().getSimpleName(), "Disabled widget");
        } catch (Exception e) {
            // Tracker failures are only logged, so they never break the enable or disable
            // callback.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onEnabled(Context context) {
        try {
            TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(context).getTrackerHelper();
            trackerHelper.logUserEvent("Widget", getClass().getSimpleName(), "Enabled widget");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Only intents carrying this provider's widget-id extra trigger a single-widget
            // redraw; all others go straight to the superclass.
            if (extras != null && extras.containsKey(INTENT_APP_WIDGET_ID)) {
                receiveEvent(context, intent, extras);
            }
        }

        // The superclass still dispatches the standard widget broadcasts after any custom
        // handling.
        super.onReceive(context, intent);
    }

    protected void receiveEvent(Context context, Intent intent, Bundle extras) {
        // onReceive only calls this when the key is present. The single id is wrapped in an array
        // so the normal onUpdate loop can redraw just that widget.
        int[] ids = {extras.getInt(INTENT_APP_WIDGET_ID)};
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        onUpdate(context, appWidgetManager, ids);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
