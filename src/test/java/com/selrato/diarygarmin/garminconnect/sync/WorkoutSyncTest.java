/*
 * Checks the workout and training plan sync. Three workouts and one plan are put in the server
 * store, and the plan's task refers to workout 23. The workout services run and the test reads the
 * local workout and plan tables. Then it renames one of each on the server and refreshes both with
 * a single bundle.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.selrato.diarygarmin.database.helper.trainingplan.TrainingPlanTableHelper;
import com.selrato.diarygarmin.database.helper.workout.WorkoutTableHelper;
import com.selrato.diarygarmin.garminconnect.syncadapter.GarminWorkoutSyncAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sync workouts and training plans; refresh one of each. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSyncTest extends SyncTestBase {

    @Test
    public void syncsWorkoutsAndPlansAndRefreshesOneOfEach() throws Exception {
        store.add("workouts", json("{workoutId:21,workoutName:'Intervals',updatedDate:'2024-02-01T10:00:00.0'}"));
        store.add("workouts", json("{workoutId:22,workoutName:'Long run',updatedDate:'2024-02-02T10:00:00.0'}"));
        store.add("workouts", json("{workoutId:23,workoutName:'Plan session',updatedDate:'2024-02-03T10:00:00.0'}"));
        // The plan's only task refers to workout 23, which is also in the workout list.
        store.add("trainingPlans", json("{trainingPlanId:31,name:'10k plan',taskList:[{taskWorkout:{workoutId:23}}]}"));

        ServiceHandler.startWorkoutServices(app, null);
        runner.runRequested();

        WorkoutTableHelper workouts = new WorkoutTableHelper(app);
        TrainingPlanTableHelper plans = new TrainingPlanTableHelper(app);
        // Three workouts are expected, counting workout 23 that the plan refers to.
        assertEquals(3, workouts.getCount());
        assertEquals("Long run", workouts.select(22).getWorkoutName());
        assertEquals(1, plans.getCount());
        assertEquals("10k plan", plans.select(31).getName());

        store.find("workouts", "workoutId", 22).addProperty("workoutName", "Longer run");
        store.find("trainingPlans", "trainingPlanId", 31).addProperty("name", "Half marathon plan");
        Bundle single = new Bundle();
        // One bundle can name both a workout and a plan, and one run refreshes both.
        single.putLong(GarminWorkoutSyncAdapter.SYNC_SINGLE_WORKOUT, 22);
        single.putLong(GarminWorkoutSyncAdapter.SYNC_SINGLE_TRAINING_PLAN, 31);
        ServiceHandler.startWorkoutServices(app, single);
        runner.runRequested();
        assertEquals("Longer run", workouts.select(22).getWorkoutName());
        assertEquals("Half marathon plan", plans.select(31).getName());
    }
}
