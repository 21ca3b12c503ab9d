package com.selrato.diarygarmin.bases.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base for recycler-view fragments that load their data on a background thread, then rebuild the
 * adapter and the GUI on the thread that owns mHandler.
 */
public abstract class BaseAsyncRecycleFragment<T extends RecyclerView.Adapter> extends BaseRecycleFragment<T> {

    /**
     * Created together with the fragment, so Runnables posted from the loader thread run on that
     * thread's looper.
     */
    protected final Handler mHandler = new Handler();
    /**
     * Loader threads run one after another: loadingValues is only set inside the thread, so two
     * quick refresh() calls can each start one.
     */
    private final Lock lock = new ReentrantLock();
    protected boolean loadingValues = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // refresh() animates recyclerView and progress, so it runs only after super.onCreateView
        // has built the view.
        refresh();

        return v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh() {
        final FragmentActivity activity = getActivity();
        // Skipped while a load is in progress or when the fragment has no activity.
        if (!loadingValues && activity != null) {
                //Values are loaded when opening the app the first time.
                new Thread(null, loadValues).start();

                //hide content
                VisibilityAnimationUtil.animateHideControl(recyclerView, activity);

                //show progressbar
                VisibilityAnimationUtil.animateShowingControl(progress, activity);
        }
    }

    /**
     * A Runnable that calls {@link #loadValues(Activity)} in a thread.
     */
    private Runnable loadValues = new Runnable() {
        public void run() {
            lock.lock();
            final FragmentActivity activity = getActivity();
            // The fragment left its activity before this thread got the lock: return without
            // loading and leave loadingValues as it is.
            if (isDetached() || activity == null || !isAdded()) {
                lock.unlock();
                return;
            }

                //Sets the loadingValues flag so that the it is not called multiple times for the same content
                loadingValues = true;

                //Do the work in the fragment to load the needed values
                loadValues(activity);

                // The GUI step is posted to the handler's thread; loadingValues stays true until
                // that Runnable clears it.
                mHandler.post(refresh);
                lock.unlock();
        }
    };

    /**
     * This method is called by {@link #loadValues} and executed inside a thread.
     * <p/>
     * The work of fetching the data for the list should be done in this method.
     * <p/>
     * Because this is done inside a thread the activity cannot be used to ask for values
     *
     * @param activity the Activity where this Fragment is used in.
     */
    protected abstract void loadValues(final Activity activity);

    /**
     * Runs inside activity thread to refresh the GUI with the values.
     */
    private Runnable refresh = new Runnable() {
        public void run() {
            FragmentActivity activity = getActivity();
            // The fragment is gone by the time the post runs: only clear the flag, so a later
            // refresh() can start a new load.
            if (isDetached() || !isAdded() || activity == null) {
                loadingValues = false;
                return;
            }

            //Recreate the adapter
            reCreateAdapter();

            //Change the GUI
            refreshGui(activity);

            //hide progressbar with animation
            VisibilityAnimationUtil.animateHideControl(progress, activity);

            //show content with animation
            VisibilityAnimationUtil.animateShowingControl(recyclerView, activity);

            // Cleared last, so refresh() calls made during this GUI update do not start another
            // load.
            loadingValues = false;
        }
    };

    /**
     * This method is called by {@link #refresh} to update the GUI with fresh data.
     * <p/>
     * This method is called in the activity thread right after the adapter was recreated.
     *
     * @param activity the activity which is used for various things.
     */
    protected abstract void refreshGui(final Activity activity);

}
