/*
 * Binds one badge to a list row. The constructor looks up the description text view and the image
 * view once and tags the holder with the badge view type. SetValues then turns the badge's
 * category key into a localized string resource and loads the badge picture from a local path. The
 * two views are the holder's only state, and each SetValues call overwrites both the text and the
 * bitmap, so a recycled row never keeps a previous badge's content.
 */
package com.selrato.diarygarmin.drawercontrols.record.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.record.overview.adapter.BadgeListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_badge;
import com.selrato.diarygarmin.helper.LocalImageLoader;

/**
 * Row holder for the badge list adapter, bound to the fixed badge view type rather than one chosen
 * by the caller.
 */
public class BadgeViewHolder extends BaseViewHolder<BadgeListAdapter.ViewType> {

    /**
     * Holds the badge description: a localized string for known category keys, otherwise the raw
     * key.
     */
    private TextView txt_description;
    /**
     * Holds the badge bitmap loaded from the path the badge data supplies.
     */
    private ImageView image;

    /**
     * The view must be inflated from a layout containing both badge ids, because the views are
     * looked up only here and reused on every bind.
     */
    public BadgeViewHolder(View view) {
        super(view, BadgeListAdapter.ViewType.badge);

        // findViewById returns null when the id is missing from the layout, and SetValues would
        // then throw a NullPointerException on the first setText.
        txt_description = view.findViewById(R.id.badge_description);
        image = view.findViewById(R.id.badge_image);
    }

