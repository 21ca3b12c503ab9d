/* Stand-in for App Center: its served AARs send to App Center with the code placeholder secret, and nothing may leave this machine. Called members only; no network. */
package com.microsoft.appcenter.analytics;

import android.util.Log;

import java.util.Map;

public class Analytics {

    public static void trackEvent(String name) {
        trackEvent(name, null);
    }

    public static void trackEvent(String name, Map<String, String> properties) {
        Log.d("AppCenter", name + (properties == null ? "" : " " + properties));
    }
}
