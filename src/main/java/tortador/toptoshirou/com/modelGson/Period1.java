package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Unlike Period2 to Period4, no weed, insect or disease lists; any absent key leaves its field
 * null.
 */
public class Period1 {
    @SerializedName("watering")
    public ArrayList<Basedata> watering;
    @SerializedName("soilMoisture")
    public ArrayList<Basedata> soilMoisture;
    @SerializedName("dolomite")
    public ArrayList<Basedata> dolomite;
    @SerializedName("foliarFertilizer")
    public ArrayList<Basedata> foliarFertilizer;
    @SerializedName("preservationLeaf")
    public ArrayList<Basedata> preservationLeaf;
    @SerializedName("injectableContraceptive")
    public ArrayList<Basedata> injectableContraceptive;
    @SerializedName("hardSoilBlast")
    public ArrayList<Basedata> hardSoilBlast;
    @SerializedName("farmerType")
    public ArrayList<Basedata> farmerType;
    @SerializedName("wateringSubsidy")
    public ArrayList<Basedata> wateringSubsidy;
}
