/*
 * Shows the user's activities as clustered start-position markers on a Google map, with a choice
 * of base layer that includes an OSM tile overlay. When the MapView's map is ready, the cluster
 * manager is set up and refresh is called; refresh loads activity overviews from the database on a
 * background thread and posts them back through a Handler, which fills the clusterer and fits the
 * camera to them. Tapping a marker or picking a search suggestion loads that activity's GPS points
 * on another thread and draws them as a highlighted route. Tapping a marker's info window opens
 * the activity details, and the chosen map type is saved in shared preferences and restored in
 * onCreate.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.data.ActivityGpsOverview;
import com.selrato.diarygarmin.database.helper.activity.ActivityPointsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.mapaddons.OsmUrlTileProvider;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.MapActivityClusterRenderer;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.MapSearchCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.GPSPoint;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.ActivityType;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the cluster manager's click listener and as the search view's query listener, so all
 * marker and search interaction runs through the methods below.
 */
public class ActivityTypeMapFragment extends RefreshFragment implements ClusterManager.OnClusterClickListener<ActivityGpsOverview>, ClusterManager.OnClusterInfoWindowClickListener<ActivityGpsOverview>, ClusterManager.OnClusterItemClickListener<ActivityGpsOverview>, ClusterManager.OnClusterItemInfoWindowClickListener<ActivityGpsOverview>, SearchView.OnQueryTextListener {
    /**
     * Bound to the thread that creates the fragment; the background loaders post their results
     * through it, so map and view changes happen on that thread rather than on the worker.
     */
    private final Handler mHandler = new Handler();
    /**
     * Latest overviews loaded by loadValues; the search filters this list, so it stays empty until
     * the first load finishes.
     */
    private List<ActivityGpsOverview> items = new ArrayList<ActivityGpsOverview>();
    /**
     * Box around every loaded start position, used by the overview button; it keeps its previous
     * value when a load returns no items.
     */
    private LatLngBounds bounds;
    /**
     * Set while a load is in progress so refresh does not start a second thread; RefreshRunnable
     * or an aborted loadValues clears it.
     */
    private boolean loadingValues = false;
    private ProgressBar progressBar;
    private MapView mapView;
    private View content;
    private GoogleMap map;
    /**
     * One of the GoogleMap type constants; MAP_TYPE_NONE here means "show OSM tiles over an empty
     * base".
     */
    private int currentMapType;
    /**
     * OSM tile layer at z-index 0, shown only while the map type is NONE.
     */
    private TileOverlay osmOverLay;
    /**
     * Route of the activity picked last; at most one is kept on the map, and it is replaced on
     * each marker or suggestion pick.
     */
    private Polyline currentSelectedLine;
    /**
     * Filter and grouping copied from the parent drawer fragment in onCreate and passed unchanged
     * to the overview query.
     */
    private Enum filterViewType = null;
    private boolean groupView = false;
    private LayoutInflater inflater;
    private  SearchView searchView;

    private ClusterManager<ActivityGpsOverview> mClusterManager;

    /**
     * Calls removeGlobalOnLayoutListener below API 16 and the newer method from API 16 on, so the
     * layout listener in RefreshRunnable can unregister itself on any supported version.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeOnGlobalLayoutListener(ViewTreeObserver view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.removeGlobalOnLayoutListener(listener);
        } else {
            view.removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Must run after the map is ready and before refresh results arrive, because RefreshRunnable
     * skips filling markers while mClusterManager is null.
     */
    private void setUpClusterer() {
        // Initialize the manager with the context and the map.
        mClusterManager = new ClusterManager<ActivityGpsOverview>(getActivity(), map);
        // The renderer gets the inflater saved in onCreateView, so this only works after the view
        // has been created.
        mClusterManager.setRenderer(new MapActivityClusterRenderer(inflater, getActivity().getApplicationContext(), map, mClusterManager));

        // stuff that requires the map to be ready
        map.setOnCameraIdleListener(mClusterManager);
        // This replaces the no-op marker listener set in onMapReady, because the map holds a
        // single marker listener; marker taps then reach the cluster callbacks.
        map.setOnMarkerClickListener(mClusterManager);

        // clickevents
        map.setOnInfoWindowClickListener(mClusterManager);

        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
    }

