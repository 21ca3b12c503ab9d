/*
 * Migrates activity data from three legacy SQLite tables (activity, activity_labs,
 * activity_lengths) into the newer JSON-backed activity model, and writes it back through the
 * table helpers given to the constructor. copyToNewActivityFormat reads each legacy table with a
 * full cursor scan and turns each row into a lap, length or activity object. Unit-tagged values
 * pass through small per-quantity converters, which pick a source unit from a text column and hand
 * the number to UnitConverter. Laps and lengths are grouped by activity id in memory. Only after
 * all reads does it insert lengths, laps and activities, recalculate statistics and drop the
 * legacy tables, all while the open helper's lock is held.
 */
package com.selrato.diarygarmin.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.selrato.diarygarmin.database.helper.activity.ActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityLengthsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.sqlhelper.BaseOpenHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_MetadataDTO;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_SummaryDTO;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_ActivitySplits;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LapDTO;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LengthDTOs;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates no database objects of its own: the open helper and all four table helpers come from the
 * caller, and the migration writes only through them.
 */
public class ActivityFormatConverter {

    /**
     * Supplies the writable database and the lock around the whole migration;
     * copyToNewActivityFormat closes it at the end, so callers get it back closed.
     */
    BaseOpenHelper activityOpenHelper;
    /**
     * Receives every migrated activity in a single batch insert.
     */
    ActivityTableHelper activityTableHelper;
    /**
     * Receives lengths through one insert call per activity and lap pair.
     */
    ActivityLengthsTableHelper activityLengthsTableHelper;
    /**
     * Receives laps through one insert call per activity, with all of that activity's laps at
     * once.
     */
    ActivityLabsTableHelper activityLabsTableHelper;
    /**
     * Used only to recalculate statistics, and only after at least one activity has been inserted.
     */
    ActivitySummaryTableHelper summaryTableHelper;


    /**
     * Stores the five references as given, with no null checks; a null helper fails only when the
     * migration reaches the step that uses it.
     */
    public ActivityFormatConverter(BaseOpenHelper activityOpenHelper, ActivityTableHelper activityTableHelper,
                                   ActivityLengthsTableHelper activityLengthsTableHelper, ActivityLabsTableHelper activityLabsTableHelper,
                                   ActivitySummaryTableHelper summaryTableHelper) {

        this.activityOpenHelper = activityOpenHelper;
        this.activityTableHelper = activityTableHelper;
        this.activityLengthsTableHelper = activityLengthsTableHelper;
        this.activityLabsTableHelper = activityLabsTableHelper;
        this.summaryTableHelper = summaryTableHelper;
    }

    /**
     * Reads a nullable number from the current row and maps both SQL NULL and a stored 0 to null,
     * so a legacy zero counts as no value. For example 0.0 becomes null while 12.5 stays 12.5. A
     * genuine zero reading, such as a start latitude of exactly 0, also becomes null in the copy.
     */
    private Double checkDoubleValue (Cursor dbCur, int index)
    {
        if (dbCur.isNull(index))
            return null;
        else {
            final double val = dbCur.getDouble(index);
            if (val == 0)
                return null;
            else
                return val;
        }
    }

    /**
     * Unlike checkDoubleValue, this keeps zero: only SQL NULL becomes null, so a stroke count of 0
     * is copied as 0L.
     */
    private Long checkLongValue (Cursor dbCur, int index)
    {
        if (dbCur.isNull(index))
            return null;
        else {
            return dbCur.getLong(index);
        }
    }

    /**
     * Name-based overload for callers that resolve columns per call, as the activity phase does;
     * the unit column name comes first, then the value column name.
     */
    private Double convertDistanceToSystem (Cursor dbCur, String unitColStr, String valColStr)
    {
        final int unitCol = dbCur.getColumnIndex(unitColStr);
        final int valCol = dbCur.getColumnIndex(valColStr);
        return convertDistanceToSystem(dbCur,unitCol,valCol);
    }

    /**
     * Normalises a distance from the unit label and value in the current row. A null or zero value
     * returns null before the label is read for a decision, so absent data never reaches
     * UnitConverter.
     */
    private Double convertDistanceToSystem (Cursor dbCur, int unitCol, int valCol)
    {
        String unitTxt = dbCur.getString(unitCol);
        Double value = checkDoubleValue(dbCur,valCol);
        if (value == null)
            return null;
        else {

            // Kilometre is the fallback when the label is null or matches none of the suffixes
            // below.
            UnitType unit = UnitType.kilometer;

            if (unitTxt != null) {
                // Suffix tests ignore case, and their order matters: "km" is tested before "m"
                // because "km" also ends with "m". For example "Km" lowercases to "km" and selects
                // kilometre, "m" selects metre and "mi" selects mile; any other label keeps
                // kilometre.
                if (unitTxt.toLowerCase().endsWith("km"))
                    unit = UnitType.kilometer;
                else if (unitTxt.toLowerCase().endsWith("mi"))
                    unit = UnitType.mile;
                else if (unitTxt.toLowerCase().endsWith("m"))
                    unit = UnitType.meter;
            }
            // This method only chooses the source unit; UnitConverter decides the system unit and
            // does the arithmetic.
            return UnitConverter.convertDistanceToSystem(unit, value);
        }
    }

