/*
 * Exports an activity from the rule's server in three file formats through a signed-in
 * GarminConnectActivity, and checks that each file holds that activity's track. The second test
 * runs DownloadActivityTask from ActivityDetailActivity for KML and checks that it starts a viewer
 * with a content URI. In the first test the sign-in and the export object share one HttpHelper,
 * and sign-in is asserted before any file is asked for.
 */
package com.selrato.diarygarmin.garminconnect;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.DownloadActivityTask;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectActivity;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectSignIn;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Export an activity as GPX, TCX or KML, as DownloadActivityTask does. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest extends ActivityTestBase {

    @Test
    public void theExportedFileHoldsTheTrackOfThatActivity() throws Exception {
        TestActivities.put(store, 501, "Canal", "2024-09-01T06:00:00.0", 4);
        TrackerHelper tracker = ApplicationFinder.getRealApplication(app).getTrackerHelper();
        HttpHelper http = new HttpHelper(app);
        // Built on the same HttpHelper as the activity service below; signIn must return true
        // before the exports run.
        GarminConnectSignIn connect = new GarminConnectSignIn(app, tracker, ServiceType.activity, null, false, false, false, -1, http);
        assertTrue(connect.signIn(StandInServerRule.USER, StandInServerRule.PASSWORD));
        GarminConnectActivity activities = new GarminConnectActivity(app, tracker, ServiceType.activity, null, false, false, false, http);

        // getActivityFile writes into the given cache file and returns it; read then decodes the
        // whole file.
        String gpx = read(activities.getActivityFile(501, ExportType.gpx, new File(app.getCacheDir(), "Canal.gpx")));
        assertTrue(gpx.contains("<trkpt lat=\"48.003\" lon=\"11.003\">"));
        String tcx = read(activities.getActivityFile(501, ExportType.tcx, new File(app.getCacheDir(), "Canal.tcx")));
        assertTrue(tcx.contains("<LatitudeDegrees>48.002</LatitudeDegrees>"));
        String kml = read(activities.getActivityFile(501, ExportType.kml, new File(app.getCacheDir(), "Canal.kml")));
        assertTrue(kml.contains("11.001,48.001,501.0"));
        // an activity the server does not have gives no file
        assertNull(activities.getActivityFile(999, ExportType.gpx, new File(app.getCacheDir(), "none.gpx")));
        connect.logOut();
    }

    @Test
    public void theKmlExportOpensTheViewerWithAContentUri() throws Exception {
        TestActivities.put(store, 502, "Lake", "2024-09-02T06:00:00.0", 4);
        syncAllActivities();
        // Stores the account's user name and password in preferences, using commit so they are
        // written before the task runs.
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).edit()
                .putString("garmin_connect_user_name", StandInServerRule.USER)
                .putString("garmin_connect_user_password", StandInServerRule.PASSWORD).commit();
        // Registers a viewer for the KML MIME type in the shadow package manager, so a VIEW intent
        // for a KML file has a target.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/vnd.google-earth.kml+xml");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName viewer = new ComponentName("com.google.earth", "com.google.earth.EarthActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        Intent open = new Intent(app, ActivityDetailActivity.class).putExtra(ActivityDetailActivity.ACTIVITY_ID_ARG, 502L);
        ActivityDetailActivity detail = ScreenTesting.start(ActivityDetailActivity.class, open);

        ProgressDialog progress = new ProgressDialog(detail);
        progress.show();
        // The task downloads 502 as KML; the wait polls up to 10000 ms for the progress dialog to
        // close.
        new DownloadActivityTask(detail, progress, ExportType.kml).execute(502L);
        ScreenTesting.settle(() -> !progress.isShowing(), 10000);

        // The intent the task started for the viewer.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertNotNull(view);
        assertEquals("content", view.getData().getScheme());
        // The content URI comes with read permission granted to the receiving app.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Reads the whole file and decodes it as UTF-8.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
