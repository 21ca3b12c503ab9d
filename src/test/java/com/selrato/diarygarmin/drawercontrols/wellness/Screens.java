package com.selrato.diarygarmin.drawercontrols.wellness;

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
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test host for the wellness, sleep, VO2max and health screens: data comes from the stand-in
 * server through the syncs; a drawer page is shown in a plain AppCompatActivity as MainActivity
 * shows it, a detail screen is started from its intent.
 */
public final class Screens {
    private Screens() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in the server's account and runs the full sync of each authority (short names). */
    public static SyncRunner synced(String... providers) throws Exception {
        Account account = StandInServerRule.addAccount(app());
        SyncRunner runner = new SyncRunner();
        for (String provider : providers) {
            Bundle extras = new Bundle();
            extras.putBoolean("sync_all", true);
            runner.run("com.selrato.diarygarmin." + provider, account, extras);
        }
        // the syncs ran here; what they requested of each other is not needed by the screens
        for (String provider : providers) {
            ContentResolver.cancelSync(account, "com.selrato.diarygarmin." + provider);
        }
        return runner;
    }

    /** Shows a drawer page in a plain activity, as MainActivity puts it in its frame. */
    public static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.frame_container);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commitNow();
        settle(() -> false, 300);
        return activity;
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(() -> false, 300);
        return activity;
    }

    /** Lets the main looper and the loaders' background threads run until the condition holds. */
    public static void settle(BooleanSupplier until, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the pager's current page. */
    public static View page(ViewPager pager) {
        return ((RefreshStatePagerAdapter) pager.getAdapter()).getCurrentItem().getView();
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, TextView.class, out, null);
        return out;
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, null, out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View v, Class<T> type, List<String> texts, List<T> views) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (type.isInstance(v)) {
            if (texts != null && ((TextView) v).getText().length() > 0)
                texts.add(((TextView) v).getText().toString());
            if (views != null)
                views.add((T) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                collect(g.getChildAt(i), type, texts, views);
        }
    }
}
