/*
 * Stores and reads per-sample activity metrics for one activity through the activity content
 * provider. insert takes parsed JSON holding a list of metric descriptors and a list of sample
 * rows. It maps each lowercased descriptor key to its position inside a sample, deletes the
 * activity's earlier rows, then writes one row per sample with one column per known metric. select
 * reads those rows back in row-id order into GPSPoint objects, choosing stored or computed values
 * for heart-rate percentage, heart-rate zone, average pace and power zone from the caller's
 * measurement overview map. count, delete and the min/max helpers each run one query filtered on
 * the activity column, all against the URI from getUri.
 */
package com.selrato.diarygarmin.database.helper.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.ActivityMeasurement;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;
import com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew.JSON_ActivityDetailMetric;
import com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew.JSON_ActivityPoints;
import com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew.JSON_MetricDescriptor;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.UnitType;
import com.selrato.diarygarmin.zoneDefinitions.HeartRateConverter;
import com.selrato.diarygarmin.zoneDefinitions.PowerConverter;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Table helper for the per-sample point rows of activities. Every query, insert and delete here
 * goes through the inherited contentResolver against the single URI returned by getUri, and rows
 * belong to an activity through the "activity" column.
 */
public class ActivityPointsTableHelper extends BaseTableHelper {

    /**
     * One-argument form leaves the choice of ContentResolver to BaseTableHelper.
     */
    public ActivityPointsTableHelper(Context context) {
        super(context);

    }

