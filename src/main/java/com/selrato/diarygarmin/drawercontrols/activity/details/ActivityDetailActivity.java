/*
 * Shows the details of one stored workout record, looked up by the id in the launching intent,
 * from the user's own table or from the connections table depending on a boolean extra. loadValues
 * fills currentActivity, and refreshGui pushes it into the tab pager, sets the title and icon, or
 * closes the screen when nothing was loaded. Each sync callback (activity, gear, record,
 * conversation, connections) reloads the view, then clears the global single-record refresh flag
 * and hides the spinner only when no other sync that the record's source depends on is still
 * running. Menu actions ask background services to toggle the favourite flag or delete the record,
 * and they open the modify and conversation screens. Export either builds PDF pages or starts
 * DownloadActivityTask for GPX or TCX, and dialog references are kept in fields so onPause and
 * onResume can dismiss and re-show them.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.util.Pair;
import androidx.core.view.MenuItemCompat;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.ActivityConversationActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.detail.ActivityGraphsAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.overview.ActivityOverviewAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.modify.ModifyActivityActivity;
import com.selrato.diarygarmin.drawercontrols.export.ExportCurrentViewsInPdf;
import com.selrato.diarygarmin.garminconnect.ExportType;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnable;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnableListener;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.helper.VectorHelper;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailActivity extends BaseAsyncTabDetailActivity<ActivityDetailsPagerAdapter> {
	public static final String ACTIVITY_ID_ARG = "ActivityDetailActivity.ActivityId";
	public static final String FROM_OTHER_USER = "from_other_user";
	// indicates the view is filled with a connection activity
	private boolean fromOtherUser = false;
	/**
	 * Stays null when the intent has no extras; most actions return early on null, and refreshGui
	 * closes the screen instead of drawing it.
	 */
	private Activity currentActivity;
	/**
	 * Kept so onPause can dismiss the dialog and onResume can show it again; cancelling sets it to
	 * null so it is not re-shown.
	 */
	private AlertDialog deleteDialog;
	/**
	 * Same lifecycle as deleteDialog, for the export format chooser.
	 */
	private AlertDialog exportChooseDialog;
	/**
	 * Held so onDestroy can cancel an export download that is still running.
	 */
	private DownloadActivityTask downloadTask;

	/**
	 * Asks the activity service to flip the favourite flag. The bundle carries the intent's id and
	 * the negation of the current flag, so a favourite record (true) sends false. The spinner
	 * appears only if starting the service reports success.
	 */
	private void invertFavorites() {
		if (currentActivity == null) return;

		Bundle bundle = new Bundle();

		Bundle extras = getIntent().getExtras();
		if (extras == null) return;

		long activityId = extras.getLong(ACTIVITY_ID_ARG);
		bundle.putLong("change_activity", activityId);
		bundle.putBoolean("change_favorites", !currentActivity.getMetadataDTO().isFavorite());

		if (ServiceHandler.startActivityServices(getBaseContext(), bundle))
			showRefreshing();
	}

	/**
	 * Confirms deletion by record name. Only the positive button sends the delete request to the
	 * activity service, and it closes this screen without waiting for a result; the negative
	 * button reaches onClick but does nothing there.
	 */
	private void showDeleteDialog() {
		if (currentActivity == null) return;

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {

					Bundle extras = getIntent().getExtras();
					if (extras == null) return;

					long activityId = extras.getLong(ACTIVITY_ID_ARG);
					Bundle bundle = new Bundle();
					bundle.putLong("delete_activity", activityId);
					ServiceHandler.startActivityServices(getBaseContext(), bundle);

					ActivityDetailActivity.this.finish();
				}
			}
		};
		deleteDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.delete)
				.setMessage(getString(R.string.question_delete, currentActivity.getActivityName()))
				.setPositiveButton(R.string.yes, dialogClickListener)
				.setNegativeButton(R.string.no, dialogClickListener).create();
		deleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				deleteDialog = null;
			}
		});
		deleteDialog.show();
	}

	/**
	 * Opens the edit screen, taking the id from the loaded record rather than from the intent
	 * extras.
	 */
	private void showModifyDialog() {
		if (currentActivity == null) return;

		Intent intent = new Intent(this, ModifyActivityActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Bundle bundle = new Bundle();
		bundle.putLong("ModifyActivityActivity.ActivityId", currentActivity.getActivityId());
		intent.putExtras(bundle);

		startActivity(intent);
	}

	/**
	 * Offers three formats, but only after checkPermissions passes and a record is loaded. Index 0
	 * goes through exportPdfContent, while indices 1 and 2 download a file in the background
	 * behind a progress dialog.
	 */
	@Override
	protected void exportContent() {
		if (checkPermissions() && (currentActivity != null)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.export));
			String[] types = new String[]{"PDF", "GPX", "TCX"};
			builder.setItems(types, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							exportPdfContent();
							break;
						case 1:
						case 2:
							// Index 1 keeps gpx and index 2 switches to tcx, so both choices share
							// the tracking, dialog and task start below.
							ExportType exportType = ExportType.gpx;
							if (which == 2)
								exportType = ExportType.tcx;

							tracker.logUserEvent("Export", ActivityDetailActivity.this.getClass().getName(), "Generate " + exportType);

							progressDialog = new ProgressDialog(ActivityDetailActivity.this);
							progressDialog.setTitle(R.string.export);
							progressDialog.show();

							// The progress dialog is handed to the task, which writes status text
							// into it and dismisses it when the download finishes.
							downloadTask = new DownloadActivityTask(ActivityDetailActivity.this, progressDialog, exportType);
							downloadTask.execute(currentActivity.getActivityId());
							break;
						default:
							return;
					}

					// Reached only for a handled choice, because the default branch returns before
					// this and leaves the chooser open.
					if (exportChooseDialog != null)
						exportChooseDialog.dismiss();
					exportChooseDialog = null;

					if (dialog != null)
						dialog.dismiss();
				}
			});

			builder.setNegativeButton(R.string.cancel, null);

			exportChooseDialog = builder.create();
			exportChooseDialog.show();

			// Cancelling clears the field so onResume does not show the chooser again.
			exportChooseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					exportChooseDialog = null;
				}
			});
		}
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	protected int getMenuId() {
		// Other users' records return 0 instead of the action menu resource.
		if (!fromOtherUser)
			return R.menu.detail_activity_actions;
		else
			return 0;
	}

	@Override
	protected List<Pair<String, ArrayList<Object>>> getPagesForExport() {
		final List<Pair<String, ArrayList<Object>>> pages = new ArrayList<>();
		new BlockingOnUIRunnable(this, new BlockingOnUIRunnableListener() {
			@Override
			public void onRunOnUIThread() {
				Pair<String, ArrayList<Object>> overviewPage = new Pair<>(getString(R.string.overview), new ArrayList<>());
				ActivityOverviewAdapter overviewAdapter = new ActivityOverviewAdapter(currentActivity, ActivityDetailActivity.this);
				overviewAdapter.setAdapterGears(overviewAdapter.createCursorGears().loadInBackground());
				overviewAdapter.setAdapterComments(overviewAdapter.createCursorComments().loadInBackground());
				overviewAdapter.setAdapterRecords(overviewAdapter.createCursorRecords().loadInBackground());
				overviewAdapter.setAdapterCourse(overviewAdapter.createCursorCourse().loadInBackground());
				overviewPage.second.add(overviewAdapter);
				pages.add(overviewPage);
			}
		}).startOnUiAndWait();

		if (currentActivity.getGpsValues().getValidGpsPoints().size() > 0) {

			// Only points with a non-null coordinate reach the map; the start and end points are
			// passed separately from the GPS data.
			List<LatLng> gpsValues = new ArrayList<>();
			for (GPSPoint point : currentActivity.getGpsValues().getValidGpsPoints()) {
				if (point.getGpsPoint() != null) {
					gpsValues.add(point.getGpsPoint());
				}
			}

			pages.addAll(ExportCurrentViewsInPdf.createMap(
					this,
					tracker,
					gpsValues,
					currentActivity.getGpsValues().getStartPoint(),
					currentActivity.getGpsValues().getEndPoint()));
		}
		Pair<String, ArrayList<Object>> graphPage = new Pair<>(getString(R.string.graphs), new ArrayList<>());
		graphPage.second.add(new ActivityGraphsAdapter(currentActivity, ActivityDetailActivity.this));
		pages.add(graphPage);
		return pages;
	}

	@Override
	public void hideRefreshing() {
		super.hideRefreshing();
		if (ServiceHandler.isConnectionSyncDeactivated(this) && fromOtherUser)
			disableRefreshing();
		else if (ServiceHandler.isActivitySyncDeactivated(this) && !fromOtherUser)
			disableRefreshing();
		else
			enableRefreshing();
	}

	public boolean isFromOtherUser() {
		return fromOtherUser;
	}

	@Override
	protected void loadValues() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) return;

		long activityId = extras.getLong(ACTIVITY_ID_ARG);

		long measureTime = System.currentTimeMillis();
		currentActivity = (fromOtherUser ? new ConnectionActivityTableHelper(this) : new ActivityTableHelper(this))
				.getActivityDetails(activityId, true);
		measureTime = System.currentTimeMillis() - measureTime;

		if (tracker != null)
			tracker.logTimer("Database", measureTime, "Loaded single activity");
	}

	@Override
	protected void onActivityRefresh() {
		refresh();

		if (fromOtherUser &&
				!ServiceHandler.isConnectionSyncActive(this) &&
				!ServiceHandler.isConversationSyncActive(this)) {
			GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
			hideRefreshing();
		} else if (!fromOtherUser &&
				!ServiceHandler.isGearSyncActive(this) &&
				!ServiceHandler.isConversationSyncActive(this) &&
				!ServiceHandler.isRecordSyncActive(this)) {
			GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
			hideRefreshing();
		}
	}

	@Override
	protected void onConnectionsRefresh() {
		refresh();

		if (fromOtherUser &&
				!ServiceHandler.isConversationSyncActive(this)) {
			GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
			hideRefreshing();
		}
	}

	@Override
	protected void onConversationRefresh() {
		refresh();

		if (fromOtherUser &&
				!ServiceHandler.isConnectionSyncActive(this)) {
			GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
			hideRefreshing();
		} else if (!fromOtherUser &&
				!ServiceHandler.isActivitySyncActive(this) &&
				!ServiceHandler.isGearSyncActive(this) &&
				!ServiceHandler.isRecordSyncActive(this)) {
			GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
			hideRefreshing();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			fromOtherUser = extras.getBoolean(FROM_OTHER_USER, false);

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		MenuItem favoritesItem = menu.findItem(R.id.action_favorites);
		if (favoritesItem != null) {
			if (currentActivity != null) {
				favoritesItem.setIcon(VectorHelper.changeColorWithCondition(this,
						currentActivity.getMetadataDTO().isFavorite(), R.drawable.ic_star, R.color.icon_header_color));
			}
		}

		MenuItem shareItem = menu.findItem(R.id.menu_share);
		if (shareItem != null && currentActivity != null) {
			ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, currentActivity.getActivityName());
			shareIntent.putExtra(Intent.EXTRA_TEXT, "https://connect.garmin.com/modern/activity/" + currentActivity.getActivityId());

			shareActionProvider.setShareIntent(shareIntent);
			shareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
				@Override
				public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
					// Returning false leaves the chosen target's default handling in place; the
					// tracker only logs the target's short class name.
					if (intent != null && intent.getComponent() != null)
						tracker.logUserEvent("Share", ActivityDetailActivity.this.getClass().getName(), intent.getComponent().getShortClassName());

					return false;
				}
			});
		}

		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloadTask != null && !downloadTask.isCancelled())
			downloadTask.cancel(true);
	}

	@Override
	protected void onGearRefresh() {
		refresh();

		if (fromOtherUser &&
				!ServiceHandler.isConnectionSyncActive(this) &&
				!ServiceHandler.isConversationSyncActive(this)) {
			GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
			hideRefreshing();
		} else if (!fromOtherUser &&
				!ServiceHandler.isActivitySyncActive(this) &&
				!ServiceHandler.isConversationSyncActive(this) &&
				!ServiceHandler.isRecordSyncActive(this)) {
			GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
			hideRefreshing();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Handle action buttons
		switch (menuItem.getItemId()) {
			case R.id.action_modify:
				showModifyDialog();
				return true;
			case R.id.action_delete:
				showDeleteDialog();
				return true;
			case R.id.action_favorites:
				invertFavorites();

				return true;
			// Returns false when no record is loaded. Otherwise it passes the record id and the
			// source flag to the conversation screen.
			case R.id.action_comments:
				tracker.logOpenDetailsEvent(ActivityConversationActivity.class, ActivityDetailActivity.class);
				JSON_Activity2 activity = getCurrentActivity();
				if (activity == null) {
					return false;
				}

				Intent intent = new Intent(this, ActivityConversationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("ActivityConversationActivity.ActivityId", activity.getActivityId());
				bundle.putBoolean("ActivityConversationActivity.from_other_user", isFromOtherUser());
				intent.putExtras(bundle);

				startActivity(intent);
				return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (deleteDialog != null && deleteDialog.isShowing())
			deleteDialog.dismiss();
		else
			deleteDialog = null;

		if (exportChooseDialog != null && exportChooseDialog.isShowing())
			exportChooseDialog.dismiss();
		else
			exportChooseDialog = null;
	}

	@Override
	protected void onRecordRefresh() {
		refresh();

		if (!fromOtherUser &&
				!ServiceHandler.isActivitySyncActive(this) &&
				!ServiceHandler.isConversationSyncActive(this) &&
				!ServiceHandler.isGearSyncActive(this)) {
			GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
			hideRefreshing();
		}
	}

	@Override
	public void onRefresh() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			hideRefreshing();
			return;
		}

		// With both syncs off, neither kind of record can be refreshed.
		if (ServiceHandler.isConnectionSyncDeactivated(this) &&
				ServiceHandler.isActivitySyncDeactivated(this)) {
			hideRefreshing();
			return;
		}

		long activityId = extras.getLong(ACTIVITY_ID_ARG);

		Bundle bundle = new Bundle();
		if (fromOtherUser) {
			if (ServiceHandler.isConnectionSyncDeactivated(this)) {
				hideRefreshing();
				return;
			}
			bundle.putLong("single_activity_to_sync", activityId);
			ServiceHandler.startConnectionServices(this, bundle);
		} else {
			if (ServiceHandler.isActivitySyncDeactivated(this)) {
				hideRefreshing();
				return;
			}
			bundle.putLong("single_activity_to_sync", activityId);
			bundle.putLong("single_activity_to_sync", activityId);
			ServiceHandler.startGearServices(this, bundle);
			ServiceHandler.startActivityServices(this, bundle);
		}
		showRefreshing();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY) {
			GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY = false;
			refresh();
			deleteDialog = null;
		} else if (deleteDialog != null)
			deleteDialog.show();

		if (exportChooseDialog != null)
			exportChooseDialog.show();

		// The spinner shows in three cases: while conversation sync runs for any record, while
		// activity, gear or record sync runs for own records, or while activity or connection sync
		// runs for other users' records.
		if (ServiceHandler.isConversationSyncActive(this)) {
			showRefreshing();
		} else if ((ServiceHandler.isActivitySyncActive(this) ||
				ServiceHandler.isGearSyncActive(this) ||
				ServiceHandler.isRecordSyncActive(this)) &&
				!fromOtherUser)
			showRefreshing();
		else if ((ServiceHandler.isActivitySyncActive(this) ||
				ServiceHandler.isConnectionSyncActive(this)) &&
				fromOtherUser)
			showRefreshing();
		else
			hideRefreshing();
	}

	@Override
	protected void refreshGui() {
		if (this.currentActivity == null) {
			ActivityDetailActivity.this.finish();
			return;
		}

		getPagerAdapter().setCurrentActivity(this.currentActivity, isTablet(), fromOtherUser);

		setTitle(currentActivity.getActivityName());
		ActionBar actionbar = this.getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
		}
		setIcon(ActivityTypeResources.getIconFromType(TypeStringConverter.getActivityType(currentActivity.getActivityTypeDTO().getTypeKey())));
	}

	@Override
	protected ActivityDetailsPagerAdapter createAdapter(android.app.Activity currentActivity) {
		return new ActivityDetailsPagerAdapter(getSupportFragmentManager(), this);
	}
}
