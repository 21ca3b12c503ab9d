package com.selrato.diarygarmin.bases.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.drawercontrols.export.ExportCurrentViewsInPdf;

import java.io.File;
import java.util.Locale;

/**
 * A fragment that has a list of items (entries)
 * <p>
 * The default layout has a listview element like this
 * {@code <ListView
 * android:id="@+id/listview"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"
 * android:layout_alignParentTop="true"
 * android:focusableInTouchMode="true"/> }
 * </p>
 */
public abstract class BaseCursorListFragment<Adapter extends CursorAdapter> extends RefreshFragment implements SearchView.OnQueryTextListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The one loader this fragment uses. refresh() and a search change both destroy and restart
     * this id, so the list always shows the latest query.
     */
    protected final int LOADER_ID = 1;
    /**
     * ID to a layout that is used for this fragment.
     *
     * <p>For this kind of fragment the layout should have the same id and attributes like the layout that
     * is the default value {@code R.layout.fragment_list_refreshable}.</p>
     */
    protected int layoutID = R.layout.fragment_list_refreshable;

    protected SearchView searchView;
    protected MenuItem searchMenuItem;
    protected ListView listView;
    protected String currentStringFilter;

    protected boolean searchEnabled = true;
    private Adapter adapter;


    /**
     * Passing false leaves the search menu out; the no-argument constructor keeps search on.
     */
    public BaseCursorListFragment(boolean searchEnabled) {
        super();

        this.searchEnabled = searchEnabled;
    }

    public BaseCursorListFragment() {
        super();
    }

    @Override
    public boolean goBack() {
        // A back press first collapses an open search view and reports it as handled; otherwise
        // false lets the caller handle it.
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set this as true to activate the menu options in the fragment
        setHasOptionsMenu(true);

        View view = inflater.inflate(layoutID, container, false);

        // Get the ListView and set its parameters.
        listView = (ListView) view.findViewById(R.id.listview);

        refreshableControl = listView;

        //Progress
        progress = (ProgressBar) view.findViewById(R.id.progress);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(id);
            }
        });

        // The subclass hook runs after the list, progress bar and click listener are set, but
        // before the first refresh() creates the adapter.
        onCreateViewInternal(inflater, view, container, savedInstanceState);

        // Must come after listView is assigned, because refresh() sets the adapter on it.
        refresh();

        return view;
    }

    /**
     * This method creates an instance of the used adapter.
     *
     * @param activity the activity to get data from the database
     * @return the new instance of the used adapter
     */
    protected abstract Adapter createAdapter(final Activity activity);

    /**
     * Method to customize the onCreateView method.
     *
     * @param inflater           the default parameter from onCreateView
     * @param fragment_list_view the inflated fragment_list_refreshable view. Should only be used, if a custom fragment_list_refreshable is defined.
     * @param container          the default parameter from onCreateView
     * @param savedInstanceState the default parameter from onCreateView
     */
    protected void onCreateViewInternal(LayoutInflater inflater, View fragment_list_view, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The export menu is left out inside a BaseAsyncTabDetailActivity and on API levels below
        // KitKat.
        if (!(getActivity() instanceof BaseAsyncTabDetailActivity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                inflater.inflate(R.menu.export_actions, menu);
            }
        }
        if (searchEnabled) {
            inflater.inflate(R.menu.search_actions, menu);
            super.onCreateOptionsMenu(menu, inflater);

            // Get the search menu.
            searchMenuItem = menu.findItem(R.id.search);

            // Set the logic of the searchMenuItem.
            searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            searchView.setQueryHint(getString(R.string.search));
            // Text changes come back to onQueryTextChange, which restarts the loader with the new
            // filter.
            searchView.setOnQueryTextListener(this);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same methods used to export the data to an pdf
        if (item.getItemId() == R.id.action_export) {
            exportContentInPdf();
        }

        // Export does not consume the item; the return value still comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {
        super.refresh();
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded() && !isDetached()) {
            // The filter is cleared before the search view collapses. If an empty text is reported
            // during the collapse, it matches the null filter and does not restart the loader.
            currentStringFilter = null;
            //reset the searchview
            if (searchMenuItem != null) {
                searchMenuItem.collapseActionView();
            }
            // A new adapter is made on every refresh. If createAdapter returns null, no loader is
            // started.
            adapter = createAdapter(activity);
            listView.setAdapter(adapter);
            //start loading from database
            LoaderManager loaderManager = getLoaderManager();
            if (adapter != null && loaderManager != null) {
                // Destroying before restarting drops the previous loader and its cursor instead of
                // reusing them.
                loaderManager.destroyLoader(LOADER_ID);
                loaderManager.restartLoader(LOADER_ID, null, this);
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Once the fragment is detached, the text is reported as handled and the loader is left
        // alone.
        if (isDetached() || !isAdded()) {
            return true;
        }

        // Called when the action bar search text has changed.  Update
        // the search filter, and restart the loader to do a new query
        // with this filter.
        newText = !TextUtils.isEmpty(newText) ? newText : null;
        // Don't do anything if the filter hasn't actually changed.
        // Prevents restarting the loader when restoring state.
        if (currentStringFilter == null && newText == null) {
            // Empty text counts as no filter, so clearing an already empty box does nothing.
            return true;
        }
        if (currentStringFilter != null && currentStringFilter.equals(newText)) {
            return true;
        }
        currentStringFilter = newText;
        getLoaderManager().destroyLoader(LOADER_ID);
        getLoaderManager().restartLoader(LOADER_ID, null, this);

        // Return true if processed by this method, false to allow the
        // default OnQueryTextListener behavior to execute.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Results from loaders with any other id are ignored.
        if (loader.getId() == LOADER_ID) {
            try {
                // swapCursor, unlike changeCursor, does not close the previous cursor; the loader
                // keeps ownership of it.
                adapter.swapCursor(data);
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            } catch (Exception ex) {
                // Failures are logged, not thrown, so a failed swap leaves the list showing its
                // old rows.
                tracker.logException(ex);
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // A reset can arrive before any adapter exists, e.g. when createAdapter returned null.
        if (adapter == null) {
            return;
        }

        if (loader.getId() == LOADER_ID) {
            try {
                // Releases the cursor the loader is about to close, so the adapter does not read a
                // closed cursor.
                adapter.swapCursor(null);
                listView.requestLayout();
            } catch (Exception ex) {
                tracker.logException(ex);
            }
        }
    }

    @Override
    protected File exportContent(Activity activity) {
        // Get the parent activity as a TabDrawerFragment element
        BaseTabDrawerFragment parentTabDrawerFragment = (BaseTabDrawerFragment) getParentFragment();
        String tabTitle = null;
        if (parentTabDrawerFragment != null) {
            // A tab title is used only when the parent has more than one page, matching the hidden
            // tab strip for single pages.
            if (parentTabDrawerFragment.pagerAdapter.getCount() > 1 && parentTabDrawerFragment.pagerAdapter.getPageTitle(parentTabDrawerFragment.mViewPager.getCurrentItem()) != null) {
                tabTitle = parentTabDrawerFragment.pagerAdapter.getPageTitle(parentTabDrawerFragment.mViewPager.getCurrentItem()).toString();
            }
        }

        //Get Activity_Training name of title
        String activityTitle;
        AppCompatActivity a = (AppCompatActivity) activity;
        if (a != null && a.getSupportActionBar() != null && a.getSupportActionBar().getTitle() != null) {
            activityTitle = a.getSupportActionBar().getTitle().toString();
        } else {
            // Used when the activity has no action bar or the bar has no title.
            activityTitle = "??";
        }

        ExportCurrentViewsInPdf pdf = new ExportCurrentViewsInPdf(activity);
        pdf.export(activity, activityTitle, tabTitle, adapter);

        String name;
        if (tabTitle != null) {
            // e.g. activity title "Runs" and tab "Week" give "Runs_Week.pdf"; without a tab the
            // name is "Runs.pdf".
            name = String.format(Locale.getDefault(), "%s_%s.pdf", activityTitle, tabTitle);
        } else {
            name = String.format(Locale.getDefault(), "%s.pdf", activityTitle);
        }

        return pdf.saveAndClose(activity, name);
    }

    /**
     * This method is called when an item of the list is selected by the user.
     *
     * @param id the id of the selected element
     */
    protected abstract void onItemSelected(long id);

    public Adapter getAdapter(){
        return adapter;
    }
}
