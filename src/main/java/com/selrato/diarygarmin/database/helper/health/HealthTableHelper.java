/*
 * Reads and writes body-composition rows (weight, fat, water, muscle, bone, metabolic age,
 * visceral fat, physique rating, caloric intake) through the ContentResolver inherited from
 * BaseTableHelper, always against the URI from getUri. insert turns parsed JSON_healthValues into
 * ContentValues, deletes rows with the same directLocalDateTime and then bulk-inserts. The read
 * paths query that table and rebuild HealthValue objects holding JSON_unitValue fields. Weights
 * are stored raw and converted through UnitConverter on every read. getDateFilter turns a
 * HealthFilterType into a start date that both getCurrentHealthValues and getHealthValues use as a
 * "date(directLocalDateTime) >= ?" condition.
 */
package com.selrato.diarygarmin.database.helper.health;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.database.contentprovider.HealthContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.selrato.diarygarmin.garminconnect.data.json.health.JSON_healthValues;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.HealthFilterType;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state of its own; every method goes through the inherited contentResolver, so each call
 * is a separate provider round trip and nothing is cached between calls.
 */
public class HealthTableHelper extends BaseTableHelper {

    public HealthTableHelper(Context context) {
        super(context);
    }

    public HealthTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Removes rows whose directLocalDateTime text equals date exactly, so the caller must pass the
     * same string form that insert writes (the DateConverter.getString output). Returns true only
     * if at least one row was removed.
     */
    public boolean delete(String date) {
        int rows = contentResolver.delete(getUri(), "directLocalDateTime = ?", new String[]{date});
        return rows > 0;
    }

