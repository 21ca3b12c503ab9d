/*
 * Widget showing the latest health measurement (weight, muscle mass, body fat, body water) picked
 * by the app's current health filter. Each update reads one HealthValue and swaps between a group
 * of values and a no-values message.
 */
package com.selrato.diarygarmin.widgets.health;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.widgets.bases.BaseWidgetProvider;

public class HealthLastMeasurementWidget extends BaseWidgetProvider {

    public HealthLastMeasurementWidget() {
        super("com.selrato.diarygarmin.widgets.health.HealthLastMeasurementWidget");
    }

    @Override
    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        HealthTableHelper tableHelper = new HealthTableHelper(context);

        // The filter comes from the shared GarminApp.MANAGER, so the widget follows whatever
        // filter the app currently holds. A null result means no measurement matched.
        HealthValue item = tableHelper.getCurrentHealthValues(GarminApp.MANAGER.getUsedHealthFilter());

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_health_last_measurement);
        if (item != null) {
            // Both visibilities are set in each branch, so the values group and the empty message
            // are never shown together.
            views.setViewVisibility(R.id.groupValues, View.VISIBLE);
            views.setViewVisibility(R.id.no_values, View.GONE);

            // The string getters give each value formatted with its unit, or an empty text when
            // the measurement has none in the chosen time range.
            views.setTextViewText(R.id.weight_value, item.getWeightString());
            views.setTextViewText(R.id.body_muscle_mass_value, item.getBodyMuscleMassString());
            views.setTextViewText(R.id.body_fat_value, item.getBodyFatString());
            views.setTextViewText(R.id.body_water_value, item.getBodyWaterString());
        } else {
            views.setViewVisibility(R.id.groupValues, View.GONE);
            views.setViewVisibility(R.id.no_values, View.VISIBLE);
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

}
