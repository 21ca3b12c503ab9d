/*
 * Robolectric test of the connections drawer and a connection's details screen. The store gets one
 * connection (userId 77), its device, its personal information and one activity from yesterday
 * under userProfileId 77, and then the connection provider syncs. The drawer's pager has two
 * pages, the connections and their activities. Clicking the connection starts
 * ConnectionDetailActivity, whose cards show location, device and gender, and whose second tab
 * lists the same activity.
 */
package com.selrato.diarygarmin.drawercontrols.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.connection.details.ConnectionDetailActivity;
import com.selrato.diarygarmin.drawercontrols.connection.overview.ConnectionsDrawerFragment;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

/** Connections and their activities; a connection's cards and activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // all four cards on one screen
public class ConnectionsScreenTest {
    /**
     * Supplies the store that receives the connection data before the sync.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void connectionsListActivitiesAndDetail() throws Exception {
        Store store = server.store();
        // The connection, device and personal information share displayName fred, and the device's
        // userProfileNumber is 77, the connection's userId.
        store.add("connections", TestActivities.json("{userId:77,displayName:'fred',fullName:'Fred Friend',location:'Bern'}"));
        store.add("devices", TestActivities.json("{displayName:'fred',userProfileNumber:77,lastUsedDeviceName:'Runner 945',lastUsedDeviceUploadTime:1714548600000}"));
        store.add("personalInformation", TestActivities.json("{displayName:'fred',userInfo:{genderType:'MALE'},biometricProfile:{height:180.0,weight:72000.0,vo2Max:52.0}}"));
        String yesterday = LocalDate.now().minusDays(1) + "T07:30:00.0";
        // userProfileId 77 ties the activity to the connection; yesterday's date keeps it recent
        // whatever today is.
        TestActivities.put(store, 201, "Fred tempo", yesterday, 6).addProperty("userProfileId", 77);
        ScreenTesting.synced("ConnectionContentProvider");

        AppCompatActivity host = ScreenTesting.host(new ConnectionsDrawerFragment());
        ViewPager pager = host.findViewById(R.id.pager);
        // Two pages: connections at 0 and the connections' activities at 1.
        assertEquals(2, pager.getAdapter().getCount());
        ListView friends = ScreenTesting.page(pager, 1).findViewById(R.id.listview);
        ScreenTesting.settle(() -> ScreenTesting.row(friends, "Fred tempo") >= 0, 3000);
        // The list's texts serve as the failure message.
        assertTrue(ScreenTesting.texts(friends).toString(), ScreenTesting.row(friends, "Fred tempo") >= 0);

        ListView connections = ScreenTesting.page(pager, 0).findViewById(R.id.listview);
        // Waits until the single connection's row is shown, then clicks it by name.
        ScreenTesting.settle(() -> connections.getChildCount() == 1, 3000);
        ScreenTesting.click(connections, "Fred Friend");
        // The intent the click started is used to start the details screen.
        ConnectionDetailActivity detail = ScreenTesting.start(ConnectionDetailActivity.class, shadowOf(host).getNextStartedActivity());
        ViewPager tabs = detail.findViewById(R.id.pager);
        // Waits until the device card has loaded, since the cards are read only after it appears.
        ScreenTesting.settle(() -> ScreenTesting.texts(tabs).contains("Runner 945"), 3000);
        List<String> cards = ScreenTesting.texts(tabs);
        // MALE in the stored information shows as the localised male string.
        assertTrue(cards.toString(), cards.containsAll(java.util.Arrays.asList("Bern", "Runner 945", detail.getString(R.string.male))));

        // Tab 1 of the details lists the connection's activities.
        ListView activities = ScreenTesting.page(tabs, 1).findViewById(R.id.listview);
        ScreenTesting.settle(() -> ScreenTesting.row(activities, "Fred tempo") >= 0, 3000);
        assertTrue(ScreenTesting.texts(activities).toString(), ScreenTesting.row(activities, "Fred tempo") >= 0);
    }
}
