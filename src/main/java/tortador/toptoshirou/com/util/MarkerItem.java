package tortador.toptoshirou.com.util;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One clustered marker, taken from the options it would have been drawn with. The app's options
 * carry no title or snippet, so both are null.
 */
public class MarkerItem implements ClusterItem {

    private final LatLng position;
    private final BitmapDescriptor icon;

    public MarkerItem(MarkerOptions markerOptions) {
        position = markerOptions.getPosition();
        icon = markerOptions.getIcon();
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    /** Null when the options had no icon. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
