/*
 * Central entry points for the app's SQLite databases, each owned by its own open helper class.
 * manualUpgrade runs checkManualUpgrade on every helper, or only on the helper for one
 * ServiceType. It then rebuilds activity and wellness statistics once per version marker kept in
 * multiprocess preferences. The recreate methods empty single databases, or all thirteen through
 * recreateAll, by creating a fresh helper and calling emptyDatabase on it. No state is kept
 * between calls; every method builds its helpers from the given Context.
 */
package com.selrato.diarygarmin.database;

import android.content.Context;

import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.WellnessSummaryTableHelper;
import com.selrato.diarygarmin.database.sqlhelper.ActivityOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.CalendarOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.ConnectionOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.CourseOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.GearOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.GoalOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.HealthOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.PersonalRecordOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.SegmentOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.Vo2MaxOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.WeatherOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.WellnessOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.WorkoutOpenHelper;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

public class DatabaseSetup {

    /**
     * A null serviceType upgrades all thirteen databases; otherwise only the helper tied to that
     * service runs. Each block opens a new helper, checks the upgrade and closes it before the
     * next block starts. The statistics step below runs on every call, whichever service was
     * given.
     */
    public static void manualUpgrade(Context context, ServiceType serviceType) {

        // The activity database serves both the activity and the conversation service, so either
        // one triggers its upgrade.
        if (serviceType == null || serviceType == ServiceType.activity || serviceType == ServiceType.conversation) {
            final ActivityOpenHelper openHelper = new ActivityOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.wellness) {
            final WellnessOpenHelper openHelper = new WellnessOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        // Likewise, the connection database covers both connection_activity and
        // connection_conversation.
        if (serviceType == null || serviceType == ServiceType.connection_activity || serviceType == ServiceType.connection_conversation) {
            final ConnectionOpenHelper openHelper = new ConnectionOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.health) {
            final HealthOpenHelper openHelper = new HealthOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.course) {
            final CourseOpenHelper openHelper = new CourseOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.gear) {
            final GearOpenHelper openHelper = new GearOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.goal) {
            final GoalOpenHelper openHelper = new GoalOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.vo2_max) {
            final Vo2MaxOpenHelper openHelper = new Vo2MaxOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.segment) {
            final SegmentOpenHelper openHelper = new SegmentOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.personal_records) {
            final PersonalRecordOpenHelper openHelper = new PersonalRecordOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.weather) {
            final WeatherOpenHelper openHelper = new WeatherOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.workout) {
            final WorkoutOpenHelper openHelper = new WorkoutOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        if (serviceType == null || serviceType == ServiceType.calendar) {
            final CalendarOpenHelper openHelper = new CalendarOpenHelper(context);
            openHelper.checkManualUpgrade();
            openHelper.close();
        }

        // Both version markers are read from this one preferences object. A missing key reads as
        // 0, which equals neither target, so the first call on a fresh install always
        // recalculates.
        final MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences =
                SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);

        // Recalculate statistics once whenever the stored statistic version differs
        if (sharedPreferences.getInt("LAST_CALCULATED_STATISTIC", 0) != 31) {
            // For example, a stored 30 differs from 31, so both the activity and the connection
            // activity summaries are rebuilt. Then 31 is written and later calls skip this block.
            // Changing the target number forces one more rebuild wherever the stored value
            // differs.
            final ActivitySummaryTableHelper activitySummaryTableHelper = new ActivitySummaryTableHelper(context);
            activitySummaryTableHelper.recalculateStatistics();

            final ConnectionActivitySummaryTableHelper connectionActivitySummaryTableHelper = new ConnectionActivitySummaryTableHelper(context);
            connectionActivitySummaryTableHelper.recalculateStatistics();

            // The marker is written only after both recalculations return. If one of them throws,
            // the old value stays and the rebuild runs again on the next call.
            final MultiprocessPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("LAST_CALCULATED_STATISTIC", 31);
            editor.apply();
        }

        // Wellness statistics have their own marker and a target of 21, independent of the
        // activity marker, so either set can be rebuilt without the other.
        if (sharedPreferences.getInt("LAST_CALCULATED_WELLNESS_STATISTIC", 0) != 21) {
            final WellnessSummaryTableHelper wellnessSummaryTableHelper = new WellnessSummaryTableHelper(context);
            wellnessSummaryTableHelper.recalculateStatistics();

            final MultiprocessPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("LAST_CALCULATED_WELLNESS_STATISTIC", 21);
            editor.apply();
        }
    }

    /**
     * Empties the weather database along with the activity one, through the private
     * recreateWeather.
     */
    public static void recreateActivities(Context context) {
        final ActivityOpenHelper activityOpenHelper = new ActivityOpenHelper(context);
        activityOpenHelper.emptyDatabase(context);

        recreateWeather(context);
    }

    /**
     * Like the other single-database methods, this builds a helper only to call emptyDatabase with
     * the Context. Other databases and the statistic markers are left as they are.
     */
    public static void recreateCalendar(Context context) {
        final CalendarOpenHelper calendarOpenHelper = new CalendarOpenHelper(context);
        calendarOpenHelper.emptyDatabase(context);
    }

    public static void recreateCourses(Context context) {
        final CourseOpenHelper courseOpenHelper = new CourseOpenHelper(context);
        courseOpenHelper.emptyDatabase(context);
    }

    public static void recreateGear(Context context) {
        final GearOpenHelper gearOpenHelper = new GearOpenHelper(context);
        gearOpenHelper.emptyDatabase(context);
    }

    public static void recreateGoal(Context context) {
        final GoalOpenHelper goalOpenHelper = new GoalOpenHelper(context);
        goalOpenHelper.emptyDatabase(context);
    }

    public static void recreateRecord(Context context) {
        final PersonalRecordOpenHelper personalRecordOpenHelper = new PersonalRecordOpenHelper(context);
        personalRecordOpenHelper.emptyDatabase(context);
    }

    /**
     * Clears only the connection database; the activity database and its statistics marker are
     * untouched.
     */
    public static void recreateConnections(Context context) {
        final ConnectionOpenHelper connectionOpenHelper = new ConnectionOpenHelper(context);
        connectionOpenHelper.emptyDatabase(context);
    }

    public static void recreateHealth(Context context) {
        final HealthOpenHelper healthOpenHelper = new HealthOpenHelper(context);
        healthOpenHelper.emptyDatabase(context);
    }

    public static void recreateSegment(Context context) {
        final SegmentOpenHelper segmentOpenHelper = new SegmentOpenHelper(context);
        segmentOpenHelper.emptyDatabase(context);
    }

    /**
     * Private, so weather is emptied only through recreateActivities or recreateAll.
     */
    private static void recreateWeather(Context context) {
        final WeatherOpenHelper weatherOpenHelper = new WeatherOpenHelper(context);
        weatherOpenHelper.emptyDatabase(context);
    }

    public static void recreateWellness(Context context) {
        final WellnessOpenHelper wellnessOpenHelper = new WellnessOpenHelper(context);
        wellnessOpenHelper.emptyDatabase(context);
    }

    /**
     * Empties the same thirteen databases that manualUpgrade covers, one helper after another. The
     * statistic version markers in preferences are not reset here.
     */
    public static void recreateAll(Context context) {

        final ActivityOpenHelper activityOpenHelper = new ActivityOpenHelper(context);
        activityOpenHelper.emptyDatabase(context);

        final WellnessOpenHelper wellnessOpenHelper = new WellnessOpenHelper(context);
        wellnessOpenHelper.emptyDatabase(context);

        final ConnectionOpenHelper connectionOpenHelper = new ConnectionOpenHelper(context);
        connectionOpenHelper.emptyDatabase(context);

        final HealthOpenHelper healthOpenHelper = new HealthOpenHelper(context);
        healthOpenHelper.emptyDatabase(context);

        final CourseOpenHelper courseOpenHelper = new CourseOpenHelper(context);
        courseOpenHelper.emptyDatabase(context);

        final GoalOpenHelper goalOpenHelper = new GoalOpenHelper(context);
        goalOpenHelper.emptyDatabase(context);

        final GearOpenHelper gearOpenHelper = new GearOpenHelper(context);
        gearOpenHelper.emptyDatabase(context);

        final Vo2MaxOpenHelper vo2MaxOpenHelper = new Vo2MaxOpenHelper(context);
        vo2MaxOpenHelper.emptyDatabase(context);

        final SegmentOpenHelper segmentOpenHelper = new SegmentOpenHelper(context);
        segmentOpenHelper.emptyDatabase(context);

        final PersonalRecordOpenHelper personalRecordOpenHelper = new PersonalRecordOpenHelper(context);
        personalRecordOpenHelper.emptyDatabase(context);

        final WeatherOpenHelper weatherOpenHelper = new WeatherOpenHelper(context);
        weatherOpenHelper.emptyDatabase(context);

        final WorkoutOpenHelper workoutOpenHelper = new WorkoutOpenHelper(context);
        workoutOpenHelper.emptyDatabase(context);

        final CalendarOpenHelper calendarOpenHelper = new CalendarOpenHelper(context);
        calendarOpenHelper.emptyDatabase(context);
    }

    /**
     * Vo2 max and workout can be emptied on their own here, and recreateAll empties them too.
     */
    public static void recreateVo2Max(Context context) {
        final Vo2MaxOpenHelper vo2MaxOpenHelper = new Vo2MaxOpenHelper(context);
        vo2MaxOpenHelper.emptyDatabase(context);
    }

    public static void recreateWorkout(Context context) {
        final WorkoutOpenHelper workoutOpenHelper = new WorkoutOpenHelper(context);
        workoutOpenHelper.emptyDatabase(context);
    }

}
