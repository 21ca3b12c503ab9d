/*
 * Shows one gear item in a tabbed detail screen. loadValues reads the gear and whether any
 * activity links to it, using the long id stored under GEAR_ID_ARG in the launching intent.
 * refreshGui then pushes this into the pager, title and icon, and closes the screen when no gear
 * was found. A refresh starts a single-gear sync keyed by the gear's uuid, while resume and sync
 * callbacks choose the spinner state from gear and activity sync. Deleting hands the id to the
 * gear service and finishes; export builds an overview page, plus an activities page when linked
 * activities exist.
 */
package com.selrato.diarygarmin.drawercontrols.gear.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.util.Pair;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.database.helper.gear.ActivityGearsTableHelper;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.details.adapter.GearDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.details.adapter.GearOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnable;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnableListener;
import com.selrato.diarygarmin.service.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

public class GearDetailActivity extends BaseAsyncTabDetailActivity<GearDetailsPagerAdapter> {
    /**
     * Intent extra key for the gear id as a long; loadValues and the delete handler both read it.
     */
    public static final String GEAR_ID_ARG = "GearDetailActivity.GearId";
    /**
     * Stays null if loadValues has not run or the lookup returned null; refreshGui then finishes
     * the screen.
     */
    private JSON_gear currentGear;
    private AlertDialog modifyDialog;
    /**
     * Kept across pause and resume so a dialog showing at pause appears again on resume; cleared
     * on cancel, and discarded when a forced refresh happens.
     */
    private AlertDialog deleteDialog;
    /**
     * True when the link count for this gear is above zero; passed to the pager adapter, and it
     * decides whether export adds an activities page.
     */
    private boolean hasActivities;

