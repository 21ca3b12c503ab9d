/*
 * Keeps per-widget display state in private shared preferences (which metric is shown, how results
 * are grouped and which activity type is selected) and advances that state when the widget's
 * next/back buttons send their actions. receiveEvent reads the stored value, steps it with
 * wrap-around, logs the change to the tracker and saves the result, then hands the intent to the
 * superclass. Every key is a prefix plus the widget id, so each placed widget keeps its own state,
 * and onDeleted removes all three keys. Subclasses read the state through the load methods and
 * turn it into header texts and summaries with getHeaderText and getSummary.
 */
package com.selrato.diarygarmin.widgets.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.widgets.bases.BaseWidgetProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseActivityWidgetProvider extends BaseWidgetProvider
{
	/**
	 * Preference key prefixes; the widget id is appended to each, e.g. "current_view_" + 12 gives
	 * "current_view_12".
	 */
	protected static final String PREF_KEY_CURRENT_VIEW = "current_view_";
	protected static final String PREF_KEY_CURRENT_GROUP_VIEW = "current_group_view_";
	protected static final String PREF_KEY_ACTIVITY_TYPE = "activity_type_";

	/**
	 * Action suffixes only; the constructor prepends INTENT_APP, so these hold full action names
	 * only after construction.
	 */
	protected String ACTION_WIDGET_NEXT_VIEW = ".NextView";
	protected String ACTION_WIDGET_BACK_VIEW = ".BackView";

	protected String ACTION_WIDGET_NEXT_GROUP_VIEW = ".NextGroupView";
	protected String ACTION_WIDGET_BACK_GROUP_VIEW = ".BackGroupView";

	protected String ACTION_WIDGET_NEXT_ACTIVITY_TYPE = ".NextActivityType";
	protected String ACTION_WIDGET_BACK_ACTIVITY_TYPE = ".BackActivityType";

	public BaseActivityWidgetProvider(String widgetClassName)
	{
		super(widgetClassName);

		ACTION_WIDGET_NEXT_VIEW = INTENT_APP + ACTION_WIDGET_NEXT_VIEW;
		ACTION_WIDGET_BACK_VIEW = INTENT_APP + ACTION_WIDGET_BACK_VIEW;

		ACTION_WIDGET_NEXT_GROUP_VIEW = INTENT_APP + ACTION_WIDGET_NEXT_GROUP_VIEW;
		ACTION_WIDGET_BACK_GROUP_VIEW = INTENT_APP + ACTION_WIDGET_BACK_GROUP_VIEW;

		ACTION_WIDGET_NEXT_ACTIVITY_TYPE = INTENT_APP + ACTION_WIDGET_NEXT_ACTIVITY_TYPE;
		ACTION_WIDGET_BACK_ACTIVITY_TYPE = INTENT_APP + ACTION_WIDGET_BACK_ACTIVITY_TYPE;
	}

	/**
	 * Removes the three per-widget keys in one edit; apply() writes them asynchronously.
	 */
	protected void deletePrefs(Context context, int appWidgetId)
	{
		SharedPreferences prefs = context.getSharedPreferences(INTENT_APP, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(PREF_KEY_ACTIVITY_TYPE + appWidgetId);
		editor.remove(PREF_KEY_CURRENT_GROUP_VIEW + appWidgetId);
		editor.remove(PREF_KEY_CURRENT_VIEW + appWidgetId);
		editor.apply();
	}

	/**
	 * Gives the header string resource for a grouping; Grouped_by_all and any other value fall
	 * through to 0.
	 */
	protected int getHeaderText(GroupedView groupedView)
	{
		switch (groupedView)
		{
			case Grouped_by_week: return R.string.item_last_weeks;
			case Grouped_by_month: return R.string.item_last_months;
			case Grouped_by_year: return R.string.item_last_years;
		}
		return 0;
	}

	protected SummaryActivities getSummary(Context context, ActivityType activityType, GroupedView groupBy)
	{
		ActivitySummaryTableHelper helper = new ActivitySummaryTableHelper(context);
		// ActivityType.all is passed to the helper as null, and the grouping flag comes from the
		// global manager setting.
		return helper.getActivityTypeSummary(activityType == ActivityType.all ? null : activityType, groupBy, GarminApp.MANAGER.isGroupActivityTypesWidget());
	}

	/**
	 * Matches the stored name case-insensitively against every enum constant; a missing key (null)
	 * or an unknown name matches nothing, so the result is ActivityType.all.
	 */
	protected ActivityType loadActivityTypePref(Context context, int appWidgetId)
	{
		SharedPreferences prefs = context.getSharedPreferences(INTENT_APP, Context.MODE_PRIVATE);
		String typeName = prefs.getString(PREF_KEY_ACTIVITY_TYPE + appWidgetId, null);

		for (ActivityType type : ActivityType.values())
		{
			if (type.toString().equalsIgnoreCase(typeName))
			{
				return type;
			}
		}

		return ActivityType.all;
	}

	/**
	 * Builds the cycle list used for the activity-type buttons: ActivityType.all first, then one
	 * entry per grouped summary, in the map's iteration order.
	 */
	protected List<ActivityType> loadAvailableTypes(Context context)
	{
		List<ActivityType> result = new ArrayList<>();

		SummaryActivities summary = new ActivitySummaryTableHelper(context).
				getActivityTypeSummary(GarminApp.MANAGER.isGroupActivityTypesWidget());

		result.add(ActivityType.all);
		for (Map.Entry<String, SummaryGroupedActivities> model : summary.getSummaryActivitiesGrouped().entrySet())
		{
			result.add(model.getValue().getActivityType());
		}

		return result;
	}

	/**
	 * View index in the range 0 to 3 (count, distance, duration, calories); it is 0 when nothing
	 * has been saved yet.
	 */
	protected int loadCurrentViewPref(Context context, int appWidgetId)
	{
		SharedPreferences prefs = context.getSharedPreferences(INTENT_APP, Context.MODE_PRIVATE);
		return prefs.getInt(PREF_KEY_CURRENT_VIEW + appWidgetId, 0);
	}

	/**
	 * Decodes the int written by saveGroupedViewPref: 0 week, 1 month, 2 year, and 3 or any other
	 * value Grouped_by_all. A missing key reads as 0, i.e. week.
	 */
	protected GroupedView loadGroupedViewPref(Context context, int appWidgetId)
	{
		SharedPreferences prefs = context.getSharedPreferences(INTENT_APP, Context.MODE_PRIVATE);
		int group = prefs.getInt(PREF_KEY_CURRENT_GROUP_VIEW + appWidgetId, 0);

		if (group == 0)
		{
			return GroupedView.Grouped_by_week;
		}
		else if (group == 1)
		{
			return GroupedView.Grouped_by_month;
		}
		else if (group == 2)
		{
			return GroupedView.Grouped_by_year;
		}
		else
		{
			return GroupedView.Grouped_by_all;
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		for (int appWidgetId : appWidgetIds)
		{
			deletePrefs(context, appWidgetId);
		}
	}

	@Override
	protected void receiveEvent(Context context, Intent intent, Bundle extras)
	{
		final String action = intent.getAction();
		// getInt returns 0 when the extra is absent, so such an event would read and write the
		// state of widget id 0.
		final int appWidgetId = extras.getInt(INTENT_APP_WIDGET_ID);

		// map next/previous
		if (ACTION_WIDGET_NEXT_VIEW.equals(action) || ACTION_WIDGET_BACK_VIEW.equals(action))
		{
			int currentView = loadCurrentViewPref(context, appWidgetId);

			// change current view
			if (ACTION_WIDGET_NEXT_VIEW.equals(action))
			{
				if (currentView == 3)
				{
					currentView = 0;
				}
				else
				{
					currentView++;
				}
			}
			else if (ACTION_WIDGET_BACK_VIEW.equals(action))
			{
				if (currentView == 0)
				{
					currentView = 3;
				}
				else
				{
					currentView--;
				}
			}

			// Tracking failures are caught and logged so that the new view is still saved below.
			try
			{
				String trackViewName = getCurrentViewKey(currentView);
				TrackerHelper tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
				tracker.logUserEvent("Widget", this.getClass().getSimpleName(), "Changed view to '" + trackViewName + "'");
			}
			catch (Exception ex)
			{
				Crashlytics.logException(ex);
			}

			saveCurrentViewPref(context, appWidgetId, currentView);
		}
		else if (ACTION_WIDGET_NEXT_GROUP_VIEW.equals(action) || ACTION_WIDGET_BACK_GROUP_VIEW.equals(action))
		{
			GroupedView groupView = loadGroupedViewPref(context, appWidgetId);

			if (ACTION_WIDGET_NEXT_GROUP_VIEW.equals(action))
			{
				// The statistic widget cycles through four groupings with next: week, month, year,
				// all, then week again.
				if (this instanceof StatisticWidget)
				{
					// add all mode for statistic widget
					if (groupView == GroupedView.Grouped_by_month)
					{
						groupView = GroupedView.Grouped_by_year;
					}
					else if (groupView == GroupedView.Grouped_by_year)
					{
						groupView = GroupedView.Grouped_by_all;
					}
					else if (groupView == GroupedView.Grouped_by_all)
					{
						groupView = GroupedView.Grouped_by_week;
					}
					else
					{
						groupView = GroupedView.Grouped_by_month;
					}
				}
				// default -> 3 modes
				else
				{
					// Other widgets cycle week, month, year. A stored Grouped_by_all lands in the
					// else branch and becomes month.
					if (groupView == GroupedView.Grouped_by_month)
					{
						groupView = GroupedView.Grouped_by_year;
					}
					else if (groupView == GroupedView.Grouped_by_year)
					{
						groupView = GroupedView.Grouped_by_week;
					}
					else
					{
						groupView = GroupedView.Grouped_by_month;
					}
				}
			}
			else
			{
				// Back reverses the four-step cycle: month to week, week to all, all to year, year
				// to month.
				if (this instanceof StatisticWidget)
				{
					// add all mode for statistic widget
					if (groupView == GroupedView.Grouped_by_month)
					{
						groupView = GroupedView.Grouped_by_week;
					}
					else if (groupView == GroupedView.Grouped_by_week)
					{
						groupView = GroupedView.Grouped_by_all;
					}
					else if (groupView == GroupedView.Grouped_by_all)
					{
						groupView = GroupedView.Grouped_by_year;
					}
					else
					{
						groupView = GroupedView.Grouped_by_month;
					}
				}
				// default -> 3 modes
				else
				{
					// Back for three modes: month to week, week to year, year (or all) to month.
					if (groupView == GroupedView.Grouped_by_month)
					{
						groupView = GroupedView.Grouped_by_week;
					}
					else if (groupView == GroupedView.Grouped_by_week)
					{
						groupView = GroupedView.Grouped_by_year;
					}
					else
					{
						groupView = GroupedView.Grouped_by_month;
					}
				}
			}

			try
			{
				String trackViewName = String.valueOf(groupView);
				TrackerHelper tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
				tracker.logUserEvent("Widget", this.getClass().getSimpleName(), "Changed grouped view to '" + trackViewName + "'");
			}
			catch (Exception ex)
			{
				Crashlytics.logException(ex);
			}

			saveGroupedViewPref(context, appWidgetId, groupView);
		}
		else if (ACTION_WIDGET_NEXT_ACTIVITY_TYPE.equals(action) || ACTION_WIDGET_BACK_ACTIVITY_TYPE.equals(action))
		{
			ActivityType activityType = loadActivityTypePref(context, appWidgetId);
			List<ActivityType> available = loadAvailableTypes(context);

			// indexOf returns -1 when the saved type is no longer available, so next moves to
			// index 0 (all) and back moves to the last entry.
			int index = available.indexOf(activityType);
			if (ACTION_WIDGET_NEXT_ACTIVITY_TYPE.equals(action))
			{
				index++;
			}
			else if (ACTION_WIDGET_BACK_ACTIVITY_TYPE.equals(action))
			{
				index--;
			}

			// wrap around at both ends
			if (index > available.size() - 1)
			{
				activityType = available.get(0);
			}
			else if (index < 0)
			{
				activityType = available.get(available.size() - 1);
			}
			else
			{
				activityType = available.get(index);
			}

			try
			{
				String trackActivityType = String.valueOf(activityType);
				TrackerHelper tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
				tracker.logUserEvent("Widget", this.getClass().getSimpleName(), "Changed activity type view to '" + trackActivityType + "'");
			}
			catch (Exception ex)
			{
				Crashlytics.logException(ex);
			}

			saveActivityTypePref(context, appWidgetId, activityType);
		}

		// Runs after the matching save, so the preference already holds the new value when the
		// superclass handler runs; actions that match none of the branches go straight here.
		super.receiveEvent(context, intent, extras);
	}

	protected void saveActivityTypePref(Context context, int appWidgetId, ActivityType activityType)
	{
		SharedPreferences prefs = context.getSharedPreferences(INTENT_APP, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_KEY_ACTIVITY_TYPE + appWidgetId, activityType.toString());
		editor.apply();
	}

	protected void saveCurrentViewPref(Context context, int appWidgetId, int currentView)
	{
		SharedPreferences prefs = context.getSharedPreferences(INTENT_APP, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PREF_KEY_CURRENT_VIEW + appWidgetId, currentView);
		editor.apply();
	}

	/**
	 * Encodes the grouping as 0 to 3 for loadGroupedViewPref; a value that matches none of the
	 * branches is stored as 0 (week).
	 */
	protected void saveGroupedViewPref(Context context, int appWidgetId, GroupedView groupView)
	{
		SharedPreferences prefs = context.getSharedPreferences(INTENT_APP, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		int value = 0;
		if (groupView == GroupedView.Grouped_by_week)
		{
			value = 0;
		}
		else if (groupView == GroupedView.Grouped_by_month)
		{
			value = 1;
		}
		else if (groupView == GroupedView.Grouped_by_year)
		{
			value = 2;
		}
		else if (groupView == GroupedView.Grouped_by_all)
		{
			value = 3;
		}

		editor.putInt(PREF_KEY_CURRENT_GROUP_VIEW + appWidgetId, value);
		editor.apply();
	}

	/**
	 * Name of the view index used in tracking messages; indices outside 0 to 3 give an empty
	 * string.
	 */
	protected String getCurrentViewKey(int currentView)
	{
		switch (currentView)
		{
			case 0: return "count";
			case 1: return "distance";
			case 2: return "duration";
			case 3: return "calories";
			default: return "";
		}
	}

	/**
	 * Header resource for the view index, in the same 0 to 3 order as getCurrentViewKey; other
	 * values give 0.
	 */
	protected int getHeaderText(int viewId)
	{
		switch (viewId)
		{
			case 0: return R.string.count;
			case 1: return R.string.distance;
			case 2: return R.string.duration;
			case 3: return R.string.calories;
			default: return 0;
		}
	}
}
