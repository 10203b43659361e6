package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the fertilizer array as a Basedata list, which is null when the key is missing.
 */
public class Fertilizer {
    @SerializedName("fertilizer")
    public ArrayList<Basedata> fertilizer;
}
