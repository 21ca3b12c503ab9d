/*
 * Stores the lengths of an activity through the activity content provider and reads them back
 * grouped by split. insert writes one row per JSON_LengthDTOs, tagged with the activity id and a
 * split id chosen by the caller. select rebuilds the lengths and buckets them in a SparseArray
 * keyed by that split id. selectMax and selectMin aggregate one column for one activity. Split ids
 * come from the caller, and nothing here checks them against the laps table.
 */
package com.selrato.diarygarmin.database.helper.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LengthDTOs;

import java.util.ArrayList;
import java.util.List;

public class ActivityLengthsTableHelper extends BaseTableHelper {

	public ActivityLengthsTableHelper(final Context context) {
		super(context);
	}

	public ActivityLengthsTableHelper(final Context context, final ContentResolver mockResolver) {
		super(context, mockResolver);
	}

	@Override
	public boolean delete() {
		// A null selection removes the lengths of all activities; the result is true only when at
		// least one row was deleted.
		final int count = this.contentResolver.delete(getUri(), null, null);

		return count > 0;
	}

	public boolean delete(final long activityId) {
		final int count = this.contentResolver.delete(getUri(), "activity = " + activityId, null);

		return count > 0;
	}

	@Override
	protected Uri getUri() {
		return ActivityContentProvider.CONTENT_ACTIVITY_LENGTHS_URI;
	}

	/**
	 * Appends the given lengths under one split of an activity. Unlike the laps helper, rows
	 * already stored are left in place, so calling this twice for the same split stores each
	 * length twice. lengths must not be null.
	 */
	public void insert(final long activityId, final List<JSON_LengthDTOs> lengths, final int splitId) {
		final List<ContentValues> lstCV = new ArrayList<>();

		final long start = System.currentTimeMillis();

		for (final JSON_LengthDTOs lengthDTOs : lengths) {
			final ContentValues values = new ContentValues();
			values.put("activity", activityId);
			values.put("split_id", splitId);
			values.put("startTimeGMT", lengthDTOs.getStartTimeGMT());
			values.put("distance", lengthDTOs.getDistance());
			values.put("duration", lengthDTOs.getDuration());
			values.put("averageSpeed", lengthDTOs.getAverageSpeed());
			values.put("maxSpeed", lengthDTOs.getMaxSpeed());
			values.put("totalNumberOfStrokes", lengthDTOs.getTotalNumberOfStrokes());
			values.put("averageSWOLF", lengthDTOs.getAverageSWOLF());
			values.put("lengthIndex", lengthDTOs.getLengthIndex());
			values.put("swimStroke", lengthDTOs.getSwimStroke());

			lstCV.add(values);
		}

		// All rows of the split are written in a single bulkInsert call.
		bulkInsert(lstCV);

		final long end = System.currentTimeMillis();

		Log.i("add lengths", (end - start) + " ms");
	}

	/**
	 * Groups the activity's lengths by split_id, and within each split keeps the order in which
	 * the cursor returns rows. A split with no lengths has no key, and the result is empty, not
	 * null, when nothing is found.
	 */
	public SparseArray<List<JSON_LengthDTOs>> select(final long activityId) {
		final Cursor c = this.contentResolver.query(getUri(), null, "activity = " + activityId, null, null);

		final SparseArray<List<JSON_LengthDTOs>> activityLaps = new SparseArray<>();

		if (c != null) {
			if (c.moveToFirst()) {
				// We find the column index
				final int splitIdIndex = c.getColumnIndex("split_id");
				final int startTimeGMTIndex = c.getColumnIndex("startTimeGMT");
				final int distanceIndex = c.getColumnIndex("distance");
				final int durationIndex = c.getColumnIndex("duration");
				final int averageSpeedIndex = c.getColumnIndex("averageSpeed");
				final int maxSpeedIndex = c.getColumnIndex("maxSpeed");
				final int totalNumberOfStrokesIndex = c.getColumnIndex("totalNumberOfStrokes");
				final int averageSWOLFIndex = c.getColumnIndex("averageSWOLF");
				final int lengthIndexIndex = c.getColumnIndex("lengthIndex");
				final int swimStrokeIndex = c.getColumnIndex("swimStroke");

				do {
					final JSON_LengthDTOs length = new JSON_LengthDTOs();

					length.setStartTimeGMT(c.getString(startTimeGMTIndex));
					length.setDistance(checkDoubleValue(c, distanceIndex));
					length.setDuration(checkDoubleValue(c, durationIndex));
					length.setAverageSpeed(checkDoubleValue(c, averageSpeedIndex));
					length.setMaxSpeed(checkDoubleValue(c, maxSpeedIndex));
					length.setTotalNumberOfStrokes(checkLongValue(c, totalNumberOfStrokesIndex));
					length.setAverageSWOLF(checkDoubleValue(c, averageSWOLFIndex));
					length.setLengthIndex(checkLongValue(c, lengthIndexIndex));
					length.setSwimStroke(c.getString(swimStrokeIndex));

					final int splitId = c.getInt(splitIdIndex);

					// SparseArray.get with a default returns a new list without storing it, so the
					// put below is needed the first time a split id appears; later puts store the
					// same list again.
					final List<JSON_LengthDTOs> list = activityLaps.get(splitId, new ArrayList<JSON_LengthDTOs>());
					list.add(length);

					activityLaps.put(splitId, list);
				} while (c.moveToNext());
			}

			c.close();
		}

		return activityLaps;
	}

	/**
	 * Runs the same aggregate as in the laps helper over the lengths table; key goes into the SQL
	 * text unchanged and must name a column. It returns 0 when the query yields no cursor or no
	 * row.
	 */
	public double selectMax(final String key, final long activityId) {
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
	 * Only values above 0 count, so a length whose value is 0 never becomes the minimum. It
	 * returns 0 when the query yields no cursor or no row.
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
