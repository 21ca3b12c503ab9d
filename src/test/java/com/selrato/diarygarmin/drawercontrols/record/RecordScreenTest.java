/*
 * Checks the record drawer screen from start to finish. Records, record types, a badge and the
 * activity they point to go into the rule's store, and the activity and record providers are
 * synced. A RecordDrawerFragment is then hosted twice: unpaid, its rows must not be clickable, and
 * after switching to paid, a click must open the record's activity.
 */
package com.selrato.diarygarmin.drawercontrols.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingSwitch;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.start.Installed;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.record.overview.RecordDrawerFragment;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Badges, and the running and cycling records, each opening its activity. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreenTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Runs after every test, also a failing one, so the billing state changed by Installed.paid()
     * does not carry into the next test.
     */
    @After
    public void resetBilling() {
        BillingSwitch.reset();
    }

    @Test
    public void badgesAndRecordsOpenTheirActivity() throws Exception {
        Store store = server.store();
        // Activity 101 is the one the personal record below points to through activityId, so a
        // click on the record can open it.
        TestActivities.put(store, 101, "Fast 5k", "2024-05-01T07:30:00.0", 6);
        // Two visible record types are stored, but only type 3 gets a personal record below, so
        // the running page is the one expected to list a row.
        store.add("recordTypes", TestActivities.json("{id:3,key:'pr.label.5k.run',sport:'RUNNING',visible:true}"));
        store.add("recordTypes", TestActivities.json("{id:7,key:'pr.label.farthest.cycle',sport:'CYCLING',visible:true}"));
        store.add("personalRecords", TestActivities.json("{id:50,typeId:3,prTypeLabelKey:'pr.label.5k.run',value:1500.0,activityId:101,activityName:'Fast 5k',prStartTimeGmt:1714548600000}"));
        store.add("badges", TestActivities.json("{userBadgePk:1,badgeCategoryType:'milestone_5k',badgeAwardedDate:'2024-05-01T07:30:00.0'}"));
        ScreenTesting.synced("ActivityContentProvider", "PersonalRecordContentProvider");

        AppCompatActivity host = ScreenTesting.host(new RecordDrawerFragment());
        ViewPager pager = host.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount()); // badges, cycling, running
        View badges = ScreenTesting.page(pager, 0);
        // The settle call waits on the same check that the assertion then repeats with the page
        // texts as its message, so a failure shows what the page held.
        ScreenTesting.settle(() -> ScreenTesting.texts(badges).contains(host.getString(R.string.milestone_5k)), 3000);
        assertTrue(ScreenTesting.texts(badges).toString(), ScreenTesting.texts(badges).contains(host.getString(R.string.milestone_5k)));

        View running = ScreenTesting.page(pager, 2);
        ScreenTesting.settle(() -> ScreenTesting.texts(running).contains("Fast 5k"), 3000);
        LinearLayout rows = running.findViewById(R.id.listItems);
        assertEquals(1, rows.getChildCount());
        assertFalse(rows.getChildAt(0).hasOnClickListeners()); // records open their activity for paying users only

        Installed.paid();
        // A fresh fragment is hosted after switching to paid, because the rows of the first one
        // were built without click listeners.
        AppCompatActivity paid = ScreenTesting.host(new RecordDrawerFragment());
        View records = ScreenTesting.page((ViewPager) paid.findViewById(R.id.pager), 2);
        ScreenTesting.settle(() -> ScreenTesting.texts(records).contains("Fast 5k"), 3000);
        ((LinearLayout) records.findViewById(R.id.listItems)).getChildAt(0).performClick();
        Intent opened = shadowOf(paid).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of matching 101.
        assertEquals(101L, opened.getLongExtra("ActivityDetailActivity.ActivityId", -1));
    }
}
