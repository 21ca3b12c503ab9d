/*
 * Loads the display settings screen and applies each handled change at once. It sets
 * GarminApp.MANAGER refresh flags so the affected screens reload. It also updates units, theme or
 * widget grouping on the shared manager and broadcasts widget updates. A theme change relaunches
 * the hosting activity with its own intent. The app_licensed entry stays only in debug builds,
 * where toggling it sets the manager's premium flag directly.
 */
package com.selrato.diarygarmin.settings.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.UsedSpeedUnit;
import com.selrato.diarygarmin.data.UsedTimeUnit;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.WidgetUpdater;
import com.selrato.diarygarmin.widgets.activity.LastActivitiesWidget;
import com.selrato.diarygarmin.widgets.wellness.LastWellnessWidget;

public class ViewPreferenceFragment extends BasePreferenceFragment {

    @Override
    protected void handlePreference(Preference preference, Object value) {
        super.handlePreference(preference, value);

        Activity activity = getActivity();
        // Returns early when the fragment is detached, because the application lookup and the
        // theme relaunch both need the activity.
        if (activity == null) return;

        GarminApp app = (GarminApp) activity.getApplicationContext();
        if ("count_last_activities".equals(preference.getKey())) {
            GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
        } else if ("pref_use_last_lap".equals(preference.getKey())) {
            GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
        } else if ("pref_hearth_rate_icons".equals(preference.getKey())) {
            GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
            if (value != null) {
                // The value is parsed from its string form, so a Boolean value and a
                // "true"/"false" string give the same result. A null value still raises the
                // refresh flag but leaves the icon setting unchanged.
                ActivityTypeResources.setUseHeartRateIcons(Boolean.parseBoolean(value.toString()));
            }
        } else if ("widgets_count_last_activities".equals(preference.getKey())) {
            WidgetUpdater.sendBroadCastUpdateWidget(LastActivitiesWidget.class, app);
        } else if ("widgets_count_last_movement".equals(preference.getKey())) {
            WidgetUpdater.sendBroadCastUpdateWidget(LastWellnessWidget.class, app);
        } else if ("default_time_unit".equals(preference.getKey())) {
            // Compares the stored string with enum names, ignoring case, and falls back to moving
            // when none matches. For example, "MOVING" and an unknown string both give moving. The
            // change marks the activity, single-activity and connection screens for refresh and
            // updates the last-activities widget.
            UsedTimeUnit newUnit = UsedTimeUnit.moving;
            for (UsedTimeUnit unit : UsedTimeUnit.values()) {
                if (unit.toString().equalsIgnoreCase(value.toString())) {
                    newUnit = unit;
                    break;
                }
            }
            GarminApp.MANAGER.setUsedTimeUnit(newUnit, preference.getContext());
            WidgetUpdater.sendBroadCastUpdateWidget(LastActivitiesWidget.class, app);
            GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
            GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
            GarminApp.MANAGER.TO_REFRESH_CONNECTIONS = true;
        } else if ("default_speed_unit".equals(preference.getKey())) {
            // Same lookup, with pace as the fallback. Only the single-activity screen is marked
            // for refresh.
            UsedSpeedUnit newUnit = UsedSpeedUnit.pace;
            for (UsedSpeedUnit unit : UsedSpeedUnit.values()) {
                if (unit.toString().equalsIgnoreCase(value.toString())) {
                    newUnit = unit;
                    break;
                }
            }

            GarminApp.MANAGER.setUsedSpeedUnit(newUnit, preference.getContext());
            GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = true;
        } else if ("widgets_graph_activity_types".equals(preference.getKey())) {
            // The value is cast straight to Boolean, so this key must hold a boolean. Every widget
            // is then told to update.
            GarminApp.MANAGER.setGroupActivityTypesWidget((Boolean) value);
            WidgetUpdater.sendBroadCastUpdateAllWidget(app);
        } else if ("show_last_connections_overview".equals(preference.getKey())) {
            GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
        } else if ("show_health_overview".equals(preference.getKey())) {
            GarminApp.MANAGER.TO_REFRESH_HEALTH = true;
        } else if ("show_last_activities_overview".equals(preference.getKey())) {
            GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
        } else if ("show_movement_overview".equals(preference.getKey())) {
            GarminApp.MANAGER.TO_REFRESH_WELLNESS = true;
        } else if ("show_vo2max_overview".equals(preference.getKey())) {
            GarminApp.MANAGER.TO_REFRESH_VO2MAX = true;
        } else if ("pref_theme".equals(preference.getKey())) {
            GarminApp.MANAGER.setCurrentTheme(value.toString());
            // The current intent is taken before finish, and the same screen is started again with
            // the theme just set.
            Intent intent = activity.getIntent();
            activity.finish();
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_view, false);
        addPreferencesFromResource(R.xml.pref_view);

        // In non-debug builds the entry is removed from the screen. In debug builds it stays, and
        // its changes go straight to MANAGER.isPremium.
        if (!ApplicationFinder.getRealApplication(getActivity()).isDebugVersion()) {
            getPreferenceScreen().removePreference(getPreferenceScreen().findPreference("app_licensed"));
        } else {
            Preference licensed = findPreference("app_licensed");
            if (licensed != null) {
                licensed.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                        GarminApp.MANAGER.isPremium = (Boolean) newValue;
                        // Returning true lets the new value be stored as well as copied into the
                        // manager.
                        return true;
                    }
                });
            }

        }

    }
}
