/*
 * Binds the connection content provider authority to the base sync scheduling, with its period in
 * hours read from the "sync_frequency_connections" setting.
 */
package com.selrato.diarygarmin.service.handlers;

import android.content.Context;

import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

public class ConnectionServiceHandler extends BaseServiceHandler {

    public ConnectionServiceHandler() {
        super("com.selrato.diarygarmin.ConnectionContentProvider");
    }

    @Override
    protected int getPeriodFromSettings(Context context) {
        // The fallback and the getString default are both 8, so a missing or unparsable value
        // schedules a sync every 28800 seconds.
        int period = 8;
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        try {
            period = Integer.parseInt(sharedPreferences.getString("sync_frequency_connections", "8"));
        } catch (Exception ignore) {
        }
        return period;
    }
}
