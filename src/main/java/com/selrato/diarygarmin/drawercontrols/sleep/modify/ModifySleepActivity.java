/*
 * Hosts a one-page editor for a stored sleep record. loadValues reads the record id from the
 * intent extras and fetches the record through SleepTableHelper, and the page fragment reads it
 * back with getDaily_sleep. When ok is pressed, each current ModifySleepGeneralFragment page
 * writes its edits into a Bundle. If every such page succeeds, the Bundle goes to
 * ServiceHandler.startWellnessServices and the activity finishes.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.modify;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.IRefreshControl;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.database.helper.wellness.SleepTableHelper;
import com.selrato.diarygarmin.drawercontrols.sleep.modify.adapter.ModifySleepDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.modify.fragments.ModifySleepGeneralFragment;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep;
import com.selrato.diarygarmin.service.ServiceHandler;

public class ModifySleepActivity extends BaseAsyncTabDetailActivity<ModifySleepDetailsPagerAdapter> {
    public static final String SLEEP_ID_ARG = "ModifySleepActivity.SleepId";

    /**
     * Null until loadValues runs, and left null when the intent has no extras; the fragment then
     * keeps its defaults and refuses to save.
     */
    private JSON_daily_sleep daily_sleep;

    public JSON_daily_sleep getDaily_sleep() {
        return daily_sleep;
    }

    @Override
    protected void loadValues() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;

        // Bundle.getLong gives 0 when the key is absent, so a bundle without this key still
        // queries id 0.
        long sleepId = bundle.getLong(SLEEP_ID_ARG);

        SleepTableHelper sleepTableHelper = new SleepTableHelper(this);
        daily_sleep = sleepTableHelper.select(sleepId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        disableRefreshing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.ok) {

            Bundle bundle = new Bundle();

            // Only ModifySleepGeneralFragment pages contribute; if none is among the current
            // pages, an empty bundle is still sent to the service.
            for (IRefreshControl fragment : getPagerAdapter().getCurrentPages()) {
                if (fragment instanceof ModifySleepGeneralFragment) {
                    // A false result (no activity, no record or no shared preference) keeps the
                    // screen open and starts no service, while returning true still marks the
                    // click as handled.
                    if (!((ModifySleepGeneralFragment)fragment).saveChanges(bundle)) {
                        return true;
                    }
                }
            }

            // The service receives the record as JSON under the "change_sleep" key written by
            // saveChanges.
            ServiceHandler.startWellnessServices(this, bundle);

            finish();
            return true;
        }

        // Items other than ok are left to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void refreshGui() {
        setTitle(R.string.sleep);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.setDisplayHomeAsUpEnabled(true);

        setIcon(R.drawable.ic_sleeping_in_bed);
    }

    @Override
    protected ModifySleepDetailsPagerAdapter createAdapter(Activity activity) {
        return new ModifySleepDetailsPagerAdapter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getMenuId() {
        return R.menu.dialog_actions;
    }
}
