/*
 * Supplies the pages of the health screen's tab pager: one Fragment and one title per entry of a
 * ViewType list. The list is empty until setCurrentValues fills it from the loaded health values,
 * so getCount is zero before that call. setCurrentValues then notifies the pager, and getItem,
 * getPageTitle and getPageKey all index the same list. Which measurement pages appear, and in what
 * order, depends on which measurements occur in the values and in what order they first appear.
 */
package com.selrato.diarygarmin.drawercontrols.health.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthBodyBoneMassFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthBodyFatFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthBodyMetabolicAgeFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthBodyMuscleMassFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthBodyPhysiqueRatingFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthBodyVisceralFatFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthBodyWaterFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthBodyWeightFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthDailyCaloricIntakeFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthLastValuesFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthListFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthOverviewFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.HealthTabletBodyFragment;
import com.selrato.diarygarmin.drawercontrols.health.fragments.ViewType;

import java.util.ArrayList;
import java.util.List;

public class HealthPagerAdapter extends RefreshStatePagerAdapter {

    /**
     * Page order, rebuilt completely on each setCurrentValues call.
     */
    private final List<ViewType> availableViews = new ArrayList<>();

    public HealthPagerAdapter(final FragmentManager fragmentManager, Activity activity) {
        super(fragmentManager, activity);
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @NonNull
    @Override
    public Fragment getItem(final int i) {
        Fragment fragment = null;

        // i must be below getCount, since an index outside the list throws from get. Each call
        // creates a new fragment instance.
        final ViewType type = availableViews.get(i);
        switch (type) {
            case overview:
                fragment = new HealthOverviewFragment();
                break;
            case body_weight:
                fragment = new HealthBodyWeightFragment();
                break;
            case body_fat:
                fragment = new HealthBodyFatFragment();
                break;
            case body_metabolic_age:
                fragment = new HealthBodyMetabolicAgeFragment();
                break;
            case body_muscle_mass:
                fragment = new HealthBodyMuscleMassFragment();
                break;
            case body_water:
                fragment = new HealthBodyWaterFragment();
                break;
            case daily_caloric_intake:
                fragment = new HealthDailyCaloricIntakeFragment();
                break;
            case body_visceral_fat:
                fragment = new HealthBodyVisceralFatFragment();
                break;
            case body_physique_rating:
                fragment = new HealthBodyPhysiqueRatingFragment();
                break;
            case body_bone_mass:
                fragment = new HealthBodyBoneMassFragment();
                break;
            case current_measurement:
                fragment = new HealthLastValuesFragment();
                break;
            case tablet_body:
                fragment = new HealthTabletBodyFragment();
                break;
            case list:
                fragment = new HealthListFragment();
                break;
        }

        return fragment;
    }

    @Override
    public String getPageKey(final int i) {
        // Unlike getItem and getPageTitle, this tolerates an index past the end and returns a
        // fixed key instead of throwing.
        if (i >= availableViews.size())
            return "Health - empty";

        // The key combines a fixed prefix with the ViewType's string form, so each page kind
        // yields one key no matter which position it occupies.
        return "Health - " + availableViews.get(i);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        final ViewType type = availableViews.get(position);

        switch (type) {
            case overview:
                // activity is inherited from RefreshStatePagerAdapter and is used to resolve the
                // localized titles.
                return activity.getString(R.string.overview);
            case body_weight:
                return activity.getString(R.string.weight);
            case body_fat:
                return activity.getString(R.string.body_fat);
            case body_metabolic_age:
                return activity.getString(R.string.body_metabolic_age);
            case body_muscle_mass:
                return activity.getString(R.string.body_muscle_mass);
            case body_water:
                return activity.getString(R.string.body_water);
            case daily_caloric_intake:
                return activity.getString(R.string.daily_caloric_intake);
            case body_visceral_fat:
                return activity.getString(R.string.body_visceral_fat);
            case body_physique_rating:
                return activity.getString(R.string.body_physique_rating);
            case body_bone_mass:
                return activity.getString(R.string.body_bone_mass);
            case current_measurement:
                return activity.getString(R.string.current_values);
            case tablet_body:
                return activity.getString(R.string.body);
            case list:
                return activity.getString(R.string.list);
        }

        return "";
    }

    /**
     * values must not be null, since the loop iterates it directly. On a phone, an empty list
     * still yields the overview, current-values and list pages.
     */
    public void setCurrentValues(final List<HealthValue> values,
                                 final boolean isTablet) {
        availableViews.clear();
        availableViews.add(ViewType.overview);
        availableViews.add(ViewType.current_measurement);

        // Holds the distinct measurement kinds that have a non-null direct value in at least one
        // entry, in order of first discovery; the contains checks keep each kind once. For
        // example, if the first value has only body fat and a later one only weight, entries
        // becomes [body_fat, body_weight], so the body-fat tab comes before the weight tab.
        List<ViewType> entries = new ArrayList<>();
        for (final HealthValue daySummery : values) {
            if (daySummery.getDirectWeight() != null && !entries.contains(ViewType.body_weight)) {
                entries.add(ViewType.body_weight);
            }
            if (daySummery.getDirectBodyFat() != null && !entries.contains(ViewType.body_fat)) {
                entries.add(ViewType.body_fat);
            }
            if (daySummery.getDirectBodyWater() != null && !entries.contains(ViewType.body_water)) {
                entries.add(ViewType.body_water);
            }
            if (daySummery.getDirectBodyMuscleMass() != null && !entries.contains(ViewType.body_muscle_mass)) {
                entries.add(ViewType.body_muscle_mass);
            }
            if (daySummery.getDirectBodyBoneMass() != null && !entries.contains(ViewType.body_bone_mass)) {
                entries.add(ViewType.body_bone_mass);
            }
            if (daySummery.getDirectBodyPhysiqueRating() != null && !entries.contains(ViewType.body_physique_rating)) {
                entries.add(ViewType.body_physique_rating);
            }
            if (daySummery.getDirectBodyVisceralFat() != null && !entries.contains(ViewType.body_visceral_fat)) {
                entries.add(ViewType.body_visceral_fat);
            }
            if (daySummery.getDirectBodyMetabolicAge() != null && !entries.contains(ViewType.body_metabolic_age)) {
                entries.add(ViewType.body_metabolic_age);
            }
            if (daySummery.getDirectDailyCaloricIntake() != null && !entries.contains(ViewType.daily_caloric_intake)) {
                entries.add(ViewType.daily_caloric_intake);
            }

            // Nine kinds are checked above, so a size of nine means nothing more can be added and
            // the remaining values can be skipped.
            if (entries.size() == 9) // all measurement views found
            {
                break;
            }
        }

        // With exactly one kind found, the current-values page is dropped: for values holding only
        // weight on a phone, the pages become overview, body_weight, list. With zero kinds found,
        // the current-values page stays.
        if (entries.size() == 1 && availableViews.contains(ViewType.current_measurement)) {
            availableViews.remove(ViewType.current_measurement);
        }
        // With isTablet, a single tablet_body tab replaces all per-measurement tabs.
        if (isTablet) {
            // overview was added above, so this check always passes and tablet_body is always
            // added on tablets.
            if (availableViews.size() > 0) {
                availableViews.add(ViewType.tablet_body);
            }
        } else {
            availableViews.addAll(entries);
        }

        // The list page is always last, whichever branch ran.
        availableViews.add(ViewType.list);

        // Without this notification the pager keeps its old page count and titles.
        super.notifyDataSetChanged();
    }
}
