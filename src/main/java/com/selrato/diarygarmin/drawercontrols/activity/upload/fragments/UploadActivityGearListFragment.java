/*
 * Shows gear as a multi-choice list and turns the checked rows into gear UUIDs in the upload
 * Bundle. An optional VIEW_TYPE argument, read in onCreate, picks the gear subset twice:
 * createAdapter maps it to the adapter's view type, and onCreateLoader turns it into a WHERE
 * clause combined with the text filter. saveChanges depends on createAdapter having set
 * gearTableHelper and on the list view having been created. With no VIEW_TYPE, all gear is listed.
 */
package com.selrato.diarygarmin.drawercontrols.activity.upload.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.GearContentProvider;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.modify.adapter.CheckableGearCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.overview.adapter.GearCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.overview.adapter.GearPageAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadActivityGearListFragment
        extends
        BaseSortableCursorListFragment<CheckableGearCursorAdapter> {

    /**
     * Argument key; its value must be a GearPageAdapter.ViewType, because onCreate casts it to
     * that type.
     */
    public final static String VIEW_TYPE = "View_Type";

    private GearTableHelper gearTableHelper;
    private GearPageAdapter.ViewType currentViewType;

    @Override
    protected CheckableGearCursorAdapter createAdapter(Activity activity) {

        // Kept for saveChanges, which uses it to turn checked row ids into gear UUIDs.
        gearTableHelper = new GearTableHelper(activity);

        // current is shown with the all view; only the loader's query narrows it to active gear.
        GearCursorAdapter.ViewType viewType = GearCursorAdapter.ViewType.all;
        if (currentViewType != null) {
            switch (currentViewType) {
                case current:
                    break;
                case bike:
                    viewType = GearCursorAdapter.ViewType.bike;
                    break;
                case other:
                    viewType = GearCursorAdapter.ViewType.other;
                    break;
                case shoes:
                    viewType = GearCursorAdapter.ViewType.shoes;
                    break;
            }
        }
        return new CheckableGearCursorAdapter(activity, viewType);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // The cast throws ClassCastException if another Serializable type is stored under this
        // key.
        if (arguments != null && arguments.containsKey(VIEW_TYPE)) {
            Serializable object = arguments.getSerializable(VIEW_TYPE);
            currentViewType = (GearPageAdapter.ViewType) object;
        }
    }

    @Override
    protected void onItemSelected(long id) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.
        String[] proj = GearCursorAdapter.COLUMNS;

        String[] selectionArgs = null;

        String sortingColumn = getAdapter().getSortingColumn();

        // Each type sets only the value to match, and current also switches the column. A null
        // column means no type filter. For example, bike becomes "gearTypeName = ?" with ["Bike"].
        String searchColumn = "gearTypeName";
        String searchValue = "";
        String operator = " = ";
        if (currentViewType != null) {
            switch (currentViewType) {
                case current:
                    searchColumn = "gearStatusName";
                    searchValue = "active";
                    break;
                case bike:
                    searchValue = "Bike";
                    break;
                case other:
                    searchValue = "Other";
                    break;
                case shoes:
                    searchValue = "Shoes";
                    break;
                default:
                    searchColumn = null;
                    break;
            }
        } else {
            searchColumn = null;
        }

        // Worked case: shoes with filter "run" gives "gearTypeName = ? AND displayName LIKE ?"
        // with ["Shoes", "%run%"]. A filter alone gives "displayName LIKE ?". The user's text is
        // passed only as a bound argument.
        if (currentStringFilter != null) {
            if (searchColumn != null) {
                searchColumn += operator + "? AND displayName LIKE ?";
                selectionArgs = new String[]{searchValue, "%" + currentStringFilter + "%"};
            } else {
                selectionArgs = new String[]{"%" + currentStringFilter + "%"};
                searchColumn = "displayName LIKE ?";
            }
        } else if (searchColumn != null) {
            selectionArgs = new String[]{searchValue};
            searchColumn += operator + "?";
        }

        // The sort order comes from the adapter's current sorting column.
        return new CursorLoader(activity, GearContentProvider.CONTENT_GEAR_URI, proj,
                searchColumn, selectionArgs, sortingColumn);
    }

    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Multiple choice lets several rows stay checked, and saveChanges later reads them with
        // getCheckedItemIds.
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

        return view;
    }

    public void saveChanges(Bundle args) {
        List<String> uuids = new ArrayList<>();
        // Ids whose UUID lookup gives null or empty are skipped, and so are repeated UUIDs.
        for (long id : listView.getCheckedItemIds()) {
            String uuid = gearTableHelper.selectUuid(id);
            if (uuid != null && !uuid.isEmpty() && !uuids.contains(uuid)) {
                uuids.add(uuid);
            }
        }

        // Nothing is written when no gear is checked. With two items the Bundle gets
        // link_gears_count=2, link_gears_0 and link_gears_1, in checked-id order.
        if (uuids.size() > 0) {
            args.putInt("link_gears_count", uuids.size());
            for (int i = 0; i < uuids.size(); i++) {
                args.putString("link_gears_" + i, uuids.get(i));
            }
        }
    }
}
