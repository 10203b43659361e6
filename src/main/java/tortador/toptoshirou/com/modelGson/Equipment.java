package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the equipment array as a Basedata list, which is left null if absent.
 */
public class Equipment {
    @SerializedName("equipment")
    public ArrayList<Basedata> equipment;
}
