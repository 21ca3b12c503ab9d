/*
 * Seeds past, active and future goals and two recent activities, syncs the goals, and checks the
 * state counts and the progress worked out for the active goals. A second sync after every goal is
 * removed from the store must keep the four stored goals.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;

import com.selrato.diarygarmin.database.helper.goal.GoalTableHelper;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Sync goals (past, active, future). */
@RunWith(RobolectricTestRunner.class)
public class GoalSyncTest extends SyncTestBase {

    @Test
    public void syncsPastActiveAndFutureGoals() throws Exception {
        LocalDate today = LocalDate.now();
        store.add("goals", json("{id:1,name:'Spring',startDate:'" + today.minusMonths(3) + "',endDate:'" + today.minusMonths(2) + "',distanceInMeters:100000}"));
        // Goal 2 spans three days either side of today and asks for 5 activities.
        store.add("goals", json("{id:2,name:'Now',startDate:'" + today.minusDays(3) + "',endDate:'" + today.plusDays(3) + "',numberOfActivities:5}"));
        store.add("goals", json("{id:3,name:'Later',startDate:'" + today.plusMonths(1) + "',endDate:'" + today.plusMonths(2) + "',durationInSeconds:36000}"));
        // Both runs, one and two days back, fall inside goal 2 but before goal 4's single day.
        addActivity(1, ME, "Run", today.minusDays(1).toString(), 10000, 3000);
        addActivity(2, ME, "Run", today.minusDays(2).toString(), 5000, 1500);
        // Goal 4 starts and ends today, so it counts as active alongside goal 2.
        store.add("goals", json("{id:4,name:'Also now',startDate:'" + today + "',endDate:'" + today + "',caloriesInKiloCalories:900}"));

        ServiceHandler.startGoalServices(app, null);
        runner.runRequested();

        GoalTableHelper goals = new GoalTableHelper(app);
        assertEquals(4, goals.getCount());
        assertEquals(1, goals.getCountByState("past"));
        assertEquals(2, goals.getCountByState("active"));
        assertEquals(1, goals.getCountByState("future"));
        assertEquals("Later", goals.select(3).getName());
        // progress of the active goals comes from the activities in their days
        assertEquals(40L, (long) goals.select(2).getProgress().getPercent());
        assertEquals(3L, (long) goals.select(2).getRemaining().getNumberOfActivities());
        // Goal 4 stays at 0 because no activity falls on today.
        assertEquals(0L, (long) goals.select(4).getProgress().getPercent());

        // three empty lists leave the stored goals as they are
        for (int id = 1; id <= 4; id++) {
            // Removes every goal id from 1 to 4 from the store before the second sync.
            store.removeAll("goals", "id", id);
        }
        ServiceHandler.startGoalServices(app, null);
        runner.runRequested();
        assertEquals(4, goals.getCount());
    }
}
