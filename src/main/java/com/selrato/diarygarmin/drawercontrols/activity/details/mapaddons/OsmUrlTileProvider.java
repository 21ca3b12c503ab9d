package com.selrato.diarygarmin.drawercontrols.activity.details.mapaddons;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * OpenStreetMap tiles (z/x/y.png) for the map type MAP_TYPE_NONE. The tile host is the system
 * property "diarygarmin.osm.url" when set, otherwise the OpenStreetMap tile server.
 */
public class OsmUrlTileProvider extends UrlTileProvider {

    private static final String OSM_URL = "https://tile.openstreetmap.org";

    public OsmUrlTileProvider() {
        super(256, 256);
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        String base = System.getProperty("diarygarmin.osm.url", OSM_URL);
        try {
            return new URL(String.format(Locale.US, "%s/%d/%d/%d.png", base, zoom, x, y));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
