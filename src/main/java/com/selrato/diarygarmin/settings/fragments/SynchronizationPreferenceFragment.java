/*
 * Builds the synchronization settings screen from one general preference resource followed by one
 * resource per data category. It reacts to user input in two ways. When a sync_frequency_* key is
 * handled, the matching ServiceHandler method is called with the preference's context to change
 * that category's periodic services. Clicking a sync-all entry opens a confirmation dialog; on
 * Yes, the chosen category's tables are recreated through DatabaseSetup, the widgets showing that
 * data are told to update, refresh flags on the shared GarminApp.MANAGER are raised, that
 * category's services are started, and the app returns to MainActivity. The open dialog is kept in
 * a field so it can be hidden on pause and shown again on resume.
 */
package com.selrato.diarygarmin.settings.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.DatabaseSetup;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.WidgetUpdater;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.widgets.activity.LastActivitiesWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticGraphWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticOverviewWidget;
import com.selrato.diarygarmin.widgets.activity.StatisticWidget;
import com.selrato.diarygarmin.widgets.health.HealthLastMeasurementWidget;
import com.selrato.diarygarmin.widgets.wellness.LastWellnessWidget;

public class SynchronizationPreferenceFragment extends BasePreferenceFragment {

    /**
     * Keys of the entries that trigger a full resynchronization. Each must match a key in the XML
     * resources loaded in onCreate, otherwise findPreference returns null and no listener is
     * attached. SYNC_ALL covers every category; the others cover one category each and pick the
     * matching branch in SyncAllClickListener.
     */
    private static final String SYNC_ALL = "sync_all";
    private static final String SYNC_ALL_ACTIVITIES = "sync_all_activities";
    private static final String SYNC_ALL_WELLNESS = "sync_all_wellness";
    private static final String SYNC_ALL_CONNECTIONS = "sync_all_connections";
    private static final String SYNC_ALL_HEALTH = "sync_all_health";
    private static final String SYNC_ALL_COURSES = "sync_all_courses";
    private static final String SYNC_ALL_GEAR = "sync_all_gear";
    private static final String SYNC_ALL_GOALS = "sync_all_goals";
    private static final String SYNC_ALL_VO2MAX = "sync_all_vo2max";
    private static final String SYNC_ALL_SEGMENT = "sync_all_segment";
    private static final String SYNC_ALL_RECORD = "sync_all_records";
    private static final String SYNC_ALL_WORKOUT = "sync_all_workouts";
    private static final String SYNC_ALL_CALENDAR = "sync_all_calendar";

    /**
     * The confirmation dialog last created by SyncAllClickListener, or null. It is set when the
     * dialog is created and cleared only by the No button; the Yes path leaves it set while the
     * activity finishes.
     */
    private AlertDialog alert;