    /**
     * Both buttons share one listener and only the positive button acts, so "no" simply dismisses.
     * The message uses currentGear, so the gear must already be loaded.
     */
    private void showDeleteDialog() {


        DialogInterface.OnClickListener deleteClickListener =
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Bundle arguments = getIntent().getExtras();

                            if (arguments == null) {
                                return;
                            }
                            long gearId = arguments.getLong(GEAR_ID_ARG);

                            Bundle b = new Bundle();
                            // The service gets the id under "delete_gear", and the screen finishes
                            // right away without waiting for the deletion.
                            b.putLong("delete_gear", gearId);

                            ServiceHandler.startGearServices(getBaseContext(), b);

                            finish();
                        }
                    }
                };

        deleteDialog = new AlertDialog.Builder(this).setTitle(R.string.delete).setMessage(
                getString(R.string.question_delete, currentGear.getShownName()))
                .setPositiveButton(R.string.yes, deleteClickListener)
                .setNegativeButton(R.string.no, deleteClickListener).create();

        deleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling drops the reference so onResume will not reopen the dialog; a dialog
                // closed by a button is dropped later by onPause, because it is no longer showing.
                deleteDialog = null;
            }
        });
        deleteDialog.show();

    }

    public JSON_gear getCurrentGear() {
        return currentGear;
    }


    @Override
    protected List<Pair<String, ArrayList<Object>>> getPagesForExport() {
        List<Pair<String, ArrayList<Object>>> pages = new ArrayList<>();

        Pair<String, ArrayList<Object>> gear =
                new Pair<>(getString(R.string.overview), new ArrayList<>());
        GearOverviewListAdapter adapter = new GearOverviewListAdapter(this, currentGear);
        gear.second.add(adapter);
        pages.add(gear);

        // The activities page is built inside the runnable, which loads its cursor directly with
        // loadInBackground and appends to the same pages list after the overview page; pages is
        // returned after startOnUiAndWait.
        if (hasActivities) {
            final BlockingOnUIRunnable onUIThread = new BlockingOnUIRunnable(this,
                    new BlockingOnUIRunnableListener() {
                        @Override
                        public void onRunOnUIThread() {
                            Pair<String, ArrayList<Object>> activities =
                                    new Pair<>(getString(R.string.activities), new ArrayList<>());
                            ActivityCursorAdapter activitiesAdapter =
                                    new ActivityCursorAdapter(GearDetailActivity.this, true);
                            Cursor cursor =
                                    activitiesAdapter.createCursorWitGear(null, currentGear)
                                            .loadInBackground();
                            activitiesAdapter.swapCursor(cursor);
                            activities.second.add(activitiesAdapter);
                            pages.add(activities);
                        }
                    });
            onUIThread.startOnUiAndWait();
        }

        return pages;
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();

        // After hiding, the pull gesture is enabled only while gear sync is not deactivated.
        if (ServiceHandler.isGearSyncDeactivated(this)) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    protected void loadValues() {
        GearTableHelper helper = new GearTableHelper(this);

        Bundle arguments = getIntent().getExtras();

        if (arguments == null) {
            return;
        }
        long gearId = arguments.getLong(GEAR_ID_ARG);

        // The timing covers both the gear lookup and the activity count, and it is logged only
        // when a tracker exists.
        long starttimer = System.currentTimeMillis();
        currentGear = helper.select(gearId);

        ActivityGearsTableHelper activityGearsTableHelper = new ActivityGearsTableHelper(this);

        hasActivities = activityGearsTableHelper.getCountWithGear(gearId) > 0;
        long stoptimer = System.currentTimeMillis();


        long timer_delta = stoptimer - starttimer;
        if (tracker != null) {
            tracker.logTimer("Database", timer_delta, "Loaded single gear");
        }
    }

    /**
     * Clearing the flag first keeps onResume from reloading a second time. The spinner hides only
     * when no gear sync is still running; onGearRefresh mirrors this but checks activity sync.
     */
    @Override
    protected void onActivityRefresh() {
        GarminApp.MANAGER.TO_REFRESH_SINGLE_GEAR = false;
        refresh();

        if (!ServiceHandler.isGearSyncActive(this)) {
            hideRefreshing();
        }
    }

    @Override
    protected void onGearRefresh() {
        GarminApp.MANAGER.TO_REFRESH_SINGLE_GEAR = false;
        refresh();

        if (!ServiceHandler.isActivitySyncActive(this)) {
            hideRefreshing();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_modify) {

            return true;
        }

        if (id == R.id.action_delete) {
            showDeleteDialog();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A showing dialog is dismissed but kept so onResume can show it again; a dialog that is
        // not showing is dropped.
        if (modifyDialog != null && modifyDialog.isShowing()) {
            modifyDialog.dismiss();
        } else {
            modifyDialog = null;
        }

        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        } else {
            deleteDialog = null;
        }
    }

    /**
     * Missing extras, a gear that is not loaded, or deactivated gear sync all end with the spinner
     * hidden. When sync is allowed, the method returns after trying to start the service, leaving
     * the spinner unchanged if the service did not start.
     */
    @Override
    public void onRefresh() {
        Bundle arguments = getIntent().getExtras();

        if (arguments == null) {
            hideRefreshing();

            return;
        }

        if (currentGear != null) {

            if (!ServiceHandler.isGearSyncDeactivated(this)) {
                Bundle bundle = new Bundle();
                bundle.putString("single_gear_to_sync", currentGear.getUuid());
                if (ServiceHandler.startGearServices(this, bundle)) {
                    showRefreshing();
                }
                return;
            }
        }

        hideRefreshing();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending single-gear refresh reloads the data and discards saved dialogs instead of
        // reopening them.
        if (GarminApp.MANAGER.TO_REFRESH_SINGLE_GEAR) {
            GarminApp.MANAGER.TO_REFRESH_SINGLE_GEAR = false;
            refresh();
            modifyDialog = null;
            deleteDialog = null;
        } else {

            if (modifyDialog != null) {
                modifyDialog.show();
            }

            if (deleteDialog != null) {
                deleteDialog.show();
            }
        }

        // The spinner shows while either gear sync or activity sync is active.
        if (ServiceHandler.isGearSyncActive(this)
                || ServiceHandler.isActivitySyncActive(this)) {
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    protected void refreshGui() {
        // A missing gear closes the screen before anything reads it, so the pager never receives
        // null.
        if (currentGear == null) {
            finish();
            return;
        }

        getPagerAdapter().setCurrentGear(currentGear, hasActivities, false);

        setTitle(currentGear.getShownName());

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setIcon(R.drawable.ic_trainers);
    }

    @Override
    protected GearDetailsPagerAdapter createAdapter(Activity activity) {
        return new GearDetailsPagerAdapter(getSupportFragmentManager(), activity);
    }

    @Override
    protected int getMenuId() {
        return R.menu.detail_gear_actions;
    }
}
