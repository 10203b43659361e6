/*
 * Gson holder for one forecast entry's measured values; every field stays a String, so numeric
 * keys such as tc_max must be parsed by callers before any arithmetic.
 */
package tortador.toptoshirou.com.modelGson.WeatherForecasts;

import com.google.gson.annotations.SerializedName;

public class data {

    @SerializedName("cond")
    public String cond;
    @SerializedName("rain")
    public String rain;
    @SerializedName("rh")
    public String rh;
    @SerializedName("tc")
    public String tc;
    @SerializedName("tc_max")
    public String tc_max;
    @SerializedName("tc_min")
    public String tc_min;
    @SerializedName("ws10m")
    public String ws10m;
}
