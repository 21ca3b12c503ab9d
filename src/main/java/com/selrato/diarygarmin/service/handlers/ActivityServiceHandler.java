/*
 * Supplies the activity content provider authority and its sync period in hours from the
 * "sync_frequency_activities" setting to the shared scheduling in BaseServiceHandler.
 */
package com.selrato.diarygarmin.service.handlers;

import android.content.Context;

import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

public class ActivityServiceHandler extends BaseServiceHandler {

    public ActivityServiceHandler() {
        super("com.selrato.diarygarmin.ActivityContentProvider");
    }

    @Override
    protected int getPeriodFromSettings(Context context) {
        // Returned only when parsing throws, such as for a non-numeric string; a missing key
        // parses the "2" default, giving 2 hours.
        int period = 4;
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        try {
            period = Integer.parseInt(sharedPreferences.getString("sync_frequency_activities", "2"));
        } catch (Exception ignore) {
        }
        return period;
    }
}
