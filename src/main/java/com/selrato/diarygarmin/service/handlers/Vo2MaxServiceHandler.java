/*
 * Gives the VO2 max content provider authority to the base sync scheduling, with the period in
 * hours read from the "sync_frequency_vo2max" setting.
 */
package com.selrato.diarygarmin.service.handlers;

import android.content.Context;

import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

public class Vo2MaxServiceHandler extends BaseServiceHandler {

    public Vo2MaxServiceHandler() {
        super("com.selrato.diarygarmin.Vo2MaxContentProvider");
    }

    @Override
    protected int getPeriodFromSettings(Context context) {
        // Equal to the "24" getString default, so an absent or malformed value means one sync a
        // day.
        int period = 24;
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        try {
            period = Integer.parseInt(sharedPreferences.getString("sync_frequency_vo2max", "24"));
        } catch (Exception ignore) {
        }
        return period;
    }
}
