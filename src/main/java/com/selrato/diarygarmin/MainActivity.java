/*
 * Hosts the main screen: a navigation drawer built from database summaries, and a content frame
 * that shows one drawer fragment at a time. createDrawerItems queries the table helpers and
 * refills navDrawerItems, which the adapter renders. A tap calls displayView, which maps the row's
 * DrawerViewType to a fragment, swaps it into the frame and stores it in currentFragment. Each
 * inherited on…Refresh callback clears its MANAGER flag, rebuilds the drawer through refreshed,
 * refreshes the current fragment when it shows the changed data, and may hide its spinner. The
 * billing result gates the upload and settings menu entries and the account check that configures
 * services, and the toolbar title, icon and selected row are saved across recreation.
 */
package com.selrato.diarygarmin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.bases.activity.PurchaseActivity;
import com.selrato.diarygarmin.bases.fragment.BaseDrawerFragment;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.controls.NpaLinearLayoutManager;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.data.SummaryVo2Max;
import com.selrato.diarygarmin.data.SummaryWellness;
import com.selrato.diarygarmin.data.mapping.ActivityTypeMapping;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.data.resources.EventTypeResources;
import com.selrato.diarygarmin.database.DatabaseSetup;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.database.helper.course.CourseTableHelper;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.database.helper.goal.GoalTableHelper;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.database.helper.records.BadgeTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.database.helper.segment.SegmentTableHelper;
import com.selrato.diarygarmin.database.helper.trainingplan.TrainingPlanTableHelper;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.WellnessSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.workout.WorkoutTableHelper;
import com.selrato.diarygarmin.drawercontrols.ConvertingActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.upload.UploadActivityActivity;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.UploadManualActivityActivity;
import com.selrato.diarygarmin.drawercontrols.calendar.fragments.CalendarDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.connection.overview.ConnectionsDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.courses.overview.CoursesDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.favorites.FavoritesDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.gear.overview.GearDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.gear.upload.UploadGearActivity;
import com.selrato.diarygarmin.drawercontrols.goals.overview.GoalsDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.upload.UploadHealthActivity;
import com.selrato.diarygarmin.drawercontrols.map.MapOverviewDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.overview.OverviewDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.record.overview.RecordDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.search.SearchDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.segment.overview.SegmentDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.SleepDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.trainingplan.overview.TrainingPlanDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.Vo2MaxDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.WellnessDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.workout.overview.WorkoutDrawerFragment;
import com.selrato.diarygarmin.firstinitialization.InitializeActivity;
import com.selrato.diarygarmin.garminconnect.Authentication;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SettingsActivity;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.slidingmenu.adapter.NavDrawerListAdapter;
import com.selrato.diarygarmin.slidingmenu.model.BaseDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.HeaderDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.ItemCountDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.ItemDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.ItemGroupCountItem;
import com.selrato.diarygarmin.slidingmenu.model.ProfileDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.SeparatorDrawerItem;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.DrawerViewType;
import com.selrato.diarygarmin.types.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Uses tracker, failedMessage, doCheck, onUpgradeAppButtonClicked and the refresh callbacks
 * inherited from PurchaseActivity; tracker is read unqualified throughout.
 */
public class MainActivity extends PurchaseActivity {

    /**
     * Bundle keys for the toolbar title, the toolbar icon and the selected drawer position,
     * written in onSaveInstanceState and read back in onPostCreate.
     */
    private static final String SELECTED_FRAGMENT_TITLE_ARGS = "Drawer_Selected_Title";
    private static final String SELECTED_FRAGMENT_ICON_ARGS = "Drawer_Selected_Icon";
    private static final String SELECTED_FRAGMENT_INDEX_ARGS = "Drawer_Selected_Index";
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView mRecyclerView;
    /**
     * The drawer fragment shown in R.id.frame_container. displayView sets it, and onResume
     * re-reads it from the FragmentManager because after recreation the framework restores the
     * fragment without going through displayView. While it is null, onBackPressed does nothing.
     */
    private BaseDrawerFragment currentFragment;
    /**
     * Drawer rows in display order. After createDrawerItems, position 0 is always the profile row
     * and position 1 the overview row, which is why displayView(1) opens the overview. The same
     * list object is given to the adapter and refilled in place.
     */
    private ArrayList<BaseDrawerItem> navDrawerItems;
    private NavDrawerListAdapter mAdapter;

    /**
     * The upload chooser and manual import dialogs are held in fields so onPause can dismiss a
     * showing one and onResume can show it again; each is nulled when the user cancels it or
     * completes it.
     */
    private AlertDialog uploadChooseDialog;
    /**
     * Created when the activity is instantiated on the main thread, so work posted through it runs
     * there; displayResult uses it to touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * The license panel widgets below are toggled by displayResult, updateBillingUi and the retry
     * click in onCreate.
     */
    private TextView mStatusText;
    private View mLicenseState;
    private Button mRetryButton;
    private ProgressBar checkLicenseProgress;
    /**
     * Last title and icon resource applied to the toolbar, kept by the setTitle and setIcon
     * overrides so onSaveInstanceState can store them.
     */
    private String fragmentTitle;
    private int fragmentIcon;
    private AlertDialog importDialog;


