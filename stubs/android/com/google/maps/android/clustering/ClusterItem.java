// Stand-in for the Google Maps utility library (it needs the Maps SDK, itself a stand-in here): keeps
// what it is given so the app's results can be read.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
