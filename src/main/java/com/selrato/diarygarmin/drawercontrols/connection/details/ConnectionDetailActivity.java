/*
 * Shows the stored details of one connection in a tabbed detail screen and starts syncing of that
 * single connection. loadValues reads the connection id from the intent extras and loads the
 * social profile, with the connection row as fallback, plus device, personal, statistic data and
 * whether any activities exist. refreshGui and getPagesForExport read only these fields, so they
 * show nothing useful until loadValues has filled them. refreshGui sets the title, icon and pages;
 * getPagesForExport builds an overview adapter and, when activities exist, an activity list
 * adapter. The shared flag GarminApp.MANAGER.TO_REFRESH_SINGLE_CONNECTION is cleared in onResume
 * and onConnectionsRefresh, and each clear goes with a reload.
 */
package com.selrato.diarygarmin.drawercontrols.connection.details;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.util.Pair;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.ConnectionStatisticTableHelper;
import com.selrato.diarygarmin.database.helper.connections.ConnectionTableHelper;
import com.selrato.diarygarmin.database.helper.connections.DeviceInformationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.PersonalInformationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.SocialProfileTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.ConnectionDetailListAdapter;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.ConnectionPageAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_ConnectionStatistic;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_DeviceInformation;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_PersonalInformation;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserConnection;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnable;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnableListener;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.service.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class is typed with ConnectionPageAdapter, so getPagerAdapter() hands back the adapter
 * built in createAdapter and refreshGui can call setCurrentConnection on it.
 */
public class ConnectionDetailActivity extends BaseAsyncTabDetailActivity<ConnectionPageAdapter> {
    /**
     * Intent extra key under which callers must put the connection id as a long; loadValues reads
     * it.
     */
    public static final String CONNECTION_ID_ARG = "ConnectionDetailActivity.ConnectionId";
    /**
     * Zero if the extras exist but lack the key, because Bundle.getLong falls back to 0 for a
     * missing mapping.
     */
    private long connectionId;
    private JSON_socialProfile socialProfile;
    private JSON_DeviceInformation deviceInformation;
    private JSON_PersonalInformation personalInformation;
    private JSON_ConnectionStatistic connectionStatistic;
    private JSON_UserConnection userConnection;
    /**
     * True only when the connection activity table has at least one row for connectionId; it
     * decides both the second pager page and the activities export page.
     */
    private boolean hasActivities;

    public long getConnectionId() {
        return connectionId;
    }

    public JSON_ConnectionStatistic getConnectionStatistic() {
        return connectionStatistic;
    }

    public JSON_DeviceInformation getDeviceInformation() {
        return deviceInformation;
    }

    @Override
    protected List<Pair<String, ArrayList<Object>>> getPagesForExport() {
        List<Pair<String, ArrayList<Object>>> pages;

        // Returns null when neither a social profile nor a user connection row was loaded.
        // loadValues reads that row only when no social profile exists for the id.
        if (socialProfile == null && userConnection == null) {
            return null;
        }
        pages = new ArrayList<>();

        Pair<String, ArrayList<Object>> overView = new Pair<>(getString(R.string.overview), new ArrayList<>());
        overView.second.add(new ConnectionDetailListAdapter(this,
                socialProfile,
                deviceInformation,
                personalInformation,
                connectionStatistic,
                userConnection));
        pages.add(overView);

        if (hasActivities) {
            Pair<String, ArrayList<Object>> activities = new Pair<>
                    (getString(R.string.activities), new ArrayList<>());

            // The activity adapter is built inside BlockingOnUIRunnable and startOnUiAndWait, so
            // the activities page is filled before pages is returned.
            new BlockingOnUIRunnable(this, new BlockingOnUIRunnableListener() {
                @Override
                public void onRunOnUIThread() {
                    ActivityCursorAdapter activityAdapter = new ActivityCursorAdapter
                            (ConnectionDetailActivity.this, new ConnectionActivityTableHelper(ConnectionDetailActivity.this), true);
                    activityAdapter.setIsFromOtherUser(true);
                    // loadInBackground is called directly on the loader, so the query for this
                    // connection's activities runs at once on the current thread and its cursor is
                    // swapped into the adapter.
                    activityAdapter.swapCursor(activityAdapter.createCursorWithConnection(null, connectionId).loadInBackground());
                    activities.second.add(activityAdapter);
                }
            }).startOnUiAndWait();

            pages.add(activities);
        }

        return pages;
    }

    public JSON_PersonalInformation getPersonalInformation() {
        return personalInformation;
    }

    public JSON_socialProfile getSocialProfile() {
        return socialProfile;
    }

