package com.selrato.diarygarmin.bases.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;

/**
 * Base for tab-drawer fragments that load page data on a background thread, then restore the
 * selected tab and show the pages on the handler's thread.
 */
public abstract class BaseAsyncTabDrawerFragment<T extends RefreshStatePagerAdapter> extends BaseTabDrawerFragment<T> {
    /**
     * Created with the fragment, so the refresh Runnable posted from the loader thread runs on
     * that thread's looper.
     */
    protected final Handler mHandler = new Handler();
    protected boolean loadingValues = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The first load starts once content and progress exist from super.onCreateView.
        refresh();

        return v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh() {
        final FragmentActivity activity = getActivity();
        // Ignored while a load is running. The flag is set before the loader thread starts, so
        // back-to-back calls start only one thread.
        if (!loadingValues && activity != null) {
            loadingValues = true;
            //Values are loaded when opening the app the first time.
            new Thread(null, loadValues).start();

            //hide content
            VisibilityAnimationUtil.animateHideControl(content, activity);

            //show progressbar
            VisibilityAnimationUtil.animateShowingControl(progress, activity);
        }
    }

    /**
     * A Runnable that calls {@link #loadValues(Activity)} in a thread.
     */
    private Runnable loadValues = new Runnable() {
        public void run() {
            final FragmentActivity activity = getActivity();
            // The activity is gone: return without loading and clear loadingValues.
            if (isDetached() || activity == null) {
                loadingValues = false;
                return;
            }

            //Sets the loadingValues flag so that the it is not called multiple times for the same content
            loadingValues = true;

            //Do the work in the fragment to load the needed values
            loadValues(activity);

            // Posts the GUI step; loadingValues stays true until that step finishes.
            mHandler.post(refresh);
        }
    };

    /**
     * This method is called by {@link #loadValues} and executed inside a thread.
     * <p>
     * The work of fetching the data for the pages should be done in this method.
     * <p>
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
            // The fragment is no longer attached: only clear the flag, so a later refresh() can
            // load again.
            if (isDetached() || !isAdded() || activity == null) {
                loadingValues = false;
                return;
            }

            //Change the GUI
            refreshGui(activity);

            // Restore the selected page only if it still exists. -1, or an index past the new page
            // count (e.g. 3 with only 2 pages), falls back to page 0.
            if (selectedIndex != -1 && selectedIndex < pagerAdapter.getCount()) {
                mViewPager.setCurrentItem(selectedIndex);
                // The screen name is read back from the pager, so it matches the page actually
                // shown.
                tracker.setScreenName(pagerAdapter.getPageKey(mViewPager.getCurrentItem()));
            } else {
                mViewPager.setCurrentItem(0);
                tracker.setScreenName(pagerAdapter.getPageKey(mViewPager.getCurrentItem()));
            }

            //Hide tabs when only one page is there
            if (pagerAdapter.getCount() == 1) {
                // With a single page the tab strip is hidden entirely.
                tabs.setVisibility(View.GONE);
            } else {
                tabs.setVisibility(View.VISIBLE);
            }

            //update the pages in the drawers and let them update their own GUI
            pagerAdapter.refresh();

            VisibilityAnimationUtil.animateHideControl(progress, activity);

            //show content with animation
            VisibilityAnimationUtil.animateShowingControl(content, activity);

            // Cleared last, so refresh() calls during this update do not start another load.
            loadingValues = false;
        }
    };

    /**
     * This method is called by {@link #refresh} to update the GUI with fresh data.
     * <p>
     * This method is called in the activity thread so this is the right place to show the just fetched data to the user.
     *
     * @param activity the activity which is used for various things.
     */
    protected abstract void refreshGui(final Activity activity);
}
