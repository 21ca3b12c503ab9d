package com.selrato.diarygarmin.drawercontrols.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.ConvertingActivity;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.start.Host;
import com.selrato.diarygarmin.testing.StandInServerRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Job: export the screen shown to a PDF, which opens in a PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportTest {

    @After
    public void unpaid() {
        GarminApp.MANAGER.isPremium = false;
    }

    @Test
    public void overviewIsExportedToAPdf() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).edit()
                .putBoolean(ConvertingActivity.VALUES_CONVERTED, true)
                .putBoolean(ConvertingActivity.CALORIES_CONVERTED, true)
                .putBoolean(ConvertingActivity.RECALCULATE_WELLNESS, true)
                .commit();
        StandInServerRule.addAccount(app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GarminApp.MANAGER.isPremium = true;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        Host.started();
        System.out.println("TITLE " + main.getSupportActionBar().getTitle());
        // The page handles the item but lets it fall through, so the click reports false.
        shadowOf(main).clickMenuItem(R.id.action_export);

        Intent view = null;
        for (long end = System.currentTimeMillis() + 30000; view == null && System.currentTimeMillis() < end; ) {
            Host.settle();
            for (Intent intent : Host.started()) {
                System.out.println("STARTED " + intent);
                if (Intent.ACTION_VIEW.equals(intent.getAction())) view = intent;
            }
        }
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        System.out.println("FRAGS " + main.getSupportFragmentManager().getFragments());
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("CHILD " + f.getChildFragmentManager().getFragments());
        assertNotNull(view);
        assertEquals("application/pdf", view.getType());
        File folder = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
        File[] files = folder.listFiles();
        System.out.println("FILES " + java.util.Arrays.toString(files) + " uri " + view.getData());
        assertEquals(1, files.length);
        String pdf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
    }
}
