/*
 * Lists gear rows from the gear content provider, narrowed to one category by a view type passed
 * in the fragment arguments. onCreate reads that type. onCreateLoader turns it into a selection
 * and an argument, and createAdapter maps it to the adapter's own view type. Picking a row opens
 * the detail screen with that row's id.
 */
package com.selrato.diarygarmin.drawercontrols.gear.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.GearContentProvider;
import com.selrato.diarygarmin.drawercontrols.gear.details.GearDetailActivity;
import com.selrato.diarygarmin.drawercontrols.gear.overview.adapter.GearCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.overview.adapter.GearPageAdapter;

public class GearListFragment extends BaseSortableCursorListFragment<GearCursorAdapter> {

    /**
     * Argument key under which callers put a GearPageAdapter.ViewType; without it currentViewType
     * stays null.
     */
    public static final String VIEW_TYPE = "View_Type";

    private GearPageAdapter.ViewType currentViewType;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(VIEW_TYPE))
                currentViewType = (GearPageAdapter.ViewType) args.getSerializable(VIEW_TYPE);
        }


    }


    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {

        String[] projection = GearCursorAdapter.COLUMNS;
        String sortorder = getAdapter().getSortingColumn();
        // The default selection filters by gear type, and the switch below fills in the value or
        // swaps in a status filter; for example, bike gives gearTypeName = ? with Bike.
        String stringQuery = "gearTypeName = ?";
        String paramValue = "";

        switch (currentViewType) {

            case shoes:
                paramValue = "Shoes";
                break;
            case bike:
                paramValue = "Bike";
                break;
            case other:
                paramValue = "Other";
                break;
            // The current view ignores the type and keeps only gear whose status name is active.
            case current:
                stringQuery = "gearStatusName = ?";
                paramValue = "active";
                break;
            default:
                stringQuery = "";
                break;

        }

        String[] param;
        // currentStringFilter comes from the sortable base class, and when it is set a
        // display-name substring match is appended; for example, bike with filter road yields
        // gearTypeName = ? AND displayName LIKE ? with arguments Bike and %road%.
        if (currentStringFilter != null) {
            stringQuery = stringQuery + " AND displayName LIKE ?";
            param = new String[]{paramValue, "%" + currentStringFilter + "%"};
        } else {
            param = new String[]{paramValue};
        }

        return new CursorLoader(getActivity(), GearContentProvider.CONTENT_GEAR_URI, projection,
                stringQuery, param, sortorder);
    }

    @Override
    protected void onItemSelected(final long id) {
        tracker.logOpenDetailsEvent(GearDetailActivity.class, GearListFragment.class);

        Intent intent = new Intent(getActivity(), GearDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putLong("GearDetailActivity.GearId", id);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    protected GearCursorAdapter createAdapter(final Activity activity) {

        GearCursorAdapter.ViewType type;

        // Maps the page view type onto the adapter's enum; current and any unlisted value fall
        // through to all, so the current list gets the same adapter type as the full list.
        switch (currentViewType) {

            case shoes:
                type = GearCursorAdapter.ViewType.shoes;
                break;
            case bike:
                type = GearCursorAdapter.ViewType.bike;
                break;
            case other:
                type = GearCursorAdapter.ViewType.other;
                break;
            default:
                type = GearCursorAdapter.ViewType.all;
                break;

        }
        return new GearCursorAdapter(activity, type);


    }

}
