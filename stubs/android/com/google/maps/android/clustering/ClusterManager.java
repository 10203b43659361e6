// Stand-in for the Google Maps utility library (it needs the Maps SDK, itself a stand-in here): keeps
// what it is given so the app's results can be read.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

/** Holds the items; cluster() hands them to the renderer at once. */
public class ClusterManager<T extends ClusterItem> {
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;

    public ClusterManager(Context context, GoogleMap map) {
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /** getItems() gives a copy. */
    public Algorithm<T> getAlgorithm() {
        return () -> new ArrayList<>(items);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        renderer.render(new ArrayList<>(items));
    }
}
