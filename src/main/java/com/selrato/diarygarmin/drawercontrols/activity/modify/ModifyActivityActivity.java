/*
 * Screen for editing a stored activity across tabbed fragments. It loads the activity by the ID
 * passed in the intent and hands it to the pager adapter. On the OK action it asks each open tab
 * to write its changes into a shared JSON object or Bundle, then starts the activity, gear or
 * record services only for the parts that changed. The selected activity type is held here so the
 * tabs can read and change it.
 */
package com.selrato.diarygarmin.drawercontrols.activity.modify;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.IRefreshControl;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.modify.adapter.ModifyActivityDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.modify.fragments.ModifyActivityDetailsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.modify.fragments.ModifyActivityGearListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.modify.fragments.ModifyActivityGeneralFragment;
import com.selrato.diarygarmin.drawercontrols.activity.modify.fragments.ModifyActivityRecordFragment;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_ManualActivity;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.types.ActivityType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ModifyActivityActivity extends BaseAsyncTabDetailActivity<ModifyActivityDetailsPagerAdapter> {

    /**
     * Intent extra key holding the long ID of the activity to edit.
     */
    public static final String ACTIVITY_ID_ARG = "ModifyActivityActivity.ActivityId";
    private Activity currentActivity;
    /**
     * Starts as uncategorized and is replaced by the loaded activity's type; the tabs read and
     * change it through the getter and setter.
     */
    ActivityType selectedType = ActivityType.uncategorized;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public ActivityType getSelectedType() {
        return selectedType;
    }

    /**
     * With no extras, or no row for the ID, currentActivity stays null and refreshGui then closes
     * the screen. A missing ID reads as 0.
     */
    @Override
    protected void loadValues() {
        Bundle bundle = this.getIntent().getExtras();

        if (bundle == null)
            return;

        long activityId = bundle.getLong(ACTIVITY_ID_ARG);
        currentActivity = new ActivityTableHelper(this).getActivityDetails(activityId, false);

        if (currentActivity != null) {
            selectedType = currentActivity.getActivityTypeDTO().getActivityType();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Editing has nothing to refresh, so pull-to-refresh is turned off right after base setup.
        disableRefreshing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The OK action saves and closes. Any other item falls through to the base class, such as
        // the home-up arrow enabled in refreshGui.
        if (item.getItemId() == R.id.ok) {

            if (currentActivity == null)
                return true;

            boolean needActivityServiceUpdate = false;
            boolean needGearServiceUpdate = false;
            boolean needRecordsServiceUpdate = false;
            Bundle bundle = new Bundle();

            //Save data
            JSON_ManualActivity json_activity = new JSON_ManualActivity();

            //Save changes
            for (IRefreshControl refreshControl : getPagerAdapter().getCurrentPages()) {

                // Fragments are processed in the order getCurrentPages returns them. A failed
                // validation returns before any service starts, leaving the screen open with
                // nothing sent.
                if (refreshControl instanceof ModifyActivityGeneralFragment) {
                    //Save general data
                    ModifyActivityGeneralFragment generalFragment = (ModifyActivityGeneralFragment) refreshControl;

                    //Validate user inputs
                    if (!generalFragment.validate(this))
                        return true;

                    // saveChanges is called before the OR so it always runs, even when an earlier
                    // tab already set the flag.
                    needActivityServiceUpdate = generalFragment.saveChanges(currentActivity, json_activity) || needActivityServiceUpdate;
                }
                else if (refreshControl instanceof ModifyActivityDetailsFragment) {
                    //Save details data
                    needActivityServiceUpdate = ((ModifyActivityDetailsFragment) refreshControl).saveChanges(currentActivity, json_activity) || needActivityServiceUpdate;
                }
                else if (refreshControl instanceof ModifyActivityGearListFragment) {
                    //Save gear data
                    needGearServiceUpdate = ((ModifyActivityGearListFragment) refreshControl).saveChanges(bundle);
                }
                else if (refreshControl instanceof ModifyActivityRecordFragment) {
                    //Save record data
                    needRecordsServiceUpdate = ((ModifyActivityRecordFragment) refreshControl).saveChanges(bundle);
                }
            }

            // All services share one Bundle, so keys added earlier, such as the JSON content, are
            // also present in later service calls.
            if (needActivityServiceUpdate) {
                // serializeNulls writes null fields as explicit JSON nulls instead of dropping
                // them.
                Gson gson = new GsonBuilder().serializeNulls().create();
                String jsonInString = gson.toJson(json_activity);

                bundle.putString("change_complete_activity_content", jsonInString);
                bundle.putLong("change_complete_activity", currentActivity.getActivityId());

                ServiceHandler.startActivityServices(this, bundle);
            }

            if (needGearServiceUpdate) {
                bundle.putLong("link_activities", currentActivity.getActivityId());

                ServiceHandler.startGearServices(this, bundle);
            }

            if (needRecordsServiceUpdate) {
                bundle.putLong("link_activities", currentActivity.getActivityId());

                ServiceHandler.startRecordServices(this, bundle);
            }

            // The screen closes once the service calls have been made.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected ModifyActivityDetailsPagerAdapter createAdapter(android.app.Activity activity) {
        //Setup page changed listener
        ModifyActivityDetailsPagerAdapter adapter = new ModifyActivityDetailsPagerAdapter(getSupportFragmentManager(), this);

        // The record tab is refreshed every time it becomes the visible page, so it can pick up
        // edits made on other tabs, such as a new selected type.
        adapter.setOnPageChangedListener(new RefreshStatePagerAdapter.OnPageChangedListener() {
            @Override
            public void onPageChanged(RefreshFragment fragment) {

                if (fragment instanceof ModifyActivityRecordFragment) {
                    //If the record fragment is shown, refresh it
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
    protected void refreshGui() {
        // Closes the screen when loadValues found no activity, since every tab needs one.
        if (currentActivity == null) {
            finish();
            return;
        }

        // The adapter gets the activity before the tabs are shown so each fragment can fill its
        // fields from it.
        getPagerAdapter().setCurrentActivity(currentActivity);

        //Set title of activity
        setTitle(currentActivity.getActivityName());

        //Add home action a top
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        //Set activity icon
        setIcon(ActivityTypeResources.getIconFromType(currentActivity.getActivityTypeDTO().getActivityType()));
    }

    /**
     * Called by the tabs when the user picks another type; it changes only this field and leaves
     * currentActivity untouched.
     */
    public void setSelectedType(ActivityType selectedType) {
        this.selectedType = selectedType;
    }
}
