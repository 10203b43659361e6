package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the caneType JSON array as a Basedata list, which is null if the key is absent.
 */
public class CaneType {
    @SerializedName("caneType")
    public ArrayList<Basedata> caneType;
}
