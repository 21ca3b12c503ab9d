/*
 * Holds app-wide display settings and refresh flags shared through the single GarminApp.MANAGER
 * instance. initialize loads each setting from the default multiprocess preferences by matching
 * stored strings to enum names, and moves the old integer health-filter key to its string form.
 * Getters serve the cached values. Some setters also write the new value back and one refreshes
 * the health widget; the others change only the in-memory copy.
 */
package com.selrato.diarygarmin;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.UsedGraphAxis;
import com.selrato.diarygarmin.data.UsedSpeedUnit;
import com.selrato.diarygarmin.data.UsedTimeUnit;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.FirstWeekDayType;
import com.selrato.diarygarmin.types.HealthFilterType;
import com.selrato.diarygarmin.types.UnitSystemType;
import com.selrato.diarygarmin.widgets.health.HealthLastMeasurementWidget;

public class ViewManager {
    /**
     * Public mutable flags, all false at construction and never read or written in this class.
     * Other code uses them through MANAGER to mark which screens need reloading.
     */
    public boolean TO_REFRESH_ACTIVITIES = false;
    public boolean TO_REFRESH_WELLNESS = false;
    public boolean TO_REFRESH_SLEEP = false;
    public boolean TO_REFRESH_CONNECTIONS = false;
    public boolean TO_REFRESH_HEALTH = false;
    public boolean TO_REFRESH_COURSES = false;
    public boolean TO_REFRESH_GEAR = false;
    public boolean TO_REFRESH_GOAL = false;
    public boolean TO_REFRESH_VO2MAX = false;
    public boolean TO_REFRESH_SEGMENT = false;
    public boolean TO_REFRESH_PERSONAL_RECORDS = false;
    public boolean TO_REFRESH_WORKOUT = false;
    public boolean TO_REFRESH_CALENDAR = false;

    public boolean TO_REFRESH_SINGLE_ACTIVITY = false;
    public boolean TO_REFRESH_SINGLE_GEAR = false;
    public boolean TO_REFRESH_SINGLE_COURSE = false;
    public boolean TO_REFRESH_SINGLE_WELLNESS = false;
    public boolean TO_REFRESH_SINGLE_SLEEP = false;
    public boolean TO_REFRESH_SINGLE_CONNECTION = false;
    public boolean TO_REFRESH_SINGLE_VO2MAX = false;
    public boolean TO_REFRESH_SINGLE_SEGMENT = false;
    public boolean TO_REFRESH_SINGLE_WORKOUT = false;

    /**
     * Preferences key under which setGroupedView stores the grouped-view choice and initialize
     * reads it.
     */
    private String CURRENT_VIEW_GROUP = "current_View_Group";

    /**
     * Loaded from the "app_licensed" preference in initialize and public, so other code can
     * overwrite it in memory.
     */
    public boolean isPremium = false;

    public boolean isBillingFailed = false;

    /**
     * These initial values are what initialize keeps when a stored string matches no enum
     * constant, for example on first run when the grouped-view key is missing and reads as "".
     */
    private GroupedView groupedView = GroupedView.Grouped_by_month;
    private UsedSpeedUnit usedSpeedUnit = UsedSpeedUnit.pace;
    private UsedTimeUnit usedTimeUnit = UsedTimeUnit.moving;
    private UsedGraphAxis usedGraphAxis = UsedGraphAxis.distance;
    private UnitSystemType unitSystemType = UnitSystemType.metric;
    private FirstWeekDayType firstWeekDayType = FirstWeekDayType.monday;
    private HealthFilterType usedHealthFilter = HealthFilterType.all;

    private boolean groupActivityTypesWidget = false;

    private int currentTheme = R.style.AppTheme;

    /**
     * Package-private, so instances are created here in the package, as GarminApp does once at
     * startup.
     */
    ViewManager(Context context){
        initialize(context);
    }

    public int getCurrentTheme() {
        return currentTheme;
    }

    public FirstWeekDayType getFirstWeekDayType() {
        return firstWeekDayType;
    }

    public GroupedView getGroupedView() {
        return groupedView;
    }

    public UnitSystemType getUnitSystemType() {
        return unitSystemType;
    }

    public UsedGraphAxis getUsedGraphAxis() {
        return usedGraphAxis;
    }

    public HealthFilterType getUsedHealthFilter() {
        return usedHealthFilter;
    }

