/*
 * Stores VO2 max readings through the content provider's VO2 max URI, with all reads and writes
 * going through the inherited contentResolver. insert takes a downloaded container, first deletes
 * every stored row in its statistics start–end date range, then turns the steps and cycling metric
 * lists into rows tagged with an activity type and writes them in one bulkInsert. The remaining
 * methods read the table back: a row count, deletion by day or range, the ids of the newest rows,
 * and the earliest and latest stored calendar date. Each query closes its cursor before returning.
 */
package com.selrato.diarygarmin.database.helper.vo2max;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.Vo2MaxContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.vo2max.JSON_vo2max_container;
import com.selrato.diarygarmin.garminconnect.data.json.vo2max.JSON_vo2max_metric;
import com.selrato.diarygarmin.garminconnect.data.json.vo2max.JSON_vo2max_metricsMap;
import com.selrato.diarygarmin.garminconnect.data.json.vo2max.JSON_vo2max_metricsMapContainer;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Vo2MaxTableHelper extends BaseTableHelper {

    public Vo2MaxTableHelper(Context context) {
        super(context);
    }

    public Vo2MaxTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    @Override
    protected Uri getUri() {
        return Vo2MaxContentProvider.CONTENT_VO2MAX_VALUES_URI;
    }

    /**
     * Builds one row from a metric, storing the enum's toString in activityTypeKey, so a steps
     * value and a cycling value for the same calendarDate become two separate rows.
     */
    private ContentValues generateValues(JSON_vo2max_metric metric, ActivityType type) {
        ContentValues values = new ContentValues();

        values.put("calendarDate", metric.getCalendarDate());
        values.put("value", metric.getValue());
        values.put("activityTypeKey", type.toString());

        return values;
    }

    /**
     * Uses a COUNT(_id) aggregate projection, so the provider returns a single row with the total;
     * the result stays 0 when the cursor is null or has no row.
     */
    public int getCount() {
        int count = 0;
        Cursor cursor = contentResolver.query(getUri(), new String[] {"COUNT(_id) as count"}, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }

            cursor.close();
        }

        return count;
    }

	/**
	 * Delete-then-insert makes a repeated import of the same range replace rows instead of
	 * duplicating them. The delete covers the whole range even when allMetrics or a list is null,
	 * so those days end up with no rows.
	 */
	public void insert(JSON_vo2max_container container) {
		// delete old values
        // only the vo2Max of cycling and steps are written to the database.
        this.delete(DateConverter.getDateDate(container.getStatisticsStartDate()), DateConverter.getDateDate(container.getStatisticsEndDate()));

        JSON_vo2max_metricsMapContainer vo2MaxContainer = container.getAllMetrics();
        List<ContentValues> valuesList = new ArrayList<ContentValues>();

        if (vo2MaxContainer != null && vo2MaxContainer.getMetricsMap() != null) {
            JSON_vo2max_metricsMap map = vo2MaxContainer.getMetricsMap();

            // steps
            if (map.getACTIVITY_VO2_MAX() != null) {
				for (JSON_vo2max_metric metric : map.getACTIVITY_VO2_MAX()) {
                    // Metrics whose value is null are skipped, so a date with no reading gets no
                    // row rather than a row with an empty value.
                    if (metric.getValue() != null) {
						valuesList.add(this.generateValues(metric, ActivityType.steps));
                    }
				}
			}

            // cycling
            if (map.getACTIVITY_VO2_MAX_CYCLING() != null) {
                for (JSON_vo2max_metric metric : map.getACTIVITY_VO2_MAX_CYCLING()) {
                    if (metric.getValue() != null) {
                        valuesList.add(this.generateValues(metric, ActivityType.cycling));
                    }
                }
            }

            // Runs inside the metrics-map check even when both lists are missing or every value is
            // null; in that case the list passed is empty.
            this.bulkInsert(valuesList);
		}
	}

    /**
     * Both bounds are inclusive and are compared as day strings through date(calendarDate). For
     * example, start and end on the same day remove only that day's rows. Returns true when at
     * least one row was removed.
     */
    public boolean delete(Date start, Date end) {
        int count = contentResolver.delete(getUri(), "date(calendarDate) >= ? and date(calendarDate) <= ?", new String[]{DateConverter.getDayString(start), DateConverter.getDayString(end)});

        return (count > 0);
    }

    /**
     * Single-day form of the range delete, matching rows whose date(calendarDate) equals the given
     * day.
     */
    public boolean delete(Date day) {
        int count = contentResolver.delete(getUri(), "date(calendarDate) = ?", new String[]{DateConverter.getDayString(day)});

        return (count > 0);
    }

    /**
     * The limit is appended to the sort clause, so the query returns at most that many ids, newest
     * calendarDate first. For example, limit 3 gives the ids of the three latest rows. The list is
     * empty when the cursor is null or has no rows.
     */
    public List<Long> selectLastId(int limit) {
        String sortBy = "calendarDate DESC LIMIT " + limit;
        Cursor cursor = contentResolver.query(this.getUri(), new String[] {"_id"}, null, null, sortBy);
        List<Long> ids = new ArrayList<Long>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_id");

                // A do-while loop is used because moveToFirst has already placed the cursor on the
                // first row, which must be read before advancing.
                do {
                    ids.add(cursor.getLong(columnIndex));
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        return ids;
    }

    /**
     * Reads the MIN(calendarDate) aggregate under the alias min_date and converts it with
     * DateConverter.getDateDate; returns null when the query gives no cursor or no row.
     */
    public Date getFirstDay() {
        Date date = null;
        Cursor cursor = contentResolver.query(getUri(), new String[] {"MIN(calendarDate) AS min_date"}, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                date = DateConverter.getDateDate(cursor.getString(cursor.getColumnIndex("min_date")));
            }

            cursor.close();
        }

        return date;
    }

    /**
     * Mirror of getFirstDay, using MAX(calendarDate) under the alias max_date.
     */
    public Date getLastDay() {
        Date date = null;
        Cursor cursor = contentResolver.query(getUri(), new String[] {"MAX(calendarDate) AS max_date"}, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                date = DateConverter.getDateDate(cursor.getString(cursor.getColumnIndex("max_date")));
            }

            cursor.close();
        }

        return date;
    }
}
