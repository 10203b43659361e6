package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds CaneYear entries rather than Basedata, so each item carries a numeric code and status.
 */
public class ProductionYear {
    @SerializedName("productionYear")
    public ArrayList<CaneYear> productionYear;

}
