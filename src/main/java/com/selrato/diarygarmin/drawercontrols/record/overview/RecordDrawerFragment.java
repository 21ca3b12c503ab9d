/*
 * Tab drawer fragment for personal records. It keeps the record types read from the database and
 * ties the pull-to-refresh spinner to the record sync service. Record types are read in onCreate
 * and read again in refresh, and getRecord_types hands out the current list. onRefresh starts the
 * record services and shows the spinner. hideRefreshing turns pull-to-refresh off while record
 * sync is deactivated. showRefreshingOfCurrentView keeps the spinner up during an active sync;
 * otherwise it reloads the data when the app manager's refresh flag is set, then hides the
 * spinner.
 */
package com.selrato.diarygarmin.drawercontrols.record.overview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordTypeTableHelper;
import com.selrato.diarygarmin.drawercontrols.record.overview.adapter.RecordPageAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_type;
import com.selrato.diarygarmin.service.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

public class RecordDrawerFragment extends BaseTabDrawerFragment<RecordPageAdapter> {
    /**
     * Starts as an empty list, so callers get a list even before onCreate has read the table.
     */
    private List<JSON_personal_record_type> record_types = new ArrayList<>();

    public List<JSON_personal_record_type> getRecord_types() {
        return record_types;
    }

    @Override
    public void hideRefreshing(){
        super.hideRefreshing();

        // Without an attached activity the sync setting can't be read, so only the base hide runs.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (ServiceHandler.isRecordSyncDeactivated(activity)) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PersonalRecordTypeTableHelper helper = new PersonalRecordTypeTableHelper(getActivity());
        record_types = helper.select();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!isAdded() || isDetached()) {
            return;
        }

        // If sync is deactivated or the services fail to start, the spinner is hidden at once
        // instead of waiting for a sync that never begins.
        if (ServiceHandler.isRecordSyncDeactivated(getActivity()) ||
                !ServiceHandler.startRecordServices(activity, null)) {
            hideRefreshing();

            return;
        }

        showRefreshing();
    }

    public void refresh() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        PersonalRecordTypeTableHelper helper = new PersonalRecordTypeTableHelper(activity);
        record_types = helper.select();

        super.refresh();
    }


    @Override
    public void showRefreshingOfCurrentView(Context context) {
        if (ServiceHandler.isRecordSyncActive(context)) {
            showRefreshing();
        } else {
            if (GarminApp.MANAGER.TO_REFRESH_PERSONAL_RECORDS) {
                refresh();
            }

            hideRefreshing();
        }
    }

    @Override
    protected RecordPageAdapter createAdapter(Activity activity) {
        return new RecordPageAdapter(getChildFragmentManager(), activity);
    }
}