    /**
     * Zooms to fit every item in the tapped cluster, with 100 px padding inside the map view's
     * current size.
     */
    @Override
    public boolean onClusterClick(Cluster<ActivityGpsOverview> cluster) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (ActivityGpsOverview gpsOverview : cluster.getItems()) {
            builder.include(gpsOverview.getPosition());
        }

        final LatLngBounds bounds = builder.build();

        // Animate camera to the bounds
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(), 100));
        // Returning true consumes the tap, so the default marker behaviour does not also move the
        // camera.
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<ActivityGpsOverview> cluster) {

    }

    /**
     * Restores the saved map type and reads the parent's filter settings before any view or map
     * exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to satellite when nothing has been saved yet.
        int mapType = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(getActivity()).getInt("current_map_type", GoogleMap.MAP_TYPE_SATELLITE);
        if (GoogleMap.MAP_TYPE_NORMAL == mapType) {
            currentMapType = GoogleMap.MAP_TYPE_NORMAL;
        } else if (GoogleMap.MAP_TYPE_SATELLITE == mapType) {
            currentMapType = GoogleMap.MAP_TYPE_SATELLITE;
        } else if (GoogleMap.MAP_TYPE_TERRAIN == mapType) {
            currentMapType = GoogleMap.MAP_TYPE_TERRAIN;
        } else if (mapType == GoogleMap.MAP_TYPE_NONE) {
            currentMapType = GoogleMap.MAP_TYPE_NONE;
        } else {
            // Any stored value outside the four handled types becomes NONE, so for example a saved
            // MAP_TYPE_HYBRID (4) opens with the OSM overlay instead.
            currentMapType = GoogleMap.MAP_TYPE_NONE;
        }

        // Without an ActivityListDrawerFragment parent, the map shows everything unfiltered and
        // ungrouped.
        final Fragment parent = getParentFragment();
        ActivityListDrawerFragment parentFragment = null;
        if (parent instanceof ActivityListDrawerFragment) {
            parentFragment = (ActivityListDrawerFragment) parent;
        }
        if (parentFragment == null) {
            filterViewType = null;
            groupView = false;
        } else {
            filterViewType = parentFragment.getFilterViewType();
            groupView = parentFragment.isGroupViewType();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // if this fragment is not added to the menu, leave
        final Activity activity = getActivity();
        // Skips building the menu when the fragment has no activity, since the drawable lookup
        // below needs one.
        if (!isAdded() || isDetached() || activity == null) {
            return;
        }

        inflater.inflate(R.menu.map_search_actions, menu);

        super.onCreateOptionsMenu(menu, inflater);

        MenuItem normal = menu.findItem(R.id.googlemaps_type_normal);
        MenuItem satellite = menu.findItem(R.id.googlemaps_type_satellite);
        MenuItem terrain = menu.findItem(R.id.googlemaps_type_terrain);
        MenuItem osm = menu.findItem(R.id.googlemaps_type_osm);

        // select the right menu item
        if (GoogleMap.MAP_TYPE_NORMAL == currentMapType) {
            normal.setChecked(true);
        } else if (GoogleMap.MAP_TYPE_SATELLITE == currentMapType) {
            satellite.setChecked(true);
        } else if (GoogleMap.MAP_TYPE_TERRAIN == currentMapType) {
            terrain.setChecked(true);
        } else if (GoogleMap.MAP_TYPE_NONE == currentMapType) {
            // MAP_TYPE_NONE is how the OSM choice is stored, so it checks the OSM item.
            osm.setChecked(true);
        }

        MenuItem searchMenuItem = menu.findItem(R.id.search);

        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search));

        searchView.setOnQueryTextListener(this);
        // Picking a suggestion behaves like tapping that activity's marker: the route is loaded
        // and drawn, and focus leaves the search field so the keyboard closes.
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                MapSearchCursorAdapter adapter = (MapSearchCursorAdapter) searchView.getSuggestionsAdapter();
                // The position indexes the same list the adapter was built from in
                // onQueryTextChange; out-of-range or null entries fall through and return false.
                if (adapter != null && adapter.getCount() > position) {
                    ActivityGpsOverview selected = adapter.get(position);
                    if (selected != null) {
                        searchView.clearFocus();
                        onClusterItemClick(selected);
                        return true;
                    }
                }
                return false;
            }
        });
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (searchAutoComplete != null) {
            searchAutoComplete.setDropDownBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.window_background));
        }
    }

    /**
     * Turns on the options menu, keeps the inflater for the cluster renderer and starts
     * asynchronous map loading; the map field stays null until onMapReady runs.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // We have a menu item to show in action bar.
        setHasOptionsMenu(true);
        this.inflater = inflater;

        final View view = inflater.inflate(R.layout.map_overview_fragment, container, false);

        // Initialises the Maps SDK before any map objects or camera updates are created.
        MapsInitializer.initialize(getActivity().getApplicationContext());

        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        mapView = (MapView) view.findViewById(R.id.mapView);
        content = view.findViewById(R.id.content);

        final ImageButton overview = (ImageButton) view.findViewById(R.id.overview);

        overview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overview button does nothing until the view has a size, the map is ready and
                // at least one non-empty load has set bounds.
                if (mapView.getWidth() > 0 && mapView.getHeight() > 0 && map != null && bounds != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(), 100));
                }
            }
        });


        // The MapView needs its lifecycle calls forwarded; this is matched by onResume, onPause,
        // onDestroy and onLowMemory below.
        mapView.onCreate(savedInstanceState);

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setMapType(currentMapType);
                // Placeholder listener; setUpClusterer replaces it a few lines later.
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return false;
                    }
                });

                OsmUrlTileProvider osmProvider = new OsmUrlTileProvider();
                // The overlay is added whatever the map type and only toggled later, so switching
                // to OSM in the menu just changes its visibility.
                osmOverLay = map.addTileOverlay(new TileOverlayOptions().tileProvider(osmProvider));
                osmOverLay.setZIndex(0);
                if (currentMapType == GoogleMap.MAP_TYPE_NONE) {
                    osmOverLay.setVisible(true);
                } else {
                    osmOverLay.setVisible(false);
                }

                // init clusterer
                setUpClusterer();
                // The first load is started here, after the clusterer exists, so its result can
                // always be shown.
                refresh();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Switches the base layer and saves the choice; returns false and saves nothing if the map or
     * overlay is not ready yet.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Activity activity = getActivity();
        if (activity == null) return false;

        String typeLabel;

        MultiprocessPreferences.Editor mapTypePrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(activity).edit();

        // if the map is null, leave
        if (map == null || osmOverLay == null) {
            // Covers menu taps made before onMapReady has run.
            return false;
        }

        switch (item.getItemId()) {
            case R.id.googlemaps_type_normal:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                osmOverLay.setVisible(false);
                item.setChecked(true);
                typeLabel = "NORMAL";
                break;
            case R.id.googlemaps_type_satellite:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                osmOverLay.setVisible(false);
                item.setChecked(true);
                typeLabel = "SATELLITE";
                break;
            case R.id.googlemaps_type_terrain:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                osmOverLay.setVisible(false);
                item.setChecked(true);
                typeLabel = "TERRAIN";
                break;

            case R.id.googlemaps_type_osm:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);
                osmOverLay.setVisible(true);
                item.setChecked(true);
                typeLabel = "NONE";
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Reads the type back from the map, so the saved value is exactly what the map now uses
        // (NONE for the OSM item).
        currentMapType = map.getMapType();

        // save the map style
        mapTypePrefs.putInt("current_map_type", currentMapType);
        mapTypePrefs.apply();

        tracker.logUserEvent("View", "Map type", "Changed to '" + typeLabel + "'");

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Filters the loaded activities by name and gives the search view a fresh suggestion adapter
     * for every non-empty text.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        final Activity activity = getActivity();
        if (activity == null) return false;

        // An empty query returns early and leaves the previous suggestions adapter in place.
        if (TextUtils.isEmpty(newText)) {
            newText = null;
        }

        if (newText == null) {
            return true;
        }

        List<ActivityGpsOverview> searchedItems = new ArrayList<>();

        // abuse the search view to highlight the selected marker

        for (ActivityGpsOverview gpsOverview : items) {
            // Case-insensitive substring match; for example, the query "RUN" matches "Morning Run"
            // and "evening run" but not "Ride".
            if (gpsOverview.getActivityName().toLowerCase().contains(newText.toLowerCase())) {
                searchedItems.add(gpsOverview);
            }
        }

        // Newest activities come first, and the cursor rows and the adapter list share this order.
        Collections.sort(searchedItems, ActivityGpsOverview.DESCENDING_DATE);

        // The "_id" column is the row index, which equals the suggestion position used in
        // onSuggestionClick.
        final String[] columns = new String[]{"_id", "text"};
        Object[] temp = new Object[]{0, "default"};

        MatrixCursor cursor = new MatrixCursor(columns);

        for (int i = 0; i < searchedItems.size(); i++) {
            temp[0] = i;
            temp[1] = searchedItems.get(i);
            cursor.addRow(temp);
        }

        // The adapter gets the filtered list as well, so a suggestion position can be turned back
        // into its ActivityGpsOverview.
        searchView.setSuggestionsAdapter(new MapSearchCursorAdapter(activity, cursor, searchedItems));

        return true;
    }

    /**
     * Submitting does nothing here; returning false leaves submit handling to the search view.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Starts at most one load at a time and swaps the content for a progress bar until
     * RefreshRunnable swaps them back.
     */
    @Override
    public void refresh() {
        final FragmentActivity activity = getActivity();

        // show a progressbar and load the items
        // in a separate thread if we are not loading them yet
        if (!loadingValues && activity != null) {
            // use a runnable!
            loadingValues = true;
            // The database query runs off the main thread; its result comes back through mHandler.
            new Thread(null, loadValues).start();
            VisibilityAnimationUtil.animateHideControl(content, activity);
            VisibilityAnimationUtil.animateShowingControl(progressBar, activity);
        }
    }

    /**
     * Runs on a worker thread, queries the overviews, times the query and posts the list to
     * RefreshRunnable; when the fragment has lost its activity it only clears the loading flag.
     */
    private final Runnable loadValues = new Runnable() {
        public void run() {
            final FragmentActivity activity = getActivity();
            if (activity != null && !isDetached() && isAdded()) {
                // refresh() has already set this flag before starting the thread. RefreshRunnable
                // clears it and also reverses the progress bar and content animation started there.
                loadingValues = true;
                ActivityTableHelper tableHelper = new ActivityTableHelper(activity);

                // load the item
                long time = System.currentTimeMillis();
                // The query gets the filter and grouping that onCreate read from the parent
                // fragment.
                items = tableHelper.getActivityOverviewsWithStartGpsPosition(0, filterViewType, groupView);
                time = System.currentTimeMillis() - time;

                if (tracker != null) {
                    tracker.logTimer("Map", time, "Loaded " + items.size() + " ActivityGpsOverview from the db for type '" + filterViewType + "' and grouping = " + groupView);
                }
                Log.i("getActivityGpsOverview", time + " ms");

                // The list is handed over by value, so RefreshRunnable shows exactly this result.
                mHandler.post(new RefreshRunnable(items));
            } else {
                loadingValues = false;
            }
        }
    };

    /**
     * Removes the old route at once, then loads the tapped activity's points on a new thread;
     * RefreshMarkerRunnable draws them when they arrive.
     */
    @Override
    public boolean onClusterItemClick(ActivityGpsOverview activityGpsOverview) {
        if (currentSelectedLine != null) {
            currentSelectedLine.remove();
            currentSelectedLine = null;
        }

        final long activityId = activityGpsOverview.getActivityId();

        // load the gps point for the given activity
        // start new query for the gps coordinates
        new Thread(null, new LoadGpsValuesRunnable(activityId)).start();

        // Returning false keeps the map's default marker behaviour, such as showing the info
        // window that onClusterItemInfoWindowClick reacts to.
        return false;
    }

    /**
     * Opens the detail screen for the activity behind the tapped info window, passing its id under
     * the key the detail activity reads.
     */
    @Override
    public void onClusterItemInfoWindowClick(ActivityGpsOverview activityGpsOverview) {
        final Activity activity = getActivity();

        if (activity == null) return;

        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, ActivityTypeMapFragment.class);

        final Intent intent = new Intent(activity, ActivityDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putLong("ActivityDetailActivity.ActivityId", activityGpsOverview.getActivityId());
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Runs on the handler thread: replaces every clustered marker with the loaded list, stores
     * bounds for the overview button and ends the loading state.
     */
    private class RefreshRunnable implements Runnable {
        private final List<ActivityGpsOverview> gpsOverviewList;

        RefreshRunnable(List<ActivityGpsOverview> gpsOverviewList) {
            this.gpsOverviewList = gpsOverviewList;
        }

        public void run() {
            // When the clusterer isn't set up or the fragment is detached, the list is not shown
            // and only the flag is cleared, so a later refresh can run.
            if (!isDetached() && mClusterManager != null) {
                mClusterManager.clearItems();

                // LatLngBounds.Builder.build throws when no point was included, so bounds and the
                // camera move are only computed for a non-empty list.
                if (gpsOverviewList.size() > 0) {

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();

                    for (ActivityGpsOverview gpsOverview : gpsOverviewList) {
                        builder.include(gpsOverview.getPosition());
                        mClusterManager.addItem(gpsOverview);
                    }
                    mClusterManager.cluster();

                    // load the item
                    bounds = builder.build();

                    // The camera fit waits for a layout pass, because newLatLngBounds with a size
                    // needs the map view to have a non-zero width and height.
                    ViewTreeObserver vto = mapView.getViewTreeObserver();
                    if (vto != null) {
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Passes where the view still has no size are ignored; the
                                // listener removes itself only after it has moved the camera once.
                                if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(), 100));
                                    ViewTreeObserver observer = mapView.getViewTreeObserver();
                                    if (observer != null) {
                                        removeOnGlobalLayoutListener(observer, this);
                                    }
                                }
                            }
                        });
                    }
                }
                // Reverses the animations started in refresh, even when the list was empty.
                VisibilityAnimationUtil.animateHideControl(progressBar, getActivity());
                VisibilityAnimationUtil.animateShowingControl(content, getActivity());

                loadingValues = false;
            } else {
                loadingValues = false;
            }
        }
    }

    /**
     * Runs on the handler thread and draws the loaded points as one polyline at z-index 100, above
     * the OSM overlay, then fits the camera to the route.
     */
    private class RefreshMarkerRunnable implements Runnable {

        final List<GPSPoint> gpsPoints;
        final long activityId;

        RefreshMarkerRunnable(List<GPSPoint> gpsPoints, long activityId) {
            this.gpsPoints = gpsPoints;
            this.activityId = activityId;
        }

        @Override
        public void run() {
            final FragmentActivity activity = getActivity();

            if (activity != null && !isDetached() && isAdded()) {
                // An empty point list draws nothing, and the line removed in onClusterItemClick
                // stays gone.
                if (gpsPoints.size() > 0) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    PolylineOptions options = new PolylineOptions();
                    options.width(8).color(ContextCompat.getColor(activity, R.color.apptheme_color));

                    for (GPSPoint point : gpsPoints) {
                        LatLng gpsPoint = point.getGpsPoint();
                        // Points without coordinates are skipped, so a route with only such points
                        // draws nothing.
                        if (gpsPoint != null) {
                            options.add(gpsPoint);
                            builder.include(gpsPoint);
                        }
                    }

                    options.zIndex(100);
                    // Checked after filtering because building the bounds from zero included
                    // points would throw.
                    if (options.getPoints().size() > 0) {
                        LatLngBounds bounds = builder.build();

                        // Two picks in quick succession can each post a result; removing here
                        // keeps only the route that finished last.
                        if (currentSelectedLine != null) {
                            currentSelectedLine.remove();
                        }
                        currentSelectedLine = map.addPolyline(options);

                        // Without a measured view the route is drawn but the camera stays where it
                        // is.
                        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(), 100));
                        }
                    }
                }
            }
        }
    }

    /**
     * Worker-thread loader for one activity's full GPS track; it reads every point and posts them
     * to RefreshMarkerRunnable, and it does nothing if the fragment has lost its activity.
     */
    private class LoadGpsValuesRunnable implements Runnable {

        final long activityId;

        LoadGpsValuesRunnable(long activityId) {
            this.activityId = activityId;
        }

        @Override
        public void run() {
            final FragmentActivity activity = getActivity();

            if (activity != null && !isDetached() && isAdded()) {
                // load data from the database
                ActivityPointsTableHelper table = new ActivityPointsTableHelper(activity);
                // use all points to draw the entire route
                List<GPSPoint> gpsPoints = table.select(activityId, ActivityType.all, new HashMap<>());

                // Drawing happens through the handler, because the map must not be changed from
                // this worker thread.
                mHandler.post(new RefreshMarkerRunnable(gpsPoints, activityId));
            }
        }
    }

}
