/*
 * Stores and reads back, through the app's activity content provider, the metric descriptors
 * attached to each activity's recorded points. insert replaces an activity's rows with one row per
 * metric descriptor and marks each as new-format. select rebuilds measurements from either those
 * new-format rows or older rows that carry display and unit text columns. It returns them keyed by
 * the metric enum. Both methods scope rows by the activity column, so one activity's rows never
 * affect another's.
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
import com.selrato.diarygarmin.garminconnect.data.json.activitypoints.JSON_measurements;
import com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew.JSON_ActivityPoints;
import com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew.JSON_MetricDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityMeasureTableHelper extends BaseTableHelper {

    public ActivityMeasureTableHelper(Context context) {
        super(context);
    }

    public ActivityMeasureTableHelper(Context context, ContentResolver resolver) {
        super(context, resolver);
    }

    @Override
    public boolean delete() {
        // A null selection removes every measure row of every activity; the result is true only
        // when at least one row went.
        int count = contentResolver.delete(getUri(), null, null);

        return count > 0;
    }

    public boolean delete(long activityId) {
        // Removes only the rows whose activity column matches, which lets insert replace one
        // activity's measures without touching the rest.
        int count = contentResolver.delete(getUri(), "activity = " + activityId, null);

        return count > 0;
    }

    @Override
    protected Uri getUri() {
        return ActivityContentProvider.CONTENT_ACTIVITY_MEASURES_URI;
    }

    public void insert(JSON_ActivityPoints activityMeasurements) {

        // The old rows are cleared before the availability check, so a call for an activity
        // without details still leaves it with no stored measures.
        delete(activityMeasurements.getActivityId());

        if (!activityMeasurements.isDetailsAvailable() || activityMeasurements.getMetricDescriptors() == null)
            return;

        List<ContentValues> contentValues = new ArrayList<>();

        long start = System.currentTimeMillis();

        // Each descriptor becomes one row; a list of five descriptors yields five rows sent in a
        // single bulkInsert.
        for (JSON_MetricDescriptor metricDescriptor : activityMeasurements.getMetricDescriptors()) {
            ContentValues values = new ContentValues();

            values.put("activity", activityMeasurements.getActivityId());
            values.put("key", metricDescriptor.getKey());
            // Without a unit the unitFactor and unitKey columns stay unset, so select later reads
            // them back as null values.
            if (metricDescriptor.getUnit() != null) {
                values.put("unitFactor", metricDescriptor.getUnit().getFactor());
                values.put("unitKey", metricDescriptor.getUnit().getKey());
            }
            // This flag is what select tests to choose the descriptor path over the older
            // display/unit text columns.
            values.put("newFormat", true);

            contentValues.add(values);
        }


        bulkInsert(contentValues);

        long stop = System.currentTimeMillis();


        Log.i("addMeasurements", (stop - start) + " ms");
    }

    /**
     * Returns an empty map when the cursor is null or has no rows; otherwise one entry per row
     * whose key matches a metric enum constant.
     */
    public HashMap<ActivityPointMetricKey, ActivityMeasurement> select(long activityId) {

        Cursor cursor = contentResolver.query(getUri(), null, "activity = " + activityId, null, null);
        HashMap<ActivityPointMetricKey, ActivityMeasurement> result = new HashMap<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                int idxDisplay = cursor.getColumnIndex("display");
                int idxKey = cursor.getColumnIndex("key");
                int idxUnit = cursor.getColumnIndex("unit");
                int idxUnitAbbr = cursor.getColumnIndex("unitAbbr");
                int idxUnitDisplay = cursor.getColumnIndex("unitDisplay");
                int idxNewFormat = cursor.getColumnIndex("newFormat");
                int idxUnitFactor = cursor.getColumnIndex("unitFactor");
                int idxUnitKey = cursor.getColumnIndex("unitKey");

                // Enum names are lowercased so the match ignores case: a stored key "Speed" and a
                // constant whose toString is "SPEED" both become "speed".
                HashMap<String, ActivityPointMetricKey> mapEnum = new HashMap<>();
                for (ActivityPointMetricKey metricKey : ActivityPointMetricKey.values()) {
                    mapEnum.put(metricKey.toString().toLowerCase(), metricKey);
                }

                do {
                    ActivityMeasurement measurement;
                    // A null or zero newFormat marks an older row, which is rebuilt from its
                    // display, unit, unitAbbr and unitDisplay strings instead of a descriptor.
                    if (!cursor.isNull(idxNewFormat) && cursor.getInt(idxNewFormat) != 0) {
                        JSON_MetricDescriptor descriptor = new JSON_MetricDescriptor();
                        descriptor.setKey(cursor.getString(idxKey));
                        descriptor.getUnit().setKey(cursor.getString(idxUnitKey));
                        descriptor.getUnit().setFactor(cursor.getDouble(idxUnitFactor));

                        measurement = new ActivityMeasurement(descriptor);
                    } else {
                        JSON_measurements newMeasurement = new JSON_measurements();
                        newMeasurement.setDisplay(cursor.getString(idxDisplay));
                        newMeasurement.setKey(cursor.getString(idxKey));
                        newMeasurement.setUnit(cursor.getString(idxUnit));
                        newMeasurement.setUnitAbbr(cursor.getString(idxUnitAbbr));
                        newMeasurement.setUnitDisplay(cursor.getString(idxUnitDisplay));

                        measurement = new ActivityMeasurement(newMeasurement);
                    }

                    // Rows with unknown keys are dropped silently, and when two rows share a key
                    // the later row overwrites the earlier one in the map.
                    if (mapEnum.containsKey(cursor.getString(idxKey).toLowerCase()))
                        result.put(mapEnum.get(cursor.getString(idxKey).toLowerCase()), measurement);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return result;
    }
}