    @Override
    protected void handlePreference(Preference preference, Object value) {
        // The base handling runs first, and only the sync_frequency_* keys below get extra work.
        // Any other key falls through with nothing more done. Only the context is passed on, not
        // value, so the ServiceHandler methods receive no new value from this call.
        super.handlePreference(preference, value);

        if ("sync_frequency_activities".equals(preference.getKey())) {
            ServiceHandler.changePeriodicActivityServices(preference.getContext());
        } else if ("sync_frequency_courses".equals(preference.getKey())) {
            ServiceHandler.changePeriodicCourseServices(preference.getContext());
        } else if ("sync_frequency_connections".equals(preference.getKey())) {
            ServiceHandler.changePeriodicConnectionServices(preference.getContext());
        } else if ("sync_frequency_conversations".equals(preference.getKey())) {
            // Conversations have a frequency handler here but no sync-all key, and their resource
            // in onCreate gets no click listener.
            ServiceHandler.changePeriodicConversationServices(preference.getContext());
        } else if ("sync_frequency_health".equals(preference.getKey())) {
            ServiceHandler.changePeriodicHealthServices(preference.getContext());
        } else if ("sync_frequency_wellness".equals(preference.getKey())) {
            ServiceHandler.changePeriodicWellnessServices(preference.getContext());
        } else if ("sync_frequency_gear".equals(preference.getKey())) {
            ServiceHandler.changePeriodicGearServices(preference.getContext());
        } else if ("sync_frequency_goals".equals(preference.getKey())) {
            ServiceHandler.changePeriodicGoalServices(preference.getContext());
        } else if ("sync_frequency_vo2max".equals(preference.getKey())) {
            ServiceHandler.changePeriodicVo2MaxServices(preference.getContext());
        } else if ("sync_frequency_segment".equals(preference.getKey())) {
            ServiceHandler.changePeriodicSegmentServices(preference.getContext());
        } else if ("sync_frequency_personal_records".equals(preference.getKey())) {
            ServiceHandler.changePeriodicRecordServices(preference.getContext());
        } else if ("sync_frequency_workouts".equals(preference.getKey())) {
            ServiceHandler.changePeriodicWorkoutServices(preference.getContext());
        } else if ("sync_frequency_calendar".equals(preference.getKey())) {
            ServiceHandler.changePeriodicCalendarServices(preference.getContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The general resource is added before any category resource, so its entries, including
        // the SYNC_ALL entry, appear first on the screen.
        addPreferencesFromResource(R.xml.pref_sync);

        // findPreference returns null when a key is absent from the resources loaded so far, so
        // each listener is attached only after a null check.
        Preference pref = findPreference(SYNC_ALL);
        if (pref != null) {
            pref.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        // Default values are set before each preference resource is added

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_activities, false);
        // Each category resource is appended to the same preference screen, so all categories
        // appear in one list in the order of these calls. setDefaultValues is called with
        // readAgain false, so it does not overwrite values the user has already stored.
        addPreferencesFromResource(R.xml.pref_sync_activities);
        Preference syncActivity = findPreference(SYNC_ALL_ACTIVITIES);
        if (syncActivity != null) {
            // Each sync-all entry gets its own SyncAllClickListener instance; all instances behave
            // the same and branch on the clicked preference's key.
            syncActivity.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_wellness, false);
        addPreferencesFromResource(R.xml.pref_sync_wellness);
        Preference syncWellness = findPreference(SYNC_ALL_WELLNESS);
        if (syncWellness != null) {
            syncWellness.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_connections, false);
        addPreferencesFromResource(R.xml.pref_sync_connections);
        Preference syncConnections = findPreference(SYNC_ALL_CONNECTIONS);
        if (syncConnections != null) {
            syncConnections.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_health, false);
        addPreferencesFromResource(R.xml.pref_sync_health);
        Preference syncHealth = findPreference(SYNC_ALL_HEALTH);
        if (syncHealth != null) {
            syncHealth.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_courses, false);
        addPreferencesFromResource(R.xml.pref_sync_courses);
        Preference syncCourses = findPreference(SYNC_ALL_COURSES);
        if (syncCourses != null) {
            syncCourses.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_conversations, false);
        // Conversations are added with no sync-all entry to look up.
        addPreferencesFromResource(R.xml.pref_sync_conversations);

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_gear, false);
        addPreferencesFromResource(R.xml.pref_sync_gear);
        Preference syncGear = findPreference(SYNC_ALL_GEAR);
        if (syncGear != null) {
            syncGear.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_goal, false);
        addPreferencesFromResource(R.xml.pref_sync_goal);
        Preference syncGoal = findPreference(SYNC_ALL_GOALS);
        if (syncGoal != null) {
            syncGoal.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_vo2max, false);
        addPreferencesFromResource(R.xml.pref_sync_vo2max);
        Preference syncVo2max = findPreference(SYNC_ALL_VO2MAX);
        if (syncVo2max != null) {
            syncVo2max.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_segment, false);
        addPreferencesFromResource(R.xml.pref_sync_segment);
        Preference syncSegment = findPreference(SYNC_ALL_SEGMENT);
        if (syncSegment != null) {
            syncSegment.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_records, false);
        addPreferencesFromResource(R.xml.pref_sync_records);
        Preference syncRecord = findPreference(SYNC_ALL_RECORD);
        if (syncRecord != null) {
            syncRecord.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_workout, false);
        addPreferencesFromResource(R.xml.pref_sync_workout);
        Preference syncWorkout = findPreference(SYNC_ALL_WORKOUT);
        if (syncWorkout != null) {
            syncWorkout.setOnPreferenceClickListener(new SyncAllClickListener());
        }

        PreferenceManager.setDefaultValues(this.getActivity(), R.xml.pref_sync_calendar, false);
        addPreferencesFromResource(R.xml.pref_sync_calendar);
        Preference syncCalendar = findPreference(SYNC_ALL_CALENDAR);
        if (syncCalendar != null) {
            syncCalendar.setOnPreferenceClickListener(new SyncAllClickListener());
        }
    }

    @Override
    public void onPause() {
        // Hides the dialog while the fragment is paused but keeps the reference, so onResume can
        // show the same dialog again.
        if (alert != null) {
            alert.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Shows again a confirmation dialog that was open when the fragment was paused, so the
        // user still has to answer it.
        if (alert != null) {
            alert.show();
        }
        super.onResume();
    }

    /**
     * Shows a messagebox to be sure the user wants to full sync
     */
    private class SyncAllClickListener implements Preference.OnPreferenceClickListener {
        /**
         * Returns false, so the click is not reported as handled. The real work happens later, in
         * the dialog's button handlers, after this method has already returned.
         */
        @Override
        public boolean onPreferenceClick(final Preference preference) {
            // The key is captured in a final local so the anonymous Yes handler can branch on it
            // when the button is pressed.
            final String prefKey = preference.getKey();

            AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext());
            // setCancelable(false) keeps Back or an outside touch from closing the dialog; only
            // Yes or No end it.
            builder.setMessage(R.string.question_sync_all)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // getActivity returns null once the fragment is detached, for example
                            // if Yes is pressed after the activity has gone. In that case nothing
                            // is recreated, flagged or started.
                            final Activity activity = getActivity();
                            if (activity == null) return;
                            // The GarminApp found here is used for recreating tables, sending
                            // widget broadcasts and starting services. The tracker is optional;
                            // when it is missing, only the logging is skipped.
                            final GarminApp app = ApplicationFinder.getRealApplication(activity);
                            TrackerHelper tracker = app.getTrackerHelper();
                            if (tracker != null) {
                                tracker.logUserEvent("Settings", prefKey, "Clicked on sync all");
                            }

                            // SYNC_ALL is tested in its own if, not as part of the else-if chain
                            // below. Since all keys differ, at most one of the two blocks runs for
                            // a given key. For example, key sync_all recreates all tables, updates
                            // every widget, raises all twelve refresh flags and starts all
                            // services with the four limit flags set to false.
                            if (SYNC_ALL.equals(prefKey)) {
                                // Recreation comes first so the widget update and the services
                                // started afterwards act on the recreated tables.
                                DatabaseSetup.recreateAll(app);
                                WidgetUpdater.sendBroadCastUpdateAllWidget(app);
                                // One flag for each category that has a per-category branch below,
                                // twelve in all.
                                GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
                                GarminApp.MANAGER.TO_REFRESH_WELLNESS = true;
                                GarminApp.MANAGER.TO_REFRESH_CONNECTIONS = true;
                                GarminApp.MANAGER.TO_REFRESH_HEALTH = true;
                                GarminApp.MANAGER.TO_REFRESH_COURSES = true;
                                GarminApp.MANAGER.TO_REFRESH_VO2MAX = true;
                                GarminApp.MANAGER.TO_REFRESH_GEAR = true;
                                GarminApp.MANAGER.TO_REFRESH_GOAL = true;
                                GarminApp.MANAGER.TO_REFRESH_SEGMENT = true;
                                GarminApp.MANAGER.TO_REFRESH_PERSONAL_RECORDS = true;
                                GarminApp.MANAGER.TO_REFRESH_WORKOUT = true;
                                GarminApp.MANAGER.TO_REFRESH_CALENDAR = true;
                                // The extras turn off the activities, comments, gears and segments
                                // limits and set sync_all. The per-category branches pass only the
                                // subset that concerns them, or null.
                                Bundle extras = new Bundle();
                                extras.putBoolean("limit_activities_synchronization", false);
                                extras.putBoolean("limit_comments_synchronization", false);
                                extras.putBoolean("limit_gears_synchronization", false);
                                extras.putBoolean("limit_segments_synchronization", false);
                                extras.putBoolean("sync_all", true);
                                ServiceHandler.startAllServices(app, extras);
                            }
                            // Each per-category branch recreates that category's tables, updates
                            // any widgets tied to it, sets its refresh flag and starts its
                            // services. Example: key sync_all_health recreates health tables,
                            // updates HealthLastMeasurementWidget, sets TO_REFRESH_HEALTH and
                            // starts the health services with null extras.
                            if (SYNC_ALL_ACTIVITIES.equals(prefKey)) {
                                DatabaseSetup.recreateActivities(app);
                                // Only the four activity widgets are updated here, unlike the
                                // SYNC_ALL branch, which updates every widget.
                                WidgetUpdater.sendBroadCastUpdateWidget(StatisticWidget.class, app);
                                WidgetUpdater.sendBroadCastUpdateWidget(StatisticOverviewWidget.class, app);
                                WidgetUpdater.sendBroadCastUpdateWidget(StatisticGraphWidget.class, app);
                                WidgetUpdater.sendBroadCastUpdateWidget(LastActivitiesWidget.class, app);
                                GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = true;
                                Bundle extras = new Bundle();
                                extras.putBoolean("limit_activities_synchronization", false);
                                extras.putBoolean("limit_comments_synchronization", false);
                                extras.putBoolean("limit_gears_synchronization", false);
                                extras.putBoolean("sync_all", true);
                                // Activities are started with app and a bundle. Segments are the
                                // only other branch with a bundle; every other branch passes the
                                // activity and null extras.
                                ServiceHandler.startActivityServices(app, extras);
                            } else if (SYNC_ALL_WELLNESS.equals(prefKey)) {
                                DatabaseSetup.recreateWellness(app);
                                WidgetUpdater.sendBroadCastUpdateWidget(LastWellnessWidget.class, app);
                                GarminApp.MANAGER.TO_REFRESH_WELLNESS = true;
                                // With null extras, none of the limit or sync_all flags are set
                                // for this start.
                                ServiceHandler.startWellnessServices(activity, null);
                            } else if (SYNC_ALL_CONNECTIONS.equals(prefKey)) {
                                DatabaseSetup.recreateConnections(app);
                                GarminApp.MANAGER.TO_REFRESH_CONNECTIONS = true;
                                ServiceHandler.startConnectionServices(activity, null);
                            } else if (SYNC_ALL_HEALTH.equals(prefKey)) {
                                DatabaseSetup.recreateHealth(app);
                                // Health has its own widget to update; connections, courses, gear,
                                // goals, VO2max, segments, records, workouts and calendar update
                                // no widget.
                                WidgetUpdater.sendBroadCastUpdateWidget(HealthLastMeasurementWidget.class, app);
                                GarminApp.MANAGER.TO_REFRESH_HEALTH = true;
                                ServiceHandler.startHealthServices(activity, null);
                            } else if (SYNC_ALL_COURSES.equals(prefKey)) {
                                DatabaseSetup.recreateCourses(app);
                                GarminApp.MANAGER.TO_REFRESH_COURSES = true;
                                ServiceHandler.startCourseServices(activity, null);
                            } else if (SYNC_ALL_GEAR.equals(prefKey)) {
                                DatabaseSetup.recreateGear(app);
                                GarminApp.MANAGER.TO_REFRESH_GEAR = true;
                                ServiceHandler.startGearServices(activity, null);
                            } else if (SYNC_ALL_GOALS.equals(prefKey)) {
                                DatabaseSetup.recreateGoal(app);
                                GarminApp.MANAGER.TO_REFRESH_GOAL = true;
                                ServiceHandler.startGoalServices(activity, null);
                            } else if (SYNC_ALL_VO2MAX.equals(prefKey)) {
                                DatabaseSetup.recreateVo2Max(app);
                                GarminApp.MANAGER.TO_REFRESH_VO2MAX = true;
                                ServiceHandler.startVo2MaxServices(activity, null);
                            } else if (SYNC_ALL_SEGMENT.equals(prefKey)) {
                                DatabaseSetup.recreateSegment(app);
                                GarminApp.MANAGER.TO_REFRESH_SEGMENT = true;
                                // Segments lift only the segment limit and set sync_all, mirroring
                                // the segment part of the SYNC_ALL extras.
                                Bundle extras = new Bundle();
                                extras.putBoolean("limit_segments_synchronization", false);
                                extras.putBoolean("sync_all", true);
                                ServiceHandler.startSegmentServices(activity, extras);
                            } else if (SYNC_ALL_RECORD.equals(prefKey)) {
                                DatabaseSetup.recreateRecord(app);
                                GarminApp.MANAGER.TO_REFRESH_PERSONAL_RECORDS = true;
                                ServiceHandler.startRecordServices(activity, null);
                            } else if (SYNC_ALL_WORKOUT.equals(prefKey)) {
                                DatabaseSetup.recreateWorkout(app);
                                GarminApp.MANAGER.TO_REFRESH_WORKOUT = true;
                                ServiceHandler.startWorkoutServices(activity, null);
                            } else if (SYNC_ALL_CALENDAR.equals(prefKey)) {
                                DatabaseSetup.recreateCalendar(app);
                                GarminApp.MANAGER.TO_REFRESH_CALENDAR = true;
                                ServiceHandler.startCalendarServices(activity, null);
                            }

                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front
                            // and removes the activities above it in the task. The settings
                            // activity is then finished, so it is not left behind MainActivity.
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);

                            activity.finish();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The dialog is cancelled and the reference is cleared, so onResume
                            // will not show it again.
                            dialog.cancel();
                            alert = null;
                        }
                    });
            // The dialog is stored before it is shown, so onPause and onResume can reach it while
            // it is open.
            alert = builder.create();
            alert.show();
            return false;
        }
    }
}
