/*
 * Gives the workout content provider authority to the base sync scheduling, with the period in
 * hours read from the "sync_frequency_workouts" setting.
 */
package com.selrato.diarygarmin.service.handlers;

import android.content.Context;

import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

public class WorkoutServiceHandler extends BaseServiceHandler {

    public WorkoutServiceHandler() {
        super("com.selrato.diarygarmin.WorkoutContentProvider");
    }

    @Override
    protected int getPeriodFromSettings(Context context) {
        // Matches the "24" getString default; only a successfully parsed stored string changes the
        // result.
        int period = 24;
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        try {
            period = Integer.parseInt(sharedPreferences.getString("sync_frequency_workouts", "24"));
        } catch (Exception ignore) {
        }
        return period;
    }
}