    /**
     * Chooses one of three outcomes from the app's account list and the stored credentials. With
     * no account and missing credentials, the first-run InitializeActivity replaces this screen.
     * With no account but stored credentials, an account is created from them. With at least one
     * account, all services are configured. The call that creates the account does not configure
     * services itself.
     */
    private void checkEmptyAuthentication() {
        final AccountManager accountManager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
        final Account[] accounts = accountManager.getAccountsByType("com.selrato.diarygarmin.auth");

        // Runs before the checks below read the static Authentication.UserName and
        // Authentication.Password.
        Authentication.GetAuthenticationFromSettings(getApplicationContext());

        // Both the first and second branch need an empty account list. Credentials count as
        // missing if either field is empty; for example, an empty list with a user name but an
        // empty password goes to the first-run screen.
        if (accounts.length == 0 && (Authentication.UserName.isEmpty() || Authentication.Password.isEmpty())) {
            // FLAG_ACTIVITY_CLEAR_TOP plus finish() leaves the first-run screen in front, and
            // nothing else in this method runs on this branch.
            final Intent i = new Intent(this, InitializeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else if (accounts.length == 0) {
            // The log call is skipped when tracker is null; the account is created either way.
            if (tracker != null)
                tracker.logEvent("Strange", "Accounts empty => create account");
            Account account = new Account(Authentication.UserName, "com.selrato.diarygarmin.auth");
            // When addAccountExplicitly returns false, an account whose name carries a trailing
            // newline is added instead, as the first-run screen does. The query below logs whether
            // any account of this type exists afterwards.
            if (!accountManager.addAccountExplicitly(account, null, null)) {
                account = new Account(Authentication.UserName + "\n", "com.selrato.diarygarmin.auth");
                accountManager.addAccountExplicitly(account, null, null);
            }
            // The password is set on whichever Account object was built last: the plain name, or
            // the one with the trailing newline.
            accountManager.setPassword(account, Authentication.Password);
            Account[] after = accountManager.getAccountsByType("com.selrato.diarygarmin.auth");
            if (tracker != null)
                if (after.length == 0)
                    tracker.logEvent("Strange", "Failed to create account for '" + Authentication.UserName + "'");
                else
                    tracker.logEvent("Strange", "Successfully created account");

        } else {
            // Reached only when at least one account of the app's type already exists.
            ServiceHandler.configureAllServices(this);
        }
    }

    /**
     * Rebuilds the drawer from database counts. A section appears only when its table or summary
     * is non-empty, and its closing separator is added only when at least one of its rows was. It
     * runs from onCreate, onResume and refreshed, so the database is queried each time. Example:
     * with no activities, no wellness data and every helper count zero, the list ends as profile,
     * overview and the single unconditional separator.
     */
    private void createDrawerItems() {
        // Cleared first so that repeated calls do not append a second copy of every row.
        navDrawerItems.clear();

        // adding profile
        navDrawerItems.add(new ProfileDrawerItem());

        // adding overview
        navDrawerItems.add(new ItemDrawerItem(DrawerViewType.overview, getString(R.string.overview), R.drawable.ic_home));

        // Only the three activity summary queries fall inside this timing. The elapsed
        // milliseconds go to tracker.logTimer together with the total activity count.
        long start = System.currentTimeMillis();
        final ActivitySummaryTableHelper tableActivitySummary = new ActivitySummaryTableHelper(this);
        final HealthTableHelper healthHelper = new HealthTableHelper(this);
        final CourseTableHelper courseHelper = new CourseTableHelper(this);
        final GearTableHelper gearHelper = new GearTableHelper(this);
        final GoalTableHelper goalHelper = new GoalTableHelper(this);
        final SegmentTableHelper segmentHelper = new SegmentTableHelper(this);
        final PersonalRecordActivityTableHelper personalRecords = new PersonalRecordActivityTableHelper(this);
        final BadgeTableHelper badgeHelper = new BadgeTableHelper(this);
        final WorkoutTableHelper workoutHelper = new WorkoutTableHelper(this);
        final TrainingPlanTableHelper trainingPlanHelper = new TrainingPlanTableHelper(this);

        // The true and false summaries feed different parts of the activities section. The true
        // summary decides which group blocks appear and in what order. The false summary supplies
        // the member types listed under each group and the count on the All row.
        final SummaryActivities activitiesWithoutIndoor = tableActivitySummary.getActivityTypeSummary(true);
        final SummaryActivities allActivities = tableActivitySummary.getActivityTypeSummary(false);
        final SummaryActivities summaryEventTypes = tableActivitySummary.getEventTypeSummary();

        long finish = System.currentTimeMillis();
        long timeElapsed = finish - start;

        if (tracker != null) {
            tracker.logTimer("Database", timeElapsed, "Loaded activity and event type summaries for the menu of " + allActivities.getSummary().getTotalActivities() + " activities");
        }

        final WellnessSummaryTableHelper wellnessTableHelper = new WellnessSummaryTableHelper(this);
        final SummaryWellness summaryWellness = wellnessTableHelper.getSummary();

        final ActivityTableHelper activityHelper = new ConnectionActivityTableHelper(this);
        final Vo2MaxSummaryTableHelper vo2maxHelper = new Vo2MaxSummaryTableHelper(this);
        final SummaryVo2Max summaryVo2Max = vo2maxHelper.getSummary(GroupedView.Grouped_by_year);

        // Calendar needs at least one activity; the same total also gates the whole activities
        // section further down.
        if (allActivities.getSummary().getTotalActivities() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.calendar, getString(R.string.calendar), R.drawable.ic_calendar));
        }
        // The connections row depends on the count from ConnectionActivityTableHelper, read
        // through its ActivityTableHelper type.
        if (activityHelper.getCount() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.friends, getString(R.string.connections), R.drawable.ic_user_groups));
        }

        // seperator
        navDrawerItems.add(new SeparatorDrawerItem());

        // Movement needs a positive step total and sleep a positive sleep total, both taken from
        // the same wellness summary.
        if (summaryWellness.getSummary().getTotalSteps() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.wellness, getString(R.string.movement), R.drawable.ic_walking));
        }
        if (summaryWellness.getSummary().getTotalSleep() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.sleep, getString(R.string.sleep), R.drawable.ic_sleeping_in_bed));
        }

        // seperator
        if (summaryWellness.getSummary().getTotalSteps() > 0 || summaryWellness.getSummary().getTotalSleep() > 0) {
            navDrawerItems.add(new SeparatorDrawerItem());
        }

        if (gearHelper.getCount() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.gear, getString(R.string.gear), R.drawable.ic_trainers));
        }
        if (goalHelper.getCount() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.goal, getString(R.string.goals), R.drawable.ic_finish_flag));
        }

        // Records and badges share one row, which is added when either count is above zero.
        if (personalRecords.getCount() > 0 || badgeHelper.getCount() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.personal_records, getString(R.string.personal_records), R.drawable.ic_trophy));
        }

        //seperator
        if (gearHelper.getCount() > 0 || goalHelper.getCount() > 0 || personalRecords.getCount() > 0 || badgeHelper.getCount() > 0) {
            navDrawerItems.add(new SeparatorDrawerItem());
        }

        // health
        if (healthHelper.getCount() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.health, getString(R.string.health), R.drawable.ic_scale));
        }

        // vo2 max
        if (summaryVo2Max.getSummaryGrouped().size() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.vo2max, getString(R.string.vo2_max), R.drawable.ic_lungs));
        }

        // seperator
        if (healthHelper.getCount() > 0 || summaryVo2Max.getSummaryGrouped().size() > 0) {
            navDrawerItems.add(new SeparatorDrawerItem());
        }

        // courses
        if (courseHelper.getCount() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.course, getString(R.string.courses), R.drawable.ic_treasure_map));
        }

        // segments
        if (segmentHelper.getCount() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.segments, getString(R.string.segments), R.drawable.ic_leaderboard));
        }

        // seperator
        if (courseHelper.getCount() > 0 || segmentHelper.getCount() > 0) {
            navDrawerItems.add(new SeparatorDrawerItem());
        }

        // workouts
        if (workoutHelper.getCount() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.workout, getString(R.string.workouts), R.drawable.ic_stopwatch));
        }
        // training plans
        if (trainingPlanHelper.getCount() > 0) {
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.training_plans, getString(R.string.training_plans), R.drawable.ic_page_overview));
        }

        // seperator
        if (workoutHelper.getCount() > 0 || trainingPlanHelper.getCount() > 0) {
            navDrawerItems.add(new SeparatorDrawerItem());
        }

        // Activities section, in order: a header; search, favorites and map; an All row whose
        // count text is the total; then one block per activity group; and finally the event types.
        if (allActivities.getSummary().getTotalActivities() > 0) {
            navDrawerItems.add(new HeaderDrawerItem(getString(R.string.activities)));

            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.search, getString(R.string.search), R.drawable.ic_search));
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.favorites, getString(R.string.favorites), R.drawable.ic_star));
            navDrawerItems.add(new ItemDrawerItem(DrawerViewType.map, getString(R.string.map), R.drawable.ic_map));

            navDrawerItems.add(new ItemCountDrawerItem(DrawerViewType.all_activities, getString(R.string.all), R.drawable.ic_any_sport, Integer.toString(allActivities.getSummary().getTotalActivities()), null));


            List<SummaryGroupedActivities> activities = new ArrayList<>();
            // The raw Map.Entry<?, ?> values are cast to SummaryGroupedActivities, so each value
            // in the map must be of that type or the cast throws ClassCastException.
            for (Map.Entry<?, ?> activity : activitiesWithoutIndoor.getSummaryActivitiesGrouped().entrySet()) {
                activities.add((SummaryGroupedActivities) activity.getValue());
            }

            if (activities.size() > 0) {
                // Groups are sorted with SummaryGroupedActivities.DESCENDING_COUNT before their
                // blocks are added, and this order sets their drawer order.
                Collections.sort(activities, SummaryGroupedActivities.DESCENDING_COUNT);

                for (SummaryGroupedActivities summary : activities) {
                    // Collects every entry of the false summary whose type
                    // ActivityTypeMapping.groupActivityType maps to this group's type; the two
                    // types are compared with ==.
                    List<SummaryGroupedActivities> activityGroup = new ArrayList<>();
                    for (Map.Entry<?, ?> activity : allActivities.getSummaryActivitiesGrouped().entrySet()) {
                        if (ActivityTypeMapping.groupActivityType(((SummaryGroupedActivities) activity.getValue()).getActivityType(), this) == summary.getActivityType()) {
                            activityGroup.add((SummaryGroupedActivities) activity.getValue());
                        }
                    }
                    Collections.sort(activityGroup, SummaryGroupedActivities.DESCENDING_COUNT);

                    // A group with two or more member types gets a separator and then a group row
                    // of type filtered_activities_by_grouped_activityType. A group with one member
                    // gets only the separator. Example: three member types give a separator, the
                    // group row and three type rows; one member gives a separator and one type
                    // row.
                    if (activityGroup.size() > 1) {
                        navDrawerItems.add(new SeparatorDrawerItem());

                        final String name = getString(ActivityTypeResources.getStringFromType(summary.getActivityType()));

                        ItemGroupCountItem item = new ItemGroupCountItem(DrawerViewType.filtered_activities_by_grouped_activityType, name, ActivityTypeResources.getIconFromType(summary.getActivityType()), summary.getTotalActivitiesWithUnit(), summary.getActivityType());
                        navDrawerItems.add(item);

                    } else {
                        navDrawerItems.add(new SeparatorDrawerItem());
                    }

                    // Each member type gets its own count row. Its type object is what displayView
                    // later casts back to ActivityType.
                    for (SummaryGroupedActivities activitySummary : activityGroup) {
                        final String typeName = getString(ActivityTypeResources.getStringFromType(activitySummary.getActivityType()));
                        ItemCountDrawerItem typeItem = new ItemCountDrawerItem(DrawerViewType.filtered_activities_by_activityType, typeName, ActivityTypeResources.getIconFromType(activitySummary.getActivityType()), activitySummary.getTotalActivitiesWithUnit(), activitySummary.getActivityType());
                        navDrawerItems.add(typeItem);
                    }
                }

                tracker.logEvent("View", "Menu with " + allActivities.getSummaryActivitiesGrouped().entrySet().size() + " activity types");
            }

            // Event types go under their own header only when at least one exists. Their rows pass
            // -1 as the icon and the plain total count, unlike the activity rows, which use the
            // text from getTotalActivitiesWithUnit.
            List<SummaryGroupedActivities> eventTypes = new ArrayList<SummaryGroupedActivities>();
            for (Map.Entry<?, ?> eventActivity : summaryEventTypes.getSummaryActivitiesGrouped().entrySet()) {
                eventTypes.add((SummaryGroupedActivities) eventActivity.getValue());
            }
            Collections.sort(eventTypes, SummaryGroupedActivities.DESCENDING_COUNT);

            if (eventTypes.size() > 0) {
                navDrawerItems.add(new HeaderDrawerItem(getString(R.string.event_type)));

                for (SummaryGroupedActivities summary : eventTypes) {
                    String name = getString(EventTypeResources.getStringFromType(summary.getEventType()));
                    ItemCountDrawerItem item = new ItemCountDrawerItem(DrawerViewType.filtered_activities_by_eventType, name, -1, Integer.toString(summary.getTotalActivities()), summary.getEventType());
                    navDrawerItems.add(item);
                }
            }
        }
        // The adapter gets the list only after every row has been added.
        mAdapter.setItems(navDrawerItems);
    }

    /**
     * Shows a result text in the license panel and offers the retry button again. It does nothing
     * when PurchaseActivity.LICENSE_CHECK_ENABLED is false.
     */
    private void displayResult(final String result) {
        if (!PurchaseActivity.LICENSE_CHECK_ENABLED) {
            return;
        }

        // Posted through mHandler so the view updates run on the main thread, whichever thread
        // calls this method.
        mHandler.post(new Runnable() {
            public void run() {
                mStatusText.setText(result);
                mLicenseState.setVisibility(View.VISIBLE);
                mRetryButton.setVisibility(View.VISIBLE);
                checkLicenseProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the drawer row at position. It builds the fragment for the row's DrawerViewType,
     * replaces the content frame, marks the row selected, copies the row's title and icon to the
     * toolbar, closes the drawer and stores currentFragment. It returns early for a position past
     * the end or a row that is not an ItemDrawerItem. A view type with no case leaves fragment
     * null and only logs an error before the menu is invalidated.
     */
    private void displayView(final int position) {
        if (navDrawerItems.size() <= position)
            return;

        // update the main content by replacing fragments
        Fragment fragment = null;
        // title only feeds the Crashlytics log line; the toolbar text comes from the drawer row
        // itself.
        String title = "";

        final BaseDrawerItem item = navDrawerItems.get(position);

        if (!(item instanceof ItemDrawerItem))
            return;

        // Only the DrawerViewType chooses the fragment; the row is read again only for filter
        // arguments, title and icon.
        final DrawerViewType drawerViewType = ((ItemDrawerItem) item).getDrawerViewType();

        switch (drawerViewType) {
            case overview:
                fragment = new OverviewDrawerFragment();
                title = "Overview";
                break;
            case calendar:
                fragment = new CalendarDrawerFragment();
                title = "Calendar";
                break;
            case wellness:
                fragment = new WellnessDrawerFragment();
                title = "Wellness";
                break;
            case sleep:
                fragment = new SleepDrawerFragment();
                title = "Sleep";
                break;
            case health:
                fragment = new HealthDrawerFragment();
                title = "Health";
                break;
            case course:
                fragment = new CoursesDrawerFragment();
                title = "Courses";
                break;
            case goal:
                fragment = new GoalsDrawerFragment();
                title = "Goals";
                break;
            case gear:
                fragment = new GearDrawerFragment();
                title = "Gear";
                break;
            case friends:
                fragment = new ConnectionsDrawerFragment();
                title = "Friends";
                break;
            case favorites:
                fragment = new FavoritesDrawerFragment();
                title = "Favorites";
                break;
            case map:
                fragment = new MapOverviewDrawerFragment();
                title = "Overview";
                break;
            // The row is cast to ItemCountDrawerItem and its type to ActivityType, matching how
            // createDrawerItems builds rows of this view type. GroupViewType is false here and
            // true in the grouped case below; both cases pass the type under the FilterViewType
            // key.
            case filtered_activities_by_activityType:
                if (navDrawerItems.size() > position) {
                    ActivityType activityType = (ActivityType) ((ItemCountDrawerItem) item).getType();
                    Bundle args = new Bundle();
                    args.putSerializable("ActivityListDrawerFragment.FilterViewType", activityType);
                    args.putBoolean("ActivityListDrawerFragment.GroupViewType", false);
                    fragment = new ActivityListDrawerFragment();
                    fragment.setArguments(args);
                    title = activityType.toString();
                }
                break;
            // Same arguments as above, but GroupViewType is true and the row is cast to
            // ItemGroupCountItem.
            case filtered_activities_by_grouped_activityType:
                if (navDrawerItems.size() > position) {
                    ActivityType activityType = (ActivityType) ((ItemGroupCountItem) item).getType();
                    Bundle args = new Bundle();
                    args.putSerializable("ActivityListDrawerFragment.FilterViewType", activityType);
                    args.putBoolean("ActivityListDrawerFragment.GroupViewType", true);
                    fragment = new ActivityListDrawerFragment();
                    fragment.setArguments(args);
                    title = activityType.toString();
                }
                break;
            // The All row creates the list fragment with no arguments.
            case all_activities:
                fragment = new ActivityListDrawerFragment();
                title = "all";
                break;
            // Event-type rows pass an EventType under the same FilterViewType key and set no
            // GroupViewType.
            case filtered_activities_by_eventType:
                if (navDrawerItems.size() > position) {
                    EventType eventType = (EventType) ((ItemCountDrawerItem) item).getType();
                    Bundle args = new Bundle();
                    args.putSerializable("ActivityListDrawerFragment.FilterViewType", eventType);
                    fragment = new ActivityListDrawerFragment();
                    fragment.setArguments(args);
                    title = eventType.toString();
                }
                break;
            case search:
                fragment = new SearchDrawerFragment();
                title = "General Search";
                break;
            case personal_records:
                fragment = new RecordDrawerFragment();
                title = "Personal records";
                break;
            case vo2max:
                fragment = new Vo2MaxDrawerFragment();
                title = "Vo2Max";
                break;
            case segments:
                fragment = new SegmentDrawerFragment();
                title = "Segments";
                break;
            case workout:
                fragment = new WorkoutDrawerFragment();
                title = "Workouts";
                break;
            case training_plans:
                fragment = new TrainingPlanDrawerFragment();
                title = "Training plans";
                break;
            default:
                break;
        }

        if (fragment != null) {
            Crashlytics.log(Log.INFO, "Change menu", title);

            // replace() drops whatever fragment was in R.id.frame_container, so only one drawer
            // fragment is shown at a time.
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit();

            // record the fragment selection
            mAdapter.setSelectedItem(position);

            // set the toolbar title
            setTitle(((ItemDrawerItem) item).getTitle());
            setIcon(((ItemDrawerItem) item).getIcon());

            // close the drawer
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mRecyclerView)) {
                mDrawerLayout.closeDrawer(mRecyclerView);
            }

            // The cast requires every fragment built above to extend BaseDrawerFragment; any other
            // type would throw ClassCastException here.
            currentFragment = (BaseDrawerFragment) fragment;
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }

        invalidateOptionsMenu();
    }

    /**
     * Maps the current fragment to the view type that the refresh callbacks compare against when
     * deciding whether to hide the spinner. Map, search, activity list, calendar and favorites all
     * report all_activities, and workouts and training plans both report workout. A null or
     * unlisted fragment gives null, which matches no callback's type.
     */
    private DrawerViewType getCurrentViewType() {

        if (currentFragment instanceof OverviewDrawerFragment) {
            return DrawerViewType.overview;
        } else if (currentFragment instanceof MapOverviewDrawerFragment) {
            return DrawerViewType.all_activities;
        } else if (currentFragment instanceof SearchDrawerFragment) {
            return DrawerViewType.all_activities;
        } else if (currentFragment instanceof ActivityListDrawerFragment) {
            return DrawerViewType.all_activities;
        } else if (currentFragment instanceof CalendarDrawerFragment) {
            return DrawerViewType.all_activities;
        } else if (currentFragment instanceof FavoritesDrawerFragment) {
            return DrawerViewType.all_activities;
        } else if (currentFragment instanceof ConnectionsDrawerFragment) {
            return DrawerViewType.friends;
        } else if (currentFragment instanceof HealthDrawerFragment) {
            return DrawerViewType.health;
        } else if (currentFragment instanceof WellnessDrawerFragment) {
            return DrawerViewType.wellness;
        } else if (currentFragment instanceof SleepDrawerFragment) {
            return DrawerViewType.sleep;
        } else if (currentFragment instanceof CoursesDrawerFragment) {
            return DrawerViewType.course;
        } else if (currentFragment instanceof GearDrawerFragment) {
            return DrawerViewType.gear;
        } else if (currentFragment instanceof GoalsDrawerFragment) {
            return DrawerViewType.goal;
        } else if (currentFragment instanceof Vo2MaxDrawerFragment) {
            return DrawerViewType.vo2max;
        } else if (currentFragment instanceof RecordDrawerFragment) {
            return DrawerViewType.personal_records;
        } else if (currentFragment instanceof SegmentDrawerFragment) {
            return DrawerViewType.segments;
        } else if (currentFragment instanceof WorkoutDrawerFragment || currentFragment instanceof TrainingPlanDrawerFragment) {
            return DrawerViewType.workout;
        }

        return null;
    }

    /**
     * Rebuilds the drawer, then refreshes the current fragment only if it shows data of
     * drawerViewType. A null type refreshes the current fragment whatever it is, the overview type
     * refreshes nothing beyond the drawer, and types without a case do the same. Any exception,
     * including one from the database queries in createDrawerItems, goes to tracker.logException
     * instead of propagating.
     */
    private void refreshed(DrawerViewType drawerViewType) {
        try {
            // The drawer is rebuilt before any fragment refresh, so menu counts reflect the new
            // data even when no fragment matches.
            createDrawerItems();

            if (drawerViewType == null) {
                if (currentFragment != null) {
                    currentFragment.refresh();
                }
                return;
            }

            switch (drawerViewType) {
                case overview:
                    break;
                case all_activities:
                    // Activity changes refresh the overview too, so this list is wider than the
                    // all_activities set in getCurrentViewType, which does not include the
                    // overview.
                    if (currentFragment instanceof OverviewDrawerFragment || currentFragment instanceof SearchDrawerFragment || currentFragment instanceof MapOverviewDrawerFragment || currentFragment instanceof ActivityListDrawerFragment || currentFragment instanceof CalendarDrawerFragment || currentFragment instanceof FavoritesDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case calendar:
                    if (currentFragment instanceof CalendarDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case wellness:
                    if (currentFragment instanceof OverviewDrawerFragment || currentFragment instanceof WellnessDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case sleep:
                    if (currentFragment instanceof SleepDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case health:
                    if (currentFragment instanceof OverviewDrawerFragment || currentFragment instanceof HealthDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case friends:
                    if (currentFragment instanceof OverviewDrawerFragment || currentFragment instanceof ConnectionsDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case course:
                    if (currentFragment instanceof CoursesDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case gear:
                    if (currentFragment instanceof GearDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case goal:
                    if (currentFragment instanceof GoalsDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case vo2max:
                    if (currentFragment instanceof Vo2MaxDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case personal_records:
                    if (currentFragment instanceof RecordDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case segments:
                    if (currentFragment instanceof SegmentDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
                case workout:
                    if (currentFragment instanceof WorkoutDrawerFragment || currentFragment instanceof TrainingPlanDrawerFragment) {
                        currentFragment.refresh();
                    }
                    break;
            }
        } catch (Exception e) {
            tracker.logException(e);
        }
    }

    /**
     * Asks for a numeric activity id and, if no activity sync is running, starts the activity
     * services with that id under single_activity_to_sync. It is reached only from
     * action_manualImport, which onCreateOptionsMenu shows only when isDebugVersion() returns
     * true.
     */
    private void showImportManual() {
        final View view = View.inflate(this, R.layout.dialog_manual_import, null);

        final EditText activity_id = (EditText) view.findViewById(R.id.activity_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button gets a null listener here and its real one after show(). AlertDialog
        // creates its buttons only when shown, and a listener set directly on the button keeps the
        // dialog open after invalid input.
        builder.setTitle("Import activity").setView(view).setPositiveButton("Import", null).setNegativeButton("Cancel", null);
        importDialog = builder.create();

        importDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                importDialog = null;
            }
        });

        importDialog.show();
        importDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String idString = activity_id.getText().toString();
                // Empty text, and text that Long.parseLong rejects (such as "12a" or a value above
                // Long.MAX_VALUE), shows a toast and leaves the dialog open for correction.
                if (idString.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Id not valid", Toast.LENGTH_SHORT).show();
                    return;
                }

                long id = 0;

                try {
                    id = Long.parseLong(idString);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // While an activity sync is already running, the id is dropped without a message,
                // but the dialog still closes below.
                if (!ServiceHandler.isActivitySyncActive(MainActivity.this)) {
                    Bundle args = new Bundle();
                    args.putLong("single_activity_to_sync", id);

                    ServiceHandler.startActivityServices(MainActivity.this, args);

                    // Only tabbed fragments have a refresh spinner; other fragments are left
                    // alone.
                    if (currentFragment instanceof BaseTabDrawerFragment)
                        ((BaseTabDrawerFragment) currentFragment).showRefreshing();
                }

                if (importDialog != null)
                    importDialog.dismiss();
                // Nulled so that onResume does not show the dialog again.
                importDialog = null;
            }
        });
    }

    /**
     * Applies the billing outcome held in MANAGER.isBillingFailed. On success, the fragment may
     * refresh again, the license panel is hidden, the menu is rebuilt so upload and settings
     * become enabled, and the account check runs. On failure, failedMessage goes to the panel and
     * refreshing is disabled.
     */
    private void updateBillingUi() {
        if (!GarminApp.MANAGER.isBillingFailed) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).enableRefreshing();

            mLicenseState.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            checkLicenseProgress.setVisibility(View.GONE);
            invalidateOptionsMenu();

            // The account check runs only after billing has not failed, so a failed billing state
            // never configures services from here.
            checkEmptyAuthentication();

        } else {
            displayResult(failedMessage);

            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).disableRefreshing();

        }
    }

    /**
     * Clears the pending activities flag, rebuilds the drawer and refreshes activity-based
     * fragments. The tab spinner is hidden when getCurrentViewType reports all_activities or
     * ServiceHandler reports no sync active. When another sync is running and a different view is
     * shown, the spinner stays.
     */
    @Override
    protected void onActivityRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = false;

        refreshed(DrawerViewType.all_activities);

        if (getCurrentViewType() == DrawerViewType.all_activities || !ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * The fragment handles back first. If goBack returns false, an open drawer is closed;
     * otherwise any selection other than position 1 returns to the overview, and only from the
     * overview does the default back behaviour run. With no currentFragment, back is ignored.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment == null)
            return;

        if (!currentFragment.goBack()) {
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(mRecyclerView);
            } else if (mAdapter.getSelectedItem() != 1) {
                displayView(1); // go to main clicked
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Unlike the activities callback, this one does not check the shown view: the spinner is
     * hidden only when no sync of any kind is active.
     */
    @Override
    protected void onCalendarRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_CALENDAR = false;

        refreshed(DrawerViewType.calendar);

        if (!ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * The spinner is hidden when the connections fragment is shown or when no sync is active.
     */
    @Override
    protected void onConnectionsRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_CONNECTIONS = false;

        refreshed(DrawerViewType.friends);

        if (getCurrentViewType() == DrawerViewType.friends || !ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * As with the calendar, the spinner is hidden only when no sync at all remains active.
     */
    @Override
    protected void onCourseRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_COURSES = false;

        refreshed(DrawerViewType.course);

        if (!ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * The order matters here. Activity-type resources and the database upgrade come before
     * createDrawerItems reads them, the layout must be set before any findViewById, and the
     * adapter must exist before the drawer is filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialized first because createDrawerItems looks up activity-type strings and icons
        // through ActivityTypeResources.
        ActivityTypeResources.initialize(this);

        // Runs before any table helper in createDrawerItems queries the database.
        DatabaseSetup.manualUpgrade(this, null);
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(this);

        boolean valuesConverted = sharedPreferences.getBoolean(ConvertingActivity.VALUES_CONVERTED, false);
        boolean recalculateCalories = sharedPreferences.getBoolean(ConvertingActivity.CALORIES_CONVERTED, false);
        boolean recalculateWellness = sharedPreferences.getBoolean(ConvertingActivity.RECALCULATE_WELLNESS, false);
        // If any of the three conversion flags is still false, ConvertingActivity is started and
        // this activity finishes.
        if (!valuesConverted || !recalculateCalories || !recalculateWellness) {
            final Intent i = new Intent(this, ConvertingActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
        }

        mStatusText = (TextView) findViewById(R.id.status_text);
        mLicenseState = findViewById(R.id.check_license);
        checkLicenseProgress = (ProgressBar) findViewById(R.id.progress_check_license);
        mRetryButton = (Button) findViewById(R.id.retry_button);
        // The retry button swaps itself for the progress bar and calls the inherited doCheck
        // again; displayResult reverses this when a result arrives.
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mRetryButton.setVisibility(View.GONE);
                checkLicenseProgress.setVisibility(View.VISIBLE);
                doCheck();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        mRecyclerView.setHasFixedSize(true);
        navDrawerItems = new ArrayList<BaseDrawerItem>();
        // The adapter receives the same list object that createDrawerItems refills. A tap opens
        // the row through displayView and closes the drawer.
        mAdapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        mAdapter.setOnItemSelectedListener(new NavDrawerListAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                displayView(position);

                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mRecyclerView);
                }
            }
        });

        // Drawer
        mRecyclerView.swapAdapter(mAdapter, false);
        // An anonymous NpaLinearLayoutManager subclass whose getExtraLayoutSpace returns 300
        // pixels, so rows up to that distance outside the visible area are laid out in advance.
        mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        });

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both accessibility strings are app_name. The toggle draws the drawer indicator on the
        // toolbar and, as a drawer listener, follows open and close.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // Called after the adapter exists because createDrawerItems ends with mAdapter.setItems.
        createDrawerItems();

        // On a fresh start the overview at position 1 is opened. After recreation the
        // FragmentManager restores the previous fragment and onResume adopts it, so opening one
        // here would replace it.
        if (savedInstanceState == null) {
            displayView(1);
        }

        // The check is first made at the end of onCreate; the retry button repeats it.
        doCheck();
    }

    /**
     * Runs again after each invalidateOptionsMenu, so the state set below follows the current
     * fragment, the billing result, the chosen grouping and the premium flag.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);

        // A billing failure disables upload and settings; the action_pay case in
        // onOptionsItemSelected also returns early in that state.
        if (GarminApp.MANAGER.isBillingFailed) {
            MenuItem uploadItem = menu.findItem(R.id.action_upload);
            MenuItem settingsItem = menu.findItem(R.id.action_settings);
            if (uploadItem != null)
                uploadItem.setEnabled(false);
            if (settingsItem != null)
                settingsItem.setEnabled(false);
        }

        MenuItem groupedViewItem = menu.findItem(R.id.action_grouped_view);
        if (groupedViewItem != null) {
            // The grouping submenu is visible only for calendar, activity list, sleep, wellness
            // and health fragments.
            if (currentFragment instanceof CalendarDrawerFragment || currentFragment instanceof ActivityListDrawerFragment
                    || currentFragment instanceof SleepDrawerFragment
                    || currentFragment instanceof WellnessDrawerFragment
                    || currentFragment instanceof HealthDrawerFragment) {
                groupedViewItem.setVisible(true);
            } else {
                groupedViewItem.setVisible(false);
            }
        }

        MenuItem grouped_view_week = menu.findItem(R.id.grouped_view_week);
        MenuItem grouped_view_month = menu.findItem(R.id.grouped_view_month);
        MenuItem grouped_view_year = menu.findItem(R.id.grouped_view_year);

        if (grouped_view_week != null && grouped_view_month != null) {
            // The checked entry mirrors MANAGER.getGroupedView(), so after the menu is rebuilt it
            // shows the grouping in use.
            switch (GarminApp.MANAGER.getGroupedView()) {
                case Grouped_by_week:
                    grouped_view_week.setChecked(true);
                    break;
                case Grouped_by_month:
                    grouped_view_month.setChecked(true);
                    break;
                case Grouped_by_year:
                    grouped_view_year.setChecked(true);
                    break;
            }
        }

        MenuItem payItem = menu.findItem(R.id.action_pay);
        if (GarminApp.MANAGER.isPremium) {
            payItem.setVisible(false);
        } else {
            payItem.setVisible(true);
        }

        final MenuItem manualImportItem = menu.findItem(R.id.action_manualImport);
        final MenuItem manualUrlGetItem = menu.findItem(R.id.action_manualUrlGet);

        // The manual import and manual URL entries are shown only when the real application object
        // is found and reports isDebugVersion().
        GarminApp garminApp = ApplicationFinder.getRealApplication(this);
        if (garminApp != null && garminApp.isDebugVersion()) {
            manualImportItem.setVisible(true);
            manualUrlGetItem.setVisible(true);
        } else {
            manualImportItem.setVisible(false);
            manualUrlGetItem.setVisible(false);
        }

        return true;
    }

    /**
     * A failed sync hides the tab spinner only once no sync of any kind is left running.
     */
    @Override
    protected void onFailed() {
        if (!ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * The spinner is hidden when the gear fragment is shown or when no sync is active.
     */
    @Override
    protected void onGearRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_GEAR = false;

        refreshed(DrawerViewType.gear);

        if (getCurrentViewType() == DrawerViewType.gear || !ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    @Override
    protected void onGoalRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_GOAL = false;

        refreshed(DrawerViewType.goal);

        // The spinner is hidden while the goals view is shown, or when no sync is left running.
        if (getCurrentViewType() == DrawerViewType.goal || !ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * The spinner is hidden when the health fragment is shown or when no sync is active.
     */
    @Override
    protected void onHealthRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_HEALTH = false;

        refreshed(DrawerViewType.health);

        if (getCurrentViewType() == DrawerViewType.health || !ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_pay:
                if (GarminApp.MANAGER.isBillingFailed)
                    return true;

                try {
                    // Product id passed to the inherited purchase flow; a failure is logged and
                    // its message shown as a toast.
                    String sku = "premium";

                    onUpgradeAppButtonClicked(sku);
                } catch (Exception e) {
                    tracker.logException(e);
                    Toast.makeText(MainActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.action_upload:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.upload));
                // Dialog positions 0 to 3 map to the activity file, manual activity, health and
                // gear upload screens, in that order, so the switch below must follow the same
                // order.
                builder.setItems(new CharSequence[]{getString(R.string.activity_file),
                        getString(R.string.manual_activity),
                        getString(R.string.health),
                        getString(R.string.gear)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent toStart = null;
                        switch (which) {
                            case 0:
                                toStart = new Intent(MainActivity.this, UploadActivityActivity.class);
                                break;
                            case 1:
                                toStart = new Intent(MainActivity.this, UploadManualActivityActivity.class);
                                break;
                            case 2:
                                toStart = new Intent(MainActivity.this, UploadHealthActivity.class);
                                break;
                            case 3:
                                toStart = new Intent(MainActivity.this, UploadGearActivity.class);
                                break;
                        }

                        // Both the stored reference and the dialog passed in are dismissed, and
                        // the field is nulled so that onResume does not reopen the chooser.
                        if (uploadChooseDialog != null)
                            uploadChooseDialog.dismiss();
                        uploadChooseDialog = null;

                        if (dialog != null)
                            dialog.dismiss();

                        if (toStart != null) {
                            toStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(toStart);
                        }
                    }
                });

                builder.setNegativeButton(R.string.cancel, null);
                uploadChooseDialog = builder.create();
                uploadChooseDialog.show();

                // The cancel listener is attached after show(). Cancelling by back or an outside
                // tap nulls the field so the chooser is not shown again on resume.
                uploadChooseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        uploadChooseDialog = null;
                    }
                });

                return true;
            case R.id.action_manualImport:
                showImportManual();

                return true;
            case R.id.action_manualUrlGet:
                // Debug-only entry that runs ExecuteCommandTask with this activity.
                ExecuteCommandTask executeCommandTask = new ExecuteCommandTask(this);
                executeCommandTask.execute();

                return true;
            case R.id.grouped_view_week:
                // Each grouping entry stores the choice through MANAGER.setGroupedView, refreshes
                // the current fragment, checks the item and logs the change.
                GarminApp.MANAGER.setGroupedView(GroupedView.Grouped_by_week, MainActivity.this);
                currentFragment.refresh();

                item.setChecked(true);

                tracker.logUserEvent("View", "Activity type overview", "Changed to week");

                return true;
            case R.id.grouped_view_month:
                GarminApp.MANAGER.setGroupedView(GroupedView.Grouped_by_month, MainActivity.this);
                currentFragment.refresh();

                item.setChecked(true);

                tracker.logUserEvent("View", "Activity type overview", "Changed to month");

                return true;
            case R.id.grouped_view_year:
                GarminApp.MANAGER.setGroupedView(GroupedView.Grouped_by_year, MainActivity.this);
                currentFragment.refresh();

                item.setChecked(true);

                tracker.logUserEvent("View", "Activity type overview", "Changed to year");

                return true;
            case R.id.action_rate:
                tracker.logUserEvent("Special events", "MainActivity", "To rate clicked");

                try {
                    // Opens the app's store page through a VIEW intent with the market scheme. If
                    // the start fails, the exception text is shown as a toast.
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.selrato.diarygarmin")));
                } catch (Exception e) {
                    Log.i("Exception", "Exception is " + e);
                    Toast.makeText(MainActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }

                return true;
            case R.id.action_sendfeedback:
                // Feedback mail goes through a chooser; ActivityNotFoundException means no app can
                // send it, and a toast says so.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/email");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@diary.example"}); // Sets the recipient automatically
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.feedback_question_subject));

                try {
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(MainActivity.this, getString(R.string.no_mail_client_installed), Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.privacy:
                try {
                    // The privacy address is read from a string resource and opened through a VIEW
                    // intent; failures are logged and shown as a toast.
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(getString(R.string.privacy_policy))));
                } catch (Exception ex) {
                    tracker.logException(ex);
                    Toast.makeText(MainActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A dialog that is showing is dismissed but its field is kept, so onResume shows it again; a
     * dialog that is not showing is forgotten. dismiss() does not fire the cancel listeners, which
     * would otherwise clear the fields.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (uploadChooseDialog != null && uploadChooseDialog.isShowing()) {
            uploadChooseDialog.dismiss();
        } else {
            uploadChooseDialog = null;
        }

        if (importDialog != null && importDialog.isShowing()) {
            importDialog.dismiss();
        } else {
            importDialog = null;
        }
    }

    /**
     * Restores the toolbar icon, title and selected row from the saved bundle. This covers
     * recreation, where onCreate skips displayView and so never sets them for the restored
     * fragment.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (mDrawerLayout != null) {
            // The toggle is synced again here, after the framework has restored the drawer's open
            // or closed state.
            mDrawerToggle.syncState();

            if (savedInstanceState != null) {
                fragmentIcon = savedInstanceState.getInt(SELECTED_FRAGMENT_ICON_ARGS);
                fragmentTitle = savedInstanceState.getString(SELECTED_FRAGMENT_TITLE_ARGS);
                int selectedItemIndex = savedInstanceState.getInt(SELECTED_FRAGMENT_INDEX_ARGS);

                setIcon(fragmentIcon);
                setTitle(fragmentTitle);

                if (mAdapter != null) {
                    mAdapter.setSelectedItem(selectedItemIndex);
                }
            }
        }
    }

    /**
     * Like the calendar callback, this hides the spinner only when no sync at all is active.
     */
    @Override
    protected void onRecordRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_PERSONAL_RECORDS = false;

        refreshed(DrawerViewType.personal_records);

        if (!ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * Adopts the fragment found in R.id.frame_container as currentFragment, which matters after
     * recreation when displayView was skipped. A tabbed fragment then sets its spinner through
     * showRefreshingOfCurrentView.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Fragment fragmentMain = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragmentMain instanceof BaseDrawerFragment)
            currentFragment = (BaseDrawerFragment) fragmentMain;

        if (currentFragment != null && currentFragment instanceof BaseTabDrawerFragment)
            ((BaseTabDrawerFragment) currentFragment).showRefreshingOfCurrentView(this);

        // These nine pending-refresh flags are cleared, and the drawer is rebuilt from the
        // database at the end of this method.
        GarminApp.MANAGER.TO_REFRESH_ACTIVITIES = false;
        GarminApp.MANAGER.TO_REFRESH_WELLNESS = false;
        GarminApp.MANAGER.TO_REFRESH_HEALTH = false;
        GarminApp.MANAGER.TO_REFRESH_CONNECTIONS = false;
        GarminApp.MANAGER.TO_REFRESH_COURSES = false;
        GarminApp.MANAGER.TO_REFRESH_GOAL = false;
        GarminApp.MANAGER.TO_REFRESH_GEAR = false;
        GarminApp.MANAGER.TO_REFRESH_VO2MAX = false;
        GarminApp.MANAGER.TO_REFRESH_PERSONAL_RECORDS = false;

        // Dialogs that onPause dismissed but kept are shown again.
        if (uploadChooseDialog != null) {
            uploadChooseDialog.show();
        }

        if (importDialog != null) {
            importDialog.show();
        }

        createDrawerItems();
    }

    /**
     * The selected index comes from the adapter; the title and icon come from the fields kept by
     * setTitle and setIcon.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(SELECTED_FRAGMENT_TITLE_ARGS, fragmentTitle);
        outState.putInt(SELECTED_FRAGMENT_ICON_ARGS, fragmentIcon);
        outState.putInt(SELECTED_FRAGMENT_INDEX_ARGS, mAdapter.getSelectedItem());
    }

    /**
     * The spinner is hidden when the segments fragment is shown or when no sync is active.
     */
    @Override
    protected void onSegmentRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_SEGMENT = false;

        refreshed(DrawerViewType.segments);

        if (getCurrentViewType() == DrawerViewType.segments || !ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * The spinner is hidden when the sleep fragment is shown or when no sync is active.
     */
    @Override
    protected void onSleepRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_SLEEP = false;

        refreshed(DrawerViewType.sleep);

        if (getCurrentViewType() == DrawerViewType.sleep || !ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * The spinner is hidden when the VO2 max fragment is shown or when no sync is active.
     */
    @Override
    protected void onVo2MaxRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_VO2MAX = false;

        refreshed(DrawerViewType.vo2max);

        if (getCurrentViewType() == DrawerViewType.vo2max || !ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * The spinner is hidden when the wellness fragment is shown or when no sync is active.
     */
    @Override
    protected void onWellnessRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_WELLNESS = false;

        refreshed(DrawerViewType.wellness);

        if (getCurrentViewType() == DrawerViewType.wellness || !ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * Like the calendar callback, this hides the spinner only when no sync at all is active, even
     * while workouts are shown.
     */
    @Override
    protected void onWorkoutRefresh() {
        // Refresh the list on changes
        GarminApp.MANAGER.TO_REFRESH_WORKOUT = false;

        refreshed(DrawerViewType.workout);

        if (!ServiceHandler.isSomeSyncActive(this)) {
            if (currentFragment instanceof BaseTabDrawerFragment)
                ((BaseTabDrawerFragment) currentFragment).hideRefreshing();
        }
    }

    /**
     * Reapplies the billing result, rebuilds the drawer, refreshes the current fragment whatever
     * its type, and then rebuilds the options menu.
     */
    @Override
    public void refresh() {
        updateBillingUi();
        refreshed(null);

        invalidateOptionsMenu();
    }

    /**
     * Keeps the icon id so that onSaveInstanceState can store it.
     */
    @Override
    protected void setIcon(int iconResID) {
        super.setIcon(iconResID);

        fragmentIcon = iconResID;
    }

    /**
     * Null or empty titles are ignored and leave fragmentTitle unchanged. Otherwise the text is
     * stored and shown with two leading spaces, so "Gear" appears as "  Gear". The superclass
     * setTitle is not called.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title != null && title.length() > 0) {
            fragmentTitle = title.toString();
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setTitle("  " + title);
            }
        }
    }
}
