/*
 * Holds the sign-in credentials in process-wide static fields, which stay empty until
 * GetAuthenticationFromSettings copies them from multi-process preferences. InitializeActivity
 * saves them there under the same two keys, and a missing key reads as an empty string.
 */
package com.selrato.diarygarmin.garminconnect;

import android.content.Context;

import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

public class Authentication {
	
	public static String UserName = "";
	public static String Password = "";

	public static void GetAuthenticationFromSettings(Context context)
	{
		MultiprocessPreferences.MultiProcessSharedPreferences preferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);

		Authentication.UserName = preferences.getString("garmin_connect_user_name", "");
		Authentication.Password = preferences.getString("garmin_connect_user_password", "");
	}
}
