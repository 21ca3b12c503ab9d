/*
 * Asks each of the app's home screen widget providers to redraw by sending it the standard widget
 * update broadcast. Both methods are synchronized on the class, so the all-widgets call finishes
 * its six broadcasts before another update from this class can start.
 */
package com.selrato.diarygarmin.helper;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selrato.diarygarmin.widgets.activity.LastActivitiesWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticGraphWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticOverviewWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticWidget;
import com.selrato.diarygarmin.widgets.health.HealthLastMeasurementWidget;
import com.selrato.diarygarmin.widgets.wellness.LastWellnessWidget;

public class WidgetUpdater {

    synchronized static public void sendBroadCastUpdateAllWidget(Context context){
        sendBroadCastUpdateWidget(StatisticWidget.class, context);
        sendBroadCastUpdateWidget(StatisticOverviewWidget.class, context);
        sendBroadCastUpdateWidget(StatisticGraphWidget.class, context);
        sendBroadCastUpdateWidget(LastActivitiesWidget.class, context);
        sendBroadCastUpdateWidget(LastWellnessWidget.class, context);
        sendBroadCastUpdateWidget(HealthLastMeasurementWidget.class, context);
    }

    /**
     * The explicit intent reaches only the given provider class and carries the ids of its placed
     * widgets. Nothing is sent if no widget manager is available or if no widget of that kind is
     * placed.
     */
    synchronized static public void sendBroadCastUpdateWidget(Class<?> widgetClass, Context context) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if(appWidgetManager == null)
                return;
            Intent updateIntent = new Intent(context, widgetClass);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, widgetClass));
            if(ids == null || ids.length <= 0)
                return;
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(updateIntent);
    }
}
