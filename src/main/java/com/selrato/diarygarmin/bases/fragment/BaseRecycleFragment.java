/*
 * A list screen whose RecyclerView adapter a subclass builds, and which can export the list to PDF
 * or share it as JPEG images. onCreateView inflates the layout, tunes the item animator, registers
 * the RecyclerView as the refreshable control and then calls refresh. refresh calls
 * reCreateAdapter, which swaps in a fresh adapter and then picks the layout manager in
 * SetRecyclerViewColumns. The export menu item leads to RefreshFragment.exportContentInPdf, which
 * calls exportContent here on a worker thread. recyclerView is assigned only in onCreateView, so
 * reCreateAdapter, exportContent and shareContent need the view to exist first.
 */
package com.selrato.diarygarmin.bases.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.bases.activity.BaseRefreshActivity;
import com.selrato.diarygarmin.controls.NpaLinearLayoutManager;
import com.selrato.diarygarmin.controls.NpaStaggeredGridLayoutManager;
import com.selrato.diarygarmin.drawercontrols.export.ExportCurrentViewsInPdf;
import com.selrato.diarygarmin.helper.ViewToBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseRecycleFragment<Adapter extends RecyclerView.Adapter> extends RefreshFragment {
    /**
     * The adapter field is replaced on every refresh. isTablet is read once per view creation and
     * is used both by createAdapter and by the column choice.
     */
    RecyclerView recyclerView;
    Adapter adapter;
    boolean isTablet;

    /**
     * Subclasses may supply another layout, but it must contain views with the ids progress and
     * cardList, because onCreateView casts both without a check.
     */
    @LayoutRes
    protected int getViewId() {
        return R.layout.recycle_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call Android never invokes onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The export action is added only when the host is not a BaseAsyncTabDetailActivity and
        // the device runs API 19 (KitKat) or later.
        if ((getActivity() instanceof BaseAsyncTabDetailActivity) == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            inflater.inflate(R.menu.export_actions, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The export starts, but the item is still passed to super and super's result is returned,
        // so this method does not itself report the item as consumed.
        if (item.getItemId() == R.id.action_export) {
            exportContentInPdf();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called on every refresh, so it must return a new adapter each time; the isTablet argument is
     * the resource flag read in onCreateView.
     */
    protected abstract Adapter createAdapter(Activity activity, boolean isTablet);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(getViewId(), container, false);

        // Fills the progress field that RefreshFragment declares.
        progress = (ProgressBar) v.findViewById(R.id.progress);

        isTablet = getResources().getBoolean(R.bool.isTablet);

        recyclerView = (RecyclerView) v.findViewById(R.id.cardList);
        // Durations are in milliseconds. This relies on the RecyclerView having its default item
        // animator, since getItemAnimator is used without a null check.
        recyclerView.getItemAnimator().setAddDuration(500);
        recyclerView.getItemAnimator().setChangeDuration(500);
        recyclerView.getItemAnimator().setMoveDuration(200);
        recyclerView.getItemAnimator().setRemoveDuration(500);

        // BaseTabDrawerFragment returns this view from canSwipeRefreshChildScrollUp, so the
        // swipe-to-refresh layout asks this list whether it can still scroll up.
        refreshableControl = recyclerView;

        // refresh runs last so that recyclerView and isTablet are already set when reCreateAdapter
        // uses them.
        refresh();

        return v;
    }

    /**
     * Picks a two-column staggered grid only on tablets whose adapter has more than one item;
     * every other case gets a linear manager. For example, a tablet with a single item gets the
     * linear list. The grid branch sets a new grid manager on each call, while the linear branch
     * keeps an existing NpaLinearLayoutManager instead of replacing it.
     */
    protected void SetRecyclerViewColumns(Activity activity) {
        if (recyclerView == null)
            return;
        try {
            if (adapter != null && adapter.getItemCount() > 1 && isTablet) {
                StaggeredGridLayoutManager layoutManager = new NpaStaggeredGridLayoutManager(
                        2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
            } else if (recyclerView.getLayoutManager() == null || ((recyclerView.getLayoutManager() instanceof NpaLinearLayoutManager) == false))
                recyclerView.setLayoutManager(new NpaLinearLayoutManager(activity) {
                    @Override
                    protected int getExtraLayoutSpace(RecyclerView.State state) {
                        // LinearLayoutManager lays out this many extra pixels beyond the visible
                        // area, so rows near the edge are already built before they scroll in.
                        return 300;
                    }
                });

        } catch (Exception e) {
            // Any failure while switching managers is only printed, and the list keeps whatever
            // layout manager it had before.
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        Activity activity = getActivity();
        // Nothing is rebuilt while the fragment is detached; the next refresh after it is attached
        // builds the adapter.
        if (activity != null) {
            reCreateAdapter();
        }
    }

    protected void reCreateAdapter() {
        Activity activity = getActivity();
        if (activity == null)
            return;

        // A new adapter is built on every refresh. The old item views are removed here because
        // swapAdapter is called with false and does not remove them itself. swapAdapter keeps the
        // recycled rows of the old adapter, so the pool is cleared after it: a view type of the
        // new adapter may stand for another card (OverviewListAdapter uses the position as type).
        adapter = createAdapter(activity, isTablet);
        if (recyclerView.getLayoutManager() != null)
            recyclerView.getLayoutManager().removeAllViews();

        recyclerView.swapAdapter(adapter, false);
        recyclerView.getRecycledViewPool().clear();

        // The column choice runs after the swap because it depends on the new adapter's item
        // count.
        SetRecyclerViewColumns(activity);
    }


    @Override
    protected File exportContent(Activity activity) {
        // Runs on the worker thread started by exportContentInPdf; any exception thrown here is
        // caught there and shown as a toast. The tab title is used only when the parent pager has
        // more than one page and the current page has a title.
        BaseTabDrawerFragment basePager = (BaseTabDrawerFragment) getParentFragment();
        String tabTitle = (basePager != null && basePager.pagerAdapter.getCount() > 1 && basePager.pagerAdapter.getPageTitle(basePager.mViewPager.getCurrentItem()) != null)
                ? basePager.pagerAdapter.getPageTitle(basePager.mViewPager.getCurrentItem()).toString()
                : null;

        AppCompatActivity compatActivity = (AppCompatActivity) activity;
        // The action bar title names the file; when there is no title, "??" is used.
        String viewTitle = (compatActivity != null && compatActivity.getSupportActionBar() != null && compatActivity.getSupportActionBar().getTitle() != null)
                ? compatActivity.getSupportActionBar().getTitle().toString()
                : "??";

        ExportCurrentViewsInPdf export = new ExportCurrentViewsInPdf(activity);
        // Exports through the adapter currently attached to the list, which reCreateAdapter keeps
        // equal to the adapter field.
        export.export(activity, viewTitle, tabTitle, this.recyclerView.getAdapter());

        // With view "Steps" and tab "Week" the file is "Steps_Week.pdf". Without a tab title it is
        // "Steps.pdf".
        return export.saveAndClose(activity,
                tabTitle != null
                        ? String.format(Locale.getDefault(), "%s_%s.pdf", viewTitle, tabTitle)
                        : String.format(Locale.getDefault(), "%s.pdf", viewTitle));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void shareContent() {
        tracker.logUserEvent("Share", getClass().getName(), "Generic share");

        BaseRefreshActivity activity = (BaseRefreshActivity) getActivity();
        if (activity == null)
            return;

        // Stops silently when checkPermissions reports false; nothing is deleted or written.
        if (activity.checkPermissions() == false)
            return;

        ArrayList<Uri> files = new ArrayList<>();

        File tmpDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES),
                "Screens Diary Garmin");

        if (tmpDir.exists()) {
            // Only direct children are deleted before the folder itself is removed.
            for (String aChildren : tmpDir.list()) {
                new File(tmpDir, aChildren).delete();
            }
            tmpDir.delete();
        }

        if (!tmpDir.exists())
            tmpDir.mkdirs();

        for (Bitmap bitmap : ViewToBitmap.getListViewItemsToBitmap(getRecyclerView())) {
            try {
                File f = File.createTempFile("img_", ".jpg", tmpDir);
                f.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // A bitmap that fails to compress leaves its file on disk, but it is left out
                    // of the share.
                    if (compressed)
                        files.add(Uri.fromFile(f));

                    fos.flush();
                } finally {
                    // The stream is closed in finally, so it is released even when compress or
                    // flush throws.
                    fos.close();
                }
            } catch (final Exception e) {
                tracker.logException(e);
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                // The first write error logs, shows a toast and abandons the whole share, so no
                // chooser opens with a partial list.
                return;
            }
        }

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/jpeg");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));

        } catch (Exception e) {
            tracker.logException(e);
            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns the adapter from the latest refresh; a later refresh replaces it, so callers should
     * not keep it.
     */
    public Adapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
