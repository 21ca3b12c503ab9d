/*
 * Drives the main screen's export and share menu actions and checks the PDF, images and intents
 * they produce; a second test feeds an empty point list to the map export. The first test uploads
 * three activities, commits the conversion flags, grants storage write permission and turns
 * premium on. Only then does it build MainActivity, open the "All" drawer entry and fire the two
 * menu items. awaitStarted polls the started intents for a wanted action, and findText searches a
 * view tree for an exact label. The @After method resets billing so the next test does not start
 * as a paying user.
 */
package com.selrato.diarygarmin.drawercontrols.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingSwitch;
import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.ConvertingActivity;
import com.selrato.diarygarmin.drawercontrols.activity.ActivityData;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.Host;
import com.selrato.diarygarmin.testing.ShadowPdfDocument;
import com.selrato.diarygarmin.testing.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The screen shown (the activities' overview with its charts) is exported to a PDF that
 * opens in a PDF viewer, and shared as images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class ExportTest {
    /**
     * JUnit builds a new rule with each test object, so every test gets its own server, with the
     * base URL the activities go to.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Runs after each test, whether it passed or failed. The static isPremium field on the app's
     * manager would otherwise keep the premium state for later tests in the same process, so it is
     * cleared along with the billing switch.
     */
    @After
    public void unpaid() {
        BillingSwitch.reset();
        GarminApp.MANAGER.isPremium = false;
    }

    /**
     * Each pass lets Host settle pending work, then scans Host.started() and returns the first
     * intent whose action equals the argument. After 30 seconds it returns null, which the callers
     * turn into an assertNotNull failure.
     */
    private static Intent awaitStarted(String action) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            Host.settle();
            for (Intent intent : Host.started()) {
                if (action.equals(intent.getAction())) return intent;
            }
        }
        return null;
    }

    /**
     * Depth-first and in child index order, it returns the first TextView whose whole text equals
     * the argument, or null. A label that only contains the text, such as a longer title, does not
     * match.
     */
    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void activitiesOverviewIsExportedToAPdfAndSharedAsImages() throws Exception {
        ActivityData.uploadDays(server.server().getBaseUrl(), "running", "cycling", "running");
        ActivityData.synced();
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, unlike apply(), so the three flags are stored before
        // MainActivity is built.
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).edit()
                .putBoolean(ConvertingActivity.VALUES_CONVERTED, true)
                .putBoolean(ConvertingActivity.CALORIES_CONVERTED, true)
                .putBoolean(ConvertingActivity.RECALCULATE_WELLNESS, true)
                .commit();
        // The export writes under the external storage directory, so the write permission is
        // granted before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A paid user, as the store reports at the start: the charts show without the PRO veil.
        BillingSwitch.ownPremium();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // The result is dropped. The later waits match by action, so intents started during
        // startup matter only if they carry ACTION_VIEW or ACTION_CHOOSER.
        Host.started();
        // The owned purchase must have reached the manager during startup, before any screen is
        // opened.
        assertTrue(GarminApp.MANAGER.isPremium);
        // The drawer's "All" entry opens the activities with their overview page first.
        Host.layout(main, 480, 1600);
        // The entry is found by its localized label inside the drawer list, and the click goes to
        // the label's parent row. Laying out at 480 by 1600 before and after the click gives the
        // list and the new page real sizes.
        View all = findText(main.findViewById(R.id.RecyclerView), main.getString(R.string.all));
        ((View) all.getParent()).performClick();
        Host.settle();
        Host.layout(main, 480, 1600);
        Host.settle();

        // The page handles the item but lets it fall through, so the click reports false.
        shadowOf(main).clickMenuItem(R.id.action_export);
        Intent view = awaitStarted(Intent.ACTION_VIEW);
        assertNotNull(view);
        assertEquals("application/pdf", view.getType());
        // The PDF goes into a folder named after the app at the root of external storage. Exactly
        // one file there means the export wrote a single PDF, and the viewer intent's data path
        // must name that same file.
        File[] files = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name)).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".pdf"));
        assertEquals(files[0].getName(), new File(view.getData().getPath()).getName());
        // ISO-8859-1 maps every byte to one char, so binary streams in the PDF survive the
        // conversion to a String. The pattern has a trailing space, so it counts page objects but
        // not "/Type /Pages", the page tree, where an "s" follows.
        String pdf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        Matcher pages = Pattern.compile("/Type /Page ").matcher(pdf);
        int count = 0;
        while (pages.find()) count++;
        assertTrue(count >= 1);

        // Share: one JPEG per card of the page, handed to a chooser.
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = awaitStarted(Intent.ACTION_CHOOSER);
        assertNotNull(chooser);
        // The share action wraps an ACTION_SEND_MULTIPLE intent in the chooser, and that inner
        // intent is read back from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The images are written to this folder under the public Pictures directory. More than one
        // image, as many files as URIs (three cards give three URIs and three files) and no empty
        // file are required.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screens Diary Garmin");
        assertTrue(images.size() > 1);
        assertEquals(images.size(), folder.list().length);
        for (Uri image : images) assertTrue(new File(image.getPath()).length() > 0);
    }

    @Test
    public void mapOfATrackWithoutPointsGivesNoPage() throws Exception {
        // Robolectric runs the test on the main looper's thread. The export therefore runs on its
        // own daemon thread while this thread idles the main looper and joins for 50 ms at a time,
        // so anything the export posts to the main thread still runs. The daemon flag keeps a hung
        // export from holding the JVM open. Once the thread has ended, join makes its additions to
        // pages visible here: the thread must be done within 10 seconds and have produced no page.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> pages = new ArrayList<>();
        Thread export = new Thread(() -> pages.addAll(ExportCurrentViewsInPdf.createMap(activity,
                ApplicationFinder.getRealApplication(activity).getTrackerHelper(), Collections.emptyList(), null, null)));
        export.setDaemon(true);
        export.start();
        for (long end = System.currentTimeMillis() + 10000; export.isAlive() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            export.join(50);
        }
        assertFalse(export.isAlive());
        assertTrue(pages.isEmpty());
    }
}
