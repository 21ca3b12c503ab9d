/*
 * Builds a manual activity from form pages and hands it off when the user confirms with the OK
 * menu item. onCreateView of each page is driven by the pager adapter from createAdapter. Pressing
 * OK asks each current page to save. The JSON result and any extra page values are packed into a
 * bundle and passed to ServiceHandler, and then the screen closes. The selected activity type is
 * kept here so that other pages can read it through getSelectedType.
 */
package com.selrato.diarygarmin.drawercontrols.activity.uploadManual;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.IRefreshControl;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityGearListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.adapter.UploadManualActivityDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments.UploadManualActivityDetailsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments.UploadManualActivityGeneralFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments.UploadManualActivityRecordFragment;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_ManualActivity;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.types.ActivityType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UploadManualActivityActivity extends BaseAsyncTabDetailActivity<UploadManualActivityDetailsPagerAdapter> {

    /**
     * Starts as uncategorized, which falls into the default branch of the details page's
     * visibility switch until setSelectedType changes it.
     */
    ActivityType selectedType = ActivityType.uncategorized;

    public ActivityType getSelectedType() {
        return selectedType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableRefreshing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirming walks every page returned by getCurrentPages. General and details pages write
        // into one shared JSON object, while gear and record pages add their values straight into
        // the result bundle.
        if (item.getItemId() == R.id.ok) {
            Bundle resultBundle = new Bundle();
            JSON_ManualActivity jsonManualActivity = new JSON_ManualActivity();
            for (IRefreshControl fragment : getPagerAdapter().getCurrentPages()) {
                if (fragment instanceof UploadManualActivityGeneralFragment) {
                    if (!((UploadManualActivityGeneralFragment) fragment).saveChanges(jsonManualActivity)) {
                        // Returning here leaves the screen open and starts nothing. The
                        // half-filled object is a local and is dropped, so the next tap starts
                        // again from a new one.
                        return true; // stop if the fragment could not save its values
                    }
                } else if (fragment instanceof UploadManualActivityDetailsFragment) {
                    if (!((UploadManualActivityDetailsFragment) fragment).saveChanges(jsonManualActivity)) {
                        return true; // stop if the fragment could not save its values
                    }
                } else if (fragment instanceof UploadActivityGearListFragment) {
                    ((UploadActivityGearListFragment) fragment).saveChanges(resultBundle);
                } else if (fragment instanceof UploadManualActivityRecordFragment) {
                    ((UploadManualActivityRecordFragment) fragment).saveChanges(resultBundle);
                }
            }
            // Serialization waits until after the loop so that every page's values are in the
            // object. serializeNulls writes fields that no page filled as explicit JSON nulls
            // instead of leaving them out.
            Gson gson = new GsonBuilder().serializeNulls().create();
            resultBundle.putString("manual_Activity", gson.toJson(jsonManualActivity));

            // The bundle carries the JSON under the key manual_Activity, plus whatever the gear
            // and record pages added.
            ServiceHandler.startActivityServices(this, resultBundle);

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Nothing to reload, because refreshing is disabled in onCreate and the screen only collects
     * input.
     */
    @Override
    public void onRefresh(){}

    @Override
    protected void refreshGui() {
        // set Title and Icon
        setTitle(R.string.upload);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        setIcon(R.drawable.ic_upload);
    }

    @Override
    protected void loadValues() {
    }

    @Override
    protected int getMenuId() {
        return R.menu.dialog_actions;
    }

    @Override
    protected UploadManualActivityDetailsPagerAdapter createAdapter(Activity activity) {
        UploadManualActivityDetailsPagerAdapter pagerAdapter = new UploadManualActivityDetailsPagerAdapter(getSupportFragmentManager(), this);
        // Record and details pages are refreshed whenever they become the shown page, so a type
        // set through setSelectedType after they were built is applied before the user sees them.
        pagerAdapter.setOnPageChangedListener(new RefreshStatePagerAdapter.OnPageChangedListener() {
            @Override
            public void onPageChanged(RefreshFragment fragment) {
                if (fragment instanceof UploadManualActivityRecordFragment || fragment instanceof UploadManualActivityDetailsFragment) fragment.refresh();
            }
        });
        return pagerAdapter;
    }

    /**
     * Set the activity type
     *
     * @param activityType type
     */
    public void setSelectedType(ActivityType activityType) {
        this.selectedType = activityType;
    }
}
