/*
 * Supplies the rows for the last-activities widget list through a RemoteViewsFactory.
 * onDataSetChanged reloads the activity overviews from the database, limited by a multi-process
 * preference, and getCount, getItemId and getViewAt then serve that list. Each row shows the
 * activity's figures and icon. Only enabled rows get a fill-in intent that carries the activity id
 * back to LastActivitiesWidget.
 */
package com.selrato.diarygarmin.widgets.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.helper.BitmapCreator;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class LastActivitiesWidgetService extends RemoteViewsService
{
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent)
	{
		// The application context is used because the factory and its table helper keep it for as
		// long as the factory exists.
		return new LastActivitiesRemoteViewsFactory(this.getApplicationContext());
	}

	class LastActivitiesRemoteViewsFactory implements RemoteViewsFactory
	{
		private final Context context;

		/**
		 * Starts empty, so getCount is 0 until the first onDataSetChanged; it is replaced as a
		 * whole, never changed in place.
		 */
		private List<ActivityOverview> items = new ArrayList<>();

		private final ActivityTableHelper tableHelper;

		@Override
		public int getCount()
		{
			return this.items.size();
		}

		@Override
		public long getItemId(int position)
		{
			// Activity ids serve as item ids, which matches hasStableIds returning true.
			return this.items.get(position).getActivityId();
		}

		@Override
		public RemoteViews getLoadingView()
		{
			// Returning null lets the host show its default loading view.
			return null;
		}

		@Override
		public RemoteViews getViewAt(int position)
		{
			// non-premium users only get the first five rows enabled
			boolean enabled = GarminApp.MANAGER.isPremium || position < 5;

			int layout = R.layout.activity_lokal_list_row;

			// Rows at position 5 and beyond, for non-premium users, use the disabled layout and
			// receive no click intent below, so tapping them does nothing.
			if (!enabled)
			{
				layout = R.layout.activity_lokal_list_row_disabled;
			}

			RemoteViews remoteViews = new RemoteViews(
					context.getPackageName(), layout);

			ActivityOverview item = this.items.get(position);

			remoteViews.setTextViewText(R.id.row_title, item.getActivityName());
			remoteViews.setTextViewText(R.id.row_km, item.getSumDistance());
			remoteViews.setTextViewText(R.id.row_speed, item.getAvgSpeed());
			remoteViews.setTextViewText(R.id.row_pace, item.getAvgPace());
			remoteViews.setTextViewText(R.id.row_heart_rate, item.getAvgHeartRate());
			remoteViews.setTextViewText(R.id.upward_altitude, item.getUpwardAltitude());
			remoteViews.setTextViewText(R.id.downward_altitude, item.getDownwardAltitude());
			remoteViews.setTextViewText(R.id.row_time, item.getSumDuration());
			remoteViews.setTextViewText(R.id.row_date, DateFormat.getDateInstance().format(item.getStartTimeStampLocal()));
			remoteViews.setImageViewBitmap(R.id.row_activityType,
					BitmapCreator.drawableToBitmap(
							ActivityTypeResources.getIconFromType(this.context, item.getActivityType(), item.getAvgHeartRateZone())));

			if (item.isFavorite())
			{
				remoteViews.setViewVisibility(R.id.row_favorite, View.VISIBLE);
			}
			else
			{
				remoteViews.setViewVisibility(R.id.row_favorite, View.INVISIBLE);
			}

			if (item.getCountLikes() > 0)
			{
				remoteViews.setViewVisibility(R.id.likes_group, View.VISIBLE);
				remoteViews.setTextViewText(R.id.likes_count, Integer.toString(item.getCountLikes()));
			}
			else
			{
				remoteViews.setViewVisibility(R.id.likes_group, View.INVISIBLE);
			}

			if (item.getCountComments() > 0)
			{
				remoteViews.setViewVisibility(R.id.comments_group, View.VISIBLE);
				remoteViews.setTextViewText(R.id.comments_count, Integer.toString(item.getCountComments()));
			}
			else
			{
				remoteViews.setViewVisibility(R.id.comments_group, View.INVISIBLE);
			}

			// The fill-in extra uses START_ACTIVITY as its key, which is the key
			// LastActivitiesWidget.onReceive reads after it is merged into the template.
			if (enabled)
			{
				Intent fillInIntent = new Intent();
				fillInIntent.putExtra(LastActivitiesWidget.START_ACTIVITY, item.getActivityId());

				remoteViews.setOnClickFillInIntent(R.id.container, fillInIntent);
			}

			return remoteViews;
		}

		@Override
		public int getViewTypeCount()
		{
			// Two types, matching the enabled and the disabled row layouts.
			return 2;
		}

		@Override
		public boolean hasStableIds()
		{
			return true;
		}

		@Override
		public void onCreate()
		{
		}

		@Override
		public void onDataSetChanged()
		{
			// The query runs on a separate thread, but join() blocks until it finishes, so the new
			// list is in place before the host calls getCount and getViewAt.
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					final MultiprocessPreferences.MultiProcessSharedPreferences prefs = SharedPreferenceKeys.
							getDefaultSharedPreferencesMultiProcess(context);

					// The row count comes from the preference, with 7 used when it has not been
					// set.
					LastActivitiesRemoteViewsFactory.this.items = LastActivitiesRemoteViewsFactory.this.tableHelper.
							getActivityOverviews(prefs.getInt("widgets_count_last_activities", 7));
				}
			};
			thread.start();
			try
			{
				thread.join();
			}
			catch (InterruptedException e)
			{
				// If interrupted, the wait ends early and items may still hold the previous list.
				e.printStackTrace();
			}
		}

		@Override
		public void onDestroy()
		{
		}

		private LastActivitiesRemoteViewsFactory(Context context)
		{
			this.context = context;

			this.tableHelper = new ActivityTableHelper(context);
		}
	}
}
