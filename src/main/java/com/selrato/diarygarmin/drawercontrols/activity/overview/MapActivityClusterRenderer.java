/*
 * Draws map markers for activity GPS overviews with the Maps utility clustering library. Two
 * IconGenerators each hold one inflated layout. Before each makeIcon call, the generator's text or
 * image view is changed, so one view per generator is reused for every marker. Groups of three or
 * more items become a cluster marker showing the item count. Smaller groups are drawn as single
 * markers, each with its activity-type icon, its name as title, and its start time as snippet.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.ActivityGpsOverview;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import java.text.DateFormat;
import java.util.Locale;

public class MapActivityClusterRenderer extends DefaultClusterRenderer<ActivityGpsOverview> {

    /**
     * Renders single-item markers from the single-item layout.
     */
    private final IconGenerator mIconGenerator;
    /**
     * Renders cluster markers from the multiple-item layout.
     */
    private final IconGenerator mClusterIconGenerator;
    private final Context context;
    /**
     * Lives inside the single-item generator's content view and is overwritten for every single
     * marker.
     */
    private final ImageView mImageView;
    /**
     * Lives inside the cluster generator's content view and is overwritten for every cluster.
     */
    private final TextView clusterTextView;

    public MapActivityClusterRenderer(LayoutInflater inflater, Context context, GoogleMap map, ClusterManager<ActivityGpsOverview> clusterManager) {
        super(context, map, clusterManager);

        this.context = context;

        mClusterIconGenerator = new IconGenerator(context);
        mIconGenerator = new IconGenerator(context);

        // Inflated without a parent because the view is only ever drawn to a bitmap by the
        // generator.
        View multiProfile = inflater.inflate(R.layout.map_info_multiple_item, null);
        mClusterIconGenerator.setContentView(multiProfile);
        mClusterIconGenerator.setBackground(ContextCompat.getDrawable(context, R.drawable.cluster_multiple_background));
        clusterTextView = multiProfile.findViewById(R.id.text);

        View singleProfile = inflater.inflate(R.layout.map_info_single_item, null);
        mIconGenerator.setContentView(singleProfile);
        mIconGenerator.setBackground(ContextCompat.getDrawable(context, R.drawable.cluster_single_background));
        mImageView = singleProfile.findViewById(R.id.image);
    }

    @Override
    protected void onBeforeClusterRendered(@NonNull Cluster<ActivityGpsOverview> cluster, @NonNull MarkerOptions markerOptions) {
        // The count must be set before makeIcon, which renders the content view as it currently
        // stands; the same count also becomes the marker title.
        clusterTextView.setText(String.valueOf(cluster.getSize()));
        final Bitmap icon = mClusterIconGenerator.makeIcon();

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(String.valueOf(cluster.getSize()));
    }

    /**
     * A cluster of 2 is drawn as two single markers, while a cluster of 3 gets one cluster marker.
     */
    @Override
    protected boolean shouldRenderAsCluster(@NonNull Cluster<ActivityGpsOverview> cluster) {
        // Render as cluster only with more than two items.
        return cluster.getSize() > 2;
    }

    @Override
    protected void onBeforeClusterItemRendered(@NonNull ActivityGpsOverview item, @NonNull MarkerOptions markerOptions) {
        // The icon depends on both the activity type and the average heart-rate zone; it is set
        // before makeIcon for the same reason as with clusters.
        mImageView.setImageDrawable(ActivityTypeResources.getIconFromType(this.context, item.getActivityType(), item.getAvgHeartRateZone()));
        Bitmap icon = mIconGenerator.makeIcon();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(item.getActivityName());
        // The snippet is added only when a local start time exists, formatted as a medium date and
        // time in the device locale.
        if (item.getStartTimeStampLocal() != null) {
            markerOptions.snippet(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(item.getStartTimeStampLocal()));
        }

    }
}
