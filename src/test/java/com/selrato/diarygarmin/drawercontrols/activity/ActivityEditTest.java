package com.selrato.diarygarmin.drawercontrols.activity;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.adapter.ActivityTypeAdapter;
import com.selrato.diarygarmin.adapter.CourseAdapter;
import com.selrato.diarygarmin.adapter.EventTypeAdapter;
import com.selrato.diarygarmin.adapter.PrivacyTypeAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.ActivityConversationActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.modify.ModifyActivityActivity;
import com.selrato.diarygarmin.drawercontrols.activity.modify.fragments.ModifyActivityGearListFragment;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.types.PrivacyType;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The detail menu, modifying an activity, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Id of the single uploaded activity, passed as the intent extra to every screen and used for
     * store lookups.
     */
    private long id;
    /**
     * Returned by ActivityData.synced and needed by ActivityData.send to carry a requested sync
     * through to the server store.
     */
    private SyncRunner runner;

    @Before
    public void data() throws Exception {
        Store store = server.store();
        // Only the first returned id is used; the tests expect this activity's name to read
        // "running 0".
        id = ActivityData.uploadDays(server.server().getBaseUrl(), "running")[0];
        // Owned by the rule's profile; the modify test expects this shoe, uuid g501, as gear row
        // 0.
        store.add("gear", json("{gearPk:501,uuid:'g501',displayName:'Trail shoes',gearTypeName:'Shoes',gearStatusName:'active',userProfilePk:"
                + StandInServerRule.PROFILE_ID + ",dateBegin:'2020-01-01',updateDate:'2024-01-01T10:00:00.0'}"));
        // Record type 3 is for running and record type 4 is for cycling; after switching the
        // activity to cycling, the modify test expects id 4 as the first record.
        store.add("recordTypes", json("{id:3,key:'pr.label.5k.run',sport:'RUNNING',visible:true}"));
        store.add("recordTypes", json("{id:4,key:'pr.label.longest.ride',sport:'CYCLING',visible:true}"));
        // Course 61 is the one the modify test selects by id in the course spinner.
        store.add("courses", json("{courseId:61,courseName:'Lake loop',updateDate:'2024-01-01 10:00:00',distanceInMeters:5200,"
                + "startPoint:{latitude:47.0,longitude:8.0},geoPoints:[{latitude:47.0,longitude:8.0,elevation:400,distance:0,timestamp:1}]}"));
        // resourceId holds the activity id as a string, tying conversation c1 and its comments to
        // this activity.
        store.add("conversations", json("{conversationPk:1,conversationUuid:'c1',resourceType:'ACTIVITY',resourceId:'" + id + "',lastUpdatedDate:'2024-05-01T10:00:00.0'}"));
        // Each row is uuid, author, body, createDate; newest first by date gives anna (3000), carl
        // (2000), bert (1000).
        String[][] comments = {{"k1", "bert", "Nice pace", "1000"}, {"k2", "anna", "Well done", "3000"}, {"k3", "carl", "Wow", "2000"}};
        for (String[] c : comments)
            store.add("comments", json("{conversationCommentUuid:'" + c[0] + "',conversationUuid:'c1',authorDisplayName:'" + c[1]
                    + "',body:'" + c[2] + "',createDate:" + c[3] + "}"));
        // One like on k3 from another user puts carl first by likes; after the test's own like, k3
        // has 2.
        store.add("commentLikes", json("{conversationCommentLikePk:9,conversationCommentUuid:'k3',userProfilePk:77}"));
        // Syncs gear, personal records and courses locally so the modify screen's lists have rows
        // when it opens.
        runner = ActivityData.synced("GearContentProvider", "PersonalRecordContentProvider", "CourseContentProvider");
    }

    /**
     * Starts the detail screen for id and waits up to 5000 ms until the pager has at least one
     * page, so the menu actions act on a built screen.
     */
    private ActivityDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class);
        intent.putExtra(ActivityDetailActivity.ACTIVITY_ID_ARG, id);
        ActivityDetailActivity detail = ScreenTesting.start(ActivityDetailActivity.class, intent);
        ViewPager pager = detail.findViewById(R.id.pager);
        ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 5000);
        return detail;
    }

    /**
     * The activity's current server JSON; the delete check expects null here once the delete has
     * been sent.
     */
    private JsonObject stored() {
        return server.store().find("activities", "activityId", id);
    }

    @Test
    public void detailMenu_favouriteShareRefreshDeleteAndTheScreensItOpens() throws Exception {
        ActivityDetailActivity detail = detail();

        // favourite: the change goes to the activity sync, which marks it on the server
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorites)));
        // The favourite toggle is not written locally; it goes out as change_activity plus
        // change_favorites extras for the activity sync.
        Bundle favourite = ActivityData.requested("ActivityContentProvider");
        assertEquals(id, favourite.getLong("change_activity"));
        assertTrue(favourite.getBoolean("change_favorites"));
        // Only after send does the server store show favorite as true.
        ActivityData.send(runner, "ActivityContentProvider");
        assertTrue(stored().getAsJsonObject("metadataDTO").get("favorite").getAsBoolean());

        // share: the menu's share provider holds the link of the activity
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share)) instanceof ShareActionProvider);
        // the provider keeps its intent in the chooser model of its history file (package-private class)
        java.lang.reflect.Method get = Class.forName("androidx.appcompat.widget.ActivityChooserModel")
                .getDeclaredMethod("get", android.content.Context.class, String.class);
        // Needed because both the class and its static get method are package-private.
        get.setAccessible(true);
        Object model = get.invoke(null, detail, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        java.lang.reflect.Method getIntent = model.getClass().getDeclaredMethod("getIntent");
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(model);
        // The shared text is the Connect activity URL ending in the id, and the subject is the
        // activity name.
        assertEquals("https://connect.garmin.com/modern/activity/" + id, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("running 0", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // modify and comments open their screens for this activity
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_modify));
        // Each getNextStartedActivity call takes the next started intent in turn, so modify and
        // comments are each read right after their own click.
        Intent modify = shadowOf(detail).getNextStartedActivity();
        assertEquals(ModifyActivityActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals(id, modify.getLongExtra(ModifyActivityActivity.ACTIVITY_ID_ARG, 0));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_comments));
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityConversationActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(id, comments.getLongExtra(ActivityConversationActivity.ACTIVITY_ID_ARG, 0));

        // pull-to-refresh of this one activity, by the activity and the gear sync
        detail.onRefresh();
        // One refresh asks both the activity sync and the gear sync for just this id via
        // single_activity_to_sync.
        assertEquals(id, ActivityData.requested("ActivityContentProvider").getLong("single_activity_to_sync"));
        assertEquals(id, ActivityData.requested("GearContentProvider").getLong("single_activity_to_sync"));

        // delete asks first: "no" keeps it, "yes" sends the delete and closes the screen
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // The confirmation names the activity, here "running 0".
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("running 0"));
        // Declining leaves the screen open and requests no delete.
        click(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(detail.isFinishing());
        // A second delete opens a new dialog, which is again the latest one.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(id, ActivityData.requested("ActivityContentProvider").getLong("delete_activity"));
        // Confirming finishes the screen at once, before the delete has reached the server.
        assertTrue(detail.isFinishing());
        ActivityData.send(runner, "ActivityContentProvider");
        // After the delete sync runs, the activity is gone from the store.
        assertNull(stored());
    }

    /**
     * Shows page i without smooth scrolling, lets it settle for 100 ms, then asks the adapter for
     * the fragment at that position.
     */
    private static Fragment page(ViewPager pager, int i) {
        pager.setCurrentItem(i, false);
        ScreenTesting.settle(100);
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without this settle the posted click handler would not have run before the caller's
        // assertions.
        ScreenTesting.settle(50);
    }

    @Test
    public void modify_everyFieldGoesOutWithOk_anEmptyNameIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyActivityActivity.class);
        intent.putExtra(ModifyActivityActivity.ACTIVITY_ID_ARG, id);
        ModifyActivityActivity modify = ScreenTesting.start(ModifyActivityActivity.class, intent);
        ViewPager pager = modify.findViewById(R.id.pager);
        // The modify pager must reach its four pages (general, values, gear, records) before any
        // page is read.
        ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, 3000);
        assertEquals("Overview", pager.getAdapter().getPageTitle(0).toString());

        View general = page(pager, 0).getView();
        EditText name = general.findViewById(R.id.name);
        assertEquals("running 0", name.getText().toString());
        // With an empty name, OK only shows the plsActivityName toast and keeps the screen open.
        name.setText("");
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertEquals(modify.getString(R.string.plsActivityName), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        name.setText("Evening run");
        Spinner type = general.findViewById(R.id.activity_type_spinner);
        // Each adapter's indexOf maps the wanted value to its spinner position, so the test does
        // not depend on list order.
        type.setSelection(((ActivityTypeAdapter) type.getAdapter()).indexOf(ActivityType.cycling));
        Spinner event = general.findViewById(R.id.event_type);
        event.setSelection(((EventTypeAdapter) event.getAdapter()).indexOf(EventType.race));
        Spinner privacy = general.findViewById(R.id.privacy_type);
        privacy.setSelection(((PrivacyTypeAdapter) privacy.getAdapter()).indexOf(PrivacyType.Public));
        Spinner course = general.findViewById(R.id.course);
        course.setSelection(((CourseAdapter) course.getAdapter()).indexOf(61L));
        // Clicking the date field opens a DatePickerDialog, which becomes the latest dialog.
        general.findViewById(R.id.date_spinner).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2024, 4, 3) is 3 May 2024, which later appears as 2024-05-03
        // in startTimeLocal.
        date.updateDate(2024, 4, 3);
        click(date, DialogInterface.BUTTON_POSITIVE);
        // 18:30:15 becomes the time part of startTimeLocal.
        ScreenTesting.pickTime(general.findViewById(R.id.time_spinner), 18, 30, 15);
        // 0 h 45 min 30 s shows as "00:45:30" and is sent as 45 × 60 + 30 = 2730 seconds.
        ScreenTesting.pickTime(general.findViewById(R.id.duration_spinner), 0, 45, 30);
        assertEquals("00:45:30", ((EditText) general.findViewById(R.id.duration_spinner)).getText().toString());

        ((EditText) page(pager, 1).getView().findViewById(R.id.avg_heartRate)).setText("151");
        // The gear list fills asynchronously from local gear, so the test waits before checking
        // row 0, the g501 shoe.
        ListView gear = page(pager, 2).getView().findViewById(R.id.listview);
        ScreenTesting.settle(() -> gear.getCount() > 0, 3000);
        gear.setItemChecked(0, true);
        // The record list also fills asynchronously; its row 0 is expected to be record type 4.
        ListView records = page(pager, 3).getView().findViewById(R.id.listview);
        ScreenTesting.settle(() -> records.getCount() > 0, 3000);
        records.setItemChecked(0, true);
        // With a name set, OK finishes the screen and sends every field in a single request.
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertTrue(modify.isFinishing());
        Bundle change = ActivityData.requested("ActivityContentProvider");
        assertEquals(id, change.getLong("change_complete_activity"));
        // The whole edited activity travels as one JSON string under
        // change_complete_activity_content.
        JsonObject sent = json(change.getString("change_complete_activity_content"));
        assertEquals("Evening run", sent.get("activityName").getAsString());
        assertEquals("cycling", sent.getAsJsonObject("activityTypeDTO").get("typeKey").getAsString());
        assertEquals("race", sent.getAsJsonObject("eventTypeDTO").get("typeKey").getAsString());
        assertEquals("public", sent.getAsJsonObject("accessControlRuleDTO").get("typeKey").getAsString());
        assertEquals(61, sent.getAsJsonObject("metadataDTO").get("associatedCourseId").getAsLong());
        JsonObject summary = sent.getAsJsonObject("summaryDTO");
        // Only the prefix is compared, and the assertion message shows the actual value on
        // failure.
        assertTrue(summary.get("startTimeLocal").getAsString(), summary.get("startTimeLocal").getAsString().startsWith("2024-05-03T18:30:15"));
        assertEquals(2730, summary.get("duration").getAsDouble(), 0);
        assertEquals(151, summary.get("averageHR").getAsDouble(), 0);
        // The gear link uses indexed keys, link_gears_0 holding the uuid and link_activities
        // holding the activity id.
        Bundle gearLinks = ActivityData.requested("GearContentProvider");
        assertEquals("g501", gearLinks.getString("link_gears_0"));
        assertEquals(id, gearLinks.getLong("link_activities"));
        assertEquals(4, ActivityData.requested("PersonalRecordContentProvider").getLong("link_record_type_0"));

        // Sending the change updates the stored activity's name and event type on the server.
        ActivityData.send(runner, "ActivityContentProvider");
        assertEquals("Evening run", stored().get("activityName").getAsString());
        assertEquals("race", stored().getAsJsonObject("eventTypeDTO").get("typeKey").getAsString());
    }

    @Test
    public void modify_gearHiddenByTheNameFilterStaysLinked() throws Exception {
        // A second gear makes two rows, so the name filter can hide one of them.
        server.store().add("gear", json("{gearPk:502,uuid:'g502',displayName:'Road bike',gearTypeName:'Bike',gearStatusName:'active',userProfilePk:"
                + StandInServerRule.PROFILE_ID + ",dateBegin:'2020-01-01',updateDate:'2024-01-01T10:00:00.0'}"));
        // Links the shoes to the activity on the server; the gear sync below brings that link into
        // local data.
        server.store().add("gearLinks", json("{uuid:'g501',activityId:" + id + "}"));
        ScreenTesting.synced("GearContentProvider");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyActivityActivity.class);
        intent.putExtra(ModifyActivityActivity.ACTIVITY_ID_ARG, id);
        ModifyActivityActivity modify = ScreenTesting.start(ModifyActivityActivity.class, intent);
        ViewPager pager = modify.findViewById(R.id.pager);
        ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, 3000);

        ModifyActivityGearListFragment gearPage = (ModifyActivityGearListFragment) page(pager, 2);
        ListView gear = gearPage.getView().findViewById(R.id.listview);
        // Both gear rows must be loaded, including the linked shoes, before filtering.
        ScreenTesting.settle(() -> gear.getCount() == 2, 3000);
        // the linked shoes are filtered out of the list: OK must not unlink them
        gearPage.onQueryTextChange("Road");
        // "Road" leaves only the bike visible, hiding the linked shoes.
        ScreenTesting.settle(() -> gear.getCount() == 1, 3000);
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.ok));

        assertTrue(modify.isFinishing());
        Bundle gearLinks = ActivityData.requested("GearContentProvider");
        // Passes whether OK requests no gear sync at all (null) or one without unlink_gears_count.
        assertFalse(gearLinks != null && gearLinks.containsKey("unlink_gears_count"));
    }

    /**
     * Builds a fresh row view for each position from the adapter and reads its userName, giving
     * the authors in list order.
     */
    private static List<String> authors(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((android.widget.TextView) row.findViewById(R.id.userName)).getText().toString());
        }
        return out;
    }

    @Test
    public void comments_sortedThreeWays_likeAndAddAComment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityConversationActivity.class);
        intent.putExtra(ActivityConversationActivity.ACTIVITY_ID_ARG, id);
        ActivityConversationActivity conversation = ScreenTesting.start(ActivityConversationActivity.class, intent);
        ViewPager pager = conversation.findViewById(R.id.pager);
        // Waits for the conversation pager to have pages before the comment page is taken.
        ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 3000);
        Fragment comments = page(pager, 0);
        ListView list = comments.getView().findViewById(R.id.listview);
        // All three seeded comments must be loaded before the sort checks.
        ScreenTesting.settle(() -> list.getCount() == 3, 3000);

        // by name, by date (newest first), by likes (most first)
        String[][] orders = {{"anna", "bert", "carl"}, {"anna", "carl", "bert"}, {"carl"}};
        // Menu items 0 to 2 pick the three sorts; for likes only the first author is compared,
        // because anna and bert both have zero likes and their order is not fixed.
        for (int sort = 0; sort < 3; sort++) {
            comments.onOptionsItemSelected(new RoboMenuItem(sort));
            List<String> expected = List.of(orders[sort]);
            // Re-sorting is asynchronous, so the loop waits for the expected prefix before
            // asserting it.
            ScreenTesting.settle(() -> list.getCount() == 3 && authors(list).subList(0, expected.size()).equals(expected), 3000);
            assertEquals(expected, authors(list).subList(0, expected.size()));
        }

        // like the activity from the menu, and one comment from its row
        comments.onOptionsItemSelected(new RoboMenuItem(R.id.action_like));
        // Liking the activity is requested through the conversation join sync, keyed by the
        // activity id.
        assertEquals(id, ActivityData.requested("ActivityConversationJoinContentProvider").getLong("change_like_activity"));
        ActivityData.send(runner, "ActivityConversationJoinContentProvider");
        assertEquals(1, server.store().findAll("likes", "conversationUuid", "c1").size());
        // After the likes sort, row 0 is carl's comment k3.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.likeButton).performClick();
        assertEquals("k3", ActivityData.requested("ActivityConversationJoinContentProvider").getString("change_like_comment"));
        ActivityData.send(runner, "ActivityConversationJoinContentProvider");
        // k3 now has two likes: the seeded one from user 77 and this one.
        assertEquals(2, server.store().findAll("commentLikes", "conversationCommentUuid", "k3").size());

        // add a comment: an empty text sends nothing, a text goes to the server
        ScreenTesting.settle(300);
        // Takes the comment page's fragment again before opening its menu.
        comments = page(pager, 0);
        comments.onOptionsItemSelected(new RoboMenuItem(R.id.action_comment));
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        // With empty text, the positive button leaves the dialog open and requests nothing.
        click(add, DialogInterface.BUTTON_POSITIVE);
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.content)).setText("Thanks all");
        click(add, DialogInterface.BUTTON_POSITIVE);
        // With text, the dialog closes and an add-comment request carries the activity id and the
        // text.
        assertFalse(add.isShowing());
        Bundle sent = ActivityData.requested("ActivityConversationJoinContentProvider");
        assertEquals(id, sent.getLong("add_comment_activity"));
        assertEquals("Thanks all", sent.getString("add_comment_content"));
        ActivityData.send(runner, "ActivityConversationJoinContentProvider");
        // After the sync is sent, the server store holds the new comment body.
        assertNotNull(server.store().find("comments", "body", "Thanks all"));
    }
}
