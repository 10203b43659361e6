package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the soilSlope array as a Basedata list, which is null when the key is missing.
 */
public class SoilSlope {
    @SerializedName("soilSlope")
    public ArrayList<Basedata> soilSlope;
}
