/*
 * Lets the user enter one health measurement and hands it to a background service. The screen has
 * a single tab. When the ok menu action is chosen, each current page that is an
 * UploadHealthGeneralFragment writes its values into one shared Bundle. If any such page refuses,
 * the screen stays open for correction; otherwise ServiceHandler.startHealthServices receives the
 * Bundle and the activity finishes. Refreshing is disabled, and loadValues and onRefresh do
 * nothing, so page contents come only from user input.
 */
package com.selrato.diarygarmin.drawercontrols.health.upload;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.IRefreshControl;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.drawercontrols.health.upload.adapter.UploadHealthDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.health.upload.fragments.UploadHealthGeneralFragment;
import com.selrato.diarygarmin.service.ServiceHandler;

public class UploadHealthActivity extends BaseAsyncTabDetailActivity<UploadHealthDetailsPagerAdapter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so the refresh control it manages is switched off once
        // that setup is done.
        disableRefreshing();
    }

    @Override
    public void onRefresh() {
        // Nothing so far.
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ok) {
            Bundle data = new Bundle();

            // Pages of any other type are skipped and add nothing to the Bundle.
            for (IRefreshControl page : this.getPagerAdapter().getCurrentPages()) {
                if (page instanceof UploadHealthGeneralFragment) {
                    // Returning true marks the menu event as handled without starting the service
                    // or closing. The fragment has already shown its own message for invalid
                    // input.
                    if (!((UploadHealthGeneralFragment) page).saveChanges(data)) {
                        return true;
                    }
                }
            }
            ServiceHandler.startHealthServices(this, data);
            this.finish();
            return true;
        }
        // Any other item, such as the up arrow enabled in refreshGui, goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getMenuId() {
        return R.menu.dialog_actions;
    }

    @Override
    protected void refreshGui() {
        this.setTitle(R.string.health);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setIcon(R.drawable.ic_scale);
    }

    @Override
    protected void loadValues() {
        // nothing so far
    }

    @Override
    protected UploadHealthDetailsPagerAdapter createAdapter(Activity activity) {
        return new UploadHealthDetailsPagerAdapter(getSupportFragmentManager(), this);
    }
}
