package com.selrato.diarygarmin.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What Android does around the app and Robolectric does not: the activity manager starting the
 * activities the app asked for, and the main thread running while background work posts back.
 */
public final class Host {
    private Host() {
    }

    /**
     * Runs the main looper until it and the background pool (AsyncTask's, the loaders' too) have
     * stayed idle for a while.
     */
    public static void settle() {
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 60000; quiet < 4 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && idle(AsyncTask.THREAD_POOL_EXECUTOR) ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean idle(Executor executor) {
        return !(executor instanceof ThreadPoolExecutor)
                || (((ThreadPoolExecutor) executor).getActiveCount() == 0 && ((ThreadPoolExecutor) executor).getQueue().isEmpty());
    }

    /** The activity intents the app started since the last call, oldest first. */
    public static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Robolectric hands them out newest first
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
            intents.add(0, i);
        return intents;
    }

    /** Starts the activity of the intent as the activity manager would, and lets it settle. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Starts the activities the app asked for, in order, until it asks for none; returns the top
     * one. A start with FLAG_ACTIVITY_CLEAR_TOP replaces an earlier start of the same activity.
     */
    public static Activity follow(Activity top) throws ClassNotFoundException {
        for (List<Intent> batch = started(); !batch.isEmpty(); batch = started()) {
            for (int i = 0; i < batch.size(); i++) {
                if (clearedLater(batch, i))
                    continue;
                Activity started = start(batch.get(i));
                if (!started.isFinishing() || top == null || top.isFinishing())
                    top = started;
            }
        }
        return top;
    }

    private static boolean clearedLater(List<Intent> batch, int index) {
        for (int j = index + 1; j < batch.size(); j++)
            if ((batch.get(j).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && batch.get(j).getComponent().equals(batch.get(index).getComponent()))
                return true;
        return false;
    }

    /** Lays the window out at the given size, as the screen would. */
    public static View layout(Activity activity, int width, int height) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    /** The texts (or hints) of the shown text views, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0)
                texts.add(text.toString());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Draws the laid-out view into a PNG file. */
    public static File png(View root, File out) throws java.io.IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
