package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the disease array as a Basedata list, which is null when the key is missing.
 */
public class DiseaseType {
    @SerializedName("disease")
    public ArrayList<Basedata> disease;


}
