/*
 * Maps running-dynamics metrics, VO2 max values and training-effect scores onto colour bands and
 * description strings. Each running metric has a definitions method that builds a fresh list of
 * five contiguous ranges, resolving each colour through the stored Context. A matching colour
 * method passes that list and a value to the shared private range lookup. VO2 max bands depend on
 * gender and age, taken either from arguments or from multi-process shared preferences, and the
 * list can come back empty. Training-effect scores map to one of five string resources by
 * whole-number thresholds.
 */
package com.selrato.diarygarmin.garminconnect;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.UserInformation;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.ColorRangeDefinition;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.GenderType;

import java.util.ArrayList;
import java.util.List;

public class GarminTrainingEffect {

	/**
	 * The only state the class holds; it resolves colour resources and, for the no-argument VO2
	 * max lookup, opens shared preferences, so it must stay usable for as long as this object is
	 * used.
	 */
	private final Context context;

	public GarminTrainingEffect(Context context){
		this.context = context;
	}

	/**
	 * Picks the colour for a value from ranges ordered by ascending start, each treated as from
	 * inclusive and to exclusive. The list must be non-empty, since get(0) is read before anything
	 * else. Values below the first start take the first colour, and values at or past the last
	 * end, or in a gap between ranges, take the last colour.
	 */
	private int getColorFromRangeDefinition(List<ColorRangeDefinition> definitions, double value){

		// Clamp below: run cadence bands start at 140, so a value of 130 returns the first colour,
		// red.
		if (value < definitions.get(0).getFrom())
			return definitions.get(0).getColor();

		// Linear scan in list order; with contiguous ranges at most one can match. Run cadence 170
		// lands in 164..174 and returns green, while exactly 174 fails that range's exclusive end
		// and returns blue from the next range.
		for (ColorRangeDefinition definition : definitions) {

			if (definition.getFrom() <= value && value < definition.getTo())
				return definition.getColor();
		}

		// Clamp above: run cadence 200 matches no range and gets the last colour, purple.
		return definitions.get(definitions.size() - 1).getColor();
	}

	/**
	 * Rebuilds the five-band list and re-resolves its colours on every call before looking the
	 * value up.
	 */
	public int getTrainingEffectDoubleCadenceColor(double value){
		return getColorFromRangeDefinition(getTrainingEffectDoubleCadenceColorDefinitions(), value);
	}

