/*
 * Shows the totals of a single period, the current month, week or year or all time, as text fields
 * for the widget's chosen activity type. updateAppWidget loads the type and grouping for this
 * widget id, fetches summaries with getSummary and builds one lookup key for the current period.
 * An empty summary stands in when the key is absent, so the fields still get text. The time field
 * follows the app-wide time unit setting, and the views are pushed to the AppWidgetManager at the
 * end.
 */
package com.selrato.diarygarmin.widgets.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.Calendar;
import java.util.Locale;

public class StatisticWidget extends BaseActivityWidgetProvider {

    public StatisticWidget() {
        super(StatisticWidget.class.getName());
    }

    @Override
    protected void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        final ActivityType type = loadActivityTypePref(context, appWidgetId);
        final GroupedView group = loadGroupedViewPref(context, appWidgetId);

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_activities_statistic);

        SummaryActivities summaryActivities = getSummary(context, type, group);
        // Default used when the lookup below finds no entry, so the text fields are always filled
        // from some summary.
        SummaryGroupedActivities summary = new SummaryGroupedActivities();

        Calendar current = Calendar.getInstance();

        switch (group) {
            case Grouped_by_month:
                views.setTextViewText(R.id.header, context.getString(R.string.current_month));
                views.setTextViewText(R.id.viewType, context.getString(R.string.month));
                // The current month gives keys such as "03-2024" for March 2024, in the same
                // format as the graph widgets use.
                String key = String.format(Locale.ENGLISH, "%02d-%02d", (current.get(Calendar.MONTH) + 1), (current.get(Calendar.YEAR)));
                if (summaryActivities.getSummaryActivitiesGrouped().containsKey(key))
                    summary = summaryActivities.getSummaryActivitiesGrouped().get(key);
                break;
            case Grouped_by_week:
                // The week key comes from CalendarHelper for that day.
                current.setFirstDayOfWeek(Calendar.MONDAY);
                // Moving to this week's Monday hands CalendarHelper a day inside the current
                // Monday-start week.
                current.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                views.setTextViewText(R.id.header, context.getString(R.string.current_week));
                views.setTextViewText(R.id.viewType, context.getString(R.string.week));
                CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(current.getTime());
                key = String.format(Locale.ENGLISH, "%02d-%02d", (calendarWeek.getWeek()), (calendarWeek.getYear()));
                if (summaryActivities.getSummaryActivitiesGrouped().containsKey(key))
                    summary = summaryActivities.getSummaryActivitiesGrouped().get(key);
                break;
            case Grouped_by_year:
                current.set(Calendar.MONTH, Calendar.JANUARY);
                views.setTextViewText(R.id.header, context.getString(R.string.current_year));
                views.setTextViewText(R.id.viewType, context.getString(R.string.year));
                // Year keys repeat the year in both places, so 2024 gives "2024-2024", and they
                // are read from the same map as month and week keys.
                key = String.format(Locale.ENGLISH, "%02d-%02d", (current.get(Calendar.YEAR)), (current.get(Calendar.YEAR)));
                if (summaryActivities.getSummaryActivitiesGrouped().containsKey(key))
                    summary = summaryActivities.getSummaryActivitiesGrouped().get(key);
                break;
            case Grouped_by_all:
                views.setTextViewText(R.id.header, context.getString(R.string.total));
                views.setTextViewText(R.id.viewType, context.getString(R.string.total));
                // The all-time grouping takes the overall summary directly, with no key lookup.
                summary = summaryActivities.getSummary();
                break;
        }

        views.setTextViewText(R.id.count, summary.getTotalActivitiesWithUnit());
        views.setTextViewText(R.id.distance, summary.getTotalDistanceWithUnit());
        views.setTextViewText(R.id.calories, summary.getTotalCaloriesWithUnit());
        // The time field shows either the moving duration or the total duration, chosen by the
        // app-wide time unit setting rather than by this widget.
        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
            case moving:
                views.setTextViewText(R.id.time_moving, summary.getTotalMovingDurationWithUnit());
                break;
            case time:
                views.setTextViewText(R.id.time_moving, summary.getTotalDurationWithUnit());
                break;
        }

        // This layout has no value index to step, so only the grouping and activity type buttons
        // get click intents.
        createOnClickPendingIntent(context, appWidgetId, views, ACTION_WIDGET_BACK_GROUP_VIEW, R.id.back_view_group_button);
        createOnClickPendingIntent(context, appWidgetId, views, ACTION_WIDGET_NEXT_GROUP_VIEW, R.id.next_view_group_button);
        createOnClickPendingIntent(context, appWidgetId, views, ACTION_WIDGET_BACK_ACTIVITY_TYPE, R.id.back_activity_type_button);
        createOnClickPendingIntent(context, appWidgetId, views, ACTION_WIDGET_NEXT_ACTIVITY_TYPE, R.id.next_activity_type_button);

        views.setTextViewText(R.id.activityType_text, context.getString(ActivityTypeResources.getStringFromType(type)));
        views.setImageViewResource(R.id.activityType_icon, ActivityTypeResources.getIconFromType(type));

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
