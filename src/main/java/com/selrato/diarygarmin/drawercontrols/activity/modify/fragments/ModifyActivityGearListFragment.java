/*
 * Lists the gear in use on an activity's local start day, lets the user check several items and
 * turns the check changes into link and unlink requests. createAdapter builds the two table
 * helpers that onLoadFinished and saveChanges query, so it has to run before either.
 * onCreateLoader queries the gear content provider, optionally filtered by display name, and
 * onLoadFinished checks the rows already linked. saveChanges compares the checks with the stored
 * links and writes the UUIDs to add or remove into the caller's Bundle.
 */
package com.selrato.diarygarmin.drawercontrols.activity.modify.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.GearContentProvider;
import com.selrato.diarygarmin.database.helper.gear.ActivityGearsTableHelper;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.modify.ModifyActivityActivity;
import com.selrato.diarygarmin.drawercontrols.activity.modify.adapter.CheckableGearCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.overview.adapter.GearCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;

import java.util.ArrayList;
import java.util.List;

public class ModifyActivityGearListFragment extends BaseSortableCursorListFragment<CheckableGearCursorAdapter> {

    private GearTableHelper gearTableHelper;
    private ActivityGearsTableHelper activityGearsTableHelper;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = GearCursorAdapter.COLUMNS;
        // The sort order comes from the adapter, so the adapter must exist before a loader is
        // created.
        String orderBy = getAdapter().getSortingColumn();

        ModifyActivityActivity parent = ((ModifyActivityActivity) getActivity());
        if (parent == null) {
            return null;
        }

        JSON_Activity2 activity = parent.getCurrentActivity();
        if (activity == null) {
            return null;
        }

        // only gear that was in use on the day of the activity
        String selection = "date(dateBegin) <= ? AND (dateEnd is null OR date(dateEnd) >= ? )";
        String selectionAdd = "";
        String[] selectionArgs;

        // The activity's local start day is bound to both date placeholders, so a gear item
        // qualifies when it began on or before that day and either has no end or ended on or after
        // it.
        String gearDate = DateConverter.getDayString(DateConverter.getDate(activity.getSummaryDTO().getStartTimeLocal()));


        // The filter is bound as a parameter wrapped in %, so it matches anywhere in displayName;
        // a % or _ typed into the filter acts as a LIKE wildcard.
        if (currentStringFilter != null) {
            selectionAdd = "displayName LIKE " + "?";
            selection += " AND " + selectionAdd;
            selectionArgs = new String[]{gearDate, gearDate, "%" + currentStringFilter + "%"};
        } else {
            selectionArgs = new String[]{gearDate, gearDate};

        }

        return new CursorLoader(parent, GearContentProvider.CONTENT_GEAR_URI,
                projection, selection, selectionArgs, orderBy);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Multiple choice mode toggles a row's checked state on tap; saveChanges reads those
        // states through getCheckedItemIds.
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        return v;
    }

    /**
     * Returns true when at least one link or unlink was recorded, and returns false without
     * touching arguments when the host or its activity is missing.
     */
    public boolean saveChanges(Bundle arguments) {

        ModifyActivityActivity parent = (ModifyActivityActivity) getActivity();
        if (parent == null) {
            return false;
        }
        JSON_Activity2 activity = parent.getCurrentActivity();
        if (activity == null) {
            return false;
        }

        List<String> linkUUIDs = new ArrayList<>();
        List<String> unlinkUUIDs = new ArrayList<>();

        // These are the links stored before this edit. They are compared against the checked rows
        // in both directions: checked but unstored means link, and stored, shown but unchecked
        // means unlink.
        List<Long> gearIds = this.activityGearsTableHelper.selectGear(activity.getActivityId());

        // A checked row that is not among the stored links becomes a link; gear without a UUID is
        // skipped and duplicate UUIDs are dropped.
        for (long checkedId : listView.getCheckedItemIds()) {
            if (!gearIds.contains(checkedId)) {
                String uuId = gearTableHelper.selectUuid(checkedId);
                if (uuId != null && !uuId.isEmpty()) {
                    if (!linkUUIDs.contains(uuId)) {
                        linkUUIDs.add(uuId);
                    }
                }
            }
        }

        for (Long oldGearId : gearIds) {
            boolean found = false;
            for (long checkedId : listView.getCheckedItemIds()) {
                if (checkedId == oldGearId) {
                    found = true;
                    break;
                }
            }
            // A stored link whose row is not in the current list, for example because the name
            // filter hides it, cannot be unchecked, so it stays linked rather than being unlinked.
            boolean shown = false;
            for (int i = 0; i < listView.getCount(); i++) {
                if (listView.getItemIdAtPosition(i) == oldGearId) {
                    shown = true;
                    break;
                }
            }
            if (!found && shown) {
                String uuId = gearTableHelper.selectUuid(oldGearId);
                if (uuId != null && !uuId.isEmpty()) {
                    if (!unlinkUUIDs.contains(uuId)) {
                        unlinkUUIDs.add(uuId);
                    }
                }
            }
        }

        // The Bundle holds a count key plus one indexed key per UUID: two new links give
        // link_gears_count = 2, link_gears_0 and link_gears_1. An empty list writes no keys.
        if (linkUUIDs.size() > 0) {
            arguments.putInt("link_gears_count", linkUUIDs.size());
            for (int i = 0; i < linkUUIDs.size(); i++) {
                arguments.putString("link_gears_" + i, linkUUIDs.get(i));
            }
        }

        if (unlinkUUIDs.size() > 0) {
            arguments.putInt("unlink_gears_count", unlinkUUIDs.size());
            for (int i = 0; i < unlinkUUIDs.size(); i++) {
                arguments.putString("unlink_gears_" + i, unlinkUUIDs.get(i));
            }

        }
        return linkUUIDs.size() > 0 || unlinkUUIDs.size() > 0;
    }


    @Override
    protected CheckableGearCursorAdapter createAdapter(Activity activity) {
        gearTableHelper = new GearTableHelper(activity);
        activityGearsTableHelper = new ActivityGearsTableHelper(activity);
        return new CheckableGearCursorAdapter(activity, GearCursorAdapter.ViewType.all);
    }

    @Override
    protected void onItemSelected(long itemId) {

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);

        ModifyActivityActivity parent = ((ModifyActivityActivity) getActivity());
        if (parent == null) {
            return;
        }

        JSON_Activity2 activity = parent.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // Read again on every load, so a new filter or sort resets each listed row's check to the
        // stored links and drops unsaved check changes for those rows.
        List<Long> gearIds = this.activityGearsTableHelper.selectGear(activity.getActivityId());

        if (data != null) {
            if (data.moveToFirst()) {
                do {
                    long id = data.getLong(data.getColumnIndex("_id"));
                    if (gearIds.contains(id)) {
                        listView.setItemChecked(data.getPosition(), true);
                    } else {
                        listView.setItemChecked(data.getPosition(), false);
                    }
                } while (data.moveToNext());
            }
        }
    }
}