	/**
	 * Five contiguous bands from 140 to 196, red, orange, green, blue and purple as values rise;
	 * the colour order matches the run cadence bands but the boundaries differ, so 152 is orange
	 * here and red there.
	 */
	public List<ColorRangeDefinition> getTrainingEffectDoubleCadenceColorDefinitions(){

		List<ColorRangeDefinition> list = new ArrayList<>();

		list.add(new ColorRangeDefinition(140, 151, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
		list.add(new ColorRangeDefinition(151, 163, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
		list.add(new ColorRangeDefinition(163, 174, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
		list.add(new ColorRangeDefinition(174, 185, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
		list.add(new ColorRangeDefinition(185, 196, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));

		return list;
	}

	/**
	 * Because both ends of these bands are red, values clamped below or above the defined span
	 * also come back red.
	 */
	public int getTrainingEffectGroundContactBalanceColor(double value){
		return getColorFromRangeDefinition(getTrainingEffectGroundContactBalanceColorDefinitions(), value);
	}

	/**
	 * Symmetric scale: green only from 49.2 up to 50.7, orange on either side and red at both
	 * extremes. For example 50.0 gives green, exactly 52.2 starts the upper red band, and 44 or 56
	 * clamp to red.
	 */
	public List<ColorRangeDefinition> getTrainingEffectGroundContactBalanceColorDefinitions(){

		List<ColorRangeDefinition> list = new ArrayList<>();

		list.add(new ColorRangeDefinition(45, 47.8, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
		list.add(new ColorRangeDefinition(47.8, 49.2, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
		list.add(new ColorRangeDefinition(49.2, 50.7, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
		list.add(new ColorRangeDefinition(50.7, 52.2, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
		list.add(new ColorRangeDefinition(52.2, 55, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));

		return list;
	}

	public int getTrainingEffectGroundContactTimeColor(double value){
		return getColorFromRangeDefinition(getTrainingEffectGroundContactTimeColorDefinitions(), value);
	}

	/**
	 * Ordered the opposite way to the cadence bands: the lowest values are purple and the highest
	 * red, across 176 to 337. For example 260 lies in 248..277 and yields green.
	 */
	public List<ColorRangeDefinition> getTrainingEffectGroundContactTimeColorDefinitions(){

		List<ColorRangeDefinition> list = new ArrayList<>();

		list.add(new ColorRangeDefinition(176, 218, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
		list.add(new ColorRangeDefinition(218, 248, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
		list.add(new ColorRangeDefinition(248, 277, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
		list.add(new ColorRangeDefinition(277, 308, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
		list.add(new ColorRangeDefinition(308, 337, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));

		return list;
	}

	public int getTrainingEffectRunCadenceColor(double value){
		return getColorFromRangeDefinition(getTrainingEffectRunCadenceColorDefinitions(), value);
	}

	/**
	 * Same colour order as the double-cadence bands over 140 to 196, but with boundaries at 153,
	 * 164, 174 and 183, so 152 is red here.
	 */
	public List<ColorRangeDefinition> getTrainingEffectRunCadenceColorDefinitions(){

		List<ColorRangeDefinition> list = new ArrayList<>();

		list.add(new ColorRangeDefinition(140, 153, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
		list.add(new ColorRangeDefinition(153, 164, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
		list.add(new ColorRangeDefinition(164, 174, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
		list.add(new ColorRangeDefinition(174, 183, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
		list.add(new ColorRangeDefinition(183, 196, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));

		return list;
	}

	public int getTrainingEffectVerticalOscillationColor(double value){
		return getColorFromRangeDefinition(getTrainingEffectVerticalOscillationColorDefinitions(), value);
	}

	/**
	 * Lowest values purple, highest red, over 5 to 13.5; 9.0 falls in 8.2..9.8 and yields green,
	 * and 14 clamps to red.
	 */
	public List<ColorRangeDefinition> getTrainingEffectVerticalOscillationColorDefinitions(){

		List<ColorRangeDefinition> list = new ArrayList<>();

		list.add(new ColorRangeDefinition(5, 6.4, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
		list.add(new ColorRangeDefinition(6.4, 8.2, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
		list.add(new ColorRangeDefinition(8.2, 9.8, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
		list.add(new ColorRangeDefinition(9.8, 11.5, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
		list.add(new ColorRangeDefinition(11.5, 13.5, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));

		return list;
	}

	public int getTrainingEffectVerticalRatioColor(double value){
		return getColorFromRangeDefinition(getTrainingEffectVerticalRatioColorDefinitions(), value);
	}

	/**
	 * Same colour order as the vertical oscillation bands over 5 to 12.5 with its own boundaries;
	 * exactly 8.7 starts the orange band because range ends are exclusive.
	 */
	public List<ColorRangeDefinition> getTrainingEffectVerticalRatioColorDefinitions(){

		List<ColorRangeDefinition> list = new ArrayList<>();

		list.add(new ColorRangeDefinition(5, 6.1, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
		list.add(new ColorRangeDefinition(6.1, 7.5, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
		list.add(new ColorRangeDefinition(7.5, 8.7, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
		list.add(new ColorRangeDefinition(8.7, 10.1, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
		list.add(new ColorRangeDefinition(10.1, 12.5, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));

		return list;
	}

	/**
	 * Reads gender and birth date strings from multi-process shared preferences, each defaulting
	 * to an empty string when its key is missing, then defers to the two-argument overload.
	 */
	public List<ColorRangeDefinition> getVo2MaxColorDefinitions(){

		MultiprocessPreferences.MultiProcessSharedPreferences mPrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);

		String userGenderString = mPrefs.getString("garmin_connect_user_gender", "");
		String user_birth_date = mPrefs.getString("garmin_connect_user_birth_date", "");

		return getVo2MaxColorDefinitions(userGenderString, user_birth_date);
	}

	// VO2max zones by gender and age group; empty if gender or age is unknown or outside 20-79
	public List<ColorRangeDefinition> getVo2MaxColorDefinitions(String userGenderString, String user_birth_date){

		List<ColorRangeDefinition> list = new ArrayList<>();

		// Gender and age come from UserInformation; this method treats a null gender or an age of
		// -1 as unusable.
		UserInformation userInformation = new UserInformation(userGenderString, user_birth_date);
		GenderType userGender = userInformation.getUserGender();
		int user_age = userInformation.getUser_age();

		// Returning the fresh empty list rather than null lets callers test isEmpty().
		if(userGender == null || user_age == -1){
			return list;
		}

		// Each branch adds five contiguous bands in red, orange, green, blue and purple order, so
		// higher values reach the later colours, and every band's bounds shift down with age. Ages
		// no branch covers, such as 19 or 80, add nothing and leave the list empty.
		switch (userGender){
			case Male:
				// Example: for a 25-year-old male, a value of 48 falls in 45.4..51.1, the green
				// band.
				if (user_age >= 20 && user_age <= 29) {
					list.add(new ColorRangeDefinition(35, 41.7, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(41.7, 45.4, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(45.4, 51.1, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(51.1, 55.4, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(55.4, 62, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 30 && user_age <= 39) {
					list.add(new ColorRangeDefinition(35, 40.5, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(40.5, 44, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(44, 48.3, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(48.3, 54, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(54, 61, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 40 && user_age <= 49) {
					list.add(new ColorRangeDefinition(33, 38.5, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(38.5, 42.4, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(42.4, 46.4, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(46.4, 52.5, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(52.5, 55, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 50 && user_age <= 59) {
					list.add(new ColorRangeDefinition(30, 35.6, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(35.6, 39.2, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(39.2, 43.4, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(43.4, 48.9, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(48.9, 55, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 60 && user_age <= 69) {
					list.add(new ColorRangeDefinition(28, 32.3, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(32.3, 35.5, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(35.5, 39.5, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(39.5, 45.7, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(45.7, 52, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 70 && user_age <= 79) {
					list.add(new ColorRangeDefinition(25, 29.4, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(29.4, 32.3, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(32.3, 36.7, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(36.7, 42.1, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(42.1, 50, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}
				break;
			// Female bands sit lower than the male bands for the same age group; for ages 20-29
			// they start at 32 rather than 35 and reach green at 39.5 rather than 45.4.
			case Female:
				if (user_age >= 20 && user_age <= 29) {
					list.add(new ColorRangeDefinition(32, 36.1, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(36.1, 39.5, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(39.5, 43.9, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(43.9, 49.6, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(49.6, 56, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 30 && user_age <= 39) {
					list.add(new ColorRangeDefinition(30, 34.4, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(34.4, 37.8, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(37.8, 42.4, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(42.4, 47.4, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(47.4, 55, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 40 && user_age <= 49) {
					list.add(new ColorRangeDefinition(29, 33, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(33, 36.3, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(36.3, 39.7, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(39.7, 45.3, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(45.3, 52, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 50 && user_age <= 59) {
					list.add(new ColorRangeDefinition(26, 30.1, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(30.1, 33, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(33, 36.7, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(36.7, 41.1, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(41.1, 48, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 60 && user_age <= 69) {
					list.add(new ColorRangeDefinition(24, 27.5, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(27.5, 30, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(30, 33, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(33, 37.8, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(37.8, 44, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}else if (user_age >= 70 && user_age <= 79) {
					list.add(new ColorRangeDefinition(21, 25.9, ContextCompat.getColor(context, R.color.garmin_zone_color_red)));
					list.add(new ColorRangeDefinition(25.9, 28.1, ContextCompat.getColor(context, R.color.garmin_zone_color_orange)));
					list.add(new ColorRangeDefinition(28.1, 30.9, ContextCompat.getColor(context, R.color.garmin_zone_color_green)));
					list.add(new ColorRangeDefinition(30.9, 36.7, ContextCompat.getColor(context, R.color.garmin_zone_color_blue)));
					list.add(new ColorRangeDefinition(36.7, 43, ContextCompat.getColor(context, R.color.garmin_zone_color_purple)));
				}
				break;
			// Any other GenderType value gets no bands and an empty list.
			default:
				break;
		}

		return list;
	}

	/**
	 * Returns a string resource id rather than text, chosen by the first threshold the score falls
	 * below: below 2, 3, 4 and 5 give levels 1 to 4, and anything else gives level 5. So 2.9 gives
	 * training_effect_2, exactly 3.0 gives training_effect_3, negative scores give
	 * training_effect_1, and NaN fails every comparison and gives training_effect_5.
	 */
	@StringRes
	public int getTrainingEffectDescription(double trainingEffect) {

		if(trainingEffect < 2.0)
			return R.string.training_effect_1;
		if(trainingEffect < 3.0)
			return R.string.training_effect_2;
		if(trainingEffect < 4.0)
			return R.string.training_effect_3;
		if(trainingEffect < 5.0)
			return R.string.training_effect_4;

		return R.string.training_effect_5;
	}

}
