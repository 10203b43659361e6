package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds the second-period option lists: Period3's five keys plus repairingCane. Each is a Basedata
 * list that Gson leaves null when its key is absent.
 */
public class Period2 {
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
    @SerializedName("repairingCane")
    public ArrayList<Basedata> repairingCane;
}