    /**
     * Takes an explicit ContentResolver and hands it to BaseTableHelper together with the context.
     */
    public ActivityPointsTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Counts the point rows stored for one activity with a COUNT(_id) projection aliased as
     * "count". The result stays 0 when the provider returns no cursor or the cursor has no first
     * row, so a missing activity and a provider failure both read as 0.
     */
    public int count(long activity_id) {
        int count = 0;
        Cursor cursor;
        // The activity id is a long written straight into the selection text, so no selection
        // arguments are needed.
        cursor = contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, "activity = " + activity_id, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            // The cursor is closed on both paths, whether or not a row was read.
            cursor.close();
        }
        return count;
    }

    /**
     * Removes every point row of one activity and reports true only when at least one row was
     * removed. An activity with no stored points gives false, so callers cannot use the result to
     * tell success from "nothing to delete".
     */
    public boolean delete(long activity_id) {

        int deleteCount;

        // Passing the id inside the selection string with null arguments matches the style used by
        // count.
        deleteCount = contentResolver.delete(getUri(), "activity = " + activity_id, null);

        return deleteCount > 0;

    }

    /**
     * Removes the point rows of every activity, because the selection is null. Returns true when
     * at least one row was deleted.
     */
    @Override
    public boolean delete() {

        int deleteCount;

        deleteCount = contentResolver.delete(getUri(), null, null);

        return deleteCount > 0;
    }

    /**
     * Single content URI shared by all queries, inserts and deletes in this helper. Changing it
     * moves every operation here to another table at once.
     */
    @Override
    protected Uri getUri() {
        return ActivityContentProvider.CONTENT_ACTIVITY_GPS_POINTS_URI;
    }

    /**
     * Replaces the stored points of the activity named in the JSON. Old rows are deleted first and
     * unconditionally. When details are flagged unavailable, or either descriptor or metric list
     * is null, nothing is inserted and the activity ends up with no points at all.
     */
    public void insert(JSON_ActivityPoints points) {

        // Deleting before the availability check makes re-importing idempotent: the same activity
        // never accumulates duplicate point rows across imports.
        delete(points.getActivityId());

        if (points.isDetailsAvailable() && points.getMetricDescriptors() != null && points.getActivityDetailMetrics() != null) {
            // Maps a lowercased descriptor key to the index of that metric's value inside each
            // sample. For example, a descriptor with key "directSpeed" and metricsIndex 3 becomes
            // "directspeed" -> 3. If two descriptors differ only in letter case, the later one
            // overwrites the earlier entry.
            HashMap<String, Integer> metricIndexMap = new HashMap<>();

            // Lowercased names of every ActivityPointMetricKey constant. It is used only to decide
            // which incoming descriptors get reported as unknown, not to filter which columns are
            // written.
            List<String> metricsKeyList = new ArrayList<>();
            // get list of known metrics
            for (ActivityPointMetricKey key : ActivityPointMetricKey.values()) {
                metricsKeyList.add(key.toString().toLowerCase());
            }

            // get metricsIndex from MetricsDescription
            // and log metrics that are not known
            for (JSON_MetricDescriptor metric : points.getMetricDescriptors()) {
                // Keys are lowercased both here and in getValueIndexFromMetric, so the match
                // between JSON keys and enum names ignores case.
                String key = metric.getKey().toLowerCase();

                // Unknown keys are still put into the map; they just have no column below that
                // reads them.
                metricIndexMap.put(key, metric.getMetricsIndex());

                if (!metricsKeyList.contains(key.toLowerCase())) {
                    // A descriptor without a unit is reported as "Without unit" instead of
                    // dereferencing the null unit.
                    String metricUnit;
                    if (metric.getUnit() != null)
                        metricUnit = metric.getUnit().getKey();
                    else
                        metricUnit = "Without unit";

                    // One tracker event is sent per unknown descriptor, so an import whose
                    // descriptors contain the same unknown key twice reports it twice.
                    tracker.logEvent("Not implemented yet", "Unknown metric with unit " + metricUnit);
                }
            }

            // Start time, used only for the duration logged after the bulk insert.
            long time = System.currentTimeMillis();
            // All rows are collected first and written with one bulkInsert call, not one insert
            // per sample.
            List<ContentValues> values = new ArrayList<>();
            // Each sample becomes one ContentValues row keyed by the activity id. Every column is
            // filled by looking up that metric's index through getValueIndexFromMetric and reading
            // the sample at that index, so a metric absent from the descriptors is asked for with
            // index -1.
            for (JSON_ActivityDetailMetric metric : points.getActivityDetailMetrics()) {
                ContentValues value = new ContentValues();
                value.put("activity", points.getActivityId());

                // Column names must match both the provider's table and the names read back in
                // select. Adding a metric means adding it here, in select, and to
                // ActivityPointMetricKey.
                value.put("directElevation", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directElevation)));
                value.put("directLatitude", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLatitude)));
                value.put("directLongitude", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLongitude)));
                value.put("directSpeed", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directSpeed)));
                value.put("sumMovingDuration", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.sumMovingDuration)));
                value.put("sumDistance", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.sumDistance)));
                value.put("sumDuration", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.sumDuration)));
                value.put("directHeartRate", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directHeartRate)));
                value.put("directAirTemperature", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directAirTemperature)));
                value.put("directBikeCadence", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directBikeCadence)));
                value.put("sumElapsedDuration", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.sumElapsedDuration)));
                value.put("directHeartRateZone", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directHeartRateZone)));
                value.put("directHeartRatePercentMax", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directHeartRatePercentMax)));
                value.put("directPace", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directPace)));
                value.put("directFractionalCadence", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directFractionalCadence)));
                value.put("directDoubleCadence", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directDoubleCadence)));
                value.put("directGroundContactTime", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directGroundContactTime)));
                value.put("directVerticalOscillation", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directVerticalOscillation)));
                value.put("directRunCadence", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directRunCadence)));
                // The timestamp is the only column read through getDateAt and stored as a string
                // via DateConverter. select reads it back with getString rather than as a double.
                value.put("directTimestamp", DateConverter.getString(metric.getDateAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directTimestamp))));
                value.put("directPower", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directPower)));
                value.put("directPowerZone", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directPowerZone)));
                value.put("sumAccumulatedPower", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.sumAccumulatedPower)));
                value.put("directRightBalance", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directRightBalance)));
                value.put("sumStrokes", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.sumStrokes)));
                value.put("sumEfficiency", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.sumEfficiency)));
                value.put("directLengthIndex", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLengthIndex)));
                value.put("directSwimStroke", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directSwimStroke)));
                value.put("directActive", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directActive)));
                value.put("weightedMeanSwolf", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.weightedMeanSwolf)));
                value.put("maxSpeed", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.maxSpeed)));
                value.put("weightedMeanPace", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.weightedMeanPace)));
                value.put("weightedMeanSpeed", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.weightedMeanSpeed)));
                value.put("cumulativeDuration", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.cumulativeDuration)));
                value.put("sumEnergy", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.sumEnergy)));

                // From here on the columns extend the earlier set and follow the same
                // lookup-by-index pattern.
                value.put("directCycleLength", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directCycleLength)));
                value.put("directGrade", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directGrade)));
                value.put("directResistance", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directResistance)));
                value.put("directSwimCadence", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directSwimCadence)));
                value.put("weightedMeanMovingSpeed", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.weightedMeanMovingSpeed)));
                value.put("differenceDuration", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.differenceDuration)));
                value.put("differenceDistance", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.differenceDistance)));
                value.put("differenceElapsedDuration", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.differenceElapsedDuration)));
                value.put("differenceMovingDuration", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.differenceMovingDuration)));
                value.put("minSpeed", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.minSpeed)));
                // beginTimestamp and endTimestamp are stored through getValueAt like the numeric
                // metrics, unlike directTimestamp. select reads them back as doubles.
                value.put("beginTimestamp", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.beginTimestamp)));
                value.put("endTimestamp", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.endTimestamp)));
                // Pedal, torque, power-phase and ground-contact balance columns follow, each
                // filled the same way from its own metric key.
                value.put("directRightPlatformCenterOffset", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directRightPlatformCenterOffset)));
                value.put("directLeftPedalSmoothness", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLeftPedalSmoothness)));
                value.put("directRightPowerPhaseEnd", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directRightPowerPhaseEnd)));
                value.put("directRightTorqueEffectiveness", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directRightTorqueEffectiveness)));
                value.put("directLeftPlatformCenterOffset", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLeftPlatformCenterOffset)));
                value.put("directLeftPowerPhasePeakStart", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLeftPowerPhasePeakStart)));
                value.put("directRightPowerPhasePeakEnd", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directRightPowerPhasePeakEnd)));
                value.put("directLeftTorqueEffectiveness", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLeftTorqueEffectiveness)));
                value.put("directLeftPowerPhasePeakEnd", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLeftPowerPhasePeakEnd)));
                value.put("directLeftPowerPhaseStart", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLeftPowerPhaseStart)));
                value.put("directRightPedalSmoothness", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directRightPedalSmoothness)));
                value.put("directLeftPowerPhaseEnd", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directLeftPowerPhaseEnd)));
                value.put("directRightPowerPhaseStart", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directRightPowerPhaseStart)));
                value.put("directRightPowerPhasePeakStart", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directRightPowerPhasePeakStart)));
                value.put("directGroundContactBalanceLeft", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directGroundContactBalanceLeft)));
                value.put("directStrideLength", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directStrideLength)));
                value.put("directVerticalRatio", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directVerticalRatio)));
                value.put("directStrokeCadence", metric.getValueAt(getValueIndexFromMetric(metricIndexMap, ActivityPointMetricKey.directStrokeCadence)));
                // Rows keep the order of getActivityDetailMetrics. select relies on ascending _id
                // to return them in that same order.
                values.add(value);
            }
            // The bulkInsert inherited from BaseTableHelper writes the whole batch for this
            // activity.
            bulkInsert(values);

            // Logs elapsed wall-clock milliseconds for building and inserting the batch.
            Log.i("insert points", (System.currentTimeMillis() - time) + " ms");
        }
    }

    /**
     * Resolves a metric key to its index in each sample row by the lowercased enum name. Returns
     * -1 when the descriptors did not list that metric. For example, with a map of {"directspeed"
     * -> 3}, directSpeed gives 3 and directPower gives -1.
     */
    private int getValueIndexFromMetric(HashMap<String, Integer> metricIndexMap, ActivityPointMetricKey key) {
        // containsKey is checked before get so the Integer is never null when unboxed to the int
        // return.
        if (metricIndexMap.containsKey(key.toString().toLowerCase())) {
            return metricIndexMap.get(key.toString().toLowerCase());
        }

        return -1;
    }

    /**
     * Loads every stored point of one activity as GPSPoint objects ordered by ascending _id. The
     * measurement overview map must be non-null: it is queried for every row and also handed to
     * each GPSPoint. Returns an empty list when the provider gives no cursor or the activity has
     * no rows.
     */
    public List<GPSPoint> select(long activity_id, ActivityType type, HashMap<ActivityPointMetricKey, ActivityMeasurement> measurementOverviewHashMap) {
        // Unlike count and delete, the activity id goes in through a selection argument. The null
        // projection returns all columns, so every name looked up below must exist in the table.
        Cursor cursor = contentResolver.query(getUri(), null, "activity = ?", new String[]{Long.toString(activity_id)}, "_id ASC");
        List<GPSPoint> points = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column indices are resolved once before the loop instead of once per row. Each
                // name has to match the keys written in insert.
                int sum_moving_durationColumn = cursor.getColumnIndex("sumMovingDuration");
                int sum_distanceColumn = cursor.getColumnIndex("sumDistance");
                int sum_durationColumn = cursor.getColumnIndex("sumDuration");
                int speedColumn = cursor.getColumnIndex("directSpeed");
                int elevationColumn = cursor.getColumnIndex("directElevation");
                int heartRateColumn = cursor.getColumnIndex("directHeartRate");
                int airTemperatureColumn = cursor.getColumnIndex("directAirTemperature");
                int bikeCadenceColumn = cursor.getColumnIndex("directBikeCadence");
                int elapsed_durationColumn = cursor.getColumnIndex("sumElapsedDuration");
                int heartRate_PercentMaxColumn = cursor.getColumnIndex("directHeartRatePercentMax");
                int heartRate_zoneColumn = cursor.getColumnIndex("directHeartRateZone");
                int paceColumn = cursor.getColumnIndex("directPace");
                int latColumn = cursor.getColumnIndex("directLatitude");
                int lonColumn = cursor.getColumnIndex("directLongitude");
                int fractionalCadenceColumn = cursor.getColumnIndex("directFractionalCadence");
                int doubleCadenceColumn = cursor.getColumnIndex("directDoubleCadence");
                int groundContactTimeColumn = cursor.getColumnIndex("directGroundContactTime");
                int verticalOscillationColumn = cursor.getColumnIndex("directVerticalOscillation");
                int runCadenceColumn = cursor.getColumnIndex("directRunCadence");
                int powerColumn = cursor.getColumnIndex("directPower");
                int power_zoneColumn = cursor.getColumnIndex("directPowerZone");
                int accumulatedPowerColumn = cursor.getColumnIndex("sumAccumulatedPower");
                int right_balanceColumn = cursor.getColumnIndex("directRightBalance");
                int sum_strokesColumn = cursor.getColumnIndex("sumStrokes");
                int sum_efficiencyColumn = cursor.getColumnIndex("sumEfficiency");
                int direct_length_indexColumn = cursor.getColumnIndex("directLengthIndex");
                int swim_strokeColumn = cursor.getColumnIndex("directSwimStroke");
                int active_lapColumn = cursor.getColumnIndex("directActive");
                int swolfColumn = cursor.getColumnIndex("weightedMeanSwolf");
                int max_speedColumn = cursor.getColumnIndex("maxSpeed");
                int pace_avgColumn = cursor.getColumnIndex("weightedMeanPace");
                int speed_avgColumn = cursor.getColumnIndex("weightedMeanSpeed");
                int cumulativeDurationColumn = cursor.getColumnIndex("cumulativeDuration");
                int sumEnergyColumn = cursor.getColumnIndex("sumEnergy");

                int directCycleLengthColumn = cursor.getColumnIndex("directCycleLength");
                int directGradeColumn = cursor.getColumnIndex("directGrade");
                int directResistanceColumn = cursor.getColumnIndex("directResistance");
                int directSwimCadenceColumn = cursor.getColumnIndex("directSwimCadence");
                int weightedMeanMovingSpeedColumn = cursor.getColumnIndex("weightedMeanMovingSpeed");
                int differenceDurationColumn = cursor.getColumnIndex("differenceDuration");
                int differenceDistanceColumn = cursor.getColumnIndex("differenceDistance");
                int differenceElapsedDurationColumn = cursor.getColumnIndex("differenceElapsedDuration");
                int differenceMovingDurationColumn = cursor.getColumnIndex("differenceMovingDuration");
                int minSpeedColumn = cursor.getColumnIndex("minSpeed");
                int beginTimestampColumn = cursor.getColumnIndex("beginTimestamp");
                int endTimestampColumn = cursor.getColumnIndex("endTimestamp");
                int directTimestampColumn = cursor.getColumnIndex("directTimestamp");
                int directRightPlatformCenterOffsetColumn = cursor.getColumnIndex("directRightPlatformCenterOffset");
                int directLeftPedalSmoothnessColumn = cursor.getColumnIndex("directLeftPedalSmoothness");
                int directRightPowerPhaseEndColumn = cursor.getColumnIndex("directRightPowerPhaseEnd");
                int directRightTorqueEffectivenessColumn = cursor.getColumnIndex("directRightTorqueEffectiveness");
                int directLeftPlatformCenterOffsetColumn = cursor.getColumnIndex("directLeftPlatformCenterOffset");
                int directLeftPowerPhasePeakStartColumn = cursor.getColumnIndex("directLeftPowerPhasePeakStart");
                int directRightPowerPhasePeakEndColumn = cursor.getColumnIndex("directRightPowerPhasePeakEnd");
                int directLeftTorqueEffectivenessColumn = cursor.getColumnIndex("directLeftTorqueEffectiveness");
                int directLeftPowerPhasePeakEndColumn = cursor.getColumnIndex("directLeftPowerPhasePeakEnd");
                int directLeftPowerPhaseStartColumn = cursor.getColumnIndex("directLeftPowerPhaseStart");
                int directRightPedalSmoothnessColumn = cursor.getColumnIndex("directRightPedalSmoothness");
                int directLeftPowerPhaseEndColumn = cursor.getColumnIndex("directLeftPowerPhaseEnd");
                int directRightPowerPhaseStartColumn = cursor.getColumnIndex("directRightPowerPhaseStart");
                int directRightPowerPhasePeakStartColumn = cursor.getColumnIndex("directRightPowerPhasePeakStart");
                int directGroundContactBalanceLeftColumn = cursor.getColumnIndex("directGroundContactBalanceLeft");
                int directStrideLengthColumn = cursor.getColumnIndex("directStrideLength");
                int directVerticalRatioColumn = cursor.getColumnIndex("directVerticalRatio");
                int directStrokeCadenceColumn = cursor.getColumnIndex("directStrokeCadence");

                // Converters are built once per call from the context and activity type. They turn
                // raw heart rate and power into percentage and zone values when the overview says
                // the data is in the new format.
                HeartRateConverter heartRateConverter = new HeartRateConverter(context, type);
                PowerConverter powerConverter = new PowerConverter(context, type);

                do {
                    // Each point gets the tracker and the same overview map shared across all
                    // points of this call.
                    GPSPoint point = new GPSPoint(tracker, measurementOverviewHashMap);
                    // checkDoubleValue from BaseTableHelper reads each numeric column. The same
                    // helper is used for every double field, so its handling of NULL cells applies
                    // uniformly.
                    point.setSum_moving_duration(checkDoubleValue(cursor, sum_moving_durationColumn));
                    point.setSum_distance(checkDoubleValue(cursor, sum_distanceColumn));
                    point.setSum_duration(checkDoubleValue(cursor, sum_durationColumn));
                    point.setSpeed(checkDoubleValue(cursor, speedColumn));
                    point.setElevation(checkDoubleValue(cursor, elevationColumn));
                    point.setHeartRate(checkDoubleValue(cursor, heartRateColumn));
                    point.setAirTemperature(checkDoubleValue(cursor, airTemperatureColumn));
                    point.setBikeCadence(checkDoubleValue(cursor, bikeCadenceColumn));
                    point.setElapsed_duration(checkDoubleValue(cursor, elapsed_durationColumn));
                    /**
                     * Run
                     */
                    point.setFractionalCadence(checkDoubleValue(cursor, fractionalCadenceColumn));
                    point.setDoubleCadence(checkDoubleValue(cursor, doubleCadenceColumn));
                    point.setGroundContactTime(checkDoubleValue(cursor, groundContactTimeColumn));
                    point.setVerticalOscillation(checkDoubleValue(cursor, verticalOscillationColumn));
                    point.setRunCadence(checkDoubleValue(cursor, runCadenceColumn));
                    // A position is attached only when both coordinates are non-null and both are
                    // non-zero. A sample at exactly 0 latitude or 0 longitude is treated as having
                    // no fix and keeps the GPSPoint's default position.
                    if (!cursor.isNull(latColumn) && !cursor.isNull(lonColumn) &&
                            cursor.getDouble(latColumn) != 0 && cursor.getDouble(lonColumn) != 0) {

                        point.setGpsPoint(new LatLng(cursor.getDouble(latColumn), cursor.getDouble(lonColumn)));

                    }
                    // Power and the remaining cycling and swimming fields are copied straight from
                    // their stored columns.
                    point.setPower(checkDoubleValue(cursor, powerColumn));
                    point.setSumAccumulatedPower(checkDoubleValue(cursor, accumulatedPowerColumn));
                    point.setRight_balance(checkDoubleValue(cursor, right_balanceColumn));
                    point.setSumStrokes(checkDoubleValue(cursor, sum_strokesColumn));
                    point.setSumEfficiency(checkDoubleValue(cursor, sum_efficiencyColumn));
                    point.setLengthIndex(checkDoubleValue(cursor, direct_length_indexColumn));
                    point.setSwimStroke(checkDoubleValue(cursor, swim_strokeColumn));
                    point.setActive(checkDoubleValue(cursor, active_lapColumn));
                    point.setAvgSwolf(checkDoubleValue(cursor, swolfColumn));
                    point.setMaxSpeed(checkDoubleValue(cursor, max_speedColumn));
                    point.setAvgSpeed(checkDoubleValue(cursor, speed_avgColumn));
                    point.setCumulativeDuration(checkDoubleValue(cursor, cumulativeDurationColumn));
                    point.setSumEnergy(checkDoubleValue(cursor, sumEnergyColumn));

                    // Columns added alongside the extended metric set in insert, read back with
                    // the same helper.
                    point.setDirectCycleLength(checkDoubleValue(cursor, directCycleLengthColumn));
                    point.setDirectGrade(checkDoubleValue(cursor, directGradeColumn));
                    point.setDirectResistance(checkDoubleValue(cursor, directResistanceColumn));
                    point.setDirectSwimCadence(checkDoubleValue(cursor, directSwimCadenceColumn));
                    point.setWeightedMeanMovingSpeed(checkDoubleValue(cursor, weightedMeanMovingSpeedColumn));
                    point.setDifferenceDuration(checkDoubleValue(cursor, differenceDurationColumn));
                    point.setDifferenceDistance(checkDoubleValue(cursor, differenceDistanceColumn));
                    point.setDifferenceElapsedDuration(checkDoubleValue(cursor, differenceElapsedDurationColumn));
                    point.setDifferenceMovingDuration(checkDoubleValue(cursor, differenceMovingDurationColumn));
                    point.setMinSpeed(checkDoubleValue(cursor, minSpeedColumn));
                    point.setBeginTimestamp(checkDoubleValue(cursor, beginTimestampColumn));
                    point.setEndTimestamp(checkDoubleValue(cursor, endTimestampColumn));
                    // Read as a raw string because insert stored it via DateConverter.getString,
                    // not as a number.
                    point.setTimestamp(cursor.getString(directTimestampColumn));

                    // Pedal, torque and power-phase columns mirror the matching block in insert.
                    point.setRightPlatformCenterOffset(checkDoubleValue(cursor, directRightPlatformCenterOffsetColumn));
                    point.setLeftPedalSmoothness(checkDoubleValue(cursor, directLeftPedalSmoothnessColumn));
                    point.setRightPowerPhaseEnd(checkDoubleValue(cursor, directRightPowerPhaseEndColumn));
                    point.setRightTorqueEffectiveness(checkDoubleValue(cursor, directRightTorqueEffectivenessColumn));
                    point.setLeftPlatformCenterOffset(checkDoubleValue(cursor, directLeftPlatformCenterOffsetColumn));
                    point.setLeftPowerPhasePeakStart(checkDoubleValue(cursor, directLeftPowerPhasePeakStartColumn));
                    point.setRightPowerPhasePeakEnd(checkDoubleValue(cursor, directRightPowerPhasePeakEndColumn));
                    point.setLeftTorqueEffectiveness(checkDoubleValue(cursor, directLeftTorqueEffectivenessColumn));
                    point.setLeftPowerPhasePeakEnd(checkDoubleValue(cursor, directLeftPowerPhasePeakEndColumn));
                    point.setLeftPowerPhaseStart(checkDoubleValue(cursor, directLeftPowerPhaseStartColumn));
                    point.setRightPedalSmoothness(checkDoubleValue(cursor, directRightPedalSmoothnessColumn));
                    point.setLeftPowerPhaseEnd(checkDoubleValue(cursor, directLeftPowerPhaseEndColumn));
                    point.setRightPowerPhaseStart(checkDoubleValue(cursor, directRightPowerPhaseStartColumn));
                    point.setRightPowerPhasePeakStart(checkDoubleValue(cursor, directRightPowerPhasePeakStartColumn));
                    point.setGroundContactBalanceLeft(checkDoubleValue(cursor, directGroundContactBalanceLeftColumn));
                    point.setStrideLength(checkDoubleValue(cursor, directStrideLengthColumn));
                    point.setVerticalRatio(checkDoubleValue(cursor, directVerticalRatioColumn));
                    point.setStrokeCadence(checkDoubleValue(cursor, directStrokeCadenceColumn));

                    // Pace is derived from the stored speed, treated as metres per second and
                    // converted by UnitConverter.
                    point.setPace(UnitConverter.convertPace(UnitType.mps, checkDoubleValue(cursor, speedColumn)));

                    // Average pace depends on which overview entry is in the new format. If
                    // weightedMeanPace is, the stored average speed is converted with that
                    // measurement's unit key. Otherwise, if weightedMeanSpeed is, the swim-pace
                    // conversion is used with its unit key. Otherwise the raw stored average speed
                    // is used unchanged. The pace branch wins when both entries are new-format.
                    if (measurementOverviewHashMap.containsKey(ActivityPointMetricKey.weightedMeanPace) && measurementOverviewHashMap.get(ActivityPointMetricKey.weightedMeanPace).isNewFormat()) {
                        point.setAvgPace(UnitConverter.convertPace(tracker, measurementOverviewHashMap.get(ActivityPointMetricKey.weightedMeanPace).getNewMeasurement().getUnit().getKey(), checkDoubleValue(cursor, speed_avgColumn)));
                    } else if (measurementOverviewHashMap.containsKey(ActivityPointMetricKey.weightedMeanSpeed) && measurementOverviewHashMap.get(ActivityPointMetricKey.weightedMeanSpeed).isNewFormat()) {
                        point.setAvgPace(UnitConverter.convertSwimPace(tracker, measurementOverviewHashMap.get(ActivityPointMetricKey.weightedMeanSpeed).getNewMeasurement().getUnit().getKey(), checkDoubleValue(cursor, speed_avgColumn)));
                    } else {
                        point.setAvgPace(checkDoubleValue(cursor, speed_avgColumn));
                    }

                    // For new-format heart rate, the percentage is computed from the raw heart
                    // rate by the converter built for this activity type. Otherwise the stored
                    // percentage column is used as is.
                    if (measurementOverviewHashMap.containsKey(ActivityPointMetricKey.directHeartRate) && measurementOverviewHashMap.get(ActivityPointMetricKey.directHeartRate).isNewFormat()) {
                        point.setHeartRate_PercentMax(heartRateConverter.getHeartPercent(checkDoubleValue(cursor, heartRateColumn)));
                    } else {
                        point.setHeartRate_PercentMax(checkDoubleValue(cursor, heartRate_PercentMaxColumn));
                    }

                    // Same choice as the percentage: compute the zone from raw heart rate in the
                    // new format, otherwise use the stored zone column. The int zone is widened to
                    // double to fit the setter.
                    if (measurementOverviewHashMap.containsKey(ActivityPointMetricKey.directHeartRate) && measurementOverviewHashMap.get(ActivityPointMetricKey.directHeartRate).isNewFormat()) {
                        point.setHeartRate_Zone((double) heartRateConverter.getHeartRateZone(checkDoubleValue(cursor, heartRateColumn)));
                    } else {
                        point.setHeartRate_Zone(checkDoubleValue(cursor, heartRate_zoneColumn));
                    }

                    // Power zone follows the same pattern, keyed on the directPower overview entry
                    // and computed from the stored raw power.
                    if (measurementOverviewHashMap.containsKey(ActivityPointMetricKey.directPower) && measurementOverviewHashMap.get(ActivityPointMetricKey.directPower).isNewFormat()) {
                        point.setPower_zone((double) powerConverter.getPowerZone(checkDoubleValue(cursor, powerColumn)));
                    } else {
                        point.setPower_zone(checkDoubleValue(cursor, power_zoneColumn));
                    }

                    points.add(point);

                } while (cursor.moveToNext());

            }
            // Closed only when non-null, after the loop or when moveToFirst finds no rows.
            cursor.close();
        }

        return points;

    }

    /**
     * Returns the largest value of the given column among one activity's points, using a MAX
     * projection aliased "max". The column name is spliced into the projection, so it must be a
     * real column of the points table. The result stays 0 when the provider returns no cursor or
     * no row.
     */
    public double selectMaxDouble(String column, long activity_id) {
        Cursor cursor;
        double maximum = 0;
        // An aggregate without GROUP BY yields a single row, so moveToFirst succeeds even for an
        // activity with no points and the aggregate itself is SQL NULL.
        cursor = contentResolver.query(getUri(), new String[]{"MAX(" + column + ") as max"}, "activity = ?", new String[]{Long.toString(activity_id)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                maximum = cursor.getDouble(cursor.getColumnIndex("max"));
            }
            cursor.close();
        }

        return maximum;
    }

    /**
     * Returns the smallest value of the given column among one activity's points, using a MIN
     * projection aliased "min". It has the same column-name requirement as selectMaxDouble and
     * also defaults to 0 when nothing is read.
     */
    public double selectMinDouble(String column, long activity_id) {
        Cursor cursor;
        double minimum = 0;
        // The activity id is passed as a selection argument; only the column name is concatenated
        // into the projection.
        cursor = contentResolver.query(getUri(), new String[]{"MIN(" + column + ") as min"}, "activity = ?", new String[]{Long.toString(activity_id)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                minimum = cursor.getDouble(cursor.getColumnIndex("min"));
            }
            cursor.close();
        }

        return minimum;
    }

}
