/*
 * Lists the personal record types for the sport of the activity being modified as a
 * multiple-choice list, and works out which record links to add or remove. onCreateLoader queries
 * the record types for the sport derived from the host's selected type. onLoadFinished checks the
 * rows already linked to the current activity. saveChanges compares the checked ids with the
 * stored links and writes the differences into a Bundle.
 */
package com.selrato.diarygarmin.drawercontrols.activity.modify.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.data.ActivityTypeGrouping;
import com.selrato.diarygarmin.database.contentprovider.PersonalRecordContentProvider;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.modify.ModifyActivityActivity;
import com.selrato.diarygarmin.drawercontrols.activity.modify.adapter.CheckableRecordTypeCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_activity;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.ArrayList;
import java.util.List;

public class ModifyActivityRecordFragment extends BaseCursorListFragment<CheckableRecordTypeCursorAdapter> {
    /**
     * Assigned only in createAdapter, so onLoadFinished and saveChanges rely on that having run
     * first.
     */
    private PersonalRecordActivityTableHelper recordActivityTableHelper;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] dataColumns = CheckableRecordTypeCursorAdapter.COLUMNS;

        ModifyActivityActivity activity = (ModifyActivityActivity) getActivity();
        if (activity == null) {
            return null;
        }

        // Maps the Garmin parent group of the selected type to the sport value for the query. Only
        // cycling and running have a value; every other type passes an empty string to the same
        // selection.
        String sport = "";
        ActivityType typeGarmin = ActivityTypeGrouping.getGarminParentType(activity, activity.getSelectedType());
        switch (typeGarmin) {

            case cycling:
                sport = "CYCLING";
                break;
            case running:
                sport = "RUNNING";
                break;
            default:
                sport = "";
        }

        String[] selectionArgs = {sport};
        // Filters on the sport column with a bound argument and no sort order.
        return new CursorLoader(activity, PersonalRecordContentProvider.CONTENT_PERSONAL_RECORD_TYPE_URI, dataColumns, "sport = ?", selectionArgs, null);
    }

    @Override
    protected void onItemSelected(long id) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        listView.setItemsCanFocus(false);
        // Several record types can be checked at once. saveChanges reads their state through
        // getCheckedItemIds.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        return view;
    }

    /**
     * Returns true and fills the bundle only when at least one link or unlink is needed. It
     * returns false when the host or its current activity is missing.
     */
    public boolean saveChanges(Bundle bundle) {
        boolean isUpdated = false;
        ModifyActivityActivity activity = (ModifyActivityActivity) getActivity();
        if (activity == null) {
            return false;
        }

        JSON_Activity2 activityCurrent = activity.getCurrentActivity();
        if (activityCurrent == null) {
            return false;
        }

        List<Long> recordTypesToLink = new ArrayList<>();
        List<Long> recordTypesToUnlink = new ArrayList<>();

        // Existing links come from the local table and are reduced to their record type ids, which
        // are then compared with the checked list ids.
        List<JSON_personal_record_activity> activityRecords = recordActivityTableHelper.selectActivity(activityCurrent.getActivityId());
        List<Long> activityRecordsLong = new ArrayList<>();
        for (JSON_personal_record_activity record : activityRecords) {
            activityRecordsLong.add(record.getTypeId());
        }

        // find out all checked items which are not in existing activityRecordsLong
        for (long item : listView.getCheckedItemIds()) {
            // Each checked id that is not already linked is added once.
            if (!activityRecordsLong.contains(item)) {
                if (!recordTypesToLink.contains(item)) {
                    recordTypesToLink.add(item);
                }
            }
        }

        // find out all unchecked items which are in exisiting activityRecordsLong then they needs to get removed
        for (long item : activityRecordsLong) {
            boolean unchecked = true; // stays true unless the item is checked in the listView
            // Scans the checked ids for this linked type. A match clears the flag and stops the
            // scan, so the type is unlinked only when no checked id equals it.
            for (long item2 : listView.getCheckedItemIds()) {
                if (item2 == item) {
                    // item is checked
                    unchecked = false;
                    break;
                } else {
                    unchecked = true;
                }
            }

            if (unchecked && !recordTypesToUnlink.contains(item)) {
                recordTypesToUnlink.add(item);
            }
        }

        // put into bundle
        if (recordTypesToLink.size() > 0) {
            // The lists are flattened into numbered keys. For example, two new links give
            // link_record_types_count = 2 plus link_record_type_0 and link_record_type_1, and
            // unlinks follow the same pattern with the unlink_ prefix.
            bundle.putInt("link_record_types_count", recordTypesToLink.size());
            for (int i = 0; i < recordTypesToLink.size(); i++) {
                bundle.putLong("link_record_type_" + i, recordTypesToLink.get(i));
            }

            isUpdated = true;
        }

        if (recordTypesToUnlink.size() > 0) {
            bundle.putInt("unlink_record_types_count", recordTypesToUnlink.size());
            for (int i = 0; i < recordTypesToUnlink.size(); i++) {
                bundle.putLong("unlink_record_type_" + i, recordTypesToUnlink.get(i));
            }

            isUpdated = true;
        }

        return isUpdated;
    }

    @Override
    protected CheckableRecordTypeCursorAdapter createAdapter(Activity activity) {
        recordActivityTableHelper = new PersonalRecordActivityTableHelper(activity);

        return new CheckableRecordTypeCursorAdapter(activity);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Runs the base handling first, then restores the check marks for the new cursor.
        super.onLoadFinished(loader, cursor);

        ModifyActivityActivity activity = (ModifyActivityActivity) getActivity();
        if (activity == null) {
            return;
        }

        JSON_Activity2 activityCurrent = activity.getCurrentActivity();
        if (activityCurrent == null) {
            return;
        }

        List<JSON_personal_record_activity> activityRecords = recordActivityTableHelper.selectActivity(activityCurrent.getActivityId());
        List<Long> activityRecordsLong = new ArrayList<>();
        for (JSON_personal_record_activity record : activityRecords) {
            // Duplicate type ids are collapsed, so each linked type is listed once.
            if (!activityRecordsLong.contains(record.getTypeId())) {
                activityRecordsLong.add(record.getTypeId());
            }
        }

        // set checked all items which currently exist
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Each row is explicitly set to checked or unchecked by its _id, so a mark left at
                // the same position from an earlier cursor does not carry over.
                if (activityRecordsLong.contains(cursor.getLong(cursor.getColumnIndex("_id")))) {
                    listView.setItemChecked(cursor.getPosition(), true);
                } else {
                    listView.setItemChecked(cursor.getPosition(), false);
                }
            } while (cursor.moveToNext());
        }
    }
}
