/* Stand-in for Google Analytics (its API artifact is not served): called members only; hits are kept in memory, nothing is sent. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        if (analytics.getAppOptOut())
            return;
        Map<String, String> copy = new HashMap<>(hit);
        if (screenName != null)
            copy.put("screen", screenName);
        hits.add(copy);
    }
}