    /**
     * Name-based overload of the elevation converter, with the same argument order of unit column,
     * then value column.
     */
    private Double convertElevationToSystem (Cursor dbCur, String unitColStr, String valColStr)
    {
        final int unitCol = dbCur.getColumnIndex(unitColStr);
        final int valCol = dbCur.getColumnIndex(valColStr);
        return convertElevationToSystem(dbCur,unitCol,valCol);
    }

    /**
     * Follows the same pattern as distance, with metre as the fallback and only "m" and "ft"
     * recognised as suffixes.
     */
    private Double convertElevationToSystem (Cursor dbCur, int unitCol, int valCol)
    {
        String unitTxt = dbCur.getString(unitCol);
        Double value = checkDoubleValue(dbCur,valCol);
        if (value == null)
            return null;
        else {

            UnitType unit = UnitType.meter;

            if (unitTxt != null) {
                // Any label ending in "m", "km" included, selects metre, "ft" selects feet, and
                // anything else keeps the metre default.
                if (unitTxt.toLowerCase().endsWith("m"))
                    unit = UnitType.meter;
                else if (unitTxt.toLowerCase().endsWith("ft"))
                    unit = UnitType.feet;
            }
            // Elevations use the altitude conversion rather than the distance one, so metre and
            // feet values are not treated as distances.
            return UnitConverter.convertAltitudeToSystem(unit, value);
        }
    }

    /**
     * Name-based overload of the speed converter; unit column first, value column second.
     */
    private Double convertSpeedToSystem (Cursor dbCur, String unitColStr, String valColStr)
    {
        final int unitCol = dbCur.getColumnIndex(unitColStr);
        final int valCol = dbCur.getColumnIndex(valColStr);
        return convertSpeedToSystem(dbCur,unitCol,valCol);
    }

    private Double convertSpeedToSystem (Cursor dbCur, int unitCol, int valCol)
    {
        String unitTxt = dbCur.getString(unitCol);
        Double value = checkDoubleValue(dbCur,valCol);
        if (value == null)
            return null;
        else {

            // Kilometres per hour is the default. "mph" and "km/h" are the only suffixes
            // recognised, so a label ending in anything else, for example "m/s", is still read as
            // kph.
            UnitType unit = UnitType.kph;

            if (unitTxt != null) {
                if (unitTxt.toLowerCase().endsWith("mph"))
                    unit = UnitType.mph;
                else if (unitTxt.toLowerCase().endsWith("km/h"))
                    unit = UnitType.kph;
            }
            // As with the other converters, a zero or NULL speed never gets here because it has
            // already returned null.
            return UnitConverter.convertSpeedToSystem(unit, value);
        }
    }

    /**
     * Name-based overload of the temperature converter; unit column first, value column second.
     */
    private Double convertTemperatureToSystem (Cursor dbCur, String unitColStr, String valColStr)
    {
        final int unitCol = dbCur.getColumnIndex(unitColStr);
        final int valCol = dbCur.getColumnIndex(valColStr);
        return convertTemperatureToSystem(dbCur,unitCol,valCol);
    }

    private Double convertTemperatureToSystem (Cursor dbCur, int unitCol, int valCol)
    {
        String unitTxt = dbCur.getString(unitCol);
        Double value = checkDoubleValue(dbCur,valCol);
        if (value == null)
            return null;
        else {

            // Celsius is the default. The labels are lowercased before matching, so "°C" and "°F"
            // match as well as their lowercase forms.
            UnitType unit = UnitType.celcius;

            if (unitTxt != null) {
                if (unitTxt.toLowerCase().endsWith("°c"))
                    unit = UnitType.celcius;
                else if (unitTxt.toLowerCase().endsWith("°f"))
                    unit = UnitType.fahrenheit;
            }
            // Temperatures go through their own UnitConverter call, since their conversion
            // includes an offset as well as a scale.
            return UnitConverter.convertTemperatureToSystem(unit, value);
        }
    }

