/*
 * Lists the personal record types for the sport of the currently selected activity type, lets the
 * user check several, and writes their ids into the upload Bundle. The loader reads the host
 * activity's selected type each time it is created, and the host refreshes this page whenever it
 * becomes visible, so the list follows changes made on the general page.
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
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.data.ActivityTypeGrouping;
import com.selrato.diarygarmin.database.contentprovider.PersonalRecordContentProvider;
import com.selrato.diarygarmin.drawercontrols.activity.modify.adapter.CheckableRecordTypeCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.upload.UploadActivityActivity;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.ArrayList;
import java.util.List;

public class UploadActivityRecordFragment
        extends
        BaseCursorListFragment<CheckableRecordTypeCursorAdapter> {

    @Override
    protected CheckableRecordTypeCursorAdapter createAdapter(Activity activity) {
        return new CheckableRecordTypeCursorAdapter(activity);
    }

    @Override
    protected void onItemSelected(long id) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] proj = CheckableRecordTypeCursorAdapter.COLUMNS;

        // Assumes the host is UploadActivityActivity, since it supplies the selected type.
        UploadActivityActivity activity = (UploadActivityActivity) getActivity();
        if (activity == null) {
            return null;
        }
        ActivityType activityType = activity.getSelectedType();
        // Only a cycling or running parent produces a sport value. For example, a type grouped
        // under running queries "sport = ?" with ["RUNNING"]. Any other parent leaves the value
        // empty, so the query asks for sport equal to the empty string.
        ActivityType parentActivityType = ActivityTypeGrouping.getGarminParentType(activity, activityType);
        String sportType = "";
        switch (parentActivityType) {
            case cycling:
                sportType = "CYCLING";
                break;
            case running:
                sportType = "RUNNING";
                break;
            default:
                break;
        }

        String sql = "sport = ?";
        String[] selectionArgs = new String[]{sportType};

        // No sort order is given, so rows come back in the provider's default order.
        return new CursorLoader(getActivity(), PersonalRecordContentProvider.CONTENT_PERSONAL_RECORD_TYPE_URI,
                proj, sql, selectionArgs, null);
    }

    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        listView.setItemsCanFocus(false);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

        return view;
    }

    /**
     * Duplicate ids are dropped. For two checked types the Bundle gets link_record_types_count=2,
     * link_record_type_0 and link_record_type_1. Returns true only when at least one id was
     * written, but the host ignores this value.
     */
    public boolean saveChanges(Bundle args) {
        List<Long> ids = new ArrayList<>();
        for (long id : listView.getCheckedItemIds()) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }

        if (ids.size() > 0) {
            args.putInt("link_record_types_count", ids.size());
            for (int i = 0; i < ids.size(); i++) {
                args.putLong("link_record_type_" + i, ids.get(i));
            }
        }

        return ids.size() > 0;
    }
}
