// Stand-in for the Google Maps utility library: spherical maths written fresh, on a sphere of
// radius 6371009 m with great-circle edges.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class SphericalUtil {
    private static final double EARTH_RADIUS = 6371009;

    private SphericalUtil() {}

    /** Great-circle distance in metres (haversine). */
    public static double computeDistanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Area in square metres of the closed path (the last point joins the first). Each edge with
     * the north pole makes a spherical triangle whose signed excess E follows from its two sides
     * a, b (the colatitudes) and the angle C between them (the longitude step):
     * tan(E/2) = t sin C / (1 + t cos C) with t = tan(a/2) tan(b/2). The excesses sum to the
     * enclosed area in steradians.
     */
    public static double computeArea(List<LatLng> path) {
        int n = path.size();
        if (n < 3) {
            return 0;
        }
        double excess = 0;
        LatLng prev = path.get(n - 1);
        for (LatLng point : path) {
            double t = Math.tan(Math.PI / 4 - Math.toRadians(prev.latitude) / 2)
                    * Math.tan(Math.PI / 4 - Math.toRadians(point.latitude) / 2);
            double c = Math.toRadians(point.longitude - prev.longitude);
            c = Math.atan2(Math.sin(c), Math.cos(c));
            excess += 2 * Math.atan2(t * Math.sin(c), 1 + t * Math.cos(c));
            prev = point;
        }
        return Math.abs(excess) * EARTH_RADIUS * EARTH_RADIUS;
    }
}
