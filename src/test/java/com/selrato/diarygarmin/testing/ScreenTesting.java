package com.selrato.diarygarmin.testing;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.dialogs.timeticker.TimeSecondsPicker;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
            extras.putBoolean("limit_comments_synchronization", false);
            runner.run("com.selrato.diarygarmin." + provider, account, extras);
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
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void settle(long millis) {
        settle(() -> false, millis);
    }

    /** The view of the pager's page at position, after showing it. */
    public static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        settle(300);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The view of the pager's current page. */
    public static View page(ViewPager pager) {
        return ((RefreshStatePagerAdapter) pager.getAdapter()).getCurrentItem().getView();
    }

    /**
     * The page of the given class in the activity's pager, shown by paging onwards to it (the fragment
     * manager's instance, so the pager adapter's own bookkeeping stays as the user's paging makes it).
     */
    public static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        ViewPager pager = activity.findViewById(R.id.pager);
        int count = pager.getAdapter().getCount();
        // onwards from the current page, as a user swipes (each page shown gets its page-change refresh)
        for (int k = 0, start = pager.getCurrentItem(); k < count; k++) {
            pager.setCurrentItem((start + k) % count, false);
            settle(50);
            F found = find(activity.getSupportFragmentManager().getFragments(), type);
            if (found != null)
                return found;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The shown fragment of the type among the fragments and their children (drawer pages hold theirs as children). */
    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null && f.isMenuVisible())
                return type.cast(f);
            F child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null)
                return child;
        }
        return null;
    }

    /** Taps the field and sets the hours, minutes and seconds in the picker dialog it opens, and confirms. */
    public static void pickTime(View field, int hour, int minute, int second) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimeSecondsPicker picker = views(dialog.getWindow().getDecorView(), TimeSecondsPicker.class).get(0);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        picker.setCurrentSecond(second);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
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
        for (TextView v : views(root, TextView.class))
            if (v.getText().length() > 0)
                out.add(v.getText().toString());
        return out;
    }

    /** The shown views of the type under root, in layout order. */
    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE)
            return out;
        if (type.isInstance(root))
            out.add((T) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return out;
    }
}
