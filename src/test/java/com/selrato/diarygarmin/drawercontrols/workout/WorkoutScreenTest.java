/*
 * Syncs two workouts from the rule's server and shows them in WorkoutDrawerFragment. It opens the
 * one row that can be opened and checks the steps WorkoutDetailActivity lists. That workout has a
 * warmup and a repeat group of four, which holds an interval and a recovery that ends on the lap
 * button.
 */
package com.selrato.diarygarmin.drawercontrols.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.workout.details.WorkoutDetailActivity;
import com.selrato.diarygarmin.drawercontrols.workout.overview.WorkoutDrawerFragment;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The workout list, and a workout's steps with its repeat group. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutScreenTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void listOpensTheWorkoutWithItsSteps() throws Exception {
        // A workout with no segments, created a month before the other one.
        server.store().add("workouts", TestActivities.json("{workoutId:21,workoutName:'Easy run',createdDate:'2024-01-01T10:00:00.0',updatedDate:'2024-01-01T10:00:00.0'}"));
        // One segment with two top-level steps: a warmup ending after 600 by time, and a repeat
        // group of 4 iterations around a 400 distance interval and a recovery ended by the lap
        // button.
        server.store().add("workouts", TestActivities.json("{workoutId:22,workoutName:'Intervals',createdDate:'2024-02-01T10:00:00.0',updatedDate:'2024-02-01T10:00:00.0',"
                + "workoutSegments:[{segmentOrder:1,workoutSteps:["
                + "{type:'ExecutableStepDTO',stepId:1,stepOrder:1,stepType:{stepTypeKey:'warmup'},endCondition:{conditionTypeKey:'time'},endConditionValue:600},"
                + "{type:'RepeatGroupDTO',stepId:2,stepOrder:2,numberOfIterations:4,stepType:{stepTypeKey:'repeat'},workoutSteps:["
                + "{type:'ExecutableStepDTO',stepId:3,stepOrder:3,stepType:{stepTypeKey:'interval'},endCondition:{conditionTypeKey:'distance'},endConditionValue:400},"
                + "{type:'ExecutableStepDTO',stepId:4,stepOrder:4,stepType:{stepTypeKey:'recovery'},endCondition:{conditionTypeKey:'lap.button'}}]}]}]}"));
        ScreenTesting.synced("WorkoutContentProvider");

        AppCompatActivity host = ScreenTesting.host(new WorkoutDrawerFragment());
        ListView list = host.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // unpaid: only the newest workout can be opened
        int newest = ScreenTesting.texts(list.getChildAt(0)).contains("Intervals") ? 0 : 1;
        // The other row is disabled.
        assertFalse(list.getAdapter().isEnabled(1 - newest));
        list.performItemClick(list.getChildAt(newest), newest, list.getAdapter().getItemId(newest));

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WorkoutDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Starts the detail screen with exactly the intent the click produced.
        WorkoutDetailActivity detail = ScreenTesting.start(WorkoutDetailActivity.class, opened);
        ListView steps = detail.findViewById(R.id.listview);
        // Two rows, one per top-level step; the texts checked below show the repeat row also
        // carries its inner steps.
        ScreenTesting.settle(() -> steps.getChildCount() == 2, 3000);
        List<String> texts = ScreenTesting.texts(steps);
        assertTrue(texts.toString(), texts.contains(detail.getString(R.string.step_type_warmup)));
        // The repeat label is formatted with the iteration count 4.
        assertTrue(texts.toString(), texts.contains(detail.getString(R.string.step_type_repeat, "4")));
        assertTrue(texts.toString(), texts.contains(detail.getString(R.string.step_type_interval)));
        // The recovery step's lap.button end condition shows as the press-lap-button text.
        assertTrue(texts.toString(), texts.contains(detail.getString(R.string.press_lap_button)));
    }
}
