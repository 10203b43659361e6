// Stand-in for the Google Maps utility library (it needs the Maps SDK, itself a stand-in here): keeps
// what it is given so the app's results can be read.
package com.google.maps.android.clustering.algo;

import java.util.Collection;

/** The items a ClusterManager holds. */
public interface Algorithm<T> {
    Collection<T> getItems();
}
