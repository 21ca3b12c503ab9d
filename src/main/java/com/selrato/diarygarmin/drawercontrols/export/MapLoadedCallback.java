/*
 * Third step of the map page chain: once the map tiles have loaded, it refits the camera to the
 * route bounds with 20 pixels of padding, draws the route polyline, and requests a snapshot that
 * SnapshotCallback handles.
 */
package com.selrato.diarygarmin.drawercontrols.export;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

class MapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    final GoogleMap map;
    final MapReadyCallback readyCallback;

    MapLoadedCallback(MapReadyCallback callback, GoogleMap googleMap) {
        readyCallback = callback;
        map = googleMap;
    }

    @Override
    public void onMapLoaded() {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(readyCallback.bounds, 20));
        map.addPolyline(readyCallback.rectOptions);
        map.snapshot(new SnapshotCallback(this));
    }
}