    public UsedSpeedUnit getUsedSpeedUnit() {
        return usedSpeedUnit;
    }

    public UsedTimeUnit getUsedTimeUnit() {
        return usedTimeUnit;
    }

    /**
     * Can be called again to reload settings. On a later call, an unmatched stored string keeps
     * the previous value rather than the initial default.
     */
    public void initialize(Context context){
        MultiprocessPreferences.MultiProcessSharedPreferences settings = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);

        groupActivityTypesWidget = settings.getBoolean("widgets_graph_activity_types", false);

        String groupedViewValue = settings.getString(CURRENT_VIEW_GROUP, "");

        // Each enum lookup compares toString() to the stored text ignoring case and stops at the
        // first match, so the setters store toString() to make values survive a reload.
        for (GroupedView cf : GroupedView.values()) {
            if (cf.toString().equalsIgnoreCase(groupedViewValue)) {
                groupedView = cf;
                break;
            }
        }

        String unitSystemTypeValue = settings.getString("garmin_connect_unit_system", "metric");

        for (UnitSystemType cf : UnitSystemType.values()) {
            if (cf.toString().equalsIgnoreCase(unitSystemTypeValue)) {
                unitSystemType = cf;
                break;
            }
        }

        String usedTimeUnitValue = settings.getString("default_time_unit", "moving");

        for (UsedTimeUnit cf : UsedTimeUnit.values()) {
            if (cf.toString().equalsIgnoreCase(usedTimeUnitValue)) {
                usedTimeUnit = cf;
                break;
            }
        }

        String usedSpeedUnitValue = settings.getString("default_speed_unit", "pace");

        for (UsedSpeedUnit cf : UsedSpeedUnit.values()) {
            if (cf.toString().equalsIgnoreCase(usedSpeedUnitValue)) {
                usedSpeedUnit = cf;
                break;
            }
        }

        String usedGraphAxisValue = settings.getString("default_graph_axis", "distance");

        for (UsedGraphAxis cf : UsedGraphAxis.values()) {
            if (cf.toString().equalsIgnoreCase(usedGraphAxisValue)) {
                usedGraphAxis = cf;
                break;
            }
        }

        String firstWeekDayTypeValue = settings.getString("garmin_connect_first_week_day", "monday");

        for (FirstWeekDayType cf : FirstWeekDayType.values()) {
            if (cf.toString().equalsIgnoreCase(firstWeekDayTypeValue)) {
                firstWeekDayType = cf;
                break;
            }
        }

        isPremium = settings.getBoolean("app_licensed", false);

        // A value of -1 means the old integer key is absent, so the string key is read. Otherwise
        // the integer is turned into an enum, saved under the string key and removed, so this
        // conversion runs once.
        int usedHealthFilterValue = settings.getInt("current_health_time_range", -1);
        if (usedHealthFilterValue == -1) {
            String usedHealthFilterStringValue = settings.getString("pref_current_health_time_range", "all");

            for (HealthFilterType cf : HealthFilterType.values()) {
                if (cf.toString().equalsIgnoreCase(usedHealthFilterStringValue)) {
                    usedHealthFilter = cf;
                    break;
                }
            }
        } else {
            // For example, a stored 2 becomes last_12_months and is written back as that enum's
            // name. Any number outside 0 to 4 falls back to all.
            if (usedHealthFilterValue == 0)
                usedHealthFilter = HealthFilterType.all;
            else if (1 == usedHealthFilterValue)
                usedHealthFilter = HealthFilterType.last_6_months;
            else if (2 == usedHealthFilterValue)
                usedHealthFilter = HealthFilterType.last_12_months;
            else if (3 == usedHealthFilterValue)
                usedHealthFilter = HealthFilterType.current_year;
            else if (4 == usedHealthFilterValue)
                usedHealthFilter = HealthFilterType.current_month;
            else
                usedHealthFilter = HealthFilterType.all;

            MultiprocessPreferences.Editor editor = settings.edit();
            editor.putString("pref_current_health_time_range", this.usedHealthFilter.toString());
            editor.remove("current_health_time_range");
            editor.apply();
        }