    /**
     * Picks the description by exact, case-sensitive string comparison of the category key, so a
     * key such as "Milestone_5k" does not match and falls to the default. A null key makes the
     * string switch throw a NullPointerException before any view is touched.
     */
    public void SetValues(JSON_badge badge, Context context) {
        // Unknown badge types show their raw category key
        switch (badge.getBadgeCategoryType()) {
            // The milestone group has eighteen keys, from 5k through 2m. Each key maps to the
            // resource of the same name, so adding a key means adding both a case and a string
            // resource.
            case "milestone_5k":
                txt_description.setText(R.string.milestone_5k);
                break;
            case "milestone_10k":
                txt_description.setText(R.string.milestone_10k);
                break;
            case "milestone_25k":
                txt_description.setText(R.string.milestone_25k);
                break;
            case "milestone_50k":
                txt_description.setText(R.string.milestone_50k);
                break;
            case "milestone_75k":
                txt_description.setText(R.string.milestone_75k);
                break;
            case "milestone_100k":
                txt_description.setText(R.string.milestone_100k);
                break;
            case "milestone_150k":
                txt_description.setText(R.string.milestone_150k);
                break;
            case "milestone_200k":
                txt_description.setText(R.string.milestone_200k);
                break;
            case "milestone_300k":
                txt_description.setText(R.string.milestone_300k);
                break;
            case "milestone_400k":
                txt_description.setText(R.string.milestone_400k);
                break;
            case "milestone_500k":
                txt_description.setText(R.string.milestone_500k);
                break;
            case "milestone_600k":
                txt_description.setText(R.string.milestone_600k);
                break;
            case "milestone_700k":
                txt_description.setText(R.string.milestone_700k);
                break;
            case "milestone_800k":
                txt_description.setText(R.string.milestone_800k);
                break;
            case "milestone_900k":
                txt_description.setText(R.string.milestone_900k);
                break;
            case "milestone_1m":
                txt_description.setText(R.string.milestone_1m);
                break;
            case "milestone_1_and_a_half_m":
                txt_description.setText(R.string.milestone_1_and_a_half_m);
                break;
            case "milestone_2m":
                txt_description.setText(R.string.milestone_2m);
                break;

            // Three goal keys cover double, triple and quadruple the goal; any other multiple
            // shows the raw key.
            case "exceeded_goal_first_time_to_double_goal":
                txt_description.setText(R.string.exceeded_goal_first_time_to_double_goal);
                break;
            case "exceeded_goal_first_time_to_triple_goal":
                txt_description.setText(R.string.exceeded_goal_first_time_to_triple_goal);
                break;
            case "exceeded_goal_first_time_to_quadruple_goal":
                txt_description.setText(R.string.exceeded_goal_first_time_to_quadruple_goal);
                break;

            // Only first, second, third and fifth time are handled; a "winner_fourth_time_winner"
            // key would reach the default branch and display unchanged.
            case "winner_first_time_winner":
                txt_description.setText(R.string.winner_first_time_winner);
                break;

            case "winner_second_time_winner":
                txt_description.setText(R.string.winner_second_time_winner);
                break;
            case "winner_third_time_winner":
                txt_description.setText(R.string.winner_third_time_winner);
                break;
            case "winner_fifth_time_winner":
                txt_description.setText(R.string.winner_fifth_time_winner);
                break;

            // The level keys run from 5k to 100k in steps of 5k (twenty keys), then from 125k to
            // 500k in steps of 25k (sixteen keys). An in-between value such as
            // "stepped_it_up_moved_up_to_105k_level" therefore shows its raw key.
            case "stepped_it_up_moved_up_to_5k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_5k_level);
                break;
            case "stepped_it_up_moved_up_to_10k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_10k_level);
                break;
            case "stepped_it_up_moved_up_to_15k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_15k_level);
                break;
            case "stepped_it_up_moved_up_to_20k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_20k_level);
                break;
            case "stepped_it_up_moved_up_to_25k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_25k_level);
                break;
            case "stepped_it_up_moved_up_to_30k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_30k_level);
                break;
            case "stepped_it_up_moved_up_to_35k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_35k_level);
                break;
            case "stepped_it_up_moved_up_to_40k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_40k_level);
                break;
            case "stepped_it_up_moved_up_to_45k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_45k_level);
                break;
            case "stepped_it_up_moved_up_to_50k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_50k_level);
                break;
            case "stepped_it_up_moved_up_to_55k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_55k_level);
                break;
            case "stepped_it_up_moved_up_to_60k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_60k_level);
                break;
            case "stepped_it_up_moved_up_to_65k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_65k_level);
                break;
            case "stepped_it_up_moved_up_to_70k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_70k_level);
                break;
            case "stepped_it_up_moved_up_to_75k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_75k_level);
                break;
            case "stepped_it_up_moved_up_to_80k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_80k_level);
                break;
            case "stepped_it_up_moved_up_to_85k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_85k_level);
                break;
            case "stepped_it_up_moved_up_to_90k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_90k_level);
                break;
            case "stepped_it_up_moved_up_to_95k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_95k_level);
                break;
            case "stepped_it_up_moved_up_to_100k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_100k_level);
                break;
            case "stepped_it_up_moved_up_to_125k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_125k_level);
                break;
            case "stepped_it_up_moved_up_to_150k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_150k_level);
                break;
            case "stepped_it_up_moved_up_to_175k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_175k_level);
                break;
            case "stepped_it_up_moved_up_to_200k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_200k_level);
                break;
            case "stepped_it_up_moved_up_to_225k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_225k_level);
                break;
            case "stepped_it_up_moved_up_to_250k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_250k_level);
                break;
            case "stepped_it_up_moved_up_to_275k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_275k_level);
                break;
            case "stepped_it_up_moved_up_to_300k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_300k_level);
                break;
            case "stepped_it_up_moved_up_to_325k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_325k_level);
                break;
            case "stepped_it_up_moved_up_to_350k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_350k_level);
                break;
            case "stepped_it_up_moved_up_to_375k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_375k_level);
                break;
            case "stepped_it_up_moved_up_to_400k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_400k_level);
                break;
            case "stepped_it_up_moved_up_to_425k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_425k_level);
                break;
            case "stepped_it_up_moved_up_to_450k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_450k_level);
                break;
            case "stepped_it_up_moved_up_to_475k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_475k_level);
                break;
            case "stepped_it_up_moved_up_to_500k_level":
                txt_description.setText(R.string.stepped_it_up_moved_up_to_500k_level);
                break;

            // Also keeps the text current for a recycled row, because the previous badge's
            // description is replaced even when the key is unrecognized.
            default:
                txt_description.setText(badge.getBadgeCategoryType());
                break;
        }

        // The bitmap is produced by this call before it is set, so loading time adds directly to
        // bind time on the calling thread. If the loader yields null, setImageBitmap(null) clears
        // the image instead of keeping the previous badge's picture.
        image.setImageBitmap(LocalImageLoader.loadLocalImage(badge.getBadgeImageUrl()));
    }
}
