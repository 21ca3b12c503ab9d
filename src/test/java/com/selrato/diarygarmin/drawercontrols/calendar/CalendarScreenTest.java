/*
 * Robolectric tests of the calendar drawer on a screen tall enough (h1500dp) for whole month
 * grids. Each test puts activities, and in one case a workout and a training plan, into the store
 * with dates relative to today. Then it syncs and hosts CalendarDrawerFragment. The day helper
 * finds a grid cell by its exact tv1 text, and tap clicks it; the clicks open either a choice
 * dialog or a details screen, checked through the next started intent. Switching to week pages
 * means writing the current_View_Group preference, re-initialising GarminApp.MANAGER and then
 * refreshing or hosting the fragment.
 */
package com.selrato.diarygarmin.drawercontrols.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.RefreshCalendarFragmentStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.DayItem;
import com.selrato.diarygarmin.drawercontrols.calendar.fragments.CalendarDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.TrainingPlanDetailActivity;
import com.selrato.diarygarmin.drawercontrols.workout.details.WorkoutDetailActivity;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;

/** Calendar month and week pages, jump to a date, and a day with several activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CalendarScreenTest {
    /**
     * Supplies the store the tests put their activities, workout and training plan into.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void monthDayChoiceJumpAndWeek() throws Exception {
        Store store = server.store();
        // Dates come from today, so the current month page always holds the first and the old ride
        // is always two months back.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        LocalDate old = first.minusMonths(2);
        TestActivities.put(store, 301, "Old ride", old + "T07:30:00.0", 6);
        // Two activities on the first of the month, at 07:30 and 18:30, make that day ask the user
        // to choose.
        TestActivities.put(store, 302, "Morning run", first + "T07:30:00.0", 6);
        TestActivities.put(store, 303, "Evening run", first + "T18:30:00.0", 6);
        ScreenTesting.synced("ActivityContentProvider", "CalendarContentProvider");

        CalendarDrawerFragment calendar = new CalendarDrawerFragment();
        AppCompatActivity host = ScreenTesting.host(calendar);
        ViewPager pager = host.findViewById(R.id.pager);
        // The page shown first is the current month.
        View month = ScreenTesting.page(pager, pager.getCurrentItem());
        assertTrue(month.findViewById(R.id.scroller).getAlpha() < 1f); // the disabled month layout for an unpaid user

        // the first of the month holds two activities: the user chooses one
        GridView days = month.findViewById(R.id.calendar_gridview);
        // Waits, with a limit of 3000, until a cell reads "1" before clicking it.
        ScreenTesting.settle(() -> day(days, "1") >= 0, 3000);
        int cell = day(days, "1");
        // The cell index serves as both the position and the id of the click.
        days.performItemClick(days.getChildAt(cell), cell, cell);
        // The choice dialog has the title choose_one and one entry for each of the two runs.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.choose_one), shadowOf(choice).getTitle().toString());
        assertEquals(2, choice.getListView().getAdapter().getCount());
        // Choosing the first entry opens ActivityDetailActivity.
        shadowOf(choice).clickOnItem(0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), opened.getComponent().getClassName());

        // jump to the month of the old ride
        calendar.onOptionsItemSelected(new RoboMenuItem(R.id.action_select_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so March is passed as 2, hence getMonthValue() - 1.
        picker.updateDate(old.getYear(), old.getMonthValue() - 1, old.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenTesting.settle(100);
        // The old date is taken at the start of its day in the system zone, matching the Date the
        // adapter's getPosition expects; that position must be the pager's current item.
        Date oldDate = Date.from(old.atStartOfDay(ZoneId.systemDefault()).toInstant());
        assertEquals(((RefreshCalendarFragmentStatePagerAdapter) pager.getAdapter()).getPosition(oldDate), pager.getCurrentItem());

        // grouped by week: week pages
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(host).edit().putString("current_View_Group", "Grouped_by_week").commit();
        // MANAGER is initialised again so it reads the week grouping just written, before refresh
        // rebuilds the pager.
        GarminApp.MANAGER.initialize(host);
        calendar.refresh();
        ScreenTesting.settle(300);
        // The last page is read as the week page.
        View week = ScreenTesting.page(pager, pager.getAdapter().getCount() - 1);
        assertNotNull(week.findViewById(R.id.calendar_gridview));
        // In week grouping the calendar_gridview id belongs to a ListView, and the pager's adapter
        // is a WeekAdapter.
        assertTrue(week.findViewById(R.id.calendar_gridview) instanceof ListView);
        assertTrue(pager.getAdapter() instanceof com.selrato.diarygarmin.drawercontrols.calendar.adapter.WeekAdapter);
    }

    @Test
    public void weekPageStartingOnASundayLeavesBlankOnlyMondayToSaturday() throws Exception {
        // The nearest Sunday on or before three weeks ago, so the activity falls on a Sunday.
        LocalDate sunday = LocalDate.now().minusWeeks(3).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        TestActivities.put(server.store(), 301, "Sunday run", sunday + "T07:30:00.0", 6); // the first week page starts on it
        ScreenTesting.synced("ActivityContentProvider", "CalendarContentProvider");
        // The week grouping is written and MANAGER initialised before the fragment is hosted, so
        // the pager starts with week pages.
        SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(ScreenTesting.app()).edit().putString("current_View_Group", "Grouped_by_week").commit();
        GarminApp.MANAGER.initialize(ScreenTesting.app());

        ViewPager pager = ScreenTesting.host(new CalendarDrawerFragment()).findViewById(R.id.pager);
        // The last page of the pager is the week page read here.
        ListView days = ScreenTesting.page(pager, pager.getAdapter().getCount() - 1).findViewById(R.id.calendar_gridview);
        // Waits, with a limit of 3000, until the list has rows after its header views.
        ScreenTesting.settle(() -> days.getAdapter().getCount() > days.getHeaderViewsCount(), 3000);
        int blank = 0;
        // Counts items with no date from the first row after the headers up to the first dated
        // day.
        while (((DayItem) days.getItemAtPosition(days.getHeaderViewsCount() + blank)).date == null)
            blank++;
        // A week that begins on a Sunday leaves Monday to Saturday blank: six items.
        assertEquals(6, blank);
    }

    @Test
    public void scheduledWorkoutAndTrainingPlanOpenTheirScreens() throws Exception {
        // Day 10 of this month is the plan's start and day 12 the scheduled workout.
        LocalDate day = LocalDate.now().withDayOfMonth(10);
        server.store().add("workouts", TestActivities.json("{workoutId:23,workoutName:'Tempo',updatedDate:'2024-02-03T10:00:00.0'}"));
        // Task workout 23, schedule 501, falls on the day after next from the plan start; its
        // taskList entry names plan 31.
        server.store().add("trainingPlans", TestActivities.json("{trainingPlanId:31,name:'10k plan',startDate:'" + day + "',taskList:["
                + "{trainingPlanId:31,weekId:1,dayOfWeekId:2,taskWorkout:{workoutId:23,workoutName:'Tempo',workoutScheduleId:501,scheduledDate:'" + day.plusDays(2) + "'}}]}"));
        TestActivities.put(server.store(), 301, "Run", day.withDayOfMonth(1) + "T07:30:00.0", 6); // the calendar starts at the first activity
        ScreenTesting.synced("ActivityContentProvider", "WorkoutContentProvider", "CalendarContentProvider");

        AppCompatActivity host = ScreenTesting.host(new CalendarDrawerFragment());
        ViewPager pager = host.findViewById(R.id.pager);
        GridView days = ScreenTesting.page(pager, pager.getCurrentItem()).findViewById(R.id.calendar_gridview);
        // Waits until cell "12" exists, then taps it.
        ScreenTesting.settle(() -> day(days, "12") >= 0, 3000);
        tap(days, "12");
        Intent workout = shadowOf(host).getNextStartedActivity();
        assertEquals(WorkoutDetailActivity.class.getName(), workout.getComponent().getClassName());
        // The workout screen gets workout 23 under the extra named
        // WorkoutDetailActivity.WorkoutId; -1 is returned if the extra is missing.
        assertEquals(23L, workout.getLongExtra("WorkoutDetailActivity.WorkoutId", -1));
        // Day 10 is the plan's start and opens the training plan screen with plan 31.
        tap(days, "10");
        Intent plan = shadowOf(host).getNextStartedActivity();
        assertEquals(TrainingPlanDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(31L, plan.getLongExtra("TrainingPlanDetailActivity.TrainingPlanId", -1));
    }

    /**
     * Clicks the cell whose text matches, using the cell index as both position and id.
     */
    private static void tap(GridView days, String text) {
        int cell = day(days, text);
        days.performItemClick(days.getChildAt(cell), cell, cell);
    }

    /**
     * Looks only at the grid's child views and returns -1 when none matches. The text must be
     * equal, so "1" does not match a cell reading "10".
     */
    private static int day(GridView days, String text) {
        for (int i = 0; i < days.getChildCount(); i++)
            if (text.equals(((TextView) days.getChildAt(i).findViewById(R.id.tv1)).getText().toString()))
                return i;
        return -1;
    }
}
