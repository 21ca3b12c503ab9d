/*
 * Seeds the test store with activities of two users, a goal and a weight spread over several
 * months, runs the calendar services, and checks which items reach the local calendar table for
 * the current and the previous month.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;

import com.selrato.diarygarmin.database.helper.calendar.CalendarTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarItem;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Sync the calendar (months derived from activities, goals, weights and badges). */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest extends SyncTestBase {

    @Test
    public void syncsCalendarMonths() throws Exception {
        // Pinned to the 10th, a day every month has, so each plusMonths and minusMonths below
        // gives a valid date whatever today is.
        LocalDate day = LocalDate.now().withDayOfMonth(10);
        LocalDate lastMonth = day.minusMonths(1);
        addActivity(101, ME, "Run", day.toString(), 10000, 3000);
        addActivity(102, ME, "Old run", lastMonth.toString(), 5000, 1500);
        // Activity 103 belongs to user 77, not ME; this month's items are expected without it.
        addActivity(103, 77, "Friend run", day.toString(), 5000, 1500);
        addActivity(104, ME, "Too old", day.minusMonths(5).toString(), 5000, 1500);
        store.add("goals", json("{id:5,name:'Next month',startDate:'" + day.plusMonths(1) + "',endDate:'" + day.plusMonths(2) + "'}"));
        store.add("weights", json("{samplePk:8,date:'" + day + "T07:00:00.000',weight:74000}"));

        ServiceHandler.startCalendarServices(app, null);
        runner.runRequested();

        CalendarTableHelper calendar = new CalendarTableHelper(app);
        // Four stored items in all; this month holds exactly two of them and last month's list
        // starts with Old run.
        assertEquals(4, calendar.getCount());
        List<String> types = new ArrayList<>();
        for (JSON_CalendarItem item : calendar.selectByMonth(day.getMonthValue(), day.getYear())) {
            types.add(item.getItemType() + ":" + item.getTitle());
        }
        // A natural-order sort makes the string independent of query order; the weight item has no
        // title, hence weight:null.
        types.sort(null);
        assertEquals("[activity:Run, weight:null]", types.toString());
        assertEquals("Old run", calendar.selectByMonth(lastMonth.getMonthValue(), lastMonth.getYear()).get(0).getTitle());
    }
}
