package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the seedCode array as a Basedata list, which is null if absent.
 */
public class SeedCode {
    @SerializedName("seedCode")
    public ArrayList<Basedata> seedCode;
}
