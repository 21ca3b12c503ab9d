package com.selrato.diarygarmin.drawercontrols;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test host of the drawer screens: data from the stand-in server through the syncs, a drawer page
 * in a plain activity (as MainActivity puts it into its frame), a detail screen from its intent.
 */
public final class ScreenTesting {
    private ScreenTesting() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static JsonObject json(String lenient) {
        return JsonParser.parseString(lenient).getAsJsonObject();
    }

    /** Signs in the server's account and runs the full sync of each authority (short names). */
    public static SyncRunner synced(String... providers) throws Exception {
        Account account = StandInServerRule.addAccount(app());
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app()).edit()
                .putString("garmin_connect_user_name", StandInServerRule.USER)
                .putLong("garmin_connect_user_id", StandInServerRule.PROFILE_ID)
                .commit();
        SyncRunner runner = new SyncRunner();
        for (String provider : providers) {
            Bundle extras = new Bundle();
            extras.putBoolean("sync_all", true);
            extras.putBoolean("limit_activities_synchronization", false);
            runner.run("com.selrato.diarygarmin." + provider, account, extras);
            ContentResolver.cancelSync(account, "com.selrato.diarygarmin." + provider);
        }
        return runner;
    }

    public static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.create();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.frame_container);
        activity.setContentView(frame);
        controller.start().resume().visible();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commitNow();
        settle(500);
        return activity;
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(500);
        return activity;
    }

    /** Runs the main looper while loaders and tasks work on their threads, until the condition holds. */
    public static boolean settle(BooleanSupplier until, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void settle(long millis) {
        settle(() -> false, millis);
    }

    /** The view of the pager's page at position, after showing it. */
    public static View page(androidx.viewpager.widget.ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        settle(300);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The index of the first child of the list whose texts contain text, or -1. */
    public static int row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text))
                return i;
        return -1;
    }

    /** Clicks the list's row that shows text, as the user taps it. */
    public static void click(android.widget.AbsListView list, String text) {
        int i = row(list, text);
        list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                collect(g.getChildAt(i), texts);
        }
    }
}
