// Stand-in for Google Maps (the renderer and Play services need a device): keeps what it is given so
// the app's results can be read.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * A bounds update takes the largest zoom (at most 21) at which the bounds fit the view inside
     * the padding, in Web Mercator with a 256 dp world at zoom 0. Before the view has a size the
     * zoom stays as it was.
     */
    CameraPosition apply(CameraPosition from, View view) {
        if (bounds == null) {
            return new CameraPosition(target, zoom);
        }
        int width = view.getWidth() - 2 * padding;
        int height = view.getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            return new CameraPosition(target, from.zoom);
        }
        double world = 256 * view.getResources().getDisplayMetrics().density;
        double spanX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double spanY = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double fit = Math.min(log2(width / (world * spanX)), log2(height / (world * spanY)));
        return new CameraPosition(target, (float) Math.max(2, Math.min(21, fit)));
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
