/*
 * Lists the personal records of one sport, each backed by a loader that fetches the activity
 * holding that record. onCreate reads the sport filter from the arguments and takes the record
 * types from the parent RecordDrawerFragment. refresh restarts one loader per visible type of that
 * sport, using the type id as the loader id. onCreateLoader builds a one-row query for the
 * recorded activity, and the loader callbacks hand each cursor to PersonalRecordListAdapter keyed
 * by that same id.
 */
package com.selrato.diarygarmin.drawercontrols.record.overview.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.record.overview.RecordDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.record.overview.adapter.PersonalRecordListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_activity;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_type;

import java.util.ArrayList;
import java.util.List;

public class PersonalRecordsFragment extends BaseRecycleFragment<PersonalRecordListAdapter>
        implements LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * Argument key whose string value refresh compares with each record type's sport.
     */
    public static final String FILTER_VIEW_TYPE = "PersonalRecordsFragment.FilterViewType";

    private List<JSON_personal_record_type> record_types = new ArrayList<>();
    private PersonalRecordActivityTableHelper recordActivityTableHelper;
    private String filterType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment parent = getParentFragment();
        RecordDrawerFragment parentFragment = parent instanceof RecordDrawerFragment ? (RecordDrawerFragment) parent : null;

        // Without a RecordDrawerFragment parent, the fragment keeps an empty type list, the empty
        // filter and no table helper, so refresh starts no loaders.
        if (parentFragment == null)
            return;

        Bundle arguments = getArguments();
        // A missing key gives a null filter, which matches no record type in refresh.
        filterType = arguments != null
                && arguments.containsKey(FILTER_VIEW_TYPE)
                ? arguments.getString(FILTER_VIEW_TYPE)
                : null;

        record_types = parentFragment.getRecord_types();
        recordActivityTableHelper = new PersonalRecordActivityTableHelper(getActivity());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] cursorColumnsToLoad = ActivityCursorAdapter.COLUMNS;
        String where;
        JSON_personal_record_activity mr;
        JSON_personal_record_type pr = null;

        // The loader id is the record type id, so the type is found by comparing its long id with
        // the int loader id. If nothing matches, no loader is created.
        for(JSON_personal_record_type p : record_types) {
            if (p.getId() == id) {
                pr = p;
                break;
            }
        }

        if (pr == null) {
            return null;
        }

        mr = recordActivityTableHelper.select(pr.getId());
        where = ActivityTable.addPrefix("_id") + " = -1";

        // Without a stored record activity, the query keeps the -1 id. A stored activity id of 42
        // turns it into the prefixed _id = 42. In both cases the null-parent condition appended
        // next excludes multisport child activities.
        if (mr != null) {
            where =  ActivityTable.addPrefix("_id") + " = " + mr.getActivityId();
        }

        where += " and " + ActivityTable.addPrefix("multiSportParentId is null");

        // LIMIT 1 is appended to the sort order, so the query yields at most one row.
        String orderBy = ActivityTable.addPrefix("_id") + " ASC LIMIT 1";

        return new CursorLoader(
                getActivity(),
                ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI,
                cursorColumnsToLoad,
                where,
                null,
                orderBy
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        try {
            PersonalRecordListAdapter adapter = getAdapter();

            if (adapter == null)
                return;

            // The loader id tells the adapter which record type this cursor belongs to.
            adapter.setCursor(loader.getId(), cursor);
        } catch (Exception e) {
            tracker.logException(e);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        try {
            PersonalRecordListAdapter adapter = getAdapter();

            if (adapter == null)
                return;

            adapter.setCursor(loader.getId(), null);
        } catch (Exception e) {
            tracker.logException(e);
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }

        for (JSON_personal_record_type pr : record_types) {
            // Only visible types whose sport equals the filter get a loader. Each one is destroyed
            // before it is restarted, so the old loader and its cursor are dropped first. The long
            // id is cast to int for the loader manager.
            if (filterType != null && filterType.equals(pr.getSport()) && pr.getVisible()) {
                getLoaderManager().destroyLoader((int) pr.getId());
                getLoaderManager().restartLoader((int) pr.getId(), null, this);
            }
        }
    }

    @Override
    protected PersonalRecordListAdapter createAdapter(Activity activity, boolean isTablet) {
        return new PersonalRecordListAdapter(record_types, activity, filterType);
    }
}
