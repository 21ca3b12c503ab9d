/*
 * Base activity for a tabbed detail screen whose data loads off the main thread. onCreate builds
 * the layout, pager, tab strip and pull-to-refresh layout, then calls refresh. refresh hides the
 * content behind a progress view and starts a worker thread that runs the subclass's loadValues.
 * When that finishes, the refresh runnable is posted to the main-thread handler, where it rebuilds
 * the adapter, calls refreshGui, restores the selected tab and fades the content back in. The
 * loadingValues flag stays set from refresh until the end of that runnable, so no second load
 * starts meanwhile.
 */
package com.selrato.diarygarmin.bases.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.controls.slidingtabs.SlidingTabLayout;
import com.selrato.diarygarmin.controls.swiperefreshlayout.MultiSwipeRefreshLayout;
import com.selrato.diarygarmin.drawercontrols.export.ExportCurrentViewsInPdf;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;
import com.selrato.diarygarmin.settings.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAsyncTabDetailActivity<T extends RefreshStatePagerAdapter> extends BaseRefreshActivity
        implements SwipeRefreshLayout.OnRefreshListener, MultiSwipeRefreshLayout.CanChildScrollUpCallback {

    /**
     * Bundle key under which onSaveInstanceState stores the pager position; onCreate reads it
     * back.
     */
    public static final String SELECTED_TAB_INDEX = "Tab_index";

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there. The loading thread uses it to hand the GUI work back.
     */
    private final Handler mHandler = new Handler();

    private T mAppSectionsPagerAdapter;
    private ViewPager mViewPager;

    private View progressContainer;
    private View content;

    private MultiSwipeRefreshLayout mPullToRefreshLayout;

    // Index of currently selected tab
    private int selectedIndex = -1;

    /**
     * Set in onCreate from the progress bar's tag.
     */
    private boolean isTablet = false;

    // if true values are reloaded
    private boolean loadingValues = false;

    protected ProgressDialog progressDialog;
    private SlidingTabLayout tabs;


    /**
     * Main-thread half of a reload. If the activity was destroyed meanwhile, it only clears the
     * flag. Otherwise recreateAdapter runs before refreshGui and the tab restore, so every
     * getCount below counts the new pages.
     */
    private final Runnable refresh = new Runnable() {
        public void run() {
            if (isDestroyed) {
                loadingValues = false;
                return;
            }
            recreateAdapter();
            // refresh gui parts
            refreshGui();

            // A saved tab is reused only if the new adapter still has that many pages. For
            // example, selectedIndex 3 with 2 pages falls back to page 0, and only that fallback
            // sets the screen name here.
            if (selectedIndex != -1 && selectedIndex < mAppSectionsPagerAdapter.getCount()) {
                mViewPager.setCurrentItem(selectedIndex);
            } else {
                mViewPager.setCurrentItem(0);
                // Update current screen name
                String key = mAppSectionsPagerAdapter.getPageKey(mViewPager.getCurrentItem());

                tracker.setScreenName(key);
            }

            // recreate menu options
            BaseAsyncTabDetailActivity.this.invalidateOptionsMenu();

            // The tab strip shows only when there are at least two pages.
            if (mAppSectionsPagerAdapter.getCount() > 1)
                tabs.setVisibility(View.VISIBLE);
            else tabs.setVisibility(View.GONE);

            mAppSectionsPagerAdapter.refresh();

            // The tabs are bound again because the pager now holds a different adapter.
            tabs.setViewPager(mViewPager);

            // hide progress view
            VisibilityAnimationUtil.animateHideControl(progressContainer, BaseAsyncTabDetailActivity.this);
            // show content view
            VisibilityAnimationUtil.animateShowingControl(content, BaseAsyncTabDetailActivity.this);

            // Cleared last, so a refresh() call made while the GUI is being rebuilt is ignored.
            loadingValues = false;
        }
    };

    /**
     * Worker-thread half of a reload. It returns before loading if the activity is already
     * destroyed; otherwise it runs the subclass's loadValues here and then posts the GUI work to
     * the main thread.
     */
    private final Runnable loadValues = new Runnable() {
        public void run() {
            if (isDestroyed) return;
            loadingValues = true;
            loadValues();
            mHandler.post(refresh);
        }
    };

    /**
     * Gives MultiSwipeRefreshLayout the child to check for upward scrolling: the current page's
     * refreshable control. Returns null while there is no adapter or no current page.
     */
    @Override
    public View canSwipeRefreshChildScrollUp() {
        if (mAppSectionsPagerAdapter != null && mAppSectionsPagerAdapter.getCurrentItem() != null)
            return mAppSectionsPagerAdapter.getCurrentItem().getRefreshableControl();

        return null;
    }

    /**
     * This and enableRefreshing do nothing until onCreate has found the swipe layout.
     */
    protected void disableRefreshing() {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setEnabled(false);
        }
    }

    protected void enableRefreshing() {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Does nothing when checkPermissions returns false; otherwise it goes on to the PDF export.
     */
    protected void exportContent() {

        // Additional check of permissions
        if(!checkPermissions())
            return;

        exportPdfContent();
    }

    protected void exportPdfContent() {

        // The dialog is kept in a field so that onPause and onResume can hide and re-show it while
        // the export thread runs, and so the thread can dismiss it.
        progressDialog = new ProgressDialog(this);

        progressDialog.setTitle(getString(R.string.export) + "...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Activity activity = this;

        Runnable exportTask = new Runnable() {
            public void run() {

                tracker.logUserEvent("Export", BaseAsyncTabDetailActivity.this.getClass()
                        .getName(), "Generate pdf");

                File outputFile;

                try {
                    // The action bar title names the export; "??" is used when no title is set.
                    String sessionName = "??";

                    if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
                        sessionName = getSupportActionBar().getTitle().toString();
                    }

                    ExportCurrentViewsInPdf pdf = new ExportCurrentViewsInPdf(BaseAsyncTabDetailActivity.this);

                    // A subclass that overrides getPagesForExport supplies its own pages; the
                    // default null exports the pager adapter's pages.
                    List<Pair<String, ArrayList<Object>>> pagesForExport = getPagesForExport();

                    if (pagesForExport != null) {
                        pdf.export(activity, sessionName, pagesForExport);
                    } else {
                        pdf.export(activity, mAppSectionsPagerAdapter, sessionName);
                    }

                    outputFile = pdf.saveAndClose(activity, sessionName + ".pdf");


                } catch (Exception ex) {

                    // Any failure while building or saving the PDF is logged and shown as a toast
                    // on the UI thread. The dialog is then dismissed and the export ends.
                    tracker.logException(ex);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(BaseAsyncTabDetailActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                    progressDialog.dismiss();
                    progressDialog = null;
                    return;
                }

                // A null file from saveAndClose counts as a failed export and shows the generic
                // failure message.
                if (outputFile == null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(BaseAsyncTabDetailActivity.this, R.string.export_failed, Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                    return;
                }

                try {
                    // The PDF is passed as a FileProvider content URI with read permission granted
                    // to the viewing app. An exception from getUriForFile or startActivity, such
                    // as when no app can view PDFs, is logged and shown as a toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(activity,
                            "com.selrato.diarygarmin.provider", outputFile), "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(intent);

                } catch (final Exception ex) {
                    tracker.logException(ex);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(BaseAsyncTabDetailActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

                // Reached after either a successful start of the viewer or a logged viewer
                // failure.
                progressDialog.dismiss();
                progressDialog = null;

            }
        };
        // The export runs off the main thread; only the toasts are switched back to it.
        Thread exportThread = new Thread(null, exportTask);
        exportThread.start();

    }

    public T getPagerAdapter() {
        return mAppSectionsPagerAdapter;
    }

    /**
     * Stops the spinner and re-enables pulling, which showRefreshing had disabled. Nothing happens
     * when no refresh is showing.
     */
    public void hideRefreshing() {
        if (mPullToRefreshLayout == null)
            return;

        if (mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.setRefreshing(false);

            mPullToRefreshLayout.setEnabled(true);
        }
    }

    public boolean isTablet() {
        return isTablet;
    }

    /**
     * Back first returns to the first tab; only from tab 0 does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // return back to previous selected screen
        if (savedInstanceState != null) {
            // The refresh runnable selects this tab once the new adapter has enough pages.
            this.selectedIndex = savedInstanceState.getInt(SELECTED_TAB_INDEX);
        }

        setContentView(R.layout.activity_details);


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // Swipe control
        mPullToRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.ptr_layout);
        // The activity serves both as the refresh listener and as the scroll-up callback.
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setCanChildScrollUpCallback(this);

        // disable refreshing when billing has failed
        if (!GarminApp.MANAGER.isBillingFailed) {
            enableRefreshing();
        } else {
            disableRefreshing();
        }

        // Create the adapter that will return a fragment for each section
        // of the app.
        mAppSectionsPagerAdapter = createAdapter(this);

        progressContainer = findViewById(R.id.progress_container);

        // Set up the ViewPager, attaching the adapter and setting up a listener
        // for when the
        // user swipes between sections.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mAppSectionsPagerAdapter);
        // The value returned by destroyItems sets how many pages on each side of the current one
        // the pager keeps alive.
        mViewPager.setOffscreenPageLimit(mAppSectionsPagerAdapter.destroyItems());

        // While a finger is on the pager, pull-to-refresh is disabled so horizontal swipes are not
        // taken as pulls; ACTION_UP or ACTION_CANCEL turns it back on unless a refresh is running.
        // Returning false leaves the touch to the pager.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                mPullToRefreshLayout.setEnabled(false);

                int action = event.getAction();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                        && !mPullToRefreshLayout.isRefreshing()) {
                    mPullToRefreshLayout.setEnabled(true);
                }

                return false;
            }
        });

        content = findViewById(R.id.content);

        ProgressBar progress = (ProgressBar) findViewById(R.id.progress);

        // The content starts hidden and the progress bar visible until the first load's refresh
        // runnable swaps them.
        content.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        // check for tablet
        this.isTablet = (progress.getTag() != null && progress.getTag().equals("tablet_version"));

        // Bind the tabs to the ViewPager
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setViewPager(mViewPager);
        // Keeps selectedIndex in step with the pager, so that after a reload the refresh runnable
        // returns to this tab. It also reports the page key as the screen name and to the crash
        // log.
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                selectedIndex = mViewPager.getCurrentItem();

                // Update current screen name
                String key = mAppSectionsPagerAdapter.getPageKey(position);

                tracker.setScreenName(key);

                Crashlytics.log(Log.INFO, "Details", "Changed tab to " + mAppSectionsPagerAdapter.getPageKey(position));
            }
        });

        // Update current screen name
        String key = mAppSectionsPagerAdapter.getPageKey(0);

        // Sets the initial screen name for page 0, before any tab change.
        tracker.setScreenName(key);

        // Starts the first load. The adapter created above stays in the pager until the refresh
        // runnable replaces it.
        refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        boolean isRefreshing = false;

        // While the spinner shows, the screen's own menu is left out (getMenuId 0 means it has
        // none). The export menu is added on API 19 and up either way.
        if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing()) {
            isRefreshing = true;
        }

        if (!isRefreshing) {
            if (getMenuId() != 0) {
                inflater.inflate(getMenuId(), menu);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            inflater.inflate(R.menu.export_actions, menu);
        }

        return true;
    }

    /**
     * On failure the spinner is stopped and pulling is re-enabled.
     */
    @Override
    protected void onFailed() {
        hideRefreshing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar home button finishes the activity.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_export: {
                exportContent();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A dialog that is showing is dismissed but kept in the field, so onResume can show it
        // again; a dialog that is not showing is dropped. An exception from dismiss clears the
        // field and is logged.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                progressDialog = null;
            }
        } catch (Exception ex) {
            progressDialog = null;
            tracker.logException(ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The field is read once into a local because the export thread may set it to null at any
        // time.
        ProgressDialog dialog = progressDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved from the pager rather than from selectedIndex, so it records the visible page.
        outState.putInt(SELECTED_TAB_INDEX, mViewPager.getCurrentItem());
    }

    /**
     * Replaces the pager's adapter and resets the offscreen limit from the new adapter's
     * destroyItems.
     */
    protected void recreateAdapter() {
        mAppSectionsPagerAdapter = createAdapter(this);

        mViewPager.setAdapter(mAppSectionsPagerAdapter);
        mViewPager.setOffscreenPageLimit(mAppSectionsPagerAdapter.destroyItems());
    }

    public void refresh() {
        // Does nothing while a load or GUI rebuild is running. The flag is set here, on the
        // calling thread, before the worker starts, so two quick calls start only one thread.
        if (!loadingValues) {
            loadingValues = true;
            new Thread(null, loadValues).start();

            // Fade out viewpager
            VisibilityAnimationUtil.animateHideControl(content, this);

            // Fade in progress view
            VisibilityAnimationUtil.animateShowingControl(progressContainer, this);
        }
    }

    /**
     * Starts the spinner and blocks further pulls until hideRefreshing. Calling it while the
     * spinner already shows changes nothing.
     */
    public void showRefreshing() {
        if (mPullToRefreshLayout == null)
            return;

        if (!mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.setRefreshing(true);

            mPullToRefreshLayout.setEnabled(false);
        }
    }

    // -------------------------------------- abstracts ---- mustbe overrided
    // elsewhere
    protected abstract T createAdapter(Activity activity);

    // Get references to the menu options which are selected in each screen
    protected abstract int getMenuId();

    // optional
    protected List<Pair<String, ArrayList<Object>>> getPagesForExport() {
        // Null makes the export use the pager adapter; subclasses can return title and content
        // pairs to export instead.
        return null;
    }

    /**
     * Runs on a worker thread, so it must not touch views; refreshGui runs afterwards on the main
     * thread.
     */
    protected abstract void loadValues();

    // refresh GUI parts
    protected abstract void refreshGui();
}
