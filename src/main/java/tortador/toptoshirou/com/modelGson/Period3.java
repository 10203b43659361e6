package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds five Gson-mapped option lists. Period4 keeps weed, insect and disease from these and drops
 * watering and foliarFertilizer.
 */
public class Period3 {
    @SerializedName("watering")
    public ArrayList<Basedata> watering;
    @SerializedName("weed")
    public ArrayList<Basedata> weed;
    @SerializedName("insect")
    public ArrayList<Basedata> insect;
    @SerializedName("disease")
    public ArrayList<Basedata> disease;
    @SerializedName("foliarFertilizer")
    public ArrayList<Basedata> foliarFertilizer;
}
