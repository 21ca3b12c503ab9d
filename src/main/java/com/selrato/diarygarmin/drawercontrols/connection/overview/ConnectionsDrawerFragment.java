/*
 * Hosts the connections tab pages and ties pull-to-refresh to the connection sync state held by
 * ServiceHandler. onRefresh starts the connection services unless sync is deactivated.
 * hideRefreshing turns the refresh gesture on or off to match that setting.
 * showRefreshingOfCurrentView keeps the spinner up while connection or conversation sync runs, and
 * otherwise refreshes when the app manager has flagged connections for refreshing.
 */
package com.selrato.diarygarmin.drawercontrols.connection.overview;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.connection.overview.adapter.ConnectionsPageAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

/**
 * The type Connections drawer fragment.
 */
public class ConnectionsDrawerFragment extends BaseTabDrawerFragment<ConnectionsPageAdapter> {

    @Override
    public void hideRefreshing() {
        // The base behaviour runs first. The gesture is then disabled whenever connection sync is
        // deactivated, so the user cannot pull to refresh while sync is off.
        super.hideRefreshing();
        FragmentActivity activity = getActivity();
        if( activity == null ) {
            return;
        }
        if( ServiceHandler.isConnectionSyncDeactivated( activity ) ) {
            disableRefreshing();
        }
        else {
            enableRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        FragmentActivity activity = getActivity();
        if( activity == null ) {
            return;
        }
        if( ServiceHandler.isConnectionSyncDeactivated( activity ) ) {
            hideRefreshing();
            return;
        }
        // The spinner is shown only when the services actually started; a false result clears it
        // at once.
        if( ServiceHandler.startConnectionServices( activity, null ) ) {
            showRefreshing();
        }
        else {
            hideRefreshing();
        }
    }

    @Override
    public void showRefreshingOfCurrentView( Context context ) {
        if( ServiceHandler.isConnectionSyncActive( context ) || ServiceHandler.isConversationSyncActive( context ) ) {
            showRefreshing();
        }
        else {
            // With no sync running, a pending refresh flag triggers refresh(), and the spinner is
            // hidden either way.
            if( GarminApp.MANAGER.TO_REFRESH_CONNECTIONS || GarminApp.MANAGER.TO_REFRESH_SINGLE_CONNECTION ) {
                refresh();
            }
            hideRefreshing();
        }
    }

    @Override
    protected ConnectionsPageAdapter createAdapter( Activity activity ) {
        return new ConnectionsPageAdapter( getChildFragmentManager(), activity );
    }
}
