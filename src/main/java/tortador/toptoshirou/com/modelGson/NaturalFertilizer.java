package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps the naturalFertilizer key to a Basedata list, which stays null if absent.
 */
public class NaturalFertilizer {
    @SerializedName("naturalFertilizer")
    public ArrayList<Basedata> naturalFertilizer;

}
