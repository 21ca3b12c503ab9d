/*
 * Builds a widget that shows the totals of the current period as text and, below them, a bar graph
 * of that period and the two before it. updateAppWidget loads the per-widget activity type,
 * grouping and value index, fetches summaries with getSummary, rewinds a Calendar two periods and
 * steps it forward once per pass. Each pass looks up that period's summary, adds one Bar for the
 * selected value and rewrites the four text fields. Because the fields are rewritten on every
 * pass, the final pass, the current period, decides what they show. Click intents and the type
 * label are set last, then the views are pushed in a single update.
 */
package com.selrato.diarygarmin.widgets.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.controls.graph.bargraph.BarGraph;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.types.ActivityType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class StatisticOverviewWidget extends BaseActivityWidgetProvider {

    public StatisticOverviewWidget() {
        super(StatisticOverviewWidget.class.getName());
    }

    @Override
    protected void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        // All three settings are loaded by appWidgetId, so each placed widget keeps its own
        // choices.
        final ActivityType type = loadActivityTypePref(context, appWidgetId);
        final GroupedView group = loadGroupedViewPref(context, appWidgetId);
        final int currentView = loadCurrentViewPref(context, appWidgetId);

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_activities_statistic_overview);

        final SummaryActivities summaryActivities = getSummary(context, type, group);

        Calendar current = Calendar.getInstance();

        BarGraph barGraph = new BarGraph(context);

        // getString fills the group's header pattern with the label of the selected value as its
        // argument.
        views.setTextViewText(R.id.header_graph, context.getString(getHeaderText(group),
                context.getString(getHeaderText(currentView))));

        // Rewinds the calendar to the oldest of the three periods and sets the header to name the
        // current period; for a grouping not listed here the calendar stays at now.
        switch (group) {
            case Grouped_by_month:
                // Pinning the day to the 1st means every later month step lands on a 1st; from 15
                // May the window starts on 1 March and runs to May.
                current.set(Calendar.DAY_OF_MONTH, 1);
                current.add(Calendar.MONTH, -2);
                views.setTextViewText(R.id.header, context.getString(R.string.current_month));
                views.setTextViewText(R.id.viewType, context.getString(R.string.month));
                break;
            case Grouped_by_week:
                // The window starts on the Monday two weeks before this week's Monday.
                current.setFirstDayOfWeek(Calendar.MONDAY);
                current.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                current.add(Calendar.WEEK_OF_YEAR, -2);
                views.setTextViewText(R.id.header, context.getString(R.string.current_week));
                views.setTextViewText(R.id.viewType, context.getString(R.string.week));
                break;
            case Grouped_by_year:
                // Only the year moves, so in 2024 the window covers 2022 through 2024.
                current.add(Calendar.YEAR, -2);
                views.setTextViewText(R.id.header, context.getString(R.string.current_year));
                views.setTextViewText(R.id.viewType, context.getString(R.string.year));
                break;
        }

        String heading = "";
        // Shared empty summary used for periods without data
        final SummaryGroupedActivities emptySummary = new SummaryGroupedActivities();
        SummaryGroupedActivities summary = emptySummary;
        ArrayList<Bar> bars = new ArrayList<>();

        // One bar per pass, added oldest first, so the current period comes last in the list.
        for(int i = 0; i < 3; i++) {
            switch (group) {
                case Grouped_by_month:
                    // Reset before the lookup so a period without an entry does not inherit the
                    // previous pass's totals.
                    summary = emptySummary;

                    SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy");
                    heading = formatter.format(current.getTime());

                    // Month keys are the month then the year, zero padded: March 2024 gives
                    // "03-2024".
                    String key = String.format(Locale.ENGLISH, "%02d-%02d", (current.get(Calendar.MONTH) + 1), (current.get(Calendar.YEAR)));
                    if (summaryActivities.getSummaryActivitiesGrouped().containsKey(key))
                        summary = summaryActivities.getSummaryActivitiesGrouped().get(key);
                    break;
                case Grouped_by_week:
                    summary = emptySummary;
                    CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(current.getTime());
                    heading = context.getString(R.string.week) + " " + calendarWeek.getWeek();
                    // Week keys reuse the month key format with CalendarHelper's week and year;
                    // week 5 of 2024 gives "05-2024".
                    key = String.format(Locale.ENGLISH, "%02d-%02d", (calendarWeek.getWeek()), (calendarWeek.getYear()));
                    if (summaryActivities.getSummaryActivitiesGrouped().containsKey(key))
                        summary = summaryActivities.getSummaryActivitiesGrouped().get(key);
                    break;
                case Grouped_by_year:
                    summary = emptySummary;

                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy");
                    heading = formatter2.format(current.getTime());

                    // Yearly totals live in their own map, looked up by the plain year number; a
                    // null result keeps the empty summary.
                    if (summaryActivities.getSummaryActivitiesGroupedYear().get(current.get(Calendar.YEAR)) != null)
                        summary = summaryActivities.getSummaryActivitiesGroupedYear().get(current.get(Calendar.YEAR));
                    break;
            }

            Bar barData = new Bar();
            barData.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
            barData.setName(heading);

            String valueString = "";
            double value = 0;
            // Index 0 to 3 selects count, distance, duration or calories; any other index leaves
            // the value at zero and the text empty.
            switch (currentView) {
                case 0:
                    value = summary.getTotalActivities();
                    valueString = summary.getTotalActivitiesWithUnit();
                    break;
                case 1:
                    value = summary.getTotalDistance();
                    valueString = summary.getTotalDistanceWithUnit();
                    break;
                case 2:
                    value = summary.getTotalDuration();
                    valueString = summary.getTotalDurationWithUnit();
                    break;
                case 3:
                    value = summary.getTotalCalories();
                    valueString = summary.getTotalCaloriesWithUnit();
                    break;
            }

            barData.setValue(value);
            barData.setValueString(valueString);
            bars.add(barData);

            // These fields are overwritten on every pass, so once the loop ends they hold the
            // totals of the last period built, which is the current one.
            views.setTextViewText(R.id.count, summary.getTotalActivitiesWithUnit());
            views.setTextViewText(R.id.distance, summary.getTotalDistanceWithUnit());
            views.setTextViewText(R.id.calories, summary.getTotalCaloriesWithUnit());
            views.setTextViewText(R.id.time_moving, summary.getTotalDurationWithUnit());

            // Steps one period forward; the unit must match the rewind above or the three bars
            // stop lining up with the intended window.
            switch (group) {
                case Grouped_by_month:
                    current.add(Calendar.MONTH, 1);
                    break;
                case Grouped_by_week:
                    current.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
                case Grouped_by_year:
                    current.add(Calendar.YEAR, 1);
                    break;
            }
        }

        barGraph.setBars(bars);

        // The graph is handed to measureViewAndAdd along with the count_graph slot and a 300 by
        // 120 size.
        measureViewAndAdd(barGraph, R.id.count_graph, views, 300, 120);

        // Each intent carries this widget id, letting the user step the value, the grouping and
        // the activity type.
        createOnClickPendingIntent(context, appWidgetId, views, ACTION_WIDGET_BACK_VIEW, R.id.back_view_button);
        createOnClickPendingIntent(context, appWidgetId, views, ACTION_WIDGET_NEXT_VIEW, R.id.next_view_button);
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