        // The theme name defaults to "LightGreen", and setCurrentTheme maps any unknown name to
        // the base AppTheme style.
        String themeName = settings.getString("pref_theme", "LightGreen");
        setCurrentTheme(themeName);


    }

    public boolean isGroupActivityTypesWidget() {
        return groupActivityTypesWidget;
    }

    public void setCurrentTheme(String objTheme) {
        switch (objTheme) {
            case "LightGreen":
                this.currentTheme = R.style.AppTheme;
                break;
            case "LightBlue":
                this.currentTheme = R.style.AppTheme_LightBlue;
                break;
            case "Blue":
                this.currentTheme = R.style.AppTheme_Blue;
                break;
            case "Orange":
                this.currentTheme = R.style.AppTheme_Orange;
                break;
            case "Grey":
                this.currentTheme = R.style.AppTheme_Grey;
                break;
            case "BlueGrey":
                this.currentTheme = R.style.AppTheme_BlueGrey;
                break;
            case "Red":
                this.currentTheme = R.style.AppTheme_Red;
                break;
            case "Purple":
                this.currentTheme = R.style.AppTheme_Purple;
                break;
            case "Cyan":
                this.currentTheme = R.style.AppTheme_Cyan;
                break;
            default:
                this.currentTheme = R.style.AppTheme;
                break;
        }
    }

    /**
     * This setter, setGroupActivityTypesWidget and setUnitSystemType change only memory; a later
     * initialize call replaces their values with what is stored in preferences.
     */
    public void setFirstWeekDayType(FirstWeekDayType firstWeekDayType) {
        this.firstWeekDayType = firstWeekDayType;
    }

    public void setGroupActivityTypesWidget(boolean groupActivityTypesWidget) {
        this.groupActivityTypesWidget = groupActivityTypesWidget;
    }

    /**
     * Each setter that takes a Context also stores the value's toString() under the key initialize
     * reads, using apply, which writes asynchronously.
     */
    void setGroupedView(GroupedView groupedView, Context context) {
        this.groupedView = groupedView;
        MultiprocessPreferences.MultiProcessSharedPreferences myPrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        MultiprocessPreferences.Editor editor = myPrefs.edit();
        editor.putString(CURRENT_VIEW_GROUP, this.groupedView.toString());
        editor.apply();
    }

    public void setUnitSystemType(UnitSystemType unitSystemType) {
        this.unitSystemType = unitSystemType;
    }

    public void setUsedGraphAxis(UsedGraphAxis usedGraphAxis, Context context) {
        this.usedGraphAxis = usedGraphAxis;
        MultiprocessPreferences.MultiProcessSharedPreferences myPrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        MultiprocessPreferences.Editor editor = myPrefs.edit();
        editor.putString("default_graph_axis", this.usedGraphAxis.toString());
        editor.apply();
    }

    /**
     * The filter is stored under the string key, not the old integer key, so initialize will not
     * run its conversion again for it.
     */
    public void setUsedHealthFilter(HealthFilterType usedHealthFilter, Context context) {
        this.usedHealthFilter = usedHealthFilter;
        MultiprocessPreferences.MultiProcessSharedPreferences myPrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        MultiprocessPreferences.Editor editor = myPrefs.edit();
        editor.putString("pref_current_health_time_range", this.usedHealthFilter.toString());
        editor.apply();


        // The health widget (HealthLastMeasurementWidget) shows the newest values within this
        // filter, so it is sent an update broadcast. It is sent only when at least one instance of
        // that widget exists.
        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        if (mAppWidgetManager != null) {
            Intent myIntent = new Intent(context, HealthLastMeasurementWidget.class);
            myIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            ComponentName cn = new ComponentName(context, HealthLastMeasurementWidget.class);
            int[] ids = mAppWidgetManager.getAppWidgetIds(cn);
            if (ids != null && ids.length > 0) {
                myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(myIntent);
            }
        }
    }

    public void setUsedSpeedUnit(UsedSpeedUnit usedSpeedUnit, Context context) {
        this.usedSpeedUnit = usedSpeedUnit;
        MultiprocessPreferences.MultiProcessSharedPreferences myPrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        MultiprocessPreferences.Editor editor = myPrefs.edit();
        editor.putString("default_speed_unit", this.usedSpeedUnit.toString());
        editor.apply();
    }

    public void setUsedTimeUnit(UsedTimeUnit usedTimeUnit, Context context) {
        this.usedTimeUnit = usedTimeUnit;
        MultiprocessPreferences.MultiProcessSharedPreferences myPrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        MultiprocessPreferences.Editor editor = myPrefs.edit();
        editor.putString("default_time_unit", this.usedTimeUnit.toString());
        editor.apply();
    }
}
