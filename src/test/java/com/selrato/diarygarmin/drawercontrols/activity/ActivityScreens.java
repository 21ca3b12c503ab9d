package com.selrato.diarygarmin.drawercontrols.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Host for the activity screens: a drawer page in a plain activity's frame (as MainActivity puts
 * it there), a detail screen started from its intent, and the main thread run until the loaders'
 * background work has posted back.
 */
public final class ActivityScreens {
    private ActivityScreens() {
    }

    public static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.frame_container);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commitNow();
        settle(() -> false, 500);
        return activity;
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(() -> false, 500);
        return activity;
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
            settle(() -> false, 50);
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

    /** Runs the main looper until the condition holds or the time is up. */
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

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(root, TextView.class))
            if (v.getText().length() > 0)
                out.add(v.getText().toString());
        return out;
    }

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
