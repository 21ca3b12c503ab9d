/*
 * Hands out the app's default preferences through MultiprocessPreferences, which gives its
 * multi-process view of them.
 */
package com.selrato.diarygarmin.settings;

import android.content.Context;

/**
 * Entry point to the app's preferences.
 */
public class SharedPreferenceKeys {

    public static MultiprocessPreferences.MultiProcessSharedPreferences getDefaultSharedPreferencesMultiProcess(Context context) {
        return MultiprocessPreferences.getDefaultSharedPreferences(context);
    }
}
