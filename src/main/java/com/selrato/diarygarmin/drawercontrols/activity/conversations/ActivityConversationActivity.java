/*
 * A tabbed detail screen for the conversations on one activity, opened by an intent that carries
 * the activity id and a flag saying whether the activity belongs to another user. onCreate reads
 * the flag before the base class starts, and loadValues reads the id. onRefresh chooses which sync
 * services to start from that flag. Each refresh callback then redraws, and hides the spinner and
 * clears GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY only once the other syncs relevant to that
 * flag are inactive. hideRefreshing keeps pull-to-refresh enabled only when the matching sync is
 * not deactivated.
 */
package com.selrato.diarygarmin.drawercontrols.activity.conversations;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.adapter.ActivityConversationsPagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class ActivityConversationActivity extends
                                          BaseAsyncTabDetailActivity<ActivityConversationsPagerAdapter> {
	/**
	 * Intent extra keys: the long activity id and the boolean other-user flag.
	 */
	public static final String ACTIVITY_ID_ARG = "ActivityConversationActivity.ActivityId";
	public static final String FROM_OTHER_USER = "ActivityConversationActivity.from_other_user";
	/**
	 * Stays 0 until loadValues finds extras.
	 */
	private long currentActivityId = 0;
	private boolean fromOtherUser = false;

	public long getCurrentActivityId() {
		return currentActivityId;
	}

	/**
	 * The currentActivity argument is not used; the adapter gets this screen's fragment manager
	 * and the screen itself.
	 */
	@Override
	protected ActivityConversationsPagerAdapter createAdapter(
			Activity currentActivity) {
		return new ActivityConversationsPagerAdapter(
				ActivityConversationActivity.this
						.getSupportFragmentManager(),
				ActivityConversationActivity.this);
	}

	@Override
	protected int getMenuId() {
		return 0;
	}

	/**
	 * Own activities depend on activity sync, and another user's activities depend on connection
	 * sync. If the matching sync is deactivated, pull-to-refresh is disabled; otherwise it is
	 * re-enabled.
	 */
	@Override
	public void hideRefreshing() {
		super.hideRefreshing();
		if (ServiceHandler.isActivitySyncDeactivated(this) && !fromOtherUser) {
			disableRefreshing();
		} else if (ServiceHandler.isConnectionSyncDeactivated(this)
				&& fromOtherUser) {
			disableRefreshing();
		} else {
			enableRefreshing();
		}
	}

	public boolean isFromOtherUser() {
		return fromOtherUser;
	}

	@Override
	protected void loadValues() {
		Bundle extras = getIntent().getExtras();
		// Without extras the id keeps its previous value, which is 0 on first load.
		if (extras == null)
			return;
		currentActivityId = extras.getLong(ACTIVITY_ID_ARG);
	}

	/**
	 * For another user's activity this waits for connection and conversation syncs to stop. For
	 * the user's own activity it waits for gear and conversation syncs instead.
	 */
	@Override
	protected void onActivityRefresh() {
		refresh();

		if (fromOtherUser) {
			if (!ServiceHandler.isConnectionSyncActive(ActivityConversationActivity.this)
					&& !ServiceHandler.isConversationSyncActive(ActivityConversationActivity.this)) {
				GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
				hideRefreshing();
			}
		} else {
			if (!ServiceHandler.isGearSyncActive(ActivityConversationActivity.this)
					&& !ServiceHandler.isConversationSyncActive(ActivityConversationActivity.this)) {
				GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
				hideRefreshing();
			}
		}
	}

	/**
	 * Only another user's activity can end the refresh here. For the user's own activity this just
	 * redraws.
	 */
	@Override
	protected void onConnectionsRefresh() {
		refresh();

		if (fromOtherUser) {
			if (!ServiceHandler.isConversationSyncActive(ActivityConversationActivity.this)) {
				GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
				hideRefreshing();
			}
		}
	}

	@Override
	protected void onConversationRefresh() {
		refresh();
		if (fromOtherUser) {
			if (!ServiceHandler.isConnectionSyncActive(ActivityConversationActivity.this)) {
				GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
				hideRefreshing();
			}
		} else {
			if (!ServiceHandler.isActivitySyncActive(ActivityConversationActivity.this)
					&& !ServiceHandler.isGearSyncActive(ActivityConversationActivity.this)) {
				GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
				hideRefreshing();
			}
		}
	}

	/**
	 * The flag is set before super.onCreate, so it already holds its intent value while the base
	 * class initializes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			fromOtherUser = extras.getBoolean(FROM_OTHER_USER, false);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Bails out and hides the spinner when there are no extras or when both connection and
	 * activity sync are deactivated. Otherwise it passes the activity id under
	 * "single_activity_to_sync".
	 */
	@Override
	public void onRefresh() {
		Bundle extras = getIntent().getExtras();
		if (extras == null
				|| (ServiceHandler.isConnectionSyncDeactivated(this) && ServiceHandler
						.isActivitySyncDeactivated(this))) {
			hideRefreshing();
			return;
		}
		long activityId = extras.getLong(ACTIVITY_ID_ARG);
		Bundle bundle = new Bundle();
		if (fromOtherUser) {
			bundle.putLong("single_activity_to_sync", activityId);
			ServiceHandler.startConnectionServices(this, bundle);
		} else {
			bundle.putLong("single_activity_to_sync", activityId);
			bundle.putLong("single_activity_to_sync", activityId);
			// For the user's own activity, gear services are started before activity services,
			// with the same bundle.
			ServiceHandler.startGearServices(this, bundle);
			ServiceHandler.startActivityServices(this, bundle);
		}

		// The spinner stays visible until one of the refresh callbacks above finds no relevant
		// sync still active.
		showRefreshing();
	}

	@Override
	protected void refreshGui() {
		// Points the pager adapter at the current activity before the action bar and icon are set
		// up.
		getPagerAdapter().setCurrentActivity();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);
		setIcon(R.drawable.ic_comments);
	}

}
