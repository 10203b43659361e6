package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the zone array as a Basedata list, which is null if the key is absent.
 */
public class Zone {
    @SerializedName("zone")
    public ArrayList<Basedata> zone;

}
