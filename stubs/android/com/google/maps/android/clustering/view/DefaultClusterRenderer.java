// Stand-in for the Google Maps utility library (it needs the Maps SDK, itself a stand-in here): keeps
// what it is given so the app's results can be read.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

/** Draws every item as its own marker; nothing is grouped and nothing is animated. */
public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private final List<Marker> markers = new ArrayList<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    public void setAnimation(boolean animate) {}

    /** Subclasses adjust the options before the item's marker is added. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {}

    /** Called by ClusterManager.cluster(): replaces the markers of the previous run. */
    public void render(List<T> items) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (T item : items) {
            MarkerOptions options = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, options);
            markers.add(map.addMarker(options));
        }
    }
}
