package com.selrato.diarygarmin.widgets.wellness;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.widgets.bases.BaseWidgetProvider;

public class LastWellnessWidget extends BaseWidgetProvider {

    public static final String START_WELLNESS_ACTIVITY = "com.selrato.diarygarmin.widgets.wellness.LastWellnessWidget.START_WELLNESS_ACTIVITY";

    public LastWellnessWidget() {
        super("com.selrato.diarygarmin.widgets.wellness.LastWellnessWidget");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass runs first so broadcasts that carry a widget id still refresh that
        // widget. After that, item clicks are handled.
        super.onReceive(context, intent);
        // List item clicks arrive through the template set in updateAppWidget. The item id comes
        // from the row's fill-in intent.
        if (START_WELLNESS_ACTIVITY.equals(intent.getAction())) {
            String wellnessId = intent.getStringExtra(START_WELLNESS_ACTIVITY);
            // Rows without a fill-in intent, which are the disabled rows, send no id, so nothing
            // opens.
            if (wellnessId != null) {
                Crashlytics.log(Log.INFO, "OpenDetails", "From most Wellness list");

                try {
                    // Event for analytics
                    TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(context).getTrackerHelper();
                    if (trackerHelper != null) {
                        trackerHelper.logOpenDetailsEvent(WellnessDetailActivity.class, getClass());
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                Intent detailIntent = new Intent(context, WellnessDetailActivity.class);
                // Starting an activity from a receiver context requires a new task.
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle b = new Bundle();
                b.putString("WellnessDetailActivity.WellnessId", wellnessId);
                detailIntent.putExtras(b);

                context.startActivity(detailIntent);
            }
        }
    }

    @Override
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                   int appWidgetId) {

        // Here we setup the intent which points to the LastWellnessWidgetService which will
        // provide the views for this collection.
        Intent intent = new Intent(context, LastWellnessWidgetService.class);
        // When intents are compared, the extras are ignored, so we need to embed the extras
        // into the data so that the extras will not be ignored.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        // Instantiate the RemoteViews object for the App Widget layout.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_wellness_day_list);
        // Set up the RemoteViews object to use a RemoteViews adapter.
        // This adapter connects
        // to a RemoteViewsFactory that is used to populate the AppWidget's collection view.
        rv.setRemoteAdapter(R.id.days, intent);

        // Broadcast back to this widget when a list item is clicked
        Intent clickIntent = new Intent(context, LastWellnessWidget.class);
        // This action is what lets onReceive tell item clicks apart from refresh broadcasts.
        clickIntent.setAction(START_WELLNESS_ACTIVITY);

        // Clicks
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
        rv.setPendingIntentTemplate(R.id.days, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, rv);
        // Without this call the host keeps the cached list. The call makes the factory's
        // onDataSetChanged reload the days.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.days);
    }

}
