/*
 * Hosts a scrolling list of recent activities whose rows are supplied by
 * LastActivitiesWidgetService, and opens an activity's details when a row is tapped.
 * updateAppWidget binds the list to the service and installs one broadcast template back to this
 * provider with the START_ACTIVITY action. Each row's fill-in intent adds the activity id under
 * that same key, and onReceive reads it, tracks the event and starts ActivityDetailActivity.
 */
package com.selrato.diarygarmin.widgets.activity;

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
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.widgets.bases.BaseWidgetProvider;

public class LastActivitiesWidget extends BaseWidgetProvider
{
	public LastActivitiesWidget()
	{
		super(LastActivitiesWidget.class.getName());
	}

	public final static String START_ACTIVITY = "com.selrato.diarygarmin.widgets.activity.LastActivitiesWidget.START_ACTIVITY";

	@Override
	public void onReceive(Context context,
						  Intent intent)
	{
		// The superclass runs first, so its own handling happens for every broadcast, including
		// START_ACTIVITY.
		super.onReceive(context, intent);

		final String action = intent.getAction();

		if (START_ACTIVITY.equals(action))
		{
			// -1 is the default when the row supplied no id; in that case nothing is opened.
			final long activityId = intent.getLongExtra(START_ACTIVITY, -1L);
			if (activityId != -1)
			{
				Crashlytics.log(Log.INFO, "OpenDetails", "From most last activities widget");

				// track
				try
				{
					TrackerHelper tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();

					if (tracker != null)
					{
						tracker.logOpenDetailsEvent(ActivityDetailActivity.class, this.getClass());
					}
				}
				catch (Exception ex)
				{
					Crashlytics.logException(ex);
				}

				Intent detailIntent = new Intent(context, ActivityDetailActivity.class);

				// Required because the activity is started from a receiver context, not from an
				// activity.
				detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Bundle extras = new Bundle();
				extras.putLong("ActivityDetailActivity.ActivityId", activityId);
				detailIntent.putExtras(extras);

				context.startActivity(detailIntent);
			}
		}
	}

	@Override
	protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
	{
		Intent intent = new Intent(context, LastActivitiesWidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Putting the intent's own URI into its data makes intents for different widget ids
		// compare as different, so each widget gets its own adapter binding.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_activities_last_items);

		remoteViews.setRemoteAdapter(R.id.days, intent);

		// set the item onClickPendingIntent template to launch the OpenDetails
		Intent openDetailIntent = new Intent(context, LastActivitiesWidget.class);
		openDetailIntent.setAction(START_ACTIVITY);

		// Request code 3 with FLAG_UPDATE_CURRENT reuses one template. FLAG_MUTABLE on Android 12
		// and later is needed so that the row fill-in extras can be merged into it.
		PendingIntent detailPendingIntent = PendingIntent.getBroadcast(context, 3, openDetailIntent, PendingIntent.FLAG_UPDATE_CURRENT
				| (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
		remoteViews.setPendingIntentTemplate(R.id.days, detailPendingIntent);

		appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		// Tells the list to reload its rows, which triggers onDataSetChanged in the factory.
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.days);
	}
}
