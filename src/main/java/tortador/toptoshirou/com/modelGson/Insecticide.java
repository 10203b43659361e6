package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps the insecticide key to a Basedata list. A missing key leaves the list null.
 */
public class Insecticide {
    @SerializedName("insecticide")
    public ArrayList<Basedata> insecticide;
}