    public int getCount() {
        int count = 0;
        // COUNT(_id) is aliased to "count" so the column can be looked up by name; if the provider
        // returns no cursor, the method reports 0.
        Cursor cursor = contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Builds one HealthValue from the newest non-null value of each measure separately, so the
     * fields can come from different rows and different days. Nine independent queries run, each
     * sorted newest first and limited to one row. A null or "all" filter searches the whole table.
     */
    public HealthValue getCurrentHealthValues(HealthFilterType filter) {
        Date startDate = getDateFilter(filter);
        HealthValue healthValue = new HealthValue();
        boolean dataAvailable = false;

        String where = "";
        String[] whereParameter;
        // The condition ends in "and " so each query below can append its own "is not null"
        // clause. The same whereParameter array serves all nine queries, because each has exactly
        // one placeholder when a start date exists and none otherwise. The comparison relies on
        // DateConverter.getDayString producing the same text form as SQLite date(), so that
        // comparing strings orders days correctly.
        if (startDate != null) {
            where += "date(directLocalDateTime) >= ? and ";
            whereParameter = new String[]{DateConverter.getDayString(startDate)};
        } else {
            whereParameter = null;
        }
        String[] projection;
        Cursor cursor;

        // Get the newest weight
        projection = new String[]{"directWeight_value", "directWeight_withUnitAbbr", "directWeight_unitAbbr"};
        // "limit 1" travels inside the sort-order argument, which puts it at the end of the SQL
        // ORDER BY clause; together with DESC this returns only the most recent row that has a
        // weight.
        cursor = contentResolver.query(getUri(),
                projection,
                where + "directWeight_value is not null",
                whereParameter,
                "directLocalDateTime DESC limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexWeightWithUnitAbbr = cursor.getColumnIndex("directWeight_withUnitAbbr");
                int columnIndexWeightValue = cursor.getColumnIndex("directWeight_value");
                int columnIndexWeightUnitAbbr = cursor.getColumnIndex("directWeight_unitAbbr");
                // dataAvailable turns true whenever a row is found, even if the unit columns are
                // null and no weight is set, so the result can be non-empty yet lack this field.
                if (!(cursor.isNull(columnIndexWeightWithUnitAbbr)
                        || cursor.isNull(columnIndexWeightValue)
                        || cursor.isNull(columnIndexWeightUnitAbbr))) {
                    JSON_unitValue weight = new JSON_unitValue();
                    // The stored value is raw; convertValue and formatConvertValue with
                    // UnitType.gram produce the display number and display string at read time, so
                    // the stored directWeight_withUnitAbbr text is never used here. The unit
                    // abbreviation, by contrast, is the one saved at insert time.
                    weight.setValue(UnitConverter.convertValue(UnitType.gram, cursor.getDouble(columnIndexWeightValue)));
                    weight.setUnitAbbr(cursor.getString(columnIndexWeightUnitAbbr));
                    weight.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.gram, cursor.getDouble(columnIndexWeightValue)));
                    healthValue.setDirectWeight(weight);
                }
                dataAvailable = true;
            }
            cursor.close();
        }

        // Get the newest netMuscleMass
        projection = new String[]{"directBodyMuscleMass_value", "directBodyMuscleMass_withUnitAbbr", "directBodyMuscleMass_unitAbbr"};
        cursor = contentResolver.query(getUri(),
                projection,
                where + "directBodyMuscleMass_value is not null",
                whereParameter,
                "directLocalDateTime DESC limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexBodyMuscleMass_withUnitAbbr = cursor.getColumnIndex("directBodyMuscleMass_withUnitAbbr");
                int columnIndexBodyMuscleMass_value = cursor.getColumnIndex("directBodyMuscleMass_value");
                int columnIndexBodyMuscleMass_UnitAbbr = cursor.getColumnIndex("directBodyMuscleMass_unitAbbr");
                if (!(cursor.isNull(columnIndexBodyMuscleMass_withUnitAbbr)
                        || cursor.isNull(columnIndexBodyMuscleMass_value)
                        || cursor.isNull(columnIndexBodyMuscleMass_UnitAbbr))) {
                    JSON_unitValue muscleMass = new JSON_unitValue();
                    muscleMass.setValue(UnitConverter.convertValue(UnitType.gram, cursor.getDouble(columnIndexBodyMuscleMass_value)));
                    muscleMass.setUnitAbbr(cursor.getString(columnIndexBodyMuscleMass_UnitAbbr));
                    muscleMass.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.gram, cursor.getDouble(columnIndexBodyMuscleMass_value)));
                    healthValue.setDirectBodyMuscleMass(muscleMass);
                }
                dataAvailable = true;
            }
            cursor.close();
        }

        // Get the newest body water
        projection = new String[]{"directBodyWater_value"};
        // Uses the content URI constant directly; it is the same URI that getUri returns, so this
        // query hits the same table as the others.
        cursor = contentResolver.query(HealthContentProvider.CONTENT_HEALTH_VALUES_URI,
                projection,
                where + "directBodyWater_value is not null",
                whereParameter,
                "directLocalDateTime DESC limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexBodyWater_value = cursor.getColumnIndex("directBodyWater_value");
                if (!(cursor.isNull(columnIndexBodyWater_value))) {
                    JSON_unitValue bodyWater = new JSON_unitValue();
                    // Percent values are used unconverted, with "%" as a fixed unit; only the
                    // display string goes through UnitConverter with UnitType.percent.
                    bodyWater.setValue(cursor.getDouble(columnIndexBodyWater_value));
                    bodyWater.setUnitAbbr("%");
                    bodyWater.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.percent, cursor.getDouble(columnIndexBodyWater_value)));
                    healthValue.setDirectBodyWater(bodyWater);
                }
                dataAvailable = true;
            }
            cursor.close();
        }

        // Get the newest body fat
        projection = new String[]{"directBodyFat_value"};
        cursor = contentResolver.query(getUri(),
                projection,
                where + "directBodyFat_value is not null",
                whereParameter,
                "directLocalDateTime DESC limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexBodyFat_Value = cursor.getColumnIndex("directBodyFat_value");
                if (!(cursor.isNull(columnIndexBodyFat_Value))) {
                    JSON_unitValue bodyFat = new JSON_unitValue();
                    bodyFat.setValue(cursor.getDouble(columnIndexBodyFat_Value));
                    bodyFat.setUnitAbbr("%");
                    bodyFat.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.percent, cursor.getDouble(columnIndexBodyFat_Value)));
                    healthValue.setDirectBodyFat(bodyFat);
                }
                dataAvailable = true;
            }
            cursor.close();
        }

        // Get the newest DirectDailyCaloriesIntake
        projection = new String[]{"directDailyCaloricIntake_value", "directDailyCaloricIntake_withUnitAbbr", "directDailyCaloricIntake_unitAbbr"};
        cursor = contentResolver.query(getUri(),
                projection,
                where + "directDailyCaloricIntake_value is not null",
                whereParameter,
                "directLocalDateTime DESC limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexDailyCaloricIntake_withUnitAbbr = cursor.getColumnIndex("directDailyCaloricIntake_withUnitAbbr");
                int columnIndexDailyCaloricIntake_Value = cursor.getColumnIndex("directDailyCaloricIntake_value");
                int columnIndexDailyCaloricIntake_UnitAbbr = cursor.getColumnIndex("directDailyCaloricIntake_unitAbbr");
                if (!(cursor.isNull(columnIndexDailyCaloricIntake_withUnitAbbr)
                        || cursor.isNull(columnIndexDailyCaloricIntake_Value)
                        || cursor.isNull(columnIndexDailyCaloricIntake_UnitAbbr))) {
                    JSON_unitValue dailyCaloricIntake = new JSON_unitValue();
                    // For caloric intake the value, unit and display string are all taken as
                    // stored, so they reflect the calorie unit and formatting that applied when
                    // the row was inserted.
                    dailyCaloricIntake.setValue(cursor.getDouble(columnIndexDailyCaloricIntake_Value));
                    dailyCaloricIntake.setUnitAbbr(cursor.getString(columnIndexDailyCaloricIntake_UnitAbbr));
                    dailyCaloricIntake.setWithUnitAbbr(cursor.getString(columnIndexDailyCaloricIntake_withUnitAbbr));
                    healthValue.setDirectDailyCaloricIntake(dailyCaloricIntake);
                }
                dataAvailable = true;
            }
            cursor.close();
        }

        // Get the newest netBoneMass
        projection = new String[]{"directBodyBoneMass_value", "directBodyBoneMass_withUnitAbbr", "directBodyBoneMass_unitAbbr"};
        cursor = contentResolver.query(getUri(),
                projection,
                where + "directBodyBoneMass_value is not null",
                whereParameter,
                "directLocalDateTime DESC limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexBodyBoneMass_withUnitAbbr = cursor.getColumnIndex("directBodyBoneMass_withUnitAbbr");
                int columnIndexBodyBoneMass_value = cursor.getColumnIndex("directBodyBoneMass_value");
                int columnIndexBodyBoneMass_UnitAbbr = cursor.getColumnIndex("directBodyBoneMass_unitAbbr");
                if (!(cursor.isNull(columnIndexBodyBoneMass_withUnitAbbr)
                        || cursor.isNull(columnIndexBodyBoneMass_value)
                        || cursor.isNull(columnIndexBodyBoneMass_UnitAbbr))) {
                    JSON_unitValue boneMass = new JSON_unitValue();
                    boneMass.setValue(UnitConverter.convertValue(UnitType.gram, cursor.getDouble(columnIndexBodyBoneMass_value)));
                    boneMass.setUnitAbbr(cursor.getString(columnIndexBodyBoneMass_UnitAbbr));
                    boneMass.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.gram, cursor.getDouble(columnIndexBodyBoneMass_value)));
                    healthValue.setDirectBodyBoneMass(boneMass);
                }
                dataAvailable = true;
            }
            cursor.close();
        }

        // Get the newest MetabolicAge
        projection = new String[]{"directBodyMetabolicAge_value", "directBodyMetabolicAge_withUnitAbbr", "directBodyMetabolicAge_unitAbbr"};
        cursor = contentResolver.query(getUri(),
                projection,
                where + "directBodyMetabolicAge_value is not null",
                whereParameter,
                "directLocalDateTime DESC limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexBodyMetabolicAge_withUnitAbbr = cursor.getColumnIndex("directBodyMetabolicAge_withUnitAbbr");
                int columnIndexBodyMetabolicAge_value = cursor.getColumnIndex("directBodyMetabolicAge_value");
                int columnIndexBodyMetabolicAge_UnitAbbr = cursor.getColumnIndex("directBodyMetabolicAge_unitAbbr");
                if (!(cursor.isNull(columnIndexBodyMetabolicAge_withUnitAbbr)
                        || cursor.isNull(columnIndexBodyMetabolicAge_value)
                        || cursor.isNull(columnIndexBodyMetabolicAge_UnitAbbr))) {
                    JSON_unitValue MetabolicAge = new JSON_unitValue();
                    // Metabolic age is stored in years by insert, and its stored display string is
                    // used without reformatting.
                    MetabolicAge.setValue(cursor.getDouble(columnIndexBodyMetabolicAge_value));
                    MetabolicAge.setUnitAbbr(cursor.getString(columnIndexBodyMetabolicAge_UnitAbbr));
                    MetabolicAge.setWithUnitAbbr(cursor.getString(columnIndexBodyMetabolicAge_withUnitAbbr));
                    healthValue.setDirectBodyMetabolicAge(MetabolicAge);
                }
                dataAvailable = true;
            }
            cursor.close();
        }

        // Get the newest VisceralFat
        projection = new String[]{"directBodyVisceralFat_value"};
        cursor = contentResolver.query(getUri(),
                projection,
                where + "directBodyVisceralFat_value is not null",
                whereParameter,
                "directLocalDateTime DESC limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexBodyVisceralFat_value = cursor.getColumnIndex("directBodyVisceralFat_value");
                if (!(cursor.isNull(columnIndexBodyVisceralFat_value))) {
                    JSON_unitValue VisceralFat = new JSON_unitValue();
                    VisceralFat.setValue(cursor.getDouble(columnIndexBodyVisceralFat_value));
                    // Visceral fat has no unit; its display string is built with UnitType.number,
                    // and the unit abbreviation is set to the empty string.
                    VisceralFat.setUnitAbbr("");
                    VisceralFat.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.number, cursor.getDouble(columnIndexBodyVisceralFat_value)));
                    healthValue.setDirectBodyVisceralFat(VisceralFat);
                }
                dataAvailable = true;
            }
            cursor.close();
        }

        // Get the newest PhysiqueRating
        projection = new String[]{"directBodyPhysiqueRating_value"};
        cursor = contentResolver.query(getUri(),
                projection,
                where + "directBodyPhysiqueRating_value is not null",
                whereParameter,
                "directLocalDateTime DESC limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexBodyPhysiqueRating_value = cursor.getColumnIndex("directBodyPhysiqueRating_value");
                if (!(cursor.isNull(columnIndexBodyPhysiqueRating_value))) {
                    JSON_unitValue PhysiqueRating = new JSON_unitValue();
                    PhysiqueRating.setValue(cursor.getDouble(columnIndexBodyPhysiqueRating_value));
                    PhysiqueRating.setUnitAbbr("");
                    PhysiqueRating.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.number, cursor.getDouble(columnIndexBodyPhysiqueRating_value)));
                    healthValue.setDirectBodyPhysiqueRating(PhysiqueRating);
                }
                dataAvailable = true;
            }
            cursor.close();
        }

        // When none of the nine queries found a row, a freshly constructed HealthValue is returned
        // instead of the partly filled one, so callers never receive null from this method.
        if (dataAvailable) {
            return healthValue;
        } else {
            return new com.selrato.diarygarmin.drawercontrols.health.data.HealthValue();
        }
    }

    /**
     * Returns the newest health values, up to the given limit.
     *
     * @return List<HealthValue>
     */
    public List<HealthValue> getHealthValues(int limit) {
        // Delegates with a null filter, which getDateFilter turns into no start date, so only the
        // limit restricts the result.
        return getHealthValues(limit, null);
    }

    @Override
    protected Uri getUri() {
        return HealthContentProvider.CONTENT_HEALTH_VALUES_URI;
    }

    /**
     * Averages weight, body fat, body water and muscle mass over one month, ISO-style week or
     * year, taking both period and year from the caller. For yearly grouping, period is ignored.
     * Returns null only if the provider gives no cursor or no row.
     */
    public HealthValue getWeekMonthHealthValue(GroupedView grouping, int period, int year) {
        // directWeight_unitAbbr and directBodyMuscleMass_unitAbbr sit next to aggregates without
        // GROUP BY, so SQLite fills them from one of the matched rows rather than from all of
        // them.
        List<String> projectionList = new ArrayList<String>(){{
            add("AVG(directWeight_value) AS avg_weight");
            add("directWeight_unitAbbr");
            add("AVG(directBodyFat_value) AS avg_body_fat");
            add("AVG(directBodyWater_value) AS avg_body_water");
            add("AVG(directBodyMuscleMass_value) AS avg_muscle_mass");
            add("directBodyMuscleMass_unitAbbr");
        }};

        String where = "";
        switch (grouping) {
            case Grouped_by_month:
                where = "strftime('%m-%Y', datetime(directLocalDateTime, 'localtime')) = '" + String.format(Locale.ENGLISH, "%02d-%02d", period, year) + "'";
                break;
            case Grouped_by_week:
                where = "((strftime('%j', date(datetime(directLocalDateTime, 'localtime'), '-3 days', 'weekday 4')) - 1) / 7 + 1) = " + String.format(Locale.ENGLISH, "%02d", period)
                        + " and strftime('%Y', date(datetime(directLocalDateTime, 'localtime'), '-3 days', 'weekday 4')) = '" + String.format(Locale.ENGLISH, "%02d", year) + "'";
                break;
            case Grouped_by_year:
                where = "strftime('%Y', datetime(directLocalDateTime, 'localtime')) = '" + String.format(Locale.ENGLISH, "%02d", year) + "'";
                break;
        }

        String[] projection = new String[projectionList.size()];
        projectionList.toArray(projection);

        // An aggregate query without GROUP BY yields exactly one row even when nothing matches;
        // the averages are then NULL.
        Cursor cursor = contentResolver.query(getUri(),
                projection,
                where,
                null,
                null);

        // Because of that single row, a period with no data still returns a non-null HealthValue
        // whose fields are all unset; null comes back only when the cursor is missing.
        HealthValue healthValue = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                healthValue = new HealthValue();
                int columnIndexWeightUnitAbbr = cursor.getColumnIndex("directWeight_unitAbbr");
                int columnIndexWeightValue = cursor.getColumnIndex("avg_weight");
                int columnIndexBodyFatValue = cursor.getColumnIndex("avg_body_fat");
                int columnIndexBodyWaterValue = cursor.getColumnIndex("avg_body_water");
                int columnIndexBodyMuscleMassValue = cursor.getColumnIndex("avg_muscle_mass");
                int columnIndexBodyMuscleMassUnitAbbr = cursor.getColumnIndex("directBodyMuscleMass_unitAbbr");

                // Weight is filled only when both the average and a unit are present; the average
                // is converted like single readings, so the averaging happens in stored units
                // before conversion.
                if (!(cursor.isNull(columnIndexWeightValue) || cursor.isNull(columnIndexWeightUnitAbbr))) {
                    JSON_unitValue weight = new JSON_unitValue();
                    weight.setValue(UnitConverter.convertValue(UnitType.gram, cursor.getDouble(columnIndexWeightValue)));
                    weight.setUnitAbbr(cursor.getString(columnIndexWeightUnitAbbr));
                    weight.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.gram, cursor.getDouble(columnIndexWeightValue)));
                    weight.setDate(healthValue.getDate());
                    healthValue.setDirectWeight(weight);
                }

                // Averages of percent values need no unit column and are formatted with
                // UnitType.percent, just as in getCurrentHealthValues.
                if (!cursor.isNull(columnIndexBodyFatValue)) {
                    JSON_unitValue bodyFat = new JSON_unitValue();
                    bodyFat.setValue(cursor.getDouble(columnIndexBodyFatValue));
                    bodyFat.setUnitAbbr("%");
                    bodyFat.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.percent, cursor.getDouble(columnIndexBodyFatValue)));
                    bodyFat.setDate(healthValue.getDate());
                    healthValue.setDirectBodyFat(bodyFat);
                }

                if (!cursor.isNull(columnIndexBodyWaterValue)) {
                    JSON_unitValue bodyWater = new JSON_unitValue();
                    bodyWater.setValue(cursor.getDouble(columnIndexBodyWaterValue));
                    bodyWater.setUnitAbbr("%");
                    bodyWater.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.percent, cursor.getDouble(columnIndexBodyWaterValue)));
                    bodyWater.setDate(healthValue.getDate());
                    healthValue.setDirectBodyWater(bodyWater);
                }

                if (!(cursor.isNull(columnIndexBodyMuscleMassValue) || cursor.isNull(columnIndexBodyMuscleMassUnitAbbr))) {
                    JSON_unitValue bodyMuscleMass = new JSON_unitValue();
                    bodyMuscleMass.setValue(UnitConverter.convertValue(UnitType.gram, cursor.getDouble(columnIndexBodyMuscleMassValue)));
                    bodyMuscleMass.setUnitAbbr(cursor.getString(columnIndexBodyMuscleMassUnitAbbr));
                    bodyMuscleMass.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.gram, cursor.getDouble(columnIndexBodyMuscleMassValue)));
                    bodyMuscleMass.setDate(healthValue.getDate());
                    healthValue.setDirectBodyMuscleMass(bodyMuscleMass);
                }
            }
            cursor.close();
        }
        return healthValue;
    }

    /**
     * Returns the last used weight unit.
     *
     * @return the weight unit abbreviation, or an empty string if none is stored
     */
    public String getWeightUnit() {
        String weightUnit = "";
        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"directWeight_unitAbbr"},
                "directWeight_unitAbbr is not null ",
                null,
                "directLocalDateTime DESC LIMIT 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                weightUnit = cursor.getString(cursor.getColumnIndex("directWeight_unitAbbr"));
            }
            cursor.close();
        }
        return weightUnit;
    }

    /**
     * Inserts a list of {@link JSON_healthValues} to the database.
     *
     * @param healthValues the values to insert; existing rows with the same date are replaced
     */
    public void insert(List<JSON_healthValues> healthValues) {
        // Rows are collected first and written in one bulkInsert after the loop, while delete runs
        // per item before that write. As a result, two entries with the same date in one call are
        // both inserted, since neither exists yet when the other's delete runs.
        List<ContentValues> contentValuesList = new ArrayList<>();
        // Start time for the duration written to the log once the bulk insert has finished.
        long time = System.currentTimeMillis();

        for (JSON_healthValues healthValue : healthValues) {
            ContentValues values = new ContentValues();

            // The raw value is stored in the _value column, while the _withUnitAbbr text and the
            // unit are fixed now from UnitConverter's current settings; readers of mass and weight
            // recompute the display text from the raw value anyway.
            values.put("directBodyBoneMass_withUnitAbbr", UnitConverter.formatConvertValue(UnitType.gram, healthValue.getBoneMass()));
            values.put("directBodyBoneMass_unitAbbr", UnitConverter.getWeightUnit());
            values.put("directBodyBoneMass_value", healthValue.getBoneMass());

            values.put("directBodyFat_withUnitAbbr", UnitConverter.formatConvertValue(UnitType.percent, healthValue.getBodyFat()));
            values.put("directBodyFat_unitAbbr", "%");
            values.put("directBodyFat_value", healthValue.getBodyFat());

            // Metabolic age is optional; when absent, its three columns are left out of the row,
            // and readers then skip the field because the value column is null.
            if (healthValue.getMetabolicAge() != null) {
                // The incoming number is treated as milliseconds and turned into days, then into
                // 365-day years: 946,080,000,000 ms / 1000 / 3600 / 24 = 10,950 days, / 365 = 30.0
                // years, which is what gets stored.
                double age = healthValue.getMetabolicAge() / 1000.00 / 60.00 / 60.00 / 24.00;
                age = age / 365;
                values.put("directBodyMetabolicAge_withUnitAbbr", UnitConverter.formatConvertValue(UnitType.number, age));
                values.put("directBodyMetabolicAge_unitAbbr", "");
                values.put("directBodyMetabolicAge_value", age);
            }

            values.put("directBodyMuscleMass_withUnitAbbr", UnitConverter.formatConvertValue(UnitType.gram, healthValue.getMuscleMass()));
            values.put("directBodyMuscleMass_unitAbbr", UnitConverter.getWeightUnit());
            values.put("directBodyMuscleMass_value", healthValue.getMuscleMass());

            // Physique rating and visceral fat are stored as bare values with no unit or display
            // columns; the readers build their display text themselves.
            values.put("directBodyPhysiqueRating_value", healthValue.getPhysiqueRating());

            values.put("directBodyVisceralFat_value", healthValue.getVisceralFat());

            values.put("directBodyWater_withUnitAbbr", UnitConverter.formatConvertValue(UnitType.percent, healthValue.getBodyWater()));
            values.put("directBodyWater_unitAbbr", "%");
            values.put("directBodyWater_value", healthValue.getBodyWater());

            values.put("directWeight_withUnitAbbr", UnitConverter.formatConvertValue(UnitType.gram, healthValue.getWeight()));
            values.put("directWeight_unitAbbr", UnitConverter.getWeightUnit());
            values.put("directWeight_value", healthValue.getWeight());

            // Caloric intake is optional. The factor 0.239 turns 8000 into 1912.0, and that
            // converted number is stored together with the calorie unit and display text current
            // at insert time, which readers later use verbatim.
            if (healthValue.getCaloricIntake() != null) {
                double calories = (healthValue.getCaloricIntake() * 0.239); // convert kJ to kcal
                values.put("directDailyCaloricIntake_withUnitAbbr", UnitConverter.formatConvertValue(UnitType.calories, calories));
                values.put("directDailyCaloricIntake_unitAbbr", UnitConverter.getCaloriesUnit());
                values.put("directDailyCaloricIntake_value", calories);
            }

            // The date is parsed and reformatted so that the stored key has one canonical text
            // form. The same string goes to delete, which makes replacing an existing day's row an
            // exact-match operation.
            String date = DateConverter.getString(DateConverter.getDate(healthValue.getDate()));
            values.put("directLocalDateTime", date);

            delete(date);

            // Each row is only queued here; nothing is written for any entry until the loop has
            // processed the whole list.
            contentValuesList.add(values);
        }

        // bulk insert the values
        bulkInsert(contentValuesList);

        // Logs the elapsed time for the whole list, including the per-item deletes and the bulk
        // insert.
        Log.i("add health values", (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * Returns the _id values of the newest rows, newest first, up to limit, or an empty list when
     * the table is empty or no cursor comes back. The limit is appended to the sort order as a
     * LIMIT clause.
     */
    public List<Long> selectLastId(int limit) {
        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"_id"},
                null,
                null,
                "directLocalDateTime DESC LIMIT " + limit);
        List<Long> ids = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_id");
                do {
                    ids.add(cursor.getLong(columnIndex));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * Maps a filter to midnight of the first day it covers, in the default time zone, or to null
     * when everything should be included.
     */
    public static Date getDateFilter(HealthFilterType filter) {
        // no filter given: no start date
        if (filter == null) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the hour of day !
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // An enum value not listed in this switch leaves the calendar at today's midnight, so only
        // rows from today onward would match.
        switch (filter) {
            case current_month:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case current_year:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, Calendar.JANUARY);
                break;
            case last_6_months:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                // The day is set to 1 before going back, so the range always starts on a month
                // boundary; from any day in month M this gives the first of month M-6, and
                // Calendar.add rolls the year back when needed. With the current month included,
                // the range spans seven calendar months.
                cal.add(Calendar.MONTH, -6);
                break;
            case last_12_months:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.add(Calendar.MONTH, -12);
                break;
            // Setting cal to null makes the method return null, which callers treat as no date
            // condition, just like a null filter.
            case all:
                cal = null;
                break;
        }
        return cal != null ? cal.getTime() : null;
    }

    /**
     * Return the health values with the current filter.
     *
     * @param filter the time range to return
     * @return the health values, newest first
     */
    public List<HealthValue> getHealthValues(HealthFilterType filter) {
        // A limit of -1 is the sentinel that the two-argument overload treats as no LIMIT clause.
        return getHealthValues(-1, filter);
    }

    /**
     * Returns a list of all Health values.
     *
     * @return List<HealthValue>
     */
    public List<HealthValue> getHealthValues(int limit, HealthFilterType filter) {
        // filtering
        Date startDate = getDateFilter(filter);
        // Builds one HealthValue per row, newest first, optionally from the filter's start date
        // onward and at most limit rows; limit -1 means unlimited. Each field is set only when its
        // required columns are non-null. Mass values are converted through UnitConverter, while
        // percent and integer values use local formatters.
        String where = null;
        String[] whereParameter = null;
        if (startDate != null) {
            where = "date(directLocalDateTime) >= ?";
            whereParameter = new String[]{DateConverter.getDayString(startDate)};
        }

        // order by and limiting
        String sortOrder;
        // Only the exact value -1 drops the LIMIT; any other number is appended literally to the
        // sort order.
        if (limit != -1) {
            sortOrder = "directLocalDateTime DESC LIMIT " + limit;
        } else {
            sortOrder = "directLocalDateTime DESC";
        }
        List<HealthValue> list = new ArrayList<>();
        // A null projection asks for every column, which the column-index lookups below rely on.
        Cursor cursor = contentResolver.query(HealthContentProvider.CONTENT_HEALTH_VALUES_URI,
                null,
                where,
                whereParameter,
                sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexDirectLocalDateTime = cursor.getColumnIndex("directLocalDateTime");
                int columnIndexDirectWeightWithUnitAbbr = cursor.getColumnIndex("directWeight_withUnitAbbr");
                int columnIndexDirectWeightValue = cursor.getColumnIndex("directWeight_value");
                int columnIndexDirectWeightUnitAbbr = cursor.getColumnIndex("directWeight_unitAbbr");
                int columnIndexDirectBodyFatValue = cursor.getColumnIndex("directBodyFat_value");
                int columnIndexDirectBodyWaterValue = cursor.getColumnIndex("directBodyWater_value");
                int columnIndexDirectDailyCaloriesIntakeWithUnitAbbr = cursor.getColumnIndex("directDailyCaloricIntake_withUnitAbbr");
                int columnIndexDirectDailyCaloriesIntakeValue = cursor.getColumnIndex("directDailyCaloricIntake_value");
                int columnIndexDirectDailyCaloriesIntakeUnitAbbr = cursor.getColumnIndex("directDailyCaloricIntake_unitAbbr");
                int columnIndexDirectBodyMetabolicAgeWithUnitAbbr = cursor.getColumnIndex("directBodyMetabolicAge_withUnitAbbr");
                int columnIndexDirectBodyMetabolicAgeValue = cursor.getColumnIndex("directBodyMetabolicAge_value");
                int columnIndexDirectBodyMetabolicAgeUnitAbbr = cursor.getColumnIndex("directBodyMetabolicAge_unitAbbr");
                int columnIndexGetDirectBodyVisceralFat = cursor.getColumnIndex("directBodyVisceralFat_value");
                int columnIndexGetDirectBodyPhysiqueRatingValue = cursor.getColumnIndex("directBodyPhysiqueRating_value");
                int columnIndexDirectBodyMuscleMassWithUnitAbbr = cursor.getColumnIndex("directBodyMuscleMass_withUnitAbbr");
                int columnIndexDirectBodyMuscleMassValue = cursor.getColumnIndex("directBodyMuscleMass_value");
                int columnIndexDirectBodyMuscleMassUnitAbbr = cursor.getColumnIndex("directBodyMuscleMass_unitAbbr");
                int columnIndexDirectBodyBoneMassWithUnitAbbr = cursor.getColumnIndex("directBodyBoneMass_withUnitAbbr");
                int columnIndexDirectBodyBoneMassValue = cursor.getColumnIndex("directBodyBoneMass_value");
                int columnIndexDirectBodyBoneMassUnitAbbr = cursor.getColumnIndex("directBodyBoneMass_unitAbbr");

                // Formatters are created once per query rather than per row. They use the default
                // locale's separators, so 23.46 shows as "23.5" with the pattern "#,##0.0", and
                // visceral fat 7.6 shows as "8" with "#,##0".
                DecimalFormat percentFormatter = new DecimalFormat("#,##0.0");
                DecimalFormat intFormatter = new DecimalFormat("#,##0");

                do {
                    HealthValue healthValue = new HealthValue();
                    // The row's date is parsed first so that every JSON_unitValue built below can
                    // copy it.
                    healthValue.setDate(DateConverter.getDate(cursor.getString(columnIndexDirectLocalDateTime)));

                    // Weight needs value, unit and stored display text all non-null, although only
                    // the value and the unit are used; the display text is recomputed from the
                    // converted value.
                    if (!(cursor.isNull(columnIndexDirectWeightWithUnitAbbr) || cursor.isNull(columnIndexDirectWeightValue) || cursor.isNull(columnIndexDirectWeightUnitAbbr))) {
                        JSON_unitValue weight = new JSON_unitValue();
                        weight.setValue(UnitConverter.convertValue(UnitType.gram, cursor.getDouble(columnIndexDirectWeightValue)));
                        weight.setUnitAbbr(cursor.getString(columnIndexDirectWeightUnitAbbr));
                        weight.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.gram, cursor.getDouble(columnIndexDirectWeightValue)));
                        weight.setDate(healthValue.getDate());
                        healthValue.setDirectWeight(weight);
                    }

                    if (!cursor.isNull(columnIndexDirectBodyFatValue)) {
                        JSON_unitValue bodyFat = new JSON_unitValue();
                        bodyFat.setValue(cursor.getDouble(columnIndexDirectBodyFatValue));
                        bodyFat.setUnitAbbr("%");
                        // Unlike getCurrentHealthValues, the display text for percentages is built
                        // here with the local formatter plus " %", so 18.25 becomes "18.2 %" under
                        // HALF_EVEN rounding.
                        bodyFat.setWithUnitAbbr(percentFormatter.format(bodyFat.getValue()) + " %");
                        bodyFat.setDate(healthValue.getDate());
                        healthValue.setDirectBodyFat(bodyFat);
                    }

                    if (!cursor.isNull(columnIndexDirectBodyWaterValue)) {
                        JSON_unitValue bodyWater = new JSON_unitValue();
                        bodyWater.setValue(cursor.getDouble(columnIndexDirectBodyWaterValue));
                        bodyWater.setUnitAbbr("%");
                        bodyWater.setWithUnitAbbr(percentFormatter.format(bodyWater.getValue()) + " %");
                        bodyWater.setDate(healthValue.getDate());
                        healthValue.setDirectBodyWater(bodyWater);
                    }

                    // Caloric intake and metabolic age reuse their stored unit and display
                    // strings, so they keep the formatting from insert time.
                    if (!(cursor.isNull(columnIndexDirectDailyCaloriesIntakeWithUnitAbbr)
                            || cursor.isNull(columnIndexDirectDailyCaloriesIntakeValue)
                            || cursor.isNull(columnIndexDirectDailyCaloriesIntakeUnitAbbr))) {
                        JSON_unitValue dailyCaloriesIntake = new JSON_unitValue();
                        dailyCaloriesIntake.setValue(cursor.getDouble(columnIndexDirectDailyCaloriesIntakeValue));
                        dailyCaloriesIntake.setUnitAbbr(cursor.getString(columnIndexDirectDailyCaloriesIntakeUnitAbbr));
                        dailyCaloriesIntake.setWithUnitAbbr(cursor.getString(columnIndexDirectDailyCaloriesIntakeWithUnitAbbr));
                        dailyCaloriesIntake.setDate(healthValue.getDate());
                        healthValue.setDirectDailyCaloricIntake(dailyCaloriesIntake);
                    }

                    if (!(cursor.isNull(columnIndexDirectBodyMetabolicAgeWithUnitAbbr) || cursor.isNull(columnIndexDirectBodyMetabolicAgeValue) || cursor.isNull(columnIndexDirectBodyMetabolicAgeUnitAbbr))) {
                        JSON_unitValue metabolicAge = new JSON_unitValue();
                        metabolicAge.setValue(cursor.getDouble(columnIndexDirectBodyMetabolicAgeValue));
                        metabolicAge.setUnitAbbr(cursor.getString(columnIndexDirectBodyMetabolicAgeUnitAbbr));
                        metabolicAge.setWithUnitAbbr(cursor.getString(columnIndexDirectBodyMetabolicAgeWithUnitAbbr));
                        metabolicAge.setDate(healthValue.getDate());
                        healthValue.setDirectBodyMetabolicAge(metabolicAge);
                    }

                    if (!(cursor.isNull(columnIndexGetDirectBodyVisceralFat))) {
                        JSON_unitValue visceralFat = new JSON_unitValue();
                        visceralFat.setValue(cursor.getDouble(columnIndexGetDirectBodyVisceralFat));
                        visceralFat.setUnitAbbr("");
                        // Concatenating "" turns the formatted number into the display string
                        // unchanged, with no unit suffix.
                        visceralFat.setWithUnitAbbr(intFormatter.format(visceralFat.getValue()) + "");
                        visceralFat.setDate(healthValue.getDate());
                        healthValue.setDirectBodyVisceralFat(visceralFat);
                    }

                    if (!(cursor.isNull(columnIndexGetDirectBodyPhysiqueRatingValue))) {
                        JSON_unitValue physiqueRating = new JSON_unitValue();
                        physiqueRating.setValue(cursor.getDouble(columnIndexGetDirectBodyPhysiqueRatingValue));
                        physiqueRating.setUnitAbbr("");
                        physiqueRating.setWithUnitAbbr(intFormatter.format(physiqueRating.getValue()) + "");
                        physiqueRating.setDate(healthValue.getDate());
                        healthValue.setDirectBodyPhysiqueRating(physiqueRating);
                    }

                    // Muscle and bone mass follow the weight pattern: all three columns must be
                    // non-null, and the value is converted through UnitConverter with
                    // UnitType.gram.
                    if (!(cursor.isNull(columnIndexDirectBodyMuscleMassWithUnitAbbr)
                            || (cursor.isNull(columnIndexDirectBodyMuscleMassValue)
                            || cursor.isNull(columnIndexDirectBodyMuscleMassUnitAbbr)))) {
                        JSON_unitValue muscleMass = new JSON_unitValue();
                        muscleMass.setValue(UnitConverter.convertValue(UnitType.gram, cursor.getDouble(columnIndexDirectBodyMuscleMassValue)));
                        muscleMass.setUnitAbbr(cursor.getString(columnIndexDirectBodyMuscleMassUnitAbbr));
                        muscleMass.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.gram, cursor.getDouble(columnIndexDirectBodyMuscleMassValue)));
                        muscleMass.setDate(healthValue.getDate());
                        healthValue.setDirectBodyMuscleMass(muscleMass);
                    }

                    if (!(cursor.isNull(columnIndexDirectBodyBoneMassWithUnitAbbr)
                            || (cursor.isNull(columnIndexDirectBodyBoneMassValue)
                            || cursor.isNull(columnIndexDirectBodyBoneMassUnitAbbr)))) {
                        JSON_unitValue boneMass = new JSON_unitValue();
                        boneMass.setValue(UnitConverter.convertValue(UnitType.gram, cursor.getDouble(columnIndexDirectBodyBoneMassValue)));
                        boneMass.setUnitAbbr(cursor.getString(columnIndexDirectBodyBoneMassUnitAbbr));
                        boneMass.setWithUnitAbbr(UnitConverter.formatConvertValue(UnitType.gram, cursor.getDouble(columnIndexDirectBodyBoneMassValue)));
                        boneMass.setDate(healthValue.getDate());
                        healthValue.setDirectBodyBoneMass(boneMass);
                    }

                    // Every row produces an entry even if all measure fields are null, so the list
                    // length equals the row count returned by the query.
                    list.add(healthValue);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }
}
