/*
 * Adds a sort submenu, filled by the current adapter, on top of the cursor list menu, and restarts
 * the loader when the adapter handles a chosen sort item. refresh invalidates the options menu so
 * the submenu is rebuilt for the new adapter.
 */
package com.selrato.diarygarmin.bases.fragment;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SortableCursorAdapter;

/**
 * Cursor list whose adapter supplies the sort options. Choosing one re-runs the loader with the new
 * order.
 */
public abstract class BaseSortableCursorListFragment<Adapter extends SortableCursorAdapter>
        extends BaseCursorListFragment<Adapter> {

    public BaseSortableCursorListFragment() {
        super();
    }

    public BaseSortableCursorListFragment(boolean showGroups) {
        super(showGroups);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.sort_actions, menu);

        MenuItem sortItem = menu.findItem(R.id.sort);
        // With no adapter the sort item is hidden. Otherwise the submenu is cleared before the
        // adapter fills it, so repeated rebuilds do not duplicate entries. Group 1 then becomes
        // single-choice, which assumes the adapter puts its items in that group.
        if (getAdapter() != null) {
            sortItem.getSubMenu().clear();
            getAdapter().onCreateOptionsMenu(sortItem.getSubMenu());
            sortItem.getSubMenu().setGroupCheckable(1, true, true);
        } else
            sortItem.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the adapter does not handle fall through to super; a handled item is checked and
        // the data is reloaded in the new order.
        if (getAdapter() == null || getAdapter().onOptionsItemSelected(item) == false)
            return super.onOptionsItemSelected(item);

        item.setChecked(true);
        restartLoader();
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        Activity activity = getActivity();

        if (activity == null)
            return;

        // Forces onCreateOptionsMenu to run again, so the sort submenu follows the adapter created
        // by this refresh.
        activity.invalidateOptionsMenu();
    }

    protected void restartLoader() {
        if (getAdapter() == null || isAdded() == false || isDetached())
            return;

        // The loader is destroyed and then restarted, so the query runs fresh with the adapter's
        // new order. Nothing happens while the fragment is not added or is detached.
        getLoaderManager().destroyLoader(LOADER_ID);
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }
}
