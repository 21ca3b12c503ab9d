/*
 * Loads the user's health measurements for the chosen time range, keeps them sorted by date
 * together with the latest values, and shows them in a tabbed pager. It also turns single readings
 * into rating texts and target ranges by gender and age. The options menu stores the chosen time
 * range in the app manager and calls refresh. refresh re-reads the user information and hands over
 * to the base class's reload. loadValues fills the list and the latest value, and refreshGui
 * passes the list into a freshly built pager adapter. Pull-to-refresh starts the health sync
 * services and shows the spinner only when sync is enabled and the start succeeds.
 */
package com.selrato.diarygarmin.drawercontrols.health;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.UserInformation;
import com.selrato.diarygarmin.bases.fragment.BaseAsyncTabDrawerFragment;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.drawercontrols.health.adapter.HealthPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.types.GenderType;
import com.selrato.diarygarmin.types.HealthFilterType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HealthDrawerFragment extends BaseAsyncTabDrawerFragment<HealthPagerAdapter> {
    /**
     * Indexed as [gender][age band][threshold]: gender 1 is female and 0 is any other; bands are
     * up to 39, 40 to 59, and 60 or over. The three thresholds split the values into underfat,
     * healthy, overfat and obese.
     */
    private static final int[][][] BODY_FAT_MATRIX = {
            {
                    { 8, 20, 25 },
                    { 11, 22, 28 },
                    { 13, 25, 30 }
            },
            {
                    { 21, 33, 39 },
                    { 23, 34, 40 },
                    { 24, 36, 42 }
            }
    };

    /**
     * 0 bis unter 65kg                           2.7kg
     * 65kg bis unter 95kg                       3.3kg
     * 95kg oder mehr                            3.7kg
     * <p/>
     * <p/>
     * 0 bis unter 50kg                          2.0kg
     * 50kg bis unter 75kg                       2.4kg
     * 75kg oder mehr                            2.9kg
     */
    private static final double[][][] BODY_BONE_MASS_MATRIX = {
            {
                    { 0, 64.9, 2.7 },
                    { 64.9, 94.8, 3.3 },
                    { 94.8, -1, 3.7 }
            },
            {
                    { 0, 49.9, 2.0 },
                    { 49.9, 74.8, 2.4 },
                    { 74.8, -1, 2.9 }
            }
    };
    /**
     * Replaced on every refresh so that later changes to age or gender are used by the rating
     * methods.
     */
    private UserInformation userInformation;
    /**
     * Replaced by loadValues and kept in ascending date order for the pager adapter.
     */
    private List<HealthValue> healthValuesList = new ArrayList<HealthValue>();
    private HealthValue lastHealthValue = new HealthValue();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInformation = new UserInformation(getActivity());

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.health_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // Get Menu Items
        MenuItem allItem = menu.findItem(R.id.time_range_all);
        MenuItem last12MonthsItem = menu.findItem(R.id.time_range_last_12_months);
        MenuItem currentYearItem = menu.findItem(R.id.time_range_current_year);
        MenuItem last6MonthsItem = menu.findItem(R.id.time_range_last_6_months);
        MenuItem currentMonthItem = menu.findItem(R.id.time_range_current_month);

        // Check the item of the used filter
        switch (GarminApp.MANAGER.getUsedHealthFilter()) {
            case all:
                allItem.setChecked(true);
                break;
            case last_12_months:
                last12MonthsItem.setChecked(true);
                break;
            case current_year:
                currentYearItem.setChecked(true);
                break;
            case last_6_months:
                last6MonthsItem.setChecked(true);
                break;
            case current_month:
                currentMonthItem.setChecked(true);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Returns false when the fragment is not attached, so the selection is left unhandled.
            return false;
        }

        switch (item.getItemId()) {
            case R.id.time_range_all:
                refreshTimeRange(item, HealthFilterType.all, activity);
                break;
            case R.id.time_range_last_12_months:
                refreshTimeRange(item, HealthFilterType.last_12_months, activity);
                break;
            case R.id.time_range_current_year:
                refreshTimeRange(item, HealthFilterType.current_year, activity);
                break;
            case R.id.time_range_last_6_months:
                refreshTimeRange(item, HealthFilterType.last_6_months, activity);
                break;
            case R.id.time_range_current_month:
                refreshTimeRange(item, HealthFilterType.current_month, activity);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void refreshTimeRange(MenuItem item, HealthFilterType healthFilterType, FragmentActivity activity) {
        // Stores the filter first, so the log line and the reload in refresh both read the new
        // range.
        GarminApp.MANAGER.setUsedHealthFilter(healthFilterType, activity);
        item.setChecked(true);
        tracker.logUserEvent("View", "Health graph", "Changed time range to " + GarminApp.MANAGER.getUsedHealthFilter());
        refresh();
    }

    /**
     * Loads the health values of the used health filter
     */
    @Override
    protected void loadValues(Activity activity) {
        HealthTableHelper helper = new HealthTableHelper(activity);

        long startTimestamp = System.currentTimeMillis();

        healthValuesList = helper.getHealthValues(GarminApp.MANAGER.getUsedHealthFilter());
        lastHealthValue = helper.getCurrentHealthValues(GarminApp.MANAGER.getUsedHealthFilter());

        // The list is sorted after loading, so the pager always gets the oldest value first
        // whatever order the helper returns.
        Collections.sort(healthValuesList, HealthValue.ASCENDING_DATE);

        long executionTime = System.currentTimeMillis() - startTimestamp;

        if (tracker != null) {
            tracker.logTimer("Database", executionTime, "Loaded " + healthValuesList.size() + " health values");
        }
    }

    public List<HealthValue> getHealthValuesList() {
        return healthValuesList;
    }

    public HealthValue getLastHealthValue() {
        return lastHealthValue;
    }

    @Override
    protected HealthPagerAdapter createAdapter(Activity activity) {
        return new HealthPagerAdapter(getChildFragmentManager(), activity);
    }

    @Override
    public void refresh() {
        FragmentActivity activity = getActivity();
        // Skips a new reload while one is in progress or when the fragment has no activity.
        if (loadingValues || activity == null) {
            return;
        }

        //Read new value for age and co.
        userInformation = new UserInformation(activity);

        super.refresh();
    }

    /**
     * refresh ordered values and fill into the pager adapter
     */
    @Override
    protected void refreshGui(Activity activity) {
        // Builds a new adapter each time instead of updating the old one, then rebinds the tabs to
        // the pager.
        pagerAdapter = createAdapter(activity);
        pagerAdapter.setCurrentValues(healthValuesList, isTablet);

        mViewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(mViewPager);
    }

    public String getPhysiqueRatingInfo(double fitnessLevel) {

        if (!isDetached() && isAdded()) {
            try {
                // The rating is 1-based and truncated: a level of 3.7 picks array entry 2, the
                // third text. A level below 1 or past the array end throws, and the catch turns
                // that into an empty string.
                return getResources().getStringArray(R.array.physique_rating)[(int) fitnessLevel - 1];
            } catch (Exception e) {
                return "";
            }
        }

        return "";
    }

    public String getPhysiqueRatingShouldBe() {
        return "5";
    }

    public String getBodyFatInfo(double bodyFat) {
        GenderType userGender = userInformation.getUserGender();
        int userAge = userInformation.getUser_age();

        // An age of -1 or a null gender means the user profile is incomplete, so no rating is
        // given.
        if (isDetached() || userAge == -1 || userGender == null) {
            return "";
        }

        if (!isAdded()) {
            return "";
        }

        int genderIndex = userGender == GenderType.Female ? 1 : 0;
        int ageIndex = 2;
        if (userAge <= 39) {
            ageIndex = 0;
        } else if (userAge <= 59) {
            ageIndex = 1;
        }

        int[] bodyFatRanges = BODY_FAT_MATRIX[genderIndex][ageIndex];

        // The thresholds are checked in ascending order, each as an exclusive upper limit. For
        // example, a female aged 45 with 35% uses row {23, 34, 40}: 35 is not below 23 or 34 but
        // is below 40, so the result is overfat.
        if (bodyFat < bodyFatRanges[0]) {
            return getString(R.string.bf_underfat);
        }

        if (bodyFat < bodyFatRanges[1]) {
            return getString(R.string.bf_healthy);
        }

        if (bodyFat < bodyFatRanges[2]) {
            return getString(R.string.bf_overfat);
        }

        return getString(R.string.bf_obese);
    }

    public int[] getBodyFatRanges() {
        GenderType userGender = userInformation.getUserGender();
        int userAge = userInformation.getUser_age();

        // Gives null, not an empty array, when age or gender is unknown, so callers must check for
        // null.
        if (isDetached() || userAge == -1 || userGender == null) {
            return null;
        }

        int genderIndex = userGender == GenderType.Female ? 1 : 0;
        if (userAge <= 39) {
            return BODY_FAT_MATRIX[genderIndex][0];
        } else if (userAge <= 59) {
            return BODY_FAT_MATRIX[genderIndex][1];
        } else {
            return BODY_FAT_MATRIX[genderIndex][2];
        }
    }

    public double[][] getBodyBoneMassRanges() {
        GenderType userGender = userInformation.getUserGender();
        int userAge = userInformation.getUser_age();

        if (isDetached() || userAge == -1 || userGender == null) {
            return null;
        }

        int genderIndex = userGender == GenderType.Female ? 1 : 0;
        // Returns the whole weight table for the gender; age does not affect bone mass.
        return BODY_BONE_MASS_MATRIX[genderIndex];
    }

    public String getBodyWaterDescription(double bodyWater) {
        GenderType userGender = userInformation.getUserGender();

        if (isDetached() || userGender == null) {
            return "";
        }

        // -1 stands for no water reading and gives an empty text. Both ranges include their ends:
        // 50 to 65 for males and 45 to 60 for every other gender, so a female reading of 62 is
        // abnormal.
        if (bodyWater != -1 && isAdded()) {
            if (userGender == GenderType.Male) {
                if (bodyWater >= 50 && bodyWater <= 65) {
                    return getString(R.string.normal);
                } else {
                    return getString(R.string.abnormal);
                }
            }

            if (bodyWater >= 45 && bodyWater <= 60) {
                return getString(R.string.normal);
            } else {
                return getString(R.string.abnormal);
            }
        }

        return "";
    }

    public String getBodyFatInfoShouldBe() {
        GenderType userGender = userInformation.getUserGender();
        int userAge = userInformation.getUser_age();

        if (isDetached() || userAge == -1 || userGender == null) {
            return "";
        }

        int genderIndex = userGender == GenderType.Female ? 1 : 0;
        int ageIndex = userAge <= 39 ? 0 : (userAge <= 59 ? 1 : 2);

        // Quotes the healthy band of the user's age row, e.g. "11 - 22 %" for a non-female user
        // aged 40 to 59.
        int[] bodyFatRanges = BODY_FAT_MATRIX[genderIndex][ageIndex];

        return bodyFatRanges[0] + " - " + bodyFatRanges[1] + " %";
    }

    public String getVisceralFatRatingShouldBe() {
        return "1 - 12";
    }

    public String getVisceralFatRatingInfo(double rating) {
        if (isDetached() || !isAdded()) {
            return "";
        }

        // Uses the same upper limit of 12 as the text returned by getVisceralFatRatingShouldBe.
        if (rating <= 12) {
            return getString(R.string.vfr_healthy);
        }

        return getString(R.string.vfr_excess);
    }

    public String getBodyWaterShouldBe() {
        GenderType userGender = userInformation.getUserGender();

        if (isDetached() || userGender == null) {
            return "";
        }

        if (userGender == GenderType.Male) {
            return "50 - 65 %";
        }

        return "45 - 60 %";
    }

    @Override
    public void onRefresh() {
        Activity activity = getActivity();

        // The short-circuit means the services are not started when sync is off. Either failure
        // case only hides the spinner.
        if (ServiceHandler.isHealthSyncDeactivated(activity) || !ServiceHandler.startHealthServices(activity, null)) {
            hideRefreshing();
            return;
        }

        showRefreshing();
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        // After hiding the spinner, the pull gesture is turned on or off according to whether
        // health sync is switched off.
        if (ServiceHandler.isHealthSyncDeactivated(getActivity())) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {
        if (ServiceHandler.isHealthSyncActive(context)) {
            showRefreshing();
        } else {
            // When no sync is running, a pending refresh request flagged on the manager reloads
            // the data before the spinner is hidden.
            if (GarminApp.MANAGER.TO_REFRESH_HEALTH) {
                refresh();
            }
            hideRefreshing();
        }
    }
}
