/*
 * Gson pairing of one entry's values with its time text, kept unparsed.
 */
package tortador.toptoshirou.com.modelGson.WeatherForecasts;

import com.google.gson.annotations.SerializedName;

public class forecasts {

    @SerializedName("data")
    public data data;
    @SerializedName("time")
    public String time;
}
