/*
 * Draws a home-screen widget that charts three consecutive periods, ending with the current one,
 * as a bar graph. updateAppWidget reads the widget's stored activity type, grouping and value
 * index, then fetches the matching summaries through getSummary. It rewinds a Calendar two periods
 * and walks it forward one period per pass, turning each period's totals into a Bar. The finished
 * graph goes into the layout, six arrow buttons get click intents for this widget id, and the
 * RemoteViews are pushed to the AppWidgetManager in one call at the end.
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

public class StatisticGraphWidget extends BaseActivityWidgetProvider {

    public StatisticGraphWidget() {
        super(StatisticGraphWidget.class.getName());
    }

    @Override
    protected void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {

        // All three settings are loaded by appWidgetId, so each placed widget keeps its own type,
        // grouping and selected value.
        final ActivityType type = loadActivityTypePref(context, appWidgetId);
        final GroupedView group = loadGroupedViewPref(context, appWidgetId);
        final int currentView = loadCurrentViewPref(context, appWidgetId);

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_activities_statistic_graph);
        SummaryActivities summaryActivities = getSummary(context, type, group);

        Calendar current = Calendar.getInstance();

        BarGraph barGraph = new BarGraph(context);

        // The group's header string is a format pattern that takes the label of the selected value
        // as its only argument.
        views.setTextViewText(R.id.header_graph, String.format(context.getString(getHeaderText(group)),
                context.getString(getHeaderText(currentView))));

        // Rewinds the calendar to the first of the three periods; for a grouping not listed here
        // the calendar stays at now and no period label is set.
        switch (group) {
            case Grouped_by_month:
                // Pinning the day to the 1st means every later month step lands on a 1st; from 15
                // May the window starts on 1 March and covers March, April and May.
                current.set(Calendar.DAY_OF_MONTH, 1);
                current.add(Calendar.MONTH, -2);
                views.setTextViewText(R.id.viewType, context.getString(R.string.month));
                break;
            case Grouped_by_week:
                // The window starts on the Monday two weeks before this week's Monday.
                current.setFirstDayOfWeek(Calendar.MONDAY);
                current.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                current.add(Calendar.WEEK_OF_YEAR, -2);
                views.setTextViewText(R.id.viewType, context.getString(R.string.week));
                break;
            case Grouped_by_year:
                // Only the year field moves, so in 2024 the bars cover 2022, 2023 and 2024.
                current.add(Calendar.YEAR, -2);
                views.setTextViewText(R.id.viewType, context.getString(R.string.year));
                break;
        }

        String heading = "";
        ArrayList<Bar> bars = new ArrayList<>();
        // Shared empty summary used for periods without data
        final SummaryGroupedActivities emptySummary = new SummaryGroupedActivities();
        SummaryGroupedActivities summary = emptySummary;

        // Each pass builds one bar, and bars are added oldest first, so the current period is last
        // in the list.
        for(int i = 0; i < 3; i++) {
            String key;
            switch (group) {
                case Grouped_by_month:
                    // Reset before the lookup so a period with no entry does not keep the totals
                    // found for the previous pass.
                    summary = emptySummary;

                    SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy");
                    heading = formatter.format(current.getTime());

                    // Month keys are the month then the year, zero padded: March 2024 gives
                    // "03-2024".
                    key = String.format(Locale.ENGLISH, "%02d-%02d", (current.get(Calendar.MONTH) + 1), (current.get(Calendar.YEAR)));
                    if (summaryActivities.getSummaryActivitiesGrouped().containsKey(key))
                        summary = summaryActivities.getSummaryActivitiesGrouped().get(key);
                    break;
                case Grouped_by_week:
                    summary = emptySummary;
                    CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(current.getTime());
                    heading = context.getString(R.string.week) + " " + calendarWeek.getWeek();
                    // Week keys share the month key format but use the week number and year from
                    // CalendarHelper; week 5 of 2024 gives "05-2024".
                    key = String.format(Locale.ENGLISH, "%02d-%02d", (calendarWeek.getWeek()), (calendarWeek.getYear()));
                    if (summaryActivities.getSummaryActivitiesGrouped().containsKey(key))
                        summary = summaryActivities.getSummaryActivitiesGrouped().get(key);
                    break;
                case Grouped_by_year:
                    summary = emptySummary;

                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy");
                    heading = formatter2.format(current.getTime());

                    // Yearly totals come from a separate map looked up by the plain year number,
                    // and a null result keeps the empty summary.
                    if (summaryActivities.getSummaryActivitiesGroupedYear().get(current.get(Calendar.YEAR)) != null)
                        summary = summaryActivities.getSummaryActivitiesGroupedYear().get(current.get(Calendar.YEAR));
                    break;
            }

            Bar barData = new Bar();
            barData.setColor(ContextCompat.getColor(context, R.color.graph_line_color));
            barData.setName(heading);

            String valueString = "";
            float value = 0;
            // Index 0 to 3 selects count, distance, duration or calories; any other index leaves a
            // zero value and an empty value text.
            switch (currentView) {
                case 0:
                    value = (float) summary.getTotalActivities();
                    valueString = summary.getTotalActivitiesWithUnit();
                    break;
                case 1:
                    value = (float) summary.getTotalDistance();
                    valueString = summary.getTotalDistanceWithUnit();
                    break;
                case 2:
                    value = (float) summary.getTotalDuration();
                    valueString = summary.getTotalDurationWithUnit();
                    break;
                case 3:
                    value = (float) summary.getTotalCalories();
                    valueString = summary.getTotalCaloriesWithUnit();
                    break;
            }

            barData.setValue(value);
            barData.setValueString(valueString);
            bars.add(barData);

            // Advances exactly one period for the next pass; this step has to match the unit of
            // the rewind above or the window drifts.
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

        // Each intent carries this widget id, letting the user step the shown value, the grouping
        // and the activity type back and forth.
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
