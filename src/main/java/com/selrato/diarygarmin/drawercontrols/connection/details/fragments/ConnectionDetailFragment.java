/*
 * Shows a connection's details in a recycler list whose adapter is given the social profile,
 * device information, personal information, statistics and user connection that the hosting
 * ConnectionDetailActivity already holds.
 */
package com.selrato.diarygarmin.drawercontrols.connection.details.fragments;

import android.app.Activity;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.drawercontrols.connection.details.ConnectionDetailActivity;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.ConnectionDetailListAdapter;

/**
 * The type Connection detail fragment.
 * Fragment that holds the details of a connection.
 */
public class ConnectionDetailFragment extends BaseRecycleFragment<ConnectionDetailListAdapter> {

    @Override
    protected ConnectionDetailListAdapter createAdapter( Activity activity, boolean isTablet ) {
        // The data comes from the host activity, which must be a ConnectionDetailActivity. When
        // the fragment is detached, null is returned instead of an adapter.
        ConnectionDetailActivity connectionDetailActivity = (ConnectionDetailActivity) getActivity();
        if( connectionDetailActivity == null ) {
            return null;
        }

        return new ConnectionDetailListAdapter( activity,
                connectionDetailActivity.getSocialProfile(),
                connectionDetailActivity.getDeviceInformation(),
                connectionDetailActivity.getPersonalInformation(),
                connectionDetailActivity.getConnectionStatistic(),
                connectionDetailActivity.getUserConnection() );
    }
}
