/*
 * Gson root of a forecast response: timed forecast entries plus the point they cover.
 */
package tortador.toptoshirou.com.modelGson.WeatherForecasts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WeatherForecasts {

    @SerializedName("forecasts")
    public ArrayList<forecasts> forecasts;
    @SerializedName("location")
    public location location;
}