    public JSON_UserConnection getUserConnection() {
        return userConnection;
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        // After the indicator is hidden, pull-to-refresh stays disabled while connection sync is
        // deactivated, and is enabled again otherwise.
        if (ServiceHandler.isConnectionSyncDeactivated(this))
            this.disableRefreshing();
        else
            this.enableRefreshing();
    }

    @Override
    protected void loadValues() {
        Bundle args;
        SocialProfileTableHelper socialProfileTableHelper;
        ConnectionTableHelper connectionTableHelper;
        ActivityTableHelper activityTableHelper;
        ConnectionStatisticTableHelper connectionStatisticTableHelper;
        DeviceInformationTableHelper deviceInformationTableHelper;
        PersonalInformationTableHelper personalInformationTableHelper;

        // With no extras, every field keeps its default (null, false, id 0): refreshGui then shows
        // an empty title and the default icon, and getPagesForExport returns null.
        args = this.getIntent().getExtras();

        if (args == null) {
            return;
        }

        connectionId = args.getLong(CONNECTION_ID_ARG);

        socialProfileTableHelper = new SocialProfileTableHelper(this);
        // The social profile is preferred. The plain connection row is read only as a fallback, so
        // at most one of socialProfile and userConnection is set.
        socialProfile = socialProfileTableHelper.select(connectionId);

        if (socialProfile == null) {
            connectionTableHelper = new ConnectionTableHelper(this);
            userConnection = connectionTableHelper.select(connectionId);
            if (userConnection == null) {
                // Neither source has the id, so the screen closes and the remaining fields stay
                // unset.
                this.finish();
                return;
            }
        }

        deviceInformationTableHelper = new DeviceInformationTableHelper(this);
        personalInformationTableHelper = new PersonalInformationTableHelper(this);
        activityTableHelper = new ConnectionActivityTableHelper(this);
        connectionStatisticTableHelper = new ConnectionStatisticTableHelper(this);

        // Each of these may be null; ConnectionDetailListAdapter simply leaves out the card for
        // any missing part.
        deviceInformation = deviceInformationTableHelper.select(connectionId);
        personalInformation = personalInformationTableHelper.select(connectionId);
        connectionStatistic = connectionStatisticTableHelper.select(connectionId);

        hasActivities = activityTableHelper.getCountByUser(connectionId) > 0;
    }

    @Override
    protected void onConnectionsRefresh() {
        // The flag is cleared here too, so the next onResume does not reload a second time for the
        // same sync.
        GarminApp.MANAGER.TO_REFRESH_SINGLE_CONNECTION = false;
        refresh();
        hideRefreshing();
    }

    @Override
    public void onRefresh() {
        Bundle args = new Bundle();
        // The id travels under this key to the connection services. The spinner appears only if
        // startConnectionServices returns true, so a refused start leaves the screen idle.
        args.putLong("single_connection_to_sync", connectionId);

        if (ServiceHandler.startConnectionServices(this, args)) {
            showRefreshing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The shared flag is cleared before reloading, so each set of the flag causes one reload.
        if (GarminApp.MANAGER.TO_REFRESH_SINGLE_CONNECTION) {
            GarminApp.MANAGER.TO_REFRESH_SINGLE_CONNECTION = false;
            refresh();
        }

        // On return the spinner follows the real sync state, and hideRefreshing also re-evaluates
        // whether pull-to-refresh is allowed.
        if (ServiceHandler.isConnectionSyncActive(this)) {
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    protected void refreshGui() {
        String name;
        String picturePath;
        Bitmap picture;
        ActionBar actionBar;

        actionBar = getSupportActionBar();

        // Empty defaults keep the title and icon check working when both sources are null. The
        // social profile's name and small image win over the connection row's.
        picturePath = "";
        name = "";
        if (socialProfile != null) {
            name = socialProfile.getName();
            picturePath = socialProfile.getProfileImageUrlSmall();
        } else if (userConnection != null) {
            name = userConnection.getName();
            picturePath = userConnection.getProfileImageUrlSmall();
        }

        // Rebuilds the page list: overview always, plus activities when hasActivities is true.
        getPagerAdapter().setCurrentConnection(hasActivities, false);

        setTitle(name);

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The image is loaded only for a non-empty path. A null or empty path, or a failed
            // load, falls through to the generic user-groups icon.
            if (picturePath != null && !picturePath.isEmpty() && (picture = LocalImageLoader.loadLocalImage(picturePath)) != null) {
                actionBar.setIcon(new BitmapDrawable(getResources(), picture));
            } else {
                setIcon(R.drawable.ic_user_groups);
            }
        }

        getPagerAdapter().refresh();
    }

    @Override
    protected ConnectionPageAdapter createAdapter(Activity activity) {
        // The pager uses the support fragment manager and is bound to this activity.
        return new ConnectionPageAdapter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getMenuId() {
        return R.menu.detail_connection_actions;
    }
}