    /**
     * Looks up the name in sqlite_master and returns true when at least one row matches. The name
     * is spliced into the SQL text, and callers here pass only fixed table-name literals. The
     * cursor is closed on both the found and the not-found paths. It synchronizes on the converter
     * instance, as copyToNewActivityFormat does.
     */
    private synchronized boolean isTableExists (String tableName, SQLiteDatabase db) {

        Cursor curNewTable = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);

        if(curNewTable!=null) {
            if(curNewTable.getCount()>0) {
                curNewTable.close();
                return true;
            }
            curNewTable.close();
        }
        return false;

    }

    // Moves the rows of the old activity tables into the new format and drops the old tables
    public synchronized void copyToNewActivityFormat ()
    {
        // Taken before the database is opened and released only on the last line, so every step
        // below, including the helper inserts and the table drops, runs while it is held.
        activityOpenHelper.lock();

        // One writable handle serves all the reads, the DELETE statements that clear target
        // tables, and the final DROP statements.
        SQLiteDatabase db = activityOpenHelper.getWritableDatabase();

        // Laps grouped by legacy activity id; each value collects that activity's laps in cursor
        // order.
        LongSparseArray<JSON_ActivitySplits> splits = new LongSparseArray<>();

        // Each of the three phases runs only if its legacy table still exists, so a call after the
        // tables have been dropped reads nothing and inserts nothing.
        if (isTableExists("activity_labs", db))
        {
            // The target table is emptied only inside this branch and before any legacy rows are
            // read, so earlier contents of activity_splits do not survive into the new copy.
            db.execSQL("DELETE FROM activity_splits");
            // Full scan with no selection or ordering, so laps land in their lists in whatever
            // order the cursor returns them.
            Cursor labsCur = db.query("activity_labs", null, null,null,null,null,null);

            if (labsCur != null)
            {
                // An empty legacy table skips the loop and leaves splits empty, so the lap insert
                // step later does nothing.
                if (labsCur.moveToFirst())
                {
                    // Column positions are resolved once before the loop and reused for every row,
                    // unlike the activity phase, which looks them up by name each time.
                    final int colStartTime = labsCur.getColumnIndex("beginTimestampDate");
                    final int colStartLat = labsCur.getColumnIndex("start_point_lat");
                    final int colStartLon = labsCur.getColumnIndex("start_point_lon");
                    final int colDistance = labsCur.getColumnIndex("sumDistance_value");
                    final int colDistanceUnit = labsCur.getColumnIndex("sumDistance");
                    final int colDuration = labsCur.getColumnIndex("sum_duration_value");
                    final int colMovingDuration = labsCur.getColumnIndex("sumDurationMoving_value");
                    final int colElapsedDuration = labsCur.getColumnIndex("sum_elapsed_duration");
                    final int colElevationGain = labsCur.getColumnIndex("upward_altitude_value");
                    final int colElevationGainUnit = labsCur.getColumnIndex("upward_altitude");
                    final int colElevationLoss = labsCur.getColumnIndex("downward_altitude_value");
                    final int colElevationLossUnit = labsCur.getColumnIndex("downward_altitude");
                    final int colMaxElevation = labsCur.getColumnIndex("max_altitude_value");
                    final int colMaxElevationUnit = labsCur.getColumnIndex("max_altitude");
                    final int colMinElevation = labsCur.getColumnIndex("min_altitude_value");
                    final int colMinElevationUnit = labsCur.getColumnIndex("min_altitude");
                    final int colAverageSpeed = labsCur.getColumnIndex("avg_speed_value");
                    final int colAverageSpeedUnit = labsCur.getColumnIndex("avg_speed");
                    final int colAverageMovingSpeed = labsCur.getColumnIndex("avg_moving_speed_value");
                    final int colAverageMovingSpeedUnit = labsCur.getColumnIndex("avg_moving_speed");
                    final int colMaxSpeed = labsCur.getColumnIndex("max_speed_value");
                    final int colMaxSpeedUnit = labsCur.getColumnIndex("max_speed");
                    final int colCalories = labsCur.getColumnIndex("calories_value");
                    final int colAverageHR = labsCur.getColumnIndex("avg_heart_rate_value");
                    final int colMaxHR = labsCur.getColumnIndex("max_heart_rate_value");
                    final int colAverageBikeCadence = labsCur.getColumnIndex("avg_bike_cadence_value");
                    final int colMaxBikeCadence = labsCur.getColumnIndex("max_bike_cadence_value");
                    final int colAverageTemperature = labsCur.getColumnIndex("avg_temperature_value");
                    final int colAverageTemperatureUnit = labsCur.getColumnIndex("avg_temperature");
                    final int colMaxTemperature = labsCur.getColumnIndex("max_temperature_value");
                    final int colMaxTemperatureUnit = labsCur.getColumnIndex("max_temperature");
                    final int colMinTemperature = labsCur.getColumnIndex("min_temperature_value");
                    final int colMinTemperatureUnit = labsCur.getColumnIndex("min_temperature");
                    final int colAveragePower = labsCur.getColumnIndex("avg_power_value");
                    final int colMaxPower = labsCur.getColumnIndex("max_power_value");
                    final int colMinPower = labsCur.getColumnIndex("min_power_value");
                    final int colNormalizedPower = labsCur.getColumnIndex("avg_normalized_power_value");
                    final int colTotalWork = labsCur.getColumnIndex("sum_total_work_value");
                    final int colLeftBalance = labsCur.getColumnIndex("acg_left_balance_value");
                    final int colRightBalance = labsCur.getColumnIndex("acg_right_balance_value");
                    final int colTotalNumberOfStrokes = labsCur.getColumnIndex("sum_strokes_value");
                    final int colAverageStrokes = labsCur.getColumnIndex("avg_strokes_value");
                    final int colAverageSwimCadence = labsCur.getColumnIndex("avg_swim_cadence_value");
                    final int colMaxSwimCadence = labsCur.getColumnIndex("max_swim_cadence_value");
                    final int colNumberOfActiveLengths = labsCur.getColumnIndex("sum_num_ative_length_value");
                    final int colAverageSWOLF = labsCur.getColumnIndex("avg_swolf_value");
                    final int colMinSWOLF = labsCur.getColumnIndex("min_swolf_value");
                    final int colAverageEfficiency = labsCur.getColumnIndex("avg_efficiency_value");
                    final int colMinEfficiency = labsCur.getColumnIndex("min_efficiency_value");
                    final int colAverageRunCadence = labsCur.getColumnIndex("avg_double_cadence_value");
                    final int colMaxRunCadence = labsCur.getColumnIndex("max_double_cadence_value");
                    final int colGroundContactTime = labsCur.getColumnIndex("avg_ground_contact_time_value");
                    final int colStrideLength = labsCur.getColumnIndex("avg_stride_length_value");
                    final int colStrideLengthUnit = labsCur.getColumnIndex("avg_stride_length");
                    final int colVerticalOscillation = labsCur.getColumnIndex("avg_vertical_oscillation_value");
                    // lab_id becomes the lap's split id, and activity is the key that groups the
                    // lap under its parent activity.
                    final int colSplitId = labsCur.getColumnIndex("lab_id");
                    final int colActivity = labsCur.getColumnIndex("activity");

                    do {
                        JSON_LapDTO lab = new JSON_LapDTO();
                        // The start time string is copied exactly as stored, without the UTC
                        // conversion applied to activity start times below.
                        lab.setStartTimeGMT(labsCur.getString(colStartTime));
                        lab.setStartLatitude(checkDoubleValue(labsCur,colStartLat));
                        lab.setStartLongitude(checkDoubleValue(labsCur,colStartLon));
                        // The column-index converters take the unit column first and the value
                        // column second, the same order as the name-based overloads.
                        lab.setDistance(convertDistanceToSystem(labsCur,colDistanceUnit,colDistance));
                        lab.setDuration(checkDoubleValue(labsCur,colDuration));
                        lab.setMovingDuration(checkDoubleValue(labsCur,colMovingDuration));
                        lab.setElapsedDuration(checkDoubleValue(labsCur,colElapsedDuration));
                        lab.setElevationGain(convertElevationToSystem(labsCur,colElevationGainUnit,colElevationGain));
                        lab.setElevationLoss(convertElevationToSystem(labsCur,colElevationLossUnit,colElevationLoss));
                        lab.setMaxElevation(convertElevationToSystem(labsCur,colMaxElevationUnit,colMaxElevation));
                        lab.setMinElevation(convertElevationToSystem(labsCur,colMinElevationUnit,colMinElevation));
                        lab.setAverageSpeed(convertSpeedToSystem(labsCur,colAverageSpeedUnit,colAverageSpeed));
                        lab.setAverageMovingSpeed(convertSpeedToSystem(labsCur,colAverageMovingSpeedUnit,colAverageMovingSpeed));
                        lab.setMaxSpeed(convertSpeedToSystem(labsCur,colMaxSpeedUnit,colMaxSpeed));
                        lab.setCalories(checkDoubleValue(labsCur,colCalories));
                        lab.setAverageHR(checkDoubleValue(labsCur,colAverageHR));
                        lab.setMaxHR(checkDoubleValue(labsCur,colMaxHR));
                        lab.setAverageBikeCadence(checkDoubleValue(labsCur,colAverageBikeCadence));
                        lab.setMaxBikeCadence(checkDoubleValue(labsCur,colMaxBikeCadence));
                        lab.setAverageTemperature(convertTemperatureToSystem(labsCur,colAverageTemperatureUnit,colAverageTemperature));
                        lab.setMaxTemperature(convertTemperatureToSystem(labsCur,colMaxTemperatureUnit,colMaxTemperature));
                        lab.setMinTemperature(convertTemperatureToSystem(labsCur,colMinTemperatureUnit,colMinTemperature));
                        lab.setAveragePower(checkDoubleValue(labsCur,colAveragePower));
                        lab.setMaxPower(checkDoubleValue(labsCur,colMaxPower));
                        lab.setMinPower(checkDoubleValue(labsCur,colMinPower));
                        lab.setNormalizedPower(checkDoubleValue(labsCur,colNormalizedPower));
                        lab.setTotalWork(checkDoubleValue(labsCur,colTotalWork));
                        lab.setLeftBalance(checkDoubleValue(labsCur,colLeftBalance));
                        lab.setRightBalance(checkDoubleValue(labsCur,colRightBalance));
                        // Stroke count is the only lap field read through checkLongValue, so a
                        // stored 0 survives here while zero values in the other fields become
                        // null.
                        lab.setTotalNumberOfStrokes(checkLongValue(labsCur,colTotalNumberOfStrokes));
                        lab.setAverageStrokes(checkDoubleValue(labsCur,colAverageStrokes));
                        lab.setAverageSwimCadence(checkDoubleValue(labsCur,colAverageSwimCadence));
                        lab.setMaxSwimCadence(checkDoubleValue(labsCur,colMaxSwimCadence));
                        lab.setNumberOfActiveLengths(checkDoubleValue(labsCur,colNumberOfActiveLengths));
                        lab.setAverageSWOLF(checkDoubleValue(labsCur,colAverageSWOLF));
                        lab.setMinSWOLF(checkDoubleValue(labsCur,colMinSWOLF));
                        lab.setAverageEfficiency(checkDoubleValue(labsCur,colAverageEfficiency));
                        lab.setMinEfficiency(checkDoubleValue(labsCur,colMinEfficiency));
                        lab.setAverageRunCadence(checkDoubleValue(labsCur,colAverageRunCadence));
                        lab.setMaxRunCadence(checkDoubleValue(labsCur,colMaxRunCadence));
                        lab.setGroundContactTime(checkDoubleValue(labsCur,colGroundContactTime));
                        // Stride length follows the distance rules, so a stride whose unit label
                        // is missing is read as kilometres.
                        lab.setStrideLength(convertDistanceToSystem(labsCur,colStrideLengthUnit,colStrideLength));
                        lab.setVerticalOscillation(checkDoubleValue(labsCur,colVerticalOscillation));
                        // Read directly with getInt, so none of the null or zero mapping applies
                        // to the split id.
                        lab.setSplitId(labsCur.getInt(colSplitId));

                        final long activityId = labsCur.getLong(colActivity);

                        // The first lap seen for an activity creates its group; later laps of the
                        // same activity are appended to the same list.
                        if (splits.get(activityId) == null)
                            splits.put(activityId,new JSON_ActivitySplits());

                        splits.get(activityId).getLapDTOs().add(lab);

                    } while (labsCur.moveToNext());
                }

                // Closed only when the cursor was obtained, after the loop or after an empty
                // result.
                labsCur.close();
            }
        }

        // Lengths grouped first by activity id and then by lap id, with each lap holding its
        // lengths in cursor order.
        HashMap<Long,SparseArray<List<JSON_LengthDTOs>>> lengths = new HashMap<>();

        if (isTableExists("activity_lengths", db))
        {
            // As with laps, this target table is cleared only when the legacy lengths table
            // exists, and the clear happens before any rows are read.
            db.execSQL("DELETE FROM activity_lengths_new");
            Cursor lengthsCur = db.query("activity_lengths", null, null,null,null,null,null);

            if (lengthsCur != null)
            {
                if (lengthsCur.moveToFirst())
                {
                    // As in the lap phase, column positions are looked up once before the loop and
                    // reused for every row.
                    final int colLapId = lengthsCur.getColumnIndex("lab_id");
                    final int colStartTime = lengthsCur.getColumnIndex("beginTimestampDate");
                    final int colDistance = lengthsCur.getColumnIndex("sumDistance_value");
                    final int colDistanceUnit = lengthsCur.getColumnIndex("sumDistance");
                    final int colDuration = lengthsCur.getColumnIndex("sum_duration_value");
                    final int colAverageSpeed = lengthsCur.getColumnIndex("avg_speed_value");
                    final int colAverageSpeedUnit = lengthsCur.getColumnIndex("avg_speed");
                    final int colMaxSpeed = lengthsCur.getColumnIndex("max_speed_value");
                    final int colMaxSpeedUnit = lengthsCur.getColumnIndex("max_speed");
                    final int colTotalNumberOfStrokes = lengthsCur.getColumnIndex("sum_swim_stroke_value");
                    final int colAverageSWOLF = lengthsCur.getColumnIndex("avg_swolf_value");
                    final int colLengthIndex = lengthsCur.getColumnIndex("length_index_value");
                    final int colSwimStroke = lengthsCur.getColumnIndex("swim_stroke_value");
                    final int colActivity = lengthsCur.getColumnIndex("activity");

                    do {
                        JSON_LengthDTOs length = new JSON_LengthDTOs();
                        length.setStartTimeGMT(lengthsCur.getString(colStartTime));
                        length.setDistance(convertDistanceToSystem(lengthsCur,colDistanceUnit,colDistance));
                        length.setDuration(checkDoubleValue(lengthsCur,colDuration));
                        length.setAverageSpeed(convertSpeedToSystem(lengthsCur,colAverageSpeedUnit,colAverageSpeed));
                        length.setMaxSpeed(convertSpeedToSystem(lengthsCur,colMaxSpeedUnit,colMaxSpeed));
                        // Stroke count and length index are read with getLong directly. Unlike the
                        // lap copy they bypass checkLongValue and checkDoubleValue, so a stored 0
                        // stays 0.
                        length.setTotalNumberOfStrokes(lengthsCur.getLong(colTotalNumberOfStrokes));
                        length.setAverageSWOLF(checkDoubleValue(lengthsCur,colAverageSWOLF));
                        length.setLengthIndex(lengthsCur.getLong(colLengthIndex));
                        // The swim stroke is copied as raw text without any mapping.
                        length.setSwimStroke(lengthsCur.getString(colSwimStroke));

                        // The lap id links each length to its lap and is the inner grouping key.
                        final int lapId = lengthsCur.getInt(colLapId);
                        final long activityId = lengthsCur.getLong(colActivity);

                        // The per-activity SparseArray is created the first time an activity id
                        // appears.
                        if (!lengths.containsKey(activityId))
                            lengths.put(activityId,new SparseArray<List<JSON_LengthDTOs>>());
                        // get with a default returns a fresh list for a new lap id without storing
                        // it, which is why the list is put back below; for a known lap it returns
                        // the stored list. Example: two rows for activity 7, lap 3: the first
                        // creates and stores a list of one, and the second gets that list and
                        // grows it to two.
                        List<JSON_LengthDTOs> lapLengths = lengths.get(activityId).get(lapId,new ArrayList<JSON_LengthDTOs>());
                        lapLengths.add(length);

                        // For a lap already present this puts back the same list, so the entry
                        // does not change; it matters only for the fresh list of a new lap.
                        lengths.get(activityId).put(lapId,lapLengths);

                    } while (lengthsCur.moveToNext());
                }

                lengthsCur.close();
            }
        }

        // Collects the converted activities so they can be inserted in one call once every legacy
        // table has been read.
        List<JSON_Activity2> activitiesNew = new ArrayList<>();

        if (isTableExists("activity", db)) {

            // As in the other phases, the target table is cleared only when the legacy activity
            // table exists.
            db.execSQL("DELETE FROM activity_new");
            Cursor activityCur = db.query("activity", null, null, null, null, null, null);

            if (activityCur != null) {
                if (activityCur.moveToFirst()) {
                    do {
                        // Each activity starts as a new object whose nested DTOs are obtained
                        // through getters below and filled in place.
                        JSON_Activity2 activity = new JSON_Activity2();

                        // Columns are looked up by name per row here. Missing columns are not
                        // guarded against.
                        activity.setActivityId(activityCur.getLong(activityCur.getColumnIndex("_id")));
                        activity.setActivityName(activityCur.getString(activityCur.getColumnIndex("name")));
                        // user_id is read twice: once here for the profile id and again below for
                        // the metadata user info.
                        activity.setUserProfileId(activityCur.getLong(activityCur.getColumnIndex("user_id")));

                        // Activity type, event type and privacy are copied as raw type-key strings
                        // with no validation or mapping.
                        activity.getActivityTypeDTO().setTypeKey(activityCur.getString(activityCur.getColumnIndex("activity_type")));
                        activity.getEventTypeDTO().setTypeKey(activityCur.getString(activityCur.getColumnIndex("event_type")));
                        activity.getAccessControlRuleDTO().setTypeKey(activityCur.getString(activityCur.getColumnIndex("privacy_type")));

                        JSON_MetadataDTO metaData = activity.getMetadataDTO();
                        // course_key is read with getLong directly, so it gets no null or zero
                        // mapping.
                        metaData.setAssociatedCourseId(activityCur.getLong(activityCur.getColumnIndex("course_key")));
                        metaData.setLastUpdateDate(activityCur.getString(activityCur.getColumnIndex("updatedDate")));
                        metaData.getUserInfoDto().setUserProfilePk(activityCur.getLong(activityCur.getColumnIndex("user_id")));
                        metaData.getChartAvailability();
                        // Only a stored 1 marks a favourite; 0 or any other integer gives false.
                        final int favorite = activityCur.getInt(activityCur.getColumnIndex("favorite"));
                        metaData.setFavorite(favorite == 1);

                        JSON_SummaryDTO summary = activity.getSummaryDTO();
                        // The local start time keeps the stored string. The GMT value on the next
                        // line is derived from the same column through DateConverter's parse, UTC
                        // and format chain, so both values depend on that one legacy timestamp.
                        summary.setStartTimeLocal(activityCur.getString(activityCur.getColumnIndex("beginTimestampDate")));
                        summary.setStartTimeGMT(DateConverter.getString(DateConverter.getDateUtc(DateConverter.getDate(activityCur.getString(activityCur.getColumnIndex("beginTimestampDate"))))));
                        // From here on, the name-based overloads and the getColumnIndex calls
                        // resolve each column by name for every field on every row.
                        summary.setElevationGain(convertElevationToSystem(activityCur,"upward_altitude","upward_altitude_value"));
                        summary.setElevationLoss(convertElevationToSystem(activityCur,"downward_altitude","downward_altitude_value"));
                        summary.setAverageHR(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_heart_rate_value")));
                        summary.setMaxHR(checkDoubleValue(activityCur,activityCur.getColumnIndex("max_heart_rate_value")));
                        summary.setMinTemperature(convertTemperatureToSystem(activityCur,"min_temperature","min_temperature_value"));
                        summary.setAverageTemperature(convertTemperatureToSystem(activityCur,"avg_temperature","avg_temperature_value"));
                        summary.setMaxTemperature(convertTemperatureToSystem(activityCur,"max_temperature","max_temperature_value"));
                        summary.setAverageMovingSpeed(convertSpeedToSystem(activityCur,"avg_moving_speed","avg_moving_speed_value"));
                        summary.setAverageSpeed(convertSpeedToSystem(activityCur,"avg_speed","avg_speed_value"));
                        summary.setMaxSpeed(convertSpeedToSystem(activityCur,"max_speed","max_speed_value"));
                        summary.setDistance(convertDistanceToSystem(activityCur,"sumDistance","sumDistance_value"));
                        // Durations, calories and coordinates go through checkDoubleValue, so a
                        // stored 0 in any of them is copied as null.
                        summary.setDuration(checkDoubleValue(activityCur,activityCur.getColumnIndex("sum_duration_value")));
                        summary.setMovingDuration(checkDoubleValue(activityCur,activityCur.getColumnIndex("sumDurationMoving_value")));
                        summary.setElapsedDuration(checkDoubleValue(activityCur,activityCur.getColumnIndex("sum_elapsed_duration_value")));
                        summary.setCalories(checkDoubleValue(activityCur,activityCur.getColumnIndex("calories_value")));
                        summary.setStartLatitude(checkDoubleValue(activityCur,activityCur.getColumnIndex("start_point_lat")));
                        summary.setStartLongitude(checkDoubleValue(activityCur,activityCur.getColumnIndex("start_point_lon")));
                        summary.setMinElevation(convertElevationToSystem(activityCur,"min_altitude","min_altitude_value"));
                        summary.setMaxElevation(convertElevationToSystem(activityCur,"max_altitude","max_altitude_value"));
                        summary.setAverageBikeCadence(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_bike_cadence_value")));
                        summary.setMaxBikeCadence(checkDoubleValue(activityCur,activityCur.getColumnIndex("max_bike_cadence_value")));
                        summary.setMinPower(checkDoubleValue(activityCur,activityCur.getColumnIndex("min_power_value")));
                        summary.setAveragePower(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_power_value")));
                        summary.setMaxPower(checkDoubleValue(activityCur,activityCur.getColumnIndex("max_power_value")));
                        summary.setMaxPowerTwentyMinutes(checkDoubleValue(activityCur,activityCur.getColumnIndex("max_power_twenty_minutes_value")));
                        summary.setNormalizedPower(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_normalized_power_value")));
                        summary.setTotalWork(checkDoubleValue(activityCur,activityCur.getColumnIndex("sum_total_work_value")));
                        summary.setLeftBalance(checkDoubleValue(activityCur,activityCur.getColumnIndex("acg_left_balance_value")));
                        summary.setRightBalance(checkDoubleValue(activityCur,activityCur.getColumnIndex("acg_right_balance_value")));
                        summary.setTrainingStressScore(checkDoubleValue(activityCur,activityCur.getColumnIndex("sum_trainings_stress_score_value")));
                        summary.setIntensityFactor(checkDoubleValue(activityCur,activityCur.getColumnIndex("sum_intensity_factor_value")));
                        // Activity stroke totals use checkDoubleValue, so a stored 0 becomes null
                        // here, unlike the lap copy, which keeps zero through checkLongValue.
                        summary.setTotalNumberOfStrokes(checkDoubleValue(activityCur,activityCur.getColumnIndex("sum_strokes_value")));
                        summary.setAverageRunCadence(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_double_cadence_value")));
                        summary.setMaxRunCadence(checkDoubleValue(activityCur,activityCur.getColumnIndex("max_double_cadence_value")));
                        summary.setGroundContactTime(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_ground_contact_time_value")));
                        summary.setVerticalOscillation(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_vertical_oscillation_value")));
                        summary.setTrainingEffect(checkDoubleValue(activityCur,activityCur.getColumnIndex("sum_training_effect")));
                        // Stride length follows the distance rules, so an unlabelled value is read
                        // as kilometres.
                        summary.setStrideLength(convertDistanceToSystem(activityCur,"avg_stride_length","avg_stride_length_value"));
                        summary.setAverageSwimCadence(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_swim_cadence_value")));
                        summary.setMaxSwimCadence(checkDoubleValue(activityCur,activityCur.getColumnIndex("max_swim_cadence_value")));
                        // Pool length follows the distance rules too, so an unlabelled value is
                        // read as kilometres.
                        summary.setPoolLength(convertDistanceToSystem(activityCur,"sum_pool_length","sum_pool_length_value"));
                        summary.setNumberOfActiveLengths(checkDoubleValue(activityCur,activityCur.getColumnIndex("sum_num_ative_length_value")));
                        summary.setMinimumStrokes(checkDoubleValue(activityCur,activityCur.getColumnIndex("min_strokes_value")));
                        summary.setAverageStrokes(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_strokes_value")));
                        summary.setMinSWOLF(checkDoubleValue(activityCur,activityCur.getColumnIndex("min_swolf_value")));
                        summary.setAverageSWOLF(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_swolf_value")));
                        summary.setMinEfficiency(checkDoubleValue(activityCur,activityCur.getColumnIndex("min_efficiency_value")));
                        summary.setAverageEfficiency(checkDoubleValue(activityCur,activityCur.getColumnIndex("avg_efficiency_value")));

                        // Activities are collected and inserted in one batch after all three old
                        // tables have been read.
                        activitiesNew.add(activity);

                    } while (activityCur.moveToNext());

                }
                activityCur.close();
            }
        }

        // All writes wait until the three reads are done, then run in this order: lengths first,
        // then laps, then activities.
        if (lengths.size() > 0) {
            for (Map.Entry<Long, SparseArray<List<JSON_LengthDTOs>>> activityLengths : lengths.entrySet()) {
                for (int i = 0; i < activityLengths.getValue().size(); i++) {
                    // One insert per activity and lap pair, with arguments in the order activity
                    // id, that lap's list of lengths, then lap id.
                    activityLengthsTableHelper.insert(activityLengths.getKey(),
                            activityLengths.getValue().valueAt(i),activityLengths.getValue().keyAt(i));
                }
            }
        }

        // Skipped entirely when no laps were read, including when the legacy labs table was
        // absent.
        if (splits.size() > 0) {
            for (int i = 0; i < splits.size(); i++) {
                // One insert per activity with all of its laps; keyAt and valueAt walk the
                // LongSparseArray in index order.
                activityLabsTableHelper.insert(splits.keyAt(i), splits.valueAt(i));
            }
        }

        // Statistics are recalculated only when at least one activity was copied, so an empty or
        // missing legacy activity table leaves the summary untouched.
        if (activitiesNew.size() > 0) {
            activityTableHelper.insert(activitiesNew);
            summaryTableHelper.recalculateStatistics();
        }

        // The old tables are dropped only after the new rows are written, so a run that stops
        // earlier leaves them in place and the next run copies them again.
        db.execSQL("DROP TABLE IF EXISTS 'activity_labs'");
        // IF EXISTS lets the drops succeed even when a phase above was skipped because its legacy
        // table was already gone.
        db.execSQL("DROP TABLE IF EXISTS 'activity_lengths'");
        db.execSQL("DROP TABLE IF EXISTS 'activity'");

        // The helper is closed while the lock is still held, so the close is covered by the same
        // lock as the rest of the migration.
        activityOpenHelper.close();
        activityOpenHelper.unlock();
    }
}
