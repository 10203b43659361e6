package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Each list is null when its key is absent from the JSON, not empty; changing a SerializedName
 * string changes which key is read.
 */
public class BasicData {
    @SerializedName("soilType")
    public ArrayList<Basedata> soilType;
    @SerializedName("nearbyPlants")
    public ArrayList<Basedata> nearbyPlants;
    @SerializedName("riskLevelOfTheArea")
    public ArrayList<Basedata> riskLevelOfTheArea;
    @SerializedName("theEaseOfTransportation")
    public ArrayList<Basedata> theEaseOfTransportation;
    @SerializedName("waterSupply")
    public ArrayList<Basedata> waterSupply;
    @SerializedName("wastedSpace")
    public ArrayList<Basedata> wastedSpace;
    @SerializedName("selfLand")
    public ArrayList<Basedata> selfLand;
    @SerializedName("landUsage")
    public ArrayList<Basedata> landUsage;
}
