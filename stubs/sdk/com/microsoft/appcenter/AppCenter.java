/* Stand-in for App Center: its served AARs send to App Center with the code placeholder secret, and nothing may leave this machine. Called members only; no network. */
package com.microsoft.appcenter;

import android.app.Application;

public class AppCenter {

    public static void start(Application application, String appSecret, Class<?>... services) {
    }
}
