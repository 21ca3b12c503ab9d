/*
 * Hosts the gear creation form in a tabbed detail screen with refreshing turned off. When OK is
 * chosen, each general form page writes its values into one shared bundle. Only if every page
 * accepts its input is the gear service started with that bundle and the screen closed.
 */
package com.selrato.diarygarmin.drawercontrols.gear.upload;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.IRefreshControl;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.drawercontrols.gear.upload.adapter.UploadGearDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.upload.fragments.UploadGearGeneralFragment;
import com.selrato.diarygarmin.service.ServiceHandler;

public class UploadGearActivity extends BaseAsyncTabDetailActivity<UploadGearDetailsPagerAdapter> {


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadValues and onRefresh do nothing here, so refreshing is switched off.
        disableRefreshing();
    }

    @Override
    protected int getMenuId() {
        return R.menu.dialog_actions;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case R.id.ok:
                Bundle bundle = new Bundle();
                for (IRefreshControl page : getPagerAdapter().getCurrentPages()) {
                    if (page instanceof UploadGearGeneralFragment) {
                        // A page that rejects its input returns false, and returning true here
                        // keeps the screen open without starting the service, so the user can
                        // correct the field.
                        if (!((UploadGearGeneralFragment) page).saveChanges(bundle))
                            return true;
                    }
                }

                ServiceHandler.startGearServices(this, bundle);


                // Closes the form only after the bundle has been handed to the service.
                finish();

                return true;


            default:
                return super.onOptionsItemSelected(item);


        }


    }

    @Override
    protected void refreshGui() {
        setTitle(R.string.gear);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        setIcon(R.drawable.ic_trainers);

    }


    @Override
    protected void loadValues() {

    }


    @Override
    public void onRefresh() {

    }

    @Override
    protected UploadGearDetailsPagerAdapter createAdapter(final Activity activity) {
        return new UploadGearDetailsPagerAdapter(getSupportFragmentManager(), this);
    }
}
