/*
 * Runs on the UI thread to start rendering a route map for the PDF. It reads the saved map type,
 * builds the route polyline and its bounds, and creates an off-screen lite-mode MapView sized to
 * the printable page area. MapReadyCallback, MapLoadedCallback and SnapshotCallback then continue
 * asynchronously until the snapshot page is added to pages. The task object is also the monitor
 * createMap waits on: SnapshotCallback notifies it on success and the catch here notifies it on
 * failure, so the waiting thread is released either way.
 */
package com.selrato.diarygarmin.drawercontrols.export;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.helper.PdfHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

final class MapPageTask implements Runnable {
    final Activity context;
    final List points;
    /**
     * Result list shared with createMap; the finished map page is appended to it.
     */
    final List pages;
    final LatLng startPoint;
    final LatLng endPoint;
    final TrackerHelper tracker;

    MapPageTask(Activity context, List points, List pages, LatLng startPoint, LatLng endPoint, TrackerHelper tracker) {
        this.context = context;
        this.points = points;
        this.pages = pages;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.tracker = tracker;
    }
    @Override
    public void run() {
        Pair mapPage = new Pair<>(context.getString(R.string.map), new ArrayList<>());

        // Satellite is the default when nothing is stored, and any stored value other than normal,
        // satellite or terrain falls back to normal.
        int mapType = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context).getInt("current_map_type", GoogleMap.MAP_TYPE_SATELLITE);

        if (mapType == GoogleMap.MAP_TYPE_NORMAL) {
            mapType = GoogleMap.MAP_TYPE_NORMAL;
        } else if (mapType == GoogleMap.MAP_TYPE_SATELLITE) {
            mapType = GoogleMap.MAP_TYPE_SATELLITE;
        } else if (mapType == GoogleMap.MAP_TYPE_TERRAIN) {
            mapType = GoogleMap.MAP_TYPE_TERRAIN;
        } else {
            mapType = GoogleMap.MAP_TYPE_NORMAL;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        double density = context.getResources().getDisplayMetrics().density;
        // The route line is 10 pixels wide per unit of display density.
        PolylineOptions rectOptions = new PolylineOptions().geodesic(true).width((float) (10 * density)).color(ContextCompat.getColor(context, R.color.deep_orange_500));
        // Every element must be a LatLng. With no points, build() in the outer try below throws
        // IllegalStateException, which ends up in its catch.
        for (Object pos : points) {
            LatLng latLng = ((LatLng) pos);
            builder.include(latLng);
            rectOptions.add(latLng);
        }

        // Twice the usable page size in pixels, matching the 2× convention of
        // ExportCurrentViewsInPdf: dividing by density and by 2 when the snapshot is drawn gives
        // back WidthA4Portrait - 100 by HeightA4Portrait - 100 page units.
        int width = (int) (density * (PdfHelper.WidthA4Portrait - ExportCurrentViewsInPdf.marginPage * 2)) * 2;
        int height = (int) (density * (PdfHelper.HeightA4Portrait - ExportCurrentViewsInPdf.marginPage * 2)) * 2;

        try {
            LatLngBounds bounds = builder.build();
            GoogleMapOptions options = new GoogleMapOptions()
                    .liteMode(true)
                    .zoomControlsEnabled(true)
                    .mapType(mapType)
                    .latLngBoundsForCameraTarget(bounds);

            MapView map = new MapView(context, options);
            // Lifecycle calls the MapView needs before getMapAsync; they are undone on failure
            // below and by SnapshotCallback after the snapshot.
            map.onCreate(null);
            map.onResume();
            try {
                map.getMapAsync(new MapReadyCallback(this, bounds, rectOptions, mapPage, map, this));

                map.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                map.layout(0, 0, map.getMeasuredWidth(), map.getMeasuredHeight());
            } catch (Exception e) {
                map.onPause();
                map.onDestroy();
                // Rethrown so the outer catch logs it and wakes the waiting thread.
                throw e;
            }
        } catch (Exception ex) {
            tracker.logException(ex);
            // Wakes createMap so it returns without a map page instead of waiting indefinitely.
            synchronized (this) {
                this.notify();
            }
        }
    }
}
