/*
 * Robolectric tests for the favourites list, the search list with its distance range fields and
 * name query, and the maps of activity starts with their search suggestions. Setup uploads one
 * running, one cycling and one running activity. It marks the cycling one as a favourite in the
 * store, then syncs, so every screen reads the same three rows. The rows helper waits until a
 * list's cursor holds an expected count and then reads the row titles. The tests compare these
 * titles and the activity id carried by the intent that opens the details screen.
 */
package com.selrato.diarygarmin.drawercontrols.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.cursoradapter.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.MapSearchCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeMapFragment;
import com.selrato.diarygarmin.drawercontrols.favorites.FavoritesDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.favorites.fragments.FavoritesListFragment;
import com.selrato.diarygarmin.drawercontrols.map.MapOverviewDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.search.SearchDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.search.fragments.SearchListFragment;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Favourites, search with its range bars, and the maps of activity starts. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * Supplies the base URL for the uploads and the store that setup and the multisport test
     * change.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Activity ids in upload order: ids[0] and ids[2] are the running ones, ids[1] the cycling
     * one.
     */
    private long[] ids;

    @Before
    public void data() throws Exception {
        // The names these uploads get are the type and the index, as "running 0", "cycling 1" and
        // "running 2" in the assertions.
        ids = ActivityData.uploadDays(server.server().getBaseUrl(), "running", "cycling", "running");
        // The favourite flag is set in the stored metadataDTO before ActivityData.synced, so the
        // sync carries it to the favourites list.
        JsonObject cycling = server.store().find("activities", "activityId", ids[1]);
        cycling.getAsJsonObject("metadataDTO").addProperty("favorite", true);
        ActivityData.synced();
    }

    /** The activity names in the list once it holds count rows. */
    private static List<String> rows(BaseCursorListFragment<?> list, int count) {
        // Waits on the cursor's count rather than the view, with a limit of 3000, so a list still
        // showing an earlier query is not read. A row whose view has no row_title is skipped, so
        // the names can be fewer than the cursor rows.
        ListView view = list.getView().findViewById(R.id.listview);
        ScreenTesting.settle(() -> list.getAdapter() != null && list.getAdapter().getCursor() != null
                && list.getAdapter().getCursor().getCount() == count, 3000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            TextView title = view.getAdapter().getView(i, null, view).findViewById(R.id.row_title);
            if (title != null)
                names.add(title.getText().toString());
        }
        return names;
    }

    @Test
    public void favoritesAndSearch() {
        // Only ids[1] was marked as a favourite, so only "cycling 1" is listed.
        AppCompatActivity favorites = ScreenTesting.host(new FavoritesDrawerFragment());
        FavoritesListFragment favorite = ScreenTesting.page(favorites, FavoritesListFragment.class);
        assertEquals(List.of("cycling 1"), rows(favorite, 1));

        AppCompatActivity search = ScreenTesting.host(new SearchDrawerFragment());
        SearchListFragment list = ScreenTesting.page(search, SearchListFragment.class);
        // With no filter all three show, in upload order.
        assertEquals(List.of("running 0", "cycling 1", "running 2"), rows(list, 3));
        // the range bars' distance fields: 0.6 to 0.85 km
        ((EditText) list.getView().findViewById(R.id.end_distance)).setText("0.85");
        // An upper bound of 0.85 km drops "running 2" and keeps the other two.
        assertEquals(List.of("running 0", "cycling 1"), rows(list, 2));
        ((EditText) list.getView().findViewById(R.id.start_distance)).setText("0.6");
        // A lower bound of 0.6 km keeps both, so the first two lie between 0.6 and 0.85 km.
        assertEquals(List.of("running 0", "cycling 1"), rows(list, 2));
        ((EditText) list.getView().findViewById(R.id.end_distance)).setText("5"); // the full range again
        // Raising the upper bound to 5 km brings all three back.
        assertEquals(List.of("running 0", "cycling 1", "running 2"), rows(list, 3));
        // and the name
        list.onQueryTextChange("running");
        // The name query keeps both running rows and drops the cycling one within the full range.
        assertEquals(List.of("running 0", "running 2"), rows(list, 2));
        ListView view = list.getView().findViewById(R.id.listview);
        // The row is found by item id, so the test does not rely on the list order.
        int row = 0;
        while (view.getAdapter().getItemId(row) != ids[0])
            row++;
        // The click passes ids[0] as the row id, and the intent it starts must carry that id under
        // ACTIVITY_ID_ARG.
        view.performItemClick(view.getAdapter().getView(row, null, view), row, ids[0]);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ids[0], open.getLongExtra(ActivityDetailActivity.ACTIVITY_ID_ARG, 0));
    }

    @Test
    public void mapsOfStarts_searchByName_withoutGooglePlayServices() throws Exception {
        // the map overview from the drawer, and the map tab of the activity overview
        AppCompatActivity overview = ScreenTesting.host(new MapOverviewDrawerFragment());
        // The map overview's page holds a MapView under mapView.
        ActivityTypeMapFragment map = ScreenTesting.page(overview, ActivityTypeMapFragment.class);
        assertTrue(map.getView().findViewById(R.id.mapView) instanceof MapView);
        AppCompatActivity activities = ScreenTesting.host(new ActivityListDrawerFragment());
        // The activity list drawer also has an ActivityTypeMapFragment page, and that page has an
        // overview view.
        assertNotNull(ScreenTesting.page(activities, ActivityTypeMapFragment.class).getView().findViewById(R.id.overview));

        // the menu (map types and search); the starts load without the map
        MenuBuilder menu = new MenuBuilder(overview);
        // The fragment's menu is inflated into a MenuBuilder made here, so its items and the
        // SearchView can be reached without an action bar.
        map.onCreateOptionsMenu(menu, new SupportMenuInflater(overview));
        // The map type items include OSM.
        assertNotNull(menu.findItem(R.id.googlemaps_type_osm));
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // refresh loads the starts; the 500 settle gives that load time before the query.
        map.refresh();
        ScreenTesting.settle(500);
        // "RUN" in capitals still finds both running activities, so the match ignores case.
        map.onQueryTextChange("RUN");
        // The fragment puts its suggestions adapter on the menu's SearchView; it holds the two
        // running starts in upload order.
        CursorAdapter suggestions = searchView.getSuggestionsAdapter();
        assertEquals(2, suggestions.getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++)
            names.add(((MapSearchCursorAdapter) suggestions).get(i).getActivityName());
        assertEquals(List.of("running 0", "running 2"), names);

        // a start's info window opens its details
        map.onClusterItemInfoWindowClick(((MapSearchCursorAdapter) suggestions).get(1));
        // Suggestion 1 is "running 2", so the started details screen must carry ids[2].
        assertEquals(ids[2], shadowOf(overview).getNextStartedActivity().getLongExtra(ActivityDetailActivity.ACTIVITY_ID_ARG, 0));
    }

    /** A name search leaves out the parts of a multisport activity, as the search without a name does. */
    @Test
    public void searchByName_leavesOutMultisportParts() throws Exception {
        // Parent 901 is marked isMultiSportParent with childIds [902]; child 902 carries parentId
        // 901. Both names contain "Triathlon".
        TestActivities.put(server.store(), 901, "Triathlon", "2024-05-01T07:00:00.0", 16).add("isMultiSportParent", new JsonPrimitive(true));
        server.store().find("activities", "activityId", 901L).getAsJsonObject("metadataDTO").add("childIds", TestActivities.json("{c:[902]}").get("c"));
        TestActivities.put(server.store(), 902, "Triathlon swim", "2024-05-01T08:00:00.0", 6).addProperty("parentId", 901);
        // The sync runs after both activities are in the store, so the list sees them together.
        ActivityData.synced();

        SearchListFragment list = ScreenTesting.page(ScreenTesting.host(new SearchDrawerFragment()), SearchListFragment.class);
        list.onQueryTextChange("Triathlon");
        // Only the parent is listed; the child "Triathlon swim" matches the name but is left out.
        assertEquals(List.of("Triathlon"), rows(list, 1));
    }
}
