/*
 * Binds the activity-conversation join provider authority to the base sync scheduling, reading its
 * period in hours from the "sync_frequency_conversations" setting.
 */
package com.selrato.diarygarmin.service.handlers;

import android.content.Context;

import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

public class ConversationServiceHandler extends BaseServiceHandler {

    public ConversationServiceHandler() {
        super("com.selrato.diarygarmin.ActivityConversationJoinContentProvider");
    }

    @Override
    protected int getPeriodFromSettings(Context context) {
        // Used only when parsing throws; a missing key parses the "24" default, so an absent
        // setting means 24 hours and an unparsable one means 8.
        int period = 8;
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        try {
            period = Integer.parseInt(sharedPreferences.getString("sync_frequency_conversations", "24"));
        } catch (Exception ignore) {
        }
        return period;
    }
}
