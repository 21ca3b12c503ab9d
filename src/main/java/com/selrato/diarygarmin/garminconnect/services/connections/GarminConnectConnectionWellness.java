/*
 * Configures the wellness sync for connections by reusing the inherited wellness logic. Its
 * constructor swaps each inherited wellness table helper for a connection-specific one: daily
 * summary, daily summary points, sleep, sleep movement and level points, daily heart rate summary,
 * wellness summary and sleep summary. Code in the parent that uses these fields then reads and
 * writes the connection tables instead.
 */
package com.selrato.diarygarmin.garminconnect.services.connections;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionDailyHeartRateSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionDailySummaryPointsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionDailySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionSleepPointsLevelTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionSleepPointsMovementTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionSleepSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionSleepTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionWellnessSummaryTableHelper;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectWellness;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;

public class GarminConnectConnectionWellness extends GarminConnectWellness {
    /**
     * The constructor is package-private, so instances are created only from within this package.
     * The parent receives the connection_wellness service type along with the sync result, the
     * three notification flags and the HTTP helper.
     */
    GarminConnectConnectionWellness(Context context, TrackerHelper tracker, SyncResult syncResult,
                                    boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification,
                                    HttpHelper httpHelper ) {

        super(context, tracker, ServiceType.connection_wellness, syncResult,
                useProgressNotification, useResultNotification, useErrorNotification, httpHelper);

        // All eight helper fields are reassigned, so no inherited wellness helper field is left
        // pointing at a non-connection table after construction.
        dailySummaryTableHelper = new ConnectionDailySummaryTableHelper(context);
        dailySummaryPointsTableHelper = new ConnectionDailySummaryPointsTableHelper(context);
        sleepTableHelper = new ConnectionSleepTableHelper(context);
        sleepPointsMovementTableHelper = new ConnectionSleepPointsMovementTableHelper(context);
        sleepPointsLevelTableHelper = new ConnectionSleepPointsLevelTableHelper(context);
        heartRateSummaryTable = new ConnectionDailyHeartRateSummaryTableHelper(context);
        summaryTableHelper = new ConnectionWellnessSummaryTableHelper(context);
        sleepSummaryTableHelper = new ConnectionSleepSummaryTableHelper(context);
    }
}
