/*
 * Caches per-activity-type totals for one connection in the connection statistic table, reached
 * through the content provider. insert first deletes every row for the profile id. Then, if the
 * statistic has a real id and at least one metric, it writes one row per metric in a single
 * bulkInsert call. select reads all rows for an id and regroups them into one statistic object.
 * Rows are keyed by connection_id rather than _id, so one user owns several rows.
 */
package com.selrato.diarygarmin.database.helper.connections;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_ActivityTypeDTO;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_ConnectionStatistic;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserMetric;

import java.util.ArrayList;
import java.util.List;

public class ConnectionStatisticTableHelper extends BaseTableHelper {

    public ConnectionStatisticTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    public ConnectionStatisticTableHelper(Context context) {
        super(context);
    }

    /**
     * Maps one metric to one row. The activity type is kept only as its type key string, so select
     * rebuilds a type object from that key alone.
     */
    private ContentValues generateValues(JSON_UserMetric userMetric, long userId) {
        final ContentValues newValues = new ContentValues();

        newValues.put("connection_id", userId);
        newValues.put("totalActivities", userMetric.getTotalActivities());
        newValues.put("totalCalories", userMetric.getTotalCalories());
        newValues.put("totalDistance", userMetric.getTotalDistance());
        newValues.put("totalDuration", userMetric.getTotalDuration());
        newValues.put("totalElevationGain", userMetric.getTotalElevationGain());
        newValues.put("activity_type", userMetric.getActivityType().getTypeKey());

        return newValues;
    }

    /**
     * Removes all rows whose connection_id equals userId, one per activity type, and returns true
     * if at least one row was removed.
     */
    public boolean delete(long userId) {
        return contentResolver.delete(getUri(), "connection_id = " + userId, null) > 0;
    }

    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_CONNECTION_STATISTIC_URI;
    }

    public void insert(JSON_ConnectionStatistic connectionStatistic) {

        // The delete runs before the checks below, so a statistic with a null or empty metric list
        // still wipes that user's old rows and leaves none.
        delete(connectionStatistic.getUserProfileId());

        // A profile id of -1 means no user. With an empty list nothing would be written anyway, so
        // the method returns early.
        if (connectionStatistic.getUserProfileId() == -1 || connectionStatistic.getUserMetrics() == null || connectionStatistic.getUserMetrics().size() == 0) {
            return;
        }

        final List<ContentValues> valuesList = new ArrayList<>();

        // Each metric becomes its own row. For example, three metrics for three activity types
        // give three rows that share the same connection_id.
        for (JSON_UserMetric userMetric : connectionStatistic.getUserMetrics()) {
            ContentValues values = generateValues(userMetric, connectionStatistic.getUserProfileId());

            valuesList.add(values);
        }

        bulkInsert(valuesList);
    }

    /**
     * Returns null when the cursor is null or no row matches. Otherwise it returns one statistic
     * whose metric list has one entry per row, in cursor order.
     */
    public JSON_ConnectionStatistic select(long userId) {
        final Cursor cursor = contentResolver.query(getUri(), null, "connection_id = " + userId, null, null);

        JSON_ConnectionStatistic connectionStatistic = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                connectionStatistic = new JSON_ConnectionStatistic();

                // Column indexes are looked up once before the loop because every row has the same
                // layout.
                int columnUserIdIndex = cursor.getColumnIndex("connection_id");
                int columnActivityType = cursor.getColumnIndex("activity_type");
                int columnTotalActivities = cursor.getColumnIndex("totalActivities");
                int columnCalories = cursor.getColumnIndex("totalCalories");
                int columnDistance = cursor.getColumnIndex("totalDistance");
                int columnDuration = cursor.getColumnIndex("totalDuration");
                int columnElevationGain = cursor.getColumnIndex("totalElevationGain");

                do {
                    JSON_UserMetric userMetric = new JSON_UserMetric();
                    userMetric.setActivityType(new JSON_ActivityTypeDTO(cursor.getString(columnActivityType)));
                    userMetric.setTotalActivities(cursor.getLong(columnTotalActivities));
                    userMetric.setTotalCalories(cursor.getDouble(columnCalories));
                    userMetric.setTotalDistance(cursor.getDouble(columnDistance));
                    userMetric.setTotalDuration(cursor.getDouble(columnDuration));
                    userMetric.setTotalElevationGain(cursor.getDouble(columnElevationGain));

                    // Adds to the list the statistic itself holds, so a newly constructed
                    // statistic must start with a list that can be added to.
                    connectionStatistic.getUserMetrics().add(userMetric);

                    // The query filter gives every row the same connection_id, so this rewrites
                    // the same value on each pass.
                    connectionStatistic.setUserProfileId(cursor.getLong(columnUserIdIndex));
                } while (cursor.moveToNext());
            }
            // The cursor is closed whether or not any rows were found.
            cursor.close();
        }

        return connectionStatistic;
    }
}
