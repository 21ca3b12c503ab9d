package com.selrato.diarygarmin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selrato.diarygarmin.standin.StandInServer;
import com.selrato.diarygarmin.testing.Host;
import com.selrato.diarygarmin.testing.SyncRunner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the stand-in server on loopback, points the app at it and
 * launches MainActivity under Robolectric, doing only what Android would do around the app. It
 * prints the texts of the visible views and writes a PNG of the screen under target/start/.
 * With -Ddiary.user and -Ddiary.password it signs in on the first-run screen, runs the syncs the
 * app requested and shows the main screen with its drawer; -Ddiary.data names the data folder the
 * server serves.
 */
public class Launcher {
    static final String USER = System.getProperty("diary.user", "");
    static final String PASSWORD = System.getProperty("diary.password", "");
    static final String OUT = System.getProperty("diary.out", "target/start");

    public static void main(String[] args) throws Exception {
        String data = System.getProperty("diary.data", "");
        StandInServer server = StandInServer.start(0, USER.isEmpty() ? "user" : USER, PASSWORD,
                System.getProperty("diary.displayName", USER), Long.getLong("diary.profileId", 1L),
                data.isEmpty() ? null : new File(data));
        System.setProperty(StandInServer.PROPERTY, server.getBaseUrl());
        Result result;
        try {
            result = new JUnitCore().run(Screen.class);
        } finally {
            server.stop();
        }
        for (Failure f : result.getFailures())
            System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            // the launcher's part: start MainActivity, then whatever the app starts
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
            Activity top = Host.follow(Host.start(launch));

            if (!USER.isEmpty() && top.findViewById(R.id.ok_button) != null) {
                print("first-run screen", top, "first-run");
                // the user's part: type the account and press OK
                ((EditText) top.findViewById(R.id.userName)).setText(USER);
                ((EditText) top.findViewById(R.id.password)).setText(PASSWORD);
                top.findViewById(R.id.ok_button).performClick();
                Host.settle();
                // the sync manager's part: run the syncs the app requested
                System.out.println("syncs run: " + new SyncRunner().runRequested());
                top = Host.follow(top);
            }
            print("screen", top, "screen");

            DrawerLayout drawer = top.findViewById(R.id.drawer_layout);
            if (drawer != null && !USER.isEmpty()) {
                drawer.openDrawer(GravityCompat.START, false);
                Host.settle();
                print("drawer", top, "drawer");
            }
        }

        private static void print(String title, Activity activity, String file) throws Exception {
            View root = Host.layout(activity, 480, 800);
            System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
            for (String text : Host.visibleTexts(root))
                System.out.println("  " + text);
            System.out.println("   -> " + Host.png(root, new File(OUT, file + ".png")).getPath());
        }
    }
}
