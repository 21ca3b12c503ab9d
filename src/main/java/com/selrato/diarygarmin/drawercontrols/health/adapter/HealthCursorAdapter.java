/*
 * Backs a sortable list of stored health measurements read from a database cursor, drawing each
 * row either as a weight-only layout or as a complete layout with every body metric. Each row is
 * also enabled or disabled: it is enabled when the premium flag is set or when its id is among
 * those returned by selectLastId(1), which swapCursor reloads on every cursor change. newView uses
 * getItemViewType to choose the layout and attaches a matching holder, and bindView lets that
 * holder fill the texts and colour each value against the table-wide minimum and maximum loaded
 * once in the constructor. The sort order comes from the SortTypes choice made in the options menu
 * and is turned into an ORDER BY clause by getSortingColumn.
 */
package com.selrato.diarygarmin.drawercontrols.health.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SortableCursorAdapter;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HealthCursorAdapter extends SortableCursorAdapter<HealthCursorAdapter.SortTypes> {
	/**
	 * Column names the adapter reads by name from the cursor; the holders and containsOnlyWeight
	 * look them up with getColumnIndex.
	 */
	public static final String[] COLUMNS = {
			"_id",
			"directBodyBoneMass_unitAbbr",
			"directBodyBoneMass_value",
			"directBodyFat_value",
			"directBodyFat_unitAbbr",
			"directBodyWater_value",
			"directBodyMetabolicAge_unitAbbr",
			"directBodyMetabolicAge_value",
			"directBodyMuscleMass_unitAbbr",
			"directBodyMuscleMass_value",
			"directWeight_unitAbbr",
			"directWeight_value",
			"directDailyCaloricIntake_unitAbbr",
			"directDailyCaloricIntake_value",
			"directBodyPhysiqueRating_value",
			"directBodyVisceralFat_value",
			"directLocalDateTime"
	};
	/**
	 * Row kinds returned by getItemViewType. They must stay in 0..getViewTypeCount()-1, and the
	 * two deactivated kinds occur only when the premium flag is off.
	 */
	private static final int TYPE_WEIGHT = 0;
	private static final int TYPE_COMPLETE = 1;
	private static final int TYPE_WEIGHT_DEACTIVATED = 2;
	private static final int TYPE_COMPLETE_DEACTIVATED = 3;
	private final LayoutInflater layoutInflater;
	private HealthTableHelper healthTableHelper;
	/**
	 * Per-column extremes over the whole health table, loaded only in the constructor, so they are
	 * not refreshed when the cursor is swapped.
	 */
	private double maxWeight;
	private double minWeight;
	private double maxBody_fat;
	private double minBody_fat;
	private double maxBody_water;
	private double minBody_water;
	private double maxDaily_caloric_intake;
	private double minDaily_caloric_intake;
	private double maxBody_metabolic_age;
	private double minBody_metabolic_age;
	private double maxVisceral_fat;
	private double minVisceral_fat;
	private double maxPhysique_rating;
	private double minPhysique_rating;
	private double maxMuscle_mass;
	private double minMuscle_mass;
	private double maxBone_mass;
	private double minBone_mass;
	/**
	 * Row ids that stay enabled for non-premium users, reloaded at the start of every swapCursor.
	 */
	private List<Long> lastItems = new ArrayList<>();

	public HealthCursorAdapter(Context context) {
		super(context, null, 0);
		layoutInflater = LayoutInflater.from(context);
		healthTableHelper = new HealthTableHelper(context);
		loadMinMaxValues();
	}

	/**
	 * A row counts as weight-only only when all eight non-weight value columns are SQL NULL; the
	 * weight column itself is not examined.
	 */
	private boolean containsOnlyWeight(Cursor cursor) {
		if (cursor.isNull(cursor.getColumnIndex("directBodyFat_value")))
			if (cursor.isNull(cursor.getColumnIndex("directBodyWater_value")))
				if (cursor.isNull(cursor.getColumnIndex("directDailyCaloricIntake_value")))
					if (cursor.isNull(cursor.getColumnIndex("directBodyMetabolicAge_value")))
						if (cursor.isNull(cursor.getColumnIndex("directBodyVisceralFat_value")))
							if (cursor.isNull(cursor.getColumnIndex("directBodyPhysiqueRating_value")))
								if (cursor.isNull(cursor.getColumnIndex("directBodyMuscleMass_value")))
									if (cursor.isNull(cursor.getColumnIndex("directBodyBoneMass_value")))
										return true;
		return false;
	}

	private void loadMinMaxValues() {
		maxWeight = healthTableHelper.selectMaxDouble("directWeight_value");
		minWeight = healthTableHelper.selectMinDouble("directWeight_value");
		maxBody_fat = healthTableHelper.selectMaxDouble("directBodyFat_value");
		minBody_fat = healthTableHelper.selectMinDouble("directBodyFat_value");
		maxBody_water = healthTableHelper.selectMaxDouble("directBodyWater_value");
		minBody_water = healthTableHelper.selectMinDouble("directBodyWater_value");
		maxDaily_caloric_intake = healthTableHelper.selectMaxDouble("directDailyCaloricIntake_value");
		minDaily_caloric_intake = healthTableHelper.selectMinDouble("directDailyCaloricIntake_value");
		maxBody_metabolic_age = healthTableHelper.selectMaxDouble("directBodyMetabolicAge_value");
		minBody_metabolic_age = healthTableHelper.selectMinDouble("directBodyMetabolicAge_value");
		maxVisceral_fat = healthTableHelper.selectMaxDouble("directBodyVisceralFat_value");
		minVisceral_fat = healthTableHelper.selectMinDouble("directBodyVisceralFat_value");
		maxPhysique_rating = healthTableHelper.selectMaxDouble("directBodyPhysiqueRating_value");
		minPhysique_rating = healthTableHelper.selectMinDouble("directBodyPhysiqueRating_value");
		maxMuscle_mass = healthTableHelper.selectMaxDouble("directBodyMuscleMass_value");
		minMuscle_mass = healthTableHelper.selectMinDouble("directBodyMuscleMass_value");
		maxBone_mass = healthTableHelper.selectMaxDouble("directBodyBoneMass_value");
		minBone_mass = healthTableHelper.selectMinDouble("directBodyBoneMass_value");
	}

	/**
	 * The cast also covers ViewHolderCompleteHealth, since it extends ViewHolderWeightHealth, and
	 * its overriding setValues then fills the extra fields. Placeholder views from newView carry
	 * no tag and are skipped.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolderWeightHealth viewHolder = (ViewHolderWeightHealth) view.getTag();
		if (viewHolder != null && cursor != null && !cursor.isClosed()) {
			viewHolder.setValues(context, cursor);
		}
	}

	/**
	 * CursorAdapter.getItem moves the shared cursor to the position, so the null checks below test
	 * that same cursor. The result follows a two-by-two table: enabled versus deactivated, then
	 * weight-only versus complete.
	 */
	@Override
	public int getItemViewType(int position) {
		Cursor cursor = (Cursor) getItem(position);
		if (cursor != null && !cursor.isClosed()) {
			if (GarminApp.MANAGER.isPremium || lastItems.contains(getItemId(position))) {
				if (containsOnlyWeight(cursor)) {
					return TYPE_WEIGHT;
				} else {
					return TYPE_COMPLETE;
				}
			} else {
				if (containsOnlyWeight(cursor)) {
					return TYPE_WEIGHT_DEACTIVATED;
				} else {
					return TYPE_COMPLETE_DEACTIVATED;
				}
			}
		} else {
			// -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle views for
			// rows whose cursor is gone.
			return -1;
		}
	}

	@Override
	protected SortTypes parseType(String sType) {
		return SortTypes.toEnum(sType);
	}

	/**
	 * Produces an ORDER BY fragment that is always descending; any unmatched type falls back to
	 * newest date first.
	 */
	@Override
	public String getSortingColumn() {
		switch (getCurrentSortType()) {
			case date:
				return "directLocalDateTime DESC";
			case weight:
				return "directWeight_value DESC";
			case body_fat:
				return "directBodyFat_value DESC";
			case body_water:
				return "directBodyWater_value DESC";
			case daily_caloric_intake:
				return "directDailyCaloricIntake_value DESC";
			case body_metabolic_age:
				return "directBodyMetabolicAge_value DESC";
			case visceral_fat:
				return "directBodyVisceralFat_value DESC";
			case physique_rating:
				return "directBodyPhysiqueRating_value DESC";
			case muscle_mass:
				return "directBodyMuscleMass_value DESC";
			case bone_mass:
				return "directBodyBoneMass_value DESC";
			default:
				return "directLocalDateTime DESC";
		}
	}

	@Override
	public int getViewTypeCount() {
		// Only types 0 and 1 can occur while the flag is set, so 2 is enough; otherwise all four
		// row kinds are possible.
		return GarminApp.MANAGER.isPremium ? 2 : 4;
	}

	@Override
	public boolean isEnabled(int position) {
		// Deactivated rows report disabled, so the list does not treat them as clickable.
		return getItemViewType(position) == TYPE_WEIGHT || getItemViewType(position) == TYPE_COMPLETE;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		if (cursor != null && !cursor.isClosed()) {
			// CursorAdapter positions the cursor on the row before calling newView, so this is the
			// row being created.
			int position = cursor.getPosition();

			int viewType = getItemViewType(position);
			View v;
			if (viewType == TYPE_WEIGHT) {
				v = layoutInflater.inflate(R.layout.health_weight_list_row, parent, false);
			} else if (viewType == TYPE_WEIGHT_DEACTIVATED) {
				v = layoutInflater.inflate(R.layout.health_weight_list_row_disabled, parent, false);
			} else if (viewType == TYPE_COMPLETE) {
				v = layoutInflater.inflate(R.layout.health_complete_list_row, parent, false);
			} else {
				v = layoutInflater.inflate(R.layout.health_complete_list_row_disabled, parent, false);
			}
			if (viewType == TYPE_WEIGHT || viewType == TYPE_WEIGHT_DEACTIVATED) {
				v.setTag(new ViewHolderWeightHealth(v));
			} else {
				v.setTag(new ViewHolderCompleteHealth(v));
			}

			return v;
		} else {
			// A closed or missing cursor yields a bare untagged view, which bindView then leaves
			// alone.
			return new View(parent.getContext());
		}
	}

	@Override
	public void onCreateOptionsMenu(SubMenu sub) {
		for (int i = 0; i < SortTypes.values().length; i++) {
			SortTypes type = SortTypes.values()[i];
			// The enum ordinal serves as both item id and order, which lets onOptionsItemSelected
			// index back into values().
			MenuItem item = sub.add(1, i, i, type.getString());

			if (type == getCurrentSortType())
				item.setChecked(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// Ids at or beyond the enum length belong to other menu entries, so they return false and
		// are left for other handlers.
		if (item.getItemId() < SortTypes.values().length) {
			setCurrentSortType(SortTypes.values()[item.getItemId()]);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Cursor swapCursor(Cursor cursor) {
		// The ids are reloaded before the new cursor is installed, so the view types computed
		// during the rebind use the current last ids.
		lastItems = healthTableHelper.selectLastId(1);
		return super.swapCursor(cursor);
	}

	protected enum SortTypes {
		date,
		weight,
		body_fat,
		body_water,
		daily_caloric_intake,
		body_metabolic_age,
		visceral_fat,
		physique_rating,
		muscle_mass,
		bone_mass;

		/**
		 * valueOf throws for an unknown name or for null, and both cases fall back to date. For
		 * example, "weight" gives weight and "foo" gives date.
		 */
		public static SortTypes toEnum(String value) {
			try {
				return valueOf(value);
			} catch (Exception ex) {
				return date;
			}
		}

		/**
		 * Returns a string resource id for the menu title shown in onCreateOptionsMenu.
		 */
		public int getString() {
			switch (this) {
				case date:
					return R.string.date;
				case weight:
					return R.string.weight;
				case body_fat:
					return R.string.body_fat;
				case body_water:
					return R.string.body_water;
				case daily_caloric_intake:
					return R.string.daily_caloric_intake;
				case body_metabolic_age:
					return R.string.body_metabolic_age;
				case visceral_fat:
					return R.string.body_visceral_fat;
				case physique_rating:
					return R.string.body_physique_rating;
				case muscle_mass:
					return R.string.body_muscle_mass;
				case bone_mass:
					return R.string.body_bone_mass;
				default:
					return -1;
			}
		}
	}

	private class ViewHolderWeightHealth {
		final TextView txtDate;
		final TextView txtWeight;
		/**
		 * The text colour is captured from the freshly inflated layout, before any binding changes
		 * it, and is handed to setMinMaxColor on every bind.
		 */
		final int defaultWeightTextColor;
		private final DecimalFormat df1Dec = new DecimalFormat("#,##0.0");

		ViewHolderWeightHealth(View v) {
			txtDate = v.findViewById(R.id.health_date);
			txtWeight = v.findViewById(R.id.weight_value);
			defaultWeightTextColor = txtWeight.getCurrentTextColor();
		}

		/**
		 * Writes one decimal with grouping, adding a space and the unit when the unit is
		 * non-empty; for example, 1234.56 with "%" gives "1,234.6 %" in an English locale. A null
		 * value clears the text, so a recycled view does not keep the previous row's number.
		 */
		protected void formatValue(TextView view, Double value, String unit) {
			if (value != null) {
				String val = df1Dec.format(value);
				if (unit != null && !unit.isEmpty())
					val += " " + unit;
				view.setText(val);
			} else {
				view.setText("");
			}
		}

		protected void setValues(Context context, Cursor cursor) {
			Double weight = checkValue(cursor, cursor.getColumnIndex("directWeight_value"));

			// The stored string is parsed by DateConverter and shown in the default locale's date
			// style.
			txtDate.setText(DateFormat.getDateInstance().format(DateConverter.getDate(cursor.getString(cursor.getColumnIndex("directLocalDateTime")))));
			// Weight passes through UnitConverter as grams rather than through formatValue, so its
			// unit and scaling come from the converter.
			txtWeight.setText(UnitConverter.formatConvertValue(UnitType.gram, weight));
			setMinMaxColor(context, minWeight, maxWeight, weight, txtWeight, defaultWeightTextColor);
		}

	}

	/**
	 * Used for both complete row kinds. It reuses the parent's date and weight handling and adds
	 * the eight body metrics, each with the text colour captured at construction.
	 */
	private class ViewHolderCompleteHealth extends ViewHolderWeightHealth {
		private final TextView txtBody_fat;
		private final TextView txtBody_water;
		private final TextView txtDaily_caloric_intake;
		private final TextView txtBody_metabolic_age;
		private final TextView txtVisceral_fat;
		private final TextView txtPhysique_rating;
		private final TextView txtMuscle_mass;
		private final TextView txtBone_mass;
		private final int defaultBody_fatTextColor;
		private final int defaultBody_waterTextColor;
		private final int defaultDaily_caloric_intakeTextColor;
		private final int defaultBody_metabolic_ageTextColor;
		private final int defaultVisceral_fatTextColor;
		private final int defaultPhysique_ratingTextColor;
		private final int defaultMuscle_massTextColor;
		private final int defaultBone_massTextColor;

		ViewHolderCompleteHealth(View v) {
			super(v);
			txtBody_fat = v.findViewById(R.id.body_fat_value);
			txtBody_water = v.findViewById(R.id.body_water_value);
			txtDaily_caloric_intake = v.findViewById(R.id.daily_caloric_intake_value);
			txtBody_metabolic_age = v.findViewById(R.id.body_metabolic_value);
			txtVisceral_fat = v.findViewById(R.id.visceral_fat_value);
			txtPhysique_rating = v.findViewById(R.id.body_physique_rating_value);
			txtMuscle_mass = v.findViewById(R.id.muscle_mass_value);
			txtBone_mass = v.findViewById(R.id.bone_mass_value);
			defaultBody_fatTextColor = txtBody_fat.getCurrentTextColor();
			defaultBody_waterTextColor = txtBody_water.getCurrentTextColor();
			defaultDaily_caloric_intakeTextColor = txtDaily_caloric_intake.getCurrentTextColor();
			defaultBody_metabolic_ageTextColor = txtBody_metabolic_age.getCurrentTextColor();
			defaultVisceral_fatTextColor = txtVisceral_fat.getCurrentTextColor();
			defaultPhysique_ratingTextColor = txtPhysique_rating.getCurrentTextColor();
			defaultMuscle_massTextColor = txtMuscle_mass.getCurrentTextColor();
			defaultBone_massTextColor = txtBone_mass.getCurrentTextColor();
		}

		@Override
		protected void setValues(Context context, Cursor cursor) {
			// The parent call runs first to fill the date and weight, so both row kinds share that
			// logic.
			super.setValues(context, cursor);
			Double body_fat = checkValue(cursor, cursor.getColumnIndex("directBodyFat_value"));
			Double body_water = checkValue(cursor, cursor.getColumnIndex("directBodyWater_value"));
			Double daily_caloric_intake = checkValue(cursor, cursor.getColumnIndex("directDailyCaloricIntake_value"));
			Double body_metabolic_age = checkValue(cursor, cursor.getColumnIndex("directBodyMetabolicAge_value"));
			Double visceral_fat = checkValue(cursor, cursor.getColumnIndex("directBodyVisceralFat_value"));
			Double physique_rating = checkValue(cursor, cursor.getColumnIndex("directBodyPhysiqueRating_value"));
			Double muscle_mass = checkValue(cursor, cursor.getColumnIndex("directBodyMuscleMass_value"));
			Double bone_mass = checkValue(cursor, cursor.getColumnIndex("directBodyBoneMass_value"));

			// Fat and water use a fixed "%" unit, calorie intake and metabolic age take their unit
			// text from the row, and visceral fat and physique rating are shown without a unit.
			formatValue(txtBody_fat, body_fat, "%");
			formatValue(txtBody_water, body_water, "%");
			formatValue(txtDaily_caloric_intake, daily_caloric_intake, cursor.getString(cursor.getColumnIndex("directDailyCaloricIntake_unitAbbr")));
			formatValue(txtBody_metabolic_age, body_metabolic_age, cursor.getString(cursor.getColumnIndex("directBodyMetabolicAge_unitAbbr")));
			formatValue(txtVisceral_fat, visceral_fat, null);
			formatValue(txtPhysique_rating, physique_rating, null);
			// Muscle and bone mass go through the gram converter just as weight does, instead of
			// through formatValue.
			txtMuscle_mass.setText(UnitConverter.formatConvertValue(UnitType.gram, muscle_mass));
			txtBone_mass.setText(UnitConverter.formatConvertValue(UnitType.gram, bone_mass));

			// Each metric is coloured against its own table-wide range from loadMinMaxValues,
			// using the default colour captured for that field.
			setMinMaxColor(context, minBody_fat, maxBody_fat, body_fat, txtBody_fat, defaultBody_fatTextColor);
			setMinMaxColor(context, minBody_water, maxBody_water, body_water, txtBody_water, defaultBody_waterTextColor);
			setMinMaxColor(context, minDaily_caloric_intake, maxDaily_caloric_intake, daily_caloric_intake, txtDaily_caloric_intake, defaultDaily_caloric_intakeTextColor);
			setMinMaxColor(context, minBody_metabolic_age, maxBody_metabolic_age, body_metabolic_age, txtBody_metabolic_age, defaultBody_metabolic_ageTextColor);
			setMinMaxColor(context, minVisceral_fat, maxVisceral_fat, visceral_fat, txtVisceral_fat, defaultVisceral_fatTextColor);
			setMinMaxColor(context, minPhysique_rating, maxPhysique_rating, physique_rating, txtPhysique_rating, defaultPhysique_ratingTextColor);
			setMinMaxColor(context, minMuscle_mass, maxMuscle_mass, muscle_mass, txtMuscle_mass, defaultMuscle_massTextColor);
			setMinMaxColor(context, minBone_mass, maxBone_mass, bone_mass, txtBone_mass, defaultBone_massTextColor);
		}

	}
}
