/*
 * Last step of the map page chain: it adds the snapshot bitmap to the page's object list, releases
 * the MapView, appends the page to the task's result list, and then notifies the task monitor so
 * createMap's waiting thread resumes.
 */
package com.selrato.diarygarmin.drawercontrols.export;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;

class SnapshotCallback implements GoogleMap.SnapshotReadyCallback {
    final MapLoadedCallback loadedCallback;

    SnapshotCallback(MapLoadedCallback callback) {
        this.loadedCallback = callback;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        ((ArrayList) loadedCallback.readyCallback.mapPage.second).add(bitmap);
        loadedCallback.readyCallback.mapView.onPause();
        loadedCallback.readyCallback.mapView.onDestroy();
        loadedCallback.readyCallback.task.pages.add(loadedCallback.readyCallback.mapPage);
        synchronized (loadedCallback.readyCallback.instance) {
            loadedCallback.readyCallback.instance.notify();
        }
    }
}
