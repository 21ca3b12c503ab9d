/*
 * Hosts the upload screen as a tabbed detail activity whose pages come from
 * UploadActivityDetailsPagerAdapter. The activity is the pages' shared state: the general page
 * writes the chosen activity type into selectedType, and the record page reads it when it builds
 * its query. Pressing the ok menu item gathers each current page's saveChanges output into one
 * Bundle, hands it to ServiceHandler.startActivityServices and closes the screen.
 */
package com.selrato.diarygarmin.drawercontrols.activity.upload;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.IRefreshControl;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.drawercontrols.activity.upload.adapter.UploadActivityDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityGearListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityGeneralFragment;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityRecordFragment;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.types.ActivityType;

public class UploadActivityActivity
        extends
        BaseAsyncTabDetailActivity<UploadActivityDetailsPagerAdapter> {

    /**
     * Stays uncategorized until the general page's spinner reports a selection; the record page
     * reads it to decide which sport's record types to list.
     */
    ActivityType selectedType = ActivityType.uncategorized;

    public ActivityType getSelectedType() {
        return selectedType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The form has no remote data to reload, so the base class's refresh is turned off;
        // onRefresh and loadValues below are left empty.
        disableRefreshing();
    }

    @Override
    protected UploadActivityDetailsPagerAdapter createAdapter(Activity activity) {
        UploadActivityDetailsPagerAdapter adapter = new UploadActivityDetailsPagerAdapter(this.getSupportFragmentManager(), this);
        // The record page is refreshed each time it becomes the visible page, so its loader
        // queries again with whatever activity type the general page has selected since.
        adapter.setOnPageChangedListener(new RefreshStatePagerAdapter.OnPageChangedListener() {
            @Override
            public void onPageChanged(RefreshFragment fragment) {
                if (fragment instanceof UploadActivityRecordFragment) {
                    fragment.refresh();
                }
            }
        });
        return adapter;
    }

    @Override
    protected int getMenuId() {
        return R.menu.dialog_actions;
    }

    @Override
    protected void loadValues() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            // The pages write into one shared Bundle. Only the general page can stop the upload:
            // when its saveChanges returns false, the loop returns at once, no service starts and
            // the screen stays open. The record page's return value is ignored, so having no
            // record types checked does not block the upload.
            case R.id.ok:
                Bundle args = new Bundle();
                for (IRefreshControl page : getPagerAdapter().getCurrentPages()) {
                    if (page instanceof UploadActivityGeneralFragment) {
                        if (!((UploadActivityGeneralFragment) page).saveChanges(args)) {
                            return true;
                        }
                    } else if (page instanceof UploadActivityGearListFragment) {
                        ((UploadActivityGearListFragment) page).saveChanges(args);
                    } else if (page instanceof UploadActivityRecordFragment) {
                        ((UploadActivityRecordFragment) page).saveChanges(args);
                    }
                }

                // Depending on which pages exist and what was checked, args holds the
                // activitiesToUpload JSON and possibly link_gears_* and link_record_type_*
                // entries.
                ServiceHandler.startActivityServices(this, args);

                finish();
                return true;
            default:
                break;
        }

        // Any item other than ok, such as the up arrow, is left to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void refreshGui() {
        setTitle(R.string.upload);

        // The up arrow is enabled only when the theme supplies an action bar.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        setIcon(R.drawable.ic_upload);
    }

    /**
     * Called by the general page's activity type spinner listener on each selection.
     */
    public void setSelectedType(ActivityType garminParentType) {
        selectedType = garminParentType;
    }
}
