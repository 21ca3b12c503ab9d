/*
 * Hosts a set of pages in a ViewPager with a sliding tab strip, all inside a pull-to-refresh
 * layout. onCreate restores the selected tab index and builds the pager adapter, which
 * onCreateView then wires to the pager, the tabs and the refresh layout. The index is kept current
 * on each page change and saved in onSaveInstanceState. The pull gesture is switched on and off by
 * the pager touch listener, by showRefreshing and hideRefreshing, and by the billing flag in
 * onResume. Back presses go first to the current page and then return to the first tab.
 */
package com.selrato.diarygarmin.bases.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.controls.slidingtabs.SlidingTabLayout;
import com.selrato.diarygarmin.controls.swiperefreshlayout.MultiSwipeRefreshLayout;

public abstract class BaseTabDrawerFragment<T extends RefreshStatePagerAdapter> extends BaseDrawerFragment implements SwipeRefreshLayout.OnRefreshListener, MultiSwipeRefreshLayout.CanChildScrollUpCallback {
    public static final String SELECTED_TAB_INDEX = "Tab_index";
    protected ViewPager mViewPager;
    protected SlidingTabLayout tabs;
    protected View content;
    protected ProgressBar progress;
    protected MultiSwipeRefreshLayout mPullToRefreshLayout;
    protected T pagerAdapter;
    protected boolean isTablet = false;

    /**
     * -1 means no saved selection, and the first page is shown.
     */
    protected int selectedIndex = -1;


    protected abstract T createAdapter(Activity activity);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getInt returns 0 when the key is absent, so a state saved without a pager
        // restores the first tab.
        if (savedInstanceState != null)
            selectedIndex = savedInstanceState.getInt(SELECTED_TAB_INDEX);

        // The adapter is built in onCreate, before onCreateView needs it, so it outlives the view
        // when the view is recreated.
        pagerAdapter = createAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_title_strip, container, false);

        if (view != null) {
            mViewPager = (ViewPager) view.findViewById(R.id.pager);
            mViewPager.setAdapter(pagerAdapter);
            // The number of pages kept alive off screen comes from the adapter's destroyItems.
            mViewPager.setOffscreenPageLimit(pagerAdapter.destroyItems());
            // Pull-to-refresh is disabled while a finger is on the pager, so a horizontal swipe
            // between tabs does not start a refresh. It is re-enabled on ACTION_UP or ACTION_CANCEL
            // unless a refresh is running. Returning false leaves the touch to the pager.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mPullToRefreshLayout.setEnabled(false);
                    int action = event.getAction();
                    if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                            && !mPullToRefreshLayout.isRefreshing())
                        mPullToRefreshLayout.setEnabled(true);
                    return false;
                }
            });

            tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
            tabs.setViewPager(mViewPager);

            content = view.findViewById(R.id.content);

            progress = (ProgressBar) view.findViewById(R.id.progress);

            // True only when the layout's progress bar carries the tag "tablet_version".
            isTablet = progress.getTag() != null && progress.getTag().equals("tablet_version");

            mPullToRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
            mPullToRefreshLayout.setOnRefreshListener(this);
            // The refresh layout asks canSwipeRefreshChildScrollUp before it starts a pull.
            mPullToRefreshLayout.setCanChildScrollUpCallback(this);

            tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    // Stores the index that onSaveInstanceState and the restore in onCreateView
                    // use, and reports the page key as the tracked screen name.
                    selectedIndex = mViewPager.getCurrentItem();
                    String tabName = pagerAdapter.getPageKey(position);
                    tracker.setScreenName(tabName);

                    Crashlytics.log(Log.INFO, "Page tab", "Change list view to " + pagerAdapter.getPageKey(position));
                }
            });

            // The tab strip is hidden when there is a single page.
            if (pagerAdapter.getCount() > 1)
                tabs.setVisibility(View.VISIBLE);
            else
                tabs.setVisibility(View.GONE);
        }

        String name = "";
        // A saved index is used only while it is in range. For example, index 3 with only 2 pages
        // falls back to page 0. Either way the initial page's key is sent as the screen name.
        if (-1 != selectedIndex && selectedIndex < pagerAdapter.getCount()) {
            mViewPager.setCurrentItem(selectedIndex);
            name = pagerAdapter.getPageKey(mViewPager.getCurrentItem());
        } else
            name = pagerAdapter.getPageKey(0);
        tracker.setScreenName(name);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the view exists nothing is saved.
        if (mViewPager != null)
            outState.putInt(SELECTED_TAB_INDEX, mViewPager.getCurrentItem());
    }

    @Override
    public void refresh() {
        if (pagerAdapter != null) {
            // The adapter is notified first, then asked to refresh its pages.
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pull-to-refresh is enabled only when billing has not failed. In that case the subclass
        // shows the refresh state of the current page.
        if (GarminApp.MANAGER.isBillingFailed == false) {
            enableRefreshing();
            showRefreshingOfCurrentView(getActivity());
        } else
            disableRefreshing();
    }

    @Override
    public View canSwipeRefreshChildScrollUp() {
        // Returns the current page's list, or null when there is no current page.
        if (pagerAdapter != null && pagerAdapter.getCurrentItem() != null)
            return pagerAdapter.getCurrentItem().getRefreshableControl();

        return null;
    }

    @Override
    public boolean goBack() {
        if (pagerAdapter != null && pagerAdapter.getCurrentItem() != null) {
            boolean goBack = pagerAdapter.getCurrentItem().goBack();
            if (goBack)
                return true;
        }

        if (mViewPager != null && mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(0);
            return true;
        }

        return false;
    }

    public void disableRefreshing() {
        if (mPullToRefreshLayout != null)
            mPullToRefreshLayout.setEnabled(false);
    }

    public void enableRefreshing() {
        if (mPullToRefreshLayout != null)
            mPullToRefreshLayout.setEnabled(true);
    }

    public void hideRefreshing() {
        if (mPullToRefreshLayout == null)
            return;

        if (mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.setRefreshing(false);
            mPullToRefreshLayout.setEnabled(true);
        }
    }

    public void showRefreshing() {
        if (mPullToRefreshLayout == null)
            return;

        // While a refresh runs the pull gesture is disabled, so a second pull cannot start;
        // hideRefreshing turns it back on. The pager touch listener also leaves it off while
        // refreshing.
        if (!mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.setRefreshing(true);
            mPullToRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Subclasses show or hide the refresh indicator for the page now selected.
     */
    public abstract void showRefreshingOfCurrentView(Context context);
}
