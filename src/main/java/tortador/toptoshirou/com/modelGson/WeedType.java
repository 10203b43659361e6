package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the weedType array as a Basedata list, which is null when the key is missing.
 */
public class WeedType {
    @SerializedName("weedType")
    public ArrayList<Basedata> weedType;
}
