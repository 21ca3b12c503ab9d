/*
 * Shows data on a Google map. onCreate restores the map type from multi-process preferences and
 * the options menu switches and saves it. onCreateView starts getMapAsync, and onMapReady stores
 * the map and calls refresh, which returns early until both the activity and the map exist. Each
 * refresh removes the old markers, polylines, graph lines and tile overlay, adds a new
 * OpenStreetMap overlay that is visible only for MAP_TYPE_NONE, waits for a sized layout to fit
 * the camera to bounds, and then lets the subclass draw through createMarkers. Lifecycle callbacks
 * are forwarded to the MapView.
 */
package com.selrato.diarygarmin.bases.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.linegraph.LineGraph;
import com.selrato.diarygarmin.drawercontrols.activity.details.mapaddons.OsmUrlTileProvider;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapFragment extends RefreshFragment implements OnMapReadyCallback {

    /**
     * Preference key under which the selected GoogleMap map type constant is stored as an int.
     */
    public static final String CURRENT_MAP_TYPE = "current_map_type";
    //Markers and lines drawn on the map
    protected final List<Marker> markers = new ArrayList<>();
    /**
     * Subclasses add to markers and polyLines in createMarkers; refresh removes every entry from
     * the map and empties both lists, so anything not registered here stays on the map.
     */
    protected final List<Polyline> polyLines = new ArrayList<>();
    /**
     * Read by the layout listener at layout time; while it is null the camera is not moved and the
     * listener stays registered.
     */
    protected LatLngBounds bounds;
    protected GoogleMap map;
    protected Marker currentPosition;
    private MapView mapView;
    /**
     * Holds one of the GoogleMap MAP_TYPE constants; MAP_TYPE_NONE stands for the OpenStreetMap
     * tiles and makes the overlay visible.
     */
    private int currentMapType;
    /**
     * Recreated on every refresh; the menu handler toggles its visibility when the type changes.
     */
    private TileOverlay osmOverLay;
    /**
     * Kept so the next refresh can unregister a listener that has not yet removed itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener boundsLayoutListener;
    protected LineGraph graphs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With nothing stored, satellite is the default.
        int loaded_map_type = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(getActivity()).getInt(CURRENT_MAP_TYPE, GoogleMap.MAP_TYPE_SATELLITE);

        if (GoogleMap.MAP_TYPE_NORMAL == loaded_map_type) {
            currentMapType = GoogleMap.MAP_TYPE_NORMAL;
        } else if (GoogleMap.MAP_TYPE_SATELLITE == loaded_map_type) {
            currentMapType = GoogleMap.MAP_TYPE_SATELLITE;
        } else if (GoogleMap.MAP_TYPE_TERRAIN == loaded_map_type) {
            currentMapType = GoogleMap.MAP_TYPE_TERRAIN;
        } else if (GoogleMap.MAP_TYPE_NONE == loaded_map_type) {
            currentMapType = GoogleMap.MAP_TYPE_NONE;
        } else { //GoogleMap.MAP_TYPE_HYBRID
            currentMapType = GoogleMap.MAP_TYPE_NONE;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map_actions, menu);

        super.onCreateOptionsMenu(menu, inflater);

        MenuItem mapMenuNormal = menu.findItem(R.id.googlemaps_type_normal);
        MenuItem mapMenuSatellite = menu.findItem(R.id.googlemaps_type_satellite);
        MenuItem mapMenuTerrain = menu.findItem(R.id.googlemaps_type_terrain);
        MenuItem mapMenuNatural = menu.findItem(R.id.googlemaps_type_osm);


        // Only the item matching currentMapType is checked; MAP_TYPE_NONE checks the OSM item.
        if (currentMapType == GoogleMap.MAP_TYPE_NORMAL) {
            mapMenuNormal.setChecked(true);
        } else if (currentMapType == GoogleMap.MAP_TYPE_SATELLITE) {
            mapMenuSatellite.setChecked(true);
        } else if (currentMapType == GoogleMap.MAP_TYPE_TERRAIN) {
            mapMenuTerrain.setChecked(true);
        } else if (currentMapType == GoogleMap.MAP_TYPE_NONE) {
            mapMenuNatural.setChecked(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // inflat and return the layout
        View v = inflater.inflate(R.layout.fragment_activity_map, container, false);

        graphs = (LineGraph) v.findViewById(R.id.graphs);
        //not showing here
        v.findViewById(R.id.selectView).setVisibility(View.GONE);


        // Initializes the Maps SDK so factories such as CameraUpdateFactory can be used before the
        // map is ready.
        MapsInitializer.initialize(getActivity().getApplicationContext());
        mapView = (MapView) v.findViewById(R.id.mapView);
        // MapView needs its own onCreate before getMapAsync; onResume, onPause, onDestroy and
        // onLowMemory below forward the remaining lifecycle calls.
        mapView.onCreate(savedInstanceState);
        // The map arrives later in onMapReady; until then map is null and refresh does nothing.
        mapView.getMapAsync(this);


        return v;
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        refresh();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the map is ready, a menu choice changes nothing and nothing is saved.
        if (map == null)
            return false;

        MultiprocessPreferences.Editor editor = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(getActivity()).edit();

        String typeName;
        //Change the map_drawer type to the selected.
        switch (item.getItemId()) {
            case R.id.googlemaps_type_normal:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                osmOverLay.setVisible(false);
                item.setChecked(true);
                typeName = "NORMAL";
                break;
            case R.id.googlemaps_type_satellite:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                osmOverLay.setVisible(false);
                item.setChecked(true);
                typeName = "SATELLITE";
                break;
            case R.id.googlemaps_type_terrain:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                osmOverLay.setVisible(false);
                item.setChecked(true);
                typeName = "TERRAIN";
                break;
            case R.id.googlemaps_type_osm:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);
                osmOverLay.setVisible(true);
                item.setChecked(true);
                typeName = "NONE";
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        //Get and save the selected type of map to be used the next time when opening this activity.
        currentMapType = map.getMapType();
        editor.putInt(CURRENT_MAP_TYPE, currentMapType);
        editor.apply();

        tracker.logUserEvent("View", "Map type", "Changed type of the map to " + typeName);

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * This method updates the GUI of the fragment.
     */
    @Override
    public void refresh() {
        FragmentActivity activity = getActivity();
        // Without an activity, createMarkers could not be called.
        if (activity == null)
            return;

        if(map == null){
            return;
        }

        // Applies the restored or last selected type to a map that may have just been delivered.
        map.setMapType(currentMapType);


        //Clear map_drawer of all markers and polylines.
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polyLines) {
            polyline.remove();
        }
        markers.clear();
        polyLines.clear();
        if (graphs != null) {
            graphs.getLines().clear();
        }

        // Without removing it, each refresh would stack another tile overlay on the map.
        if (osmOverLay != null) {
            osmOverLay.remove();
        }
        // The provider supplies the OpenStreetMap tiles drawn by the overlay.
        OsmUrlTileProvider provider = new OsmUrlTileProvider();

        //Add the OpenStreetMap overlay
        osmOverLay = map.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
        // Places the tiles at the lowest z-index, beneath overlays with a higher one.
        osmOverLay.setZIndex(0);
        // The overlay replaces the base map only when the map type is none; otherwise it stays
        // hidden.
        if (currentMapType == GoogleMap.MAP_TYPE_NONE) {
            osmOverLay.setVisible(true);
        } else {
            osmOverLay.setVisible(false);
        }

        //Move the camera to the bounds once the map view has a size.
        final ViewTreeObserver vto = mapView.getViewTreeObserver();
        if (vto != null) {

            // newLatLngBounds needs the view size. This listener waits for a layout with non-zero
            // width and height and non-null bounds, then removes itself; until then it runs on
            // every layout pass. A listener left from an earlier refresh is removed first.
            if (boundsLayoutListener != null) {
                removeOnGlobalLayoutListener(vto, boundsLayoutListener);
            }
            boundsLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                        if (bounds != null) {
                            // Fits bounds into the measured map size with 20 pixels of padding on
                            // each side.
                            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(), 20));

                            ViewTreeObserver vto = mapView.getViewTreeObserver();
                            if (vto != null) {
                                removeOnGlobalLayoutListener(vto, this);
                            }
                        }
                    }
                }
            };
            vto.addOnGlobalLayoutListener(boundsLayoutListener);
        }
        // Runs synchronously after the clearing, before the next layout pass, so bounds set here
        // are what the listener uses.
        createMarkers(activity);
    }

    /**
     * Called on the main thread from refresh; implementations draw on map and register what they
     * add in markers and polyLines.
     */
    protected abstract void createMarkers(final Activity activity);

    /**
     * Method to remove a {@link ViewTreeObserver.OnGlobalLayoutListener} in an API save way.
     * @param observer ViewTreeObserver
     * @param victim the listener that should be removed.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener victim) {

        // Below Jelly Bean the method is only available under its older name
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeGlobalOnLayoutListener(victim);
        } else {
            observer.removeOnGlobalLayoutListener(victim);
        }
    }
}
