/*
 * Checks the training plan screens. A plan with two weeks of tasks and the two workouts it names
 * are stored and synced, and the plan list is hosted. Clicking the one plan opens
 * TrainingPlanDetailActivity, whose pager must hold an overview page and one page per week. The
 * task on the week 2 page must open WorkoutDetailActivity with that task's workout id.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.TrainingPlanDetailActivity;
import com.selrato.diarygarmin.drawercontrols.trainingplan.overview.TrainingPlanDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.workout.details.WorkoutDetailActivity;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The training plan list; a plan's overview and week pages, whose tasks open the workout. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanScreenTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void planShowsItsWeeksAndOpensTheWorkout() throws Exception {
        // Both workouts are synced so that the plan's tasks can open them by the ids 23 and 24.
        server.store().add("workouts", TestActivities.json("{workoutId:23,workoutName:'Tempo',updatedDate:'2024-02-03T10:00:00.0'}"));
        server.store().add("workouts", TestActivities.json("{workoutId:24,workoutName:'Long run',updatedDate:'2024-02-03T10:00:00.0'}"));
        // Plan 31 runs two weeks: week 1 holds Long run (24) on day id 2 and week 2 holds Tempo
        // (23) on day id 3.
        server.store().add("trainingPlans", TestActivities.json("{trainingPlanId:31,name:'10k plan',durationInWeeks:2,trainingType:{typeKey:'running'},trainingSubType:{subTypeKey:'10k'},createDate:'2024-01-01T10:00:00.0',taskList:["
                + "{trainingPlanId:31,weekId:1,dayOfWeekId:2,taskWorkout:{workoutId:24,workoutName:'Long run'}},"
                + "{trainingPlanId:31,weekId:2,dayOfWeekId:3,taskWorkout:{workoutId:23,workoutName:'Tempo'}}]}"));
        ScreenTesting.synced("WorkoutContentProvider");

        AppCompatActivity host = ScreenTesting.host(new TrainingPlanDrawerFragment());
        ListView plans = host.findViewById(R.id.listview);
        assertEquals(1, plans.getAdapter().getCount());
        plans.performItemClick(plans.getChildAt(0), 0, plans.getAdapter().getItemId(0));
        Intent opened = shadowOf(host).getNextStartedActivity();
        TrainingPlanDetailActivity detail = ScreenTesting.start(TrainingPlanDetailActivity.class, opened);

        ViewPager pager = detail.findViewById(R.id.pager);
        // Three pages: the plan overview and one page for each of the two weeks in
        // durationInWeeks.
        ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 3000);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(ScreenTesting.texts(pager).toString(), ScreenTesting.texts(pager).containsAll(java.util.Arrays.asList(detail.getString(R.string.weeks, 2), detail.getString(R.string.training_sub_type_running_10k))));

        // Jumps to the week 2 page without a smooth scroll, and the short settle lets that page's
        // fragment get its view.
        pager.setCurrentItem(2, false);
        ScreenTesting.settle(300);
        // instantiateItem hands back the fragment behind page 2, and its list holds that week's
        // tasks.
        ListView tasks = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.listview);
        // Week 2 has only the Tempo task, so exactly one row is expected.
        ScreenTesting.settle(() -> tasks.getChildCount() == 1, 3000);
        assertTrue(ScreenTesting.texts(tasks).contains("Tempo"));
        tasks.performItemClick(tasks.getChildAt(0), 0, tasks.getAdapter().getItemId(0));
        Intent workout = shadowOf(detail).getNextStartedActivity();
        assertEquals(WorkoutDetailActivity.class.getName(), workout.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of matching 23.
        assertEquals(23L, workout.getLongExtra("WorkoutDetailActivity.WorkoutId", -1));
    }
}
