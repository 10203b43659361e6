/*
 * Gson point of a forecast response, with a helper that wraps it as a map LatLng.
 */
package tortador.toptoshirou.com.modelGson.WeatherForecasts;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class location {

    @SerializedName("lat")
    public double lat;
    @SerializedName("lon")
    public double lon;

    public LatLng getLatLng() {
        return new LatLng(lat,lon);
    }
}
