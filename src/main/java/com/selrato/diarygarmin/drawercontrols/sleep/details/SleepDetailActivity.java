/*
 * Shows one stored night of sleep in a tabbed detail screen and lets the user resync or edit it.
 * onCreate reads the from-other-user flag first, so loadValues can choose between the connection
 * table helpers and the own-user helpers. loadValues fetches the sleep record by id, then its
 * movement and level points by the record's calendar date and user profile key, and exposes them
 * through the three getters. refreshGui closes the screen when no record was loaded and otherwise
 * sets the title and icon. onRefresh asks the wellness service to resync this single night, and
 * onResume and onSleepRefresh reload the data, using the shared TO_REFRESH_SINGLE_SLEEP flag to
 * avoid repeating a reload.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionSleepPointsLevelTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionSleepPointsMovementTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionSleepTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepPointsLevelTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepPointsMovementTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepTableHelper;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.SleepDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.modify.ModifySleepActivity;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep_point;
import com.selrato.diarygarmin.service.ServiceHandler;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepDetailActivity extends BaseAsyncTabDetailActivity<SleepDetailsPagerAdapter> {
    /**
     * Intent extra key for the long id of the sleep record to show; onOptionsItemSelected passes
     * the same id on to the edit screen.
     */
    public static final String SLEEP_ID_ARG = "SleepDetailActivity.SleepId";
    /**
     * Intent extra key for a boolean; when true, data is read from the connection tables and the
     * modify action is ignored.
     */
    public static final String FROM_OTHER_USER = "from_other_user";
    /**
     * Stays null when the intent has no extras or select finds nothing; refreshGui then finishes
     * the activity.
     */
    private JSON_daily_sleep daily_sleep;
    /**
     * Movement points for the record's calendar date; an empty list when no record was loaded.
     */
    private List<JSON_daily_sleep_point> daily_sleepPointsMovement;
    /**
     * Level points for the same date and profile; an empty list when no record was loaded.
     */
    private List<JSON_daily_sleep_point> daily_sleepPointsLevel;
    private boolean fromOtherUser = false;

    public JSON_daily_sleep getDaily_sleep() {
        return daily_sleep;
    }

    public List<JSON_daily_sleep_point> getDaily_sleepPointsLevel() {
        return daily_sleepPointsLevel;
    }

    public List<JSON_daily_sleep_point> getDaily_sleepPointsMovement() {
        return daily_sleepPointsMovement;
    }

    /**
     * After the spinner is hidden, pull-to-refresh is turned off while wellness sync is
     * deactivated, matching onRefresh, which would refuse to sync in that state.
     */
    @Override
    public void hideRefreshing() {
        super.hideRefreshing();

        if (ServiceHandler.isWellnessSyncDeactivated(this))
            disableRefreshing();
        else
            enableRefreshing();
    }

    @Override
    protected void loadValues() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // getLong returns 0 when the key is absent, so a missing id is looked up as id 0.
        long sleepId = extras.getLong(SLEEP_ID_ARG);

        // Depends on fromOtherUser having been set by onCreate before any load.
        SleepTableHelper sleepTableHelper = fromOtherUser ? new ConnectionSleepTableHelper(this) : new SleepTableHelper(SleepDetailActivity.this);

        daily_sleep = sleepTableHelper.select(sleepId);

        SleepPointsMovementTableHelper sleepPointsMovementTableHelper;
        SleepPointsLevelTableHelper sleepPointsLevelTableHelper;

        if (fromOtherUser) {
            sleepPointsMovementTableHelper =
                    new ConnectionSleepPointsMovementTableHelper(SleepDetailActivity.this);
            sleepPointsLevelTableHelper =
                    new ConnectionSleepPointsLevelTableHelper(SleepDetailActivity.this);
        } else {
            sleepPointsMovementTableHelper =
                    new SleepPointsMovementTableHelper(SleepDetailActivity.this);
            sleepPointsLevelTableHelper =
                    new SleepPointsLevelTableHelper(SleepDetailActivity.this);
        }

        // Points are not linked by sleep id: they are selected by the record's calendar date,
        // converted to a Date, and by its user profile key.
        if (daily_sleep != null) {
            daily_sleepPointsMovement =
                    sleepPointsMovementTableHelper.select(
                            DateConverter.getDateDate(daily_sleep.getCalendarDate()),
                            daily_sleep.getUserProfilePK());
            daily_sleepPointsLevel =
                    sleepPointsLevelTableHelper.select(
                            DateConverter.getDateDate(daily_sleep.getCalendarDate()),
                            daily_sleep.getUserProfilePK());
        } else {
            daily_sleepPointsMovement = new ArrayList<>();
            daily_sleepPointsLevel = new ArrayList<>();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){

        // Read before super.onCreate so the flag is already set when the base setup runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromOtherUser = extras.getBoolean(FROM_OTHER_USER, false);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // A refresh only runs for a loaded record with wellness sync enabled; otherwise the
        // spinner is cleared right away.
        if (daily_sleep == null ||
                ServiceHandler.isWellnessSyncDeactivated(SleepDetailActivity.this)) {
            hideRefreshing();
        } else {

            Date date = DateConverter.getDateDate(daily_sleep.getCalendarDate());

            // A calendar date that cannot be parsed is logged as an event and the refresh is
            // abandoned.
            if (date == null) {
                tracker.logEvent("Strange", "Date :" + daily_sleep.getCalendarDate() + " for calendar not parsed");
                hideRefreshing();
                return;
            }

            Bundle bundle = new Bundle();
            // The service gets the parsed date as epoch milliseconds under "single_sleep"; the
            // spinner is shown only if startWellnessServices reports that it started.
            bundle.putLong("single_sleep", date.getTime());
            if (ServiceHandler.startWellnessServices(SleepDetailActivity.this, bundle))
                showRefreshing();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        // The shared flag is cleared before refresh so that a later resume does not reload again
        // for the same request.
        if (GarminApp.MANAGER.TO_REFRESH_SINGLE_SLEEP) {
            GarminApp.MANAGER.TO_REFRESH_SINGLE_SLEEP = false;
            this.refresh();
        }

        // The spinner follows whether a wellness sync is running at the moment of resume.
        if (!ServiceHandler.isWellnessSyncActive(SleepDetailActivity.this)) {
            hideRefreshing();
        } else {
            showRefreshing();
        }
    }

    @Override
    protected void onSleepRefresh() {
        // Clearing the flag here stops the next onResume from repeating the reload done in this
        // method.
        GarminApp.MANAGER.TO_REFRESH_SINGLE_SLEEP = false;
        refresh();
        hideRefreshing();
    }

    @Override
    protected void refreshGui() {
        // Without a record there is nothing to show, so the screen closes instead of drawing empty
        // pages.
        if (daily_sleep == null) {
            finish();
            return;
        }

        // The title is set only for a non-empty, parsable calendar date; otherwise the existing title stays.
        if (daily_sleep.getCalendarDate() != null && !daily_sleep.getCalendarDate().isEmpty()
                && DateConverter.getDateDate(daily_sleep.getCalendarDate()) != null) {
            setTitle(DateFormat.getDateInstance()
                    .format(
                            DateConverter.getDateDate(daily_sleep.getCalendarDate())));
        }
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setIcon(R.drawable.ic_sleeping_in_bed);
    }

    @Override
    protected SleepDetailsPagerAdapter createAdapter(Activity activity) {
        return new SleepDetailsPagerAdapter(getSupportFragmentManager(), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Editing is offered only for the user's own data; the id is forwarded with 0 as the
        // fallback when the extra is missing.
        if (item.getItemId() == R.id.action_modify && !fromOtherUser) {
            startActivity(new Intent(this, ModifySleepActivity.class).putExtra(ModifySleepActivity.SLEEP_ID_ARG, getIntent().getLongExtra(SLEEP_ID_ARG, 0)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getMenuId() {
        // Menu resource that holds the action_modify item handled above.
        return R.menu.detail_wellness_actions;
    }
}
