/*
 * Stores the per-lap split records of an activity through the activity content provider and reads
 * them back. insert turns a JSON_ActivitySplits into one row per lap, keyed by the activity id and
 * a 1-based split_id, and replaces any rows the activity already has. select rebuilds JSON_LapDTO
 * objects from those rows, and selectMax and selectMin run one aggregate over a single column for
 * one activity. Every query and delete targets the URI from getUri, and rows of different
 * activities are told apart only by the activity column.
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
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_ActivitySplits;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LapDTO;

import java.util.ArrayList;
import java.util.List;

public class ActivityLabsTableHelper extends BaseTableHelper {

	public ActivityLabsTableHelper(final Context context) {
		super(context);
	}

	public ActivityLabsTableHelper(final Context context, final ContentResolver mockResolver) {
		super(context, mockResolver);
	}

	@Override
	public boolean delete() {
		// A null selection matches every row, so this clears the laps of all activities at once;
		// the result is true only when at least one row was removed.
		final int count = this.contentResolver.delete(getUri(), null, null);

		return count > 0;
	}

	public boolean delete(final long activityId) {
		// Removes only the rows of one activity; it returns false when that activity had no stored
		// laps.
		final int count = this.contentResolver.delete(getUri(), "activity = " + activityId, null);

		return count > 0;
	}

	@Override
	protected Uri getUri() {
		return ActivityContentProvider.CONTENT_ACTIVITY_LABS_URI;
	}

	/**
	 * Replaces the stored laps of activityId with the laps in activitySplits, so calling it twice
	 * for the same activity does not duplicate rows. The list position decides split_id: the lap
	 * at index 0 gets split_id 1, and the lap at index 4 gets 5. activitySplits and its lap list
	 * must not be null, because getLapDTOs is called on them without a check.
	 */
	public void insert(final long activityId, final JSON_ActivitySplits activitySplits) {
		// Check if already in DB
		Cursor c = this.contentResolver.query(getUri(), null, "activity = " + activityId, null, null);

		// The query only detects whether rows exist; a null cursor skips the delete, and an empty
		// cursor leaves nothing to delete.
		if (c != null) {
			if (c.moveToFirst()) {
				// exist
				this.contentResolver.delete(getUri(), "activity = " + activityId, null);
			}
			// The cursor is closed here whether or not rows were found, before any new rows are
			// written.
			c.close();
		}

		// Rows are collected first and written in one bulkInsert call rather than one insert per
		// lap.
		final List<ContentValues> lstCV = new ArrayList<>();

		// The timing covers building the values and the bulk insert but not the earlier query and
		// delete; the result is only logged.
		final long start = System.currentTimeMillis();

		for (int i = 0; i < activitySplits.getLapDTOs().size(); i++) {
			final JSON_LapDTO lap = activitySplits.getLapDTOs().get(i);

			final ContentValues values = new ContentValues();
			values.put("activity", activityId);
			// Adding 1 makes split_id 1-based: an activity with three laps stores split ids 1, 2
			// and 3, and select reads them back unchanged.
			values.put("split_id", (i + 1));
			values.put("startTimeGMT", lap.getStartTimeGMT());
			values.put("startLatitude", lap.getStartLatitude());
			values.put("startLongitude", lap.getStartLongitude());
			values.put("distance", lap.getDistance());
			values.put("duration", lap.getDuration());
			values.put("movingDuration", lap.getMovingDuration());
			values.put("elapsedDuration", lap.getElapsedDuration());
			values.put("elevationGain", lap.getElevationGain());
			values.put("elevationLoss", lap.getElevationLoss());
			values.put("maxElevation", lap.getMaxElevation());
			values.put("minElevation", lap.getMinElevation());
			values.put("averageSpeed", lap.getAverageSpeed());
			values.put("averageMovingSpeed", lap.getAverageMovingSpeed());
			values.put("maxSpeed", lap.getMaxSpeed());
			values.put("calories", lap.getCalories());
			values.put("averageHR", lap.getAverageHR());
			values.put("maxHR", lap.getMaxHR());
			values.put("averageBikeCadence", lap.getAverageBikeCadence());
			values.put("maxBikeCadence", lap.getMaxBikeCadence());
			values.put("averageTemperature", lap.getAverageTemperature());
			values.put("maxTemperature", lap.getMaxTemperature());
			values.put("minTemperature", lap.getMinTemperature());
			values.put("averagePower", lap.getAveragePower());
			values.put("maxPower", lap.getMaxPower());
			values.put("minPower", lap.getMinPower());
			values.put("normalizedPower", lap.getNormalizedPower());
			values.put("totalWork", lap.getTotalWork());
			values.put("leftBalance", lap.getLeftBalance());
			values.put("rightBalance", lap.getRightBalance());
			values.put("totalNumberOfStrokes", lap.getTotalNumberOfStrokes());
			values.put("averageStrokes", lap.getAverageStrokes());
			// lapIndex comes from the lap data itself and is stored apart from split_id, which is
			// derived only from the list position.
			values.put("lapIndex", lap.getLapIndex());
			values.put("averageSwimCadence", lap.getAverageSwimCadence());
			values.put("maxSwimCadence", lap.getMaxSwimCadence());
			values.put("numberOfActiveLengths", lap.getNumberOfActiveLengths());
			values.put("averageSWOLF", lap.getAverageSWOLF());
			values.put("minSWOLF", lap.getMinSWOLF());
			values.put("averageEfficiency", lap.getAverageEfficiency());
			values.put("minEfficiency", lap.getMinEfficiency());
			values.put("averageRunCadence", lap.getAverageRunCadence());
			values.put("maxRunCadence", lap.getMaxRunCadence());
			values.put("groundContactTime", lap.getGroundContactTime());
			values.put("strideLength", lap.getStrideLength());
			values.put("verticalOscillation", lap.getVerticalOscillation());
			values.put("verticalRatio", lap.getVerticalRatio());
			values.put("groundContactBalanceLeft", lap.getGroundContactBalanceLeft());

			lstCV.add(values);
		}

		// An activity with no laps still passes its empty list here after its old rows were
		// deleted, so the activity ends with no laps stored.
		bulkInsert(lstCV);

		final long end = System.currentTimeMillis();

		Log.i("addLabs", (end - start) + " ms");
	}

	/**
	 * Returns the laps of one activity in the order the provider returns rows, since no sort order
	 * is passed. The list is empty, never null, when the cursor is null or has no rows.
	 */
	public List<JSON_LapDTO> select(final long activityId) {
		final Cursor c = this.contentResolver.query(getUri(), null, "activity = " + activityId, null, null);

		final List<JSON_LapDTO> activityLaps = new ArrayList<>();

		if (c != null) {
			if (c.moveToFirst()) {
				// We find the column index
				final int startTimeGMTIndex = c.getColumnIndex("startTimeGMT");
				final int startLatitudeIndex = c.getColumnIndex("startLatitude");
				final int startLongitudeIndex = c.getColumnIndex("startLongitude");
				final int distanceIndex = c.getColumnIndex("distance");
				final int durationIndex = c.getColumnIndex("duration");
				final int movingDurationIndex = c.getColumnIndex("movingDuration");
				final int elapsedDurationIndex = c.getColumnIndex("elapsedDuration");
				final int elevationGainIndex = c.getColumnIndex("elevationGain");
				final int elevationLossIndex = c.getColumnIndex("elevationLoss");
				final int maxElevationIndex = c.getColumnIndex("maxElevation");
				final int minElevationIndex = c.getColumnIndex("minElevation");
				final int averageSpeedIndex = c.getColumnIndex("averageSpeed");
				final int averageMovingSpeedIndex = c.getColumnIndex("averageMovingSpeed");
				final int maxSpeedIndex = c.getColumnIndex("maxSpeed");
				final int caloriesIndex = c.getColumnIndex("calories");
				final int averageHRIndex = c.getColumnIndex("averageHR");
				final int maxHRIndex = c.getColumnIndex("maxHR");
				final int averageBikeCadenceIndex = c.getColumnIndex("averageBikeCadence");
				final int maxBikeCadenceIndex = c.getColumnIndex("maxBikeCadence");
				final int averageTemperatureIndex = c.getColumnIndex("averageTemperature");
				final int maxTemperatureIndex = c.getColumnIndex("maxTemperature");
				final int minTemperatureIndex = c.getColumnIndex("minTemperature");
				final int averagePowerIndex = c.getColumnIndex("averagePower");
				final int maxPowerIndex = c.getColumnIndex("maxPower");
				final int minPowerIndex = c.getColumnIndex("minPower");
				final int normalizedPowerIndex = c.getColumnIndex("normalizedPower");
				final int totalWorkIndex = c.getColumnIndex("totalWork");
				final int leftBalanceIndex = c.getColumnIndex("leftBalance");
				final int rightBalanceIndex = c.getColumnIndex("rightBalance");
				final int totalNumberOfStrokesIndex = c.getColumnIndex("totalNumberOfStrokes");
				final int averageStrokesIndex = c.getColumnIndex("averageStrokes");
				final int lapIndexIndex = c.getColumnIndex("lapIndex");
				final int averageSwimCadenceIndex = c.getColumnIndex("averageSwimCadence");
				final int maxSwimCadenceIndex = c.getColumnIndex("maxSwimCadence");
				final int numberOfActiveLengthsIndex = c.getColumnIndex("numberOfActiveLengths");
				final int averageSWOLFIndex = c.getColumnIndex("averageSWOLF");
				final int minSWOLFIndex = c.getColumnIndex("minSWOLF");
				final int averageEfficiencyIndex = c.getColumnIndex("averageEfficiency");
				final int minEfficiencyIndex = c.getColumnIndex("minEfficiency");
				final int averageRunCadenceIndex = c.getColumnIndex("averageRunCadence");
				final int maxRunCadenceIndex = c.getColumnIndex("maxRunCadence");
				final int groundContactTimeIndex = c.getColumnIndex("groundContactTime");
				final int strideLengthIndex = c.getColumnIndex("strideLength");
				final int verticalOscillationIndex = c.getColumnIndex("verticalOscillation");
				final int verticalRatioIndex = c.getColumnIndex("verticalRatio");
				final int groundContactBalanceLeftIndex = c.getColumnIndex("groundContactBalanceLeft");
				final int splitIdIndex = c.getColumnIndex("split_id");

				do {
					final JSON_LapDTO lap = new JSON_LapDTO();

					// startTimeGMT and split_id are read straight from the cursor, while the
					// numeric measurements go through the base class helpers checkDoubleValue and
					// checkLongValue.
					lap.setStartTimeGMT(c.getString(startTimeGMTIndex));
					lap.setStartLatitude(checkDoubleValue(c, startLatitudeIndex));
					lap.setStartLongitude(checkDoubleValue(c, startLongitudeIndex));
					lap.setDistance(checkDoubleValue(c, distanceIndex));
					lap.setDuration(checkDoubleValue(c, durationIndex));
					lap.setMovingDuration(checkDoubleValue(c, movingDurationIndex));
					lap.setElapsedDuration(checkDoubleValue(c, elapsedDurationIndex));
					lap.setElevationGain(checkDoubleValue(c, elevationGainIndex));
					lap.setElevationLoss(checkDoubleValue(c, elevationLossIndex));
					lap.setMaxElevation(checkDoubleValue(c, maxElevationIndex));
					lap.setMinElevation(checkDoubleValue(c, minElevationIndex));
					lap.setAverageSpeed(checkDoubleValue(c, averageSpeedIndex));
					lap.setAverageMovingSpeed(checkDoubleValue(c, averageMovingSpeedIndex));
					lap.setMaxSpeed(checkDoubleValue(c, maxSpeedIndex));
					lap.setCalories(checkDoubleValue(c, caloriesIndex));
					lap.setAverageHR(checkDoubleValue(c, averageHRIndex));
					lap.setMaxHR(checkDoubleValue(c, maxHRIndex));
					lap.setAverageBikeCadence(checkDoubleValue(c, averageBikeCadenceIndex));
					lap.setMaxBikeCadence(checkDoubleValue(c, maxBikeCadenceIndex));
					lap.setAverageTemperature(checkDoubleValue(c, averageTemperatureIndex));
					lap.setMaxTemperature(checkDoubleValue(c, maxTemperatureIndex));
					lap.setMinTemperature(checkDoubleValue(c, minTemperatureIndex));
					lap.setAveragePower(checkDoubleValue(c, averagePowerIndex));
					lap.setMaxPower(checkDoubleValue(c, maxPowerIndex));
					lap.setMinPower(checkDoubleValue(c, minPowerIndex));
					lap.setNormalizedPower(checkDoubleValue(c, normalizedPowerIndex));
					lap.setTotalWork(checkDoubleValue(c, totalWorkIndex));
					lap.setLeftBalance(checkDoubleValue(c, leftBalanceIndex));
					lap.setRightBalance(checkDoubleValue(c, rightBalanceIndex));
					// totalNumberOfStrokes and lapIndex are read through checkLongValue, whereas
					// all other measurements use checkDoubleValue.
					lap.setTotalNumberOfStrokes(checkLongValue(c, totalNumberOfStrokesIndex));
					lap.setAverageStrokes(checkDoubleValue(c, averageStrokesIndex));
					lap.setLapIndex(checkLongValue(c, lapIndexIndex));
					lap.setAverageSwimCadence(checkDoubleValue(c, averageSwimCadenceIndex));
					lap.setMaxSwimCadence(checkDoubleValue(c, maxSwimCadenceIndex));
					lap.setNumberOfActiveLengths(checkDoubleValue(c, numberOfActiveLengthsIndex));
					lap.setAverageSWOLF(checkDoubleValue(c, averageSWOLFIndex));
					lap.setMinSWOLF(checkDoubleValue(c, minSWOLFIndex));
					lap.setAverageEfficiency(checkDoubleValue(c, averageEfficiencyIndex));
					lap.setMinEfficiency(checkDoubleValue(c, minEfficiencyIndex));
					lap.setAverageRunCadence(checkDoubleValue(c, averageRunCadenceIndex));
					lap.setMaxRunCadence(checkDoubleValue(c, maxRunCadenceIndex));
					lap.setGroundContactTime(checkDoubleValue(c, groundContactTimeIndex));
					lap.setStrideLength(checkDoubleValue(c, strideLengthIndex));
					lap.setVerticalOscillation(checkDoubleValue(c, verticalOscillationIndex));
					lap.setVerticalRatio(checkDoubleValue(c, verticalRatioIndex));
					lap.setGroundContactBalanceLeft(checkDoubleValue(c, groundContactBalanceLeftIndex));
					// This restores the 1-based list position that insert stored as split_id.
					lap.setSplitId(c.getInt(splitIdIndex));

					activityLaps.add(lap);
				} while (c.moveToNext());
			}

			c.close();
		}

		return activityLaps;
	}

	/**
	 * Returns the largest value of column key among one activity's laps, or 0 when the query
	 * yields no cursor or no row. key is placed into the SQL text as it is, so it must name a
	 * column of this table. For laps with maxHR 150, 172 and 165, selectMax("maxHR", id) gives
	 * 172.
	 */
	public double selectMax(final String key, final long activityId) {
		// The alias max lets the result be found by name rather than by the generated column
		// label.
		final Cursor c = this.contentResolver.query(getUri(), new String[] { "MAX(" + key + ") as max" }, "activity = " + activityId, null, null);

		double result = 0;

		if (c != null) {
			if (c.moveToFirst()) {
				final int maxIndex = c.getColumnIndex("max");
				result = c.getDouble(maxIndex);
			}

			c.close();
		}

		return result;
	}

	/**
	 * Works like selectMax, but only rows whose key value is above 0 take part, so zero and
	 * negative values never become the minimum. For example, values 0, 4.2 and 3.1 give 3.1. The
	 * method returns 0 when the query yields no cursor or no row, and key must name a column.
	 */
	public double selectMin(final String key, final long activityId) {
		final Cursor c = this.contentResolver.query(getUri(), new String[] { "MIN(" + key + ") as min" }, "activity = " + activityId + " and " + key + " > 0", null, null);

		double result = 0;

		if (c != null) {
			if (c.moveToFirst()) {
				final int minIndex = c.getColumnIndex("min");
				result = c.getDouble(minIndex);
			}

			c.close();
		}

		return result;
	}
}
