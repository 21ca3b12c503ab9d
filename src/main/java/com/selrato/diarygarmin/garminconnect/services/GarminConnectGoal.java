/*
 * Downloads the user's goals from the Garmin Connect goal service in three requests, one per
 * status, tags each goal with that status, and then replaces the stored goal table with the
 * combined list. A progress notification is shown first when enabled and is cancelled on each
 * normal exit. An early stop leaves the stored goals untouched, because the table is only
 * rewritten after all three requests have returned.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.goal.GoalTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.goal.JSON_Goal;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GarminConnectGoal extends BaseGarminConnect {

    private final GoalTableHelper goalTableHelper;

    public GarminConnectGoal(Context context, TrackerHelper tracker, SyncResult syncResult, boolean useProgressNotification,
            boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper) {
        super(context, tracker, ServiceType.goal, syncResult, useProgressNotification, useResultNotification, useErrorNotification,
                R.drawable.ic_finish_flag, httpHelper);

        goalTableHelper = new GoalTableHelper(context);
    }

    public void getGoals(BaseGarminSyncAdapter adapter) {

        if (useProgressNotification) {
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.goals)));

            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.goals)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.goals)));
            mBuilder.setProgress(0, 0, false);
            notifyNotification();
        }

        try {
            String urlString;

            List<JSON_Goal> goal_new = new ArrayList<>();

            // Each pass maps i to a status: 0 is past, 1 is active and 2 is future. The check at
            // the top of each pass can end the sync between requests.
            for (int i = 0; i < 3; i++) {
                String state = "";
                if (!canRunWifi(adapter)) {
                    cancelNotification();
                    return;
                }
                if (i == 0) {
                    state = "past";
                } else if (i == 1) {
                    state = "active";
                } else if (i == 2) {
                    state = "future";
                }


                urlString = "https://connect.garmin.com/proxy/goal-service/goal/goals?status=" + state;

                List<JSON_Goal> goals = httpHelper.getObject(urlString, new TypeToken<List<JSON_Goal>>() {
                }.getType());

                // A null response aborts the whole sync and discards goals already fetched in
                // earlier passes.
                if (goals == null) {
                    cancelNotification();
                    return;
                }


                if (goals.size() > 0) {
                    tracker.logSyncEvent(serviceType, "Downloaded " + goals.size() + " goals with state " + state);
                    for (JSON_Goal goal : goals) {
                        // The status used in the query is stored on each goal so that the three
                        // groups can still be told apart once they are merged into one list.
                        goal.setState(state);
                    }
                }
                goal_new.addAll(goals);
            }

            // When all three lists are empty the existing table is kept rather than cleared.
            // Otherwise delete followed by insert replaces it wholesale.
            if (goal_new.size() > 0) {
                goalTableHelper.delete();
                goalTableHelper.insert(goal_new);
                tracker.logSyncEvent(serviceType, "Downloaded " + goal_new.size() + " goals");
            }

            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.goals)),
                    e.getLocalizedMessage());
        }
    }
}
