package com.selrato.diarygarmin.bases.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrato.diarygarmin.bases.IRefreshControl;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for a state pager adapter which stores all currently displayed fragments
 * <p/>
 * All currently displayed pages can be refreshed using the refresh method.
 * In case, the pages are yet displayed, when refresh is called (e.g. after changing the colors settings)
 * the refresh of an FragmentPage is called immediately, when the FragmentPage is rendered.
 * <p/>
 * Pages are only tracked when they implement the interface IRefreshControl.
 *
 * @see IRefreshControl
 */
public abstract class RefreshStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds every IRefreshControl page between instantiateItem and destroyItem. refresh() walks
     * this list, so pages that are not tracked here are never refreshed directly.
     */
    protected final List<IRefreshControl> currentPages = new ArrayList<>();
    protected final Activity activity;
    private OnPageChangedListener changedListener;
    private RefreshFragment currentItem;
    protected boolean toRefreshItems = false;
    protected TrackerHelper tracker;

    protected RefreshStatePagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;

        tracker = ApplicationFinder.getRealApplication(activity).getTrackerHelper();
    }

    /**
     * Returns how may items should be destroyed when a destroy is called
     *
     * @return Returns how may items should be destroyed when a destroy is called
     */
    public int destroyItems() {
        return 1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        // remove() matches by equals, so an object that was never tracked leaves the list
        // unchanged.
        if (object instanceof IRefreshControl && this.currentPages.contains(object)) {
            currentPages.remove(object);
        }
    }

    /**
     * @return the current active fragment
     */
    public RefreshFragment getCurrentItem() {
        return currentItem;
    }

    public abstract String getPageKey(int position);

    /**
     * Returns the list of all currently active pages in this adapter
     *
     * @return the list of all currently active pages in this adapter
     */
    public List<IRefreshControl> getCurrentPages() {
        // This is the live list, not a copy, so changes made by callers alter which pages get
        // refreshed.
        return currentPages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Object fragment = super.instantiateItem(container, position);

        // Pages that do not implement IRefreshControl are neither tracked nor refreshed.
        if (fragment != null && fragment instanceof IRefreshControl) {
            this.currentPages.add((IRefreshControl) fragment);

            // Refresh pages created after a refresh was requested while no page was active
            if (toRefreshItems) {
                // super.instantiateItem can return a fragment whose transaction has not run yet.
                // Such a page is tracked but not refreshed here.
                if (fragment instanceof Fragment && ((Fragment) fragment).isAdded()) {
                    ((IRefreshControl) fragment).refresh();
                }
            }
        }

        return fragment;

    }


    /**
     * Starts the refresh for all current active pages
     * <p/>
     * In case, the pages are yet displayed, when refresh is called (e.g. after changing the colors settings)
     * the refresh of an FragmentPage is called immediately, when the FragmentPage is rendered.
     */
    public void refresh() {
        // The flag is set only when refresh() finds no tracked page. It stays set until the next
        // refresh(), so every page instantiated in between is refreshed as it appears. Once a page
        // exists, the next refresh() clears the flag.
        toRefreshItems = (currentPages.size() == 0);

        for (IRefreshControl fragment : currentPages) {
            fragment.refresh();
        }
    }

    /**
     * Adds a listener to listen, when a page is changed
     * @param changedListener the listener , which should be added
     */
    public void setOnPageChangedListener(OnPageChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        if (object instanceof RefreshFragment) {
            // ViewPager calls setPrimaryItem again for the same page. This early return makes the
            // listener fire only when the primary page actually changes.
            if (currentItem == object) {
                return;
            }

            this.currentItem = (RefreshFragment) object;

            if (changedListener != null) {
                changedListener.onPageChanged(currentItem);
            }
        }
    }

    /**
     * Interface for listening for fragment page changes
     */
    public interface OnPageChangedListener {
        /**
         * Is called when the fragment page is changed
         *
         * @param fragment the current fragment which is displayed
         */
        void onPageChanged(RefreshFragment fragment);
    }
}
