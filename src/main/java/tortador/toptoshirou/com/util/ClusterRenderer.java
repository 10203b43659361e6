/*
 * Draws clustered map markers for MarkerItem, giving each single item its own icon when it has one
 * and keeping the library's default marker otherwise. The constructor also installs itself as the
 * cluster manager's renderer, so creating an instance is enough to put it in use.
 */
package tortador.toptoshirou.com.util;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class ClusterRenderer extends DefaultClusterRenderer<MarkerItem> {

    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<MarkerItem> clusterManager) {
        super(context, map, clusterManager);
        clusterManager.setRenderer(this);
    }

    @Override
    protected void onBeforeClusterItemRendered(MarkerItem item, MarkerOptions options) {
        if(item.getIcon() !=  null){
            options.icon(item.getIcon());
        }
        options.visible(true);
    }
}
