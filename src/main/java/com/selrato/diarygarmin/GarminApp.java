/*
 * Sets up the process-wide application object: crash reporting, analytics tracking, user logging
 * and the shared ViewManager. onCreate picks the Crashlytics setup by whether the APK is signed
 * with the debug certificate, then creates the analytics tracker. It wraps the current
 * uncaught-exception handler, starts AppCenter, logs the stored user profile and finally publishes
 * MANAGER. Preferences files and the tracker are created lazily and cached, behind synchronized
 * getters.
 */
package com.selrato.diarygarmin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.selrato.diarygarmin.database.helper.connections.SocialProfileTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.googleanalytics.AnalyticsExceptionParser;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.security.auth.x500.X500Principal;

public class GarminApp extends MultiDexApplication {

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    /**
     * Subject of the standard Android debug signing certificate; isDebugVersion compares each
     * signing certificate against it.
     */
    private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");

    private final HashMap<String, SharedPreferences> prefs = new HashMap<>();
    private Tracker mTracker;

    public static ViewManager MANAGER;

    private TrackerHelper trackerHelper;

    /**
     * Reads the stored user id, with -1 when none is saved, and passes the matching profile row
     * from SocialProfileTableHelper to the tracker helper.
     */
    private void logUser(){

        MultiprocessPreferences.MultiProcessSharedPreferences settings = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(this);

        long userId = settings.getLong("garmin_connect_user_id", -1L);

        SocialProfileTableHelper spth = new SocialProfileTableHelper(this);
        JSON_socialProfile sp = spth.select(userId);

        getTrackerHelper().logUser(sp);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Each preferences file is opened once per name and reused.
     */
    public synchronized SharedPreferences getPrefs(String name) {
        if (!this.prefs.containsKey(name))
            this.prefs.put(name, getSharedPreferences(name, Context.MODE_PRIVATE));

        return this.prefs.get(name);
    }

    /**
     * Built once and cached, so the opt-out choice reflects the analytics preference and build
     * type at the first call. Opt-out is on when the user disabled analytics or the build is a
     * debug one. Advertising-id collection is enabled only for non-debug builds.
     */
    public synchronized Tracker getTracker() {
        if (this.mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            MultiprocessPreferences.MultiProcessSharedPreferences myPrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(this);
            boolean collectAnalyticsData = myPrefs.getBoolean("pref_enable_analytics", true);
            if (collectAnalyticsData && !isDebugVersion())
                analytics.setAppOptOut(false);
            else
                analytics.setAppOptOut(true);

            this.mTracker = analytics.newTracker(R.xml.app_tracker);

            if (!isDebugVersion())
                this.mTracker.enableAdvertisingIdCollection(true);
        }

        return this.mTracker;
    }

    public TrackerHelper getTrackerHelper(){
        if(this.trackerHelper == null){
            this.trackerHelper = new TrackerHelper(this);
        }

        return this.trackerHelper;
    }

    /**
     * True as soon as any signing certificate's subject equals DEBUG_DN. A missing package or an
     * unparsable certificate stops the loop and yields false, so such builds count as release.
     */
    public boolean isDebugVersion() {

        boolean debuggable = false;

        try
        {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signatures[] = pinfo.signatures;

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            for (Signature signature : signatures) {
                ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
                debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
                if (debuggable)
                    break;
            }
        }
        catch (PackageManager.NameNotFoundException | CertificateException ignored) {
        }
        return debuggable;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Debug builds register Crashlytics with its core disabled, so no crashes are sent.
        if (isDebugVersion()) {
            Fabric.with(
                    this,
                    new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(true).build()).build()
            );
        } else {
            Fabric.with(this, new Crashlytics(), new Answers());
        }

        Tracker t = getTracker();
        // The reporter captures the handler that is default at this point and passes exceptions on
        // to it after reporting, so it must be built before it replaces that handler below.
        ExceptionReporter myHandler = new ExceptionReporter(t, Thread.getDefaultUncaughtExceptionHandler(), this);

        AppCenter.start(this, "APPCENTER_APP_SECRET",
                Analytics.class, Crashes.class);

        logUser();

        myHandler.setExceptionParser(new AnalyticsExceptionParser());
        Thread.setDefaultUncaughtExceptionHandler(myHandler);

        // Created last, after the preferences and tracker exist, and read by the rest of the app
        // through this static field.
        MANAGER = new ViewManager(getApplicationContext());
    }
}
