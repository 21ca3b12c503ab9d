/*
 * Looks up ground elevations for a list of map points using the Google Elevation web service.
 * getElevation splits the list into chunks of at most 50 points. getElevationPart sends one GET
 * request per chunk, with the points joined into the locations parameter. The parsed elevations
 * are merged back, keyed by each point's index in the full list.
 */
package com.selrato.diarygarmin.googleelevation;

import android.util.SparseArray;

import com.selrato.diarygarmin.googleelevation.json.JSON_elevation_result_container;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class ElevationAPI {

    /**
     * Shared Gson instance used to parse every response into a JSON_elevation_result_container.
     */
    protected final Gson gson = new Gson();

    private SparseArray<Double> getElevationPart(List<LatLng> routePoints) throws IOException {
        SparseArray<Double> sparseArray = new SparseArray<Double>();
        URL url;
        HttpURLConnection connection = null;
        BufferedReader reader;
        StringBuilder builder;

        String responseJson = "";

        //build locations string for requesting altitude
        String urlString = "http://maps.googleapis.com/maps/api/" +
                "elevation/json?locations=";

        for (int i = 0; i < routePoints.size(); i++) {
            LatLng location = routePoints.get(i);
            // Points are separated by an encoded pipe, while latitude and longitude are joined by
            // a literal comma; for example, two points give locations=lat1,lng1%7Clat2,lng2.
            if (i != 0) urlString += URLEncoder.encode("|", "UTF-8");
            urlString = urlString + URLEncoder.encode(String.valueOf(location.latitude), "UTF-8") + "," +
                    URLEncoder.encode(String.valueOf(location.longitude), "UTF-8");
        }

        urlString = urlString + "&sensor=" + URLEncoder.encode("false", "UTF-8");

        try {
            url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.connect();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Read response
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                reader.close();

                responseJson = builder.toString();
            } else {
                // A non-OK status yields an empty array rather than an exception, so that chunk's
                // indices are simply absent from the merged result.
                return sparseArray;
            }

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        JSON_elevation_result_container result = gson.fromJson(responseJson, JSON_elevation_result_container.class);
        if (result == null || result.getResults().size() <= 0) return sparseArray;

        for (int i = 0; i < result.getResults().size(); i++) {
            // Keys are positions in the response list, 0 to n-1, relative to this chunk.
            sparseArray.put(i, result.getResults().get(i).getElevation());
        }


        return sparseArray;
    }

    public SparseArray<Double> getElevation(List<LatLng> routePoints) throws IOException {
        SparseArray<Double> sparseArray = new SparseArray<Double>();
        int allowedLength = 50;

        // Requests elevations in chunks of allowedLength points
        for (int i = 0; ; i += allowedLength) {
            int lastPoint = i + allowedLength;
            if (lastPoint > routePoints.size()) lastPoint = routePoints.size();
            // For 120 points the chunks are 0-50, 50-100 and 100-120. An empty list still sends
            // one request with no locations and then stops.
            SparseArray<Double> sparseArrayPart = getElevationPart(routePoints.subList(i, lastPoint));

            for (int j = 0; j < sparseArrayPart.size(); j++) {
                // Shifts chunk-relative keys by the chunk start, so key 3 of the chunk starting at
                // 50 becomes 53.
                int key = sparseArrayPart.keyAt(j) + i;
                sparseArray.put(key, sparseArrayPart.valueAt(j));
            }

            if (lastPoint >= routePoints.size()) break;
        }

        return sparseArray;
    }
}
