/*
 * Second step of the map page chain, run when the MapView's map is ready: it fits the camera to
 * the route bounds with 20 pixels of padding, registers MapLoadedCallback for when the tiles
 * finish loading, and adds start and stop markers for whichever end points are given. Its fields
 * carry the task, route, page and view to the later callbacks, and instance is the monitor
 * SnapshotCallback notifies, which MapPageTask sets to the task itself, the object createMap waits
 * on.
 */
package com.selrato.diarygarmin.drawercontrols.export;

import androidx.core.util.Pair;

import com.selrato.diarygarmin.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

class MapReadyCallback implements OnMapReadyCallback {
    final MapPageTask task;
    final LatLngBounds bounds;
    final PolylineOptions rectOptions;
    final Pair mapPage;
    final MapView mapView;
    final Runnable instance;

    MapReadyCallback(MapPageTask pageTask, LatLngBounds latLngBounds, PolylineOptions options, Pair pair, MapView view, Runnable runnable) {
        task = pageTask;
        bounds = latLngBounds;
        rectOptions = options;
        mapPage = pair;
        mapView = view;
        instance = runnable;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));

        map.setOnMapLoadedCallback(new MapLoadedCallback(this, map));

        if (task.startPoint != null) {
            map.addMarker(new MarkerOptions().position(task.startPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
        }
        if (task.endPoint != null) {
            map.addMarker(new MarkerOptions().position(task.endPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.stop)));
        }
    }
}
